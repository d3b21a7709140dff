// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.emf.common;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

/** Reads one file into a tree of EMF objects; what it cannot read is kept as errors and warnings. */
public abstract class EMFLoader<E extends EObject> {
	protected final List<Resource.Diagnostic> errors = new ArrayList<>();
	protected final List<Resource.Diagnostic> warnings = new ArrayList<>();
	protected E rootObject;

	/** Reads the file; with stopOnFirstError the reading ends at the first error. */
	public abstract void load(boolean stopOnFirstError);

	public boolean isLoaded() {
		return rootObject != null;
	}

	public E getRootObject() {
		return rootObject;
	}

	public List<Resource.Diagnostic> getErrors() {
		return errors;
	}

	public List<Resource.Diagnostic> getWarnings() {
		return warnings;
	}

	public void clearErrorsAndWarnings() {
		errors.clear();
		warnings.clear();
	}
}
