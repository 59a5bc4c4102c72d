/*
 * Holds app-wide constants and a helper that shows a short red Snackbar with yellow text.
 */
package com.garnomex.funny.face_changer.face.photo.editor.utils;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.garnomex.funny.face_changer.face.photo.editor.R;

public class SnackbarHelper {

    public static String appName = "Funny Face Photo Editor";
    public static final Integer backgroundImageId = R.drawable.background_image;

    public static void showSnackbar(Activity activity, String message) {
        // Anchored on android.R.id.content, the activity's root content frame, so it needs an
        // activity whose content view is set.
        Snackbar snackbar = Snackbar.make(activity
                        .findViewById(android.R.id.content),
                message, Snackbar.LENGTH_SHORT);

        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.RED);
        // Looked up inside this snackbar's own view, so only this snackbar's text is recoloured.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }
}
