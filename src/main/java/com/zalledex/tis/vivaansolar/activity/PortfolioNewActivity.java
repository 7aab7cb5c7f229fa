/*
 * Declares PortfolioNewActivity as an empty class with no members or behaviour.
 */
package com.zalledex.tis.vivaansolar.activity;

public class PortfolioNewActivity {
}
