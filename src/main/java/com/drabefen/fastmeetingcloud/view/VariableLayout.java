/*
 * Arranges preview windows inside a FrameLayout by LayoutStyle, keeping its own ordered viewList
 * that drives measuring and placing apart from the ViewGroup's child order. onMeasure picks the
 * effective style, which is StyleOne while a view is pinned and otherwise the style from
 * setLayoutStyle. It sizes the first slots from the parent's size through
 * StyleLayoutParams.applyStyle and shrinks the rest. onLayout then flows children right and down,
 * with special placement for StyleTwo and picture-in-picture. A style must be set before the first
 * measure, and every child needs StyleLayoutParams, since both are dereferenced or cast without
 * checks.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Renders meeting member preview windows as desired.
 */
public class VariableLayout extends FrameLayout {
    /**
     * onMeasure gives value-many list entries a size taken from the parent, except
     * StylePhotoInPhoto, which gets 2; StyleNone therefore sizes none.
     */
    public enum LayoutStyle {
        StyleNone(0),
        StyleOne(1),
        StyleTwo(2),
        StylePhotoInPhoto(3),
        StyleFour(4),
        StyleSix(6),
        StyleThree(7);
        private int value = 0;

        LayoutStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Width-to-height ratios: StyleThree derives width from height with the first, StyleTwo
     * derives height from width with the second.
     */
    private static final float RATIO_STANDARD = 4f / 3f;
    private static final float RATIO_WIDE = 16f / 9f;

    /**
     * Effective style computed by each onMeasure, while layoutStyle below keeps the requested one.
     */
    LayoutStyle currentStyle;
    private List<View> viewList = new ArrayList<>();
    LayoutStyle layoutStyle;
    private View pinnedView = null;
    /**
     * Index the pinned view had before moving to the front, used to put it back on unpin.
     */
    private int pinnedIndex = 0;
    /**
     * Recomputed on every key event from the focused child's position.
     */
    private boolean atBottom = false;

    public VariableLayout(Context context) {
        super(context);
    }

    public VariableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VariableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void layoutChild(View view, int xlc, int ylt, int width, int height) {
        view.layout(xlc, ylt, xlc + width, ylt + height);
    }

    public boolean isAtBottom() {
        return atBottom;
    }

    @Override
    public void addView(View child, int position, ViewGroup.LayoutParams layoutParams) {
        // Dropping any earlier entry first keeps viewList free of duplicates when a child is added
        // again. Detaching from another parent is needed because ViewGroup.addView throws for a
        // child that already has one.
        removeView(child);
        ViewParent parent = child.getParent();
        if (parent != null) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(child);
        }
        super.addView(child, position, layoutParams);
        // A negative position appends, as in ViewGroup.addView.
        if (position < 0) {
            viewList.add(child);
        } else {
            viewList.add(position, child);
        }
    }

    /**
     * First window gets focus.
     */
    public void focusFirstChild() {
        if (viewList.size() < 1) {
            return;
        }
        View firstChild = viewList.get(0);
        if (null != firstChild) {
            firstChild.requestFocus();
        }
    }

