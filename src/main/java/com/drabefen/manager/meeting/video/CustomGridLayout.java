/*
 * ViewGroup that places BaseScreen children in one of four arrangements, chosen in this priority
 * at layout time: a two-screen split, picture-in-picture, a single focused stream filling the
 * view, or a grid. In the grid each screen takes the first free cell and spans the cells given by
 * its GridLayoutParams. screens holds layout order, and screenIndexes maps each screen to its
 * child index, because list order can differ from child order and picture-in-picture reorders
 * children. setGridSize clears the mode flags and focus, so the mode setters and setFocus take
 * effect only when called after it. Measurement uses the largest child times the grid counts
 * unless the spec is exact.
 */
package com.drabefen.manager.meeting.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * 自定义表格布局
 * </p>
 */
public class CustomGridLayout extends ViewGroup {

    /**
     * Used as a divisor in onLayout, so it must be set nonzero before layout.
     */
    private int rowCount = 0;

    /**
     * Also a divisor in onLayout; must be nonzero before layout.
     */
    private int columnCount = 0;

    private boolean photoInPhotoMode = false;

    private boolean twoScreenMode = false;

    /**
     * Any nonzero value makes onLayout use the focused layout when neither split mode is on.
     */
    private long focusUserId = 0;

    private long focusChannel = 0;

    /*
     * 当前视图所包含的所有可绘制屏幕
     */
    private ArrayList<BaseScreen> screens = new ArrayList<BaseScreen>();

    /**
     * Kept in step with the child order by addScreen, removeScreen and the picture-in-picture
     * reorder.
     */
    private HashMap<BaseScreen, Integer> screenIndexes = new HashMap<BaseScreen, Integer>();

    public CustomGridLayout(Context context) {
        super(context);
    }

    public CustomGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomGridLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * The matching screen gets the whole area; every other child gets a zero-size rectangle at the
     * origin, so it stays attached but takes no space. Indexing screens by child position requires
     * at least as many screens as children.
     */
    private void layoutFocusedScreen() {
        for (int i = 0; i < getChildCount(); i++) {
            BaseScreen screen = screens.get(i);
            View child = getChildAt(screenIndexes.get(screen));
            if (screen.userId != focusUserId || screen.channelIndex != focusChannel) {
                child.layout(0, 0, 0, 0);
            } else {
                child.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
            }
        }
    }

    /**
     * 画中画布局
     */
    private void layoutPhotoInPhoto() {
        // The first screen fills the view; the second sits in the bottom-right corner at its
        // params size, e.g. a 320x180 inset in a 1280x720 view spans 960,540 to 1280,720. The rest
        // collapse to zero width at the inset's top-left corner.
        int currentIndex = -1;
        View currentChild = null;
        //最顶层的小画面，视图索引应该放在最后
        for (int i = 0; i < getChildCount(); i++) {
            BaseScreen screen = screens.get(i);
            //确保找到正确的窗口控件
            View child = getChildAt(screenIndexes.get(screen));
            GridLayoutParams layoutParams = (GridLayoutParams) screen.getView().getLayoutParams();
            if (i == 0) {
                child.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
            } else if (i == 1) {
                child.layout(getMeasuredWidth() - layoutParams.width, getMeasuredHeight() -
                        layoutParams.height, getMeasuredWidth(), getMeasuredHeight());
                currentIndex = screenIndexes.get(screen);
                currentChild = child;
            } else {
                child.layout(getMeasuredWidth() - layoutParams.width, getMeasuredHeight() -
                        layoutParams.height, getMeasuredWidth() - layoutParams.width,
                        getMeasuredHeight() - layoutParams.height);
            }
        }

        // bringChildToFront moves the inset child to the last index so it draws on top; the loop
        // shifts down every index above its old position to match how the children moved.
        bringChildToFront(currentChild);
        for (BaseScreen screen : screenIndexes.keySet()) {
            if (screenIndexes.get(screen) > currentIndex) {
                screenIndexes.put(screen, screenIndexes.get(screen) - 1);
            }
        }
        // With one map entry per child, size minus one is the inset's new last index.
        screenIndexes.put(screens.get(1), screenIndexes.size() - 1);
    }

