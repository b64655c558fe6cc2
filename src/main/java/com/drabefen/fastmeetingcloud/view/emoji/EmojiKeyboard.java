/*
 * A builder: with() makes it, and setEmojiLayout, bindEditText and bindSwitchButton must all come
 * before build(), which uses each of them. bindContentView is needed only by
 * onConfigurationChanged. build() fills the grid and wires the button and the input. After that,
 * the panel's visibility and the button's selected state are changed together, by toggle and
 * hideEmojiLayout.
 */
package com.drabefen.fastmeetingcloud.view.emoji;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import com.drabefen.fastmeetingcloud.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's emoji panel: the switch button shows it in place of the soft keyboard (and hides it
 * again), a tap on an emoji enters its code in the input, the last cell deletes backwards.
 */
public class EmojiKeyboard {

    /**
     * The grid's last cell. It is not a key of EMOJIS, so a tap on it goes to the delete branch.
     */
    private static final String DELETE = "\u232B";

    private final Activity activity;
    private ViewGroup emojiLayout;
    private View contentView;
    private EmotionEditText editText;
    private ImageButton switchButton;

    private EmojiKeyboard(Activity activity) {
        this.activity = activity;
    }

    public static EmojiKeyboard with(Activity activity) {
        return new EmojiKeyboard(activity);
    }

    public EmojiKeyboard setEmojiLayout(ViewGroup emojiLayout) {
        this.emojiLayout = emojiLayout;
        return this;
    }

    public EmojiKeyboard bindContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public EmojiKeyboard bindEditText(EmotionEditText editText) {
        this.editText = editText;
        return this;
    }

    public EmojiKeyboard bindSwitchButton(ImageButton switchButton) {
        this.switchButton = switchButton;
        return this;
    }

    public EmojiKeyboard build() {
        // values() and keySet() of the same LinkedHashMap run in insertion order. So cell i shows
        // the picture of codes.get(i); with 16 emoji, the delete cell is position 16.
        List<String> cells = new ArrayList<>(EmojiParser.EMOJIS.values());
        cells.add(DELETE);
        List<String> codes = new ArrayList<>(EmojiParser.EMOJIS.keySet());
        GridView grid = new GridView(activity);
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, cells) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = (TextView) super.getView(position, convertView, parent);
                cell.setGravity(Gravity.CENTER);
                return cell;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Only the delete cell has a position equal to codes.size().
            if (position < codes.size()) {
                editText.insertEmoji(codes.get(position));
            } else {
                editText.deleteBackward();
            }
        });
        // Clears the layout first, so a second build replaces the grid instead of adding another.
        emojiLayout.removeAllViews();
        emojiLayout.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Starts hidden, which matches the button's unselected state.
        emojiLayout.setVisibility(View.GONE);
        switchButton.setOnClickListener(v -> toggle());
        editText.setOnClickListener(v -> hideEmojiLayout());
        return this;
    }

    private void toggle() {
        // Showing the panel hides the soft keyboard first; hiding it brings the keyboard back. The
        // button is selected exactly while the panel is shown.
        if (emojiLayout.getVisibility() == View.VISIBLE) {
            hideEmojiLayout();
            KeyboardUtils.showSoftInput(activity, editText);
        } else {
            KeyboardUtils.hideSoftInput(activity, editText);
            emojiLayout.setVisibility(View.VISIBLE);
            switchButton.setSelected(true);
        }
    }

    public void hideEmojiLayout() {
        emojiLayout.setVisibility(View.GONE);
        switchButton.setSelected(false);
    }

    /**
     * The panel is closed on a rotation; the list keeps the space.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        hideEmojiLayout();
        // Asks contentView to be measured again for the new configuration.
        contentView.requestLayout();
    }
}
