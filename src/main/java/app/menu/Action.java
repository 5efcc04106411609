package app.menu;

/**
 * Receives the answer of a dialog: id is the request code the dialog was opened with, result 0
 * for OK or yes, 1 for no or cancel (StatsMenu also sends 3 for "pay and finish").
 */
public interface Action {
	void onResult(int id, int result);
}
