package com.zalledex.tis.vivaansolar.fragment;

import android.support.v4.app.Fragment;

/**
 * The year page of Pager, which nothing creates; it has no content of its own.
 */
public class Years extends Fragment {
}
