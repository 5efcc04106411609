package game;

import com.dorsavel.common.StringCM;
import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.io.DataOutputStream;
import com.dorsavel.common.util.ArrayByteCM;
import com.dorsavel.common.util.ArrayIntCM;

import app.battle.Building;
import app.battle.RoadCell;
import app.engine.GameFlags;
import app.engine.TableStore;
import app.menu.PanelManager;
import app.unit.Visitor;

import java.io.IOException;

public class TutorialController {

    /**
     * First text index of each step's messages, filled by initTables and read for steps 0 to 13.
     */
    private ArrayIntCM starts;
    /**
     * Number of messages for each step; step i's messages run from starts[i] to starts[i] +
     * spans[i] - 1.
     */
    private ArrayIntCM spans;
    /**
     * Current lesson. Steps 0 to 7 form the main sequence that nextStep walks through. Step 8
     * means the tutorial is over, since isStepInRange is false only there. Steps 9 to 13 are side
     * lessons started by the onEvent event with the same number.
     */
    private int step;
    /**
     * Position of the next message within the step; showMessage reads it and then increments it,
     * so after each message it equals the count already shown.
     */
    private int subStep;
    /**
     * Set by showMessage and consumed once by event 6 to run tryAdvance, so each shown message can
     * advance the lesson at most once.
     */
    private boolean pending;
    /**
     * Main step to return to when a side lesson ends; writeState also saves this value while a
     * side lesson runs.
     */
    private int savedStep;
    /**
     * Park level recorded when lesson 9 begins, so its second message waits until the level
     * changes.
     */
    private int savedRound;
    /**
     * Building the current lesson highlights. onEvent sets it for side lessons, and onTap sets it
     * in steps 3, 4 and 13; lessons 11 and 12 cast it to RoadCell.
     */
    private Building currentAction;
    private Game game;
    private PanelManager buttons;
    /**
     * One done byte per step, 1 once finished; a side lesson whose byte is 1 cannot start again.
     */
    private ArrayByteCM flags;
    /**
     * Text index of the last resolved message; it stays 0 until a message is resolved, and
     * canPerform(3) checks it.
     */
    private int messageIndex;

    TutorialController(Game game) {
        this.game = game;
        buttons = game.getMenu();
        flags = new ArrayByteCM(14);
        // flags must exist before reset clears it, and the tables are built only once, here.
        initTables();
        messageIndex = 0;
        reset();
    }

    /**
     * Runs after a shown message is dismissed by event 6. For the listed step and subStep pairs it
     * stops, leaving onTap to notice when the player has done the asked-for task. Otherwise it
     * shows the step's next message at once or, when none are left, ends the step.
     */
    private void tryAdvance() {
        game.getScene().setAnimationVisible(false, 0);
        switch (getStep()) {
            case 0:
                if (getSubStep() == 3) return;
                break;
            case 2:
                if (getSubStep() == 1) return;
                break;
            case 3:
                if (getSubStep() == 1) return;
                if (getSubStep() == 2) return;
                break;
            case 4:
                if (getSubStep() == 3) return;
                break;
            case 7:
                if (getSubStep() == 1) return;
                break;
            case 12:
                if (getSubStep() == 2) return;
                break;
            case 13:
                if (getSubStep() == 2) return;
                break;
            case 9:
            case 11:
                if (getSubStep() == 1) return;
                break;
            case 5:
            case 6:
                if (getSubStep() == 2) return;
                break;
            default:
                break;
        }
        // With a span of 4, subStep reaches 4 after the fourth message and the step ends. A main
        // step then moves to the next step, while a side lesson marks itself done and returns to
        // savedStep at subStep 0.
        if (getSubStep() >= getLimit()) {
            if (getStep() < 9) nextStep();
            else {
                flags.set(getStep(), (byte) 1);
                setStep(savedStep);
            }
        } else showMessage();
    }

    private StringCM currentMessage() {
        return game.getText(messageIndex);
    }

    private int getStep() {
        return step;
    }

    private int getSubStep() {
        return subStep;
    }

    private int getLimit() {
        // A step of 14 or more, such as one read by readState, has no messages, so tryAdvance ends
        // it at once.
        return getStep() < starts.length() ? spans.get(getStep()) : 0;
    }

    private StringCM resolveMessage() {
        int idx = TableStore.DEFAULT_MESSAGE;
        // Start plus subStep; for example, start 11 with subStep 2 selects text 13.
        if (getStep() < starts.length()) {
            idx = starts.get(getStep()) + getSubStep();
        }
        messageIndex = idx;
        return game.getText(idx);
    }

