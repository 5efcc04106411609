/*
 * Counts game events by code and turns the counts into goals that each pay out once. addEvent
 * raises a counter. update checks every goal row of the extra table against its counter and passes
 * the coins and gold of newly reached goals to game.trySpendMoney. fillItem reads the same state
 * to show progress. counts and reached are the whole state, and they are written and read back in
 * a fixed order.
 */
package game;

import app.engine.TableStore;
import app.menu.EventListItem;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.io.DataOutputStream;
import com.dorsavel.common.util.ArrayIntDualCM;

import java.io.IOException;

/**
 * The park's event counters and the goals listed on them (the events list, ScrollPanel). Events
 * counted: 10 building bought, 11 visitor bonus raised, 13 building upgraded, 14 unit queued, 15
 * money changed, 16 update link opened. Goal i is row i of the extra table: 0 event code, 1 count
 * needed, 2 coins and 3 gold given when reached; its title is text TableStore.constant16 + 1 + i.
 */
public class ItemList {
    private static final int EVENT_COUNT = 32;
    private static final int GOAL_COUNT = 135;
    private final Game game;
    private int[] counts = new int[EVENT_COUNT];
    private boolean[] reached = new boolean[GOAL_COUNT];

    public ItemList(Game game) {
        this.game = game;
    }

    public void addEvent(int code) {
        // Codes outside 0 to 31 are dropped silently.
        if (code >= 0 && code < EVENT_COUNT) {
            counts[code]++;
        }
    }

    /** A bought building: counted like addEvent(code); the other values are not kept. */
    public void addEvent(int code, int type, int level, int value, Object source) {
        addEvent(code);
    }

    /** Gives the reward of every goal reached since the last call. */
    public void update() {
        ArrayIntDualCM goals = TableStore.getInstance().getExtraTable();
        if (goals == null) {
            return;
        }
        // Only the first 135 rows can be goals, even if the table is longer.
        for (int i = 0; i < GOAL_COUNT && i < goals.length(); i++) {
            // isSkipped runs before counts is indexed, so the event code is known to be in range.
            // reached keeps a reward from being paid twice.
            if (!reached[i] && !isSkipped(i) && counts[goals.get(i, 0)] >= goals.get(i, 1)) {
                reached[i] = true;
                game.trySpendMoney(goals.get(i, 2), goals.get(i, 3), (byte) 0);
            }
        }
    }

    /** Rows without an event code, or with one out of range, are no goal. */
    public boolean isSkipped(int index) {
        ArrayIntDualCM goals = TableStore.getInstance().getExtraTable();
        if (goals == null || index >= goals.length()) {
            return true;
        }
        int code = goals.get(index, 0);
        // Code 0 is skipped even though it has a counter.
        return code <= 0 || code >= EVENT_COUNT;
    }

    /** Title and progress ("count/needed", or the needed count once reached) of the item's goal. */
    public void fillItem(EventListItem item) {
        ArrayIntDualCM goals = TableStore.getInstance().getExtraTable();
        int index = item.getIndex();
        int needed = goals.get(index, 1);
        item.setTitle(game.getText(TableStore.constant16 + 1 + index));
        // Progress is capped at needed: 12 of 10 not yet paid out shows 10/10, and 7 of 10 shows
        // 7/10.
        item.setDescription(reached[index] ? StringCM.valueOfI(needed)
                : StringCM.valueOfI(Math.min(counts[goals.get(index, 0)], needed)).concatC("/").concatI(needed));
    }

    public void reset() {
        counts = new int[EVENT_COUNT];
        reached = new boolean[GOAL_COUNT];
    }

    public void writeState(DataOutputStream out) throws IOException {
        // Writes 32 ints, then 135 booleans. readState reads in the same order and sizes, so
        // changing either constant makes previously written data misread.
        for (int i = 0; i < EVENT_COUNT; i++) {
            out.writeInt(counts[i]);
        }
        for (int i = 0; i < GOAL_COUNT; i++) {
            out.writeBoolean(reached[i]);
        }
    }

    public void readState(DataInputStream in) throws IOException {
        for (int i = 0; i < EVENT_COUNT; i++) {
            counts[i] = in.readInt();
        }
        for (int i = 0; i < GOAL_COUNT; i++) {
            reached[i] = in.readBoolean();
        }
    }
}
