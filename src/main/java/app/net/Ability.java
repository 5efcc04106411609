/*
 * Holds one decoded action record, plus a static list shared by all instances that collects them.
 * The shared list is created only by clearActions, so clearActions must run before addAction or
 * getActions return a usable list. The type byte is reduced to boolean flags once in the
 * constructor.
 */
package app.net;

import com.dorsavel.common.StringCM;
import com.dorsavel.common.util.ArrayListCM;

public class Ability {
    private static ArrayListCM actions;
    public static void addAction(Ability item) { actions.add(item); }
    public static void clearActions() {
        if (actions == null) actions = new ArrayListCM();
        actions.clear();
    }
    public static ArrayListCM getActions() { return actions; }

    private byte actionId;

    public byte getActionId() {
        return actionId;
    }

    private short position;

    public short getPosition() {
        return position;
    }

    private byte type;

    private int value;

    public int getValue() {
        return value;
    }

    private StringCM text;

    public StringCM getText() {return text; }

    private boolean isFlagTwo;
    private boolean isFlagOne;
    private boolean isSpecialType;
    private boolean isOtherType;

    public Ability(byte actionId, short position, byte type, int value, StringCM text) {
        this.actionId = actionId;
        this.position = position;
        this.type = type;
        this.value = value;
        this.text = text;
        // Bit 2 of type sets isFlagTwo and bit 1 sets isFlagOne, so type 3 sets both and type 2
        // only the first.
        isFlagTwo = (type & 2) == 2;
        isFlagOne = (type & 1) == 1;
        // The two derived flags split flag-two records by action id: id 5 with type 2 is special,
        // id 4 with type 2 is other, and any record without bit 2 is neither.
        isSpecialType = isFlagTwo && (actionId == 5);
        isOtherType = isFlagTwo && (actionId != 5);
    }

    public boolean isFlagOne() {
        return isFlagOne;
    }

    public boolean isFlagTwo() {
        return isFlagTwo;
    }

    public boolean isSpecialType() {
        return isSpecialType;
    }

    public boolean isOtherType() {
        return isOtherType;
    }

    @Override
    public String toString() {
        return "Actions{"+
                "id=" + this.actionId +
                ", pos=" + position +
                ", type=" + type +
                ", value=" + value +
                ", string=" +text+
                '}';
    }
}
