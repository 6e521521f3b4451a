/*
 * Keeps at most one toast on screen by cancelling the previous one, held in a static field, before
 * making a new short toast from info.toString(). A null context does nothing, and null info only
 * cancels the current toast.
 */
package com.obvivo.widget;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;

    public static void show(Context context, Object info) {
        if (context != null) {
            close();
            if (info != null) {
                toast = Toast.makeText(context, info.toString(), Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    public static void close() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
