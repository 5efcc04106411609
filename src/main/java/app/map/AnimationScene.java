/*
 * Owns the animated background sprites of one MapViewport: nine WanderingUI objects using
 * animation ids 266 to 268 and four EdgeFollowerUI objects using 250 to 253. addSprite places each
 * sprite with its applyBehavior when it is added. handleEvent advances the sprites on event code
 * 1, and render draws those that lie inside the viewport. The sprite's posX serves as its
 * animation id throughout.
 */
package app.map;

import com.dorsavel.common.StringCM;
import com.dorsavel.packer.GraphicsPF;

import java.util.Vector;

import app.engine.GameRender;
import game.Game;

public class AnimationScene {
    private Vector sprites;
    private MapViewport owner;

    /**
     * Each wandering id is used three times, so three copies of each of those animations roam at
     * once.
     */
    AnimationScene(MapViewport owner) {
        this.sprites = new Vector();
        this.owner = owner;

        WanderingUI sprite1 = new WanderingUI();
        sprite1.setPosX(266);
        addSprite(sprite1);

        WanderingUI sprite2 = new WanderingUI();
        sprite2.setPosX(267);
        addSprite(sprite2);

        WanderingUI sprite3 = new WanderingUI();
        sprite3.setPosX(268);
        addSprite(sprite3);

        WanderingUI sprite4 = new WanderingUI();
        sprite4.setPosX(266);
        addSprite(sprite4);

        WanderingUI sprite5 = new WanderingUI();
        sprite5.setPosX(267);
        addSprite(sprite5);

        WanderingUI sprite6 = new WanderingUI();
        sprite6.setPosX(268);
        addSprite(sprite6);

        WanderingUI sprite7 = new WanderingUI();
        sprite7.setPosX(266);
        addSprite(sprite7);

        WanderingUI sprite8 = new WanderingUI();
        sprite8.setPosX(267);
        addSprite(sprite8);

        WanderingUI sprite9 = new WanderingUI();
        sprite9.setPosX(268);
        addSprite(sprite9);

        EdgeFollowerUI sprite10 = new EdgeFollowerUI();
        sprite10.setPosX(250);
        addSprite(sprite10);

        EdgeFollowerUI sprite11 = new EdgeFollowerUI();
        sprite11.setPosX(251);
        addSprite(sprite11);

        EdgeFollowerUI sprite12 = new EdgeFollowerUI();
        sprite12.setPosX(252);
        addSprite(sprite12);

        EdgeFollowerUI sprite13 = new EdgeFollowerUI();
        sprite13.setPosX(253);
        addSprite(sprite13);


    }

    /**
     * applyBehavior runs before the sprite joins the list, so it already has a position when
     * render first sees it.
     */
    void addSprite(PositionedObject sprite) {
        sprite.applyBehavior(this.owner);
        sprites.add(sprite);
    }

    /**
     * Arguments passed to renderAnimation: posX is the animation id, posY plus the viewport's x
     * offset is the screen x, layer plus the y offset is the screen y, and getRenderLayer is the
     * animation tick.
     */
    public void render(GraphicsPF canvas) {
        int i = 0;
        final int m = sprites.size();
        while (i < m) {
            PositionedObject sprite = (PositionedObject) sprites.elementAt(i);
            if (sprite.isVisibleIn(owner)) {
                GameRender.getInstance().renderAnimation(canvas, sprite.getPosX(), sprite.getPosY() + owner.getOffsetX(), sprite.getLayer() + owner.getOffsetY(), sprite.getRenderLayer());
            }
            i++;
        }
    }


    /**
     * Code 1 calls step on every sprite, which moves it and re-places it once it has left the
     * scroll range.
     */
    public void handleEvent(int code, int pointerId, int screenX, int screenY) {
        switch (code) {
            case 1:
                for (int i = 0; i < sprites.size(); i++) {
                    ((PositionedObject) sprites.elementAt(i)).step(owner);

                }
                return;
            // Code 106 only logs the touch point together with the viewport's offsets and minimum
            // scroll, then falls through to the empty default.
            case 106:
                Game.logMessage(
                        StringCM.valueOfC("Touch xy(").concatI(screenX).concatC(",").concatI(screenY).concatC(")")
                                .concatC(" Map xy(").concatI(owner.getOffsetX()).concatC(",").concatI(owner.getOffsetY()).concatC(")")
                                .concatC(" MapMax xy(").concatI(owner.getMinScrollX()).concatC(",").concatI(owner.getMinScrollY()).concatC(")")
                );

            default:
        }
    }
}
