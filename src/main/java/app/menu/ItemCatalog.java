/*
 * Builds an ordered list of menu items from the table store once, at construction: buildings of
 * four kinds sorted by level, one item per worker type, then product rows. filterByType,
 * collectByLevel and findItem refresh items and copy matches into one shared result vector;
 * filterByType also resets prices and attaches abilities. readOpenedProducts and
 * writeOpenedProducts carry the owned and pending flags of building items to and from a byte
 * stream.
 */
package app.menu;

import com.dorsavel.DebugPF;
import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.io.DataOutputStream;
import com.dorsavel.common.util.ArrayIntCM;
import com.dorsavel.common.util.ArrayIntDualCM;
import com.dorsavel.common.util.ArrayListCM;

import app.battle.Building;
import app.engine.GameManager;
import app.engine.TableStore;
import app.net.Ability;
import app.unit.BoardUnit;
import app.unit.Worker;
import game.Game;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Catalog of list items built from the game tables.
 */
public class ItemCatalog {
	private Game game;
	private Vector items;
	/**
	 * One reused result vector: filterByType, collectByLevel and findItem clear and refill it, so
	 * a Vector returned earlier changes on the next such call.
	 */
	private Vector filtered;

	/**
	 * Create a catalog for the given game.
	 *
	 * @param game
	 */
	public ItemCatalog(Game game) {
		this.game = game;
		// The game field must be set first, because each ListItem and Worker.create built during
		// populate receives it.
		this.populate();
	}

	private void addItem(byte type, Object data) {
		ListItem item = new ListItem(type, data, game);
		items.addElement(item);

	}

	private void populate() {
		items = new Vector(220);
		filtered = new Vector();
		// Item types 0 to 3 are buildings, 4 holds one worker per linked-table row, and 5 and 6
		// hold product-table rows split at row 20.
		addItemsOfType((byte) 0);
		addItemsOfType((byte) 1);
		addItemsOfType((byte) 2);
		addItemsOfType((byte) 3);
		int workerTypes = TableStore.getInstance().getLinkedTable().length();
		for (byte i = 0; i < workerTypes; i++) {
			addItem((byte) 4, Worker.create(i, game));
		}

		ArrayIntDualCM productTable = TableStore.getInstance().getBonusTable();

		// Order entries by column 4; entries from 20 on are placed after the first 20.
		ArrayIntCM sortOrder = new ArrayIntCM(30);
		for (byte i = 0; i < 30; i++) {
			// The first argument is the sort slot, the second the row, so slot k holds the row
			// whose column 4 (plus 20 for rows 20 onward) equals k; row 22 with column 4 = 3 lands
			// in slot 23.
			sortOrder.set((i < 20 ? productTable.get(i, 4) : productTable.get(i, 4) + 20), i);
		}

		for (byte i = 0; i < 30; i++) {
			int idx = sortOrder.get(i);
			int surface = productTable.get(idx, 0);
			int soil = productTable.get(idx, 1);
			int health = productTable.get(idx, 2);
			int decor = productTable.get(idx, 3);

			// Rows whose columns 0 to 3 are all zero get no item.
			if (surface != 0 || soil != 0 || health != 0 || decor != 0) {
				byte platform = GameManager.platformCode;
				// Platform 3 drops rows 11 to 16 and platform 4 drops row 9; every other kept row
				// becomes an item holding its row index.
				if ((platform == 3)
						&& (idx >= 11 && idx <= 16)) {
					// excluded on platform 3
				} else if ((platform == 4)
						&& (idx == 9)) {
					// excluded on platform 4
				} else if (idx < 20) {
					addItem((byte) 5, new Integer(idx));
				} else {
					addItem((byte) 6, new Integer(idx));
				}
			}
		}
	}

	private void addItemsOfType(byte type) {
		TableStore table = TableStore.getInstance();
		int shift = 0;
		byte model = 0;
		// Picks the table model and id base for each item type; type 3 and any other value take
		// the default branch.
		switch (type) {
		case 0:
			model = 4;
			shift = 7;
			break;
		case 1:
			model = 1;
			shift = 18;
			break;
		case 2:
			model = 2;
			shift = 79;
			break;
		default:
			model = 3;
			shift = 144;
			break;
		}

		ArrayIntDualCM unitTable = table.getTableByType(model);
		int numberOfModels = unitTable.length();

		// The outer level loop orders buildings by column 2 ascending; rows whose level lies
		// outside 1 to 99 are never added.
		for (byte level = 1; level < 100; level++) {
			for (int i = 0; i < numberOfModels; i++) {
				if (unitTable.get(i, 2) == level) {
					// Building id is shift plus row times a stride of 4 for model 2, 2 for model
					// 3, else 1; type 2 row 3 gives 79 + 3 * 4 = 91.
					addItem(type, Building.create(shift + i * (model == 2 ? 4 : (model == 3 ? 2 : 1)),
							(byte) 1, game));
				}
			}
		}
	}

	public int getPrimaryIndex() {
		ListItem detector = findItem((byte) 6, 20);
		return detector.getEffectivePrice();
	}

