package cn.robotpen.pen;

/*
 * Stand-in for the robot pen SDK's (cn.robotpen, not served by Maven Central) pen service. The pen
 * is a Bluetooth device, so this plain service keeps the pens in reach (a test puts them there with
 * penInReach), connects one by address and hands on what the connected pen writes
 * (penWrites) to the registered callback, as the SDK's service does. Binding connects at once.
 * A pen put in reach with its writing area reports that area once connected (onWidthAndHeight),
 * and to a callback registered while it is connected. A pen may already be connected in the
 * service before the app binds (penConnected), as the SDK's service keeps its pen across apps.
 */

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.RemoteException;

import cn.robotpen.pen.model.RobotDevice;

import java.util.LinkedHashMap;
import java.util.Map;

public class RobotPenServiceImpl implements RobotPenService {

    /** Pen state the SDK reports: disconnected. */
    public static final int STATE_DISCONNECTED = 0;
    /** Pen state the SDK reports: connected. */
    public static final int STATE_CONNECTED = 6;

    private static final Map<String, RobotDevice> inReach = new LinkedHashMap<>();
    private static final Map<String, int[]> areas = new LinkedHashMap<>();
    private static final PenService service = new PenService();
    private static boolean started;

    public RobotPenServiceImpl(Context context) {
    }

    @Override
    public void startRobotPenService(Context context, boolean foreground) {
        started = true;
    }

    @Override
    public void bindRobotPenService(Context context, ServiceConnection connection) {
        connection.onServiceConnected(new ComponentName(context, RobotPenServiceImpl.class), service);
    }

    @Override
    public void unBindRobotPenService(Context context, ServiceConnection connection) {
        connection.onServiceDisconnected(new ComponentName(context, RobotPenServiceImpl.class));
    }

    // ---- the pen's side, for tests ----

    public static synchronized void penInReach(String name, String address) {
        inReach.put(address, new RobotDevice(name, address));
    }

    /**
     * A pen in reach whose writing area is width x height in its own units.
     */
    public static synchronized void penInReach(String name, String address, int width, int height) {
        penInReach(name, address);
        areas.put(address, new int[]{width, height});
    }

    /**
     * A pen the service connected before the app binds (paired and connected on its own).
     */
    public static synchronized void penConnected(String name, String address, int width, int height) {
        penInReach(name, address, width, height);
        service.connected = inReach.get(address);
    }

    /**
     * The connected pen reports a point (button 17 pressed on the paper, 16 hovering, 0 lifted).
     */
    public static void penWrites(int x, int y, int pressure, byte button) throws RemoteException {
        IRemoteRobotServiceCallback callback = service.callback;
        if (callback != null && service.connected != null) {
            callback.onRemotePenPositionChanged(x, y, pressure, 1, button);
        }
    }

    public static synchronized void reset() {
        inReach.clear();
        areas.clear();
        service.callback = null;
        service.connected = null;
        started = false;
    }

    private static final class PenService extends IRemoteRobotService.a {
        volatile IRemoteRobotServiceCallback callback;
        volatile RobotDevice connected;

        @Override
        public void registCallback(IRemoteRobotServiceCallback callback) throws RemoteException {
            this.callback = callback;
            RobotDevice device = connected;
            int[] area;
            synchronized (RobotPenServiceImpl.class) {
                area = device == null ? null : areas.get(device.a());
            }
            if (area != null) {
                callback.onWidthAndHeight(area[0], area[1]);
            }
        }

        @Override
        public void unRegistCallback(IRemoteRobotServiceCallback callback) {
            if (this.callback == callback) {
                this.callback = null;
            }
        }

        @Override
        public RobotDevice getConnectedDevice() {
            return connected;
        }

        @Override
        public boolean connectDevice(String address) throws RemoteException {
            RobotDevice device;
            int[] area;
            synchronized (RobotPenServiceImpl.class) {
                device = inReach.get(address);
                area = areas.get(address);
            }
            if (device == null) {
                return false;
            }
            connected = device;
            if (callback != null) {
                callback.onRemoteStateChanged(STATE_CONNECTED, address);
                if (area != null) {
                    callback.onWidthAndHeight(area[0], area[1]);
                }
            }
            return true;
        }

        @Override
        public void disconnectDevice() throws RemoteException {
            RobotDevice device = connected;
            connected = null;
            if (device != null && callback != null) {
                callback.onRemoteStateChanged(STATE_DISCONNECTED, device.a());
            }
        }

        @Override
        public void editDeviceName(String name) {
            RobotDevice device = connected;
            if (device != null) {
                device.name = name;
            }
        }
    }
}
