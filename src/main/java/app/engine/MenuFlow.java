/*
 * Keeps the manager and game passed to its constructor in final fields, fixed for the object's
 * whole life.
 */
package app.engine;

import game.Game;

/**
 * The menu flow of a session: holds the manager and the game it was created for.
 */
public class MenuFlow {

    private final GameManager manager;
    private final Game game;

    public MenuFlow(GameManager manager, Game game) {
        this.manager = manager;
        this.game = game;
    }
}
