/*
 * Opens part one of the user guide PDF bundled under /resources.
 */
package com.quanotec.supplychaintwin.application.handlers;

public class ManualHandlerOne extends ManualHandlerAbstract {
    @Override
    protected String getManualFilePath() {
        return "/resources/SCDT User Guide Part 1.pdf";
    }
}
