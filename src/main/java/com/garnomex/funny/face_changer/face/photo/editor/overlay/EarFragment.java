/*
 * Fragment that shows a grid of five ear drawables to pick from. onCreateView inflates the layout,
 * copies the id array into a new list and gives that list to an IconPickerAdapter on the grid. If
 * setup throws, the exception is printed and the inflated view is still returned, possibly without
 * an adapter.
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

public class EarFragment extends Fragment {

    GridView gridView;
    List<Integer> earList;

    Integer[] earIds = {R.drawable.ear1, R.drawable.ear2, R.drawable.ear3, R.drawable.ear4, R.drawable.ear5};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // With a null parent, the root's layout params are not resolved against container.
        View v = inflater.inflate(R.layout.fragment_ear, null);
        try {
            earList = new ArrayList<>();
            // A new list is built each time the view is created, so repeated calls do not
            // accumulate ids.
            for (Integer id : earIds) {
                earList.add(id);
            }
            gridView = (GridView) v.findViewById(R.id.earGrid);
            gridView.setAdapter(new IconPickerAdapter(getActivity(), earList));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
}
