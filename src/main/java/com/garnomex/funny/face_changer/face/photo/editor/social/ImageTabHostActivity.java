/*
 * Builds a tabbed screen from a ViewPager and a TabLayout. A Gadgets.TabPagerAdapter holds a
 * single GoogleSearch fragment titled "Google", and the tab strip takes its tabs from the
 * adapter's page titles. The back arrow finishes the activity.
 */
package com.garnomex.funny.face_changer.face.photo.editor.social;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.WindowManager;

import com.garnomex.funny.face_changer.face.photo.editor.R;
import com.garnomex.funny.face_changer.face.photo.editor.activity.Gadgets;
import com.garnomex.funny.face_changer.face.photo.editor.social.google.GoogleSearch;


/**
 * The social tile's screen: tabs over a pager whose only page is the image search, held the
 * way Gadgets holds its sticker pages.
 */
public class ImageTabHostActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private AppCompatImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_tab_host);

        try {
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            backButton = (AppCompatImageView) findViewById(R.id.iv_back);

            // Pages are added before the adapter is set on the pager, so the pager has its page
            // from the start.
            Gadgets.TabPagerAdapter adapter = new Gadgets.TabPagerAdapter(getSupportFragmentManager());
            adapter.addFragment(new GoogleSearch(), "Google");
            viewPager.setAdapter(adapter);
            // Called after setAdapter, because the TabLayout builds its tabs from the pager's
            // adapter and page titles.
            tabLayout.setupWithViewPager(viewPager);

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
}
