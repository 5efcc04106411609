/*
 * Base behaviour shared by the menu panels. open binds the panel to the renderer singleton and to
 * the game's PanelManager. While the panel is active, render draws its layout at posX/posY, and
 * handleInput hit-tests item slots through the renderer and calls onKeyEvent when a slot is hit.
 * Each handled input also steps through an eight-entry table that turns the fade value set by
 * setScroll into a vertical offset (getAlpha), and setActive restarts that sequence. An optional
 * owned child panel gets input before its owner and is drawn after it; open must run before
 * render, handleInput or setClip, since it sets the renderer.
 */
package app.menu;

import app.engine.GameRender;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.util.ArrayIntCM;
import com.dorsavel.packer.GraphicsPF;
import game.Game;

/**
 * Base class of the menu panels
 */
public class Panel {
	protected int requestCode;
	protected boolean visible;
	protected int delay;
	protected int selected;
	protected boolean needsRedraw;
	protected boolean pressed;
	protected boolean focused;
	private boolean started;
	protected GameRender renderer;
	protected PanelManager parentPanel;
	protected OwnedPanelScreen childPanel;
	private int uid;
	private int posX;
	private int posY;
	private boolean active;
	private boolean hasChild;
	protected int animTick;
	private int alpha;
	private int fade;
	protected int label;
	protected StringCM title;
	protected StringCM text;
	protected byte kind;
	protected Action callback;
	protected boolean enabled;
	protected Game game;
	/**
	 * Eight percentages read by handleInput: entry t gives the offset fade*(100-entry)/100 for the
	 * t-th handled input after activation.
	 */
	private ArrayIntCM tickCache;

	public Panel(Game game) {
		this.game = game;
		setHasChild(false);
		if (tickCache == null) {
			tickCache = new ArrayIntCM(8);
			tickCache.set(0, 50);
			tickCache.set(1, 90);
			tickCache.set(2, 110);
			tickCache.set(3, 104);
			tickCache.set(4, 100);
			tickCache.set(5, 98);
			tickCache.set(6, 99);
			tickCache.set(7, 100);
		}
	}

