/*
 * Scrolling list that PanelManager uses as its loading panel. On first show it builds one
 * EventListItem for each index from 0 to 134 that game.getEvents() does not skip; later shows only
 * refill those same items. The panel draws layout 486 at PortCM.getW()/2 and PortCM.getH(),
 * shifted by the base class's slide offset. renderItem answers per-element codes to place, size
 * and draw the list. While active it consumes all input and hands each event to the scroll view.
 */
package app.menu;

import app.engine.TableStore;
import com.dorsavel.awt.ScrollViewItemUI;
import com.dorsavel.awt.ScrollViewUI;
import com.dorsavel.awt.utils.SimpleItemActionUI;
import com.dorsavel.common.PortCM;
import com.dorsavel.packer.GraphicsPF;
import game.Game;
import game.ItemList;

import java.util.Enumeration;
import java.util.Vector;

/** Panel with a vertically scrolling list of items. */
public class ScrollPanel extends Panel {

	private Vector items;
	private ItemList adapter;
	private ScrollViewUI scrollView = new ScrollViewUI();

	public ScrollPanel(Game context) {
		super(context);
		scrollView.setScrollable(true);
		// open comes first so that the renderer exists before setActive or any drawing; 486 is the
		// layout that gets drawn.
		open(486);
		setHasChild(true);
	}

	@Override
	public void setActive(boolean active) {
		renderer.setInnerClipping(false);
		// The adapter is fetched lazily. While it is still null, the call returns without changing
		// state or playing a sound.
		if (adapter == null) {
			adapter = game.getEvents();
		}
		if (adapter == null)
			return;
		if (active) {
			onShown();
		}
		// Sound 8 plays on show and 9 on hide.
		game.playSound(active ? 8 : 9);
		super.setActive(active);
	}

	@Override
	public void onShown() {
		adapter.update();
		if (items == null) {
			items = new Vector();
			scrollView.setItems(items);
			// The item set is fixed here: later shows refill these same items, so an index skipped
			// now is never added afterwards.
			for (int i = 0; i < 135; i++) {
				if (!adapter.isSkipped(i)) {
					EventListItem item = new EventListItem(i);
					adapter.fillItem(item);
					items.addElement(item);
					item.setItemAction(SimpleItemActionUI.getInstance());
					if (i == 0)
						ScrollViewItemUI.create(item, 473);
				}
			}
			scrollView.setMargin(PortCM.getConvertedValue(1));
			scrollView.setVertical(true);
			// Runs the layout once with no graphics after the items exist.
			renderer.renderObject(null, this, getUid(), 0, 0);
		} else {
			Enumeration e = items.elements();
			while (e.hasMoreElements()) {
				EventListItem item = (EventListItem) e.nextElement();
				adapter.fillItem(item);
			}
			scrollView.setItems(items);
		}
	}

	public void clickItem(int slot) {
		if (slot >= scrollView.getItemSize())
			return;
		if (scrollView.getMotionListener() != null) {
			scrollView.getMotionListener().onClick(slot);
		}
	}

	@Override
	protected void onKeyEvent(int id, int x, int y) {
		super.onKeyEvent(id, x, y);
	}

	@Override
	public void render(GraphicsPF g) {
		if (!isActive()) {
			return;
		}
		// Inner clipping is off while the layout is drawn and is turned back on afterwards. The y
		// position adds getAlpha, so the panel slides by the base class's offset.
		renderer.setInnerClipping(false);
		setPosX(PortCM.getW() / 2);
		setPosY(PortCM.getH() + getAlpha());
		super.render(g);
		renderer.setInnerClipping(true);
	}

	@Override
	public boolean handleInput(int eventType, int x, int y) {
		if (!isActive()) {
			return true;
		}
		// The base call's result is ignored, so while active this panel consumes every event and
		// panels after it in PanelManager's order get none.
		super.handleInput(eventType, x, y);
		scrollView.event(eventType, 0, x, y);
		return false;
	}

	@Override
	public int renderItem(GraphicsPF g, int code, int id, int x, int y) {
		int rc = -1;
		switch (code) {
		case 12:
			// Code 13 stores a reference y in label, and here the distance from it is scaled by
			// the scroll percent. With label 100, y 300 and 50 percent, 200 becomes 200*50/100-200
			// = -100. There is no break, so code 12 returns 0 just like code 11.
			int offset = y - label;
			offset = offset * scrollView.getScrollPercent() / 100 - offset;
			renderer.setODY(offset);
		case 11:
			rc = 0;
			break;
		case 1:
			renderer.drawString(g, game.getText(TableStore.textBase + 76), x, y, 1, (byte) 0);
			break;
		case 13:
			label = y;
			break;
		case 110:
			if (scrollView.getClipRegion().getMinX() != x || scrollView.getClipRegion().getMinY() != y) {
				scrollView.getClipRegion().setMinX(x);
				scrollView.getClipRegion().setMinY(y);
			}
			if (g == null) {
				// Only whole rows are shown: a frame height of 250 with item size 40 gives 6 rows
				// and a clip height of 240.
				scrollView.setShowedItemsAmount(renderer.getFrameH(id) / scrollView.getItemSize());
				scrollView.getClipRegion().setWidth(renderer.getFrameW(id));
				scrollView.getClipRegion().setHeight(scrollView.getItemSize() * scrollView.getShowedItemsAmount());
			}
			break;
		case 2:
			if (scrollView.getX() != x || scrollView.getY() != y) {
				scrollView.setX(x);
				scrollView.setY(y);
			}
			if (g != null) {
				// Text is drawn with a font width shift of -1, which is restored to 0 afterwards.
				renderer.setFontWidthShift(-1);
				scrollView.draw(g);
				renderer.setFontWidthShift(0);
			}
			break;
		case 112:
			if (g != null) {
				setClip(x, y, x + renderer.getFrameW(id), y + renderer.getFrameH(id));
			}
			break;
		case 115:
			// Sets the base class's fade to PortCM.getH() minus y, which handleInput scales into
			// the slide offset.
			setScroll(PortCM.getH() - y);
			break;
		default:
			break;
		}
		return rc;
	}
}