    /*
     * 二通屏布局
     */
    private void layoutTwoScreens() {
        // Both screens are vertically centred on their own heights; the first starts at the left
        // edge with its own width and the second runs from there to the right edge. Example: in a
        // 1000x600 view a 400x300 first screen gets (0,150,400,450) and the second spans 400 to
        // 1000. Extra screens get zero width.
        int firstWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            BaseScreen screen = screens.get(i);
            View child = getChildAt(screenIndexes.get(screen));
            GridLayoutParams layoutParams = (GridLayoutParams) screen.getView().getLayoutParams();
            if (i == 0) {
                child.layout(0, (getMeasuredHeight() - layoutParams.height) / 2,
                        layoutParams.width, (getMeasuredHeight() + layoutParams.height) / 2);
                firstWidth = layoutParams.width;
            } else if (i == 1) {
                child.layout(firstWidth, (getMeasuredHeight() - layoutParams.height) / 2,
                        getMeasuredWidth(), (getMeasuredHeight() + layoutParams.height) / 2);
            } else {
                child.layout(layoutParams.width, (getMeasuredHeight() - layoutParams.height) / 2,
                        layoutParams.width, (getMeasuredHeight() - layoutParams.height) / 2);
            }
        }
    }

    /**
     * 添加一个子视图到布局中
     *
     * @param child  添加的子视图
     * @param screen 子视图所绘制的内容
     */
    public void addScreen(View child, BaseScreen screen) {
        // The child is appended last, so its index equals the old map size, e.g. the third screen
        // gets 2.
        super.addView(child);
        screens.add(screen);
        screenIndexes.put(screen, screenIndexes.size());
    }

    @Override
    protected GridLayoutParams generateDefaultLayoutParams() {
        return new GridLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public GridLayoutParams generateLayoutParams(AttributeSet attrs) {
        GridLayoutParams layoutParams = new GridLayoutParams(getContext(), attrs);
        return layoutParams;
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof GridLayoutParams;
    }

    @Override
    protected GridLayoutParams generateLayoutParams(LayoutParams p) {
        return new GridLayoutParams(p);
    }

    /**
     * 移除视图
     *
     * @param child
     * @param screen
     */
    public void removeScreen(View child, BaseScreen screen) {
        // Removing the child shifts later children down by one, so every index above the removed
        // one is lowered to match. The screen must be in the map, or unboxing the missing index
        // throws.
        super.removeView(child);
        screens.remove(screen);
        int index = screenIndexes.get(screen);
        for (BaseScreen s : screenIndexes.keySet()) {
            int temp = screenIndexes.get(s);
            if (temp > index) {
                screenIndexes.put(s, temp - 1);
            }
        }

        screenIndexes.remove(screen);
    }

    /**
     * 设置网格的尺寸大小
     *
     * @param column 网格列大小
     * @param row    网格行大小
     */
    public void setGridSize(int column, int row) {
        // Resets both modes and the focus, returning layout to the plain grid.
        this.rowCount = row;
        this.columnCount = column;

        twoScreenMode = false;
        photoInPhotoMode = false;
        focusUserId = 0;
        focusChannel = 0;
    }

    public void setFocus(long userId, long channel) {
        focusUserId = userId;
        focusChannel = channel;
    }

    /**
     * 获取网格的列大小
     *
     * @return 列大小
     */
    public int getColumn() {
        return columnCount;
    }

    /**
     * 获取网格的行大小
     *
     * @return 行大小
     */
    public int getRow() {
        return rowCount;
    }

    /**
     * Replaces only the layout order; children and screenIndexes are untouched, so this changes
     * which screen is laid out first without moving children.
     */
    public void setScreens(ArrayList<BaseScreen> screens) {
        this.screens.clear();
        this.screens.addAll(screens);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Integer division, e.g. 1920 wide with 3 columns gives 640-pixel cells; leftover pixels
        // stay empty.
        final int cellWidth = getMeasuredWidth() / columnCount;
        final int cellHeight = getMeasuredHeight() / rowCount;

        // 二屏
        if (twoScreenMode) {
            layoutTwoScreens();
            return;
        }

        // 画中画
        if (photoInPhotoMode) {
            layoutPhotoInPhoto();
            return;
        }

        if (focusUserId != 0) {
            layoutFocusedScreen();
            return;
        }

        // Occupancy grid; 1 marks a taken cell.
        int[][] map = new int[rowCount][columnCount];
        int left = 0;
        int top = 0;
        int right;
        int bottom;

        for (int i = 0; i < getChildCount(); i++) {
            BaseScreen screen = screens.get(i);
            View child = getChildAt(screenIndexes.get(screen));

            // GONE children take no cell, and the screen's setVisibility forwards GONE to its
            // surface.
            if (child.getVisibility() == GONE) {
                screen.setVisibility(GONE);
                continue;
            }

            GridLayoutParams layoutParams = (GridLayoutParams) screen.getView().getLayoutParams();

            boolean found = false;
            // Row-major search for the first free cell; the break leaves only the inner loop, and
            // the found check stops the outer one.
            for (int row = 0; row < map.length && !found; row++) {
                for (int col = 0; col < map[row].length; col++) {
                    if (map[row][col] == 0) {
                        top = row;
                        left = col;
                        found = true;
                        break;
                    }
                }
            }
            // The span runs from the found cell, e.g. in a 2x2 grid a first screen with columnSpan
            // 2 fills row 0, so the next lands at row 1, column 0. Spans must fit inside the grid
            // for the marking loop.
            int right2 = left + layoutParams.columnSpan;
            int bottom2 = top + layoutParams.rowSpan;

            if (found) {
                for (int x = left; x < right2; x++) {
                    for (int y = top; y < bottom2; y++) {
                        map[y][x] = 1;
                    }
                }
                right = right2;
                bottom = bottom2;
            } else {
                // With no free cell, left and top still hold the last found cell, so the child
                // gets zero size at that corner.
                right = left;
                bottom = top;
            }

            child.layout(left * cellWidth, top * cellHeight, right * cellWidth, bottom * cellHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Children are measured first so the size scan below reads current values.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int count = getChildCount();
        int maxW = 0, maxH = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (maxW <= w) {
                maxW = w;
            }
            if (maxH <= h) {
                maxH = h;
            }
        }

        // This overwrites the stored counts, which stay 1x1 until the next setGridSize.
        if (photoInPhotoMode) {
            columnCount = 1;
            rowCount = 1;
        }

        // EXACTLY uses the given size; otherwise the largest child times the count, e.g. a
        // 300-pixel-wide child with 3 columns gives 900.
        int resW = (widthMode == MeasureSpec.EXACTLY ? widthSize : maxW * columnCount);
        int resH = (heightMode == MeasureSpec.EXACTLY ? heightSize : maxH * rowCount);
        setMeasuredDimension(resW, resH);
    }

    public void setIsPhotoInPhoto(boolean isPhotoInPhoto) {
        this.photoInPhotoMode = isPhotoInPhoto;
    }

    public void setIsTwoScreen(boolean isTwoScreen) {
        this.twoScreenMode = isTwoScreen;
    }

    /**
     * Spans default to one cell; no constructor reads them from attributes, so they are set in
     * code.
     */
    public static class GridLayoutParams extends ViewGroup.LayoutParams {

        public int rowSpan = 1;

        public int columnSpan = 1;

        public GridLayoutParams(ViewGroup.LayoutParams params) {
            super(params);
        }

        public GridLayoutParams(int width, int height) {
            super(width, height);
        }

        public GridLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
