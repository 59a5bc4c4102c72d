/*
 * Fragment offering twenty-two mask drawables in a grid. onCreateView inflates the fragment_cat
 * layout and binds its catGrid view, not mask-named resources, to an IconPickerAdapter built from
 * a fresh copy of the id array. Setup errors are printed and swallowed, so the inflated view is
 * always returned.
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

public class MaskFragment extends Fragment {

    GridView gridView;
    List<Integer> maskList;

    Integer[] maskIds = {R.drawable.mask1, R.drawable.mask2, R.drawable.mask3, R.drawable.mask4, R.drawable.mask5, R.drawable.mask6,
            R.drawable.mask7, R.drawable.mask8, R.drawable.mask9, R.drawable.mask10, R.drawable.mask11, R.drawable.mask12, R.drawable.mask13,
            R.drawable.mask14, R.drawable.mask15, R.drawable.mask16, R.drawable.mask17, R.drawable.mask18, R.drawable.mask19, R.drawable.mask20,
            R.drawable.mask21, R.drawable.mask22};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout and grid ids used here are fragment_cat and catGrid, so edits to the mask
        // screen go in those resources.
        View v = inflater.inflate(R.layout.fragment_cat, null);
        try {
            maskList = new ArrayList<>();
            // A fresh list per call keeps the twenty-two ids in array order, with no carry-over
            // from earlier views.
            for (Integer id : maskIds) {
                maskList.add(id);
            }
            gridView = (GridView) v.findViewById(R.id.catGrid);
            gridView.setAdapter(new IconPickerAdapter(getActivity(), maskList));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
}
