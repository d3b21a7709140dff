// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.tables;

import com.quanotec.desktop.ui.views.TableView;

import java.util.List;

import org.eclipse.swt.widgets.Composite;

/** Builders of tables. */
public final class Tables {
	private Tables() {
	}

	/** A table showing the data, without editors. */
	public static Builder readonly(List<?> data) {
		return new Builder(data);
	}

	public static class Builder {
		private final List<?> data;
		private Composite parent;

		private Builder(List<?> data) {
			this.data = data;
		}

		public Builder parent(Composite parent) {
			this.parent = parent;
			return this;
		}

		@SuppressWarnings("unchecked")
		public <T> Table<T> create() {
			return new TableView<>(parent, (List<T>) data);
		}
	}
}
