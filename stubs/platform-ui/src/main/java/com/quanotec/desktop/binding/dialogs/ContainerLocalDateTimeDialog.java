// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.binding.dialogs;

import static com.quanotec.localization.PlatformMessages.messages;

import com.quanotec.desktop.utils.PlatformImages;

import java.time.LocalDateTime;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Shell;

/** Picks the date (and time) an object of type C holds, with a calendar; OK hands it to the setter. */
public class ContainerLocalDateTimeDialog<C> extends Dialog {
	private final C container;
	private final Function<C, LocalDateTime> getter;
	private final BiConsumer<C, LocalDateTime> setter;
	private boolean onlyDate;
	private DateTime calendar, time;

	public ContainerLocalDateTimeDialog(Shell parentShell, C container, Function<C, LocalDateTime> getter, BiConsumer<C, LocalDateTime> setter) {
		super(parentShell);
		this.container = container;
		this.getter = getter;
		this.setter = setter;
	}

	/** Picks the date only (the time is the start of the day). */
	public ContainerLocalDateTimeDialog<C> setOnlyDate() {
		onlyDate = true;
		return this;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(messages().DATE_DIALOG_TITLE);
		if (PlatformImages.TITLE_ICON != null)
			shell.setImage(PlatformImages.TITLE_ICON);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		LocalDateTime value = getter.apply(container);
		if (value == null)
			value = LocalDateTime.now().withHour(0).withMinute(0);
		calendar = new DateTime(area, SWT.CALENDAR | SWT.BORDER);
		calendar.setDate(value.getYear(), value.getMonthValue() - 1, value.getDayOfMonth());
		if (!onlyDate) {
			time = new DateTime(area, SWT.TIME | SWT.SHORT);
			time.setTime(value.getHour(), value.getMinute(), 0);
		}
		return area;
	}

	@Override
	protected void okPressed() {
		setter.accept(container, LocalDateTime.of(calendar.getYear(), calendar.getMonth() + 1, calendar.getDay(),
				time == null ? 0 : time.getHours(), time == null ? 0 : time.getMinutes()));
		super.okPressed();
	}
}
