/*
 * Builds the list of saved files once in onCreate, then shares that one list between the grid
 * adapter and the result handler. The adapter reads the activity's files field directly rather
 * than keeping its own copy, so a removal made in onActivityResult shows as soon as the adapter is
 * notified. A tap runs in a fixed order: the shared bounce animation plays first, and only when it
 * ends does the viewer start for a result. That launch carries both the file's path and its
 * position.
 */
package com.garnomex.funny.face_changer.face.photo.editor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garnomex.funny.face_changer.face.photo.editor.R;
import com.garnomex.funny.face_changer.face.photo.editor.utils.SnackbarHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The collection: every JPEG saved in the app folder, newest first, in a grid. A tapped image
 * opens in ViewCollectionFileActivity, and a deletion reported back removes it from the grid.
 */
public class ListAppFolderFilesActivity extends AppCompatActivity {

    /**
     * Ties onActivityResult to the viewer launched from a cell, so results from any other request
     * are ignored.
     */
    private static final int viewFileRequestCode = 1;
    /**
     * Positions in this list are grid positions. The adapter reads entries and size from it, and
     * onActivityResult removes from it by index.
     */
    private ArrayList<File> files;
    private RecyclerView collectionRecycler;
    private CollectionAdapter adapter;
    private AppCompatImageView backButton;
    /**
     * One animation instance serves every cell, and its listener is replaced on each tap.
     */
    private Animation bounceAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hides the status bar for this screen, as the other screens here do.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_app_folder_files);

        try {
            bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_bounce);
            backButton = (AppCompatImageView) findViewById(R.id.iv_back);
            collectionRecycler = (RecyclerView) findViewById(R.id.collectionRecycler);
            // Three images per row.
            collectionRecycler.setLayoutManager(new GridLayoutManager(this, 3));
            // The list must exist before the adapter is set, since getItemCount reads files.size()
            // as soon as the grid lays out.
            files = listSavedImages();
            adapter = new CollectionAdapter();
            collectionRecycler.setAdapter(adapter);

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
     * The JPEGs in the folder both save screens write to, the most recently modified first. A
     * missing folder gives an empty list.
     */
    private ArrayList<File> listSavedImages() {
        ArrayList<File> images = new ArrayList<>();
        // listFiles returns null when the folder is missing, is not a directory, or cannot be
        // read, which is why the null check follows.
        File[] folderFiles = new File(Environment.getExternalStorageDirectory(), SnackbarHelper.appName).listFiles();
        if (folderFiles != null) {
            for (File file : folderFiles) {
                // The match ignores case, so IMG.JPG and a.jpg both pass, while a.jpeg and a.png
                // do not.
                if (file.getName().toLowerCase().endsWith(".jpg")) {
                    images.add(file);
                }
            }
        }
        // Sorts newest first: files modified at 200 and 100 come out as 200, then 100. Files with
        // equal times keep their listing order, since Collections.sort is stable.
        Collections.sort(images, (first, second) -> Long.compare(second.lastModified(), first.lastModified()));
        return images;
    }

    /**
     * ViewCollectionFileActivity answers RESULT_OK with the grid position of a deleted image in
     * "pos"; leaving it any other way changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A cancelled viewer returns RESULT_CANCELED and leaves the list untouched.
            if (requestCode == viewFileRequestCode && resultCode == RESULT_OK) {
                // remove(int) removes by index, so the returned position must still match this
                // list. For example, pos 2 of [a, b, c, d] leaves [a, b, d].
                files.remove(data.getIntExtra("pos", 0));
                // Rebinding every cell keeps each click listener's position current.
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the activity's live files list rather than a copy, so changes to the list appear after
     * a notify call.
     */
    private class CollectionAdapter extends RecyclerView.Adapter<CollectionHolder> {

        @Override
        public CollectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the cell to itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_image, parent, false);
            return new CollectionHolder(view);
        }

        @Override
        public void onBindViewHolder(final CollectionHolder holder, final int position) {
            // Glide decodes the file in the background and sizes it to the cell's ImageView.
            Glide.with(ListAppFolderFilesActivity.this).load(files.get(position)).into(holder.image);
            // The listener captures the position at bind time. It stays correct only because every
            // removal rebinds all cells.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bounce gives tap feedback, and the viewer waits for it to end.
                    holder.image.startAnimation(bounceAnimation);
                    // The animation is shared by all cells, so the last tapped one opens.
                    bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            try {
                                // Passes the viewer the path to display and the position it hands
                                // back as pos after a deletion.
                                Intent intent = new Intent(ListAppFolderFilesActivity.this, ViewCollectionFileActivity.class);
                                intent.putExtra("path", files.get(position).getAbsolutePath());
                                intent.putExtra("position", position);
                                // Started for a result so that onActivityResult learns of a
                                // deletion.
                                startActivityForResult(intent, viewFileRequestCode);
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

        @Override
        public int getItemCount() {
            // The grid's size follows the list, so it shrinks after each removal.
            return files.size();
        }
    }

    /**
     * Caches the cell's ImageView so that binding does not call findViewById each time.
     */
    private static class CollectionHolder extends RecyclerView.ViewHolder {
        ImageView image;

        CollectionHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.collectionImage);
        }
    }
}
