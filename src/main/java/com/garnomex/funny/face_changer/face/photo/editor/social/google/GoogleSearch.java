/*
 * Searches images through the Google Custom Search JSON API and shows the results as a
 * three-column grid of thumbnails. Pressing the keyboard's search action starts an
 * AsyncTaskRunner, but only when a network is up and the text is non-empty. Its background step
 * pulls link values from two result pages, and its UI step hands them to the static imageUrls list
 * and a fresh ImageGridAdapter. The adapter reads that static list by position and loads each
 * entry with Glide into a square cell sized in onCreateView. On tap it plays the shared bounce
 * animation, then goes through InterstitialAdManager to open ImageDisplayActivity.
 */
package com.garnomex.funny.face_changer.face.photo.editor.social.google;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.garnomex.funny.face_changer.face.photo.editor.R;
import com.garnomex.funny.face_changer.face.photo.editor.activity.ImageDisplayActivity;
import com.garnomex.funny.face_changer.face.photo.editor.ads.InterstitialAdManager;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The views must be bound in onCreateView before any search task runs, since the task's pre and
 * post steps touch them directly.
 */
public class GoogleSearch extends Fragment {
    /**
     * Static list read by position in the adapter and the detail intent; it is replaced on every
     * onCreateView and by each search's links when its task ends.
     */
    public static ArrayList<String> imageUrls;
    protected RecyclerView recyclerView;
    EditText searchInput;
    ProgressBar loadingIndicator;
    TextView quotaText;
    Animation bounceAnimation;
    private int imageSize;

