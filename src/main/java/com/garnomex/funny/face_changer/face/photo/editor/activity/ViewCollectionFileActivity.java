/*
 * Shows one saved image full screen with a native ad card and two buttons, delete and share, each
 * acting only after a shared bounce animation ends. initViews reads the image path and list
 * position from the launching intent and shows the share ad that the NativeAdManager singleton has
 * preloaded. If none is ready and a network is up, it requests one itself, then wires the buttons.
 * Deleting removes the file and finishes with RESULT_OK and the position under "pos". Sharing
 * sends the file through a chooser with a URI from getShareUri, and bindAdView fills the ad layout
 * for both the preloaded and the freshly loaded ad.
 */
package com.garnomex.funny.face_changer.face.photo.editor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.MenuItem;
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

import com.bumptech.glide.Glide;
import com.garnomex.funny.face_changer.face.photo.editor.R;
import com.garnomex.funny.face_changer.face.photo.editor.ads.NativeAdManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;

public class ViewCollectionFileActivity extends AppCompatActivity {

    
    /**
     * Built from the "path" extra in initViews; delete and share both act on this file.
     */
    public File file;
    /**
     * Index from the "position" extra, 0 when absent; it is only echoed back in the delete result.
     */
    private int position;
    private String filePath;
    /**
     * One Animation instance shared by both buttons; each click replaces its listener, so the
     * action run at its end belongs to the button tapped last.
     */
    private Animation bounceAnimation;
    /**
     * The ad from NativeAdManager, null when none had loaded yet; an ad this screen loads itself
     * is shown but never stored here.
     */
    private UnifiedNativeAd nativeAd;
    private CardView adContainer;

