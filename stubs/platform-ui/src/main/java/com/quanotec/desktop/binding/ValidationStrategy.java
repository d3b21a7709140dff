// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.binding;

import java.util.function.Function;
import java.util.function.Predicate;

/**
 * How an editor's text (target T, a String) is checked and converted to the model's value M and back. A text the
 * strategy does not accept is refused, and {@link #getErrorMessage()} tells why.
 */
public class ValidationStrategy<M, T> implements Predicate<T> {
	private final Predicate<T> validator;
	private final Function<T, M> toModel;
	private final Function<M, T> toTarget;
	private final String errorMessage;

	public ValidationStrategy(Predicate<T> validator, Function<T, M> toModel, Function<M, T> toTarget, String errorMessage) {
		this.validator = validator;
		this.toModel = toModel;
		this.toTarget = toTarget;
		this.errorMessage = errorMessage;
	}

	@Override
	public boolean test(T target) {
		try {
			return validator.test(target);
		} catch (RuntimeException e) {
			return false;
		}
	}

	public M convertToModel(T target) {
		return toModel.apply(target);
	}

	public T convertToTarget(M model) {
		return toTarget.apply(model);
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
