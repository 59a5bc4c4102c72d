/*
 * Fragment that shows a grid of sixteen emoji drawables. onCreateView inflates its layout, loads a
 * bounce animation into a field, copies the ids into a list and binds them to the grid through an
 * IconPickerAdapter. Any exception inside the setup block is printed rather than rethrown, and the
 * view is returned either way.
 */
package com.garnomex.funny.face_changer.face.photo.editor.overlay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;

import com.garnomex.funny.face_changer.face.photo.editor.R;
import com.garnomex.funny.face_changer.face.photo.editor.adapter.IconPickerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EmojiFragment extends Fragment {

    GridView gridView;
    List<Integer> emojiList;
    Animation bounceAnimation;

    Integer[] emojiIds = {R.drawable.emoji1, R.drawable.emoji2, R.drawable.emoji3, R.drawable.emoji4, R.drawable.emoji5, R.drawable.emoji6, R.drawable.emoji7, R.drawable.emoji8, R.drawable.emoji9, R.drawable.emoji10, R.drawable.emoji11, R.drawable.emoji12, R.drawable.emoji13, R.drawable.emoji14, R.drawable.emoji15, R.drawable.emoji16};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with no parent, so container does not supply the root's layout params.
        View v = inflater.inflate(R.layout.fragment_emoji, null);
        try {
            // This load is inside the same try as the grid setup, so if it throws, the grid is
            // left with no adapter.
            bounceAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_bounce);
            emojiList = new ArrayList<>();
            // The list is rebuilt on each onCreateView call, holding the ids in array order.
            for (Integer id : emojiIds) {
                emojiList.add(id);
            }
            gridView = (GridView) v.findViewById(R.id.emojiGrid);
            gridView.setAdapter(new IconPickerAdapter(getActivity(), emojiList));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
}
