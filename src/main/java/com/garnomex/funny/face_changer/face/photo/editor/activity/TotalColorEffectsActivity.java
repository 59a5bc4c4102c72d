/*
 * Shows a photo in a GPU-backed view, lets the user pick either no effect or one of 26 tone-curve
 * color effects from a horizontal strip of preview thumbnails, and saves the filtered image as a
 * JPEG. onCreate reads the photo path from the intent and sets up the views, then starts a chain
 * of SampleColorEffectsAsyncTask runs. Each run builds one rounded preview and starts the next,
 * until previews 0..26 are listed and the activity registers itself as the strip's selection
 * listener. A selection goes through onItemSelected and ColorEffectsAsyncTask, whose onPostExecute
 * sets the filter on the view. The done button plays a bounce, then SaveAsyncTask captures the
 * filtered bitmap, writes it through saveBitmap and opens FinalActivity after an interstitial
 * closes; results travel through the static savedFile, savedUri and resultBitmap.
 */
package com.garnomex.funny.face_changer.face.photo.editor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garnomex.funny.face_changer.face.photo.editor.R;
import com.garnomex.funny.face_changer.face.photo.editor.adapter.BitmapAdapter;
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
 * Becomes the adapter's selection listener only in the onPostExecute of the last preview run, so
 * this class sets no listener while previews are still loading.
 */
public class TotalColorEffectsActivity extends AppCompatActivity implements BitmapAdapter.SelectionListener {
   RecyclerView effectsRecycler;
   /**
    * Holds the most recently started preview task; every run except the last replaces it with the
    * next one in its onPostExecute.
    */
   SampleColorEffectsAsyncTask sampleTask;
   /**
    * Output of the current preview run, written in doInBackground and read in onPostExecute of the
    * same run; if a run catches an error, the previous run's bitmap is still here and is added
    * again.
    */
   Bitmap sampleBitmap;
   /**
    * Decoded once in onCreate and used as the source for preview 0, the no-effect entry.
    */
   Bitmap baseSampleBitmap;
   /**
    * Raw drawable for previews 1..26, replaced by each run before it is rounded.
    */
   Bitmap effectSourceBitmap;
   RelativeLayout dragLayout;
   /**
    * Shown while the preview chain runs and on each selection; dismissed after the last preview
    * and when a selection has been applied.
    */
   ProgressDialog progressDialog;
   private String imagePath;
   AppCompatImageView doneButton;
   private RelativeLayout imageLayout;
   /**
    * Static so FinalActivity-side code can reach it; set by saveBitmap and null after any failed
    * save.
    */
   public static File savedFile;
   /**
    * A FileProvider content URI on API 24 and up, a file URI below that; left unchanged when a
    * save fails.
    */
   public static Uri savedUri;
   private Uri imageUri;
   /**
    * Set only when position 0 is chosen, to the bitmap held by ImageDisplayActivity.
    */
   Bitmap originalBitmap;
   CardView effectsCard;
   /**
    * Replaced by a new instance on every selection before a curve file is loaded into it.
    */
   ToneCurveFilter toneCurveFilter;
   /**
    * Grows by one bitmap per preview run, in order, so list position n holds preview n.
    */
   private ArrayList<Bitmap> effectBitmaps;
   private BitmapAdapter effectsAdapter;
   private Animation bounceAnimation;
   /**
    * Static; filled on the UI thread in SaveAsyncTask.onPreExecute and read on the worker thread
    * in doInBackground.
    */
   static Bitmap resultBitmap;
   private LinearLayout bannerLayout;
   private AdView adView;
   private AdRequest adRequest;
   GPUImageView gpuImageView;
   /**
    * Reassigned each time a curve asset is opened and closed right after the curve is loaded.
    */
   InputStream curveStream = null;
   private AppCompatImageView backButton;


   /**
    * Starts at -1 so the first onPreExecute increment yields 0; the chain stops after it reaches
    * 26.
    */
   int effectIndex = -1;
   /**
    * Entry k-1 is the asset loaded for selection k, so position 3 loads curveAssetNames[2], which
    * is "3.acv".
    */
   public String[] curveAssetNames = {"1.acv", "2.acv", "3.acv", "4.acv", "5.acv", "6.acv", "7.acv", "8.acv", "9.acv",
           "10.acv", "11.acv", "12.acv", "13.acv", "14.acv", "15.acv", "16.acv", "17.acv", "18.acv", "19.acv",
           "20.acv", "21.acv", "22.acv", "23.acv", "24.acv", "25.acv", "26.acv"};

