/*
 * Holds an empty public class with no fields or methods.
 */
package com.zalledex.tis.vivaansolar.requesthandler;

public class CustomVolleyReqWithHeader {
}
