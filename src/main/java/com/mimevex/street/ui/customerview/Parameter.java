/*
 * Holds an action sheet's settings: an empty title, opaque black title colour, options and a
 * dismiss listener.
 */
package com.mimevex.street.ui.customerview;

import java.util.ArrayList;
import java.util.List;

class Parameter{
    String mTitle = "";
    int mTitleTextColor = 0xff000000;
    List<Option> mOptions = new ArrayList<Option>();
    UIActionSheet.UIActionSheetDismissListener mSheetDismissListener;
}
