/*
 * Shows drawable resource ids as images, using the toolsfinal ViewHolderAdapter base for data and
 * inflation. Tapping an icon bounces it, and when the bounce ends the hosting activity returns
 * RESULT_OK with the tapped id in the result intent and then finishes. No selection state is kept;
 * a completed tap ends the picker.
 */
package com.garnomex.funny.face_changer.face.photo.editor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.finalteam.toolsfinal.adapter.ViewHolderAdapter;
import com.garnomex.funny.face_changer.face.photo.editor.R;

import java.util.List;

public class IconPickerAdapter extends ViewHolderAdapter {

    /**
     * One animation shared by all icons; each click replaces its listener, so the latest click's
     * result is the one delivered.
     */
    private final Animation bounceAnimation;
    /**
     * The activity that receives the result and is finished after a tap.
     */
    private Activity activity;

    public IconPickerAdapter(Activity mActivity, List<Integer> items) {
        super(mActivity, items);
        this.bounceAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_bounce);
        activity = mActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem((IconHolder) holder, position);
    }

    public void bindItem(IconHolder holder, final int position) {

        // The item is cast to Integer, matching the List<Integer> the constructor was given.
        final Integer icon = (Integer) getDatas().get(position);
        // The id is used as a drawable resource.
        holder.image.setImageResource(icon);
        holder.image.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                holder.image.startAnimation(bounceAnimation);
                bounceAnimation.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationStart(Animation arg0) {
                    }

                    public void onAnimationRepeat(Animation arg0) {
                    }

                    public void onAnimationEnd(Animation arg0) {
                        Intent returnIntent = new Intent();
                        // The result carries the icon id under "wall_id" and a fixed 13 under
                        // "index1" for the caller to read.
                        returnIntent.putExtra("wall_id", icon);
                        returnIntent.putExtra("index1", 13);
                        activity.setResult(Activity.RESULT_OK, returnIntent);
                        // Finishing closes the picker, so the result set above is what the calling
                        // activity receives.
                        activity.finish();
                    }
                });
            }

        });
    }

    /**
     * viewType is ignored; every icon uses the row layout through the base class's inflate helper.
     */
    public IconHolder createHolder(ViewGroup parent, int viewType) {
        final View view = inflate(R.layout.row, parent);
        return new IconHolder(view);
    }

    /**
     * Keeps the item view and the icon image for bindItem.
     */
    static class IconHolder extends ViewHolderAdapter.ViewHolder {
        View itemView;
        ImageView image;

        public IconHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            image = (ImageView) itemView.findViewById(R.id.imagerow);

        }
    }

}
