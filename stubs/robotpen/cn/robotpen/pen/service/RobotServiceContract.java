package cn.robotpen.pen.service;

/*
 * Stand-in for the robot pen SDK's (cn.robotpen, not served by Maven Central) contract of its pen
 * service: the presenter side that the service's data handlers work with. Only the members the
 * app's handlers call.
 */

import cn.robotpen.pen.model.RobotDevice;

public interface RobotServiceContract {

    interface ServicePresenter {

        /** The pen connected now, or null. */
        RobotDevice getConnectedDevice();

        /** Reports a pen state (6 = connected) for the pen at address to the service's callbacks. */
        void reportState(int state, String address);
    }
}
