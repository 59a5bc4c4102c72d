/*
 * Drives the image search page of ImageTabHostActivity against a local SearchApiServer, which
 * serves JPEG files written to a temporary folder and counts the queries it gets. Each test writes
 * the files, starts the server and the activity, types queries into the search box, and then polls
 * the main looper until results reach the grid's adapter. The tests cover paging and opening a
 * result, the offline and quota-spent paths, and a second search typed while the first still runs.
 * The server is stopped after every test.
 */
package com.garnomex.funny.face_changer.face.photo.editor.social.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.garnomex.funny.face_changer.face.photo.editor.R;
import com.garnomex.funny.face_changer.face.photo.editor.activity.ImageDisplayActivity;
import com.garnomex.funny.face_changer.face.photo.editor.social.ImageTabHostActivity;
import com.garnomex.stubs.search.SearchApiServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GoogleSearchTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SearchApiServer server;
    private ImageTabHostActivity activity;

    /**
     * Each name becomes an 8x8 JPEG that the server can serve, and quota limits how many queries
     * it answers; layout() runs last because the grid gets no cells until the screen is measured.
     */
    private void start(int quota, String... names) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), name))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        server = new SearchApiServer(folder.getRoot(), quota);
        activity = Robolectric.setupActivity(ImageTabHostActivity.class);
        layout();
    }

    @After
    public void stop() {
        server.stop();
    }

    // Lays the screen out, which also makes the pager add the search page and the grid its cells.
    private void layout() {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    private void search(String query) {
        EditText input = (EditText) activity.findViewById(R.id.userInputEditText);
        input.setText(query);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Each round idles the main looper so that posted work can run, then asks result for a value;
     * null means "not yet", and there are up to 100 rounds 50 ms apart, about five seconds in all.
     */
    private static <T> T poll(Callable<T> result) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = result.call();
            if (value != null) return value;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void typedQueryListsMatchingLinksAndTappedOneOpensInEditor() throws Exception {
        String[] names = new String[14];
        for (int i = 0; i < 12; i++) names[i] = String.format("cat_RED_%02d.jpg", i);
        names[12] = "red_dog.jpg";
        names[13] = "blue_cat.jpg";
        // Only the twelve cat_RED files hold both words of "Red cat", in another case, and the
        // adapter must list exactly those 12, so red_dog and blue_cat, which hold only one word
        // each, are left out.
        start(2, names);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.grid);

        // The empty query must send nothing, so server.queries counts only the page requests of
        // "Red cat".
        search("");
        search("Red cat");
        RecyclerView.Adapter<?> adapter = poll(grid::getAdapter);
        // Two pages (1-10, 11-12) of the 12 matches; the empty query sent nothing.
        assertEquals(12, adapter.getItemCount());
        assertEquals(2, server.queries);

        // Laid out again so that the grid binds holders for the filled adapter; position 10,
        // cat_RED_10, comes from the second page.
        layout();
        grid.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.image).performClick();
        // Moves the main looper's clock on by two seconds so that delayed posts from the tap run
        // before the started activity is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent started = poll(shadowOf(activity)::getNextStartedActivity);
        assertEquals(ImageDisplayActivity.class.getName(), started.getComponent().getClassName());
        // The URL points at the local server's /images path on whatever port it bound, hence the
        // \d+ in the pattern.
        assertTrue(started.getStringExtra("imageUri").matches("http://127\\.0\\.0\\.1:\\d+/images/cat_RED_10\\.jpg"));
        assertEquals(3, started.getIntExtra("no", 0));
    }

    @Test
    public void offlineSearchAsksForInternetAndRefusedOneShowsQuotaText() throws Exception {
        start(1, "cat.jpg");
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        ShadowConnectivityManager connectivity = shadowOf(manager);
        // With no active network the app must treat the device as offline and show a toast instead
        // of querying; the original NetworkInfo is kept so it can be restored below.
        connectivity.setActiveNetworkInfo(null);
        search("cat");
        assertEquals("Please check your internet", ShadowToast.getTextOfLatestToast());

        // Online again, the second page's request finds the quota spent.
        connectivity.setActiveNetworkInfo(network);
        // With quota 1 the first page is answered and the next is refused, so the offline attempt
        // sent nothing and exactly two queries are counted.
        search("cat");
        poll(((RecyclerView) activity.findViewById(R.id.grid))::getAdapter);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.quotaText).getVisibility());
        assertEquals(2, server.queries);
    }

    @Test
    public void searchTypedWhileAnotherRunsShowsOnlyItsOwnLinks() throws Exception {
        String[] names = new String[13];
        for (int i = 0; i < 12; i++) names[i] = String.format("cat_%02d.jpg", i);
        names[12] = "dog.jpg";
        start(4, names);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.grid);
        // Both searches are typed back to back, so the one for dog starts while the cat pages may
        // still be loading.
        search("cat");
        search("dog");
        // Waits until four queries have been counted and the adapter holds a single link; the
        // shared static imageUrls must then begin with dog.jpg, so the late cat results did not
        // overwrite it.
        poll(() -> server.queries == 4 && grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1 ? grid : null);
        assertTrue(GoogleSearch.imageUrls.get(0).endsWith("/images/dog.jpg"));
    }
}
