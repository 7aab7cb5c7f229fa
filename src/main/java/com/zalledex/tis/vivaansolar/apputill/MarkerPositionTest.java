package com.zalledex.tis.vivaansolar.apputill;

/**
 * Declared as a field type by About_Us_Rooftop_Fragment, which calls no member of it.
 */
public class MarkerPositionTest {
}
