/*
 * Lists scenario files found under a chosen tests folder and lets the user load, check, simulate,
 * save and copy them in testing mode. Loading a file reads the scenario, runs the scenario checker
 * and, if there are no errors, runs a fast experiment and caches the resulting model by file path;
 * failures go into invalidFiles. initializedModelsCache is the shared state: the table columns,
 * the save actions, the perspective switch and the INIT_TESTING_MODEL message all look up models
 * by path. Each scenario's command stack in the editing domain decides whether its row is shown as
 * changed.
 */
package com.quanotec.supplychaintwin.application.parts.testing;

import com.quanotec.desktop.ui.dialogs.DialogUtils;
import com.quanotec.desktop.ui.dialogs.ProgressDialog;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.MenuUtils;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.engine.Engine;
import com.quanotec.supplychaintwin.application.dialogs.ScenarioErrorsDialog;
import com.quanotec.supplychaintwin.application.perspective.Perspective;
import com.quanotec.supplychaintwin.application.scenario.IScenarioReader;
import com.quanotec.supplychaintwin.application.scenario.IScenarioSaver;
import com.quanotec.supplychaintwin.application.scenario.ScenarioError;
import com.quanotec.supplychaintwin.application.scenario.ScenarioFileFormat;
import com.quanotec.supplychaintwin.application.states.AppStateEditingDomain;
import com.quanotec.supplychaintwin.application.states.AppStateSaveScenario;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.MessageBoxFactory;
import com.quanotec.supplychaintwin.application.utils.validation.IScenarioCheckerFactory;
import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.ExperimentRun;
import com.quanotec.supplychaintwin.simulation.IModelCreator;
import com.quanotec.supplychaintwin.simulation.SingleProductLocationModel;
import com.quanotec.utils.Colors;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class TestingFilesPart {

	private static final Image COPY_TO_CLIPBOARD_ICON = IconsMapping.EDIT_IN_EXCEL;
	private static final Image LOAD_ICON = IconsMapping.getImage("/icons/openTests.png");
	/**
	 * Marks the displayed name of a scenario with unsaved changes. Code that reads a table element
	 * strips it before the cache lookup.
	 */
	private static final String CHANGED_SCENARIO_NAME_PREFIX = "* " ;

	private ToolItem refreshItem;
	private String testsFolder;
	private List<String> filePaths = new ArrayList<>();
	private TableView<String> tableView;
	/**
	 * Registered as the command stack listener, so every executed command repaints the table and
	 * updates the changed marker. The null check covers commands that run before the table exists.
	 */
	private Runnable tableRefresh = () -> {
		if (tableView != null) tableView.refresh();
	}; 

	@Inject
	private MessageManager messageManager;
	@Inject
	private IEventBroker eventBroker;
	@Inject
	private AppStateEditingDomain appStateEditingDomain;
	@Inject
	private AppStateSaveScenario appStateSaveScenario;
	@Inject
	private IModelCreator modelCreator;
	@Inject
	private IScenarioSaver scenarioSaver;
	@Inject
	private IScenarioReader scenarioReader;
	@Inject
	private IScenarioCheckerFactory scenarioCheckerManager;
	private List<String> invalidFiles = new ArrayList<>();

	/**
	 * Maps a file path to the model built by its last successful load. A path missing here shows
	 * an empty status, and every save action skips it.
	 */
	private Map<String, SingleProductLocationModel> initializedModelsCache = new HashMap<>();

	@PostConstruct
	protected void createComposite(Composite parent) {

		appStateEditingDomain.setListenerForCommandStack(tableRefresh);

		new ToolBarComposite(
				parent,
				this::createToolBar,
				this::createTableView
				);

		// Another component can post an updated model for a scenario that is already cached;
		// updateModel swaps it in by scenario identity.
		messageManager.subscribe("INIT_TESTING_MODEL", this::updateModel);

		eventBroker.subscribe("SAVE", (e) -> {
			saveSelectedScenario();
		});

		eventBroker.subscribe("SAVE_ALL", (e) -> {
			saveAllScenarios();
		});

		// When the testing perspective is shown again, the editing domain is switched back to the
		// selected row's cached model. Rows that were never loaded leave the domain unchanged.
		messageManager.subscribe("AFTER_PERSPECTIVE_UI_SWITCH", (com.quanotec.utils.Pair<?, Perspective> pair) -> {
			if (((Perspective) pair.second).isTesting()) {
				if (tableView != null) {
					int selectedIndex = tableView.getFirstSelectedRowIndex();
					if (selectedIndex != -1) {
						String filePath = tableView.getElementAt(selectedIndex).toString();
						if (filePath.startsWith(CHANGED_SCENARIO_NAME_PREFIX)) {
							filePath = filePath.substring(CHANGED_SCENARIO_NAME_PREFIX.length());
						}
						if (initializedModelsCache.containsKey(filePath)) appStateEditingDomain.switchEditingDomain(initializedModelsCache.get(filePath));
					}
				}
			}
		});
	}
	
	/**
	 * Saves, inside a progress dialog, every cached scenario whose command stack needs saving.
	 * Progress is i / size, so the third of four files shows 0.5. The first failure stops the
	 * loop. Its message and path leave the lambda through a two-element array, because the lambda
	 * cannot assign locals, and are then shown in a warning box.
	 */
	private void saveAllScenarios() {
		String[] exceptionMessageAndFilePath = new String[2];
		ProgressDialog.execute(Messages.messages().TESTING_FILES_PART_SAVING_SCENARIOS, ProgressDialog.Style.DEFINITE, () -> { 
			for (int i = 0; i < filePaths.size(); i++) {
				ProgressDialog.setProgress((double)i / filePaths.size());
				String path = filePaths.get(i);
				// Skips paths that were never loaded or whose scenario has no command stack.
				if (initializedModelsCache.containsKey(path) && appStateEditingDomain.getCommandStack(initializedModelsCache.get(path).getScenario()) != null) {
					Scenario scenario = initializedModelsCache.get(path).getScenario();
					ProgressDialog.setMessage(scenario.getName());
					if (appStateEditingDomain.getCommandStack(scenario).isSaveNeeded()) {
						try {
							scenarioSaver.save(scenario, path);
							// Marks the stack as saved so the row loses its changed marker on the
							// refresh below.
							appStateEditingDomain.getCommandStack(scenario).saveIsDone();
						} catch (IScenarioSaver.ScenarioSavingException e) {
							exceptionMessageAndFilePath[0] = e.getMessage();
							exceptionMessageAndFilePath[1] = path;
							break;
						}
					}
				}
			}
		});
		if (exceptionMessageAndFilePath[0] != null) {
			String messageText = exceptionMessageAndFilePath[0];
			String filePath = exceptionMessageAndFilePath[1];
			MessageBoxFactory.createMessageBox(new Shell(), SWT.APPLICATION_MODAL | SWT.ICON_WARNING | SWT.OK, 
					Messages.messages().title_save_scenario, 
					String.format(Messages.messages().message_scenario_saving_error, filePath, messageText));
		}
		tableView.refresh();
	}

	/**
	 * Acts only on the first selected row, and only if that row has a cached model. The save
	 * itself goes through the shared save state in testing mode.
	 */
	private void saveSelectedScenario() {
		int selectedIndex = tableView.getFirstSelectedRowIndex();
		if (selectedIndex == -1) return;
		String filePath = tableView.getElementAt(selectedIndex).toString();
		if (filePath.startsWith(CHANGED_SCENARIO_NAME_PREFIX)) {
			filePath = filePath.substring(CHANGED_SCENARIO_NAME_PREFIX.length());
		}
		if (initializedModelsCache.containsKey(filePath)) {
			Scenario scenario = initializedModelsCache.get(filePath).getScenario();
			appStateSaveScenario.saveScenarioInTestingMode(filePath, scenario, appStateEditingDomain.getCommandStack(scenario));
		}
		tableView.refresh();
	}

	/**
	 * Finds cached entries by scenario reference, not by path, and replaces each with the new
	 * model. Putting a new value under an existing key does not change the key set, so updating
	 * while iterating over the keys is allowed.
	 */
	private void updateModel(SingleProductLocationModel model) {
		for (String path : initializedModelsCache.keySet()) {
			if (initializedModelsCache.get(path).getScenario() == model.getScenario()) {
				initializedModelsCache.put(path, model);
				tableView.updateContent();
			}
		}
	}

	private void createToolBar(Composite parent) {

		ToolBar toolBar = new ToolBar(parent, SWT.HORIZONTAL);

		ToolbarUtils.addCommandItem(toolBar, LOAD_ICON, Messages.messages().TESTING_FILES_PART_SELECT_TESTS,
				() -> {
					selectScenarios();
				}).setText(Messages.messages().TESTING_FILES_PART_SELECT_TESTS);

		// Rescans the last chosen folder. It stays disabled until a folder has been chosen once.
		refreshItem = ToolbarUtils.addCommandItem(toolBar, IconsMapping.REFRESH, "Refresh files",
				() -> {
					selectScenarios(testsFolder);
				});
		refreshItem.setEnabled(false);
		refreshItem.setText(Messages.messages().TESTING_FILES_PART_REFRESH_FILES);

		ToolbarUtils.addSeparator(toolBar);

		ToolbarUtils.addCommandItem(toolBar, IconsMapping.COPY, Messages.messages().TESTING_FILES_PART_COPY_SELECTED_SCENARIO,
				() -> {
					// Uses the first selected element. With nothing selected getFirstElement
					// returns null and nothing is copied.
					String selectedFilePath = (String) ((IStructuredSelection) tableView.getSelection()).getFirstElement();
					if (selectedFilePath != null) {
						copyScenario(selectedFilePath);
					}
				}).setText(Messages.messages().TESTING_FILES_PART_COPY_SELECTED_SCENARIO);

	}


	/**
	 * Overwrites an existing target. Any I/O failure is rethrown unchecked and keeps only its
	 * message.
	 */
	private void copyFile(String sourceFilePath, String targetFilePath) {
		try {
			File sourceFile = new File(sourceFilePath);
			File targetFile = new File(targetFilePath);
			Path sourcePath = sourceFile.toPath();
			Path targetPath = targetFile.toPath();
			Files.copy(sourcePath, targetPath, StandardCopyOption.REPLACE_EXISTING );
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage()); 
		}
	}

	private void createTableView(Composite parent) {
		// The table is backed by filePaths itself. selectScenarios later clears and refills that
		// same list instead of replacing it.
		tableView = new TableView<>(parent, filePaths, false, true);


		// Shows only the file name, with the changed prefix when the scenario's command stack
		// reports unsaved changes; for example /tests/a.xlsx with pending edits reads "* a.xlsx".
		tableView.column(filePath -> {
			boolean needSave = false; 
			if (initializedModelsCache.containsKey(filePath)
					&& appStateEditingDomain.getCommandStack(initializedModelsCache.get(filePath).getScenario()) != null)  {
				needSave = appStateEditingDomain.getCommandStack(initializedModelsCache.get(filePath).getScenario()).isSaveNeeded();
			}
			String res = new File(filePath).getName();
			if (needSave) {
				res = CHANGED_SCENARIO_NAME_PREFIX + res;
			}
			return res;
		})
		.name(Messages.messages().TESTING_FILES_FILE_NAME)
		.width(250)
		.tooltip(Messages.messages().tooltip_TESTING_FILES_FILE_NAME);    	


		// An invalid file shows the error status even if it also has a cache entry. A file that
		// has not been loaded, or that failed the check with errors, shows an empty status.
		tableView.column(filePath -> {
			if (invalidFiles.contains(filePath)) {
				return Messages.messages().TESTING_FILES_PART_ERROR;
			} else if (initializedModelsCache.containsKey(filePath)) {
				return Messages.messages().TESTING_FILES_PART_OK;
			} else {
				return "";
			}
		})
		.name(Messages.messages().TESTING_FILES_PART_STATUS)
		.width(80)
		.backgroundColor(filePath -> {
			if (invalidFiles.contains(filePath)) {
				return Colors.addTransparency(Colors.red.brighter().brighter().brighter(), 0.5);
			} else if (initializedModelsCache.containsKey(filePath)) {
				return Colors.addTransparency(Colors.green.brighter().brighter().brighter(), 0.5);
			} else {
				return Colors.white;
			}
		}) 
		.tooltip(Messages.messages().tooltip_TESTING_FILES_FILE_STATUS);

		// Selecting a row that is already loaded broadcasts its model. A row that is not loaded
		// needs a double-click, which calls reload.
		tableView.addSelectedItemChangedHandler(selectedFilePath -> {
			if (selectedFilePath != null && initializedModelsCache.containsKey(selectedFilePath)) {
				messageManager.post("INIT_TESTING_MODEL", initializedModelsCache.get(selectedFilePath));
			}
		});

		tableView.addDoubleClickHandler((selectedFilePath, event) -> {
			if (selectedFilePath != null) {
				reload(selectedFilePath);
			}
		});

		tableView.addContextMenuHandler(
				context -> {

					MenuUtils.addCommandMenuItem(context.menu(), IconsMapping.COPY, 
							Messages.messages().TESTING_FILES_PART_COPY_SCENARIO,
							() -> {
								copyScenario(context.item());
							});

					MenuUtils.addCommandMenuItem(context.menu(), IconsMapping.SAVE, 
							Messages.messages().TESTING_FILES_PART_SAVE_SCENARIO,
							() -> {
								if (initializedModelsCache.containsKey(context.item())) {
									Scenario scenario = initializedModelsCache.get(context.item()).getScenario();
									appStateSaveScenario.saveScenarioInTestingMode(context.item(), scenario, appStateEditingDomain.getCommandStack(scenario));
									tableView.refresh();
								}
							});

					MenuUtils.addSeparatorMenuItem(context.menu());

					MenuUtils.addCommandMenuItem(context.menu(), IconsMapping.EDIT_IN_EXCEL, 
							Messages.messages().TESTING_FILES_PART_OPEN_SCENARIO_IN_EXCEL,
							() -> {
								// Opens the file with the program the operating system associates
								// with its type.
								Program.launch(context.item());
							});

					MenuUtils.addCommandMenuItem(context.menu(), COPY_TO_CLIPBOARD_ICON, 
							Messages.messages().TESTING_FILES_PART_COPY_FILE_PATH_TO_CLIPBOARD,
							() -> {
								Toolkit.getDefaultToolkit()
								.getSystemClipboard()
								.setContents(
										new StringSelection(context.item()),
										null
										);
							});

					MenuUtils.addSeparatorMenuItem(context.menu());
				});

	}


	/**
	 * Rebuilds one row from disk. If the file is already loaded and has unsaved changes, the user
	 * can cancel. Otherwise its editing domain is dropped, the file is read again and checked, and
	 * either the errors are shown or a fast run builds the model, which is then cached and
	 * broadcast. A null scenario from the reader, or any exception, marks the file invalid.
	 */
	private void reload(String filePath) {
		if (initializedModelsCache.containsKey(filePath)) {
			Scenario scenario = initializedModelsCache.get(filePath).getScenario();
			if (appStateEditingDomain.getCommandStack(scenario) != null && appStateEditingDomain.getCommandStack(scenario).isSaveNeeded()) {
				int result = MessageBoxFactory.createMessageBox(new Shell(), SWT.APPLICATION_MODAL | SWT.ICON_INFORMATION | SWT.OK | SWT.CANCEL, 
						Messages.messages().title_have_change_scenario, 
						Messages.messages().message_have_change_scenario);
				if (result == SWT.CANCEL) {
					return;
				} 
			}
			appStateEditingDomain.removeEditingDomain(scenario);
		}
		// Both entries are cleared before reading again, so a failed attempt leaves no stale OK
		// status, and a later success leaves no stale error status.
		initializedModelsCache.remove(filePath);
		invalidFiles.remove(filePath);
		Scenario scenario = scenarioReader.extractScenario(filePath);
		if (scenario != null) {
			try {
				// Uses the checker mode of the testing perspective.
				Problems problemsContainer = scenarioCheckerManager.createScenarioChecker(Perspective.TESTING.getScenarioCheckerMode()).check(scenario);
				// With errors the file is neither cached nor marked invalid, so only the dialog
				// reports them and the status column stays empty.
				if (problemsContainer.hasErrors()) {
					List<ScenarioError> errors = problemsContainer.getProblems().stream()
							.filter(p -> p.getProblemType() == ProblemType.ERROR)
							.map(p -> ScenarioError.of(p, filePath))
							.toList();
					ScenarioErrorsDialog.createAndShow(errors);
				}
				else {
					ExperimentRun experimentRun = new ExperimentRun(modelCreator, scenario, new Engine(), 0, true);
					experimentRun.runFast();
					// The cast relies on the model creator building a SingleProductLocationModel
					// for this scenario.
					SingleProductLocationModel model = (SingleProductLocationModel)experimentRun.getModel();
					initializedModelsCache.put(filePath, model);
					messageManager.post("INIT_TESTING_MODEL", model);
				}
			} catch (Exception e) {
				MessageDialog.openError(new Shell(),
						Messages.messages().TESTING_FILES_PART_LOADING_FILE_EXCEPTION, e.getMessage());
				invalidFiles.add(filePath);
			}
		} else {
			invalidFiles.add(filePath);
		}
		tableView.updateContent();
		tableView.updateView();
	}

	/**
	 * Copies scenario file and add it in table view after original file
	 * @param filePath - path of the scenario file in filePaths list to be copied
	 */
	private void copyScenario(String filePath) {
		// The one-element array lets the dialog callback report the chosen path. It stays null
		// unless the callback ran, and then no selection change happens.
		String[] copiedScenarioFilePath = new String[1];
		DialogUtils.showSaveFileDialog(new Shell(), path -> {
			copyFile(filePath, path);
			// Inserts the copy right after its source. Copying the last of three paths appends it
			// at index 3; any other source puts it at index + 1. A source not in the list gives
			// -1, so the copy goes first.
			int index = filePaths.indexOf(filePath);
			if (index == filePaths.size() - 1) {
				filePaths.add(path);
			}
			else {
				filePaths.add(index + 1, path);
			}
			copiedScenarioFilePath[0] = path;

		}, new String[] {ScenarioFileFormat.EXCEL.filePattern});
		tableView.updateContent();
		if (copiedScenarioFilePath[0] != null) {
			tableView.setSelection(new StructuredSelection(copiedScenarioFilePath[0]));
		}
	}

	/**
	 * The folder is remembered for refresh. Refresh is enabled even when the dialog returns null,
	 * and the overload then ignores that null.
	 */
	private void selectScenarios() {
		DirectoryDialog dd = new DirectoryDialog(new Shell());
		testsFolder = dd.open();
		refreshItem.setEnabled(true);
		selectScenarios(testsFolder);
	}

	/**
	 * Walks the folder recursively and keeps regular files with an Excel or CSV-zip extension.
	 * Paths that are no longer on disk are removed together with their cache entry and editing
	 * domain. The list is then replaced by the new listing, so files that are still present keep
	 * their cached models.
	 */
	private void selectScenarios(String testsFolder) {
		if (testsFolder == null) return;
		if (testsFolder.isEmpty()) return;
		ProgressDialog.execute(Messages.messages().TESTING_FILES_PART_OPENING, () -> {
			List<String> loadedFilePaths;
			try {
				loadedFilePaths = Files
						.walk(Paths.get(testsFolder))
						.map(Path::toString)
						.filter(f -> f.endsWith(ScenarioFileFormat.EXCEL.fileDotExtension) || f.endsWith(ScenarioFileFormat.CSV_ZIP.fileDotExtension))
						.collect(Collectors.toList())
						.stream()
						.filter(f -> Files.isRegularFile(Paths.get(f)))
						.collect(Collectors.toList())
						;
				// removeScenario also deletes the path from filePaths, so i steps back to revisit
				// the entry that moved down into this index.
				for (int i = 0; i < filePaths.size(); i++) {
					String filePath = filePaths.get(i);
					if (!loadedFilePaths.contains(filePath)) {
						removeScenario(filePath);
						i--;
					}
				}
				// Cleared and refilled rather than reassigned, because the table holds this same
				// list instance.
				filePaths.clear();
				filePaths.addAll(loadedFilePaths);
			} catch (IOException ex) {
				throw new RuntimeException(ex);
			}
		});
		tableView.setInput(filePaths);
		tableView.updateContent();
	}

	/**
	 * Drops every trace of a path: its error mark, its list entry, its scenario's editing domain
	 * and its cached model.
	 */
	private void removeScenario(String filePath) {
		invalidFiles.remove(filePath);
		filePaths.remove(filePath);
		if (initializedModelsCache.containsKey(filePath)) appStateEditingDomain.removeEditingDomain(initializedModelsCache.get(filePath).getScenario());
		initializedModelsCache.remove(filePath);
	}

}
