/*
 * Fragment listing seventeen lips drawables in a grid. onCreateView inflates its layout, fills a
 * new list from the id array and sets an IconPickerAdapter built from that list on lipsGrid. Any
 * exception in that block is printed, and the inflated view is returned regardless.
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

public class LipsFragment extends Fragment {

    GridView gridView;
    List<Integer> lipList;

    Integer[] lipIds = {R.drawable.lips1, R.drawable.lips2, R.drawable.lips3, R.drawable.lips4, R.drawable.lips5, R.drawable.lips6,
            R.drawable.lips7, R.drawable.lips8, R.drawable.lips9, R.drawable.lips10, R.drawable.lips11, R.drawable.lips12,
            R.drawable.lips13, R.drawable.lips14, R.drawable.lips15, R.drawable.lips16, R.drawable.lips17};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not applied against
        // container.
        View v = inflater.inflate(R.layout.fragment_lips, null);
        try {
            lipList = new ArrayList<>();
            // A new list is made per call, so views created again show the same seventeen ids, not
            // duplicates.
            for (Integer id : lipIds) {
                lipList.add(id);
            }
            gridView = (GridView) v.findViewById(R.id.lipsGrid);
            gridView.setAdapter(new IconPickerAdapter(getActivity(), lipList));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
}
