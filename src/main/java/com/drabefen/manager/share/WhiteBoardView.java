/*
 * Paints a WhiteBoardData onto a white canvas: the engine's page image first, then the strokes
 * from StrokeDrawer on top, both under one fit-to-view scale. setWhiteBoard swaps the board and
 * asks for a redraw.
 */
package com.drabefen.manager.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.drabefen.nativeapi.interfaces.MultiWhiteBroad;

/**
 * Shows the page of a whiteboard that is turned up: the engine draws the page's background (a
 * document's page), then the strokes are drawn over it. A view smaller or larger than the one the
 * board is laid out in shows the page scaled to fit (the switch panel's previews).
 */
public class WhiteBoardView extends View {

    /**
     * Told when the user turns the board shown to another page.
     */
    public interface ChangePageCallback {
        void onChangePage(WhiteBoardData board, int page);
    }

    /**
     * Starts with an empty board, so onDraw never sees null before setWhiteBoard is called.
     */
    protected WhiteBoardData whiteBoard = new WhiteBoardData();
    protected ChangePageCallback pageCallback;
    private final Rect drawRect = new Rect();

    public WhiteBoardView(Context context) {
        super(context);
    }

    public void setWhiteBoard(WhiteBoardData whiteBoard) {
        this.whiteBoard = whiteBoard;
        invalidate();
    }

    public WhiteBoardData getWhiteBoard() {
        return whiteBoard;
    }

    public void setPageCallback(ChangePageCallback pageCallback) {
        this.pageCallback = pageCallback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        // Read once, so the whole frame is drawn from one board even if setWhiteBoard runs in
        // between.
        WhiteBoardData board = whiteBoard;
        canvas.save();
        // A board 1000 by 500 in a 200 by 200 view gives min(0.2, 0.4) = 0.2; a board of width 0
        // is left unscaled, which also avoids dividing by zero.
        if (board.getWidth() > 0 && board.getWidth() != getWidth()) {
            float fit = Math.min((float) getWidth() / board.getWidth(), (float) getHeight() / board.getHeight());
            canvas.scale(fit, fit);
        }
        // The empty board of id 0 gets no engine background, only its strokes.
        if (board.getId() != 0) {
            drawRect.set(0, 0, board.getWidth(), board.getHeight());
            MultiWhiteBroad.getInstance().drawImage(board.getId(), canvas, drawRect);
        }
        StrokeDrawer.draw(canvas, board);
        // Undoes the fit scale applied above.
        canvas.restore();
    }
}
