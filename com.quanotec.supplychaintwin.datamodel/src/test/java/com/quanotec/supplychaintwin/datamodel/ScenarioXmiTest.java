/*
 * Builds one Scenario tree that reaches every concrete class of the three packages. It gives every
 * attribute a non-default value and every plain reference one or two targets, then checks the
 * container and the opposite references on each object. The tree is saved as XMI into a byte
 * buffer and loaded back, and the copy must be structurally equal to the original and keep the
 * same back-links. The helpers share the fields in call order: fillContainments fills all,
 * setAttributes advances counter, and setReferences picks its targets from all, so the containment
 * pass must run first.
 */
package com.quanotec.supplychaintwin.datamodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanotec.randomdatamodel.RandomdatamodelPackage;
import com.quanotec.timeseriesdatamodel.TimeseriesdatamodelPackage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.junit.jupiter.api.Test;

/**
 * A scenario holding an object of every concrete class, every feature set, saved as XMI and loaded back equal.
 * Containers and opposites run through the feature ids the first commit's impls hard-code (ScenarioImpl,
 * ProductionParametersRecordImpl, TransportationCostRecordImpl, ...), so a feature order that disagrees fails here.
 */
class ScenarioXmiTest {
	private static final List<EPackage> PACKAGES = List.of(DatamodelPackage.eINSTANCE, RandomdatamodelPackage.eINSTANCE,
			TimeseriesdatamodelPackage.eINSTANCE);
	/**
	 * Counts, per reference type, how many single containments have been filled, so consecutive
	 * ones cycle through that type's concrete subtypes.
	 */
	private final Map<EClass, Integer> roundRobin = new java.util.HashMap<>();
	private final List<EObject> all = new ArrayList<>();
	/**
	 * Shared across all objects and attributes, so every attribute gets a distinct number.
	 */
	private int counter;

	@Test
	void everyClassWithEveryFeatureSurvivesXmi() throws Exception {
		Scenario scenario = DatamodelFactory.eINSTANCE.createScenario();
		fillContainments(scenario);
		all.forEach(this::setAttributes);
		all.forEach(this::setReferences);

		Set<EClass> created = new HashSet<>();
		all.forEach(o -> created.add(o.eClass()));
		// Abstract classes are filtered out because they cannot be instantiated.
		PACKAGES.stream().flatMap(p -> p.getEClassifiers().stream()).filter(c -> c instanceof EClass e && !e.isAbstract())
				.forEach(c -> assertTrue(created.contains(c), "no object of " + c.getName()));
		all.forEach(this::assertContainersAndOpposites);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Resource saved = new XMIResourceImpl(URI.createURI("scenario.xmi"));
		saved.getContents().add(scenario);
		// Saved with no options, so XMI writes only features reported as set; the non-default
		// values make sure each attribute is written.
		saved.save(out, null);
		Resource loaded = new XMIResourceImpl(URI.createURI("scenario.xmi"));
		loaded.load(new ByteArrayInputStream(out.toByteArray()), null);

		Scenario copy = (Scenario) loaded.getContents().get(0);
		// EcoreUtil.equals compares the two trees feature by feature, matching references by their
		// position within each tree.
		assertTrue(EcoreUtil.equals(scenario, copy), "loaded scenario differs from the saved one");
		// eAllContents walks every descendant of the copy, but not the copy itself.
		copy.eAllContents().forEachRemaining(this::assertContainersAndOpposites);
		assertEquals(scenario.getRules().size(), copy.getRules().size());
		assertSame(copy, copy.getProcessingCenters().get(0).getScenario());
	}

