/*
 * Shows a photo, whose file path arrives in the "imageUri" intent extra, in a GPU view and lets
 * the user tint it with tone-curve presets picked from a horizontal thumbnail list, then saves the
 * filtered result as a JPEG. onCreate wires the views, a banner ad and the FilterAdapter, which
 * reports taps back through onItemSelected. That method loads the matching .acv curve file from
 * the app assets into a ToneCurveFilter and sets it on the view. Tapping done plays a bounce
 * animation and, when it ends, runs SaveAsyncTask. The task takes the filtered bitmap on the UI
 * thread, has saveBitmap write and media-scan it on a worker thread, and hands the resulting path
 * to FinalActivity through an interstitial step.
 */
package com.garnomex.funny.face_changer.face.photo.editor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garnomex.funny.face_changer.face.photo.editor.R;
import com.garnomex.funny.face_changer.face.photo.editor.adapter.FilterAdapter;
import com.garnomex.funny.face_changer.face.photo.editor.ads.InterstitialAdManager;
import com.garnomex.funny.face_changer.face.photo.editor.utils.SnackbarHelper;
import com.garnomex.gpurenderer.GPUImage;
import com.garnomex.gpurenderer.GPUImageView;
import com.garnomex.gpurenderer.PassThroughFilter;
import com.garnomex.gpurenderer.ToneCurveFilter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements FilterAdapter.FilterListener so the adapter can call onItemSelected with the tapped
 * position; whatever filter is set on gpuImageView is what SaveAsyncTask later reads back as the
 * saved image.
 */
public class FilterActivity extends AppCompatActivity implements FilterAdapter.FilterListener {
    ImageView blurLayer;
    /**
     * File URI built in onCreate from the intent extra; onItemSelected position 0 reuses it to
     * reload the unfiltered image, and it stays null when the extra is absent.
     */
    Uri imageUri;
    GPUImageView gpuImageView;
    AppCompatImageView doneButton;
    /**
     * Replaced by a new ToneCurveFilter on every selection, so no curve from an earlier pick
     * carries over into the next one.
     */
    ToneCurveFilter filter;
    RecyclerView filtersList;
    /**
     * Holds the asset stream of the latest selection between opening it and closing it inside
     * onItemSelected.
     */
    InputStream assetStream = null;
    FilterAdapter filterAdapter;
    LinearLayout bannerContainer;
    private AdView adView;
    private AdRequest adRequest;
    private AppCompatImageView backButton;
    /**
     * Curve files read from the app assets; entry k serves list position k + 1 in onItemSelected,
     * so these 26 names cover positions 1 to 26.
     */
    public String[] lutFileNames = new String[]{"1.acv",
            "2.acv",
            "3.acv","4.acv",
            "5.acv","6.acv",
            "7.acv",
            "8.acv","9.acv","10.acv",
            "11.acv","12.acv",
            "13.acv","14.acv","15.acv",
            "16.acv","17.acv",
            "18.acv", "19.acv","20.acv",
            "21.acv","22.acv","23.acv",
            "24.acv","25.acv","26.acv"
    };
    /**
     * 27 thumbnails: position 0 is the plain sample that stands for no filter, and position n from
     * 1 to 26 previews lutFileNames[n - 1]; both arrays must stay in step because onItemSelected
     * maps positions by hand.
     */
    private Integer[] thumbnailResIds = new Integer[]{R.drawable.funny_sample, R.drawable.effects_1,
            R.drawable.effects_2, R.drawable.effects_3,
            R.drawable.effects_4,
            R.drawable.effects_5,
            R.drawable.effects_6, R.drawable.effects_7,
            R.drawable.effects_8, R.drawable.effects_9,
            R.drawable.effects_10,
            R.drawable.effects_11,
            R.drawable.effects_12,R.drawable.effects_13,
            R.drawable.effects_14,R.drawable.effects_15,
            R.drawable.effects_16, R.drawable.effects_17,
            R.drawable.effects_18, R.drawable.effects_19,
            R.drawable.effects_20, R.drawable.effects_21,
            R.drawable.effects_22,R.drawable.effects_23,
            R.drawable.effects_24,R.drawable.effects_25,
            R.drawable.effects_26};
    Integer selectedIndex = 0;
    /**
     * List copy of thumbnailResIds filled in onCreate and given to FilterAdapter; it is created in
     * initViews, so initViews has to run before the copy loop.
     */
    private ArrayList<Integer> thumbnailIds;
    private Animation bounceAnimation;

