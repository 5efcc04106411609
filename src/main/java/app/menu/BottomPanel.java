/*
 * Draws the bottom status bar: the status text with a minimum width, the park level, a vertical
 * progress bar and an animated income-multiplier badge, and handles taps on those elements.
 * renderCounter is the per-slot callback from the renderer. Slot 20 advances tick and the
 * multiplier state machine (passive, grow, completed, decrease), and slots 21–26 only read that
 * state to choose what to draw. onKeyEvent relies on active2, which slot 6 sets while rendering.
 */
package app.menu;

import app.engine.TableStore;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.packer.RenderCMOLD;
import com.dorsavel.packer.GraphicsPF;
import game.Game;

public class BottomPanel extends Panel {

    /**
     * Set by slot 6 during rendering; true while the tutorial cannot perform step 3, and only then
     * does key event 6 act.
     */
    private boolean active2;

    /**
     * Measured width of the status text, refreshed by slot 1.
     */
    private int width;

    /**
     * Минимальная ширина строки статуса
     */
    private final int minWidth = 30;

    public BottomPanel(final Game game) {
        super(game);
        open(445);
        // The badge starts passive with a multiplier of 2, so a first income multiplier above 2
        // triggers the grow animation.
        multiple = 2;
        multipleState = MULTIPLIER_PASSIVE;
    }

    /**
     * Returns 0 to show a slot, a frame number for slot 23, or -1 for default handling.
     */
    public int renderCounter(final GraphicsPF drawer, final int frame, final int id, final int sprCount, int x, final int y) {
        pressed = id == selected && focused;
        switch (id) {
            case 0:
            case 2:
                return 0;
            case 1: {
                StringCM text = game.getStatusText();
                width = renderer.getStringWidth(text);
                // The offset is the text width clamped to at least the scaled minWidth, so a short
                // status keeps the bar's minimum size.
                renderer.setODX(width < PortCM.getConvertedValue(minWidth) ? PortCM.getConvertedValue(minWidth) : width);
                return 0;
            }
            case 3: {
                StringCM str = game.getStatusText();
                renderer.drawString(drawer, str, x, y, renderer.getField(RenderCMOLD.OBJ_I_SHIFT, frame), (byte) 0);
                break;
            }
            case 4: {
                //Максимальная видимая высота полоски
                int height = PortCM.getConvertedValue(82);
                //Достижение предела прогресса
                int current = game.getParkStats().getDisplayedProgress() * 100 / game.getParkStats().getLevelDelta();
                //Высота прогресса
                int height2 = current * height / 100;
                // Progress is a percentage of the level delta; for example 50 of 200 gives 25,
                // then 25 * 82 / 100 = 20 of an unscaled 82-pixel bar, clamped so progress above
                // 100% fills the bar.
                int height3 = height2 > height ? height : height2;
                // The Y offset is the unfilled part of the bar, so the fill grows upward as
                // progress rises.
                renderer.setODY(height - height3);
                return 0;
            }
            case 5: {
                StringCM val1 = StringCM.valueOfI(game.getParkLevel());
                renderer.drawString(drawer, val1, x, y, renderer.getField(RenderCMOLD.OBJ_I_SHIFT, frame), (byte) 0);
                break;
            }
            case 6:
                // Stores the tutorial check in active2 as well as testing it, so the key handler
                // can use the result later.
                if (active2 = !game.getTutorial().canPerform(3)) {
                    return 0;
                }
                break;
            case 20: {
                tick++;
                int value = game.getIncomeMultiplier();
                lastValue = value;
                // Passive switches to grow when the multiplier exceeds 2; grow completes after 9
                // ticks; completed starts decreasing when the multiplier changes; decrease returns
                // to passive after 6 ticks.
                int state = multipleState;
                if (state == MULTIPLIER_PASSIVE && value > 2) {
                    multipleState = MULTIPLIER_GROW;
                    tick = 0;
                    multiple = value;
                } else if (state == MULTIPLIER_GROW && tick > 8) {
                    multipleState = MULTIPLIER_COMPLETED;
                } else if (state == MULTIPLIER_COMPLETED && multiple != value) {
                    multipleState = MULTIPLIER_DECREASE;
                    tick = 0;
                } else if (state == MULTIPLIER_DECREASE && tick > 5) {
                    multipleState = MULTIPLIER_PASSIVE;
                    int multiply2 = multiple;
                    // Steps multiple one unit toward the new value: 4 with value 2 becomes 3, and
                    // 3 with value 5 becomes 4.
                    multiple = multiply2 - (multiply2 - value > 0 ? 1 : -1);
                }
                if (multipleState == MULTIPLIER_GROW) {
                    renderer.renderAnimation(drawer, sprCount, x, y, tick);
                }
                break;
            }
            case 21:
                if (multipleState == MULTIPLIER_GROW) {
                    renderer.renderAnimation(drawer, sprCount + mapFrame(multiple), x, y, tick);
                }
                break;
            case 22:
                if (multipleState == MULTIPLIER_COMPLETED) {
                    return 0;
                }
                break;
            case 23:
                if (multipleState == MULTIPLIER_COMPLETED) {
                    // Frames are 1-based here: multiplier 4 maps to 1 and gives frame 2.
                    return mapFrame(multiple) + 1;
                }
                break;
            case 24:
                if (multipleState == MULTIPLIER_DECREASE) {
                    renderer.renderAnimation(drawer, sprCount, x, y, tick);
                }
                break;
            case 25:
                if (multipleState == MULTIPLIER_DECREASE) {
                    renderer.renderAnimation(drawer, sprCount + mapFrame(multiple), x, y, tick);
                }
                break;
            case 26:
                // Draws only on the first tick after a grow or decrease starts, because tick
                // restarts at 0 there.
                if (tick == 0) {
                    renderer.renderAnimation(drawer, sprCount + mapFrame(multiple), x, y, tick);
                }
                break;
            default:
                break;
        }
        return -1;
    }