	/** One object of each concrete type in every many containment, and round-robin over the types in single ones. */
	private void fillContainments(EObject owner) {
		all.add(owner);
		for (EReference reference : owner.eClass().getEAllContainments()) {
			List<EClass> types = concreteSubtypes(reference.getEReferenceType());
			if (reference.isMany()) {
				@SuppressWarnings("unchecked")
				EList<EObject> list = (EList<EObject>) owner.eGet(reference);
				types.forEach(type -> list.add(EcoreUtil.create(type)));
				// Recurses over a snapshot, so the walk is unaffected if the list changes during
				// it.
				List.copyOf(list).forEach(this::fillContainments);
			} else {
				// Example with two subtypes A and B: the first single containment of that type
				// gets merge result 1 and index 0, so A; the second gets B; the third wraps back
				// to A.
				int next = roundRobin.merge(reference.getEReferenceType(), 1, Integer::sum) - 1;
				EObject child = EcoreUtil.create(types.get(next % types.size()));
				owner.eSet(reference, child);
				fillContainments(child);
			}
		}
	}

	private static List<EClass> concreteSubtypes(EClass type) {
		return PACKAGES.stream().flatMap(p -> p.getEClassifiers().stream())
				.filter(c -> c instanceof EClass e && !e.isAbstract() && type.isSuperTypeOf(e)).map(EClass.class::cast).toList();
	}

	private void setAttributes(EObject object) {
		for (EAttribute attribute : object.eClass().getEAllAttributes()) {
			// Pre-increment makes the first number 1.
			int n = ++counter;
			Object defaultValue = attribute.getDefaultValue();
			Object value = switch (attribute.getEAttributeType().getInstanceClass().getSimpleName()) {
				case "String" -> "v" + n;
				case "double" -> n + 0.25;
				case "int" -> n;
				// Flips the default so the attribute differs from it; this needs a non-null
				// Boolean default.
				case "boolean" -> !(Boolean) defaultValue;
				case "LocalDateTime" -> LocalDateTime.of(2021, 3, 1, 6, 30).plusDays(n);
				// Hours wrap at 24: n = 30 gives 06:15.
				case "LocalTime" -> LocalTime.of(n % 24, 15);
				// n % 6 + 2 spans 2 to 7, Tuesday to Sunday; n = 5 gives Sunday.
				case "DayOfWeek" -> DayOfWeek.of(n % 6 + 2);
				default -> {
					EEnum eEnum = (EEnum) attribute.getEAttributeType();
					// Any other type is treated as an enum and gets the first literal that differs
					// from the default, so the enum needs at least two literals.
					yield eEnum.getELiterals().stream().map(l -> l.getInstance()).filter(l -> l != defaultValue).findFirst().get();
				}
			};
			object.eSet(attribute, value);
		}
	}

	private void setReferences(EObject object) {
		for (EReference reference : object.eClass().getEAllReferences()) {
			if (reference.isContainment() || reference.isContainer())
				continue;
			// Takes the first two matching objects in creation order; a single-valued reference
			// gets the last of them.
			List<EObject> targets = all.stream().filter(reference.getEReferenceType()::isInstance).limit(2).toList();
			if (reference.isMany())
				targets.forEach(((EList<EObject>) object.eGet(reference))::add);
			else
				object.eSet(reference, targets.getLast());
		}
	}

	private void assertContainersAndOpposites(EObject object) {
		EReference containment = object.eContainmentFeature();
		// A child held through a containment that has an opposite must report its container
		// through that opposite.
		if (containment != null && containment.getEOpposite() != null)
			assertSame(object.eContainer(), object.eGet(containment.getEOpposite()), containment.getEOpposite().getName());
		for (EReference reference : object.eClass().getEAllReferences()) {
			EReference opposite = reference.getEOpposite();
			if (opposite == null)
				continue;
			Stream<?> targets = reference.isMany() ? ((List<?>) object.eGet(reference)).stream() : Stream.ofNullable(object.eGet(reference));
			// Each target must point back: a many-valued opposite must contain this object, and a
			// single-valued one must equal it.
			targets.map(EObject.class::cast).forEach(target -> assertTrue(opposite.isMany()
					? ((List<?>) target.eGet(opposite)).contains(object) : target.eGet(opposite) == object,
					object.eClass().getName() + "." + reference.getName() + " <-> " + opposite.getName()));
		}
	}
}
