/*
 * Builds a Panel for the game and immediately calls open with 495.
 */
package app.menu;

import game.Game;

/**
 * The score panel: one of the blocking panels of PanelManager
 * (PanelManager.hideAllPanels closes it).
 */
public class ScorePanel extends Panel {

	public ScorePanel(Game game) {
		super(game);
		open(495);
	}
}
