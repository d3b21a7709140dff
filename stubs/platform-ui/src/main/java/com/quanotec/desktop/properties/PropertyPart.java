// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.properties;

import com.quanotec.desktop.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Control;
import org.osgi.service.event.EventHandler;

import jakarta.inject.Inject;

/**
 * The properties part: shows, for the object selected (topic PROPERTY_SELECTION_CHANGED), the registered pages that
 * are visible for it, grouped in tabs listed on the left; topic PROPERTY_TAB_CHANGED selects a tab by its name. A
 * title names the object. Subclasses register the pages, adjust the title and tell for which objects the part shows
 * anything.
 */
public abstract class PropertyPart {
	@Inject
	protected IEventBroker eventBroker;
	@Inject
	private IEclipseContext context;
	protected Object selectedObject;
	private final Map<String, List<PropertyPage<?>>> tabs = new LinkedHashMap<>();
	private final Map<String, ScrolledComposite> tabAreas = new LinkedHashMap<>();
	private final IObservableValue<EObject> labeledSelectedObject = new WritableValue<>();
	private Composite pagesArea;
	private org.eclipse.swt.widgets.List tabList;
	private Label title;
	private String currentTab;

	protected EventHandler propertySelectionChangedEventHandler = e -> setSelection(e.getProperty(IEventBroker.DATA), true);
	protected EventHandler propertyPerspectiveChangedEventHandler = e -> {
		selectTab((String) e.getProperty(IEventBroker.DATA));
		changePropertyPerspective(selectedObject);
	};

	/** Registers the pages, with {@link #registerPage(PropertyPage, String)}. */
	protected abstract void registerPages();

	protected void registerPage(PropertyPage<?> page, String tabName) {
		tabs.computeIfAbsent(tabName, t -> new ArrayList<>()).add(page);
	}

	public void postConstruct(Composite parent, MPart part) {
		registerPages();
		tabs.values().forEach(pages -> pages.forEach(page -> ContextInjectionFactory.inject(page, context)));
		parent.setLayout(new GridLayout(2, false));
		title = new Label(parent, SWT.NONE);
		title.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		DisplayUtils.setFont(title, SWT.BOLD, 1);
		tabList = new org.eclipse.swt.widgets.List(parent, SWT.SINGLE | SWT.BORDER);
		GridData tabsData = new GridData(SWT.FILL, SWT.FILL, false, true);
		tabsData.widthHint = getTabsWidth();
		tabList.setLayoutData(tabsData);
		tabList.addListener(SWT.Selection, e -> {
			if (tabList.getSelectionIndex() >= 0)
				showTab(tabList.getItem(tabList.getSelectionIndex()));
		});
		pagesArea = new Composite(parent, SWT.NONE);
		pagesArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		pagesArea.setLayout(new StackLayout());
		eventBroker.subscribe("PROPERTY_SELECTION_CHANGED", propertySelectionChangedEventHandler);
		eventBroker.subscribe("PROPERTY_TAB_CHANGED", propertyPerspectiveChangedEventHandler);
		setSelection(null, false);
	}

	/** Shows the properties of the object; if notify, {@link #changePropertyPerspective(Object)} is told. */
	public void setSelection(Object object, boolean notify) {
		selectedObject = object;
		if (pagesArea == null || pagesArea.isDisposed())
			return;
		setLabeledSelectedObject(labeledSelectedObject, object);
		EStructuralFeature labeledField = getLabeledField();
		EObject labeled = labeledSelectedObject.getValue();
		String name = isAlternativeTitle() || labeledField == null || labeled == null ? "" : ": " + labeled.eGet(labeledField);
		title.setText(getPropertyTypeTitle(object) + name);
		tabList.removeAll();
		for (Map.Entry<String, List<PropertyPage<?>>> tab : tabs.entrySet()) {
			boolean shown = false;
			for (PropertyPage<?> page : tab.getValue()) {
				boolean visible = object != null && page.isVisible(object);
				if (visible && page.getControl() == null)
					page.createControls(tabArea(tab.getKey()));
				if (page.getControl() != null) {
					((GridData) page.getControl().getLayoutData()).exclude = !visible;
					page.getControl().setVisible(visible);
					page.setSelection(visible ? object : null);
				}
				shown |= visible;
			}
			if (shown)
				tabList.add(tab.getKey());
		}
		boolean visible = isPartVisible();
		for (Control control : List.of(title, tabList, pagesArea))
			control.setVisible(visible);
		selectTab(currentTab != null && tabList.indexOf(currentTab) >= 0 ? currentTab : tabList.getItemCount() > 0 ? tabList.getItem(0) : null);
		if (notify)
			changePropertyPerspective(object);
	}

	private Composite tabArea(String tab) {
		ScrolledComposite scrolled = tabAreas.computeIfAbsent(tab, t -> {
			ScrolledComposite s = new ScrolledComposite(pagesArea, SWT.V_SCROLL | SWT.H_SCROLL);
			s.setExpandHorizontal(true);
			s.setExpandVertical(true);
			Composite content = new Composite(s, SWT.NONE);
			content.setLayout(new GridLayout());
			s.setContent(content);
			s.addListener(SWT.Resize, e -> updateSize(s));
			return s;
		});
		return (Composite) scrolled.getContent();
	}

	private void updateSize(ScrolledComposite scrolled) {
		Control content = scrolled.getContent();
		int width = scrolled.getClientArea().width;
		scrolled.setMinSize(content.computeSize(width > 0 ? width : SWT.DEFAULT, SWT.DEFAULT));
		((Composite) content).layout(true, true);
	}

	private void selectTab(String tab) {
		if (tab == null || tabList.indexOf(tab) < 0) {
			((StackLayout) pagesArea.getLayout()).topControl = null;
			pagesArea.layout();
			return;
		}
		tabList.setSelection(tabList.indexOf(tab));
		showTab(tab);
	}

	private void showTab(String tab) {
		currentTab = tab;
		ScrolledComposite scrolled = tabAreas.get(tab);
		((StackLayout) pagesArea.getLayout()).topControl = scrolled;
		pagesArea.layout();
		if (scrolled != null)
			updateSize(scrolled);
	}

	/** Whether the part shows anything for the selected object. */
	protected boolean isPartVisible() {
		return selectedObject != null;
	}

	/** Sets which object names the title, from the selected one. */
	protected void setLabeledSelectedObject(IObservableValue<EObject> labeledSelectedObject, Object object) {
		labeledSelectedObject.setValue(object instanceof EObject e ? e : null);
	}

	/** Told when the selection or the tab changes. */
	protected void changePropertyPerspective(Object selectedObject) {
	}

	/** The feature naming the labeled object in the title. */
	protected EStructuralFeature getLabeledField() {
		return null;
	}

	protected String getPropertyTypeTitle(Object selectedObject) {
		return selectedObject == null ? "" : selectedObject.getClass().getSimpleName();
	}

	/** If true, the title is the type title alone. */
	protected boolean isAlternativeTitle() {
		return false;
	}

	protected int getTabsWidth() {
		return getRelativeSize(120);
	}

	protected static int getRelativeSize(int size) {
		return DisplayUtils.getRelativeSize(size);
	}
}
