// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.localization;

/** Texts shared by the platform's dialogs and tool bars (PlatformMessages*.properties beside this class). */
public class PlatformMessages extends MessagesBase {

	public static PlatformMessages messages() {
		return messages(PlatformMessages.class);
	}

	/** Set by the application at start to its product name; the title of the program's message boxes. */
	public String APPLICATION_NAME;
	public String button_ok, button_cancel, button_add, button_delete, button_copy, button_up, button_down;
	public String EDITOR_TOOLBAR__RE_CENTER, EDITOR_TOOLBAR__ZOOM_IN, EDITOR_TOOLBAR__ZOOM_OUT, EDITOR_TOOLBAR__MOVE_LEFT,
			EDITOR_TOOLBAR__MOVE_RIGHT, EDITOR_TOOLBAR__MOVE_UP, EDITOR_TOOLBAR__MOVE_DOWN;
	public String DATE_DIALOG_TITLE, SELECT_ELEMENTS, TABLE_FILTER, TABLE_FILTER_CLEAR, TABLE_FILTER_MESSAGE;
	public String DISTRIBUTION_DIALOG_TITLE, DISTRIBUTION_DIALOG_MESSAGE, DISTRIBUTION_TYPE, TIME_SERIES_DIALOG_TITLE,
			TIME_SERIES_DIALOG_MESSAGE, TIME_SERIES_TYPE;
	public String RESOURCE_ERROR, RESOURCE_WARNING, RESOURCE_DIAGNOSTIC_TYPE, RESOURCE_DIAGNOSTIC_MESSAGE,
			RESOURCE_DIAGNOSTIC_LOCATION, RESOURCE_DIAGNOSTIC_LINE, RESOURCE_DIAGNOSTIC_COLUMN;
	/** UPDATES_CHECK_FAILED: %s the repository, %s the error. */
	public String UPDATES_TITLE, UPDATES_NOT_FOUND, UPDATES_CHECK_FAILED;
	/** VALIDATION_NUMBER_BETWEEN: %s min, %s max; VALIDATION_INTEGER_BETWEEN: %d min, %d max. */
	public String VALIDATION_NUMBER, VALIDATION_POSITIVE_NUMBER, VALIDATION_NOT_NEGATIVE_NUMBER, VALIDATION_NUMBER_BETWEEN,
			VALIDATION_INTEGER_BETWEEN, VALIDATION_DATE, VALIDATION_NOT_EMPTY;
	/** Names of the random distributions and their parameters (LocalizationNameDistribution: distribution_ + EMF name). */
	public String distribution_Constant, distribution_UniformDistribution, distribution_TriangularDistribution,
			distribution_NormalDistribution, distribution_TruncatedNormalDistribution, distribution_ExponentialDistribution,
			distribution_value, distribution_min, distribution_max, distribution_likely, distribution_mean, distribution_sigma;
	/** SELECT_ONE: %s what is chosen; the names of the time series kinds and values (timeseries_ + EMF name). */
	public String VALIDATION_UNKNOWN_NAME, SELECT_ONE, timeseries_EveryWeekTimeSeries, timeseries_dayOfWeek, timeseries_instantTime;
}
