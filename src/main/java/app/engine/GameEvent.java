/*
 * Carries one game-loop event as an immutable value: all five fields are final and set once by the
 * constructor, and handlers read them through getters.
 */
package app.engine;

/**
 * One queued event of the game loop: its code (uid), a parameter, a data object and a screen position.
 */
public class GameEvent {

    private final int uid;
    private final int param;
    private final Object data;
    private final int x;
    private final int y;

    public GameEvent(int uid, int param, Object data, int x, int y) {
        this.uid = uid;
        this.param = param;
        this.data = data;
        this.x = x;
        this.y = y;
    }

    public int getUid() {
        return uid;
    }

    public int getParam() {
        return param;
    }

    /**
     * The data object is handed out as is; GameResources, for one, casts it to ResourceList for
     * uid 24.
     */
    public Object getData() {
        return data;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
