/*
 * Opens the system chooser so the user can send the given text, typed text/plain, to any app that
 * accepts ACTION_SEND.
 */
package com.mimevex.street.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 分享位置文字
 */
public class ShareLocationUtils {

    public static void shareUrl(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
