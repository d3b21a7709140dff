// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Creatable;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.MPartStack;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.EPartService.PartState;
import org.osgi.framework.FrameworkUtil;
import org.osgi.service.event.EventHandler;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

/**
 * The program's message bus, on the workbench's event broker (so topics sent through IEventBroker reach its subscribers
 * and back), and the opener of parts by their class. Subscribers are called on the UI thread. The last message of each
 * topic sent through this manager is kept, so that a part created later can take it when it subscribes: the one the
 * parts already there get last (a message posted arrives after those sent before it is delivered).
 */
@Creatable
@Singleton
public class MessageManager {
	@Inject
	private IEventBroker eventBroker;
	@Inject
	private IEclipseContext context;
	private final Map<String, Object> lastMessages = new ConcurrentHashMap<>();
	private final Map<Consumer<?>, List<EventHandler>> handlers = new ConcurrentHashMap<>();
	/** The messages posted on each topic and not delivered yet, in order. */
	private final Map<String, Queue<Object>> posted = new ConcurrentHashMap<>();

	/** Delivers the message asynchronously. */
	public void post(String topic, Object data) {
		remember(topic, data);
		posted(topic).add(wrap(data));
		eventBroker.post(topic, data);
	}

	/** Delivers the message before returning. */
	public void send(String topic, Object data) {
		Queue<Object> onItsWay = posted.get(topic);
		if (onItsWay == null || onItsWay.isEmpty())
			remember(topic, data);
		eventBroker.send(topic, data);
	}

	public <T> void subscribe(String topic, Consumer<T> handler) {
		subscribe(topic, handler, false);
	}

	/** If takeLastMessage, the handler is also called at once with the last message sent on the topic, if any. */
	@SuppressWarnings("unchecked")
	public <T> void subscribe(String topic, Consumer<T> handler, boolean takeLastMessage) {
		EventHandler eventHandler = event -> handler.accept((T) event.getProperty(IEventBroker.DATA));
		handlers.computeIfAbsent(handler, h -> new ArrayList<>()).add(eventHandler);
		eventBroker.subscribe(topic, eventHandler);
		if (takeLastMessage && lastMessages.containsKey(topic))
			handler.accept((T) unwrap(lastMessages.get(topic)));
	}

	/** The handler is called for the next message of the topic only. */
	public <T> void subscribeOnce(String topic, Consumer<T> handler) {
		Consumer<T> once = new Consumer<>() {
			@Override
			public void accept(T data) {
				unsubscribe(this);
				handler.accept(data);
			}
		};
		subscribe(topic, once);
	}

	public void unsubscribe(Consumer<?> handler) {
		List<EventHandler> eventHandlers = handlers.remove(handler);
		if (eventHandlers != null)
			eventHandlers.forEach(eventBroker::unsubscribe);
	}

	/** Shows and activates the part made from the class in the current perspective; does nothing when it has none. */
	public void activatePart(Class<?> partClass) {
		String uri = contributionUri(partClass);
		EModelService modelService = context.get(EModelService.class);
		List<MPart> parts = modelService.findElements(application(), MPart.class, EModelService.ANYWHERE,
				e -> e instanceof MPart p && uri.equals(p.getContributionURI()));
		MPerspective perspective = modelService.getActivePerspective(window());
		parts.stream().filter(p -> modelService.getPerspectiveFor(p) == perspective).findFirst()
				.ifPresent(p -> partService().showPart(p, PartState.ACTIVATE));
	}

	/**
	 * Opens a new part made from the class in the first of the part stacks found (in the current perspective first),
	 * giving it the data as its object until it is created, and activates it.
	 */
	public MPart showPart(Class<?> partClass, Object data, String[] partStackIds) {
		EModelService modelService = context.get(EModelService.class);
		MPart part = modelService.createModelElement(MPart.class);
		part.setContributionURI(contributionUri(partClass));
		part.setCloseable(true);
		part.setObject(data);
		MPerspective perspective = modelService.getActivePerspective(window());
		for (String id : partStackIds) {
			Object stack = perspective == null ? null : modelService.find(id, perspective);
			if (!(stack instanceof MPartStack))
				stack = modelService.find(id, application());
			if (stack instanceof MPartStack partStack) {
				partStack.getChildren().add(part);
				break;
			}
		}
		return partService().showPart(part, PartState.ACTIVATE);
	}

	/**
	 * Closes the part and removes it from the model. A part alone in a window of its own (detached) takes its context
	 * from the main window first: that window closes with it, and what the part holds of it (its shell) must outlive it.
	 */
	public void hidePart(MPart part) {
		Object window = part.getParent() == null ? null : part.getParent().getParent();
		if (window instanceof MWindow && window != window())
			part.getContext().setParent(window().getContext());
		partService().hidePart(part, true);
	}

	/** The topic's messages posted and on their way: each leaves the queue when it is delivered. */
	private Queue<Object> posted(String topic) {
		return posted.computeIfAbsent(topic, t -> {
			Queue<Object> queue = new ConcurrentLinkedQueue<>();
			eventBroker.subscribe(t, event -> queue.remove(wrap(event.getProperty(IEventBroker.DATA))));
			return queue;
		});
	}

	private void remember(String topic, Object data) {
		lastMessages.put(topic, wrap(data));
	}

	private static Object wrap(Object message) {
		return message == null ? NONE : message;
	}

	private static final Object NONE = new Object();

	private static Object unwrap(Object message) {
		return message == NONE ? null : message;
	}

	private static String contributionUri(Class<?> partClass) {
		return "bundleclass://" + FrameworkUtil.getBundle(partClass).getSymbolicName() + "/" + partClass.getName();
	}

	private MApplication application() {
		return context.get(MApplication.class);
	}

	private MWindow window() {
		return application().getSelectedElement();
	}

	private EPartService partService() {
		return window().getContext().get(EPartService.class);
	}
}
