package com.zalledex.tis.vivaansolar.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalledex.tis.vivaansolar.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class ONM_Payment_Project_List_fragment extends Fragment {

    private View parentView;

    public ONM_Payment_Project_List_fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        parentView =  inflater.inflate(R.layout.portfolio_one_fragmnent_layout_demo, container, false);
        // The layout is inflated with attachToRoot false, so the container adds the returned view
        // itself; this fragment inflates the same layout that PortfolioFragment uses.
        return parentView;
    }



}
