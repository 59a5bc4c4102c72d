/*
 * Asks for a rating before the app closes, offering three actions. The rate button opens the store
 * page through an ACTION_VIEW intent built from a string resource. The exit button closes every
 * activity in the task, and the back arrow finishes only this screen. Both action buttons share
 * one bounce animation, and each tap installs its own end listener, so the chosen action runs only
 * after the bounce finishes.
 */
package com.garnomex.funny.face_changer.face.photo.editor.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.garnomex.funny.face_changer.face.photo.editor.R;

/**
 * Shown by Back on the home screen: asks for a rating before the app closes.
 */
public class RateActivity extends AppCompatActivity {

    private Button rateButton;
    private Button exitButton;
    private AppCompatImageView backButton;
    private Animation bounceAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hides the status bar, as the other screens here do.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);

        try {
            // Loaded once here and reused for every tap on either button.
            bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_bounce);
            rateButton = (Button) findViewById(R.id.rateButton);
            exitButton = (Button) findViewById(R.id.exitButton);
            backButton = (AppCompatImageView) findViewById(R.id.iv_back);
            // Closes only this screen, unlike exit, which closes the whole task.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            rateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bounce plays on the tapped button before the store opens.
                    rateButton.startAnimation(bounceAnimation);
                    // The shared animation gets a fresh listener on every tap, so only the last
                    // tapped button acts when it ends.
                    bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            openRateAppStore();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            });
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exit follows the same order as rate: the app closes only after the bounce
                    // ends.
                    exitButton.startAnimation(bounceAnimation);
                    bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Home finished itself before opening this screen, so closing the task
                            // closes the app.
                            finishAffinity();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            });
        } catch (Exception e) {
            // A failure while wiring the buttons is only printed, and the screen stays up.
            e.printStackTrace();
        }
    }

    /**
     * Opens the app_play_store_link address with whatever app handles it. With no such app
     * installed, startActivity throws ActivityNotFoundException, which is printed, and the screen
     * stays open.
     */
    private void openRateAppStore() {
        try {
            Intent rateStore = new Intent(Intent.ACTION_VIEW);
            rateStore.setData(Uri.parse(getResources().getString(R.string.app_play_store_link)));
            startActivity(rateStore);
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
        }
    }
}
