/*
 * Shows a list of bitmaps in a RecyclerView and marks one chosen item with a visible check image.
 * Creating the first view holder seeds the selection with position 0. Binding shows or hides each
 * row's check from the selection list. A tap plays the shared bounce animation, and when it ends
 * the adapter tells the listener, moves the selection to the tapped position and redraws the row
 * that was selected before. The selection list and the single animation object are shared by every
 * row.
 */
package com.garnomex.funny.face_changer.face.photo.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.garnomex.funny.face_changer.face.photo.editor.R;

import java.util.ArrayList;
import java.util.List;

public class BitmapAdapter extends RecyclerView.Adapter {

    /**
     * Holds the selected position; each click clears it and adds one entry, and bindItem reads it
     * to choose the check image's visibility.
     */
    private final ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * One Animation instance shared by all rows; every click replaces its listener, so the end
     * callback that runs belongs to the latest click.
     */
    private final Animation bounceAnimation;
    /**
     * Guards the one-time seeding in createHolder; after the first holder it stays at 1, so
     * position 0 is added only once per adapter.
     */
    int initCount = 0;
    private LayoutInflater inflater;
    private List<Bitmap> bitmaps;

    public BitmapAdapter(Context context, ArrayList<Bitmap> bitmaps) {
        inflater = LayoutInflater.from(context);
        this.bitmaps = bitmaps;
        this.bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_bounce);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BitmapHolder) holder, position);
    }

    private SelectionListener listener;

    public void setSelectionListener(SelectionListener listener){
        this.listener = listener;
    }

    /**
     * Sets the check from the selection list, draws the bitmap at this position and installs a
     * click handler; the handler keeps the position and holder it was bound with.
     */
    public void bindItem(final BitmapHolder holder, final int position) {

        if (!selectedPositions.contains(position)) {
            holder.doneImage.setVisibility(View.GONE);
        } else {
            holder.doneImage
                    .setVisibility(View.VISIBLE);
        }
        final Bitmap bitmap = bitmaps.get(position);
        holder.image.setImageBitmap(bitmap);
        holder.image.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The animation starts before its listener is attached; the end callback fires
                // later, so it still sees this click's position and holder.
                holder.image.startAnimation(bounceAnimation);
                bounceAnimation.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationStart(Animation arg0) {
                    }

                    public void onAnimationRepeat(Animation arg0) {
                    }

                    public void onAnimationEnd(Animation arg0) {
                        try {
                                // The listener is told before the selection list changes, so it
                                // cannot read the new selection here.
                                if (listener != null)
                                    listener.onItemSelected(position);

                                if (selectedPositions.isEmpty()) {
                                    selectedPositions.add(position);
                                } else {
                                    // With one earlier selection, e.g. 0 selected and position 3
                                    // tapped: 0 is read, the list becomes [3], and
                                    // notifyItemChanged(0) rebinds row 0 so its check is hidden.
                                    int selectedPosition = selectedPositions.get(0);
                                    selectedPositions.clear();
                                    selectedPositions.add(position);
                                    notifyItemChanged(selectedPosition);
                                }

                                // The tapped row's check is shown directly rather than through a
                                // rebind.
                                holder.doneImage.setVisibility(View.VISIBLE);
                        } catch (Exception e) {

                            // Any exception is printed and the tap otherwise has no further
                            // effect.
                            e.printStackTrace();
                        }
                    }
                });
            }

        });
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    /**
     * viewType is ignored; every row inflates the same layout without attaching it, leaving
     * RecyclerView to add it to the parent.
     */
    public BitmapHolder createHolder(ViewGroup parent, int viewType) {
        // The first item starts out selected
        if (initCount == 0) {
            selectedPositions.add(0);
            initCount++;
        }
        View view = inflater.inflate(R.layout.recyclerview_item, parent, false);
        return new BitmapHolder(view);
    }

    /**
     * Receives the adapter position of a tapped item once its bounce animation has finished.
     */
    public interface SelectionListener{
        void onItemSelected(int position);
    }

    /**
     * Keeps the bitmap view and the check view; its own onClick is empty, so taps are handled by
     * the image listener set in bindItem.
     */
    public class BitmapHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;
        public ImageView doneImage;

        public BitmapHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.recyclerImageView);
            doneImage = (ImageView) itemView.findViewById(R.id.done_art);
        }

        @Override
        public void onClick(View v) {
        }
    }

}
