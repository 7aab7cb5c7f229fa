package com.zalledex.tis.vivaansolar.fragment;

/**
 * The drawer's "Rooftop Requirement" page: the rooftop page under the name its callers use.
 */
public class RequiredSolarRooftopFragment extends RoofTopFragment {
}
