/*
 * Drives the Gadgets sticker screen under Robolectric. It checks that its TabLayout, ViewPager and
 * RecyclerView strip follow each other in both directions, then taps the first heart cell and
 * reads the result the screen finishes with. Each action is followed by idle(), shared from
 * ImageDisplayActivityTest, so posted callbacks have run before the asserts.
 */
package com.garnomex.funny.face_changer.face.photo.editor.activity;

import static com.garnomex.funny.face_changer.face.photo.editor.activity.ImageDisplayActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.garnomex.funny.face_changer.face.photo.editor.R;
import com.garnomex.funny.face_changer.face.photo.editor.adapter.StickerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GadgetsTest {

    @Test
    public void tabsAndStripStayInStepAndTappedStickerComesBack() {
        Gadgets gadgets = Robolectric.buildActivity(Gadgets.class).setup().get();
        ViewPager pager = (ViewPager) gadgets.findViewById(R.id.viewpager);
        RecyclerView strip = (RecyclerView) gadgets.findViewById(R.id.stickersRecyclerView);
        TabLayout tabs = (TabLayout) gadgets.findViewById(R.id.tabs);
        // Eleven tabs are expected, so the indexes 3 and 1 used below stay in range.
        assertEquals(11, tabs.getTabCount());

        // a tab marks the strip item of its page
        tabs.getTabAt(3).select();
        idle();
        assertEquals(3, pager.getCurrentItem());
        // The selection is compared with a one-element list, so selecting position 3 must also
        // leave no other position marked.
        assertEquals(Collections.singletonList(3), ((StickerAdapter) strip.getAdapter()).getSelectedPositions());

        // a strip item turns the pager and the tabs
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.stickersTopLayout).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());

        GridView hearts = (GridView) pager.findViewById(R.id.loveGrid);
        hearts.getChildAt(0).findViewById(R.id.imagerow).performClick();
        idle();
        assertTrue(gadgets.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gadgets).getResultCode());
        // The result carries the drawable under wall_id and 13 under index1;
        // ImageDisplayActivityTest feeds these same two extras back to the editor.
        assertEquals(R.drawable.heart1, shadowOf(gadgets).getResultIntent().getIntExtra("wall_id", 0));
        assertEquals(13, shadowOf(gadgets).getResultIntent().getIntExtra("index1", 0));
    }
}
