/*
 * Popup panel that, when shown, fills a text area from a text-table entry with the server user
 * name put in place of the star marker, and draws itself centred on screen. renderItem handles
 * layout items by type: one draws a title string, one sizes and draws the text area, one sets the
 * scroll, and types 3 to 6 return 0. Keys 3 to 5 close the popup; key 6 shows another text at the
 * given position.
 */
package app.menu;

import com.dorsavel.awt.TextAreaUI;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.packer.GraphicsPF;
import com.dorsavel.packer.ImagePF;

import app.engine.TableStore;
import game.Game;

/**
 * A popup menu that shows text within an area.
 */
public class TextAreaDialog extends Panel {
	private ImagePF image;
	/**
	 * Created lazily in setText; renderItem type 2 uses it, so setText must run, as show(true)
	 * does, before that item renders.
	 */
	private TextAreaUI textArea;

	/**
	 * Create a new Popup.
	 * 
	 * @param game
	 */
	public TextAreaDialog(Game game) {
		super(game);
		open(490);
		setHasChild(true);
	}

	/**
	 * Show/hide the popup.
	 * 
	 * @param visible
	 *            true to show, false to hide.
	 * @param param
	 *            a ImagePF
	 */
	public void show(boolean visible, Object param) {
		super.setActive(visible);
		// Visibility changes even without game events, but then the text, image and sound steps
		// are skipped.
		if (game.getEvents() == null) {
			return;
		}
		int netError = TableStore.TEXT_BASE + 80;
		if (visible) {
			StringCM text = game.getText(netError);
			// Substitute in the server's name
			setText(text.replace(Game.starMarker, game.getServer().getUserName2()));
			image = (ImagePF) param;
		}
		game.playSound(visible ? 8 : 9);
	}

	@Override
	protected void onKeyEvent(int key, int x, int y) {
		super.onKeyEvent(key, x, y);
		int ugcPopupTextId = TableStore.TEXT_BASE + 81;
		StringCM str = game.getText(ugcPopupTextId);

		// Keys 3 to 5 close the popup with a button sound; key 6 shows a further text at x, y and
		// leaves the popup open.
		switch (key) {
		case 3:
			str.replace(Game.starMarker, game.getServer().getUserName2());
			setActive(false);
			playStoneButtonSound();
			break;

		case 4:
			str.replace(Game.starMarker, game.getServer().getUserName2());
			setActive(false);
			playStoneButtonSound();
			break;

		case 5:
			str.replace(Game.starMarker, game.getServer().getUserName2());
			setActive(false);
			playStoneButtonSound();
			break;

		case 6:
			game.showTextIdAt(TableStore.TEXT_BASE + 82, x, y);
			playStoneButtonSound();
			break;
		}
	}

	/**
	 * Draw the popup.
	 * 
	 * @param g
	 */
	@Override
	public void render(GraphicsPF g) {
		if (!isActive()) {
			return;
		}
		setPosX(PortCM.getW() / 2);
		// Centred on screen, with the vertical position shifted down by the current alpha value.
		setPosY(PortCM.getH() / 2 + getAlpha());
		super.render(g);
	}

	@Override
	public boolean handleInput(int type, int a, int b) {
		// An inactive popup takes no input and returns true; an active one passes it to Panel and
		// returns false whatever Panel did.
		if (!isActive()) {
			return true;
		}
		super.handleInput(type, a, b);
		return false;
	}

	@Override
	public int renderItem(GraphicsPF g, int type, int arg0, int x, int y) {
		// Unhandled item types return -1; types 3 to 6 return 0.
		int result = -1;

		switch (type) {
		case 115:
			// Scroll is the screen height minus the item's y.
			setScroll(PortCM.getH() - y);
			break;

		case 1:
			if (g != null) {
				StringCM text = game.getText(TableStore.TEXT_BASE + 79);
				renderer.drawString(g, text, x, y, 1, (byte) 0);
			}
			break;

		case 3:
		case 4:
		case 5:
		case 6:
			result = 0;
			break;

		case 2:
			int width = renderer.getFrameW(arg0);
			int height = renderer.getFrameH(arg0);
			textArea.setX(x);
			textArea.setY(y);
			textArea.setWidth(width);
			textArea.setHeight(height);
			// With a null g the area is still placed and sized from the frame, and only the
			// drawing is skipped.
			if (g != null) {
				textArea.draw(g);
			}
			break;
		}

		return result;
	}

	@Override
	public void setText(StringCM text) {
		if (textArea == null) {
			textArea = new TextAreaUI();
			textArea.setFormat(3);
		}
		// Font and line height are applied again on every call; format 3 is set only when the area
		// is first created.
		textArea.setCustomFontId((byte) 1);
		textArea.setRawHeight(renderer.getCustomFontHeight());
		textArea.setData(text);
	}
}
