/*
 * Draws a two-part status bar and handles its taps. Layout 443 sits at the left edge and shows the
 * visitor count, the score and a pulse driven by the score. Layout 444 sits at the right edge, is
 * drawn only outside a friend park, and shows lives, coins, a pending-task marker and a slide
 * animation that runs once. Layout 415, with affine sprite 1252, appears while a session tag is
 * waiting. paintSlot passes each layout's uid to drawStatus or drawAmount. render recomputes
 * hasNotice at the end of every frame, and the next frame's drawing and input read that value.
 */
package app.menu;

import app.engine.TableStore;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.packer.RenderCMOLD;
import com.dorsavel.packer.GraphicsPF;
import game.Game;

public class ActionPanelScreen extends Panel
        implements Action {

    /**
     * open(443) loads the left layout. startX and endX bound the slide counter of element 5, and
     * slideX starts at startX so the slide runs once after construction.
     */
    public ActionPanelScreen(Game p_game) {
        super(p_game);
        startX = -8;
        endX = 9;
        open(443);
        wasHigh = false;
        slideX = -8;
    }

    /**
     * True only when a session tag is waiting, panel 0 may be shown and the park is not a
     * friend's. The same test gates drawing layout 415, hit-testing it and posting the tag on key
     * -2.
     */
    private boolean hasFirstText() {
        return game.getServer().getSessionTag().length() > 0
                && game.getMenu().canShowPanel(0)
                && !game.isFriendPark();
    }

    /**
     * The same gate as hasFirstText, but for the server tag. It controls element 10 of layout 443
     * and posting the tag on key 10.
     */
    private boolean hasSecondText() {
        return game.getServer().getServerTag().length() > 0
                && game.getMenu().canShowPanel(0)
                && !game.isFriendPark();
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Rearms the slide of element 5 in drawAmount, which otherwise parks slideX at -100 after one
     * run.
     */
    public void resetSlide() {
        slideX = -8;
    }

    /**
     * Sets pressed for the element before drawing it, then returns whatever the layout's handler
     * returns; uids other than 443 and 444 get -1.
     */
    public int paintSlot(GraphicsPF p_g, int p_objectUid, int p_frame, int p_elementUid, int p_x, int p_y) {
        pressed = p_elementUid == selected && focused;
        switch (p_objectUid) {
            case 443:
                return drawStatus(p_g, p_frame, p_elementUid, p_x, p_y);

            case 444:
                return drawAmount(p_g, p_frame, p_elementUid, p_x, p_y);
        }
        return -1;
    }

    public int drawStatus(GraphicsPF p_g, int p_frame, int p_elementUid, int p_x, int p_y) {
        switch (p_elementUid) {
            default:
                break;

            // Draws the visitor count, with sprite 3627 placed 30 units to its right whenever
            // getNotifyCount is positive.
            case 2: // '\002'
                renderer.drawString(
                        p_g,
                        StringCM.valueOfI(game.getVisitorCount()),
                        p_x,
                        p_y,
                        renderer.getField(RenderCMOLD.OBJ_I_SHIFT, p_frame),
                        (byte) 0);
                if (game.getServer().getNotifyCount() > 0) {
                    renderer.renderSprite(p_g, 3627, p_x + 30, p_y);
                }
                return -1;

            case 1: // '\001'
                renderer.drawString(p_g, StringCM.valueOfI(game.getScoreValue(false)), p_x, p_y, renderer.getField(RenderCMOLD.OBJ_I_SHIFT, p_frame), (byte) 0);
                return -1;

            // Clears any transparency set earlier on this graphics, such as by the pulse of
            // element 9, before choosing the child for this element.
            case 50: // '2'
                p_g.setTransparency(0);
                return findChildIndex(p_elementUid);

            case 10: // '\n'
                return hasSecondText() ? 0 : -1;

            case 0: // '\0'
                return 0;

            // Plays a fade when the score crosses 90. After a rise pulseDir counts 1..19, and
            // after a fall it counts -1..-19, one step per call, returning to 0 at ±20.
            // Transparency is 100-5*pulseDir on the way up (95 down to 5) and 100-5*(pulseDir+20)
            // on the way down (5 up to 95). The element returns -1 only while the score is below
            // 90 and no fall is playing, so it stays shown through its fade-out.
            case 9: // '\t'
                boolean flag = game.getScoreValue(false) >= 90;
                if (flag && !wasHigh) {
                    pulseDir = 1;
                } else if (!flag && wasHigh) {
                    pulseDir = -1;
                }
                wasHigh = flag;
                int result = !flag && pulseDir >= 0 ? -1 : 0;
                if (pulseDir != 0) {
                    p_g.setTransparency(
                            100 - 5 * (pulseDir >= 0
                                    ? pulseDir
                                    : pulseDir + 20));
                    // A positive pulseDir gains 1 and a negative one loses 1, moving it away from
                    // zero toward the ±20 reset.
                    pulseDir += pulseDir <= 0
                            ? pulseDir >= 0
                            ? 0
                            : -1
                            : 1;
                    if (Math.abs(pulseDir) >= 20) {
                        pulseDir = 0;
                    }
                }
                return result;

            // Picks a frame from the score in bands of 21: scores 1–21 give 0, 22–42 give 1, and
            // 90 or 100 give 4. A score of 0 also gives 0, because Java truncates -1/21 toward
            // zero.
            case 3: // '\003'
                return (game.getScoreValue(false) - 1) / 21;
        }
        return -1;
    }

    public int drawAmount(GraphicsPF p_g, int p_frame, int p_elementUid, int p_x, int p_y) {
        switch (p_elementUid) {
            default:
                break;

            case 0: // '\0'
                return 0;

            case 2: // '\002'
                renderer.drawString(
                        p_g,
                        StringCM.valueOfI(game.getParkStats().getDisplayedLives()),
                        p_x,
                        p_y,
                        renderer.getField(RenderCMOLD.OBJ_I_SHIFT, p_frame),
                        (byte) 0);
                return -1;

            case 1: // '\001'
                StringCM text = StringCM.valueOfI(game.getParkStats().getDisplayedCoins());
                renderer.drawString(
                        p_g,
                        text,
                        p_x,
                        p_y,
                        renderer.getField(RenderCMOLD.OBJ_I_SHIFT, p_frame),
                        (byte) 0);
                return -1;

            case 52: // '4'
            case 51: // '3'
                return findChildIndex(p_elementUid);

            // Returns 0 only while hasNotice holds. Layout 444 is drawn before render updates
            // hasNotice, so this reads the previous frame's value.
            case 21: // '\025'
                return hasNotice ? 0 : -1;

            // Both elements return 0 only while the game has a pending task.
            case 4: // '\004'
            case 3: // '\003'
                return !game.hasPendingTask() ? -1 : 0;

            // slideX climbs one step per call from startX (-8), so the first eight calls only
            // count. The next nine draw frames 0 to 8 of animation 321. When slideX reaches endX
            // (9) it is parked at -100, below startX, until resetSlide.
            case 5: // '\005'
                if (slideX >= startX) {
                    if (slideX >= 0) {
                        renderer.renderAnimation(p_g, 321, p_x, p_y, slideX);
                    }
                    if (++slideX >= endX) {
                        slideX = -100;
                    }
                }
                return -1;
        }
        return -1;
    }

    /**
     * Restarts the tick counter so animation 330 begins at frame 0. render clears the flag after
     * tick 50, once the frame index animTick2/2 has reached 25.
     */
    public void startAnimation(boolean p_flag) {
        animating = p_flag;
        animTick2 = 0;
    }

    /**
     * Only row 0 acts. onKeyEvent passes this object to the confirmation dialog for key 21.
     */
    @Override
    public void onResult(int p_button, int p_row) {
        if (p_row == 0) {
            TableStore.getInstance().getBonusTable().get(20, 1);
            // The cost is the agents' primary index and is handed to trySpendMoney as a negative
            // amount. Success runs the cash, repair and trash sweeps, shows the panel without a
            // back step and plays sound 13. Failure opens the purchase dialog for the same cost.
            int cost = game.getAgents().getPrimaryIndex();
            if (game.trySpendMoney(
                    0,
                    -cost,
                    (byte) 30)) {
                game.collectAllCash();
                game.repairAll();
                game.collectAllTrash();
                game.getMenu().setPanelVisibleNoBack(true);
                game.playSound(13);
            } else {
                game.showPurchaseDialog(
                        0,
                        cost,
                        null);
            }
        }
    }

    /**
     * Key states 7 and 8 show text entries 45 and 46 at the cursor. State 6 hides every panel of
     * the parent and reopens its menu in mode 5 when panel 0 may show.
     */
    @Override
    public void onKeyEvent(int p_keyState, int p_cursorX, int p_cursorY) {
        switch (p_keyState) {
            case 8: // '\b'
                game.showTextIdAt(TableStore.TEXT_START + 46, p_cursorX, p_cursorY);
                break;

            case 7: // '\007'
                game.showTextIdAt(TableStore.TEXT_START + 45, p_cursorX, p_cursorY);
                break;

            case 6: // '\006'
                parentPanel.hideAllPanels();
                if (parentPanel.canShowPanel(0)) {
                    parentPanel.setMenuVisible(true, (byte) 5);
                }
                break;

            // Acts only while hasNotice holds. If getLives(false) covers the cost, it hides the
            // panels and asks for confirmation with text 119, whose star marker becomes the cost
            // (a cost of 3 inserts "3"). Otherwise it opens the purchase dialog directly.
            // Interaction is disabled in both cases.
            case 21: // '\025'
                if (hasNotice) {
                    TableStore.getInstance().getBonusTable().get(20, 1);
                    int cost = game.getAgents().getPrimaryIndex();
                    if (game.getParkStats().getLives(false) >= cost) {
                        game.getMenu().hideAllPanels();
                        StringCM s =
                                game.getText(TableStore.TEXT_START + 119)
                                        .replace(Game.starMarker, StringCM.valueOfI(cost));
                        game.getMenu().queueOrShowDialog(true, null, s, this, true, (byte) 0);
                    } else {
                        game.showPurchaseDialog(0, cost, null);
                    }
                    game.disableInteraction();
                }
                break;

            // The tag is posted and then cleared, so each tag is posted once and hasFirstText
            // turns false, which hides layout 415.
            case -2:
                if (hasFirstText()) {
                    game.getPlatform().postText(StringCM.valueOfC(game.getServer().getSessionTag()), false);
                    game.getServer().setSessionTag("");
                }
                break;

            case 10:
                if (hasSecondText()) {
                    game.getPlatform().postText(StringCM.valueOfC(game.getServer().getServerTag()), false);
                    game.getServer().setServerTag("");
                }
                break;
        }
    }

    @Override
    public void render(GraphicsPF p_g) {
        // Layout 444 is anchored at x equal to the screen width. Layout 415 is offset by the
        // converted (20, 122), the same offset handleInput removes from the cursor.
        p_g.setColor(0xffffff);
        renderer.renderObject(p_g, this, 443, 0, 0);
        if (!game.isFriendPark()) {
            renderer.renderObject(p_g, this, 444, PortCM.getW(), 0);
        }
        if (hasFirstText()) {
            renderer.renderObject(p_g, this, 415, PortCM.getConvertedValue(20), PortCM.getConvertedValue(122));
            renderer.renderAffine(p_g, 1252, PortCM.getConvertedValue(6), PortCM.getConvertedValue(107));
        }

        if (isAnimating()) {
            // Animation 330 advances one frame per two render calls. Inner clipping is switched
            // off while it draws and switched back on only if it was on before.
            if (renderer.isInerClipping()) {
                renderer.setInnerClipping(false);
                renderer.renderAnimation(p_g, 330, PortCM.getW(), 0, animTick2 / 2);
                renderer.setInnerClipping(true);

            } else {
                renderer.renderAnimation(p_g, 330, PortCM.getW(), 0, animTick2 / 2);
            }
        }


        // Ends the animation after tick 50 whatever flag startAnimation was given.
        if (animTick2 > 50) {
            animating = false;
        }

        // hasNotice holds only while interaction is enabled, panel 0 may show and no dialog is
        // active.
        boolean isInteractionEnabled =
                game.isInteractionEnabled()
                        && game.getMenu().canShowPanel(0)
                        && !game.getMenu().getDialogPanel().isActive();
        hasNotice = isInteractionEnabled;
        animTick2++;
    }

    /**
     * Hit-tests the layouts in turn by retargeting the shared uid and position: 443 at x 0, then
     * 415 with the cursor shifted by the converted (-20, -122), then 444 at (screen width, 0).
     * When a pass returns false, the method returns true only if the selection is element 10 with
     * its tag empty, or element 21 without a notice. When the 444 pass returns true, it is run
     * again and that result is returned.
     */
    @Override
    public boolean handleInput(int p_state, int p_cursorX, int p_cursorY) {
        setUid(443);
        setPosX(0);
        if (!super.handleInput(p_state, p_cursorX, p_cursorY)) {
            return selected == 10 && game.getServer().getServerTag().length() == 0;
        }
        if (hasFirstText()) {
            setUid(415);
            if (!super.handleInput(
                    p_state,
                    PortCM.getConvertedValue(-20) + p_cursorX,
                    PortCM.getConvertedValue(-122) + p_cursorY)) {
                return selected == 10 && game.getServer().getSessionTag().length() == 0;
            }
        }
        setUid(444);
        setPosX(PortCM.getW());
        setPosY(0);
        if (!super.handleInput(p_state, p_cursorX, p_cursorY)) {
            return selected == 21 && !hasNotice;
        }
        return super.handleInput(p_state, p_cursorX, p_cursorY);
    }

    /**
     * 0 when idle, positive after the score reached 90, negative after it fell below; see element
     * 9 in drawStatus.
     */
    private int pulseDir = 0;
    /**
     * Whether the score was at least 90 at the previous element 9 call, used to detect crossings.
     */
    private boolean wasHigh;
    /**
     * Render calls since startAnimation; render ends the animation once this passes 50.
     */
    private int animTick2;
    private boolean animating;
    /**
     * -8..-1 while delaying, 0..8 while drawing, and -100 once finished.
     */
    private int slideX;
    private final int startX;
    private final int endX;
    /**
     * Cached at the end of each render call and read by drawAmount, onKeyEvent and handleInput.
     */
    private boolean hasNotice;
}
