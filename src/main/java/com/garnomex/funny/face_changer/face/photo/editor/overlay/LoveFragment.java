/*
 * Fragment that shows seventeen heart drawables in a grid. On each onCreateView it inflates the
 * love layout, copies the id array into a new list and gives that list to an IconPickerAdapter on
 * loveGrid. Exceptions during setup are printed and not rethrown, so the view is returned even
 * when the grid has no adapter.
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

public class LoveFragment extends Fragment {

    GridView gridView;
    List<Integer> heartList;

    Integer[] heartIds = {R.drawable.heart1, R.drawable.heart2, R.drawable.heart3, R.drawable.heart4, R.drawable.heart5, R.drawable.heart6,
            R.drawable.heart7, R.drawable.heart8, R.drawable.heart9, R.drawable.heart10, R.drawable.heart11, R.drawable.heart12,
            R.drawable.heart13, R.drawable.heart14, R.drawable.heart15, R.drawable.heart16, R.drawable.heart17};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflating with a null parent leaves container unused for the root's layout params.
        View v = inflater.inflate(R.layout.fragment_love, null);
        try {
            heartList = new ArrayList<>();
            // The list keeps the array's order and is rebuilt every time the view is created.
            for (Integer id : heartIds) {
                heartList.add(id);
            }
            gridView = (GridView) v.findViewById(R.id.loveGrid);
            gridView.setAdapter(new IconPickerAdapter(getActivity(), heartList));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
}
