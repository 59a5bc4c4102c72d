/*
 * Shows a grid of nine nose overlay drawables for the user to pick from. onCreateView inflates the
 * layout, copies the resource IDs from noseIds into imageList in array order, and hands that list
 * to an IconPickerAdapter on the grid.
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

public class NoseFragment extends Fragment {

    GridView gridView;
    List<Integer> imageList;

    Integer[] noseIds = {
            R.drawable.nose1,
            R.drawable.nose2,
            R.drawable.nose3,
            R.drawable.nose4,
            R.drawable.nose5,
            R.drawable.nose6,
            R.drawable.nose7,
            R.drawable.nose8,
            R.drawable.nose9
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nose,null);

        // Any exception here, such as a NullPointerException when noseGrid is not in the layout,
        // is printed and swallowed, and the inflated view is returned with no adapter.
        try {
            imageList = new ArrayList<>();
            for (Integer item : noseIds) {
                imageList.add(item);
            }

            gridView = (GridView) view.findViewById(R.id.noseGrid);
            gridView.setAdapter(new IconPickerAdapter(getActivity(),imageList));

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return view;
    }
}
