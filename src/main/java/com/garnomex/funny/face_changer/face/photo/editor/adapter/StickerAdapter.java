/*
 * Shows sticker category tabs, each with an image resource and a text label taken from two
 * parallel lists, and marks one selected tab with a visible card. The first view holder created
 * seeds the selection with position 0. Binding shows or hides each card from the selection list.
 * Tapping a tab bounces it; when the bounce ends the adapter moves the selection, rebinds the old
 * tab, and then passes the new and previous positions to the listener. The selection list can also
 * be read through getSelectedPositions.
 */
package com.garnomex.funny.face_changer.face.photo.editor.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnomex.funny.face_changer.face.photo.editor.R;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter {

    /**
     * Selected tab position; taps keep it to one entry, and bindItem reads it to decide card
     * visibility.
     */
    private final ArrayList<Integer> selectedPositions = new ArrayList<>();
    Animation bounceAnimation;
    /**
     * Item count comes from imageResIds, and bindItem reads labels at the same index, so labels
     * needs at least as many entries.
     */
    ArrayList<Integer> imageResIds;
    ArrayList<String> labels;
    int initCount = 0;
    /**
     * Written only when a selection existed at tap time; otherwise it keeps its last value (0 at
     * first) and that value is passed to the listener.
     */
    int previousSelection;
    Context context;
    private LayoutInflater inflater;
    private StickerListener listener;

    public StickerAdapter(Context context, ArrayList<Integer> imageResIds, ArrayList<String> labels) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_bounce);
        this.imageResIds = imageResIds;
        this.labels = labels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Returns the adapter's own list, so changes by the caller affect which cards later bindings
     * show.
     */
    public ArrayList<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((StickerHolder) holder, position);
    }

    public void setListener(StickerListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the card if this position is selected, sets image and label, and installs a click
     * handler on the tab layout that keeps this position and holder.
     */
    public void bindItem(final StickerHolder holder, final int position) {

        if (!selectedPositions.contains(position)) {
            holder.card.setVisibility(View.GONE);
        } else {
            holder.card
                    .setVisibility(View.VISIBLE);
        }
        holder.image.setImageResource(imageResIds.get(position));
        holder.label.setText(labels.get(position));

        holder.layout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                holder.layout.startAnimation(bounceAnimation);
                // The shared animation's listener is replaced on each tap, so only the latest
                // tap's end callback runs.
                bounceAnimation.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationStart(Animation arg0) {
                    }

                    public void onAnimationRepeat(Animation arg0) {
                    }

                    public void onAnimationEnd(Animation arg0) {
                        try {
                            if (selectedPositions.isEmpty()) {
                                selectedPositions.add(position);
                            } else {
                                // E.g. tab 2 selected and tab 5 tapped: previousSelection becomes
                                // 2, the list becomes [5], tab 2 rebinds with its card hidden, and
                                // the listener gets (5, 2). Tapping tab 5 again gives (5, 5).
                                previousSelection = selectedPositions.get(0);
                                selectedPositions.clear();
                                selectedPositions.add(position);
                                notifyItemChanged(previousSelection);
                            }

                            // The listener runs after the selection update, so the selection list
                            // already holds the new position.
                            if (listener != null)
                                listener.onStickerSelected(position,previousSelection);

                            // The tapped tab's card is shown directly rather than through a
                            // rebind.
                            holder.card.setVisibility(View.VISIBLE);
                        } catch (Exception e) {

                            // Exceptions are printed and the remaining steps of this tap are
                            // skipped.
                            e.printStackTrace();
                        }
                    }
                });
            }

        });
    }

    @Override
    public int getItemCount() {
        return imageResIds.size();
    }

    /**
     * viewType is ignored; all tabs use the stickers_tab layout, inflated without attaching so
     * RecyclerView can add it.
     */
    public StickerHolder createHolder(ViewGroup parent, int viewType) {
        // The first item starts out selected
        if (initCount == 0) {
            selectedPositions.add(0);
            initCount++;
        }
        View view = inflater.inflate(R.layout.stickers_tab, parent, false);
        return new StickerHolder(view);
    }

    /**
     * Receives the newly selected position and the one selected before it.
     */
    public interface StickerListener {
        void onStickerSelected(int position, int previousSelection);
    }

    /**
     * Holds the tappable layout, the image, the label and the card that marks selection.
     */
    public class StickerHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public LinearLayout layout;
        public TextView label;
        public CardView card;

        public StickerHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.stickersTopLayout);
            image = (ImageView) itemView.findViewById(R.id.stickerImageView);
            label = (TextView) itemView.findViewById(R.id.stickerText);
            card = (CardView) itemView.findViewById(R.id.stickerTabCardView);

        }
    }
}
