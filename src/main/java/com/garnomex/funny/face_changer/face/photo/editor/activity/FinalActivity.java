package com.garnomex.funny.face_changer.face.photo.editor.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.garnomex.funny.face_changer.face.photo.editor.R;

import java.io.File;

/**
 * Result screen. FilterActivity passes the saved JPEG in "ImagePath"; without that extra the
 * image is the one TotalColorEffectsActivity left in its static savedFile.
 */
public class FinalActivity extends AppCompatActivity {

    private File file;
    private ImageView savedImage;
    private Button shareButton;
    private Button homeButton;
    private AppCompatImageView backButton;
    private Animation bounceAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);

        try {
            String path = getIntent().getStringExtra("ImagePath");
            file = path != null ? new File(path) : TotalColorEffectsActivity.savedFile;

            bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_bounce);
            savedImage = (ImageView) findViewById(R.id.savedImage);
            shareButton = (Button) findViewById(R.id.shareButton);
            homeButton = (Button) findViewById(R.id.homeButton);
            backButton = (AppCompatImageView) findViewById(R.id.iv_back);
            savedImage.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareButton.startAnimation(bounceAnimation);
                    // One animation serves both buttons; each tap replaces its listener.
                    bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            shareImage();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            });
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeButton.startAnimation(bounceAnimation);
                    bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // CLEAR_TOP drops the editing screens above the home screen.
                            Intent intent = new Intent(FinalActivity.this, HomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareImage() {
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), file);
            } else {
                uri = Uri.fromFile(file);
            }
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("image/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // The receiving app may read the provider's uri only with this grant.
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.choose_any)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