    /**
     * Builds starts and spans from neighbouring constants: entries i and i+1 bracket step i's
     * messages, and the bracketing entries themselves are left out. For example, constants 10 and
     * 15 give start 11 and span 4, which covers texts 11 to 14. The loop reads entries 0 to 14, so
     * the table needs at least 15 of them.
     */
    private void initTables() {
        starts = new ArrayIntCM(14);
        spans = new ArrayIntCM(14);
        ArrayIntCM table = TableStore.getInstance().getConstants();
        int i = 0;
        while (i < 14) {
            starts.set(i, table.get(i) + 1);
            spans.set(i, table.get(i + 1) - table.get(i) - 1);
            i++;
        }
    }

    private boolean isStepInRange() {
        int s = step;
        // False only for step 8, the finished state.
        return s <= 7 || s >= 9;
    }

    private boolean canAct() {
        // Serves as the gate for most tutorial messages and highlights, which fire only while the
        // menu can show panel 0.
        return game.getMenu().canShowPanel(0);
    }

    private void nextStep() {
        // Marks the finished step done before moving on, and the new step restarts at subStep 0 so
        // it begins from its first message.
        flags.set(step, (byte) 1);
        step++;
        setSubStep(0);
        // onTap returns at once while game flag 13 is set, so taps after a step change are ignored
        // while the flag stays set.
        GameFlags.set(13, 80);
        // The position is seven times the new step, for example 21 on entering step 3.
        game.showEffectAt(step * 7, true);
    }

    private void incSubStep() {
        subStep++;
    }