    /**
     * Second window gets focus.
     */
    public void focusSecondChild() {
        if (viewList.size() < 2) {
            return;
        }
        View secondChild = viewList.get(1);
        if (null != secondChild) {
            secondChild.requestFocus();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View focusChild = getFocusedChild();
        int parentHeight = getHeight();
        if (null != focusChild) {
            // Gap between the focused child's bottom and this layout's bottom, where under 10 px
            // counts as at the bottom. For example, height 720 and child bottom 715 give 5, so
            // atBottom is true; no focused child also counts as at bottom.
            int childBottom = parentHeight - focusChild.getBottom();
            atBottom = (childBottom < 10);
        } else {
            atBottom = true;
        }
        if (currentStyle == LayoutStyle.StylePhotoInPhoto && viewList.size() > 1) {
            // Needs at least two children in picture-in-picture; with fewer nothing is done here.
            View bigChild = viewList.get(0);
            View smallChild = viewList.get(1);
            if (null != bigChild && null != smallChild) {
                int keyCode = event.getKeyCode();
                // Releasing D-pad right moves focus to the small window, and the event still goes
                // on to super afterwards.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    if (!smallChild.hasFocus()) {
                        smallChild.requestFocus();
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Pins the given preview window to the front, or restores the previously pinned one.
     */
    public void setPinnedView(View pinnedView, boolean end) {
        if (end) {
            // The view must already be in viewList, since it is moved by index. For example,
            // pinning C in [A,B,C] stores pinnedIndex 2 and gives [C,A,B].
            this.pinnedView = pinnedView;
            bringChildToFront(pinnedView);
            pinnedIndex = viewList.indexOf(this.pinnedView);
            viewList.add(0, viewList.remove(pinnedIndex));
        } else {
            // Moves the front entry back to pinnedIndex, clamped to 0..size-1, so [C,A,B] with
            // pinnedIndex 2 returns to [A,B,C]. The list must not be empty here.
            this.pinnedView = null;
            int endindex = viewList.size();
            int index = pinnedIndex >= endindex ? endindex - 1 : pinnedIndex;
            index = index < 0 ? 0 : index;
            pinnedIndex = index;
            viewList.add(index, viewList.remove(0));
        }
        requestLayout();
    }

    /**
     * Replaces the ordered list of children used for layout.
     */
    public void setChildren(ArrayList<View> children) {
        if (viewList.size() != children.size()) {
            // Resizes the list by filling it with nulls so Collections.copy, which needs the
            // target at least as long, succeeds and no old entries remain past children.size().
            viewList = new ArrayList<>(Arrays.asList(new View[children.size()]));
        }
        Collections.copy(viewList, children);
        requestLayout();
    }

    public LayoutStyle getLayoutStyle() {
        return layoutStyle;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int xlc = 0;
        int ylt = 0;
        View lastView = null;

        // Each child goes right of the previous one while more than 5 px of width remain.
        // Otherwise it goes below the previous one beside the first view while the first still
        // reaches more than 5 px lower, or else at the left edge below the previous one. For
        // example, StyleFour at 1280x720 puts A at (0,0), B at (640,0), C at (0,360) and D at
        // (640,360).
        for (int i = 0; i < viewList.size(); i++) {
            View firstView = viewList.get(0);
            View currentChild = viewList.get(i);
            // Every child is made focusable, and picture-in-picture then turns this off again for
            // all but the second.
            currentChild.setFocusable(true);
            if (i > 0) {
                lastView = viewList.get(i - 1);
            }
            StyleLayoutParams params = (StyleLayoutParams) currentChild.getLayoutParams();

            if (lastView != null) {
                int buddyMargin = 5;
                if (getMeasuredWidth() - lastView.getRight() > buddyMargin) {
                    xlc = lastView.getRight();
                    ylt = lastView.getTop();
                } else if (firstView.getBottom() - lastView.getBottom() > buddyMargin) {
                    ylt = lastView.getBottom();
                    xlc = firstView.getRight();
                } else {
                    xlc = 0;
                    ylt = lastView.getBottom();
                }
            }
            // StyleTwo centres the row vertically. For example, 1280x720 gives children of
            // 640x360, placed at y=(720-360)/2=180.
            if (currentStyle == LayoutStyle.StyleTwo) {
                xlc = lastView != null ? lastView.getRight() : xlc;
                ylt = (getMeasuredHeight() - params.height) / 2;
            }
            if (currentStyle == LayoutStyle.StylePhotoInPhoto) {
                currentChild.setFocusable(false);
                if (i == 1) {
                    currentChild.setFocusable(true);
                    bringChildToFront(currentChild);
                    // The second child sits in the bottom-right corner and is brought to the front
                    // so it draws over the full-size first child.
                    ylt = getMeasuredHeight() - params.height;
                    xlc = getMeasuredWidth() - params.width;
                }
            }
            layoutChild(currentChild, xlc, ylt, params.width, params.height);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first; the loop below then re-sizes them from the style.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = 0;
        // A pinned view forces StyleOne, so only the list's first entry, the pinned view, is full
        // size.
        if (null != pinnedView) {
            currentStyle = LayoutStyle.StyleOne;
        } else {
            currentStyle = layoutStyle;
        }
        if (currentStyle.getValue() == LayoutStyle.StylePhotoInPhoto.getValue()) {
            count = 2;
        } else {
            count = currentStyle.getValue();
        }

        // Children beyond the style's slot count are shrunk to 1x1
        int childIndex = 0;
        for (View currentChild : viewList) {
            StyleLayoutParams params = (StyleLayoutParams) currentChild.getLayoutParams();
            // Extra children are sized from a 1 by 1 parent with integer division. For example,
            // StyleFour gives 1/2 = 0, so they end up 0x0. The primary flag goes to whichever view
            // is first in viewList.
            if (childIndex < count) {
                params.applyStyle(currentStyle, viewList.indexOf(currentChild) == 0,
                        getMeasuredWidth(), getMeasuredHeight());
            } else {
                params.applyStyle(currentStyle, viewList.indexOf(currentChild) == 0, 1, 1);
            }
            // A non-negative width or height in params yields an exact spec of that size.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, params.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, params.height);
            currentChild.measure(childWidthSpec, childHeightSpec);
            childIndex++;
        }
        // Takes the incoming spec sizes as its own whatever their mode, so the parent must pass
        // real bounds.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize
                (heightMeasureSpec));
    }

    @Override
    public void removeView(View view) {
        viewList.remove(view);
        // Removing the pinned view clears the pin, so the next measure returns to the requested
        // style.
        if (view == pinnedView) {
            pinnedView = null;
        }
        super.removeView(view);
    }

    public void setLayoutStyle(LayoutStyle layoutStyle) {
        this.layoutStyle = layoutStyle;
        requestLayout();
    }

    /**
     * Layout params sized according to the current layout style.
     */
    public static class StyleLayoutParams extends LayoutParams {
        LayoutStyle style;
        boolean isPrimary = false;

        public StyleLayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Sizes are derived from the parent's dimensions with integer division. For example,
         * StyleThree at height 720 gives height 240 and width 240*4/3=320. StyleNone leaves width
         * and height unchanged.
         */
        public void applyStyle(LayoutStyle style, boolean isPrimary, int pWidth, int pHeight) {
            this.style = style;
            this.isPrimary = isPrimary;
            switch (style) {
                case StylePhotoInPhoto:
                    if (isPrimary) {
                        width = pWidth;
                        height = pHeight;
                    } else {
                        width = pWidth / 4;
                        height = pHeight / 4;
                    }
                    break;
                case StyleOne:
                    width = pWidth;
                    height = pHeight;
                    break;
                case StyleSix:
                    if (isPrimary) {
                        width = 2 * pWidth / 3;
                        height = 2 * pHeight / 3;
                    } else {
                        width = pWidth / 3;
                        height = pHeight / 3;
                    }
                    break;
                case StyleFour:
                    width = pWidth / 2;
                    height = pHeight / 2;
                    break;
                case StyleTwo:
                    width = pWidth / 2;
                    height = (int) (width / RATIO_WIDE);
                    break;
                case StyleThree:
                    height = pHeight / 3;
                    width = (int) (height * RATIO_STANDARD);
                    break;
                default:
                    break;
            }
        }
    }
}
