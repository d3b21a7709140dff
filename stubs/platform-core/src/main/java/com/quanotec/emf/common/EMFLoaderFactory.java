// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.emf.common;

import org.eclipse.emf.ecore.EObject;

public interface EMFLoaderFactory<E extends EObject> {
	EMFLoader<E> createLoader(String filePath);
}
