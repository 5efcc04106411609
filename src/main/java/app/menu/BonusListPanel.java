/*
 * Runs a bonus panel with three pages chosen by kind: details of one bonus item (0), a
 * horizontally scrolling list of goods for the current park level (1), and a page of five bonus
 * levels (2). The renderer asks renderItem about each slot. Fixed slots handle the intro
 * animation, the particle emitter, the clip and the slide-in scroll, and every other slot goes to
 * drawStateZero, drawStateOne or drawStateTwo according to kind. Those helpers either draw, return
 * 0 or a frame number to pick a variant, or return -1, and with a null drawer they only update
 * layout. applyState switches pages and calls Game's trySpendMoney and showEffectAt as a page
 * opens, while drawStats serves the per-level values of the level page.
 */
package app.menu;

import app.engine.TableStore;
import com.dorsavel.DebugPF;
import com.dorsavel.awt.ScrollViewItemUI;
import com.dorsavel.awt.ScrollViewUI;
import com.dorsavel.awt.TextAreaUI;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.packer.GraphicsPF;
import game.Emitter;
import game.Game;

import java.util.Vector;

/**
 * Страница бонуса(сбор или спрос) списка бонусов
 */
public class BonusListPanel extends Panel {

    private final boolean enabled2 = false;

    /**
     * Элемент, который дает бонус
     */
    private ListItem bonusData;

    /**
     * 0-based level (0–4) stored by slots 30–34 of the level page; drawStats adds 1 wherever
     * ParkStats or the label need the 1-based level.
     */
    private int bonusLevel;

    private TextAreaUI textArea;

    /**
     * Список товаров
     */
    private Vector items;

    /**
     * Particle effect for slot 4, created when animTick is 1 and dropped once update reports it
     * finished; applyState clears it so each opening starts a new one.
     */
    private Emitter emitter;

    /**
     * -1 means no click is waiting; any other value is replayed as a click on scrollView the next
     * time slot 2 draws, and then reset to -1.
     */
    private int pendingClick;

    /**
     * Скроллинг товаров
     */
    private ScrollViewUI scrollView = new ScrollViewUI();

    private int selectedIndex;

    public BonusListPanel(final Game game) {
        super(game);
        open(487);
        setHasChild(true);
        // Starts on the goods-list page, so loadItems fills the scroll view here rather than in
        // applyState.
        kind = 1;

        loadItems();

        // The scroll view lays items out in a row (setVertical(false)) with a margin scaled to the
        // screen by PortCM.
        scrollView.setMode(3);
        scrollView.setMargin(PortCM.getConvertedValue(10));
        scrollView.setVertical(false);
        scrollView.setScrollable(true);

        // Passed a null drawer: in this class a null drawer means lay out without drawing, as slot
        // 110 shows by sizing the clip region only in that case.
        renderer.renderObject(null, this, this.getUid(), 0, 0);
    }

    /**
     * Slot handler for the bonus-details page; every branch needs bonusData, and most return -1
     * when it is null so nothing is drawn.
     */
    private int drawStateZero(final GraphicsPF drawer, final int selected, final int frame, int x, int y) {
        switch (selected) {
            case 9:
                if (bonusData == null) {
                    return -1;
                }
                if (drawer != null) {
                    renderer.drawString(drawer, bonusData.getText(), x, y, 1, (byte) 0);
                }
                break;
            case 10:
            case 13:
                return 0;
            case 11:
                if (bonusData != null) {
                    // Frame 0 when the item has stock, frame 1 otherwise, so the icon shows which
                    // count slot 12 is displaying.
                    if (bonusData.getStock() > 0) {
                        return 0;
                    }
                    return 1;
                }
                break;
            case 12:
                if (bonusData != null) {
                    // Shows stock when positive, otherwise price; for example stock 0 and price 40
                    // prints "40".
                    int fallbackCount = bonusData.getStock() > 0 ? bonusData.getStock() : bonusData.getPrice();
                    if (drawer != null) {
                        renderer.drawString(drawer, StringCM.valueOfI(fallbackCount), x, y, 1, (byte) 0);
                    }
                }
                break;
            case 14:
                if (bonusData != null && drawer != null) {
                    renderer.drawString(drawer, StringCM.valueOfI(bonusData.getBonus()), x, y, 1, (byte) 0);
                }
                break;
            case 15:
                if (bonusData == null) {
                    return -1;
                }
                bonusData.getText();
                drawTextArea(drawer, frame, x, y);
                break;
            case 16:
                if (bonusData == null) {
                    return -1;
                }
                renderer.renderSprite(drawer, bonusData.getSprite(), x, y);
                break;
            default:
                break;
        }
        return -1;
    }


