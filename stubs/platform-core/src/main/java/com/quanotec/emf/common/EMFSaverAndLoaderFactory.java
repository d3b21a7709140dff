// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.emf.common;

import java.io.IOException;

import org.eclipse.emf.ecore.EObject;

/** A file format that EMF object trees are read from and written to. */
public interface EMFSaverAndLoaderFactory<E extends EObject> extends EMFLoaderFactory<E> {
	void save(E rootObject, String filePath) throws IOException;
}
