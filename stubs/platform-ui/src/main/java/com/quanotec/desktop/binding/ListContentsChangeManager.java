// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.binding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.databinding.observable.Observables;
import org.eclipse.core.databinding.observable.list.IListChangeListener;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.ListDiffEntry;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Watches an observable list of EMF objects: objects added or removed, changes of the given features of its objects
 * (state changes) and, for list features, objects added to or removed from them (child list changes). The listeners
 * are called in the list's realm (the UI thread).
 */
public class ListContentsChangeManager<T> {
	private final IObservableList<T> list;
	private final Set<EStructuralFeature> features = new HashSet<>();
	private final List<ContentsListener<T>> listListeners = new ArrayList<>();
	private final List<StateListener<T>> stateListeners = new ArrayList<>();
	private final List<ChildListener<T>> childListeners = new ArrayList<>();
	private final Set<Notifier> watched = new HashSet<>();
	private boolean paused;
	private final IListChangeListener<T> listChangeListener = event -> {
		List<T> additions = new ArrayList<>(), removals = new ArrayList<>();
		for (ListDiffEntry<? extends T> diff : event.diff.getDifferences())
			(diff.isAddition() ? additions : removals).add(diff.getElement());
		removals.forEach(this::unwatch);
		additions.forEach(this::watch);
		if (paused)
			return;
		ListContentsChangeEvent<T> contentsEvent = new ListContentsChangeEvent<>(additions, removals);
		listListeners.forEach(l -> l.contentsChanged(contentsEvent));
	};
	private final Adapter adapter = new AdapterImpl() {
		@Override
		@SuppressWarnings("unchecked")
		public void notifyChanged(Notification n) {
			if (paused || n.isTouch() || !features.contains(n.getFeature()))
				return;
			T object = (T) n.getNotifier();
			if (((EStructuralFeature) n.getFeature()).isMany()) {
				List<Object> additions = new ArrayList<>(), removals = new ArrayList<>();
				switch (n.getEventType()) {
				case Notification.ADD -> additions.add(n.getNewValue());
				case Notification.ADD_MANY -> additions.addAll((Collection<?>) n.getNewValue());
				case Notification.REMOVE -> removals.add(n.getOldValue());
				case Notification.REMOVE_MANY -> removals.addAll((Collection<?>) n.getOldValue());
				default -> {
				}
				}
				list.getRealm().exec(() -> {
					ChildListContentsChangeEvent<T, Object> event = new ChildListContentsChangeEvent<>(
							Observables.constantObservableValue(list.getRealm(), object), additions, removals);
					childListeners.forEach(l -> l.childListChanged(event));
				});
			} else {
				list.getRealm().exec(() -> {
					ListContentStateChangeEvent<T> event = new ListContentStateChangeEvent<>(
							Observables.constantObservableValue(list.getRealm(), object));
					stateListeners.forEach(l -> l.stateChanged(event));
				});
			}
		}
	};

	public interface ContentsListener<T> {
		void contentsChanged(ListContentsChangeEvent<T> event);
	}

	public interface StateListener<T> {
		void stateChanged(ListContentStateChangeEvent<T> event);
	}

	public interface ChildListener<T> {
		void childListChanged(ChildListContentsChangeEvent<T, ?> event);
	}

	public ListContentsChangeManager(IObservableList<T> list) {
		this.list = list;
	}

	public ListContentsChangeManager<T> addStructuralFeature(EStructuralFeature feature) {
		features.add(feature);
		return this;
	}

	public ListContentsChangeManager<T> addStructuralFeatures(EStructuralFeature... features) {
		this.features.addAll(List.of(features));
		return this;
	}

	public ListContentsChangeManager<T> addListContentsChangeListener(ContentsListener<T> listener) {
		listListeners.add(listener);
		return this;
	}

	public ListContentsChangeManager<T> addListContentStateChangeListener(StateListener<T> listener) {
		stateListeners.add(listener);
		return this;
	}

	public ListContentsChangeManager<T> addChildListContentsChangeListeners(ChildListener<T> listener) {
		childListeners.add(listener);
		return this;
	}

	/** Starts watching the list and the objects it holds. */
	public ListContentsChangeManager<T> initialize() {
		list.addListChangeListener(listChangeListener);
		list.forEach(this::watch);
		return this;
	}

	/** While paused, changes are not told to the listeners (the objects are still followed). */
	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void dispose() {
		list.removeListChangeListener(listChangeListener);
		new ArrayList<>(watched).forEach(this::unwatch);
	}

	private void watch(Object object) {
		if (object instanceof Notifier notifier && watched.add(notifier))
			notifier.eAdapters().add(adapter);
	}

	private void unwatch(Object object) {
		if (object instanceof Notifier notifier && watched.remove(notifier))
			notifier.eAdapters().remove(adapter);
	}
}