    /**
     * Slot handler for the level page: a fixed title, five level rows and a text area.
     */
    private int drawStateTwo(final GraphicsPF drawer, final int selected, final int frame, int x, int y) {
        switch (selected) {
            case 9:
                if (drawer != null) {
                    renderer.drawString(drawer, game.getText(TableStore.TEXT_BASE + 41), x, y, 1, (byte) 0);
                }
                break;
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
                // Slot 32, for example, stores bonusLevel 2 and returns 0 so the row is shown;
                // drawStats reads whichever level was stored last.
                bonusLevel = selected - 30;
                return 0;
            case 35:
                drawTextArea(drawer, frame, x, y);
                break;
            default:
                break;
        }
        return -1;
    }

    /**
     * Slot handler for the goods-list page: the scroll view, its clip region, the title and the
     * reward figures.
     */
    private int drawStateOne(final GraphicsPF drawer, final int selected, final int frame, int x, int y) {
        switch (selected) {
            case 2:
                // The scroll view follows its slot's position, so a layout change moves it on the
                // next draw.
                if (scrollView.getX() != x || scrollView.getY() != y) {
                    scrollView.setX(x);
                    scrollView.setY(y);
                }
                if (drawer != null && items.size() > 0) {

                    // The pending click is replayed only while drawing with a non-empty list, so a
                    // selection made before the list is shown is not lost.
                    if (pendingClick != -1 && scrollView.getMotionListener() != null) {
                        scrollView.getMotionListener().onClick(pendingClick);
                        pendingClick = -1;
                    }

                    // Renderer clipping is switched off while the scroll view draws itself and
                    // switched back on at once, so the panel's clip does not cut the items.
                    renderer.setClipping(false);

                    scrollView.draw(drawer);

                    renderer.setClipping(true);
                }
                break;
            case 110: {
                // Whenever the clip origin moves, ListItem gets the new rectangle, so items clip
                // against the current region.
                if (scrollView.getClipRegion().getMinX() != x || scrollView.getClipRegion().getMinY() != y) {
                    scrollView.getClipRegion().setMinX(x);
                    scrollView.getClipRegion().setMinY(y);
                    ListItem.setClipRect(scrollView.getClipRegion().getMinX(), scrollView.getClipRegion().getMinY(),
                            scrollView.getClipRegion().getWidth(), scrollView.getClipRegion().getHeight());
                }
                if (drawer == null) {
                    // Visible item count is frame width divided by item size; for example a
                    // 300-wide frame with 60-wide items shows 5.
                    scrollView.setShowedItemsAmount(renderer.getFrameW(frame) / scrollView.getItemSize());
                    scrollView.getClipRegion().setWidth(scrollView.getItemSize() * renderer.getFrameW(frame) / scrollView.getItemSize());
                    scrollView.getClipRegion().setHeight(renderer.getFrameH(frame));
                    ListItem.setClipRect(scrollView.getClipRegion().getMinX(), scrollView.getClipRegion().getMinY(),
                            scrollView.getClipRegion().getWidth(), scrollView.getClipRegion().getHeight());

                }
                break;
            }
            case 29:
                if (drawer != null) {
                    StringCM displayed = game.getText(TableStore.TEXT_BASE + 53);
                    renderer.drawString(drawer, displayed, x, y, 1, (byte) 1);
                }
                break;
            case 9:
                if (drawer != null) {
                    StringCM displayed = game.getText(TableStore.TEXT_BASE + 39).replace(Game.starMarker, StringCM.valueOfI(game.getParkLevel()));
                    renderer.drawString(drawer, displayed, x, y, 1, (byte) 0);
                }
                break;
            case 26:
            case 27:
            case 20:
            case 21:
            case 23:
                return 0;
            case 22:
                if (drawer != null) {
                    // Reward figure is park level times 1000; level 3 prints 3000.
                    StringCM displayed = StringCM.valueOfI(game.getParkLevel() * 1000);
                    renderer.drawString(drawer, displayed, x, y, 1, (byte) 0);
                }
                break;
            case 24:
                if (drawer != null) {
                    StringCM displayed = StringCM.valueOfI(5);
                    renderer.drawString(drawer, displayed, x, y, 1, (byte) 0);
                }
                break;
            default:
                break;
        }
        return -1;
    }

    /**
     * Moves the text area and resizes it to the frame only when its position changes, so an
     * unchanged layout is not recomputed on every frame.
     */
    private void drawTextArea(final GraphicsPF drawer, final int frame, int x, int y) {
        if (textArea.getX() != x ||
                textArea.getY() != y) {
            textArea.setX(x);
            textArea.setY(y);
            textArea.setHeight(renderer.getFrameH(frame));
            textArea.setWidth(renderer.getFrameW(frame));
        }
        if (drawer != null) {
            textArea.draw(drawer);
        }
    }

