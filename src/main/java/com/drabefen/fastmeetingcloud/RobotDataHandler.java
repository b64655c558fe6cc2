/*
 * Passes pen data packets on to the listener, except one packet kind, which instead clears the
 * connected device's pending count and reports a state through the presenter.
 */
package com.drabefen.fastmeetingcloud;

import cn.robotpen.pen.service.RobotServiceContract;

public class RobotDataHandler extends BasePenHandler<byte[]> {
    public RobotDataHandler(RobotServiceContract.ServicePresenter presenter) {
        super(presenter);
    }

    @Override
    public void onData(byte[] message) {
        // The message needs at least two bytes. The reset happens only when byte 1 equals 0xa9, a
        // device is connected and its pending count is above zero; any other packet goes to the
        // listener.
        if (message[1] == (byte) 0xa9 && presenter.getConnectedDevice() != null && presenter.getConnectedDevice().getPendingCount() > 0) {
            resetAndReport(message);
        } else {
            listener.onData(message);
        }
    }

    /**
     * 将已连接设备的计数清零并上报状态
     * @param message 收到的数据包
     */
    public void resetAndReport(byte[] message) {
        presenter.getConnectedDevice().setPendingCount(0);
        presenter.reportState(6, presenter.getConnectedDevice().getAddress());
    }
}
