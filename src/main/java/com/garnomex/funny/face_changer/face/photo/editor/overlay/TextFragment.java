/*
 * Shows a grid of nine text overlay drawables for the user to pick from. onCreateView inflates the
 * layout, copies textIds into imageList in array order, and sets an IconPickerAdapter built on
 * that list on textGrid.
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

public class TextFragment extends Fragment {

    GridView gridView;
    List<Integer> imageList;

    /**
     * Grid position follows array order, so position 0 is text2.
     */
    Integer[] textIds = {
            R.drawable.text2,
            R.drawable.text3,
            R.drawable.text4,
            R.drawable.text5,
            R.drawable.text6,
            R.drawable.text7,
            R.drawable.text8,
            R.drawable.text9,
            R.drawable.text10,
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text,null);

        // A failure in this block is printed and not rethrown; the caller still gets the inflated
        // view, with an empty grid.
        try {
            imageList = new ArrayList<>();
            for (Integer item : textIds) {
                imageList.add(item);
            }

            gridView = (GridView) view.findViewById(R.id.textGrid);
            gridView.setAdapter(new IconPickerAdapter(getActivity(),imageList));

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return view;
    }
}
