/*
 * Keeps the stroke in progress on the WhiteBoardData itself (drawingStroke and drawingTool) and
 * changes it only under the board's lock. This lets touch handling and drawing on other threads
 * see a whole stroke. Calls go beginStroke, then addStrokePoint for each move, then endStroke; a
 * point or end with a tool other than the one begun is ignored. Points are stored in board units,
 * converted from screen pixels through the board's offset and scale, and draw maps them back with
 * the same transform.
 */
package com.drabefen.manager.share;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.drabefen.nativeapi.adaptor.WBGraphics;
import com.drabefen.nativeapi.interfaces.MultiWhiteBroad;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws on a whiteboard: a stroke is begun, extended and ended at screen points (the board's
 * view, zoomed and panned as the board says), kept on the page shown and, when ended with send,
 * handed to the engine with the tool, colour and width it was drawn with, so the room gets it.
 * The pencil (TOOL_PENCIL) leaves a line; the eraser (TOOL_ERASER) removes the strokes it passes
 * over.
 */
public final class StrokeDrawer {

    /**
     * These values also go to the engine unchanged in sendToEngine.
     */
    public static final int TOOL_ERASER = 4;
    public static final int TOOL_PENCIL = 7;

    /**
     * How near (in board units) the eraser must pass to a stroke's point to remove the stroke.
     */
    private static final int ERASER_RADIUS = 12;

    private StrokeDrawer() {
    }

    public static void beginStroke(WhiteBoardData board, int tool, int color, byte width, int x, int y) {
        // Eraser strokes are built as pencil graphics too; the tool kept beside them tells them
        // apart.
        WBGraphics.WBPencilGraphics stroke = new WBGraphics.WBPencilGraphics();
        stroke.objType = WBGraphics.WBObjectType.WB_OBJECT_TYPE_PENCIL.getValue();
        stroke.pointColor = color;
        stroke.pointWidth = width;
        stroke.point = new Point[]{toBoard(board, x, y)};
        synchronized (board) {
            board.drawingStroke = stroke;
            board.drawingTool = tool;
        }
    }

    public static void addStrokePoint(WhiteBoardData board, int tool, int x, int y) {
        synchronized (board) {
            WBGraphics.WBPencilGraphics stroke = board.drawingStroke;
            // A point for a different tool, or with no stroke begun, is dropped.
            if (stroke == null || board.drawingTool != tool) {
                return;
            }
            // The array grows by one per point, copying the old points each time.
            Point[] points = new Point[stroke.point.length + 1];
            System.arraycopy(stroke.point, 0, points, 0, stroke.point.length);
            points[stroke.point.length] = toBoard(board, x, y);
            stroke.point = points;
        }
    }

    /**
     * Ends the stroke: a pencil stroke goes on the page, an eraser stroke removes what it crossed.
     * With send, the engine gets the stroke too.
     */
    public static void endStroke(WhiteBoardData board, int tool, boolean send) {
        WBGraphics.WBPencilGraphics stroke;
        synchronized (board) {
            stroke = board.drawingStroke;
            // Cleared before the tool check, so a mismatched tool such as -1 still drops the
            // stroke without keeping or sending it.
            board.drawingStroke = null;
            if (stroke == null || board.drawingTool != tool) {
                return;
            }
            if (tool == TOOL_ERASER) {
                // Each stroke on the page is removed if any eraser point comes near any of its
                // points.
                for (WBGraphics.WBGraphicsObj other : board.getStrokes()) {
                    if (crosses(stroke, (WBGraphics.WBPointGraphics) other)) {
                        board.removeStroke(other);
                    }
                }
            } else {
                board.addStroke(stroke);
            }
        }
        // Sent outside the lock; board id 0 has no engine board, so nothing is sent.
        if (send && board.getId() != 0) {
            sendToEngine(board.getId(), tool, stroke);
        }
    }

    /**
     * Draws the page shown, with the stroke being drawn, onto a canvas the size of the board's
     * view.
     */
    public static void draw(Canvas canvas, WhiteBoardData board) {
        List<WBGraphics.WBGraphicsObj> strokes;
        WBGraphics.WBPencilGraphics drawing;
        synchronized (board) {
            strokes = new ArrayList<>(board.getStrokes());
            // Only a pencil stroke in progress is shown; an eraser path is never drawn.
            drawing = board.drawingTool == TOOL_PENCIL ? board.drawingStroke : null;
        }
        canvas.save();
        // Translate then scale, the inverse of toBoard: a board point p lands at offset + p *
        // scale on screen.
        canvas.translate(board.getOffsetX(), board.getOffsetY());
        canvas.scale(board.getScale(), board.getScale());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (WBGraphics.WBGraphicsObj stroke : strokes) {
            drawStroke(canvas, paint, (WBGraphics.WBPointGraphics) stroke);
        }
        if (drawing != null) {
            drawStroke(canvas, paint, drawing);
        }
        canvas.restore();
    }

    private static void drawStroke(Canvas canvas, Paint paint, WBGraphics.WBPointGraphics stroke) {
        paint.setColor((int) stroke.pointColor);
        paint.setStrokeWidth(stroke.pointWidth);
        Path path = new Path();
        path.moveTo(stroke.point[0].x, stroke.point[0].y);
        for (int i = 1; i < stroke.point.length; i++) {
            path.lineTo(stroke.point[i].x, stroke.point[i].y);
        }
        // A one-point stroke becomes a 0.1-unit line, so the round cap draws a dot.
        if (stroke.point.length == 1) {
            path.lineTo(stroke.point[0].x + 0.1f, stroke.point[0].y);
        }
        canvas.drawPath(path, paint);
    }

    /**
     * With offset 100 and scale 2, a touch at 300 gives round((300 - 100) / 2) = 100.
     */
    private static Point toBoard(WhiteBoardData board, int x, int y) {
        return new Point(Math.round((x - board.getOffsetX()) / board.getScale()),
                Math.round((y - board.getOffsetY()) / board.getScale()));
    }

    private static boolean crosses(WBGraphics.WBPointGraphics eraser, WBGraphics.WBPointGraphics stroke) {
        // A stroke of width 4 gives a radius of 14, so an eraser point with dx*dx + dy*dy <= 196
        // counts; every pair of points is tested, so the cost grows with both point counts.
        int radius = ERASER_RADIUS + stroke.pointWidth / 2;
        for (Point e : eraser.point) {
            for (Point p : stroke.point) {
                int dx = e.x - p.x;
                int dy = e.y - p.y;
                if (dx * dx + dy * dy <= radius * radius) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The engine takes a stroke as the touches that drew it, in board units, with the tool,
     * colour and width selected first.
     */
    private static void sendToEngine(long handle, int tool, WBGraphics.WBPencilGraphics stroke) {
        MultiWhiteBroad engine = MultiWhiteBroad.getInstance();
        // Tool, colour and width are set before the touches so the engine draws them with the
        // stroke's own settings.
        engine.selectTool(handle, tool);
        engine.setColor(handle, (int) stroke.pointColor);
        engine.setLineWidth(handle, stroke.pointWidth);
        Point[] points = stroke.point;
        // A one-point stroke gives touchDown and touchUp at the same point with no moves.
        engine.touchDown(handle, points[0].x, points[0].y);
        for (int i = 1; i < points.length; i++) {
            engine.touchMove(handle, points[i].x, points[i].y);
        }
        engine.touchUp(handle, points[points.length - 1].x, points[points.length - 1].y);
    }
}
