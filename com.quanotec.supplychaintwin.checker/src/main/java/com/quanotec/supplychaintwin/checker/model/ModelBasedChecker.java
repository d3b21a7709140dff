/*
 * Contract for checkers that inspect a built simulation model and add whatever they find to the
 * given problems container.
 */
package com.quanotec.supplychaintwin.checker.model;

import com.quanotec.supplychaintwin.checker.Checker;
import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.simulation.Model;

public interface ModelBasedChecker<M extends Model> extends Checker {
	
	void check(M model, Problems problemsContainer);

}
