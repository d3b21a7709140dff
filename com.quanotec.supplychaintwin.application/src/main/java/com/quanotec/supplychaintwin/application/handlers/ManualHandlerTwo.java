/*
 * Opens part two of the user guide PDF bundled under /resources.
 */
package com.quanotec.supplychaintwin.application.handlers;

public class ManualHandlerTwo extends ManualHandlerAbstract {
    @Override
    protected String getManualFilePath() {
        return "/resources/SCDT User Guide Part 2.pdf";
    }
}
