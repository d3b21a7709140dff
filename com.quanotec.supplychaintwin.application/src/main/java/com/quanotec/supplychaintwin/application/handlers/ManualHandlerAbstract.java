/*
 * Opens a bundled PDF manual with the system's default program. Subclasses supply only the
 * bundle-relative path.
 */
package com.quanotec.supplychaintwin.application.handlers;

import com.quanotec.utils.OperatingSystemUtils;

import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Handler to open manual with default external application for PDF files
 *
 */
public abstract class  ManualHandlerAbstract {

    protected abstract String getManualFilePath();

    @Execute
    public void execute(Shell shell) {

        // The entry is looked up in the bundle containing this class, so the manuals must ship in
        // this plug-in.
        final URL url = getApplicationBundle().getEntry(getManualFilePath());

        try {
            // toFileURL yields a file URL, and splitting on the scheme prefix and keeping the last
            // part leaves a plain path. For example, "file:/C:/app/m.pdf" split on "file:/" gives
            // "C:/app/m.pdf", and "file:/opt/m.pdf" split on "file:" gives "/opt/m.pdf".
            String splitter = OperatingSystemUtils.isWindows()?"file:/":"file:";
            String[] filePathParts = FileLocator.toFileURL(url).toExternalForm().split(splitter);
            String fileURL = filePathParts[filePathParts.length-1];
            Program.launch(fileURL);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Bundle getApplicationBundle() {
        return FrameworkUtil.getBundle(ManualHandlerAbstract.class);
    }

}
