// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.dialogs;

import static com.quanotec.localization.PlatformMessages.messages;

import com.quanotec.desktop.utils.PlatformImages;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * Runs a work in a background thread while a modal window shows its title, the message and progress the work sets
 * and, if asked for, a cancel button whose press the work reads with {@link #cancelPressed()}. It returns when the
 * work is done; an exception of the work is thrown again. Called outside the UI thread, it just runs the work.
 */
public class ProgressDialog {
	public enum Style {
		/** The progress bar moves without telling how much is done. */
		INDEFINITE,
		/** The work tells how much is done with {@link ProgressDialog#setProgress(double)}. */
		DEFINITE
	}

	private static volatile ProgressDialog current;
	protected final Display display;
	protected Shell shell;
	private Label message;
	private ProgressBar progressBar;
	private volatile boolean cancelled;
	private final String title, cancelText;
	private final Style style;
	private final Runnable onCancel;

	protected ProgressDialog(String title, String cancelText, Style style, Runnable onCancel) {
		this.display = Display.getCurrent();
		this.title = title;
		this.cancelText = cancelText;
		this.style = style;
		this.onCancel = onCancel;
	}

	public static void execute(String title, Runnable work) {
		execute(title, null, Style.INDEFINITE, work, null);
	}

	public static void execute(String title, Style style, Runnable work) {
		execute(title, null, style, work, null);
	}

	/** With a cancel button showing cancelText; onCancel runs when it is pressed. */
	public static void execute(String title, String cancelText, Style style, Runnable work, Runnable onCancel) {
		new ProgressDialog(title, cancelText, style, onCancel).run(work);
	}

	/** Sets the message of the dialog open now; may be called from any thread. */
	public static void setMessage(String text) {
		ProgressDialog dialog = current;
		if (dialog != null)
			dialog.display.asyncExec(() -> {
				if (!dialog.message.isDisposed())
					dialog.message.setText(text == null ? "" : text);
			});
	}

	/** Sets how much of the work is done, from 0 to 1; may be called from any thread. */
	public static void setProgress(double fraction) {
		ProgressDialog dialog = current;
		if (dialog != null)
			dialog.display.asyncExec(() -> {
				if (!dialog.progressBar.isDisposed())
					dialog.progressBar.setSelection((int) Math.round(1000 * Math.max(0, Math.min(1, fraction))));
			});
	}

	/** Whether the cancel button of the dialog open now was pressed. */
	public static boolean cancelPressed() {
		ProgressDialog dialog = current;
		return dialog != null && dialog.cancelled;
	}

	protected void run(Runnable work) {
		if (display == null) {
			work.run();
			return;
		}
		ProgressDialog previous = current;
		current = this;
		open();
		AtomicBoolean done = new AtomicBoolean();
		AtomicReference<Throwable> failure = new AtomicReference<>();
		Thread thread = new Thread(() -> {
			try {
				work.run();
			} catch (Throwable t) {
				failure.set(t);
			} finally {
				done.set(true);
				display.wake();
			}
		}, title);
		thread.setDaemon(true);
		thread.start();
		while (!done.get())
			if (!display.readAndDispatch())
				display.sleep();
		shell.dispose();
		current = previous;
		if (failure.get() instanceof RuntimeException e)
			throw e;
		if (failure.get() instanceof Error e)
			throw e;
	}

	private void open() {
		Shell parent = display.getActiveShell();
		shell = parent == null ? new Shell(display, SWT.TITLE | SWT.APPLICATION_MODAL) : new Shell(parent, SWT.TITLE | SWT.APPLICATION_MODAL);
		shell.setText(title);
		if (PlatformImages.TITLE_ICON != null)
			shell.setImage(PlatformImages.TITLE_ICON);
		shell.setLayout(new GridLayout());
		message = new Label(shell, SWT.WRAP);
		message.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		progressBar = new ProgressBar(shell, style == Style.DEFINITE ? SWT.SMOOTH : SWT.INDETERMINATE);
		progressBar.setMaximum(1000);
		progressBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		createExtraArea(shell);
		if (cancelText != null) {
			Button cancel = new Button(shell, SWT.PUSH);
			cancel.setText(cancelText.isEmpty() ? messages().button_cancel : cancelText);
			cancel.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
			cancel.addListener(SWT.Selection, e -> {
				cancelled = true;
				cancel.setEnabled(false);
				if (onCancel != null)
					onCancel.run();
			});
		}
		shell.setSize(shell.computeSize(450, SWT.DEFAULT));
		if (parent != null)
			shell.setLocation(parent.getLocation().x + (parent.getSize().x - shell.getSize().x) / 2,
					parent.getLocation().y + (parent.getSize().y - shell.getSize().y) / 2);
		shell.open();
	}

	/** Where a subclass adds its own controls, below the progress bar. */
	protected void createExtraArea(Composite parent) {
	}
}
