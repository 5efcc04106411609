package app.menu;

import com.dorsavel.common.StringCM;

/**
 * A menu item holder. getOwner and getTarget are crossed over: getOwner returns the Action set by
 * setTarget, and getTarget returns the Panel set by the constructor or setOwner.
 */
public class Descriptor {

    private byte kind;
    private StringCM name;

    private int index;
    private StringCM description;
    private boolean enabled;

    private Panel owner;
    private Action target;

    public Descriptor(Panel owner) {
        this.owner = owner;
    }

    public Action getOwner() {
        return target;
    }

    public StringCM getName() {
        return name;
    }

    public Panel getTarget() {
        return owner;
    }

    public int getIndex() {
        return index;
    }

    public StringCM getDescription() {
        return description;
    }

    public byte getKind() {
        return kind;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTarget(Action newTarget) {
        target = newTarget;
    }

    public void setName(StringCM newName) {
        name = newName;
    }

    public void setOwner(Panel newTarget) {
        owner = newTarget;
    }

    public void setIndex(int newIndex) {
        index = newIndex;
    }

    public void setDescription(StringCM newDescription) {
        description = newDescription;
    }

    public void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public void setKind(byte newKind) {
        kind = newKind;
    }
}
