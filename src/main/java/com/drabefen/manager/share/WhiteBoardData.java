/*
 * Holds one shared board's pages of strokes, the page shown and how the board lies in its view.
 * The page list always holds at least one page, and currentPage only ever points into it, so
 * getStrokes, addStroke and removeStroke act on the shown page without bounds checks. Page and
 * stroke methods lock the board; the size, scale and offset accessors do not. Stroke ids come from
 * a counter kept per board and stamped by addStroke.
 */
package com.drabefen.manager.share;

import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.WBGraphics;

import java.util.ArrayList;
import java.util.List;

/**
 * A whiteboard or an opened document: its pages, each with the strokes drawn on it, the page
 * shown, and how the board lies in its view (size, zoom scale, pan offset). The id is the board's
 * handle in the engine, which keeps the board for the room.
 */
public class WhiteBoardData extends ShareItem {

    /**
     * One stroke list per page, indexed by page number, so the list's size is the page count.
     */
    private final List<List<WBGraphics.WBGraphicsObj>> pages = new ArrayList<>();
    private final boolean document;
    private int currentPage;
    private int width;
    private int height;
    private float scale = 1f;
    private float offsetX;
    private float offsetY;
    /**
     * The stroke being drawn, not yet on its page.
     */
    WBGraphics.WBPencilGraphics drawingStroke;
    int drawingTool;
    /**
     * Next id addStroke hands out; it starts at 1 and only grows, so ids stay unique across all
     * pages of this board.
     */
    private long nextGraphicsId = 1;

    /**
     * An empty board with one page and no engine handle, shown while nothing is shared.
     */
    public WhiteBoardData() {
        // A pageCount of 1 gives the single empty page; with id 0, WhiteBoardView draws no engine
        // background for this board.
        this(0, 0, "", 1, false);
    }

    /**
     * @param document a document has a fixed number of pages; a whiteboard grows a page when
     *                 turned past its last one
     */
    public WhiteBoardData(long handle, long userId, String name, int pageCount, boolean document) {
        super(handle, userId, RoomWndState.DataType.DATA_TYPE_WB, name);
        this.document = document;
        // Math.max keeps at least one page even for a pageCount of 0 or less, so page 0 is valid
        // from the start; for example, pageCount 0 still gives one page.
        for (int i = 0; i < Math.max(1, pageCount); i++) {
            pages.add(new ArrayList<>());
        }
    }

    public synchronized int getCurrentPage() {
        return currentPage;
    }

    public synchronized int getPageCount() {
        return pages.size();
    }

    public boolean isDocument() {
        return document;
    }

    /**
     * Shows a page. A whiteboard turned to the page after its last gets that page; any other page
     * outside the board is refused.
     *
     * @return whether the page is now shown
     */
    public synchronized boolean setCurrentPage(int page) {
        // A whiteboard of 3 pages turned to page 3 gets a fourth page and then passes the check
        // below; page 4 is refused, since only one page is added per call, and a document turned
        // to page 3 is refused.
        if (page == pages.size() && !document) {
            pages.add(new ArrayList<>());
        }
        if (page < 0 || page >= pages.size()) {
            return false;
        }
        currentPage = page;
        // Dropping the unfinished stroke keeps it from landing on the newly shown page.
        drawingStroke = null;
        return true;
    }

    /**
     * The strokes of the page shown.
     */
    public synchronized List<WBGraphics.WBGraphicsObj> getStrokes() {
        // A copy, so the caller can walk it while strokes are added or removed under the lock.
        return new ArrayList<>(pages.get(currentPage));
    }

    synchronized void addStroke(WBGraphics.WBGraphicsObj stroke) {
        // Any id the stroke already had is overwritten.
        stroke.id = nextGraphicsId++;
        pages.get(currentPage).add(stroke);
    }

    synchronized boolean removeStroke(WBGraphics.WBGraphicsObj stroke) {
        // Removes by equals from the shown page only; false when the stroke is not there.
        return pages.get(currentPage).remove(stroke);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The layout size; WhiteBoardView scales the page to fit whenever its own width differs from
     * this width.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
