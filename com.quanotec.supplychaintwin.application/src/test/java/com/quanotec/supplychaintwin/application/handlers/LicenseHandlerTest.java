/*
 * Runs the start-up licence check and then the licence information handler against a local HTTP
 * server that answers every request with 403 and the body "refused". Each dialog's label text is
 * captured by the dialog's title. The system property points the check at that server, so the
 * asserts show which server was asked, with which path, and how the refusal is reported.
 */
package com.quanotec.supplychaintwin.application.handlers;

import static com.quanotec.supplychaintwin.application.UiTests.ui;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanotec.desktop.utils.IAppInfo;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.licensemanager.License;
import com.quanotec.supplychaintwin.application.UiTests;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/** The start's licence check and the licence information against a licence server that refuses, as the stand-in does. */
class LicenseHandlerTest {

	@Test
	void theCheckAsksTheServerTheStartNamesIsRefusedAndTheHandlerShowsTheAnswer() throws Exception {
		// Written on the server's threads and read on the UI thread, hence a concurrent list.
		List<String> asked = new CopyOnWriteArrayList<>();
		// Port 0 lets the system pick a free port, read back below to build the server's URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			asked.add(exchange.getRequestURI().toString());
			byte[] body = "refused".getBytes();
			exchange.sendResponseHeaders(403, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty(License.SERVERS_PROPERTY, url);
		try {
			ui(() -> {
				IEclipseContext context = UiTests.context();
				IAppInfo appInfo = context.get(IAppInfo.class);
				String refusal = textOfDialog(appInfo.getFullProductName(),
						() -> License.checkLicenseInBackground(appInfo, List.of("https://license.vendor.example"), context.get(MessageManager.class)));
				// The local server got exactly one request, for the licence of this product's ID.
				assertEquals(List.of("/licence?product=" + appInfo.getProductID()), asked);
				assertTrue(refusal.contains("refused, so the program ends"), refusal);

				LicenseHandler handler = ContextInjectionFactory.make(LicenseHandler.class, context);
				String info = textOfDialog(appInfo.getFullProductName(), () -> handler.execute(new Shell()));
				assertTrue(info.contains("Product: " + appInfo.getFullProductName()), info);
				assertTrue(info.contains("servers asked: " + url), info);
				// The handler reports the status code and body of the last answer, here 403 and
				// "refused".
				assertTrue(info.contains("Last answer: " + url + ": 403 refused"), info);
			});
		} finally {
			// Cleared and stopped even when an assertion fails, so later tests see neither the
			// property nor the server.
			System.clearProperty(License.SERVERS_PROPERTY);
			server.stop(0);
		}
	}

	/** Runs the opener and answers the dialog with the title that it opens, now or later; returns the dialog's text. */
	private static String textOfDialog(String title, Runnable opener) {
		Display display = Display.getDefault();
		StringBuilder text = new StringBuilder();
		// A one-element array lets the lambda refer to itself and re-arm its own 50 ms timer until
		// a visible shell with the title shows up.
		Runnable[] watch = new Runnable[1];
		watch[0] = () -> {
			for (Shell shell : display.getShells())
				if (shell.isVisible() && title.equals(shell.getText())) {
					labels(shell, text);
					shell.close();
					return;
				}
			display.timerExec(50, watch[0]);
		};
		// Armed before the opener runs, since the opener may itself spin a modal dialog's event
		// loop and return only once the dialog is closed.
		display.timerExec(50, watch[0]);
		opener.run();
		// For a dialog opened later, as by the background check, events are dispatched here until
		// the watcher has filled the text.
		while (text.isEmpty())
			if (!display.readAndDispatch())
				display.sleep();
		return text.toString();
	}

	private static void labels(Composite parent, StringBuilder text) {
		for (Control child : parent.getChildren()) {
			if (child instanceof Label label)
				text.append(label.getText()).append('\n');
			if (child instanceof Composite composite)
				labels(composite, text);
		}
	}
}
