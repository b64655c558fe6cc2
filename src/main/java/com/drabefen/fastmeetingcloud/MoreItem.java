/*
 * Holds the display state of one More-menu entry. The resource ids are fixed at construction,
 * while the on/off flag and the badge number change in place and decide what the getters return.
 */
package com.drabefen.fastmeetingcloud;

/**
 * One entry of the meeting's More menu: its text when off and when on, its icon (which also
 * names the entry), whether it is on, and the number on its badge.
 */
public class MoreItem {

    private final int textRes;
    private final int checkedTextRes;
    private final int iconRes;
    /**
     * Badge count: it starts from the constructor argument, and setMarkNumber replaces it rather
     * than adding to it.
     */
    private int markNumber;
    private boolean checked;

    public MoreItem(int textRes, int checkedTextRes, int iconRes, int markNumber) {
        this.textRes = textRes;
        this.checkedTextRes = checkedTextRes;
        this.iconRes = iconRes;
        this.markNumber = markNumber;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * The text for the entry's current state.
     */
    public int getTextRes() {
        // With checked true, checkedTextRes comes back, so flipping the flag alone switches which
        // text id the row gets.
        return checked ? checkedTextRes : textRes;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getMarkNumber() {
        return markNumber;
    }

    public void setMarkNumber(int markNumber) {
        this.markNumber = markNumber;
    }
}
