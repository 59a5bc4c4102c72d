/*
 * Fragment that shows twenty mustache drawables, mos1 to mos20, in a grid. onCreateView inflates
 * the mustache layout, builds a new list from the id array and sets an IconPickerAdapter over it
 * on mustacheGrid. Any exception there is printed and swallowed, and the inflated view is returned
 * either way.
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

public class MustacheFragment extends Fragment {

    GridView gridView;
    List<Integer> mustacheList;

    Integer[] mustacheIds = {R.drawable.mos1, R.drawable.mos2, R.drawable.mos3, R.drawable.mos4, R.drawable.mos5, R.drawable.mos6,
            R.drawable.mos7, R.drawable.mos8, R.drawable.mos9, R.drawable.mos10, R.drawable.mos11, R.drawable.mos12, R.drawable.mos13,
            R.drawable.mos14, R.drawable.mos15, R.drawable.mos16, R.drawable.mos17, R.drawable.mos18, R.drawable.mos19, R.drawable.mos20};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // With a null parent, the root's layout params are not resolved against container.
        View v = inflater.inflate(R.layout.fragment_mustache, null);
        try {
            mustacheList = new ArrayList<>();
            // Building the list each time keeps a recreated view from holding duplicate ids.
            for (Integer id : mustacheIds) {
                mustacheList.add(id);
            }
            gridView = (GridView) v.findViewById(R.id.mustacheGrid);
            gridView.setAdapter(new IconPickerAdapter(getActivity(), mustacheList));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
}
