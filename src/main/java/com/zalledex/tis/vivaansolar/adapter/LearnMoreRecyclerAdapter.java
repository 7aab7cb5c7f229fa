package com.zalledex.tis.vivaansolar.adapter;

/**
 * Named only as the type of an unused field in LearnMoreFragment and LearnMoreActivity; nothing
 * builds it.
 */
public class LearnMoreRecyclerAdapter {
}
