/*
 * Declares only a callback interface that hands the dismissed sheet to its listener.
 */
package com.mimevex.street.ui.customerview;

/** 底部操作表：目前只有关闭回调（Parameter 用到） */
public class UIActionSheet {
    public interface UIActionSheetDismissListener {
        void onDismiss(UIActionSheet actionSheet);
    }
}
