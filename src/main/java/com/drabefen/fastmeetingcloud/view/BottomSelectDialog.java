/*
 * Builds a bottom-anchored dialog in code from a private copy of a list. Each row holds a name
 * that reports a choice and a delete button, and fixed clear and cancel entries follow the rows.
 * Every click only forwards to the Onclick set through setOnclick, so the dialog changes neither
 * its list nor its visibility on its own. The owner answers onDelete with removeItem and closes
 * the dialog when needed. setItems, setSelectedItem and removeItem all end in refresh, which
 * throws away and rebuilds every row so the highlight follows currentItem.
 */
package com.drabefen.fastmeetingcloud.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list at the bottom of the screen: tap an item to choose it, delete one item, clear them all,
 * or cancel. Items show their {@code toString()}.
 */
public class BottomSelectDialog<T> extends Dialog {

    /**
     * Callback for all four actions; while none is set, every click is ignored.
     */
    public interface Onclick<T> {
        void onConfirm(int index, T item);

        void onDelete(int index, T item);

        void onCancel();

        void onClear();
    }

    /**
     * Owned copy of the caller's list; later changes to that list are not seen until setItems is
     * called again.
     */
    private final List<T> items = new ArrayList<>();
    private final LinearLayout itemList;
    private Onclick<T> onclick;
    /**
     * Highlighted item, compared by identity (==) in refresh and removeItem, so a selection must
     * be the very instance held in items; null when the list is empty.
     */
    private T currentItem;

    public BottomSelectDialog(Context context) {
        super(context, R.style.bottom_dialog);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        itemList = new LinearLayout(context);
        itemList.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemList);
        root.addView(button(R.string.bottom_select_clear, v -> {
            if (onclick != null) {
                onclick.onClear();
            }
        }));
        root.addView(button(R.string.bottom_select_cancel, v -> {
            if (onclick != null) {
                onclick.onCancel();
            }
        }));
        setContentView(root);
        // Anchors the window at the bottom of the screen across its full width, with the height
        // following the rows.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shared factory for every clickable text; a textId of 0 leaves the text unset, which item
     * rows rely on before setting the item's own text.
     */
    private TextView button(int textId, View.OnClickListener listener) {
        TextView view = new TextView(getContext());
        if (textId != 0) {
            view.setText(textId);
        }
        view.setPadding(32, 24, 32, 24);
        view.setTextColor(0xFF1E88E5);
        view.setOnClickListener(listener);
        return view;
    }

    private void refresh() {
        // Rows are rebuilt from scratch, so the index captured below is the item's position at
        // this rebuild.
        itemList.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            final T item = items.get(i);
            LinearLayout row = new LinearLayout(getContext());
            TextView name = button(0, v -> {
                // A tap moves the selection without a rebuild, so the new colour shows on the next
                // refresh.
                currentItem = item;
                if (onclick != null) {
                    onclick.onConfirm(index, item);
                }
            });
            name.setText(String.valueOf(item));
            name.setTextColor(item == currentItem ? 0xFF1E88E5 : 0xFF212121);
            // Zero width with weight 1 lets the name take all the space left of the delete button.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(button(R.string.bottom_select_delete, v -> {
                if (onclick != null) {
                    onclick.onDelete(index, item);
                }
            }));
            itemList.addView(row);
        }
    }

    public void setOnclick(Onclick<T> onclick) {
        this.onclick = onclick;
    }

    public void setItems(List<T> list) {
        items.clear();
        items.addAll(list);
        // A new list selects its first item, e.g. [a, b] highlights a; an empty list clears the
        // selection.
        currentItem = items.isEmpty() ? null : items.get(0);
        refresh();
    }

    public void setSelectedItem(T item) {
        currentItem = item;
        refresh();
    }

    public void removeItem(T item) {
        // Removal uses equals and drops only the first match; if the removed instance was the
        // selected one, the selection falls back to the new first item, or null.
        items.remove(item);
        if (item == currentItem) {
            currentItem = items.isEmpty() ? null : items.get(0);
        }
        refresh();
    }

    public int getItemCount() {
        return items.size();
    }

    public T getCurrentItem() {
        return currentItem;
    }
}