   /**
    * Returns a new bitmap of the same size as source with the pixels outside a rounded rectangle
    * made transparent; source itself is only read. Every caller here passes a radius of 100
    * pixels.
    */
   public static Bitmap roundCorners(Bitmap source, int cornerRadius) {
      // ARGB_8888 keeps an alpha channel, which the cut corners need in order to be transparent.
      Bitmap outputBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
              Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(outputBitmap);
      final Paint paint = new Paint();

      final Rect rectangle = new Rect(0, 0, source.getWidth(), source.getHeight());
      final RectF roundedRect = new RectF(rectangle);

      paint.setAntiAlias(true);
      // Clears the new canvas to fully transparent so the area outside the mask ends with alpha 0.
      canvas.drawARGB(0, 0, 0, 0);
      // Under SRC_IN only this fill's alpha matters; its colour is replaced by the source pixels
      // drawn next.
      paint.setColor(0xff424242);
      canvas.drawRoundRect(roundedRect, cornerRadius, cornerRadius,
              paint);
      // Keep only the source pixels that fall inside the rounded rectangle
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      // The same rectangle is used for source and destination, so the bitmap is copied at 1:1
      // scale with no resizing.
      canvas.drawBitmap(source, rectangle, rectangle, paint);
      return outputBitmap;
   }

