/*
 * Turns touches on a whiteboard view into strokes, zooms or page turns. With drawing on, one
 * finger drives StrokeDrawer's begin, add and end calls. A second finger drops that stroke, and
 * pinching then changes the board's scale and offset. A lone finger with drawing off that travels
 * more than a quarter of the width asks pageCallback for the next or previous page. The view keeps
 * the board's size in step with its own.
 */
package com.drabefen.manager.share;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * The whiteboard the user works on. While drawing is enabled one finger draws with the tool
 * chosen (StrokeDrawer.TOOL_PENCIL, TOOL_ERASER) in the colour chosen; otherwise a swipe across
 * a quarter of the view turns the page. Two fingers zoom and move the board. The board is laid out
 * in this view: its size is this view's size.
 */
public class MarkZoomWbView extends WhiteBoardView implements View.OnTouchListener {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    /**
     * Drawing with a finger is on.
     */
    public boolean enabled;

    /**
     * Cast to byte on construction, the type StrokeDrawer.beginStroke takes for the width.
     */
    private final byte lineWidth;
    private int drawModel = StrokeDrawer.TOOL_PENCIL;
    private int color = Color.BLACK;
    /**
     * Set through setDrawEnabled; when true, a touch draws nothing even with enabled on.
     */
    private boolean drawStopped;
    /**
     * True from a drawing ACTION_DOWN until the stroke is ended or dropped; while it is true,
     * moves extend the stroke instead of zooming.
     */
    private boolean drawing;
    private float downX;
    /**
     * Finger spacing at the last pinch step; 0 means no pinch in this gesture, which is what lets
     * a lift turn the page.
     */
    private float pinchDistance;
    /**
     * Midpoint of the first two fingers at the last pinch step, in view pixels.
     */
    private float pinchX;
    private float pinchY;

    public MarkZoomWbView(Context context, int lineWidth) {
        super(context);
        this.lineWidth = (byte) lineWidth;
    }

    public void setDrawModel(int drawModel) {
        this.drawModel = drawModel;
    }

    public int getDrawModel() {
        return drawModel;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * @param stopped true stops drawing (IMarkWhiteBoardView.stopDraw), false lets it go on
     */
    public void setDrawEnabled(boolean stopped) {
        this.drawStopped = stopped;
    }

    @Override
    public void setWhiteBoard(WhiteBoardData whiteBoard) {
        super.setWhiteBoard(whiteBoard);
        // Before layout the width is 0; onSizeChanged sets the size once the view is measured.
        if (getWidth() > 0) {
            whiteBoard.setSize(getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        whiteBoard.setSize(w, h);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        WhiteBoardData board = whiteBoard;
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Kept as a float for the swipe test on lift.
                downX = event.getX();
                if (enabled && !drawStopped) {
                    drawing = true;
                    StrokeDrawer.beginStroke(board, drawModel, color, lineWidth, x, y);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (drawing) {
                    // A second finger turns the stroke into a zoom; the stroke is dropped.
                    drawing = false;
                    StrokeDrawer.endStroke(board, -1, false);
                }
                // Start values for zoom; each move then scales relative to these.
                pinchDistance = distance(event);
                pinchX = (event.getX(0) + event.getX(1)) / 2;
                pinchY = (event.getY(0) + event.getY(1)) / 2;
                break;
            case MotionEvent.ACTION_MOVE:
                // After a pinch, a single finger left on the view neither draws nor zooms, since
                // the pointer count is 1.
                if (drawing) {
                    StrokeDrawer.addStrokePoint(board, drawModel, x, y);
                } else if (event.getPointerCount() > 1 && pinchDistance > 0) {
                    zoom(board, event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    StrokeDrawer.addStrokePoint(board, drawModel, x, y);
                    StrokeDrawer.endStroke(board, drawModel, true);
                } else if (pageCallback != null && pinchDistance == 0 && getWidth() > 0) {
                    // On an 800-pixel-wide view the threshold is 200: a lift 250 pixels left of
                    // the down point (dx -250) asks for the next page, 250 to the right asks for
                    // the previous one, and shorter swipes do nothing.
                    float dx = event.getX() - downX;
                    if (dx < -getWidth() / 4f) {
                        pageCallback.onChangePage(board, board.getCurrentPage() + 1);
                    } else if (dx > getWidth() / 4f) {
                        pageCallback.onChangePage(board, board.getCurrentPage() - 1);
                    }
                }
                // Reset so the next gesture starts as no pinch.
                pinchDistance = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (drawing) {
                    drawing = false;
                    // -1 matches no tool, so endStroke only clears the stroke without keeping or
                    // sending it.
                    StrokeDrawer.endStroke(board, -1, false);
                }
                pinchDistance = 0;
                break;
            default:
                break;
        }
        // Redraws after every event; returning true keeps the rest of the gesture coming to this
        // listener.
        invalidate();
        return true;
    }

    /**
     * The scale follows the ratio of the new finger spacing to the last one, clamped to 1..4.
     * Example: scale 1 and spacing going from 100 to 200 gives 2. With the last midpoint at 200
     * and offset 0, the board point is 200; a new midpoint of 220 puts the offset at 220 - 200*2 =
     * -180, so the board also follows the fingers' move.
     */
    private void zoom(WhiteBoardData board, MotionEvent event) {
        float distance = distance(event);
        float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, board.getScale() * distance / pinchDistance));
        float centerX = (event.getX(0) + event.getX(1)) / 2;
        float centerY = (event.getY(0) + event.getY(1)) / 2;
        // The board point under the fingers stays under them.
        float boardX = (pinchX - board.getOffsetX()) / board.getScale();
        float boardY = (pinchY - board.getOffsetY()) / board.getScale();
        board.setScale(scale);
        board.setOffset(centerX - boardX * scale, centerY - boardY * scale);
        // Stored so the next move scales from here, not from the pinch start.
        pinchDistance = distance;
        pinchX = centerX;
        pinchY = centerY;
    }

    /**
     * Uses pointers 0 and 1 only; any further fingers are ignored.
     */
    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
