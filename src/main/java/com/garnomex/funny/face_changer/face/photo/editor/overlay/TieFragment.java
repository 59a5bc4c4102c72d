/*
 * Shows a grid of thirteen tie overlay drawables for the user to pick from. onCreateView inflates
 * the layout, copies tieIds into imageList in array order, and attaches an IconPickerAdapter over
 * that list to tieGrid.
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

public class TieFragment extends Fragment {

    GridView gridView;
    List<Integer> imageList;

    /**
     * Grid positions follow this order, not the numbers in the names, so position 6 holds tie10.
     */
    Integer[] tieIds = {
            R.drawable.tie1,
            R.drawable.tie2,
            R.drawable.tie3,
            R.drawable.tie4,
            R.drawable.tie5,
            R.drawable.tie6,
            R.drawable.tie10,
            R.drawable.tie11,
            R.drawable.tie12,
            R.drawable.tie14,
            R.drawable.tie15,
            R.drawable.tie16,
            R.drawable.tie17,
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tie,null);

        // Exceptions here are printed and swallowed, so a missing tieGrid leaves the returned view
        // without an adapter rather than crashing.
        try {
            imageList = new ArrayList<>();
            for (Integer item : tieIds) {
                imageList.add(item);
            }

            gridView = (GridView) view.findViewById(R.id.tieGrid);
            gridView.setAdapter(new IconPickerAdapter(getActivity(),imageList));

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return view;
    }
}
