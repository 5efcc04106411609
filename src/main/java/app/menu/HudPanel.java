/*
 * Builds a Panel for the game and immediately calls open with 491.
 */
package app.menu;

import game.Game;

/**
 * The HUD panel: one of the blocking panels of PanelManager, shown through setActive
 * (PanelManager.setHudVisible).
 */
public class HudPanel extends Panel {

	public HudPanel(Game game) {
		super(game);
		open(491);
	}
}
