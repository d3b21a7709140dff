package com.quanotec.supplychaintwin.application.utils;

import com.quanotec.desktop.utils.MessageManager;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.e4.core.di.annotations.Creatable;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;

/**
 * Opens the detail parts (a location, a product at a location, a link...) in the central part stack of the current
 * perspective, each as a closeable part made from its class with the shown object as its MPart object, and closes
 * them all when the perspective or the shown model changes.
 */
@Creatable
@Singleton
public class CentralPartstackUtils {
	public static final String CENTRAL_PARTSTACK_ID = "com.quanotec.supplychaintwin.application.partstack.central";

	@Inject
	private MessageManager messageManager;
	private final List<MPart> closeableParts = new ArrayList<>();

	public MPart showPart(Class<?> partClass, Object object) {
		// Every part opened here is remembered so that closeAllCloseableParts can hide it.
		MPart part = messageManager.showPart(partClass, object, new String[] { CENTRAL_PARTSTACK_ID });
		closeableParts.add(part);
		return part;
	}

	/**
	 * Hides each remembered part, including ones the user already closed, then forgets them all.
	 */
	public void closeAllCloseableParts() {
		closeableParts.forEach(messageManager::hidePart);
		closeableParts.clear();
	}
}
