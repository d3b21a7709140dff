/*
 * Shows a dialog for the logging switch and for where log files go: the first scenario's folder or
 * a custom folder. The constructor copies the current values into local fields, and widget
 * listeners update only those copies. open() writes the copies back to the settings object only
 * when the user confirms, so cancelling leaves the settings unchanged.
 */
package com.quanotec.supplychaintwin.application.dialogs;

import com.quanotec.desktop.ui.dialogs.AmalgamaTitleAreaDialog;
import com.quanotec.supplychaintwin.application.states.LoggingSettings;
import com.quanotec.supplychaintwin.common.localization.Messages;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class LoggingSettingsDialog extends AmalgamaTitleAreaDialog {
    
    private LoggingSettings loggingSettings;
    /**
     * These three fields are working copies of the settings, read by createDialogArea to
     * initialise widgets and by open to commit.
     */
    private boolean enableLoggingSetting;
    private boolean useCustomFolderSetting;
    private String customFolderPathSetting;

    public LoggingSettingsDialog(
            Shell parentShell,
            LoggingSettings loggingSettings
    ) {
        super(parentShell);
        this.loggingSettings = loggingSettings;
        this.enableLoggingSetting = loggingSettings.isLoggingEnabled();
        this.useCustomFolderSetting = 
                loggingSettings.getLogFolderLocationType()
                    == LoggingSettings.LogFolderLocationType.CUSTOM;
        this.customFolderPathSetting = loggingSettings.getLogFolderPath();
    }

    @Override
    public void create() {
        super.create();
        // Passing -1, -1 (SWT.DEFAULT) sizes the shell to the preferred size of its contents once
        // the dialog area has been built by super.create.
        getShell().setSize(getShell().computeSize(-1, -1));
        setTitle(Messages.messages().LOGGING_SETTINGS);
        setMessage(Messages.messages().LOGGING_AND_LOG_FILES, IMessageProvider.INFORMATION);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new FormLayout());
        
        Button enableLoggingBtn = new Button(composite, SWT.CHECK);
        enableLoggingBtn.setText(Messages.messages().button_enable_logging);
        enableLoggingBtn.setSelection(enableLoggingSetting);
        FormData fdEnable = new FormData();
        fdEnable.top = new FormAttachment(0, 20);
        fdEnable.left = new FormAttachment(0, 10);
        fdEnable.width = 300;
        fdEnable.height = 22;
        enableLoggingBtn.setLayoutData(fdEnable);
        // Keeps the working flag in step with the check box on every toggle.
        enableLoggingBtn.addSelectionListener(SelectionListener.widgetSelectedAdapter(event -> 
                this.enableLoggingSetting = enableLoggingBtn.getSelection()));
        
        Label logFolderLocation = new Label(composite, SWT.NONE);
        logFolderLocation.setText(Messages.messages().label_log_folder_location);
        FormData fdLogFilesFolder = new FormData();
        // Each FormAttachment to a control places this widget below that control by the given
        // offset, so the widgets stack top to bottom in creation order.
        fdLogFilesFolder.top = new FormAttachment(enableLoggingBtn, 30);
        fdLogFilesFolder.left = new FormAttachment(0, 10);
        fdLogFilesFolder.width = 300;
        fdLogFilesFolder.height = 22;
        logFolderLocation.setLayoutData(fdLogFilesFolder);
        
        // The two radio buttons share one composite, so SWT makes them mutually exclusive. Only
        // the radio matching the initial setting is selected.
        Button useFirstScenarioFolder = new Button(composite, SWT.RADIO);
        useFirstScenarioFolder.setText(Messages.messages().button_use_first_scenario_folder);
        useFirstScenarioFolder.setSelection(!useCustomFolderSetting);
        FormData fdUseFirstScenarioFolder = new FormData();
        fdUseFirstScenarioFolder.top = new FormAttachment(logFolderLocation, 5);
        fdUseFirstScenarioFolder.left = new FormAttachment(0, 20);
        fdUseFirstScenarioFolder.width = 300;
        fdUseFirstScenarioFolder.height = 22;
        useFirstScenarioFolder.setLayoutData(fdUseFirstScenarioFolder);
        // Both radio listeners write the same flag. Radios also fire when they are deselected, so
        // whichever fires last still leaves the flag matching the custom button.
        useFirstScenarioFolder.addSelectionListener(SelectionListener.widgetSelectedAdapter(event -> 
                this.useCustomFolderSetting = !useFirstScenarioFolder.getSelection()));
        
        Button useCustomFolder = new Button(composite, SWT.RADIO);
        useCustomFolder.setText(Messages.messages().button_use_custom_folder);
        useCustomFolder.setSelection(useCustomFolderSetting);
        FormData fdUseCustomFolder = new FormData();
        fdUseCustomFolder.top = new FormAttachment(useFirstScenarioFolder, 5);
        fdUseCustomFolder.left = new FormAttachment(0, 20);
        fdUseCustomFolder.width = 720;
        fdUseCustomFolder.height = 22;
        useCustomFolder.setLayoutData(fdUseCustomFolder);
        useCustomFolder.addSelectionListener(SelectionListener.widgetSelectedAdapter(event -> 
                this.useCustomFolderSetting = useCustomFolder.getSelection()));
        
        Text customFolderPathText = new Text(composite, SWT.BORDER);
        customFolderPathText.setText(customFolderPathSetting);
        FormData fdCustomFolderPath = new FormData();
        fdCustomFolderPath.top = new FormAttachment(useCustomFolder, 10);
        fdCustomFolderPath.left = new FormAttachment(0, 35);
        fdCustomFolderPath.width = 650;
        fdCustomFolderPath.height = 22;
        customFolderPathText.setLayoutData(fdCustomFolderPath);
        // A modify listener fires on typing and on programmatic setText, so a path picked through
        // the folder chooser reaches the working copy too.
        customFolderPathText.addModifyListener(e -> 
            this.customFolderPathSetting = customFolderPathText.getText());
        
        Button selectFolderBtn = new Button(composite, SWT.PUSH);
        selectFolderBtn.setText("...");
        FormData fdSelectFolderBtn = new FormData();
        fdSelectFolderBtn.top = new FormAttachment(useCustomFolder, 10);
        // Attaching the left side to the text box puts the browse button 5 pixels to the right of
        // the 650-pixel path field, on the same row.
        fdSelectFolderBtn.left = new FormAttachment(customFolderPathText, 5);
        fdSelectFolderBtn.width = 28;
        fdSelectFolderBtn.height = 28;
        selectFolderBtn.setLayoutData(fdSelectFolderBtn);
        selectFolderBtn.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> {
            DirectoryDialog dd = new DirectoryDialog(new Shell());
            // DirectoryDialog.open returns null when the chooser is cancelled, and in that case
            // the existing path text is left untouched.
            String newFolderPath = dd.open();
            if (newFolderPath != null) {
                customFolderPathText.setText(newFolderPath);
            }
        }));
        
        return composite;
    }
    
    @Override
    protected boolean isResizable() {
        return true;
    }
    
    @Override
    public int open() {
        // super.open blocks until the dialog closes, and the return code decides whether the
        // working copies are applied.
        int result = super.open();
        if (result == OK) {
            loggingSettings.setLoggingEnabled(enableLoggingSetting);
            loggingSettings.setLogFolderLocationType(useCustomFolderSetting
                    ? LoggingSettings.LogFolderLocationType.CUSTOM
                    : LoggingSettings.LogFolderLocationType.FIRST_SCENARIO_FOLDER
            );
            // The custom path is saved even when the first-scenario folder is chosen, so a typed
            // path survives switching the option back and forth.
            loggingSettings.setLogFolderPath(customFolderPathSetting);
        }
        return result;
    }
}
