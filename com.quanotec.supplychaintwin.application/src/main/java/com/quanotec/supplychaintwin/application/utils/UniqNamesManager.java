package com.quanotec.supplychaintwin.application.utils;

import java.util.Collection;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/** Numbers names like "Customer 12" so that new objects get names not used yet. */
public final class UniqNamesManager {
	private UniqNamesManager() {
	}

	/**
	 * The greatest number that ends a value of the attribute made of the prefix and a number ("Customer 12" for the
	 * prefix "Customer"), or 0 when there is none.
	 */
	public static long getLastNumber(Collection<? extends EObject> objects, EStructuralFeature attribute, String prefix) {
		long last = 0;
		for (EObject object : objects) {
			// Null and non-string values are skipped.
			if (object.eGet(attribute) instanceof String value && value.startsWith(prefix)) {
				// Both "Customer 12" and "Customer12" give "12"; "Customer X" is skipped below.
				String number = value.substring(prefix.length()).trim();
				// At most 18 digits, so parseLong cannot overflow: the largest such number, 999…9
				// with 18 nines, is below Long.MAX_VALUE.
				if (!number.isEmpty() && number.chars().allMatch(Character::isDigit) && number.length() < 19)
					last = Math.max(last, Long.parseLong(number));
			}
		}
		return last;
	}
}
