package com.garnomex.funny.face_changer.face.photo.editor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garnomex.funny.face_changer.face.photo.editor.R;
import com.garnomex.funny.face_changer.face.photo.editor.ads.InterstitialAdManager;
import com.garnomex.funny.face_changer.face.photo.editor.ads.NativeAdManager;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The sticker editor. "imageUri" holds a file path when "no" is 1 (gallery) and a web link when
 * "no" is 3 (image search). Stickers picked in Gadgets are laid on the photo and can be dragged;
 * Done flattens the photo with its stickers and hands it to TotalColorEffectsActivity.
 */
public class ImageDisplayActivity extends AppCompatActivity {

    /**
     * The last flattened photo. TotalColorEffectsActivity reads it for its preview ratio and its
     * unfiltered effect.
     */
    public static Bitmap savedBitmap;
    private static final int stickerRequestCode = 13;
    private RelativeLayout photoContainer;
    private ImageView photoImage;
    private Button stickerButton;
    private AppCompatImageView doneButton;
    private AppCompatImageView backButton;
    private Animation bounceAnimation;
    private int imageSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_display);

        try {
            bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_bounce);
            photoContainer = (RelativeLayout) findViewById(R.id.photoContainer);
            photoImage = (ImageView) findViewById(R.id.photoImage);
            stickerButton = (Button) findViewById(R.id.stickerButton);
            doneButton = (AppCompatImageView) findViewById(R.id.done);
            backButton = (AppCompatImageView) findViewById(R.id.iv_back);

            // The display ad preloaded by NativeAdManager; with none, the card is hidden.
            UnifiedNativeAd displayAd = NativeAdManager.getInstance().getDisplayAd();
            CardView adContainer = (CardView) findViewById(R.id.nativeParent);
            if (displayAd != null) {
                View unifiedRootView = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.ad_unified_layout, adContainer, false);
                ViewCollectionFileActivity.bindAdView(displayAd, unifiedRootView);
                adContainer.addView(unifiedRootView);
            } else
                adContainer.setVisibility(View.GONE);

            imageSource = getIntent().getIntExtra("no", 1);
            new LoadImageTask().execute(getIntent().getStringExtra("imageUri"));

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            stickerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stickerButton.startAnimation(bounceAnimation);
                    // One animation serves both buttons; each tap replaces its listener.
                    bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            startActivityForResult(new Intent(ImageDisplayActivity.this, Gadgets.class), stickerRequestCode);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            });
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doneButton.startAnimation(bounceAnimation);
                    bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            saveAndOpenEffects();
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

    /**
     * Gadgets answers with the sticker's drawable in "wall_id" and 13 in "index1".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == stickerRequestCode && resultCode == RESULT_OK && data.getIntExtra("index1", 0) == 13) {
                addSticker(data.getIntExtra("wall_id", 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Centres a 100dp sticker on the photo. A drag moves it by the finger's travel since the touch
     * went down.
     */
    private void addSticker(int drawableId) {
        final ImageView sticker = new ImageView(this);
        sticker.setImageResource(drawableId);
        int size = (int) (100 * getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        photoContainer.addView(sticker, params);
        sticker.setOnTouchListener(new View.OnTouchListener() {
            float offsetX;
            float offsetY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        offsetX = view.getX() - event.getRawX();
                        offsetY = view.getY() - event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        view.setX(event.getRawX() + offsetX);
                        view.setY(event.getRawY() + offsetY);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Draws the container (photo plus stickers) into savedBitmap, writes it into the hidden
     * .funnyTemp folder and opens TotalColorEffectsActivity on that file.
     */
    private void saveAndOpenEffects() {
        try {
            savedBitmap = Bitmap.createBitmap(photoContainer.getWidth(), photoContainer.getHeight(), Bitmap.Config.ARGB_8888);
            photoContainer.draw(new Canvas(savedBitmap));
            File folder = new File(Environment.getExternalStorageDirectory(), ".funnyTemp");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            final File file = new File(folder, "edited_image.jpg");
            FileOutputStream out = new FileOutputStream(file);
            savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            InterstitialAdManager.show(() -> openEffects(file.getAbsolutePath()), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openEffects(String path) {
        Intent intent = new Intent(getApplicationContext(), TotalColorEffectsActivity.class);
        intent.putExtra("ImageUri", path);
        startActivity(intent);
    }

    /**
     * Reads the file or downloads the link off the main thread. A photo that cannot be read
     * closes the screen with a toast.
     */
    private class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                if (imageSource == 3) {
                    HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
                    InputStream input = connection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    connection.disconnect();
                    return bitmap;
                }
                return BitmapFactory.decodeFile(params[0]);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), "Unable to load this image", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            photoImage.setImageBitmap(bitmap);
        }
    }
}