    /**
     * Writes the bitmap as a JPEG at quality 100 and has it indexed by the media scanner. Returns
     * null when the output folder cannot be made or the file cannot be written. Runs on the
     * AsyncTask worker thread.
     */
    private String saveBitmap(Bitmap bitmap) {
        // A null folder or file here means nothing is written and the caller gets null.
        File file = createOutputFile();
        if (file == null) {
            return null;
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            // compress reports failure by returning false rather than throwing, so it is turned
            // into an IOException to share the cleanup path below.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                throw new IOException("Image not compressed");
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            // Scanning happens only after the write and flush succeed, so the gallery indexes a
            // finished file.
            scanMediaFile(file.getAbsolutePath());
        } catch (IOException e) {
            // This runs on the AsyncTask worker thread, so the toast has to be posted to the main
            // thread.
            runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show());
            // Removes the empty or partly written file left behind by the failed write.
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the list that was handed to the adapter when it was built in onCreate.
        this.thumbnailIds.clear();
    }

    /**
     * Asks the system media scanner to index the saved JPEG; any exception is only logged, so a
     * scan failure never turns a successful save into a failure.
     */
    private void scanMediaFile(String path) {
        try {
            // No completion callback is passed, so saveBitmap returns its path without waiting for
            // indexing to finish.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the thumbnail list and looks up the views; it must run after setContentView, since
     * findViewById searches the inflated layout.
     */
    private void initViews() {
        this.thumbnailIds = new ArrayList<>();
        bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_bounce);
        doneButton = (AppCompatImageView) findViewById(R.id.done);
        filtersList = (RecyclerView) findViewById(R.id.filtersRecycler);
        bannerContainer = (LinearLayout) findViewById(R.id.BannerAd);
        gpuImageView = (GPUImageView) findViewById(R.id.img);
        // CENTER_INSIDE scales the whole photo to fit the view without cropping.
        gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        blurLayer = (ImageView) findViewById(R.id.backgroundBlurLayer);
        backButton = (AppCompatImageView) findViewById(R.id.iv_back);
    }

    /**
     * Builds the target file in a folder named by SnackbarHelper.appName under the external
     * storage root, creating the folder when needed; returns null when the folder is missing and
     * mkdirs fails.
     */
    private File createOutputFile() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + SnackbarHelper.appName);
        // mkdirs is tried only when the folder does not exist yet, and its false result is what
        // turns into a null return.
        if (!file.exists() && !file.mkdirs()) {
            return null;
        }
        // The name joins "MI_", a day-month-year_hour-minute stamp, a comma, the current time in
        // whole seconds and ".jpg"; the integer division drops milliseconds, so the name changes
        // only from one second to the next.
        return new File(file.getAbsolutePath(), "MI_" + new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date()) + "," + System.currentTimeMillis() / 1000 + ".jpg");
    }

    @Override
    public void onItemSelected(int i) {
        filter = new ToneCurveFilter();
        if (i == 0) {
            // Position 0 reloads the source image and sets a pass-through filter, returning early
            // without reaching the requestRender call at the end.
            gpuImageView.setImage(imageUri);
            gpuImageView.setFilter(new PassThroughFilter());
            return;
        } else if (i == 1) {
            try {
                // Every branch below repeats these three steps with the index shifted by one; for
                // example position 1 reads lutFileNames[0], which is "1.acv", and position 26
                // reads lutFileNames[25], "26.acv".
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[0]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i == 2) {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[1]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i == 3) {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[2]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i == 4) {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[3]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i == 5) {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[4]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i == 6) {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[5]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i == 7) {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[6]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i == 8) {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[7]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i == 9) {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[8]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i == 10) {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[9]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i == 11) {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[10]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i == 12) {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[11]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i == 13) {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[12]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i == 14) {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[13]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i == 15) {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[14]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i == 16) {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[15]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i == 17) {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[16]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i == 18) {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[17]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i == 19) {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[18]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i == 20) {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[19]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i == 21) {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[20]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i == 22) {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[21]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i == 23) {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[22]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i == 24) {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[23]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i == 25) {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[24]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        } else if (i != 26) {
            // Reached for positions below 0 or above 26, which have no curve file, so the current
            // filter stays on the view.
            return;
        } else {
            try {
                assetStream = getApplicationContext().getAssets().open(this.lutFileNames[25]);
                filter.loadCurveFile(assetStream);
                this.assetStream.close();
            } catch (IOException exception) {
                // the filter is applied as far as it was loaded
            }
        }

        // The loaded curve is set on the view, and a render is requested so the preview redraws
        // with it.
        gpuImageView.setFilter(filter);
        gpuImageView.requestRender();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Window features must be requested before any content is added, so the no-title feature
        // and fullscreen flags come before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.activity_filter);
        // initViews has to run first: it creates thumbnailIds, which the loop below fills.
        initViews();
        for (Integer thumbnailResId : thumbnailResIds) {
            this.thumbnailIds.add(thumbnailResId);
        }
        if (getIntent().hasExtra("imageUri")) {
            try {
                // The extra carries a filesystem path, which is wrapped as a file URI for both the
                // decoder and the GPU view.
                String stringExtra = getIntent().getStringExtra("imageUri");
                Log.e("Path", stringExtra);
                imageUri = Uri.fromFile(new File(stringExtra));
                // The full bitmap is decoded only to read its size; for a 1200 by 800 photo the
                // ratio is 1200 / 800 = 1.5, which sizes the view to the photo's aspect. Any
                // failure in these steps is only logged.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
                gpuImageView.setRatio(ratio);
                gpuImageView.setImage(imageUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Horizontal, not reversed: thumbnails run left to right in array order, so position 0 is
        // the leftmost.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filtersList.setLayoutManager(linearLayoutManager);
        // The banner is built in code with the ad unit from resources, and the request registers
        // the test device named in resources.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getString(R.string.ad_banner));
        adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.test_device)).build();
        adView.loadAd(adRequest);
        // The banner spans the container.
        bannerContainer.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        blurLayer = (ImageView) findViewById(R.id.backgroundBlurLayer);
        // The background layer always shows the drawable whose id SnackbarHelper.backgroundImageId
        // holds.
        blurLayer.setImageResource(SnackbarHelper.backgroundImageId);
        // The adapter shows thumbnailIds, and setListener routes each tap back to onItemSelected
        // with its position.
        filterAdapter = new FilterAdapter(this, this.thumbnailIds);
        filtersList.setAdapter(this.filterAdapter);
        filterAdapter.setListener(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the screen without saving anything.
                finish();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap restarts the shared bounce animation and sets a new listener on it,
                // replacing the previous one; saving starts only in onAnimationEnd, once the
                // bounce has finished.
                doneButton.startAnimation(bounceAnimation);
                bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            // A new task is built for each save, because an AsyncTask instance can
                            // be executed only once.
                            new SaveAsyncTask().execute();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });


    }


    /**
     * Splits a save across threads: onPreExecute reads the filtered bitmap on the UI thread,
     * doInBackground writes it through saveBitmap, and onPostExecute either reports an error or
     * moves on to FinalActivity.
     */
    private class SaveAsyncTask extends AsyncTask<String, Integer, String> {

        Bitmap bitmap;
        String savedPath;


        @Override
        protected void onPreExecute() {

            try {
                super.onPreExecute();
                // The filtered bitmap is read from the GPU view on the UI thread; if this throws,
                // bitmap stays null and doInBackground returns null.
                bitmap = gpuImageView.getGPUImage().getFilteredBitmap();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (bitmap == null) {
                    // A null bitmap ends the task with a null path, which onPostExecute reports as
                    // an error.
                    return null;
                }
                // saveBitmap returns null on failure, and an OutOfMemoryError or other exception
                // also leaves savedPath at its initial null, so every failure reaches
                // onPostExecute as null.
                this.savedPath = FilterActivity.this.saveBitmap(this.bitmap);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {

                e.printStackTrace();
            }
            return this.savedPath;
        }

        @Override
        protected void onPostExecute(String path) {
            try {
                if (path == null) {
                    // A null path shows a generic error; when saveBitmap hit an IOException, its
                    // own "Image not saved" toast appears as well.
                    Toast.makeText(FilterActivity.this.getApplicationContext(), "Error happened", Toast.LENGTH_SHORT).show();
                } else {
                    // A saved path goes to InterstitialAdManager.show together with a callback
                    // that opens FinalActivity for that path and the argument 1.
                    InterstitialAdManager.show(() ->
                            openSavedFilters(path), 1);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }


        private void openSavedFilters(String path) {
            // Explicit intent to FinalActivity carrying the saved file's path.
            Intent intent = new Intent(FilterActivity.this.getApplicationContext(), FinalActivity.class);
            // FinalActivity reads the saved file's absolute path from the "ImagePath"
            // extra.
            intent.putExtra("ImagePath", path);
            // Started from this activity, so FilterActivity stays on the back stack beneath
            // FinalActivity.
            FilterActivity.this.startActivity(intent);

        }


    }
}
