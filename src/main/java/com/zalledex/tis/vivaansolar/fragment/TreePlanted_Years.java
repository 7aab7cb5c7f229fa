package com.zalledex.tis.vivaansolar.fragment;

/**
 * The trees-planted year page: the same yearly chart as Years.
 */
public class TreePlanted_Years extends Years {
}
