/*
 * Severity of a problem: a warning or an error.
 */
package com.quanotec.supplychaintwin.checker.problem;

public enum ProblemType {
	WARNING, ERROR;
}
