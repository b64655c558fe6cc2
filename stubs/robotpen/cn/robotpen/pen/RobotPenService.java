package cn.robotpen.pen;

/*
 * Stand-in for the robot pen SDK's (cn.robotpen, not served by Maven Central) service starter.
 * Only the members the app calls.
 */

import android.content.Context;
import android.content.ServiceConnection;

public interface RobotPenService {

    void startRobotPenService(Context context, boolean foreground);

    void bindRobotPenService(Context context, ServiceConnection connection);

    void unBindRobotPenService(Context context, ServiceConnection connection);
}
