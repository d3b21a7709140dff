/*
 * Keeps subscriptions in memory and calls the matching handlers on the caller's thread, so a test
 * sees every effect of a send or post before the call returns.
 */
package com.quanotec.supplychaintwin.application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

/** The workbench's event broker without OSGi for tests: delivers each event at once and records the topics sent. */
public class TestEventBroker implements IEventBroker {
	public final List<String> sent = new ArrayList<>();
	/**
	 * Keyed by handler, so subscribing one handler again moves it to the new topic rather than
	 * adding a second entry.
	 */
	private final Map<EventHandler, String> handlers = new HashMap<>();

	@Override
	public boolean send(String topic, Object data) {
		sent.add(topic + "=" + data);
		Map<String, Object> properties = new HashMap<>();
		properties.put(DATA, data);
		Event event = new Event(topic, properties);
		// Iterates a copy so that a handler which subscribes or unsubscribes while handling does
		// not break the loop.
		new HashMap<>(handlers).forEach((handler, t) -> {
			if (t.equals(topic))
				handler.handleEvent(event);
		});
		return true;
	}

	@Override
	public boolean post(String topic, Object data) {
		return send(topic, data);
	}

	@Override
	public boolean subscribe(String topic, EventHandler eventHandler) {
		handlers.put(eventHandler, topic);
		return true;
	}

	@Override
	public boolean subscribe(String topic, String filter, EventHandler eventHandler, boolean headless) {
		return subscribe(topic, eventHandler);
	}

	@Override
	public boolean unsubscribe(EventHandler eventHandler) {
		return handlers.remove(eventHandler) != null;
	}
}
