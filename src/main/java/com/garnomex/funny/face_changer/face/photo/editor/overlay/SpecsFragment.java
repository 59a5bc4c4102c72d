/*
 * Shows a grid of sixteen goggle overlay drawables for the user to pick from. onCreateView
 * inflates the layout, copies goggleIds into imageList in array order and gives that list to an
 * IconPickerAdapter on specsGrid.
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

public class SpecsFragment extends Fragment {

    GridView gridView;
    List<Integer> imageList;

    /**
     * Grid positions follow this array's order, not the numbers in the names, so position 8 holds
     * goggle13.
     */
    Integer[] goggleIds = {
            R.drawable.goggle1,
            R.drawable.goggle2,
            R.drawable.goggle3,
            R.drawable.goggle4,
            R.drawable.goggle5,
            R.drawable.goggle6,
            R.drawable.goggle7,
            R.drawable.goggle8,
            R.drawable.goggle13,
            R.drawable.goggle14,
            R.drawable.goggle15,
            R.drawable.goggle16,
            R.drawable.goggle17,
            R.drawable.goggle18,
            R.drawable.goggle19,
            R.drawable.goggle20
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_specs,null);

        // If any step fails, for example specsGrid is missing from the layout, the exception is
        // printed and the view is still returned, without an adapter.
        try {
            imageList = new ArrayList<>();
            for (Integer item : goggleIds) {
                imageList.add(item);
            }

            gridView = (GridView) view.findViewById(R.id.specsGrid);
            gridView.setAdapter(new IconPickerAdapter(getActivity(),imageList));

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return view;
    }
}
