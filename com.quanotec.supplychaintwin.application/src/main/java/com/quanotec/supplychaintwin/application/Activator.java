/*
 * Starts and stops the bundle. On start it sets the message locale, loads the localized messages,
 * keeps the bundle context in a static field and registers one instance of each application
 * service in the OSGi registry under its interface name, with no properties. The data source and
 * the scenario saver are built before they are registered, so the reader, the saver and the
 * scenario creator all share the same data source. On stop only the static context is cleared, and
 * the framework removes the registered services. Two static helpers turn a bundle entry into a
 * file path and build the locale string.
 */
package com.quanotec.supplychaintwin.application;

import com.quanotec.desktop.utils.IAppInfo;
import com.quanotec.engine.Engine;
import com.quanotec.localization.MessagesBase;
import com.quanotec.supplychaintwin.application.perspective.IPerspectives;
import com.quanotec.supplychaintwin.application.perspective.SCTwinPerspectives;
import com.quanotec.supplychaintwin.application.scenario.IScenarioCreator;
import com.quanotec.supplychaintwin.application.scenario.IScenarioReader;
import com.quanotec.supplychaintwin.application.scenario.IScenarioSaver;
import com.quanotec.supplychaintwin.application.scenario.SCTwinScenarioCreator;
import com.quanotec.supplychaintwin.application.scenario.SCTwinScenarioReader;
import com.quanotec.supplychaintwin.application.scenario.SCTwinScenarioSaver;
import com.quanotec.supplychaintwin.application.update.IAppUpdateConfiguration;
import com.quanotec.supplychaintwin.application.update.SCTwinAppUpdateConfiguration;
import com.quanotec.supplychaintwin.application.utils.IDataSource;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.application.utils.SCTwinAppInfo;
import com.quanotec.supplychaintwin.application.utils.SCTwinDataSource;
import com.quanotec.supplychaintwin.application.utils.TransportationModeManager;
import com.quanotec.supplychaintwin.application.utils.validation.IScenarioCheckerFactory;
import com.quanotec.supplychaintwin.application.utils.validation.IValidationHandler;
import com.quanotec.supplychaintwin.application.utils.validation.SCTwinScenarioCheckerManager;
import com.quanotec.supplychaintwin.application.utils.validation.SCTwinValidationHandler;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.IModelCreator;
import com.quanotec.supplychaintwin.simulation.Mapping;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.utils.OperatingSystemUtils;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.eclipse.core.runtime.FileLocator;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;

/**
 * Bundle activator.
 */
public class Activator implements BundleActivator {

    /**
     * Set by start and cleared by stop, so it is null before the bundle starts and after it stops.
     */
    private static BundleContext context;

    /**
     * Finds the entry in the bundle that loaded the given class and turns it into a file URL with
     * FileLocator. The result is the text after the last "file:" marker, or after "file:/" on
     * Windows. Returns null when the bundle has no such entry or the conversion throws
     * IOException.
     */
    public static String getAbsolutePath(Class<?> cl, String relativePath) {
        final Bundle applicationBundle = FrameworkUtil.getBundle(cl);
        final URL url = applicationBundle.getEntry(relativePath);

        String path = null;
        if (url != null) {
            try {
                // Example: on Windows "file:/C:/dir/f.csv" splits into "" and "C:/dir/f.csv".
                // Elsewhere "file:/dir/f.csv" splits on "file:" into "" and "/dir/f.csv". Taking
                // the last piece drops the scheme in both cases.
                path = Arrays.asList(
                        FileLocator.toFileURL(url).toExternalForm().split(OperatingSystemUtils.isWindows() ? "file:/" : "file:"))
                        .getLast();
            } catch (IOException e) {
            }
        }
        return path;
    }

    /**
     * Uses the osgi.nl property when it is set. Otherwise it joins the JVM language and country
     * with an underscore, so "de" and "DE" give "de_DE".
     */
    public static String getNL() {
        String nl = System.getProperty("osgi.nl");
        if (nl == null) {
            nl = System.getProperty("user.language") + "_" + System.getProperty("user.country"); //$NON-NLS-1$
        }

        return nl;
    }

    /**
     * Package-private. It returns null outside the start-to-stop window.
     */
    static BundleContext getContext() {
        return context;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
     */
    public void start(BundleContext bundleContext) throws Exception {

        // The locale is set first so that the message loading on the next line can use it.
        MessagesBase.setNL(getNL());

        Messages.messages();

        Activator.context = bundleContext;
        // Builds each Model from the scenario, mapping and random seed, then initializes it right
        // away. Stage-completion reports and the stop condition go straight to initialize. Any
        // throwable passed to the third callback is rethrown wrapped in a RuntimeException, so an
        // initialization failure reaches the caller of createModel.
        IModelCreator<Model, Mapping> creator = new IModelCreator<Model, Mapping>() {

            @Override
            public Model createModel(Scenario scenario, Engine engine, Mapping modelMapping, int randomSeed,
                    Consumer<String> completedStageHandler, BooleanSupplier stopInitModelCondition) {
                Model model = new Model(engine, scenario, modelMapping, randomSeed);
                model.initialize(completedStageHandler, stopInitModelCondition, t -> {
                    throw new RuntimeException(t);
                });
                return model;
            }

            @Override
            public Mapping createMapping() {
                return new Mapping();
            }

        };
        // Consumers look the service up by the IModelCreator interface name. A null properties
        // argument registers it without service properties.
        bundleContext.registerService(IModelCreator.class.getName(), creator, null);

        bundleContext.registerService(IPerspectives.class.getName(), new SCTwinPerspectives(), null);
        // This one instance is handed to both the reader and the saver, and the creator gets that
        // saver, so all three work on the same data source.
        SCTwinDataSource dataSource = new SCTwinDataSource();
        bundleContext.registerService(IDataSource.class.getName(), dataSource, null);
        bundleContext.registerService(IScenarioReader.class.getName(), new SCTwinScenarioReader(dataSource), null);
        SCTwinScenarioSaver scenarioSaver = new SCTwinScenarioSaver(dataSource);
        bundleContext.registerService(IScenarioSaver.class.getName(), scenarioSaver, null);
        bundleContext.registerService(IScenarioCreator.class.getName(), new SCTwinScenarioCreator(scenarioSaver), null);

        bundleContext.registerService(IAppInfo.class.getName(), new SCTwinAppInfo(), null);
        bundleContext.registerService(IScenarioCheckerFactory.class.getName(), new SCTwinScenarioCheckerManager(), null);

        bundleContext.registerService(ITransportationModeManager.class.getName(), new TransportationModeManager(), null);
        bundleContext.registerService(IValidationHandler.class.getName(), new SCTwinValidationHandler(), null);

        bundleContext.registerService(IAppUpdateConfiguration.class.getName(), new SCTwinAppUpdateConfiguration(), null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
     */
    public void stop(BundleContext bundleContext) throws Exception {
        // Only the static reference is dropped here. The services registered in start are removed
        // by the framework when the bundle stops.
        Activator.context = null;
    }

}