	public void setKind(byte kind) {
		this.kind = kind;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	/**
	 * When a child exists this needs open to have run first, because parentPanel is only set
	 * there. Resetting animTick restarts the offset sequence in handleInput.
	 */
	public void setActive(boolean active) {
		this.active = active;
		// The menu's ad panel is given the opposite state, unless this panel is that ad panel.
		if (childPanel != null && !parentPanel.getAdPanel().equals(this)) {
			parentPanel.getAdPanel().setActive(!active);
		}
		this.animTick = 0;
	}

	public void show(boolean visible) {
		setVisibleWithDelay(visible, 50);
	}

	public void setVisibleWithDelay(boolean visible, int delay) {
		this.visible = visible;
		this.delay = delay;
	}

	public void onShown() {
	}

	protected void onKeyEvent(int selected, int x, int y) {
		// Slot 130 only acts once at least one input has been handled since activation (animTick
		// non-zero). The manager's stored screen width is passed to the platform and then cleared
		// to 0.
		if (selected == 130) {
			if (animTick != 0) {
				setActive(false);
				game.getPlatform().getPlatform().showAd(game.getMenu().getScreenWidth());
				game.getMenu().setScreenWidth(0);
			}
		}
	}

	protected void playWoodButtonSound() {
		game.playSound(4);
	}

	protected void playStoneButtonSound() {
		game.playSound(3);
	}


	public void open(int uid) {
		this.uid = uid;
		needsRedraw = true;
		started = true;
		renderer = GameRender.getInstance();
		parentPanel = game.getMenu();
		active = false;
	}

	public void render(GraphicsPF g) {
		if (isActive()) {
			renderer.renderObject(g, this, uid, getPosX(), getPosY());
			if (childPanel != null) {
				childPanel.render(g);
			}
		}
	}

	/**
	 * Handles an input event on the panel and its child panel.
	 * 
	 * @return false if the event was consumed
	 */
	public boolean handleInput(int eventType, int x, int y) {
		if (!active) {
			return true;
		}
		if (childPanel != null) {
			// If the child consumes the event, this panel's animTick, offset and selection are
			// left untouched.
			if (!childPanel.handleInput(eventType, x, y)) {
				return false;
			}
		}
		// The offset is recomputed before the event is looked at. With fade 200, tick 0 gives
		// 200*(100-50)/100 = 100 and tick 2 gives 200*(100-110)/100 = -20; from tick 8 on it stays
		// 0.
		this.alpha = 0;
		if (this.animTick < 8) {
			this.alpha = this.fade * (100 - tickCache.get(this.animTick)) / 100;
		}
		this.animTick = this.animTick + 1;
		switch (eventType) {
		case 105: {
			started = false;
			// Remembers the slot under this event; event 106 only acts if a slot was found here.
			selected = findItem(uid, getPosX(), getPosY(), x, y);
			if (selected != -1) {
				focused = true;
				needsRedraw = false;
				return false;
			}
			focused = false;
			break;
		}
		case 106: {
			if (selected == -1) {
				return true;
			}
			started = true;
			// The slot is looked up again at this event's position, so onKeyEvent receives the
			// slot under the current point, which may differ from selected.
			int rc = findItem(uid, getPosX(), getPosY(), x, y);
			if (needsRedraw) {
				focused = false;
			}
			if (rc != -1) {
				onKeyEvent(rc, x, y);
				return false;
			}
			break;
		}
		case 107:
			// Consumed for as long as a slot is selected.
			return selected != -1 ? false : true;
		default:
			break;
		}
		return true;
	}


	public int getAlpha() {
		return alpha;
	}

	public int getPosX() {
		return posX;
	}

	public int getPosY() {
		return posY;
	}

	public int getUid() {
		return uid;
	}

	/**
	 * Returns -1 when no slot of layout uid lies under the touch point, which handleInput relies
	 * on.
	 */
	protected int findItem(int uid, int x, int y, int touchX, int touchY) {
		return renderer.findHitSlot(uid, x, y, touchX, touchY);
	}

	/**
	 * Returns 0 if the panel is active and visible with the given delay
	 * 
	 * @param delay
	 * @return 0 on match, -1 otherwise
	 */
	protected int findChildIndex(int delay) {
		if (isActive() && visible && this.delay == delay) {
			return 0;
		}
		return -1;
	}

	public boolean isActive() {
		return active;
	}

	public int renderItem(GraphicsPF g, int code, int id, int x, int y) {
		return -1;
	}

	/**
	 * Only code 0 is handled. It returns 1 once per pending press, clearing pressed and requesting
	 * a redraw; it returns 0 when nothing is pending and -1 for any other code.
	 */
	public int updateTick(int code) {
		if (code != 0) {
			return -1;
		}
		if (pressed) {
			pressed = false;
			needsRedraw = true;
			if (started) {
				focused = false;
			}
			return 1;
		}
		return 0;
	}

	/**
	 * The value stored here scales the offset that handleInput computes; ScrollPanel derives it
	 * from the screen height.
	 */
	protected void setScroll(int offset) {
		fade = offset;
	}

	public void setCallback(Action callback) {
		this.callback = callback;
	}

	/**
	 * Coordinates are given at 100 percent scale and are converted by the scene whenever
	 * PortCM.scale differs.
	 */
	protected void setClip(int minX, int minY, int maxX, int maxY) {
		if (PortCM.scale != 100) {
			minX = game.getScene().scalePercent(minX);
			minY = game.getScene().scalePercent(minY);
			maxX = game.getScene().scalePercent(maxX);
			maxY = game.getScene().scalePercent(maxY);
		}
		renderer.setClippingRect(minX, minY, maxX, maxY);
	}

	/**
	 * Each call with true builds a fresh OwnedPanelScreen owned by this panel. False only clears
	 * the flag and keeps any existing child.
	 */
	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
		if (hasChild) {
			this.childPanel = new OwnedPanelScreen(this, game);
			childPanel.setActive(true);
		}
	}

	@Override
	public String toString() {
		return "Panel{" + ", uid=" + uid + ", sx=" + posX
				+ ", sy=" + posY + ", anim_tick=" + animTick + "}";
	}

	public void setTitle(StringCM title) {
		this.title = title;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public void setPosX(int posX) {
		this.posX = posX;
	}

	public void setPosY(int posY) {
		this.posY = posY;
	}

	public void setText(StringCM text) {
		this.text = text;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