    /**
     * Something has been tapped
     */
    private void onTap() {
        if (GameFlags.isSet(13)) return;

        PanelManager manager = buttons;
        // All five panels are closed first; the branches below reopen at most one to point the
        // player at it.
        manager.getAdPanel().show(false);
        manager.getMenuPanel().show(false);
        manager.getDialogPanel().show(false);
        manager.getSelectionScreen().show(false);
        manager.getTitlePanel().show(false);

        game.getScene().setAnimationVisible(false, 0);

        // Most steps follow one shape. At subStep 0 a tap shows the first message and prepares the
        // scene. At the subSteps where tryAdvance pauses, a tap checks whether the player did the
        // task and then shows the next message, or else points at the panel to open.
        if (isStepInRange())
            switch (getStep()) {
                case 0:
                    // The lesson runs while the board's active count is 0; once it is above 0, a
                    // tap at subStep 0 or 3 moves on to step 1.
                    if (game.getBoard().getActiveCount() == 0) {
                        if (getSubStep() == 0 && canAct()) {
                            showMessage();
                        } else if (getSubStep() != 3 || buttons.getShopPanel().isActive()) {
                            // nothing to point at
                        } else if (buttons.getMenuPanel().isActive()) {
                            buttons.getMenuPanel().onSelected(true, 50, 0);
                        } else if (buttons.getDialogPanel().isActive()) {
                            buttons.getDialogPanel().show(true);
                        } else if (buttons.getAdPanel().isActive()) {
                            buttons.getAdPanel().show(true);
                        }
                    } else if (getSubStep() == 0 || getSubStep() == 3) {
                        nextStep();
                    }
                    break;
                case 1:
                    // Makes sure visitor 0 exists before it is read below.
                    if (game.getUnits().getVisitorCount() == 0) {
                        game.spawnVisitor();
                    }
                    if (getSubStep() == 0 && canAct()) {
                        showMessage();
                        Visitor visitor = game.getUnits().getVisitor(0);
                        visitor.setBoredom(99);
                        visitor.setEnergy(88);
                        visitor.setFatigue(0);
                        visitor.setThirst(0);
                        visitor.setHygiene(0);
                        visitor.release();
                    } else if (getSubStep() == 2) {
                        buttons.getTitlePanel().setVisibleWithDelay(true, 50);
                    }
                    break;
                case 2:
                    // Spawns at most one visitor per tap, so the subStep 0 work waits until two
                    // visitors exist.
                    if (game.getUnits().getVisitorCount() < 2) game.spawnVisitor();
                    if (getSubStep() == 0 && canAct()) {
                        if (game.getUnits().getVisitorCount() >= 2) {
                            Visitor visitor = game.getUnits().getVisitor(0);
                            visitor.setEnergy(99);
                            Visitor visitor2 = game.getUnits().getVisitor(1);
                            // Leaving without a message keeps subStep at 0, so the next tap tries
                            // again.
                            if (visitor2 == null) break;
                            visitor2.setEnergy(99);
                            // Only the first ready visitor is released; if neither is ready, no
                            // message shows and the step stays at subStep 0.
                            if (visitor.isReadyToLeave()) {
                                visitor.release();
                                showMessage();
                            } else if (visitor2.isReadyToLeave()) {
                                visitor2.release();
                                showMessage();
                            }
                            if (game.getParkStats().getCoins(false) < 500)
                                game.trySpendMoney(500, 0, (byte) 110);
                        }
                    } else if (getSubStep() == 1) {
                        // point at the first open panel, unless the shop is open
                        if (buttons.getShopPanel().isActive()) {
                            // do nothing
                        } else if (buttons.getMenuPanel().isActive()) {
                            buttons.getMenuPanel().onSelected(true, 51, 0);
                        } else if (buttons.getDialogPanel().isActive()) {
                            buttons.getDialogPanel().show(true);
                        } else if (buttons.getAdPanel().isActive()) {
                            buttons.getAdPanel().show(true);
                        }
                    }
                    // Runs after the panel pointing above, so one tap can both point at a panel
                    // and, once the special building exists, show the next message.
                    if (getSubStep() == 1 && game.getBoard().hasSpecialBuilding()) {
                        showMessage();
                    }
                    break;
                case 3:
                    if (getSubStep() == 0 && canAct()) {
                        showMessage();
                        game.trySpendMoney(400, 0, (byte) 110);
                    } else if (getSubStep() == 1 && game.getBoard().getActiveCount() >= 2) {
                        // The found building is kept for subStep 2, which reads it without a null
                        // check.
                        currentAction = game.getBoard().findLastWorkable();
                        if (currentAction == null) break;
                        showMessage();
                        currentAction.markVisible();
                    } else if (getSubStep() == 1) {
                        if (buttons.getMenuPanel().isActive()) {
                            buttons.getMenuPanel().onSelected(true, 50, 1);
                        } else if (buttons.getDialogPanel().isActive()) {
                            buttons.getDialogPanel().show(true);
                            buttons.getMenuPanel().showAt(1, (byte) 1);
                        } else if (buttons.getAdPanel().isActive()) {
                            buttons.getAdPanel().show(true);
                        }
                    } else if (getSubStep() == 2) {
                        // At subStep 2 the step ends once the kept building is no longer
                        // producing.
                        if (!currentAction.isProducing()) {
                            nextStep();
                        } else if (buttons.getSelectionScreen().isActive()) {
                            buttons.getSelectionScreen().setVisibleWithDelay(true, 51);
                        } else {
                            // Show a highlight on the currentAction
                            if (canAct())
                                game.getScene().setAnimationVisible(true, currentAction.getTypeId());
                        }
                    }
                    break;
                case 4:
                    // A busy room ends step 4 at any subStep.
                    if (game.getBoard().hasBusyRoom()) {
                        nextStep();
                    } else if (getSubStep() == 0 && canAct()) {
                        game.trySpendMoney(200, 0, (byte) 110);
                        // The pending action becomes the highlighted building; if it is null, no
                        // message shows and the next tap tries again.
                        currentAction = game.getPendingAction();
                        if (currentAction == null) break;
                        currentAction.markVisible();
                        showMessage();
                    } else if (getSubStep() > 0) {
                        if (buttons.getSelectionScreen().isActive() && !game.getPendingAction().isProducing()) {
                            buttons.getSelectionScreen().setVisibleWithDelay(true, 50);
                        } else {
                            // Show a highlight on the currentAction
                            if (canAct())
                                game.getScene().setAnimationVisible(true, currentAction.getTypeId());
                        }
                    }
                    break;
                case 5:
                    // Any tap that gets this far ends step 5.
                    nextStep();
                    break;
                case 6:
                    // Finding a tower at any subStep ends the step; step 7 does the same with a
                    // road above 150.
                    if (game.getBoard().hasTower()) {
                        nextStep();
                    } else if (getSubStep() == 0 && canAct()) {
                        showMessage();
                        game.trySpendMoney(100, 0, (byte) 110);
                        buttons.getMenuPanel().showAt(1, (byte) 2);
                    } else if (getSubStep() == 2) {
                        if (buttons.getMenuPanel().isActive()) {
                            buttons.getMenuPanel().onSelected(true, 51, 1);
                        } else if (buttons.getDialogPanel().isActive()) {
                            buttons.getDialogPanel().show(true);
                        } else if (buttons.getAdPanel().isActive()) {
                            buttons.getAdPanel().show(true);
                        }
                    }
                    break;
                case 7:
                    if (game.getBoard().hasRoadAbove150()) {
                        nextStep();
                    } else if (getSubStep() == 0 && canAct()) {
                        showMessage();
                        game.trySpendMoney(100, 0, (byte) 110);
                    } else if (getSubStep() == 1) {
                        if (buttons.getMenuPanel().isActive()) {
                            buttons.getMenuPanel().onSelected(true, 52, 0);
                        } else if (buttons.getDialogPanel().isActive()) {
                            buttons.getDialogPanel().show(true);
                        } else if (buttons.getAdPanel().isActive()) {
                            buttons.getAdPanel().show(true);
                        }
                    }
                    break;
                case 9:
                    if (getSubStep() == 0) {
                        showMessage();
                        // Started without a building, lesson 9 shows its first message but
                        // highlights nothing and saves no level.
                        if (currentAction == null) break;
                        game.getScene().setAnimationVisible(true, currentAction.getTypeId());
                        // The current level is saved so subStep 1 can wait until a level has
                        // passed.
                        savedRound = game.getParkLevel();
                        currentAction.markVisible();
                    } else if (getSubStep() == 1 && savedRound != game.getParkLevel() && canAct()) {
                        showMessage();
                    } else if (getSubStep() == 2) {
                        buttons.getTitlePanel().setVisibleWithDelay(true, 51);
                    } else if (getSubStep() == 3) {
                        buttons.getTitlePanel().setVisibleWithDelay(true, 52);
                    } else if (getSubStep() == 1 && canAct()) {
                        if (canAct()) {
                            game.getScene().setAnimationVisible(true, currentAction.getTypeId());
                        } else buttons.getAdPanel().setVisibleWithDelay(true, 50);
                    }
                    break;
                case 10:
                    if (getSubStep() == 0) {
                        showMessage();
                        if (currentAction == null) break;
                        currentAction.markVisible();
                    } else if (getSubStep() == 1) {
                        // a lesson started with no attraction showed only its message, and points at none
                        if (currentAction != null && !buttons.getSelectionScreen().isActive()) {
                            game.getScene().setAnimationVisible(true, currentAction.getTypeId());
                        }
                        buttons.getSelectionScreen().setVisibleWithDelay(true, 51);
                    }
                    break;
                case 12: {
                    if (getSubStep() == 0) {
                        showMessage();
                        if (currentAction == null) break;
                        currentAction.markVisible();
                    } else if (getSubStep() == 2 && !((RoadCell) currentAction).hasReadyCollector()) {
                        showMessage();
                    } else if (getSubStep() == 2) {
                        if (canAct()) {
                            game.getScene().setAnimationVisible(true, currentAction.getTypeId());
                        } else buttons.getAdPanel().setVisibleWithDelay(true, 50);
                    }
                    break;
                }
                case 11:
                    if (getSubStep() == 0) {
                        showMessage();
                        if (currentAction == null) break;
                        currentAction.markVisible();
                    } else if (getSubStep() == 1 && !((RoadCell) currentAction).isFull()) {
                        showMessage();
                    } else if (getSubStep() == 1) {
                        if (canAct()) {
                            game.getScene().setAnimationVisible(true, currentAction.getTypeId());
                        } else buttons.getAdPanel().setVisibleWithDelay(true, 50);
                    }
                    break;
                case 13: {
                    if (getSubStep() == 0) {
                        // Lesson 13 picks its own building instead of the one passed with the
                        // event; if none is found, it stays at subStep 0.
                        currentAction = game.getBoard().findRepairable();
                        if (currentAction == null) break;
                        currentAction.markVisible();
                        showMessage();
                        // Tops lives up to 11; for example, 7 lives give a change of 4.
                        if (game.getParkStats().getLives(false) < 11)
                            game.getParkStats().applyChange(0, 11 - game.getParkStats().getLives(false), (byte) 2);
                    } else if (game.getScene().countLoadedSegments() > 1) {
                        subStep++;
                        tryAdvance();
                    } else if (getSubStep() == 1 || getSubStep() == 2 || getSubStep() == 3) {
                        currentAction = game.getBoard().findRepairable();
                        if (currentAction != null)
                            game.getScene().setAnimationVisible(true, currentAction.getTypeId());
                    }
                    break;
                }
                default:
                    break;
            }
    }

