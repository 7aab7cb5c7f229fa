package com.zalledex.tis.vivaansolar.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalledex.tis.vivaansolar.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class OneFragment2 extends Fragment {

    public static final String TYPE = "type";
    private View parentView;
    private TextView txt_content;


    public OneFragment2() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        parentView =  inflater.inflate(R.layout.fragment_faq_layout, container, false);
        initVIew();
        return parentView;
    }

    private void initVIew() {
        // "Default" is used only when the TYPE argument is absent.
        txt_content = (TextView) parentView.findViewById(R.id.txt_content);
        txt_content.setText(getArguments().getString(TYPE,"Default"));
    }

    /**
     * This returns a OneFragment2 with only TYPE set in its arguments.
     */
    public static OneFragment2 newInstance(String content) {
        OneFragment2 oneFragment = new OneFragment2();
        Bundle argument = new Bundle();
        argument.putString(TYPE,content);
        oneFragment.setArguments(argument);
        return oneFragment;
    }
}