    /**
     * Returns false when getActiveNetworkInfo gives null because no network is active, and also
     * when that network is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with no parent; everything after sits in one try, so a failure is only logged
        // and the view is returned with the later fields left unset.
        View view = layoutInflater.inflate(R.layout.fragment_google_search, null);
        try {
            bounceAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_bounce);

            recyclerView = (RecyclerView) view.findViewById(R.id.grid);
            loadingIndicator = (ProgressBar) view.findViewById(R.id.loading);
            quotaText = (TextView) view.findViewById(R.id.quotaText);
            // Each new view starts with an empty static list until a search replaces it.
            imageUrls = new ArrayList<>();
            searchInput = (EditText) view.findViewById(R.id.userInputEditText);
            searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    // Only the keyboard's search action is handled; any other action falls to the
                    // final return false so default handling runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (isNetworkAvailable()) {
                            try {
                                // Empty text starts nothing and leaves the keyboard open, yet the
                                // action is still reported as consumed.
                                if (searchInput.getText().toString().length() > 0) {
                                    // execute runs onPreExecute on this thread right away, so the
                                    // spinner shows and the list is cleared before the keyboard is
                                    // hidden.
                                    new AsyncTaskRunner().execute(searchInput.getText().toString());
                                    View currentView = getActivity().getCurrentFocus();
                                    if (currentView != null) {
                                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
                                        searchInput.clearFocus();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                        } else {
                            // Without a network the keyboard is still dismissed and a toast shown,
                            // and the event falls through to return false.
                            View currentView = getActivity().getCurrentFocus();
                            if (currentView != null) {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
                                searchInput.clearFocus();
                            }
                            Toast.makeText(getActivity().getApplicationContext(), "Please check your internet", Toast.LENGTH_LONG).show();
                        }
                    }
                    return false;
                }
            });

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;
            // A cell side just under a third of the screen width, so three fit in a row: 1080 px
            // wide gives 1080 / 3.05 = 354.09, cast to 354, and 3 × 354 = 1062 leaves 18 px.
            imageSize = (int) (width / 3.05f);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    /**
     * doInBackground always returns null and no progress is published, so onPostExecute works only
     * from foundUrls.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        // Each search keeps its own page start and links, so one typed while another still runs
        // neither skips a page nor mixes its links with the other's.
        String searchStart = "1";
        private final ArrayList<String> foundUrls = new ArrayList<>();

        protected String fetchImageUrls(String... params) {
            HttpURLConnection httpURLConnection = null;
            try {
                // Two passes of ten results each, start 1 then 11, so at most 20 links are
                // gathered.
                for (int i = 0; i < 2; i++) {
                    // The typed text is URL-encoded as UTF-8, so spaces and symbols in it do not
                    // break the query string.
                    URL url = new URL("https://www.googleapis.com/customsearch/v1?key=YOUR_API_KEY" + "&cx=YOUR_SEARCH_ENGINE_ID" +
                            "&q=" + URLEncoder.encode(params[0], "UTF-8") + "&start=" + searchStart + "&num=10&searchType=image&fileType=jpg" +
                            "&imgSize=xxlarge&alt=json");
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.setRequestProperty("Accept", "application/json");

                    //GET Response
                    BufferedReader in = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    String inputLine;
                    // The JSON is scanned line by line, not parsed, so this relies on each "link"
                    // key and its value sharing one line.
                    while ((inputLine = in.readLine()) != null) {
                        if (inputLine.contains("\"link\": \"")) {
                            int startIndex = inputLine.indexOf("\"link\": \"") + "\"link\": \"".length();
                            int endIndex = inputLine.indexOf("\",");
                            String link = inputLine.substring(startIndex, endIndex);
                            foundUrls.add(link);
                        }
                    }
                    in.close();
                    httpURLConnection.disconnect();
                    // Later passes request results 11 to 20.
                    searchStart = "11";
                }
            } catch (FileNotFoundException fne) {
                // A failure on the first pass leaves foundUrls empty; one on the second keeps the
                // first pass's links.
                fne.printStackTrace();
                // showQuotaMessage posts to the UI thread because this runs on the background
                // thread.
                showQuotaMessage();
            } catch (IOException e) {
                e.printStackTrace();
            }
            httpURLConnection.disconnect();
            return null;
        }

        /**
         * Runs on the UI thread from onPostExecute; result is always null and unused.
         */
        protected void showResults(String result) {
            try {
                loadingIndicator.setVisibility(View.GONE);
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                recyclerView.setEnabled(true);
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                // Three columns, matching the width / 3.05 cell size.
                GridLayoutManager gridManager = new GridLayoutManager(getActivity(), 3);
                recyclerView.setLayoutManager(gridManager);
                // The static list now points at this task's own list, so the adapter reads these
                // links by position.
                imageUrls = foundUrls;
                // A new adapter for each search, so the grid is rebuilt from position 0 rather
                // than notified of changes.
                recyclerView.setAdapter(new ImageGridAdapter(getActivity()));
                searchStart = "1";
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(String... params) {
            return fetchImageUrls(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showResults(result);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread that called execute, before the background fetch starts.
            try {
                loadingIndicator.setVisibility(View.VISIBLE);
                recyclerView.setEnabled(false);
                // The grid's list is emptied while the search runs; showResults puts in its links.
                imageUrls.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    public void showQuotaMessage() {
        try {
            // Called from the background fetch, so the view change is posted to the UI thread;
            // nothing in this class hides the quota text again.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    quotaText.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the static imageUrls rather than a list of its own, so reassigning imageUrls changes
     * what every position shows.
     */
    private class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;
        private final RelativeLayout.LayoutParams layoutParams;

        public ImageGridAdapter(Context c) {
            context = c;
            // One square LayoutParams of imageSize per side, created once and set on every cell's
            // root layout.
            layoutParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_grid_image, viewGroup, false);

            return new ImageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            try {
                final ImageViewHolder holder = (ImageViewHolder) viewHolder;
                // Each bind starts a Glide load of the URL at this position into the holder's
                // image; the listener only touches the spinner.
                Glide.with(getActivity()).load(imageUrls.get(position)).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Hidden only on success; returning false lets Glide still set the
                        // drawable on the target.
                        holder.progressBar.setVisibility(ProgressBar.GONE);
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                        // On failure the spinner stays visible and Glide's own error handling goes
                        // on.
                        return false;
                    }


                }).into(holder.thumbnailImage);

                // Set again on each bind, so a recycled holder opens its current position.
                holder.thumbnailImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.thumbnailImage.startAnimation(bounceAnimation);
                        // The one bounceAnimation is shared by every cell and each tap replaces
                        // its listener, so the detail opened belongs to the most recently tapped
                        // cell.
                        bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            private void openImageDetail(int position) {
                                try {
                                    Intent myIntent = new Intent(context, ImageDisplayActivity.class);
                                    // The URL is read at open time, from whatever list imageUrls
                                    // points to then.
                                    myIntent.putExtra("imageUri", imageUrls.get(position));
                                    myIntent.putExtra("no", 3);
                                    myIntent.putExtra("position", position);
                                    context.startActivity(myIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Opening the detail is handed to InterstitialAdManager.show as a
                                // callback rather than called directly.
                                InterstitialAdManager.show(() -> openImageDetail(position),1);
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

        @Override
        public int getItemCount() {
            // Follows the static list, so it is 0 while a search runs after onPreExecute clears
            // it.
            return imageUrls.size();
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnailImage;
            ProgressBar progressBar;
            CardView cardView;
            RelativeLayout rootLayout;

            public ImageViewHolder(View v) {
                super(v);
                cardView = (CardView) v.findViewById(R.id.galleryImage);
                thumbnailImage = (ImageView) v.findViewById(R.id.image);
                progressBar = (ProgressBar) v.findViewById(R.id.progress);
                rootLayout = (RelativeLayout) v.findViewById(R.id.root_relative_layout);
                // Every cell shares the adapter's one square params object, keeping all cells
                // imageSize by imageSize.
                rootLayout.setLayoutParams(layoutParams);
            }

        }

    }


}
