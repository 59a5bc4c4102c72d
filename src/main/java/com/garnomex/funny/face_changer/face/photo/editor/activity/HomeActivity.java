/*
 * Home menu screen of the photo editor. On creation it starts crash reporting, the ad managers and
 * the Facebook callback manager, creates the app folders, builds the picker theme and options,
 * asks for write-storage access, and loads a native ad into a card when the network is up. Each
 * menu tile plays the shared bounce animation and, when it ends, opens a picker, a screen or a
 * store page. Camera-tile picks go to FilterActivity and gallery-tile picks to
 * ImageDisplayActivity, both by way of InterstitialAdManager.show and the shared photoList.
 * Permission results go to PermissionHelper, which reports back through the PermissionCallbacks
 * methods here.
 */
package com.garnomex.funny.face_changer.face.photo.editor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.garnomex.customgallery.GalleryOptions;
import com.garnomex.customgallery.GalleryPicker;
import com.garnomex.customgallery.ImageLoader;
import com.garnomex.customgallery.PickerConfig;
import com.garnomex.customgallery.ThemeConfig;
import com.garnomex.customgallery.model.PhotoInfo;
import com.garnomex.customgallery.permission.PermissionHelper;
import com.garnomex.funny.face_changer.face.photo.editor.R;
import com.garnomex.funny.face_changer.face.photo.editor.ads.InterstitialAdManager;
import com.garnomex.funny.face_changer.face.photo.editor.ads.NativeAdManager;
import com.garnomex.funny.face_changer.face.photo.editor.glidedata.GlideImageLoader;
import com.garnomex.funny.face_changer.face.photo.editor.glidedata.PicassoLoader;
import com.garnomex.funny.face_changer.face.photo.editor.social.ImageTabHostActivity;
import com.garnomex.funny.face_changer.face.photo.editor.utils.SnackbarHelper;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements PermissionHelper.PermissionCallbacks so the helper called from
 * onRequestPermissionsResult can report back to onPermissionsGranted and onPermissionsDenied.
 */
public class HomeActivity extends AppCompatActivity implements PermissionHelper.PermissionCallbacks {

    /**
     * Menu tiles looked up in initViews; each gets a click listener there that starts
     * bounceAnimation on it before acting.
     */
    private RelativeLayout cameraLayout;
    private RelativeLayout collectionLayout;
    private RelativeLayout galleryLayout;
    private RelativeLayout rateUsLayout;
    private RelativeLayout moreLayout;

    private RelativeLayout socialLayout;
    /**
     * Card that holds the inflated native ad; it is hidden in onCreate when there is no network,
     * and its children are replaced each time an ad loads.
     */
    private CardView nativeAdParent;
    private AppCompatImageView shareAppView;
    /**
     * One Animation instance is shared by all menu tiles, so each click sets a new listener on it,
     * and the listener set last decides what runs when the animation ends.
     */
    Animation bounceAnimation;
    /**
     * Holds the photos from the latest successful pick; both picker callbacks clear and refill it
     * and then read the first entry's path.
     */
    private List<PhotoInfo> photoList;
    AlertDialog.Builder dialogBuilder;//Dialog helps create object of  popup(alert box)

    /**
     * Readable names of missing permissions, used only to build the dialog text in
     * requestStoragePermissions.
     */
    List<String> permissionNames = new ArrayList<>();
    /**
     * Filled by checkWriteStoragePermission with the manifest names of permissions not yet
     * granted, then turned into the array passed to requestPermissions.
     */
    List<String> permissionsToRequest = new ArrayList<>();//permission name of activity
    private final int permissionRequestCode = 1;//request code passed back to the permission result callback

    /**
     * Rebuilt each time a picker is opened, then handed to GalleryPicker.init before openGallery.
     */
    PickerConfig gallery;//used to select image from gallery
    ThemeConfig themeConfig;//will set theme configuration
    GalleryOptions galleryConfig;
    ImageLoader imageLoader;
    PicassoLoader loaderOptions;
    /**
     * Set to 3000 in initViews and passed with the camera tile's picker; galleryRequestCode, set
     * to 2000, goes with the gallery tile's picker.
     */
    Integer cameraRequestCode;

