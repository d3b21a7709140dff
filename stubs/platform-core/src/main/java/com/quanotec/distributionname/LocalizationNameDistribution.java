// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.distributionname;

import com.quanotec.localization.PlatformMessages;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.EObject;

/**
 * A distribution's name in the user's language with its parameters, e.g. "Uniform(7, 10)". The texts are the
 * PlatformMessages fields named distribution_&lt;class or attribute name&gt;.
 */
public final class LocalizationNameDistribution {
	private LocalizationNameDistribution() {
	}

	public static String getName(EObject distribution) {
		return getName(distribution, v -> BigDecimal.valueOf(v).round(new MathContext(6)).stripTrailingZeros().toPlainString());
	}

	public static String getName(EObject distribution, Function<Double, String> format) {
		if (distribution == null)
			return "";
		return localized(distribution.eClass()) + parameters(distribution.eClass()).stream()
				.map(a -> format.apply(((Number) distribution.eGet(a)).doubleValue()))
				.collect(Collectors.joining(", ", "(", ")"));
	}

	/** The user's name of a distribution class or of a distribution's parameter. */
	public static String localized(ENamedElement element) {
		try {
			return (String) PlatformMessages.class.getField("distribution_" + element.getName()).get(PlatformMessages.messages());
		} catch (ReflectiveOperationException e) {
			return element.getName();
		}
	}

	/** The parameters of a distribution class. */
	public static List<EAttribute> parameters(EClass distributionClass) {
		return distributionClass.getEAllAttributes().stream()
				.filter(a -> a.getEAttributeType().getInstanceClass() == double.class || a.getEAttributeType().getInstanceClass() == int.class)
				.toList();
	}
}
