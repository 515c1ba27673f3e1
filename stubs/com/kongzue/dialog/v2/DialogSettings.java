// Stand-in for Kongzue dialog v2's DialogSettings (the global dialog style; 0 = material).
package com.kongzue.dialog.v2;

public class DialogSettings {
    public static int style = 0;
}
