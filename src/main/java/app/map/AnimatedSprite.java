package app.map;

import com.dorsavel.awt.DrawableUI;
import com.dorsavel.packer.GraphicsPF;

import app.engine.GameRender;
import game.Game;

/**
 * Draws one animation at a fixed point and ignores input. The global tick count is passed as the
 * animation time, so sprites with the same id stay in step.
 */
public class AnimatedSprite extends DrawableUI {

    private short animationId;
    private int posX;
    private int posY;

    public void setAnimationId(short respawnAnimationId) {
        this.animationId = respawnAnimationId;
    }

    @Override
    public void draw(GraphicsPF canvas) {
        GameRender.getInstance().renderAnimation(canvas, this.animationId, posX, posY, Game.getTickCount());
    }

    /**
     * Клиент получает или обновляет событие.
     *
     * @param eventCode    Код события (ENUM), которое характеризует событие. Например "клик".
     * @param eventSubcode Под код события (ENUM), который дополняет код. Например "клик правой кнопкой мыши".
     * @param x            Позиция "X", связанная с событием.
     * @param y            Позиция "Y", связанная с событием.
     */
    @Override
    public void event(int eventCode, int eventSubcode, int x, int y) {

    }

    @Override
    public void setX(int x) {
        this.posX = x;
    }

    @Override
    public void setY(int y) {
        this.posY = y;
    }
}
