/*
 * Builds a separate single product-location simulation from the current scenario. It deep-copies
 * the scenario held in AppData and installs a fresh editing domain in CommandsManager. It then
 * wraps the copy in a model with a new engine, stores that model in AppDataSinglePL, runs the
 * engine in fast mode and posts the model to message subscribers.
 */
package com.quanotec.supplychaintwin.application.states;

import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.engine.Engine;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.AppDataSinglePL;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.SingleProductLocationModel;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import org.eclipse.e4.core.di.annotations.Creatable;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;

@Creatable
@Singleton
public class AppStateSinglePL {
    @Inject
    private MessageManager messageManager;
    @Inject
    private AppData appData;
    @Inject private AppDataSinglePL appDataSinglePL;



    public void initSingleProductLocationModel() {
        EcoreUtil.Copier copier = new EcoreUtil.Copier();
        Scenario singleProductLocationScenario = (Scenario) copier.copy(appData.getScenario());
        EditingDomain editingDomain = new AdapterFactoryEditingDomain(
                new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE),
                new BasicCommandStack());
        // The static call replaces the editing domain that CommandsManager hands out, so commands
        // issued afterwards go through this domain's new, empty command stack.
        CommandsManager.setEditingDomain(editingDomain);
        // Non-containment references inside the copy point to the copied objects only after this
        // call, so it must follow every copy() made with this copier and come before the model is
        // built.
        copier.copyReferences();

        SingleProductLocationModel model = new SingleProductLocationModel(new Engine(), singleProductLocationScenario);
        initSingleProductLocationScenario(singleProductLocationScenario, model);

        appDataSinglePL.setSingleProductLocationModel(model);
        appDataSinglePL.getSingleProductLocationModel().engine().setFastMode(true);
        appDataSinglePL.getSingleProductLocationModel().engine().run(true);



        // Subscribers to this topic receive the same model instance that is stored in
        // AppDataSinglePL.
        messageManager.post("INIT_SINGLE_PRODUCT_LOCATION_MODEL", appDataSinglePL.getSingleProductLocationModel());
    }

    public static Scenario initSingleProductLocationScenario(Scenario singleProductLocationScenario, SingleProductLocationModel model) {
        return singleProductLocationScenario;
    }
}
