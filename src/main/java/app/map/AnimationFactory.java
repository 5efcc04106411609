/*
 * Builds a cast animation: an AnimatedSprite that shows the given animation id, wrapped in a
 * CastedUI whose finish adviser and time are both set from the same tick value.
 */
package app.map;

import com.dorsavel.awt.cinematics.consumers.AcceleratedObjectUI;
import com.dorsavel.awt.cinematics.consumers.CastedUI;
import com.dorsavel.awt.cinematics.consumers.TickFinishAdviserUI;

public abstract class AnimationFactory {
    public static AcceleratedObjectUI createCastedAnimation(short aniId, int tick) {
        CastedUI result = new CastedUI();
        AnimatedSprite sprite = new AnimatedSprite();
        sprite.setAnimationId(aniId);

        result.setDrawable(sprite);
        result.setFinishAdviser(new TickFinishAdviserUI(tick));
        result.setTime(tick);
        return result;
    }

}
