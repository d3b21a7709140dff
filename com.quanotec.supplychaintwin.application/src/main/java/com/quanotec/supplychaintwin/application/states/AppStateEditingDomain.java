/*
 * Keeps one editing domain for the editor and creates one editing domain per testing scenario on
 * demand, swapping the global domain held by CommandsManager whenever an "INIT_TESTING_MODEL"
 * message delivers a model. init records the editor domain right after injection and subscribes to
 * that message. switchEditingDomain either reuses the domain stored under the model's scenario or
 * builds a new one whose command stack calls the shared listener. Every testing stack reads that
 * listener when an event fires, so a later setListenerForCommandStack call also applies to stacks
 * created earlier.
 */
package com.quanotec.supplychaintwin.application.states;

import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.SingleProductLocationModel;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.e4.core.di.annotations.Creatable;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;

/**
 * A special class for centralized storage of the EditingDomain for the MAIN model tab
 * and of the per-scenario EditingDomains of the Testing tab.
 * In what follows, “MAIN tab” means the Editor tab during modeling.
 *
 */
@Creatable
@Singleton
public class AppStateEditingDomain {
    @Inject
    private MessageManager messageManager;
    private EditingDomain editorEditingDomain;
    private Map<Scenario, EditingDomain> editingDomainByScenarioTesting = new HashMap<>();

    /**
     * The default no-op lets command-stack events fire safely before any listener has been set.
     */
    private Runnable listenerForCommandStack = () -> {};

    @PostConstruct
    private void init() {
        // The editor domain must be read here, before any switchEditingDomain call replaces the
        // domain in CommandsManager, or a testing domain would be stored as the editor one.
        this.editorEditingDomain = CommandsManager.getEditingDomain();
        this.messageManager.subscribe("INIT_TESTING_MODEL", this::switchEditingDomain);
    }

    public EditingDomain getEditorEditingDomain() {
        return this.editorEditingDomain;
    }

    /**
     * Returns null for a scenario that was never switched to or has been removed.
     */
    public BasicCommandStack getCommandStack(Scenario scenario) {
        if (editingDomainByScenarioTesting.containsKey(scenario)) {
            return (BasicCommandStack) editingDomainByScenarioTesting.get(scenario).getCommandStack();
        }
        return null;
    }

    /**
     * After removal, the next switch to this scenario builds a fresh domain with an empty undo
     * history.
     */
    public void removeEditingDomain(Scenario scenario) {
        editingDomainByScenarioTesting.remove(scenario);
    }

    public void switchEditingDomain(SingleProductLocationModel model) {
        Scenario currentSelectInTestingPerspective = model.getScenario();
        EditingDomain editingDomain = null;
        if (editingDomainByScenarioTesting.containsKey(currentSelectInTestingPerspective)) {
            editingDomain = editingDomainByScenarioTesting.get(currentSelectInTestingPerspective);
        } else {
            BasicCommandStack basicCommandStack = new BasicCommandStack();
            // The lambda reads the field each time an event fires, not its value at creation.
            basicCommandStack.addCommandStackListener(event -> {
                this.listenerForCommandStack.run();
            });
            editingDomain = new AdapterFactoryEditingDomain(
                    new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE),
                    basicCommandStack);
            editingDomainByScenarioTesting.put(currentSelectInTestingPerspective, editingDomain);
        }
        // Both branches end here, so the selected scenario's domain becomes the global one whether
        // it is new or reused.
        CommandsManager.setEditingDomain(editingDomain);
    }

    public void setListenerForCommandStack(Runnable run) {
        this.listenerForCommandStack = run;
    }

}
