/*
 * Fragment offering twenty-three drawables, changer5 through changer27, in a grid. onCreateView
 * inflates the eyes layout, turns the id array into a fresh list and hands it to an
 * IconPickerAdapter set on the eyesGrid view. Errors during that setup are printed and swallowed,
 * so the caller always gets the inflated view, even if the grid was never bound.
 */
package com.garnomex.funny.face_changer.face.photo.editor.overlay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.garnomex.funny.face_changer.face.photo.editor.R;
import com.garnomex.funny.face_changer.face.photo.editor.adapter.IconPickerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EyesFragment extends Fragment {

    GridView gridView;
    List<Integer> eyeList;
    /**
     * The ids start at changer5, not changer1; the list passed to the adapter holds them in this
     * order.
     */
    Integer[] eyeIds = {R.drawable.changer5, R.drawable.changer6, R.drawable.changer7, R.drawable.changer8, R.drawable.changer9,
            R.drawable.changer10, R.drawable.changer11, R.drawable.changer12, R.drawable.changer13, R.drawable.changer14,
            R.drawable.changer15, R.drawable.changer16, R.drawable.changer17, R.drawable.changer18, R.drawable.changer19,
            R.drawable.changer20, R.drawable.changer21, R.drawable.changer22, R.drawable.changer23, R.drawable.changer24,
            R.drawable.changer25, R.drawable.changer26, R.drawable.changer27};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A null root means container is not used to size the inflated layout.
        View v = inflater.inflate(R.layout.fragment_eyes, null);
        try {
            eyeList = new ArrayList<>();
            for (Integer id : eyeIds) {
                eyeList.add(id);
            }
            gridView = (GridView) v.findViewById(R.id.eyesGrid);
            // If the grid id is not in this layout, findViewById returns null and this call
            // throws, which the catch below absorbs.
            gridView.setAdapter(new IconPickerAdapter(getActivity(), eyeList));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
}