    @Override
    public void setActive(boolean v) {
        // Reopens or closes whatever page kind currently holds, running that page's applyState
        // side effects.
        applyState(v, kind);
    }

    /**
     * Takes the goods for the current park level from game.getAgents(), sets the ListItem mode,
     * hands the list to the scroll view and selects index 0.
     */
    private void loadItems() {
        items = game.getAgents().collectByLevel(game.getParkLevel());
        ListItem.setMode((short) 479);
        for (int i = 0; i < items.size(); i++) {
            ListItem item = (ListItem) items.elementAt(i);
            // ScrollViewItemUI.create is called for the first item only, with the mode set just
            // above.
            if (i == 0) {
                ScrollViewItemUI.create(item, ListItem.getMode());
            }
        }
        scrollView.setItems(items);

        // Selecting index 0 also sets pendingClick to 0, so slot 2 clicks the first item on its
        // next draw.
        setSelectedIndex(0);
    }

    private void setTextAreaData(final StringCM text) {
        DebugPF.log(StringCM.valueOfC("Bonus.").concat(text));
        if (textArea == null) {
            textArea = new TextAreaUI();
            textArea.setFormat(3);
        }

        // Switches to font 1 just to read its height for the text area, then restores font 0 for
        // the rest of the drawing.
        renderer.setFont((byte) 1);
        textArea.setRawHeight(renderer.getCustomFontHeight());
        renderer.setFont((byte) 0);
        textArea.setCustomFontId((byte) 1);
        textArea.setData(text);
    }

    public byte getState() {
        return kind;
    }

    /**
     * Per-level values for the level page, read with the stored bonusLevel.
     */
    public int drawStats(final GraphicsPF drawer, final int selected, final int frame, int x, int y) {
        switch (selected) {
            case 50:
                return bonusLevel;
            case 51:
                if (drawer != null) {
                    StringCM displayed = game.getText(TableStore.TEXT_BASE + 54).replace(Game.starMarker, StringCM.valueOfI(bonusLevel + 1));
                    renderer.drawString(drawer, displayed, x, y, 1, (byte) 1);
                }
                return -1;
            case 52: {
                // Level 4, which is the last, takes getBonusCoins and every other level takes
                // getBonusMoney. Both receive the 1-based level.
                int value = bonusLevel == 4 ? game.getParkStats().getBonusCoins(bonusLevel + 1) : game.getParkStats().getBonusMoney(bonusLevel + 1);
                if (drawer != null) {
                    renderer.drawString(drawer, StringCM.valueOfI(value), x, y, 1, (byte) 0);
                }
                return -1;
            }
            case 53:
                // Slots 53 and 54 are mutually exclusive: 53 shows (returns 0) while the level's
                // bonus is not set and 54 shows once it is.
                return game.getParkStats().isBonusSet(bonusLevel + 1) ? -1 : 0;
            case 54:
                return game.getParkStats().isBonusSet(bonusLevel + 1) ? 0 : -1;
            default:
                return -1;
        }
    }

    public void setBonusData(final ListItem bonusData) {
        this.bonusData = bonusData;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        setPendingClick(selectedIndex);
    }

    public void setPendingClick(int pendingClick) {
        this.pendingClick = pendingClick;
    }

    /**
     * 0 -- бонус асок
     * 1 -- лист товаров
     * 2 -- желаемый бонус
     */
    public void applyState(final boolean v, final byte kind) {
        // Inner clipping is switched off while the page changes; render switches it back on after
        // drawing.
        renderer.setInnerClipping(false);
        this.kind = kind;
        if (v) {
            game.playSound(10);
            if (kind == 0) {
                // Opening the details page needs bonusData set through setBonusData first, since
                // its text, stock, price and bonus are read here.
                setTextAreaData(bonusData.getText());

                game.trySpendMoney(bonusData.getStock(), bonusData.getPrice(), (byte) 2);
                game.showEffectAt(bonusData.getBonus(), true);
            } else if (kind == 1) {
                loadItems();
            } else if (kind == 2) {
                // Passing -1 asks ParkStats for values that are not tied to a specific level.
                // After this, updateLastVisitDay starts the step that is completed when the page closes.
                game.trySpendMoney(game.getParkStats().getBonusMoney(-1), game.getParkStats().getBonusCoins(-1), (byte) 3);
                game.showEffectAt(game.getParkStats().getBonusLives(-1), true);
                game.getParkStats().updateLastVisitDay();
                setTextAreaData(game.getText(TableStore.TEXT_BASE + 42));
                game.clearUpdateFlag();
            }
        } else {
            if (kind == 2) {
                // Level 5 is the last; once its bonus is set, closing the level page clears all
                // bonuses.
                if (game.getParkStats().isBonusSet(5)) {
                    game.getParkStats().clearBonuses();
                }
                game.clearUpdateFlag();
            }
            game.playSound(v ? 8 : 9);
        }
        emitter = null;
        // Runs last, after kind and the page data are in place, so the base class activates a
        // fully prepared page.
        super.setActive(v);
    }