	Vector filterByType(byte type, int level) {
		ListItem item;
		filtered.removeAllElements();
		// For workers, live non-visitor units from the game come first, newest index first, marked
		// finished, ahead of the catalog's own type 4 items.
		if (type == 4) {
			ArrayListCM units = game.getUnits().getWorkers();
			for (int i = units.size() - 1; i >= 0; i--) {
				BoardUnit unit = (BoardUnit) units.get(i);
				if (!unit.isVisitor()) {
					Worker worker = (Worker) unit;
					item = new ListItem(type, worker, game);
					item.setFinished(true);
					filtered.addElement(item);
				}
			}
		}

		for (Enumeration e = items.elements(); e.hasMoreElements();) {
			item = (ListItem) e.nextElement();
			if (item.getType() != type) {
				continue;
			}
			item.refresh();
			// Only isType decides inclusion, but every item of this type is still refreshed,
			// repriced, stripped of its promo and, for type 1, marked.
			if (item.isType(type, level)) {
				filtered.addElement(item);
			}
			// An unaffordable item shows no stock and its build cost as price.
			if (!item.isAffordable()) {
				item.setStock(0);
				item.setPrice(item.getProductInfo().getBuildCost());
			}
			item.setPromo(null);

			if (item.getType() == 1) {
				item.setMarked(game.getBoard().containsId(item.getProductInfo()));
			}
		}

		// attach matching abilities to the filtered items
		ArrayListCM collection = Ability.getActions();
		if (collection != null) {
			// Walks actions from last to first, so when several match one item the earliest action
			// in the collection is set last and wins.
			for (int i = collection.size() - 1; i >= 0; i--) {
				Ability promo = (Ability) collection.get(i);
				if (promo.getActionId() != type) { // not the same type
					continue;
				}
				for (int j = 0; j < filtered.size(); j++) {
					item = (ListItem) filtered.get(j);
					// Types 4, 5 and 6 match by item index, minus 20 when filtering type 6 so
					// product row 20 matches position 0; other types match by place in the
					// filtered list.
					int index = j;
					if (item.getType() == 6
							|| item.getType() == 5
							|| item.getType() == 4) {
						index = item.getIndex();
						if (type == 6) {
							// index for type 6 has an extra offset
							index -= 20;
						}
					}
					if (index == promo.getPosition()) {
						item.setPromo(promo);
					}
				}
			}
		}

		return filtered;
	}

	Vector collectByLevel(int level) {
		filtered.removeAllElements();
		for (Enumeration e = items.elements(); e.hasMoreElements();) {
			ListItem item = (ListItem) e.nextElement();
			item.refresh();
			if (item.getRank() == level
					&& item.getType() != 4) {
				filtered.addElement(item);
			}
		}
		return filtered;
	}

	public ListItem findItem(byte type, int index) {
		// Runs a level-0 filter, which clears the shared result vector, and returns the first item
		// with this index, or null if none matches.
		Vector filtered = filterByType(type, 0);
		for (Enumeration e = filtered.elements(); e.hasMoreElements();) {
			ListItem product = (ListItem) e.nextElement();
			product.refresh();
			if (product.getIndex() == index) {
				return product;
			}
		}
		return null;
	}

	public void readOpenedProducts(DataInputStream params) throws IOException {
		for (;;) {
			int flag;
			int productID;
			// Version 29 and later read a flag byte then a short id, ending on flag 3; version 28
			// reads a two-byte id then a flag; older versions read a one-byte id then a flag; both
			// of these end when the first byte is 0xFF.
			if (Game.getParkVersion() >= 29) {
				flag = params.readByte();
				if (flag == 3) {
					break;
				}
				productID = params.readShort();
			} else if (Game.getParkVersion() >= 28) {
				int firstByte = params.readByte();
				if ((firstByte & 0xFF) == 0xFF) {
					break;
				}
				int secondByte = params.readByte();
				// Big-endian join: bytes 0x01 and 0x2C give id 300.
				productID = (firstByte << 8) | (secondByte & 0xFF);
				flag = params.readByte();
			} else {
				int firstByte = params.readByte() & 0xFF;
				if (firstByte == 0xFF) {
					break;
				}
				productID = firstByte;
				flag = params.readByte();
			}
			try {
				for (Enumeration e = items.elements(); e.hasMoreElements();) {
					ListItem item = (ListItem) e.nextElement();
					// The first item that passes updateState and has this building id takes the
					// flag (1 owned, 2 pending); any other flag value is ignored, and the search
					// stops there.
					if (!item.updateState()) {
						continue;
					}
					Building product = (Building) item.getData();
					if (product.getTypeId() != productID) {
						continue;
					}
					if (flag == 1) {
						item.setOwned(true);
					} else if (flag == 2) {
						item.setPending(true);
					}
					break;
				}
			} catch (Exception e) {
				// A record that fails, for example when an item's data is not a Building, is
				// logged and skipped, and reading goes on with the next record.
				DebugPF.trace("Opened product not loaded " + productID + "," + flag);
				Game.logException(e);
			}
		}
	}

	public void refreshAll() {
		// Reset the flags of every item.
		for (Enumeration e = items.elements(); e.hasMoreElements();) {
			((ListItem) e.nextElement()).resetFlags();
		}
	}

	/**
	 * Always writes the version 29 layout, flag byte then short id; an item both owned and pending
	 * gives two records.
	 */
	public void writeOpenedProducts(DataOutputStream params) throws IOException {
		for (Enumeration e = items.elements(); e.hasMoreElements();) {
			ListItem item = (ListItem) e.nextElement();
			if (item.isOwned()) {
				Building building = (Building) item.getData();
				params.writeByte(1);
				params.writeShort(building.getTypeId());
			}
			if (item.isPending()) {
				Building building = (Building) item.getData();
				params.writeByte(2);
				params.writeShort(building.getTypeId());
			}
		}
		// Flag 3 ends the list for readers at version 29 and later.
		params.writeByte(3);
	}
}
