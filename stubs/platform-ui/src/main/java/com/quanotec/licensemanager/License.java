// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.licensemanager;

import com.quanotec.desktop.utils.IAppInfo;
import com.quanotec.desktop.utils.MessageManager;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

/**
 * The licence check: asks the licence servers whether this product may run. This replacement cannot verify the maker's
 * grant, so whatever the servers answer (or none answers), the licence counts as refused: the user is told and the
 * program ends.
 * The system property {@value #SERVERS_PROPERTY} (comma-separated URLs) replaces the list of servers the program names.
 */
public final class License {

	public static final String SERVERS_PROPERTY = "com.quanotec.licensemanager.servers";

	private static volatile List<String> serversAsked = List.of();
	private static volatile String lastAnswer = "-";

	private License() {
	}

	public static void checkLicenseInBackground(IAppInfo appInfo, List<String> servers, MessageManager messageManager) {
		String property = System.getProperty(SERVERS_PROPERTY);
		List<String> asked = property == null ? servers : Arrays.stream(property.split(",")).map(String::trim).toList();
		Thread thread = new Thread(() -> {
			check(appInfo, asked);
			Display.getDefault().asyncExec(() -> {
				MessageDialog.openError(Display.getDefault().getActiveShell(), appInfo.getFullProductName(),
						"The licence was refused, so the program ends.\n\n" + describe(appInfo));
				close();
			});
		}, "Licence check");
		thread.setDaemon(true);
		thread.start();
	}

	public static void showLicenseInfoDialog(IAppInfo appInfo, MessageManager messageManager) {
		MessageDialog.openInformation(Display.getDefault().getActiveShell(), appInfo.getFullProductName(), describe(appInfo));
	}

	private static void check(IAppInfo appInfo, List<String> servers) {
		serversAsked = servers;
		HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();
		for (String server : servers) {
			try {
				HttpRequest request = HttpRequest.newBuilder(URI.create(server + "/licence?product="
						+ URLEncoder.encode(appInfo.getProductID(), StandardCharsets.UTF_8))).timeout(Duration.ofSeconds(20)).build();
				HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
				lastAnswer = server + ": " + response.statusCode() + " " + response.body().strip();
			} catch (Exception e) {
				lastAnswer = server + ": no answer (" + e + ")";
			}
		}
	}

	private static String describe(IAppInfo appInfo) {
		return "Product: " + appInfo.getFullProductName() + " (" + appInfo.getProductID() + ")\nLicence servers asked: "
				+ (serversAsked.isEmpty() ? "-" : String.join(", ", serversAsked)) + "\nLast answer: " + lastAnswer;
	}

	/** Closes the workbench, which the running program finds among the OSGi services. */
	private static void close() {
		Bundle bundle = FrameworkUtil.getBundle(License.class);
		BundleContext context = bundle == null ? null : bundle.getBundleContext();
		ServiceReference<IWorkbench> reference = context == null ? null : context.getServiceReference(IWorkbench.class);
		if (reference != null) {
			context.getService(reference).close();
		}
	}
}