    /**
     * Callback target of loadNativeAd. It inflates the ad layout with adContainer as parent for
     * layout params only, binds it, then swaps it in as the card's only child, so a second
     * delivered ad replaces the first. Failures are only logged and the card keeps what it had.
     */
    private void showNativeAd(final UnifiedNativeAd nativeAd) {
        try {
            final View unifiedRootView = LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.ad_unified_layout, adContainer, false);
            bindAdView(nativeAd, unifiedRootView);
            adContainer.removeAllViews();
            adContainer.addView(unifiedRootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each asset view is registered with the UnifiedNativeAdView before setNativeAd so the SDK can
     * track clicks and impressions on them. Null optional assets get their views hidden. Static, as
     * it uses no state of this screen, so ImageDisplayActivity binds its ad through it too.
     */
    static void bindAdView(UnifiedNativeAd nativeAd, View adView) {
        try {
            final UnifiedNativeAdView adViewParent = (UnifiedNativeAdView) adView.findViewById(R.id.ad_view);
            final RelativeLayout mediaLayout = (RelativeLayout) adView.findViewById(R.id.mediaLayout);
            final MediaView mediaView = (MediaView) adViewParent.findViewById(R.id.ad_media);
            adViewParent.setMediaView(mediaView);
            adViewParent.setHeadlineView(adViewParent.findViewById(R.id.ad_headline));
            adViewParent.setBodyView(adViewParent.findViewById(R.id.ad_body));
            adViewParent.setCallToActionView(adViewParent.findViewById(R.id.ad_call_to_action));
            adViewParent.setIconView(adViewParent.findViewById(R.id.ad_icon));
            adViewParent.setPriceView(adViewParent.findViewById(R.id.ad_price));
            adViewParent.setStarRatingView(adViewParent.findViewById(R.id.ad_stars));
            adViewParent.setStoreView(adViewParent.findViewById(R.id.ad_store));
            adViewParent.setAdvertiserView(adViewParent.findViewById(R.id.ad_advertiser));
            // These three share one try, so an exception in one of them skips the rest of the
            // three but not the icon, rating and media steps below.
            try {
                ((TextView) adViewParent.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) adViewParent.getBodyView()).setText(nativeAd.getBody());
                ((Button) adViewParent.getCallToActionView()).setText(nativeAd.getCallToAction());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // INVISIBLE rather than GONE keeps the icon's space in the layout when the ad has no
            // icon.
            NativeAd.Image icon = nativeAd.getIcon();
            if (icon == null) {
                adViewParent.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adViewParent.getIconView()).setImageDrawable(icon.getDrawable());
                adViewParent.getIconView().setVisibility(View.VISIBLE);
            }
            if (nativeAd.getPrice() == null) {
                adViewParent.getPriceView().setVisibility(View.GONE);
            } else {
                adViewParent.getPriceView().setVisibility(View.GONE);
                ((TextView) adViewParent.getPriceView()).setText(nativeAd.getPrice());
            }
            if (nativeAd.getStore() == null) {
                adViewParent.getStoreView().setVisibility(View.GONE);
            } else {
                adViewParent.getStoreView().setVisibility(View.GONE);
                ((TextView) adViewParent.getStoreView()).setText(nativeAd.getStore());
            }
            if (nativeAd.getStarRating() == null) {
                adViewParent.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adViewParent.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adViewParent.getStarRatingView().setVisibility(View.VISIBLE);
            }
            if (nativeAd.getAdvertiser() == null) {
                adViewParent.getAdvertiserView().setVisibility(View.GONE);
            } else {
                ((TextView) adViewParent.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adViewParent.getAdvertiserView().setVisibility(View.GONE);
            }
            // The SDK adds its own image child to the MediaView. Posting defers sizing until that
            // child has been laid out, so getHeight returns its measured size, and the MediaView
            // is then made exactly that tall. For example, a child measured at 540 px sets both
            // the MediaView height and the image's max height to 540 px. Children that are not
            // ImageViews keep the layout's size.
            mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, final View child) {
                    if (child instanceof ImageView) {
                        final ImageView childImage = (ImageView) child;
                        childImage.setAdjustViewBounds(true);
                        mediaLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
                                    lp.height = childImage.getHeight();
                                    mediaView.setLayoutParams(lp);
                                    childImage.setMaxHeight(lp.height);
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
            adViewParent.setNativeAd(nativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void initViews() {
        // getStringExtra returns null when "path" is missing, and new File(null) then throws
        // NullPointerException, so the launching intent must carry it.
        filePath = getIntent().getStringExtra("path");
        position = getIntent().getIntExtra("position", 0);
        file = new File(filePath);

        // The manager returns the same ad object to every caller until it loads another one.
        nativeAd = NativeAdManager.getInstance().getShareAd();
        adContainer = (CardView) findViewById(R.id.nativeParent);
        if (nativeAd != null) {
            try {
                final View unifiedRootView = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.ad_unified_layout, adContainer, false);
                bindAdView(nativeAd, unifiedRootView);
                adContainer.removeAllViews();
                adContainer.addView(unifiedRootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a preloaded ad, a fresh request is made only when a network is connected;
            // offline the card is hidden and this screen never shows it again.
            if (isNetworkAvailable())
                loadNativeAd();
            else
                adContainer.setVisibility(View.GONE);
        }
        bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_bounce);
        final RelativeLayout deleteLayout = (RelativeLayout) findViewById(R.id.deleteLayout);
        final RelativeLayout shareLayout = (RelativeLayout) findViewById(R.id.shareLayout);
        ImageView shrImgIv = (ImageView) findViewById(R.id.iv_image);
        // Glide loads the file path asynchronously into the preview.
        Glide.with(this).load(filePath).into(shrImgIv);
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteLayout.startAnimation(bounceAnimation);
                // The listener is attached right after the bounce starts and before it can end, so
                // the dialog appears only once the animation finishes.
                bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation anim) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        AlertDialog.Builder builder;
                        // From Lollipop the builder gets the Material alert theme; older versions
                        // use the default dialog theme.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            builder = new AlertDialog.Builder(ViewCollectionFileActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                        } else {
                            builder = new AlertDialog.Builder(ViewCollectionFileActivity.this);
                        }
                        // Not cancelable, so Back and outside taps do not dismiss it; only yes or
                        // no close the dialog.
                        builder.setTitle("Delete image??").setMessage("Are you sure you want to delete this image?").setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The result is set and the screen finished whether or not
                                        // the file existed.
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                        // RESULT_OK with the "pos" extra carries the received
                                        // position back to an activity that started this one for a
                                        // result.
                                        Intent i = new Intent();
                                        i.putExtra("pos", position);
                                        setResult(RESULT_OK, i);
                                        dialog.cancel();
                                        finish();
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                }).setIcon(android.R.drawable.ic_dialog_alert).show();
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }
                });
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareLayout.startAnimation(bounceAnimation);
                bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Uri uri = getShareUri();
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("image/*");
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "See This Cool Android App");
                        sharingIntent.putExtra(
                                Intent.EXTRA_TEXT, "Hi,\n I found this really cool app on android market "
                                        + getString(R.string.funny_face_maker) + ". https://play.google.com/store/apps/details?id="
                                        + getPackageName());
                        startActivity(Intent.createChooser(sharingIntent, "Share Via"));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });
    }

    private Uri getShareUri() {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(ViewCollectionFileActivity.this
                    , getString(R.string.file_provider_authority), file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline
     * here.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Requests one share-slot native ad with video muted; on success showNativeAd puts it in the
     * card. The failure listener is empty, so on failure the card stays as it is and no retry is
     * made. Exceptions while building are only logged.
     */
    private void loadNativeAd() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.share_page_native_ad));
            builder.forUnifiedNativeAd(unifiedNativeAd -> showNativeAd(unifiedNativeAd));
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

            builder.withNativeAdOptions(adOptions);
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The fullscreen flag is put on the window before the content view is created.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_collection);
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                // Finishing here without setResult makes the caller receive RESULT_CANCELED; super
                // is still called afterwards.
                case android.R.id.home:
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onOptionsItemSelected(item);
    }
}
