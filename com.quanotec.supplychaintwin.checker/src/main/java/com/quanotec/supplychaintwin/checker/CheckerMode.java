/*
 * Six checker modes, each a separate stateless anonymous instance, so they are told apart only by
 * reference identity.
 */
package com.quanotec.supplychaintwin.checker;

public interface CheckerMode {
    CheckerMode RUN_ALL_CHECKS = new CheckerMode() {};
    CheckerMode SINGLE_PL = new CheckerMode() {};
    CheckerMode SIMULATION = new CheckerMode() {};
    CheckerMode SCENARIO_COMPARISON = new CheckerMode() {};
    CheckerMode RULE_COMPARISON = new CheckerMode() {};
    CheckerMode TESTING = new CheckerMode() {};
}
