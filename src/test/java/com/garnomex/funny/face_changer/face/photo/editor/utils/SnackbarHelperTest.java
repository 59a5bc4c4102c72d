/*
 * Checks that SnackbarHelper.showSnackbar shows the given text in yellow on a red bar over an
 * AppCompatActivity.
 */
package com.garnomex.funny.face_changer.face.photo.editor.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.garnomex.funny.face_changer.face.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnackbarHelperTest {

    @Test
    public void showsRedAndYellowSnackbar() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        SnackbarHelper.showSnackbar(activity, "Saved");
        // The snackbar is shown through a message posted to the main looper, so the looper is
        // idled before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = (TextView) activity.findViewById(R.id.snackbar_text);
        assertEquals("Saved", text.getText().toString());
        assertEquals(Color.YELLOW, text.getCurrentTextColor());
        // The text's grandparent is the bar itself, whose background must be a red ColorDrawable.
        View bar = (View) text.getParent().getParent();
        assertEquals(Color.RED, ((ColorDrawable) bar.getBackground()).getColor());
    }
}
