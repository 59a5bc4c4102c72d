/*
 * Shows a full-screen sticker picker with two linked controls: a horizontal strip of eleven
 * category icons, and a tabbed pager that holds one fragment per category. Strip index i and page
 * index i mean the same category, so the two arrays and the addFragment order in setupViewPager
 * must keep one shared order. When the user swipes to a page, the adapter's selected-position list
 * is rewritten and the strip scrolls. When the user taps the strip, StickerAdapter calls
 * onStickerSelected, which moves the pager. A banner ad is added only when a network connection is
 * up at creation time.
 */
package com.garnomex.funny.face_changer.face.photo.editor.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.garnomex.funny.face_changer.face.photo.editor.R;
import com.garnomex.funny.face_changer.face.photo.editor.adapter.StickerAdapter;
import com.garnomex.funny.face_changer.face.photo.editor.overlay.EarFragment;
import com.garnomex.funny.face_changer.face.photo.editor.overlay.EmojiFragment;
import com.garnomex.funny.face_changer.face.photo.editor.overlay.EyesFragment;
import com.garnomex.funny.face_changer.face.photo.editor.overlay.LipsFragment;
import com.garnomex.funny.face_changer.face.photo.editor.overlay.LoveFragment;
import com.garnomex.funny.face_changer.face.photo.editor.overlay.MaskFragment;
import com.garnomex.funny.face_changer.face.photo.editor.overlay.MustacheFragment;
import com.garnomex.funny.face_changer.face.photo.editor.overlay.NoseFragment;
import com.garnomex.funny.face_changer.face.photo.editor.overlay.SpecsFragment;
import com.garnomex.funny.face_changer.face.photo.editor.overlay.TextFragment;
import com.garnomex.funny.face_changer.face.photo.editor.overlay.TieFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class Gadgets extends AppCompatActivity implements StickerAdapter.StickerListener {

    /**
     * Strip icons, index-aligned with stickerLabels and with the fragment order in setupViewPager;
     * adding a category means inserting it at the same index in all three places.
     */
    Integer[] stickerIconResIds = new Integer[]{
            R.drawable.ic_emoji, R.drawable.ic_heart, R.drawable.ic_text,
            R.drawable.mask, R.drawable.lips, R.drawable.eye, R.drawable.dadhi,
            R.drawable.goggle0, R.drawable.nose, R.drawable.tie, R.drawable.ear
    };
    String[] stickerLabels = new String[]{"EMOJIS", "LOVE", "TEXT",
            "CAT", "LIPS", "EYES", "MUSTACHE", "SPECS", "NOSE", "TIE", "EARS"};
    /**
     * Filled from stickerIconResIds in onCreate and handed to StickerAdapter together with
     * stickerNames, which has the same length.
     */
    ArrayList<Integer> stickerIcons;
    ArrayList<String> stickerNames;
    RecyclerView stickersRecyclerView;
    /**
     * Holds the adapter's own selection list, fetched again on every page change; the page
     * listener keeps at most one index in it.
     */
    ArrayList<Integer> selectedPositions;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Strip index that was highlighted before the latest page change, starting at 0; if the
     * selection list was empty, it keeps its older value.
     */
    private int previousPosition;

    private Animation bounceAnimation;
    private AppCompatImageView backButton;
    private AdView adView;
    private AdRequest adRequest;
    private LinearLayout bannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The window is made full screen before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gadgets);

        // All setup runs inside one try; if any step throws, the trace is printed and the steps
        // after it never run, so their views and listeners stay unset.
        try {
            // With no connection, bannerContainer, adView and adRequest stay null; nothing else in
            // the class reads them.
            if (isNetworkAvailable()) {
                bannerContainer = (LinearLayout) findViewById(R.id.BannerAd);
                adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(getResources().getString(R.string.ad_banner));
                // The request registers two test-device ids, the second read from a string
                // resource.
                adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").addTestDevice(getResources().getString(R.string.test_device)).build();
                adView.loadAd(adRequest);
                LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // The ad is added at full width and its own height inside the BannerAd container.
                bannerContainer.addView(adView, adParams);
            }

            stickerIcons = new ArrayList<>();
            stickerNames = new ArrayList<>();

            for (Integer stickerIconResId : stickerIconResIds) {
                stickerIcons.add(stickerIconResId);
            }

            for (String stickerLabel : stickerLabels) {
                stickerNames.add(stickerLabel);
            }


            final StickerAdapter adapter = new StickerAdapter(this, stickerIcons, stickerNames);

            stickersRecyclerView = (RecyclerView) findViewById(R.id.stickersRecyclerView);
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            // Tab titles come from TabPagerAdapter.getPageTitle once setupViewPager gives the
            // pager its adapter.
            tabLayout.setupWithViewPager(viewPager);
            backButton = (AppCompatImageView) findViewById(R.id.iv_back);

            bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_bounce);
            setupViewPager(viewPager);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

            stickersRecyclerView.setLayoutManager(layoutManager);
            stickersRecyclerView.setAdapter(adapter);
            // The listener is attached after the adapter, so strip taps reach onStickerSelected.
            adapter.setListener(this);

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float offset, int offsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Worked case: the strip shows 2 and the user swipes to page 3, so
                    // previousPosition becomes 2, the list becomes [3] and item 2 is redrawn.
                    // Because 3 > 2, the strip then scrolls to 4 so the next category shows.
                    // Swiping back to 2 gives previousPosition 3 and a scroll to 1.
                    selectedPositions = adapter.getSelectedPositions();

                    if(selectedPositions.isEmpty()){
                        selectedPositions.add(position);
                    }else{
                        previousPosition = selectedPositions.get(0);
                        selectedPositions.clear();
                        selectedPositions.add(position);

                        // Only the old item is refreshed here; the new highlight is drawn by the
                        // full refresh at the end.
                        adapter.notifyItemChanged(previousPosition);
                    }

                    viewPager.setCurrentItem(position, true);
                    // Scroll the sticker strip so the neighbouring item in the direction of travel is visible
                    if (position > previousPosition) {
                        stickersRecyclerView.smoothScrollToPosition(position + 1);
                    }
                    else if(position >= 1){
                        stickersRecyclerView.smoothScrollToPosition(position - 1);
                    }

                    // Rebinds every strip item so the item at the new selected position is drawn
                    // as selected.
                    adapter.notifyDataSetChanged();
                }
            });

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The call order fixes the page indices 0 to 10 that strip positions map to; these title
     * strings, not stickerLabels, are what the tabs show.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new EmojiFragment(), "Emojis");
        adapter.addFragment(new LoveFragment(), "Love");
        adapter.addFragment(new TextFragment(), "Text");
        adapter.addFragment(new MaskFragment(), "Cat");
        adapter.addFragment(new LipsFragment(), "Lips");
        adapter.addFragment(new EyesFragment(), "Eyes");
        adapter.addFragment(new MustacheFragment(), "Mustache");
        adapter.addFragment(new SpecsFragment(), "Specs");
        adapter.addFragment(new NoseFragment(), "Nose");
        adapter.addFragment(new TieFragment(), "Tie");
        adapter.addFragment(new EarFragment(), "Ear");
        viewPager.setAdapter(adapter);
    }

    /**
     * Exceptions from the superclass resume are printed rather than passed on.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * StickerAdapter calls this with the tapped index and the one selected before it. Example: a
     * tap on 5 after 2 moves the pager to page 5, which also fires onPageSelected, and scrolls the
     * strip to 6.
     */
    @Override
    public void onStickerSelected(int position, int previousSelection) {
        // Uses a smooth page change so the pager animates to the tapped category.
        viewPager.setCurrentItem(position, true);

        if (position > previousSelection) {
            stickersRecyclerView.smoothScrollToPosition(position + 1);
        }
        else {
            // With position at 0 there is no item to its left, so the method returns before asking
            // for index -1.
            if(position < 1)
                return;
            stickersRecyclerView.smoothScrollToPosition(position - 1);
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists where index i of each describes page i;
     * every addFragment call must happen before the adapter is given to the pager.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance stored by addFragment instead of building a new one; an index
            // at or past getCount throws IndexOutOfBoundsException.
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            // The page count equals the number of addFragment calls, eleven in setupViewPager.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Index-aligned with fragments, because addFragment appends to both lists together.
            return titles.get(position);
        }
    }

}