    Integer galleryRequestCode;
    /**
     * Static, so each new instance replaces it in onCreate; onActivityResult forwards every result
     * to it whatever the request code.
     */
    public static CallbackManager callbackManager;//facebook callback manager receiving activity results

    /**
     * Promotion tiles that open store pages for other apps; they fade in when the views are set
     * up.
     */
    RelativeLayout adLayout, pipLayout, crazyLayout;


    @Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {

        // Hands the result to PermissionHelper, with this activity as the callbacks object, before
        // the default handling.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    @SuppressLint("ResourceAsColor")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        //making activity in full screen mode
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //initialising object of interstitial add manager
        InterstitialAdManager.init(this);
        // The Facebook SDK is initialised with the application context before the callback manager
        // is created on the next line.
        FacebookSdk.sdkInitialize(this.getApplicationContext());

        callbackManager = CallbackManager.Factory.create();
        // The layout must be set before initViews, which looks up every view by id and then sets
        // listeners on them; before setContentView those lookups return null.
        setContentView(R.layout.activity_home);
        initViews();

        // bounceAnimation is loaded last in this block, and requestStoragePermissions catches its
        // own exceptions, so only an exception from the native ad manager init skips the load and
        // leaves the field null.
        try {
            NativeAdManager.getInstance().init(this.getApplicationContext());
            requestStoragePermissions();
            bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_bounce);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The share icon is looked up here rather than in initViews; its click goes straight to
        // shareApp without the bounce animation.
        shareAppView = (AppCompatImageView) findViewById(R.id.share_app);
        shareAppView.setOnClickListener(v -> onShareClicked(v));


        try {
            // Creates a folder named after SnackbarHelper.appName on external storage if it is not
            // there; mkdirs also creates missing parents, and its boolean result is not checked.
            if (!new File(Environment.getExternalStorageDirectory() + "/" + SnackbarHelper.appName).exists()) {
                File file = new File("/sdcard/" + SnackbarHelper.appName + "/");
                file.mkdirs();
            }
            // Hidden folder (leading dot) for temporary files; mkdir creates only this last level
            // and returns false rather than throwing when it cannot.
            String path = Environment.getExternalStorageDirectory() + File.separator + ".funnyTemp";
            File dir = new File(path);
            //create temporary directory
            if (!dir.exists()) {
                dir.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Picker theme: the drawable from SnackbarHelper.backgroundImageId is the background of
        // both the picker and its preview, with black text; every picker built later reuses this
        // theme.
        themeConfig = new ThemeConfig.Builder()
                .setBackground(getApplicationContext().getResources().getDrawable(SnackbarHelper.backgroundImageId)).setPreviewBackground(getApplicationContext().getResources().getDrawable(SnackbarHelper.backgroundImageId))
                .setTitleBarColor(R.color.transpent).setStatusBarColor(R.color.transpent).setCheckColor(R.color.transpent).setTitleBarColor(R.color.white)
                .setFabColor(R.color.transpent).setTextColor(Color.BLACK).build();
        // Glide loader passed as each picker's image loader; each picker also gets its own
        // PicassoLoader built with the same (false, true) arguments as loaderOptions.
        imageLoader = new GlideImageLoader();
        loaderOptions = new PicassoLoader(false, true);
        // Picker options shared by both tiles: camera, edit, crop, rotate, preview and zoom are
        // on, crop is not forced, and only one photo can be chosen, which is why the callbacks use
        // only the first entry.
        galleryConfig = new GalleryOptions.Builder()
                .setCameraEnabled(true).setEditEnabled(true).setCropEnabled(true).setRotateEnabled(true)
                .setPreviewEnabled(true).setZoomEnabled(true).setForceCrop(false).setMultiSelectEnabled(false)
                .build();
        photoList = new ArrayList<>();

        // The native ad is requested only with a network connection; otherwise the card is set to
        // GONE so it takes no space in the layout.
        if (InterstitialAdManager.isNetworkConnected()) {
            loadNativeAd();
        } else
            nativeAdParent.setVisibility(View.GONE);

    }


    @Override
    protected void onDestroy() {
        try {
            // super.onDestroy runs first, then the interstitial cooldown is cancelled; both sit in
            // one try, so an exception from either is only printed.
            super.onDestroy();
            InterstitialAdManager.cancelCooldown();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds an AdLoader for the unit id in the start_native_ad string and passes a loaded ad to
     * showNativeAd. Video in the ad starts muted, and the request is tagged with the test device
     * id from resources.
     */
    private void loadNativeAd() {
        try {

            AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.start_native_ad));
            // OnUnifiedNativeAdLoadedListener implementation.
            builder.forUnifiedNativeAd(ad -> showNativeAd(ad));
            // Native ad options with muted video
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);
            // The failure handler is empty: on a failed load no ad is shown, nothing is retried
            // and the card keeps its layout content.
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {

                }
            }).build();
            // loadAd returns at once; showNativeAd is called later through the listener registered
            // above.
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(this.getString(R.string.test_device)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Inflates ad_unified_layout with nativeAdParent as parent but not attached, so it gets the
     * card's layout params. The old children are removed before adding, so a new ad replaces the
     * previous one instead of stacking.
     */
    private void showNativeAd(UnifiedNativeAd nativeAppInstallAd) {
        try {
            View adView = LayoutInflater.from(this.getApplicationContext())
                    .inflate(R.layout.ad_unified_layout, nativeAdParent, false);
            // Assets are bound before the view is added to the card.
            bindNativeAdView(nativeAppInstallAd, adView);
            nativeAdParent.removeAllViews();
            nativeAdParent.addView(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Finds the UnifiedNativeAdView inside the inflated layout, registers each asset view with it,
     * fills text, icon and rating from the ad, and hides assets the ad lacks; setNativeAd is
     * called last, after every asset view is registered.
     */
    private void bindNativeAdView(UnifiedNativeAd nativeAd, View view) {
        try {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) view.findViewById(R.id.ad_view);
            RelativeLayout mediaLayout = (RelativeLayout) view.findViewById(R.id.mediaLayout);
            // Set the media view.
            MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);
            // Set other ad assets.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

            // The icon uses INVISIBLE, not GONE, so its space stays in the layout when the ad has
            // no icon.
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.GONE);
            } else {
                adView.getPriceView().setVisibility(View.GONE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.GONE);
            } else {
                adView.getStoreView().setVisibility(View.GONE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            // getStarRating returns a Double; floatValue converts it for RatingBar.setRating, and
            // the bar is shown only when a rating exists.
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.GONE);
            }
            // Resize the media view to the height of the image it shows
            mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(final View parent, View child) {
                    // Only ImageView children are handled; adjustViewBounds lets the image keep
                    // its aspect ratio, so its measured height follows its width.
                    if (child instanceof ImageView) {
                        final ImageView imageView = ((ImageView) child);
                        imageView.setAdjustViewBounds(true);

                        // The resize is posted to mediaLayout so it runs after the next layout
                        // pass; before layout imageView.getHeight returns 0 and the media view
                        // would collapse.
                        mediaLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The cast expects mediaView to sit in a RelativeLayout; any
                                    // exception here, such as from another parent type, is caught
                                    // and printed.
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaView
                                            .getLayoutParams();
                                    // Example: if the image lays out 320 pixels tall, mediaView's
                                    // height is set to 320 and the image's maximum height is
                                    // capped at 320.
                                    layoutParams.height = imageView.getHeight();
                                    mediaView.setLayoutParams(layoutParams);
                                    imageView.setMaxHeight(layoutParams.height);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });
            // setNativeAd ties the ad to the view once all assets are in place, which lets the ads
            // SDK track clicks and impressions for it.
            adView.setNativeAd(nativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Looks up every menu and promotion tile, sets the picker request codes, makes sure the
     * MyImages folder exists, fades in the promotion tiles and wires each tile's click to its
     * handler. It runs from onCreate right after setContentView.
     */
    private void initViews() {

        nativeAdParent = (CardView) findViewById(R.id.nativeParent);


        galleryRequestCode = 2000;
        cameraRequestCode = 3000;
        cameraLayout = (RelativeLayout) findViewById(R.id.lnr_camera);

        galleryLayout = (RelativeLayout) findViewById(R.id.lnr_gallary);

        collectionLayout = (RelativeLayout) findViewById(R.id.lnr_collection);

        rateUsLayout = (RelativeLayout) findViewById(R.id.lnr_rateUs);

        moreLayout = (RelativeLayout) findViewById(R.id.lnr_more);
        socialLayout = (RelativeLayout) findViewById(R.id.lnr_social);
        adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
        pipLayout = (RelativeLayout) findViewById(R.id.pipLayout);
        crazyLayout = (RelativeLayout) findViewById(R.id.crazyLayout);


        File folderPathSdcard;
        // When external storage is mounted, the MyImages folder goes under its root; otherwise it
        // goes under the app's private files directory. Either way mkdirs creates the parent
        // folder as well.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            folderPathSdcard = new File(Environment.getExternalStorageDirectory() + "/Funny Face Photo Editor" + "/MyImages");
            if (!folderPathSdcard.exists()) {
                folderPathSdcard.mkdirs();
            }
        } else {
            folderPathSdcard = new File(getFilesDir() + "/Funny Face Photo Editor" + "/MyImages");
            if (!folderPathSdcard.exists()) {
                folderPathSdcard.mkdirs();
            }
        }

        crazyLayout.setOnClickListener(view -> onCrazyAppClicked(view));

        adLayout.setOnClickListener(view -> onEntertainmentAppClicked(view));
        pipLayout.setOnClickListener(view -> onPipAppClicked(view));


        // The same fade-in Animation object is started on all three tiles, so they fade together;
        // a failure to load it only skips the fade.
        try {
            // Load the animation.
            Animation fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);

            // Start the animation.
            crazyLayout.startAnimation(fadeInAnim);
            pipLayout.startAnimation(fadeInAnim);
            adLayout.startAnimation(fadeInAnim);


        } catch (Exception e) {
            e.printStackTrace();

        }

        // Each tile calls its own handler, which plays the bounce animation before acting.
        cameraLayout.setOnClickListener(view -> onCameraClicked(view));

        galleryLayout.setOnClickListener(view -> onGalleryClicked(view));

        collectionLayout.setOnClickListener(view -> onCollectionClicked(view));

        rateUsLayout.setOnClickListener(view -> onRateUsClicked(view));

        moreLayout.setOnClickListener(view -> onMoreClicked(view));

        socialLayout.setOnClickListener(view -> onSocialClicked(view));


    }


    //calls when user click on social layout
    private void onSocialClicked(View view) {
        // The listener is set right after startAnimation but before the animation ends, so
        // onAnimationEnd still fires on it and opens the social screen.
        socialLayout.startAnimation(bounceAnimation);
        bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                openSocialSafely();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    //opens the social screen, catching any error
    private void openSocialSafely() {
        try {
            openSocialInBackground();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //opens the social screen through the interstitial ad manager
    private void openSocialInBackground() {
        // startImageTabHost is not called here; it is handed to InterstitialAdManager.show as a
        // callback, together with the value 1.
        InterstitialAdManager.show(() -> startImageTabHost(), 1);
    }


    //used to open image tab host
    private void startImageTabHost() {
        startActivity(new Intent(HomeActivity.this, ImageTabHostActivity.class));
    }

    //calls when user click on share button
    private void onShareClicked(View view) {
        // No bounce animation here; the click goes straight to the share chooser.
        shareApp();

    }

    //calls when user click on rate us layout
    private void onRateUsClicked(View view) {
        // Same pattern as the social tile: the store page opens only when the bounce animation
        // ends.
        rateUsLayout.startAnimation(bounceAnimation);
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


    //calls when user click on more layout
    private void onMoreClicked(View view) {
        // The store page in account_play_store_link opens when the bounce ends.
        moreLayout.startAnimation(bounceAnimation);
        bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                openAccountStore();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    //calls when user click on collection layout
    private void onCollectionClicked(View view) {
        // The collection screen opens when the bounce ends, through the same ad-manager route as
        // the social tile.
        collectionLayout.startAnimation(bounceAnimation);
        bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                openCollectionSafely();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    //opens the collection screen, catching any error
    private void openCollectionSafely() {
        try {
            openCollectionInBackground();
        } catch (Exception e) {
            e.printStackTrace();

        }


    }


    //opens the collection screen through the interstitial ad manager
    private void openCollectionInBackground() {
        // startCollectionActivity is handed to InterstitialAdManager.show as a callback, with the
        // value 1, rather than being called here.
        InterstitialAdManager.show(() -> startCollectionActivity(), 1);
    }

    //used to show collection of images created by user
    private void startCollectionActivity() {
        startActivity(new Intent(HomeActivity.this, ListAppFolderFilesActivity.class));
    }


    //calls when user click on gallery layout
    private void onGalleryClicked(View view) {
        // The gallery picker opens when the bounce ends, and its result comes back through
        // imageDisplayCallback.
        galleryLayout.startAnimation(bounceAnimation);
        bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The picker config is rebuilt on every click from the shared theme and options
                // plus a fresh PicassoLoader. GalleryPicker.init runs before openGallery so the
                // new config is in place for this request.
                gallery = new PickerConfig.Builder(getApplicationContext(), imageLoader, themeConfig)
                        .setOptions(galleryConfig)
                        .setLoader(new PicassoLoader(false, true))
                        .build();
                GalleryPicker.init(gallery);
                // Results arrive in imageDisplayCallback, tagged with galleryRequestCode.
                GalleryPicker.openGallery(galleryRequestCode, imageDisplayCallback);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    //calls when user click on camera layout
    private void onCameraClicked(View view) {
        cameraLayout.startAnimation(bounceAnimation);
        bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                launchCameraPicker();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    //used to launch media picker whose result opens the filter screen
    private void launchCameraPicker() {
        // Builds the same picker as the gallery tile, but with this activity as context,
        // cameraRequestCode and filterCallback, so the picked photo opens in FilterActivity; both
        // pickers have the camera enabled.
        try {
            gallery = new PickerConfig.Builder(this, imageLoader, themeConfig)
                    .setOptions(galleryConfig)
                    .setLoader(new PicassoLoader(false, true))
                    .build();
            GalleryPicker.init(gallery);
            GalleryPicker.openGallery(cameraRequestCode, filterCallback);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Receives the camera tile's picker result. On success it routes through
     * InterstitialAdManager.show before opening the filter screen; on failure it shows the
     * picker's message as a short toast.
     */
    private GalleryPicker.Callback filterCallback = new GalleryPicker.Callback() {
        @Override
        public void onSuccess(int requestCode, List<PhotoInfo> photoList) {
            InterstitialAdManager.show(() -> onPhotosSelected(photoList), 1);
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();

        }


        // Copies the picked photos into the activity's photoList and opens FilterActivity with the
        // first photo's path as imageUri and 1 as no. A null list does nothing; an empty list
        // makes get(0) throw, which the catch prints, so no screen opens.
        private void onPhotosSelected(List<PhotoInfo> photoList) {
            if (photoList != null) {
                try {
                    HomeActivity.this.photoList.clear();
                    HomeActivity.this.photoList.addAll(photoList);
                    String uri = HomeActivity.this.photoList.get(0).getPhotoPath();

                    Intent i = new Intent(getApplicationContext(), FilterActivity.class);
                    i.putExtra("imageUri", uri);
                    i.putExtra("no", 1);
                    startActivity(i);

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

        }
    };


    /**
     * Same flow as filterCallback for the gallery tile, except that the first photo opens in
     * ImageDisplayActivity.
     */
    private GalleryPicker.Callback imageDisplayCallback = new GalleryPicker.Callback() {
        @Override
        public void onSuccess(int requestCode, List<PhotoInfo> photoList) {
            InterstitialAdManager.show(() -> onPhotosSelected(photoList), 1);
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();

        }


        // Example: picking one photo leaves photoList with that single entry, and its path becomes
        // the imageUri extra, alongside no set to 1.
        private void onPhotosSelected(List<PhotoInfo> photoList) {
            if (photoList != null) {
                try {
                    HomeActivity.this.photoList.clear();
                    HomeActivity.this.photoList.addAll(photoList);
                    String uri = HomeActivity.this.photoList.get(0).getPhotoPath();

                    Intent i = new Intent(getApplicationContext(), ImageDisplayActivity.class);
                    i.putExtra("imageUri", uri);
                    i.putExtra("no", 1);
                    startActivity(i);

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

        }
    };


    @Override
    public void onBackPressed() {
        try {
            // Back opens RateActivity and finishes this activity, so Home is not left on the back
            // stack behind it.
            startActivity(new Intent(this, RateActivity.class));
            finish();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    //calls when user click on pip app layout
    private void onPipAppClicked(View view) {
        // Opens another app's store page as a VIEW intent; if no app can handle the link, a long
        // toast is shown instead of an uncaught exception.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.pipphoto.photoeffects.photocollage.photoeditor");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            HomeActivity.this.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }


    //calls when user click on crazy app layout
    private void onCrazyAppClicked(View view) {
        // Same handling as the other promotion tiles: a missing handler app produces a toast.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.crazy.instasquare.photo.editor");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            HomeActivity.this.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    //calls when user click on ad layout
    private void onEntertainmentAppClicked(View view) {
        // Same handling as the other promotion tiles: a missing handler app produces a toast.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.photo.entertainment");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            HomeActivity.this.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Opens the page in the app_play_store_link string; only ActivityNotFoundException is caught,
     * and it is printed without any message to the user.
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

    /**
     * Opens the page in the account_play_store_link string; any exception is printed.
     */
    private void openAccountStore() {
        try {
            Intent moreIntent = new Intent(Intent.ACTION_VIEW);
            moreIntent.setData(Uri.parse(getResources().getString(R.string.account_play_store_link)));
            startActivity(moreIntent);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Adds WRITE_EXTERNAL_STORAGE to permissionsNeeded when it is not granted. Returns false only
     * when it is missing and shouldShowRequestPermissionRationale is false, as before the first
     * request; it returns true when granted, when a rationale should be shown, or after an
     * exception.
     */
    private boolean checkWriteStoragePermission(List<String> permissionsNeeded) {
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    return false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return true;
    }


    @Override
    public void onPermissionsGranted(List<String> list) {

    }

    @Override
    public void onPermissionsDenied(List<String> list) {
        // Shown for any denied permission list passed back by PermissionHelper.
        Toast.makeText(getApplicationContext(), "Please allow permission to access camera/storage", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result, whatever its request code, reaches the Facebook callback manager after the
        // default handling.
        callbackManager.onActivityResult(requestCode, resultCode, intent);

    }


    /**
     * Decides between the app's own dialog and a direct system request. Example: on first launch
     * storage is not granted and no rationale is due, so the check returns false, "Write Storage"
     * is added and the dialog is shown.
     */
    private void requestStoragePermissions() {

        try {
            if (!checkWriteStoragePermission(permissionsToRequest)) {
                permissionNames.add("Write Storage");
            }
            if (permissionsToRequest.size() > 0) {
                if (permissionNames.size() > 0) {
                    // With one name the loop starts at 1 and runs zero times, so the message is
                    // just the prefix plus that first name.
                    String message = "You need to grant access to " + permissionNames.get(0);
                    for (int i = 1; i < permissionNames.size(); i++) {
                        message += " for save and edit images";
                    }
                    dialogBuilder = new AlertDialog.Builder(HomeActivity.this);
                    dialogBuilder.setMessage(message);
                    dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK requests every gathered permission with permissionRequestCode
                            // (1), and the answer comes back to onRequestPermissionsResult; Cancel
                            // does nothing, so access stays missing until a later launch asks
                            // again.
                            ActivityCompat.requestPermissions(HomeActivity.this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), permissionRequestCode);
                        }
                    });
                    dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        @SuppressLint("NewApi")
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialogBuilder.show();
                    // Returning here skips the direct request below, so the system prompt appears
                    // only after OK is pressed.
                    return;
                }

                // Reached when a permission is missing but the check returned true, meaning a
                // rationale should be shown; the system request is then made without the app's
                // dialog.
                ActivityCompat.requestPermissions(HomeActivity.this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), permissionRequestCode);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }


    }


    //will share app to all social platform
    private void shareApp() {
        // Shares plain text with the app name as subject and a store link built from
        // getPackageName, so the link always matches this installed package; the chooser lets the
        // user pick the target app.
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hi,\n I found this really cool app on android market " + getString(R.string.funny_face_maker) + ". https://play.google.com/store/apps/details?id=" + this.getPackageName());
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.choose_any)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//end of shareApp


}
