/*
 * Lists filter preview images, loaded with Glide from the integer ids in filterIds, and marks one
 * chosen filter with a check image. The first view holder created seeds the selection with
 * position 0. Binding shows or hides each check from the selection list. Tapping an image bounces
 * the item's layout, and when the bounce ends the adapter notifies the listener, moves the
 * selection to the tapped position and rebinds the previously selected row. The selection list and
 * the one animation object are shared by all rows.
 */
package com.garnomex.funny.face_changer.face.photo.editor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.garnomex.funny.face_changer.face.photo.editor.R;
import com.garnomex.gpurenderer.ToneCurveFilter;

import java.io.InputStream;
import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter

{
    /**
     * Selected position; clicks keep it to a single entry, and bindItem uses it to show or hide
     * the check.
     */
    private final ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Shared by every row; each click replaces its listener, so the end callback that runs is the
     * latest click's.
     */
    Animation bounceAnimation;
    ArrayList<Integer> filterIds;
    /**
     * Guards createHolder so position 0 is seeded into the selection only for the first holder
     * created.
     */
    int initCount = 0;
    Context context;
    InputStream stream = null;
    ToneCurveFilter renderer;
    private LayoutInflater inflater;
    private FilterListener listener;

    public FilterAdapter(Context context, ArrayList<Integer> filterIds) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_bounce);
        this.filterIds = filterIds;
        renderer = new ToneCurveFilter();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FilterHolder) holder, position);
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the check from the selection list, loads the preview for this position and installs a
     * click handler that keeps this position and holder.
     */
    public void bindItem(final FilterHolder holder, final int position) {

        if (!selectedPositions.contains(position)) {
            holder.doneImage.setVisibility(View.GONE);
        } else {
            holder.doneImage
                    .setVisibility(View.VISIBLE);
        }
        // The Integer from filterIds is handed to Glide, which treats an Integer model as an
        // Android resource id.
        Glide.with(context).load(filterIds.get(position)).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The click is registered on the image, but the bounce plays on the whole item
                // layout.
                holder.layout.startAnimation(bounceAnimation);
                bounceAnimation.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationStart(Animation arg0) {
                    }

                    public void onAnimationRepeat(Animation arg0) {
                    }

                    public void onAnimationEnd(Animation arg0) {
                        try {

                            // The listener runs before the selection is updated.
                            if (listener != null)
                                listener.onItemSelected(position);

                            if (selectedPositions.isEmpty()) {
                                selectedPositions.add(position);
                            } else {
                                // E.g. 0 selected and position 4 tapped: 0 is read, the list
                                // becomes [4], and row 0 is rebound with its check hidden. Tapping
                                // the already selected row rebinds that same row with its check
                                // visible.
                                int selectedPosition = selectedPositions.get(0);
                                selectedPositions.clear();
                                selectedPositions.add(position);
                                notifyItemChanged(selectedPosition);
                            }

                            // The tapped row's check is shown at once instead of waiting for a
                            // rebind.
                            holder.doneImage.setVisibility(View.VISIBLE);
                        } catch (Exception e) {

                            // Exceptions are printed and the rest of this tap is skipped.
                            e.printStackTrace();
                        }
                    }
                });
            }

        });
    }

    @Override
    public int getItemCount() {
        return filterIds.size();
    }

    /**
     * viewType is ignored; all rows use the same layout, inflated without attaching so
     * RecyclerView can add it.
     */
    public FilterHolder createHolder(ViewGroup parent, int viewType) {
        // The first item starts out selected
        if (initCount == 0) {
            selectedPositions.add(0);
            initCount++;
        }
        View view = inflater.inflate(R.layout.filters_recyclerview_item, parent, false);
        return new FilterHolder(view);
    }

    /**
     * Called with the tapped adapter position after the bounce ends.
     */
    public interface FilterListener {
        void onItemSelected(int position);
    }

    /**
     * Holds the preview image, the layout that bounces and the check image.
     */
    public class FilterHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public LinearLayout layout;
        public ImageView doneImage;

        public FilterHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.recyclerImageView);
            layout = (LinearLayout) itemView.findViewById(R.id.artRecyclerItemLayout);
            doneImage = (ImageView) itemView.findViewById(R.id.done_art);
        }
    }

}