    @Override
    protected void onKeyEvent(int id, int x, final int y) {
        super.onKeyEvent(id, x, y);
        StringCM displayed = StringCM.valueOfC("none");
        if (getState() == 1) {
            displayed = game.getText(TableStore.TEXT_BASE + 67).replace(Game.starMarker, StringCM.valueOfI(game.getParkLevel())).replace(Game.starMarker, game.getServer().getUserName2());
        } else if (getState() == 0) {
            // On the details page, key events are ignored entirely until bonusData has been set.
            if (bonusData == null) {
                return;
            }
            displayed = game.getText(TableStore.TEXT_BASE + 68).replace(Game.starMarker, bonusData.getText()).replace(Game.starMarker, game.getServer().getUserName2());
        }

        switch (id) {
            case 12:
            case 14:
            case 16:
                // Maps ids 12, 14 and 16 to texts 1, 2 and 3 after TEXT_BASE; for example id 14
                // gives 1 + 7 - 6 = 2.
                game.showTextIdAt(TableStore.TEXT_BASE + 1 + (id / 2) - 6, x, y);
                break;
            case 18:
                game.showTextIdAt(TableStore.TEXT_BASE + 4, x, y);
                break;
            case 40:
                playStoneButtonSound();
                break;
            case 41:
                playStoneButtonSound();
                break;
            case 42:
                playStoneButtonSound();
                break;
            default:
                break;

        }
    }

    @Override
    public void render(final GraphicsPF drawer) {
        if (!isActive()) {
            return;
        }
        renderer.setInnerClipping(false);
        setPosX(PortCM.getW() / 2);
        // Horizontally centred; getAlpha is added to the screen height, so the page slides up from
        // below the screen as it changes.
        setPosY(PortCM.getH() + getAlpha());
        super.render(drawer);

        // Animation 329 is drawn at the bottom edge on the details and list pages, but not on the
        // level page.
        if (getState() != 2) {
            renderer.renderAnimation(drawer, 329, 0, PortCM.getH(), -1);
        }

        renderer.setInnerClipping(true);
    }

    @Override
    public boolean handleInput(final int event, final int x, final int y) {
        if (!isActive()) {
            // Returns true while inactive and false once active, after the event has gone to the
            // base panel and then to the scroll view.
            return true;
        }
        super.handleInput(event, x, y);
        scrollView.event(event, 0, x, y);
        return false;
    }

    @Override
    public int renderItem(final GraphicsPF drawer, final int id, final int frame, final int x, final int y) {
        // A slot is drawn pressed only when it is the selected one and the panel has focus.
        pressed = id == selected && focused;
        switch (id) {
            case 1: {
                int tick = animTick;
                // Frame is animTick - 1 capped at 10; tick 1 gives frame 0, tick 5 gives 4, and
                // any tick above 10 gives 10.
                int animFrame = tick > 10 ? 10 : tick - 1;
                if (drawer != null) {
                    // Each page has its own animation, numbered 331 plus kind.
                    renderer.renderAnimation(drawer, kind + 331, x, y, animFrame);
                }
                return -1;
            }
            case 4: {
                if (emitter != null) {
                    // The emitter is advanced through the drawer's render; once update returns
                    // false, the emitter is dropped instead of drawn.
                    if (!emitter.update(drawer.getRender())) {
                        emitter = null;
                    } else {
                        emitter.draw(drawer, x, y);
                    }
                } else if (animTick == 1) {
                    emitter = renderer.createEmitter(3, x, y);
                }
                return -1;
            }
            case 112: {
                if (drawer != null) {
                    setClip(x, y, renderer.getFrameW(frame) + x, renderer.getFrameH(frame) + y);
                }
                return -1;
            }
            case 115:
                // Scroll offset is the distance from this slot down to the screen bottom, which is
                // what slides the panel in.
                setScroll(PortCM.getH() - y);
                return -1;
            default: {
                switch (kind) {
                    case 0:
                        return drawStateZero(drawer, id, frame, x, y);
                    case 1:
                        return drawStateOne(drawer, id, frame, x, y);
                    case 2:
                        return drawStateTwo(drawer, id, frame, x, y);
                    default:
                        return -1;
                }
            }
        }
    }
}
