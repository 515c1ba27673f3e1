/*
 * Plain holder of a text and its color, with a fixed default color.
 */
package com.mimevex.street.ui.customerview;

/** UIActionSheet 的一个选项 */
class Option {
    String mText;
    int mTextColor = 0xff007aff;
}
