/*
 * Shows a static grid-connected information screen by inflating a fixed layout, with no data
 * loading or event handling.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalledex.tis.vivaansolar.R;

public class GridConnectedFragment extends Fragment {


    /**
     * Only the default creation step runs; the fragment keeps no state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager, which adds the returned
        // view to the container itself.
        View gridconnectedView = inflater.inflate(R.layout.grid_connected_layout, container,false);

        return gridconnectedView;
    }
}
