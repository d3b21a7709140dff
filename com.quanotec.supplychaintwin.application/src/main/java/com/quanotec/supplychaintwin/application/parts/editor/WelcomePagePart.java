/*
 * Builds a welcome page as a fixed 2D animation view by stacking logo, text and link shapes from
 * top to bottom. A running vertical offset, gap, is passed through each section method: each one
 * places its shapes at that offset and returns the advanced offset for the next section. Link
 * shapes share hover handlers that recolor the label and redraw the view. Clicking a link starts
 * the scenario wizard, loads a recent or library scenario, or shows an information box.
 * postConstruct creates the animation field before any section runs, and the section methods and
 * hover handlers all depend on it.
 */
package com.quanotec.supplychaintwin.application.parts.editor;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.ImageShape;
import com.quanotec.animation.shapes.shapes2d.TextShape;
import com.quanotec.animation.swt.SWT2DAnimationViewImpl;
import com.quanotec.animation.util.MouseEvent;
import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.desktop.utils.IAppInfo;
import com.quanotec.geometry.Point;
import com.quanotec.supplychaintwin.application.dialogs.ScenarioLibraryDialog;
import com.quanotec.supplychaintwin.application.scenario.IScenarioCreator;
import com.quanotec.supplychaintwin.application.states.AppStateLoadScenario;
import com.quanotec.supplychaintwin.application.states.AppStateRecentFiles;
import com.quanotec.supplychaintwin.application.states.AppStateSaveScenario;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.CityDirectory;
import com.quanotec.supplychaintwin.application.utils.DialogUtils;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.ScenarioLibrary;
import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.IModelCreator;
import com.quanotec.utils.Colors;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.io.File;
import java.util.function.Consumer;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class WelcomePagePart {
    protected SWT2DAnimationViewImpl animation;

    /**
     * Spacing and font size are computed once, when the class loads, from DisplayUtils with fixed
     * multipliers; a section gap (3.0) is larger than a line gap (1.8).
     */
    protected static final double GAP_BETWEEN_SECTIONS = DisplayUtils.systemFontHeight(3.0);
    protected static final double GAP_BETWEEN_LINES = DisplayUtils.systemFontHeight(1.8);
    protected static final int FONT_SIZE = DisplayUtils.systemFontHeight(1.2);
    /**
     * Maximum length handed to Utils.substringPath when shortening a recent-file path for display.
     */
    protected static final int MAX_SIZE_PATH = 60;

    @Inject
    protected AppData appData;
    @Inject
    protected AppStateRecentFiles appStateRecentFiles;
    @Inject
    protected AppStateLoadScenario appStateLoadScenario;
    @Inject
    protected AppStateSaveScenario appStateSaveScenario;
    @Inject
    protected CityDirectory cityDirectory;
    @Inject
    private ITransportationModeManager transportationModeManager;
    @Inject
    protected IModelCreator modelCreator;
    @Inject
    protected IScenarioCreator scenarioCreator;
    @Inject
    protected IAppInfo appInfo;

    /**
     * Darkens the label while the pointer is over it, then asks the view to redraw so the new
     * color appears.
     */
    protected Consumer<MouseEvent<?>> createEnterHandler(TextShape labelShape) {
        return (m) -> {
            labelShape
                    .withFontColor(Colors.DARK_BLUE);
            animation.updateView();
        };
    }

    /**
     * Restores dodgerBlue, the same color createTextShape starts with, so hovering only switches
     * between these two colors.
     */
    protected Consumer<MouseEvent<?>> createExitHandler(TextShape labelShape) {
        return (m) -> {
            labelShape
                    .withFontColor(Colors.dodgerBlue);
            animation.updateView();
        };
    }

    /**
     * Each click builds a new Shell and shows an information box that uses the link text as both
     * its title and its message.
     */
    protected Consumer<MouseEvent<?>> createClickHandler(String text) {
        return (m) -> {
            MessageBox dialog = new MessageBox(new Shell(), SWT.ICON_INFORMATION);
            dialog.setText(text);
            dialog.setMessage(text);
            dialog.open();
        };
    }

    /**
     * Produces a clickable link: right-aligned at x 10 and y gap; the hover handlers are bound to
     * this same instance, so they recolor only this label.
     */
    protected TextShape createTextShape(String text, double gap, Consumer<MouseEvent<?>> clickHandler) {
        TextShape textShape = new TextShape(text)
                .withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
                .withFontSize(FONT_SIZE)
                .withPoint(new Point(10, gap))
                .withFontColor(Colors.dodgerBlue);
        textShape.withEnterHandler(createEnterHandler(textShape));
        textShape.withExitHandler(createExitHandler(textShape));
        textShape.withClickHandler(clickHandler);
        return textShape;
    }

    /**
     * Lists recent files that still exist as regular files, skipping empty entries. The two header
     * lines are added only when the first valid path is found, so with no valid paths the section
     * draws nothing and only moves the offset. Example: paths ["", existing "/a", missing "/b"]
     * give two header lines and one link, and gap grows by SECTION + LINE + LINE + LINE + SECTION.
     */
    protected double recentScenariosSection(double gap) {
        boolean initPaths = false;
        String[] paths = appStateRecentFiles.getRecentlyOpenedFilesManager().getLastFilePaths();
        for (String path : paths) {
            if (!path.isEmpty()) {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    if (!initPaths) {
                        initPaths = true;

                        gap += GAP_BETWEEN_SECTIONS;
                        animation.addShape(new TextShape(Messages.messages().CONTINUE_WORKING_ON_ONE_OF_YOUR)
                                .withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
                                .withFontSize(FONT_SIZE)
                                .withPoint(new Point(10, gap)));

                        gap += GAP_BETWEEN_LINES;
                        animation.addShape(new TextShape(Messages.messages().RECENT_SCENARIOS + ":")
                                .withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
                                .withFontSize(FONT_SIZE)
                                .withPoint(new Point(10, gap)));
                    }
                    gap += GAP_BETWEEN_LINES;
                    // The label shows a shortened path, but the handler captures the full path and
                    // loads that.
                    animation.addShape(createTextShape(Utils.substringPath(path, MAX_SIZE_PATH), gap, (m) ->
                            appStateLoadScenario.loadScenario(path)));
                }
            }
        }
        // This trailing gap is always added, so the next section is spaced the same way whether or
        // not any recent files were listed.
        gap += GAP_BETWEEN_SECTIONS;
        return gap;
    }

    protected void openScenarioWizard(Shell shell) {
        DialogUtils.openScenarioWizard(shell, cityDirectory, appStateLoadScenario,
                modelCreator, scenarioCreator, appInfo, transportationModeManager);
    }

    /**
     * A scenario loads only when the dialog was not cancelled and an embedded scenario is
     * selected; otherwise nothing happens.
     */
    protected void openScenarioLibrary(Shell shell) {
        ScenarioLibraryDialog dialog = new ScenarioLibraryDialog(shell);
        int res = dialog.open();
        if (res != Dialog.CANCEL) {
            ScenarioLibrary.EmbeddedScenario embeddedScenario = dialog.getSelectedEmbeddedScenario();
            if (embeddedScenario != null) {
                appStateLoadScenario.loadEmbeddedScenario(embeddedScenario);
            }
        }
    }

    /**
     * Places the logo by its top-left corner at the current offset; subclasses can override it
     * together with getWidthIconLogo.
     */
    protected AbstractShape getImageLogo(double gap) {
        return new ImageShape(IconsMapping.getImage("/icons/sctLogoBig.png")).withTopLeftCorner(new Point(10, gap));
    }

    /**
     * postConstruct adds this value to the vertical offset after the logo, so it sets how much
     * vertical space the logo takes.
     */
    protected double getWidthIconLogo() {
        return 120;
    }

    @PostConstruct
    public void postConstruct(Composite parent) {
        // The order of the calls below sets the top-to-bottom layout. Starting at 10, the logo
        // takes 120, so the title begins at 130. The final offset is not used after the last
        // section.
        double gap = 10;
        animation = new SWT2DAnimationViewImpl(parent);
        // With panning and scaling turned off, the page stays at fixed coordinates and cannot be
        // dragged or zoomed.
        animation.setAllowPan(false);
        animation.setAllowScale(false);

        animation.addShape(getImageLogo(gap));
        gap += getWidthIconLogo();

        gap = titleSection(parent, gap);

        gap = scenarioWizardSection(parent, gap);

        gap = recentScenariosSection(gap);

        gap = scenarioLibrarySection(parent, gap);

        gap = additionalSections(parent, gap);
    }

    /**
     * Three descriptive lines are spaced one line apart. The prompt line follows after a section
     * gap, and a second section gap separates it from the wizard section.
     */
    protected double titleSection(Composite parent, double gap) {
        animation.addShape(new TextShape(Messages.messages().WELCOME_TO_SUPPLY_CHAIN_TWIN)
                .withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
                .withFontSize(FONT_SIZE)
                .withPoint(new Point(10, gap)));

        gap += GAP_BETWEEN_LINES;

        animation.addShape(new TextShape(Messages.messages().ALLOWS_BUSINESSES_AND_CONSULTANTS_TO_BUILD_AND)
                .withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
                .withFontSize(FONT_SIZE)
                .withPoint(new Point(10, gap)));

        gap += GAP_BETWEEN_LINES;

        animation.addShape(new TextShape(Messages.messages().EXPLORE_THE_DIGITAL_COPIES_OF_SUPPLY_CHAINS)
                .withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
                .withFontSize(FONT_SIZE)
                .withPoint(new Point(10, gap)));

        gap += GAP_BETWEEN_SECTIONS;

        animation.addShape(new TextShape(Messages.messages().YOU_CAN_START_WORKING_IN_SEVERAL_WAYS)
                .withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
                .withFontSize(FONT_SIZE)
                .withPoint(new Point(10, gap)));
        gap += GAP_BETWEEN_SECTIONS;
        return gap;
    }

    /**
     * Returns the offset of the wizard link's own line without moving past it;
     * recentScenariosSection adds the spacing that follows.
     */
    protected double scenarioWizardSection(Composite parent, double gap) {
        animation.addShape(new TextShape(Messages.messages().CREATE_A_NEW_SCENARIO_WITH_THE)
                .withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
                .withFontSize(FONT_SIZE)
                .withPoint(new Point(10, gap)));
        gap += GAP_BETWEEN_LINES;
        // The shell is looked up only when the link is clicked, not when the page is built.
        animation.addShape(createTextShape(Messages.messages().SCENARIO_WIZARD, gap, (e) -> {
            openScenarioWizard(parent.getShell());
        }));
        return gap;
    }

    /**
     * Adds a heading and three links, each one line below the previous. Each link only opens an
     * information box titled with its own text.
     */
    protected double additionalSections(Composite parent, double gap) {
        animation.addShape(new TextShape(Messages.messages().YOU_CAN_ALSO + ":")
                .withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
                .withFontSize(FONT_SIZE)
                .withPoint(new Point(10, gap)));
        gap += GAP_BETWEEN_LINES;

        animation.addShape(createTextShape(Messages.messages().ONLINE_DOCUMENTATION, gap, createClickHandler(Messages.messages().ONLINE_DOCUMENTATION)));
        gap += GAP_BETWEEN_LINES;

        animation.addShape(createTextShape(Messages.messages().VISIT_WEBSITE, gap, createClickHandler(Messages.messages().VISIT_WEBSITE)));
        gap += GAP_BETWEEN_LINES;

        animation.addShape(createTextShape(Messages.messages().CONTACT_GET_SUPPORT, gap, createClickHandler(Messages.messages().CONTACT_GET_SUPPORT)));
        gap += GAP_BETWEEN_LINES;
        return gap;
    }

    /**
     * Adds the library prompt and link, then a section gap so that additionalSections starts below
     * them.
     */
    protected double scenarioLibrarySection(Composite parent, double gap) {
        animation.addShape(new TextShape(Messages.messages().OPEN_A_STANDARD_SCENARIO)
                .withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
                .withFontSize(FONT_SIZE)
                .withPoint(new Point(10, gap)));
        gap += GAP_BETWEEN_LINES;
        // Opens the library dialog on the part's shell; loading happens only if
        // openScenarioLibrary gets a selection back.
        animation.addShape(createTextShape(Messages.messages().SCENARIO_LIBRARY, gap, (m) -> {
            openScenarioLibrary(parent.getShell());
        }));
        gap += GAP_BETWEEN_SECTIONS;
        return gap;
    }
}
