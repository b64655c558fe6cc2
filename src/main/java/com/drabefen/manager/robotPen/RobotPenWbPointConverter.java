/*
 * Turns pen samples from RobotPenModel into whiteboard strokes while a meeting is active and the
 * app is not in the background. A lazily created singleton registers itself as a pen position
 * listener when constructed. destroy unregisters it and clears the instance, so the next
 * getInstance builds and registers a fresh one. Each sample is fitted into the board's scaled size
 * with its aspect ratio kept, centred, and shifted by the board offset. The result drives a small
 * state machine that starts, extends or ends a stroke through StrokeDrawer. The view must be set
 * before samples arrive while enabled in a meeting.
 */
package com.drabefen.manager.robotPen;

import android.graphics.Color;
import android.util.Log;

import com.drabefen.fastmeetingcloud.PenPoint;
import com.drabefen.manager.share.WhiteBoardData;
import com.drabefen.manager.share.WhiteBoardView;
import com.drabefen.manager.share.ScreenShareManager;
import com.drabefen.manager.share.StrokeDrawer;
import com.drabefen.manager.util.ScreenDeskUtil;

public class RobotPenWbPointConverter implements RobotPenModel.IPenPositionChangedListener {
    private static RobotPenWbPointConverter instance;

    /** 是否使用笔作为画笔 */
    private boolean enabled = true;
    /**
     * Holds only STATE_UP or STATE_HOVER; the incoming button byte is compared against all three
     * constants.
     */
    private int drawState = STATE_UP;
    private int penColor = Color.BLACK;
    private static final int STATE_UP = 0;
    /**
     * Both values are matched against the button byte sent by the pen, not against pressure.
     */
    private static final int STATE_HOVER = 16;
    private static final int STATE_DRAWING = 17;

    private WhiteBoardView whiteBoardView;

    /**
     * The first call also registers the new instance with the model through the constructor.
     */
    public static RobotPenWbPointConverter getInstance() {
        if (instance == null) {
            instance = new RobotPenWbPointConverter();
        }
        return instance;
    }

    private RobotPenWbPointConverter() {
        Log.d("Debug","初始化::RobotPenWbPointConverter,添加IPenPositionChangedListener接口回调");
        RobotPenModel.getInstance().addPenPositionListener(this);
    }

    /**
     * Package-private so teardown goes through the package, as RobotPenCallback.destroy does.
     */
    static void destroy() {
        RobotPenWbPointConverter robot = instance;
        if (robot != null) {
            robot.removeListener();
            instance = null;
        }
    }

    private void removeListener() {
        Log.d("Debug","移除::removeRobotPenListener,添加IPenPositionChangedListener接口回调");
        RobotPenModel.getInstance().removePenPositionListener(this);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPenColor(int penColor) {
        this.penColor = penColor;
    }

    public void setWhiteBoardView(WhiteBoardView view) {
        whiteBoardView = view;
    }

    @Override
    public void onPenPositionChanged(int x, int y, int pressure, int penTyoe, byte buttonState) {
        if (ScreenDeskUtil.isBackground) {
            // 如果是后台服务，不处理电子笔
            return;
        }
        if (enabled && ScreenShareManager.getInstance().isInMeeting()) {
            // 僅在参会中，使用电子笔作为画笔
            PenPoint point = PenPoint.create(x, y, pressure, penTyoe, buttonState);
            int boardId = 7;
            float source_w = point.getWidth();     //宽度方向
            float source_h = point.getHeight();     //高度方向
            WhiteBoardData whiteBoardData = whiteBoardView.getWhiteBoard();
            float target_w = whiteBoardData.getWidth() * whiteBoardData.getScale();
            float target_h = whiteBoardData.getHeight() * whiteBoardData.getScale();
            float w2;
            float h2;
            // Example: a 100x50 source (ratio 2) and an 800x600 target (ratio 1.33) take this
            // branch, so w2 = 800 and h2 = 400, and the spare 200 of height is split as 100 above
            // and 100 below.
            if (source_w / source_h > target_w / target_h) {
                w2 = target_w;
                h2 = w2 * source_h / source_w;
            } else {
                h2 = target_h;
                w2 = h2 * source_w / source_h;
            }
            // The mapped point is shifted by half the unused space, then by the board offset; both
            // coordinates are truncated to int when passed to StrokeDrawer.
            float xxx = point.mapX(w2) + (target_w - w2) / 2 + whiteBoardData.getOffsetX();
            float yyy = point.mapY(h2) + (target_h - h2) / 2 + whiteBoardData.getOffsetY();
            int currBoardId = 7;

            // drawState: STATE_UP = pen lifted, STATE_HOVER = stroke in progress
            if (drawState == STATE_UP && buttonState == STATE_DRAWING) {
                drawState = STATE_HOVER;
                // The stroke starts at this first point, with the current penColor and width byte
                // 2.
                StrokeDrawer.beginStroke(whiteBoardData, boardId, penColor, (byte) 2, (int) xxx, (int) yyy);
            } else if (drawState == STATE_HOVER && buttonState == STATE_DRAWING) {
                StrokeDrawer.addStrokePoint(whiteBoardData, currBoardId, (int) xxx, (int) yyy);
            } else if (drawState == STATE_HOVER && (buttonState == STATE_UP || buttonState == STATE_HOVER)) {
                drawState = STATE_UP;
                StrokeDrawer.endStroke(whiteBoardData, currBoardId, true);
            }
        }
    }
}
