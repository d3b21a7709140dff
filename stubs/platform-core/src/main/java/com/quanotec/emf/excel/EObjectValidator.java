// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.emf.excel;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

public final class EObjectValidator {
	private EObjectValidator() {
	}

	/**
	 * Walks the objects under root that have an ID attribute; classesToObjects receives, per class, each ID with its
	 * first object, and result, per class, each ID that more than one object has, with all of them.
	 */
	public static void findNotUniqId(EObject root, Map<EClass, Map<String, Set<EObject>>> result,
			Map<EClass, Map<String, EObject>> classesToObjects) {
		root.eAllContents().forEachRemaining(object -> {
			EAttribute idAttribute = object.eClass().getEIDAttribute();
			Object id = idAttribute == null ? null : object.eGet(idAttribute);
			if (id == null)
				return;
			EObject first = classesToObjects.computeIfAbsent(object.eClass(), c -> new LinkedHashMap<>()).putIfAbsent(id.toString(), object);
			if (first != null) {
				Set<EObject> same = result.computeIfAbsent(object.eClass(), c -> new LinkedHashMap<>()).computeIfAbsent(id.toString(), i -> new LinkedHashSet<>());
				same.add(first);
				same.add(object);
			}
		});
	}
}
