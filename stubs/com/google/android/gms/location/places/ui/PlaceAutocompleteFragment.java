// Stand-in for Google Play services places, which is not served here: a plain search field; the
// typed text is looked up with Android's own Geocoder and its first address is the chosen place.
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;

import java.util.List;

public class PlaceAutocompleteFragment extends Fragment {
    private PlaceSelectionListener listener;
    private Geocoder geocoder;

    /**
     * Ignores the filter, so results are not limited by type as they are in the real fragment.
     */
    public void setFilter(AutocompleteFilter filter) {
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    /** Not in the real API: the geocoder that answers the search. */
    public Geocoder getGeocoder() {
        return geocoder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        geocoder = new Geocoder(getActivity());
        EditText search = new EditText(getActivity());
        search.setHint("Search");
        search.setSingleLine();
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Any editor action starts a lookup. The real fragment instead opens a list of predictions
        // for the user to pick from.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                final String query = view.getText().toString();
                geocoder.getFromLocationName(query, 1, new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(final List<Address> addresses) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (addresses.isEmpty()) {
                                    listener.onError(new Status(13, "No place found for " + query));
                                } else {
                                    listener.onPlaceSelected(new Place(addresses.get(0)));
                                }
                            }
                        });
                    }
                });
                return true;
            }
        });
        return search;
    }
}
