package com.zalledex.tis.vivaansolar.fragment;

import android.support.v4.app.Fragment;

/**
 * The year page of TreePlantedPager, which nothing creates; it has no content of its own.
 */
public class TreePlanted_Years extends Fragment {
}