    /**
     * Every step change restarts that step's messages at subStep 0.
     */
    private void setStep(int step) {
        this.step = step;
        setSubStep(0);
    }

    private void setSubStep(int subStep) {
        this.subStep = subStep;
    }

    private void showMessage() {
        // resolveMessage reads subStep before the increment, so with start 11 the first call shows
        // text 11 and leaves subStep at 1.
        game.getMenu().queueOrShowMessage(true, resolveMessage());
        pending = true;
        incSubStep();
    }

    public void onEvent(int event, Building action) {
        // Events are dropped while the AI runs, while a load is in progress, or while the game is
        // not running.
        if (game.isAiProcessing() ||
                game.isLoadingInProgress() ||
                !game.isRunning())
            return;
        switch (event) {
            case 1: // click
                onTap();
                break;
            case 6:
                // Event 6 counts only after showMessage; a second event 6 for the same message
                // does nothing.
                if (pending) {
                    pending = false;
                    tryAdvance();
                }
                break;
            case 9:
            case 10:
            case 11:
            case 12:
            case 13: {
                // Events 9 to 13 start the side lesson with the same number. They are ignored if
                // that lesson is done, if the menu is busy, or if the current step has already
                // shown a message.
                if (flags.get(event) == 1 || !canAct() ||
                        getSubStep() != 0) {
                    break;
                }

                currentAction = action;
                // Only a main step is saved, so a side lesson started from another side lesson
                // still returns to the main sequence; at step 8 this saves 8.
                if (getStep() < 9) savedStep = getStep();
                setStep(event);
                setSubStep(0);

                break;
            }
            default:
                break;
        }
    }