    @Override
    protected void onKeyEvent(final int evt, final int x, final int y) {
        switch (evt) {
            case 6:
                if (!active2)
                    break;
                game.getTutorial().canPerform(4);
                playStoneButtonSound();
                break;
            case 7:
                // Hint shows the points still missing to the level threshold, inserted at the star
                // marker.
                StringCM res = game.getText(TableStore.TEXT_BASE + 49)
                        .replace(Game.starMarker, StringCM.valueOfI(game.getParkStats().getLevelThreshold() - game.getParkScore()));
                game.showHint(res, x, y);
                break;
            case 8:
                game.showTextIdAt(TableStore.TEXT_BASE + 48, x, y);
                break;
            case 9:
                game.showTextIdAt(TableStore.TEXT_BASE + 47, x, y);
                break;
            default:
                break;
        }
    }

    /**
     * Animation offset for a multiplier: 2 and 3 give 0, 4 gives 1, and anything else gives 2.
     */
    private int mapFrame(final int multiple) {
        switch (multiple) {
            case 2:
            case 3:
                return 0;
            case 4:
                return 1;
            default:
                return 2;
        }
    }

    private int tick;

    private int multiple;

    private int multipleState;

    /**
     * Last multiplier read from the game, kept only for toString.
     */
    private int lastValue;

    @Override
    public void render(final GraphicsPF drawer) {
        setPosX(0);
        // Anchored at the bottom-left corner; object 446 is then drawn at the bottom-right corner.
        setPosY(PortCM.getH());
        super.render(drawer);
        renderer.renderObject(drawer, this, 446, PortCM.getW(), PortCM.getH());
    }

    @Override
    public boolean handleInput(final int event, final int x, final int y) {
        boolean processed = super.handleInput(event, x, y);
        if (!processed) {
            // Even when the base panel does not handle the event, selected slots 27–29 mark it as
            // processed.
            switch (selected) {
                case 27:
                case 28:
                case 29:
                    processed = true;
                    break;
            }
        }
        return processed;
    }

    private static final int MULTIPLIER_PASSIVE = 0;

    private static final int MULTIPLIER_GROW = 1;

    private static final int MULTIPLIER_COMPLETED = 2;

    private static final int MULTIPLIER_DECREASE = 3;

    @Override
    public String toString() {
        return "PanelBottom{multipleState=" + multipleState
                + ", multiple " + multiple + "->" + lastValue
                + ", multipleTick=" + tick
                + "}";
    }
}