   /**
    * Writes bmp as a JPEG into the app folder and publishes its location through the static
    * savedFile and savedUri. If the folder cannot be created, or the file cannot be written, it
    * returns with savedFile null and savedUri untouched.
    */
   private void saveBitmap(Bitmap bmp) {
      savedFile = createOutputFile();
      if (savedFile == null) {
         return;
      }

      try (FileOutputStream fos = new FileOutputStream(savedFile)) {
         // Quality 100 is the highest JPEG setting; a false return is turned into an IOException
         // so it goes through the same cleanup as a write error.
         if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
            throw new IOException("Image not compressed");
         }
         fos.flush();
         fos.close();
         // The scan is requested after the bytes are written, so the media index sees the finished
         // file.
         scanFile(savedFile.getAbsolutePath());
      } catch (IOException e) {
         // Runs on the save task's worker thread, so the toast is posted to the UI thread.
         runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show());
         // Removes the partly written file before the static reference is cleared.
         savedFile.delete();
         savedFile = null;
         return;
      }

      if (savedFile.exists()) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 a file URI handed to another app throws FileUriExposedException, so a
            // content URI is built with the authority string from resources.
            savedUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority),
                    savedFile);
         } else {
            savedUri = Uri.fromFile(savedFile);
         }
      }

   }

   /**
    * Asks the media scanner to index one path so the saved image shows up in gallery apps; no MIME
    * type or callback is given, and errors are only logged.
    */
   private void scanFile(String path) {
      try {
         MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path},
                 null, null);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Builds the target path in a folder named by SnackbarHelper.appName under the external storage
    * root, creating the folder if needed; it returns null only when the folder is missing and
    * mkdirs fails.
    */
   private File createOutputFile() {
      File outFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
              "/" + SnackbarHelper.appName);
      if (!outFolder.exists()) {
         boolean folderCreated = outFolder.mkdirs();
         if (!folderCreated) {
            return null;
         }
      }
      // Formats with the device's default locale and time zone, giving a day-month-year block, an
      // underscore and hours plus minutes.
      SimpleDateFormat format = new SimpleDateFormat("ddMMyyyy_HHmm");
      String date = format.format(new Date());
      // Whole seconds since the epoch; for example 1,500 milliseconds becomes 1. It follows a
      // comma in the name, so two saves within the same minute get different names unless they
      // fall in the same second.
      long timeStamp = System.currentTimeMillis() / 1000;
      String name = "MI_" + date + "," + timeStamp + ".jpg";
      return new File(outFolder.getAbsolutePath(), name);
   }

   /**
    * True only when there is an active network that reports itself connected; onCreate uses it
    * solely to decide whether to build the banner.
    */
   private boolean isNetworkAvailable() {
      ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = manager.getActiveNetworkInfo();
      return networkInfo != null && networkInfo.isConnected();
   }

   /**
    * The position is passed as a string and parsed back in the task; the dialog shown here is
    * dismissed in that task's onPostExecute.
    */
   @Override
   public void onItemSelected(int position) {
      try {
         progressDialog.show();
         new ColorEffectsAsyncTask().execute(String.valueOf(position));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Expects the "ImageUri" extra to hold a file path, not a URI string. Also expects
    * ImageDisplayActivity.savedBitmap to be non-null, since it sets the preview aspect ratio.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // Fullscreen flags are set before the layout is inflated so the content is laid out without
      // the status bar.
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
      super.onCreate(savedInstanceState);
      setContentView(R.layout.totalcoloreffects);

      try {
         backButton = (AppCompatImageView) findViewById(R.id.iv_back);
         // With no connection the banner is skipped entirely, and bannerLayout and adView stay
         // null.
         if (isNetworkAvailable()) {
            bannerLayout = (LinearLayout) findViewById(R.id.BannerAd);
            adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.ad_banner));
            // One test device ID comes from resources; the request is then loaded and the view
            // added to the banner container.
            adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .addTestDevice(getResources().getString(R.string.test_device))
                    .build();
            adView.loadAd(adRequest);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            bannerLayout.addView(adView, params);
         }

         // The extra must be present: a null path makes new File throw NullPointerException, which
         // the catch around this block does not handle.
         imagePath = getIntent().getStringExtra("ImageUri");
         imageUri = Uri.fromFile(new File(imagePath));

         // Not cancelable, so the user cannot dismiss it while the previews are still being built.
         progressDialog = new ProgressDialog(this);
         progressDialog.setMessage("Loading...");
         progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
         progressDialog.setCancelable(false);

         // Decoded on the UI thread before the chain starts, because preview run 0 reads it from
         // the worker thread.
         baseSampleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.funny_sample);
         doneButton = (AppCompatImageView) findViewById(R.id.done);
         effectsCard = (CardView) findViewById(R.id.colorEffectsSymbolsLayout);
         dragLayout = (RelativeLayout) findViewById(R.id.draglayout);
         imageLayout = (RelativeLayout) findViewById(R.id.imageLayout);
         effectsRecycler = (RecyclerView) findViewById(R.id.colorEffectsRecycler);
         // Horizontal and not reversed, so preview 0 is at the left edge.
         LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
         effectsRecycler.setLayoutManager(layoutManager);

         effectBitmaps = new ArrayList<>();

         gpuImageView = (GPUImageView) findViewById(R.id.frame);
         gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
         // The cast happens before the division so the ratio keeps its fraction: a 1200x800 bitmap
         // gives 1.5 instead of 1.
         float ratio = (float) ImageDisplayActivity.savedBitmap.getWidth() / ImageDisplayActivity.savedBitmap.getHeight();
         gpuImageView.setRatio(ratio);
         // The view first loads the image from the file URI; choosing position 0 later swaps in
         // ImageDisplayActivity's bitmap instead.
         gpuImageView.setImage(imageUri);
         bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_bounce);

         // Make the image area a square sized by the smaller screen side
         imageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
               try {
                  DisplayMetrics displaymetrics = new DisplayMetrics();
                  getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                  int height = displaymetrics.heightPixels;
                  int width = displaymetrics.widthPixels;
                  int finalSide = Math.min(width, height);
                  RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, finalSide);
                  params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                  imageLayout.setLayoutParams(params);
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                     // Removed after the first pass, because setting layout params triggers
                     // another layout and would call this listener again; the older method name is
                     // used below API 16.
                     imageLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                  } else {
                     imageLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                  }
               } catch (Exception ex) {
                  ex.printStackTrace();
               }
            }
         });
         backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Closes this screen without saving.
               finish();

            }
         });
         doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               doneButton.startAnimation(bounceAnimation);
               // The save begins only when the bounce ends, so the filtered bitmap is captured
               // after the animation finishes; each tap sets a new listener that replaces the
               // previous one.
               bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
                  @Override
                  public void onAnimationStart(Animation animation) {

                  }

                  @Override
                  public void onAnimationEnd(Animation animation) {
                     try {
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


         // Starts the preview chain; each run's onPostExecute starts the next one until preview 26
         // is added.
         sampleTask = new SampleColorEffectsAsyncTask();
         sampleTask.execute();
         // Shown right after execute, before the first onPostExecute, which is posted to this same
         // UI thread.
         progressDialog.show();
      } catch (Resources.NotFoundException e) {
         e.printStackTrace();
      }
   }

   /**
    * Home closes the activity, and the item is still passed to the superclass afterwards.
    */
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      try {
         if (item.getItemId() == android.R.id.home) {
            finish();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      return super.onOptionsItemSelected(item);
   }

   /**
    * Captures the filtered image on the UI thread, writes it on a worker thread, then on success
    * shows an interstitial and moves to FinalActivity.
    */
   private class SaveAsyncTask extends AsyncTask<String, Integer, String> {

      @Override
      protected void onPreExecute() {
         try {
            super.onPreExecute();
            // Read from the GPU view on the UI thread; if this throws, resultBitmap keeps whatever
            // an earlier save left in it, including null.
            resultBitmap = gpuImageView.getGPUImage().getFilteredBitmap();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      @Override
      protected String doInBackground(String... params) {
         try {
            // A null result, with no bitmap or no saved file, makes onPostExecute show the error
            // toast.
            if (resultBitmap == null) {
               return null;
            }
            // File creation, compression and the scan request all happen here, off the UI thread.
            saveBitmap(resultBitmap);
            if (savedFile == null) {
               return null;
            }
         } catch (OutOfMemoryError error) {
            error.printStackTrace();
         } catch (Exception e) {
            e.printStackTrace();
         }
         return "Executed";
      }

      @Override
      protected void onPostExecute(String result) {
         try {
            if (result == null) {
               Toast.makeText(getApplicationContext(), "Error happened", Toast.LENGTH_SHORT).show();
            } else {
               // FinalActivity starts only inside onInterstitialClosed, so the move to the next
               // screen waits for the ad flow to report that it has closed.
               InterstitialAdManager.show(new InterstitialAdManager.InterstitialListener() {
                  @Override
                  public void onInterstitialClosed() {
                     try {
                        // No extras are attached; the saved result is reachable through the static
                        // savedFile and savedUri.
                        Intent myIntent = new Intent(getApplicationContext(), FinalActivity.class);
                        startActivity(myIntent);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
               }, 1);
            }
         } catch (OutOfMemoryError error) {
            error.printStackTrace();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Parses the selected position on a worker thread and applies the matching filter in
    * onPostExecute, where view calls are allowed.
    */
   private class ColorEffectsAsyncTask extends AsyncTask<String, Integer, Integer> {
      int effectId;

      @Override
      protected void onPreExecute() {
         super.onPreExecute();
      }

      @Override
      protected Integer doInBackground(String... params) {
         try {
            // A string that is not a number leaves effectId at its default 0, which onPostExecute
            // treats as the no-effect choice.
            effectId = Integer.parseInt(params[0]);
         } catch (OutOfMemoryError error) {
            error.printStackTrace();
         } catch (Exception e) {
            e.printStackTrace();
         }
         return effectId;
      }

      // Position 0 shows the unfiltered image; positions 1..26 apply the matching tone curve asset
      @Override
      protected void onPostExecute(Integer effectId) {

         try {

            // Dismissed first, so the dialog closes even if applying the filter below throws.
            progressDialog.dismiss();
            toneCurveFilter = new ToneCurveFilter();
            if (effectId == 0) {
               // After position 0 the view keeps this bitmap as its image, and later curve
               // choices, which do not call setImage, filter this bitmap rather than the image
               // loaded from the URI.
               originalBitmap = ImageDisplayActivity.savedBitmap;
               gpuImageView.setImage(originalBitmap);
               gpuImageView.setFilter(new PassThroughFilter());

            } else if (effectId == 1) {
               try {
                  // For example position 1 opens curveAssetNames[0], "1.acv", from the app's
                  // assets and loads it into the new filter.
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[0]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               // Asks the view to draw again so the new filter appears at once.
               gpuImageView.requestRender();

            } else if (effectId == 2) {
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[1]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            } else if (effectId == 3) {
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[2]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            } else if (effectId == 4) {
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[3]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            } else if (effectId == 5) {
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[4]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            } else if (effectId == 6) {
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[5]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            } else if (effectId == 7) {
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[6]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            } else if (effectId == 8) {
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[7]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            } else if (effectId == 9) {
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[8]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            } else if (effectId == 10) {
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[9]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            } else if (effectId == 11) {
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[10]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            } else if (effectId == 12) {
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[11]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            } else if (effectId == 13) {
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[12]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            } else if (effectId == 14) {
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[13]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            } else if (effectId == 15) {
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[14]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            } else if (effectId == 16) {
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[15]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            } else if (effectId == 17) {
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[16]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            } else if (effectId == 18) {
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[17]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            } else if (effectId == 19) {
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[18]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            } else if (effectId == 20) {
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[19]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            } else if (effectId == 21) {
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[20]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            } else if (effectId == 22) {
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[21]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            } else if (effectId == 23) {
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[22]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            } else if (effectId == 24) {
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[23]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            } else if (effectId == 25) {
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[24]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            } else if (effectId == 26) {
               // Position 26 is the last curve; a larger position matches no branch, so only the
               // dialog dismissal and the new, unused filter take effect.
               try {
                  curveStream = getApplicationContext().getAssets().open(curveAssetNames[25]);
                  toneCurveFilter.loadCurveFile(curveStream);
                  curveStream.close();
               } catch (IOException e) {
               }
               gpuImageView.setFilter(toneCurveFilter);
               gpuImageView.requestRender();

            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   // Loads one rounded preview per run and chains itself until previews 0..26 are in the list
   private class SampleColorEffectsAsyncTask extends AsyncTask<String, Integer, String> {

      @Override
      protected void onPreExecute() {
         // Incremented on the UI thread before doInBackground starts, so the worker reads the
         // index of the current run.
         effectIndex++;
         super.onPreExecute();
      }

      @Override
      protected String doInBackground(String... strings) {

         try {
            if (effectIndex == 0) {
               // Preview 0 is the rounded sample image; previews 1..26 come from the drawables
               // whose number matches the index.
               sampleBitmap = roundCorners(baseSampleBitmap, 100);
            } else if (effectIndex == 1) {
               // Each run decodes its drawable at full resource size before rounding; the previous
               // effectSourceBitmap is simply replaced.
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_1);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 2) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_2);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 3) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_3);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 4) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_4);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 5) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_5);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 6) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_6);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 7) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_7);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 8) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_8);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 9) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_9);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 10) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_10);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 11) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_11);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 12) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_12);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 13) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_13);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 14) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_14);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 15) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_15);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 16) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_16);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 17) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_17);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 18) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_18);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 19) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_19);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 20) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_20);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 21) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_21);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 22) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_22);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 23) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_23);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 24) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_24);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 25) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_25);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            } else if (effectIndex == 26) {
               effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effects_26);
               sampleBitmap = roundCorners(effectSourceBitmap, 100);
            }
         } catch (OutOfMemoryError error) {
            error.printStackTrace();
         } catch (Exception e) {
            e.printStackTrace();
         }
         // The same string is returned for every run; onPostExecute decides what to do from
         // effectIndex alone.
         return "Executed";
      }

      @Override
      protected void onPostExecute(String result) {
         try {
            // The index never passes 26 during a normal chain, because the run at 26 does not
            // start another task.
            if (effectIndex <= 26) {
               effectBitmaps.add(sampleBitmap);
               // A new adapter over the same list is set on every run; on run 5, for example, it
               // shows 6 previews.
               effectsAdapter = new BitmapAdapter(TotalColorEffectsActivity.this, effectBitmaps);
               effectsRecycler.setAdapter(effectsAdapter);
               effectsAdapter.notifyDataSetChanged();
               // Scrolls to the newest preview so each one is visible as it is added.
               effectsRecycler.scrollToPosition(effectBitmaps.size() - 1);
               // The run at index 26 ends the chain: it registers the listener, scrolls back to
               // the first preview and closes the dialog.
               if (effectIndex == 26) {
                  for (int i = 0; i < 27; i++) {
                     effectsAdapter.setSelectionListener(TotalColorEffectsActivity.this);
                  }
                  effectsRecycler.smoothScrollToPosition(0);
                  progressDialog.dismiss();
               } else {
                  // A new task object is needed for each run, since an AsyncTask instance can be
                  // executed only once.
                  sampleTask = new SampleColorEffectsAsyncTask();
                  sampleTask.execute();
               }
            }
         } catch (OutOfMemoryError error) {
            error.printStackTrace();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }


}
