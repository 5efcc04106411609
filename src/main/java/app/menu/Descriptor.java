/*
 * Holds one menu entry's kind, name, index, description and enabled flag, together with the Panel
 * it belongs to and the Action it runs. Every field is read and written through plain accessors
 * that do no checks, so any value, null included, is stored as given.
 */
package app.menu;

import com.dorsavel.common.StringCM;

/**
 * A menu item holder: its texts, its panel and the action that answers it.
 */
public class Descriptor {

    private byte kind;
    private StringCM name;

    private int index;
    private StringCM description;
    private boolean enabled;

    private Panel panel;
    private Action action;

    /**
     * Only the panel is set here. Until their setters run, the texts and action stay null, index
     * and kind stay zero, and enabled stays false.
     */
    public Descriptor(Panel panel) {
        this.panel = panel;
    }

    public Action getAction() {
        return action;
    }

    public StringCM getName() {
        return name;
    }

    public Panel getPanel() {
        return panel;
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

    public void setAction(Action newAction) {
        action = newAction;
    }

    public void setName(StringCM newName) {
        name = newName;
    }

    public void setPanel(Panel newPanel) {
        panel = newPanel;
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
