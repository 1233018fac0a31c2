/*
 * Shows the favourites table through a SimpleCursorAdapter over the cursor from getFavourites,
 * displaying only the text column. A long press moves the cursor to the pressed row, deletes by
 * that row's longitude, and asks the hosting FavouriteClass to reload, so this fragment needs that
 * activity as its host.
 */
package com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.views.gps_fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.gps_maps.gps_favourite.FavouriteClass;
import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.utils.gps_view_location.SQLiteHandler;

/**
 * Lists the saved favourites; a long press on one removes it and rebuilds the list.
 */
public class FragmentFav extends Fragment {
    /**
     * Kept as a field so the long-press listener can read rows from it and onDestroyView can close
     * it.
     */
    private Cursor cursor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final SQLiteHandler db = new SQLiteHandler(getActivity());
        cursor = db.getFavourites();
        ListView list = new ListView(getActivity());
        list.setAdapter(new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_1, cursor,
                new String[]{SQLiteHandler.KEY_TEXT}, new int[]{android.R.id.text1}, 0));
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position equals the cursor row because the adapter shows the cursor in
                // order, with no filter.
                cursor.moveToPosition(position);
                db.deleteSingleRow_street(cursor.getString(cursor.getColumnIndex(SQLiteHandler.KEY_LONGITUDE)));
                ((FavouriteClass) getActivity()).reloadFragment1();
                return true;
            }
        });
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closed together with the view that used it; a new cursor is opened each time
        // onCreateView runs.
        cursor.close();
    }
}
