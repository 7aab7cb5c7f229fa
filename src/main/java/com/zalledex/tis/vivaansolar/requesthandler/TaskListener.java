/*
 * Declares a callback contract of two no-argument methods, execute() and updateUI().
 */
package com.zalledex.tis.vivaansolar.requesthandler;

public interface TaskListener {

    void execute();
    void updateUI();

}
