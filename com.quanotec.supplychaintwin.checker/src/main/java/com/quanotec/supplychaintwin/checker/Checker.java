/*
 * Lets a checker skip selected checker modes; by default it runs in all of them.
 */
package com.quanotec.supplychaintwin.checker;

public interface Checker {
    default boolean shouldRunInCheckerMode(CheckerMode checkerMode) {
        return true;
    }

}
