package com.quanotec.supplychaintwin.application;

import com.quanotec.desktop.utils.MessageManager;

import java.lang.reflect.Proxy;
import java.util.function.Predicate;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.osgi.framework.BundleContext;

/** What the UI tests share: the program's context as its Activator fills it, and finding widgets. */
public final class UiTests {
	public interface Body {
		void run() throws Exception;
	}

	private UiTests() {
	}

	/** Runs the body as the workbench runs the UI: on the display's thread, in its data binding realm. */
	public static void ui(Body body) {
		// Display.getDefault creates the display on the calling thread when none exists, so the
		// body runs on the caller's thread. Checked exceptions are rethrown unchecked so that they
		// fail the test.
		Realm.runWithDefault(DisplayRealm.getRealm(Display.getDefault()), () -> {
			try {
				body.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/** The services the Activator registers, an event broker and a message manager, as the workbench's context holds them. */
	public static IEclipseContext context() throws Exception {
		IEclipseContext context = EclipseContextFactory.create();
		new Activator().start((BundleContext) Proxy.newProxyInstance(UiTests.class.getClassLoader(), new Class<?>[] { BundleContext.class },
				(proxy, method, args) -> {
					// registerService is expected with a class name String as its first argument.
					// Every other call answers null.
					if (method.getName().equals("registerService"))
						context.set((String) args[0], args[1]);
					return null;
				}));
		// This is set after start, so it takes the place of any broker the Activator registered
		// under IEventBroker's name.
		context.set(IEventBroker.class, new TestEventBroker());
		// The manager is made after the broker so that it is injected with the test broker.
		fresh(context, MessageManager.class);
		return context;
	}

	/** A new @Creatable @Singleton object injected from the context and put into it (the injector keeps one per JVM). */
	public static <T> T fresh(IEclipseContext context, Class<T> type) throws Exception {
		// It is built with its own no-argument constructor instead of by the injector, so each
		// test gets a new object.
		T object = type.getDeclaredConstructor().newInstance();
		// The object is put into the context before injection, so anything asking the context for
		// this type gets this object.
		context.set(type, object);
		ContextInjectionFactory.inject(object, context);
		return object;
	}

	/** A workbench service that does nothing (answers null). */
	@SuppressWarnings("unchecked")
	public static <S> S nothing(Class<S> type) {
		// Every method answers null, so a method that returns a primitive throws
		// NullPointerException on unboxing.
		return (S) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> null);
	}

	/** The first control of the type under the composite that passes the test. */
	public static <C extends Control> C find(Composite parent, Class<C> type, Predicate<C> test) {
		// Depth-first in child order; a control is tested before its own children.
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child) && test.test(type.cast(child)))
				return type.cast(child);
			C found = child instanceof Composite composite ? find(composite, type, test) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** Presses the tool item showing the text. */
	public static void press(ToolBar toolBar, String text) {
		for (ToolItem item : toolBar.getItems())
			if (text.equals(item.getText())) {
				// Fires Selection directly, without a mouse event.
				item.notifyListeners(SWT.Selection, null);
				return;
			}
		throw new AssertionError("no tool item " + text);
	}
}