    void readState(DataInputStream is) throws IOException {
        // The boolean order 9, 10, 13, 12, 11 must match writeState. setStep resets subStep, so a
        // loaded lesson starts again from its first message.
        setStep(is.readInt());
        flags.set(9, (byte) (is.readBoolean() ? 1 : 0));
        flags.set(10, (byte) (is.readBoolean() ? 1 : 0));
        flags.set(13, (byte) (is.readBoolean() ? 1 : 0));
        flags.set(12, (byte) (is.readBoolean() ? 1 : 0));
        flags.set(11, (byte) (is.readBoolean() ? 1 : 0));
    }

    public boolean canPerform(int scene) {
        // Once the tutorial has ended at step 8, every scene is allowed.
        if (!isStepInRange())
            return true;
        switch (scene) {
            case 1:
                if (getStep() <= 2) return false;
                break;
            case 2:
                if (getStep() == 0) return false;
                break;
            case 3:
                // Blocked while the menu is free and a tutorial message has already been resolved.
                if (canAct() && messageIndex != 0) return false;
                break;
            case 4:
                // Always blocked, and when scene 3 is also blocked the last message is shown
                // again.
                if (!canPerform(3)) {
                    game.getMenu().queueOrShowMessage(true, currentMessage());
                }
                return false;
            case 5:
                // Marks every side lesson done and jumps to step 8, so later calls return true and
                // no side lesson can start.
                flags.set(9, (byte) 1);
                flags.set(10, (byte) 1);
                flags.set(13, (byte) 1);
                flags.set(12, (byte) 1);
                flags.set(11, (byte) 1);
                setStep(8);
                return false;
            // Unknown scenes are blocked while the tutorial runs.
            default:
                return false;
        }
        return true;
    }

    /**
     * Clears step, savedStep and every done flag; pending, currentAction and messageIndex keep
     * their values.
     */
    public void reset() {
        savedStep = 0;
        setStep(0);
        subStep = 0;
        for (int i = 0; i < flags.length(); ++i) flags.set(i, (byte) 0);
    }

    void writeState(DataOutputStream os) throws IOException {
        // During a side lesson the saved main step is written instead. A load therefore resumes
        // the main sequence, and the unfinished side lesson, whose flag is still 0, can start
        // again.
        if (getStep() >= 9) os.writeInt(savedStep);
        else os.writeInt(getStep());
        // Only side-lesson flags are written; the flags of main steps are not saved.
        os.writeBoolean(flags.get(9) == 1);
        os.writeBoolean(flags.get(10) == 1);
        os.writeBoolean(flags.get(13) == 1);
        os.writeBoolean(flags.get(12) == 1);
        os.writeBoolean(flags.get(11) == 1);
    }
}
