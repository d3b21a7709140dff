/*
 * Implements a model object, held inside a Scenario, that groups references to Link objects, using
 * EMF's notification and containment machinery. The scenario is not stored in a field. It is the
 * EMF container, and it is read back only when the container feature ID equals the scenario
 * feature. Changing it goes through setScenario. That method detaches the object from the old
 * container, asks the new Scenario to add it to its link-group list, records the new container,
 * and only then dispatches the collected notifications. The reflective eGet, eSet, eUnset and
 * eIsSet map feature IDs to these accessors and pass other IDs to AbstractLinkImpl.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.LinkGroup;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.common.util.EList;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class LinkGroupImpl extends AbstractLinkImpl implements LinkGroup {
	/**
	 * Created on first call to getLinks and null until then, which lets eIsSet answer without
	 * allocating. The list holds plain references, so adding a Link here does not change that
	 * Link's container.
	 */
	protected EList<Link> links;

	protected LinkGroupImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.LINK_GROUP;
	}

	@Override
	public Scenario getScenario() {
		// Returns null both when there is no container and when the container holds this object
		// through some other feature, because only the feature ID marks the scenario slot.
		if (eContainerFeatureID() != DatamodelPackage.LINK_GROUP__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	/**
	 * Records only this side: it sets the container and feature ID and appends any notification to
	 * msgs. It does not touch the Scenario's list, so callers must pair it with the matching
	 * inverse add or remove.
	 */
	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.LINK_GROUP__SCENARIO, msgs);
		return msgs;
	}

	@Override
	public void setScenario(Scenario newScenario) {
		// The first test catches a different container. The second catches the same container
		// object reached through another feature. Otherwise nothing changes, and at most a SET
		// notification with equal old and new values is sent.
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.LINK_GROUP__SCENARIO && newScenario != null)) {
			// Rejects a new scenario that is this object or lies inside it, because that would
			// form a containment cycle.
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__LINK_GROUPS, Scenario.class, msgs);
			msgs = basicSetScenario(newScenario, msgs);
			// Listeners are notified only after both ends agree.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LINK_GROUP__SCENARIO, newScenario, newScenario));
	}

	@Override
	public EList<Link> getLinks() {
		if (links == null) {
			// The list fires notifications under LINK_GROUP__LINKS and resolves proxies when
			// elements are read.
			links = new EObjectResolvingEList<Link>(Link.class, this, DatamodelPackage.LINK_GROUP__LINKS);
		}
		return links;
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.LINK_GROUP__SCENARIO:
				// Reached when a Scenario adds this object from its own side. The old container is
				// dropped first, and the new one is then recorded without calling the Scenario
				// back, which would loop.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetScenario((Scenario)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.LINK_GROUP__SCENARIO:
				return basicSetScenario(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.LINK_GROUP__SCENARIO:
				// Asks the current scenario to take this object out of its link-group list.
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__LINK_GROUPS, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.LINK_GROUP__SCENARIO:
				return getScenario();
			case DatamodelPackage.LINK_GROUP__LINKS:
				return getLinks();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.LINK_GROUP__SCENARIO:
				setScenario((Scenario)newValue);
				return;
			case DatamodelPackage.LINK_GROUP__LINKS:
				// newValue must be a Collection of Link. The list is cleared first, so the result
				// holds exactly its elements, and each step sends its own notifications.
				getLinks().clear();
				getLinks().addAll((Collection<? extends Link>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.LINK_GROUP__SCENARIO:
				setScenario((Scenario)null);
				return;
			case DatamodelPackage.LINK_GROUP__LINKS:
				getLinks().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.LINK_GROUP__SCENARIO:
				return getScenario() != null;
			case DatamodelPackage.LINK_GROUP__LINKS:
				// A list that was created and then emptied counts as unset, the same as one never
				// created.
				return links != null && !links.isEmpty();
		}
		return super.eIsSet(featureID);
	}
} //LinkGroupImpl
