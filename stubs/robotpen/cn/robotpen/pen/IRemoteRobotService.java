package cn.robotpen.pen;

/*
 * Stand-in for the robot pen SDK's (cn.robotpen, not served by Maven Central) pen service
 * interface. The service runs in this process (RobotPenServiceImpl): `a.a(binder)` (the SDK's
 * shrunk Stub.asInterface) hands back the service bound. Only the members the app calls.
 */

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.robotpen.pen.model.RobotDevice;

public interface IRemoteRobotService extends IInterface {

    void registCallback(IRemoteRobotServiceCallback callback) throws RemoteException;

    void unRegistCallback(IRemoteRobotServiceCallback callback) throws RemoteException;

    RobotDevice getConnectedDevice() throws RemoteException;

    boolean connectDevice(String address) throws RemoteException;

    void disconnectDevice() throws RemoteException;

    void editDeviceName(String name) throws RemoteException;

    abstract class a extends Binder implements IRemoteRobotService {

        public static IRemoteRobotService a(IBinder binder) {
            // Casts the binder directly, where an AIDL Stub.asInterface wraps a binder from
            // another process in a proxy.
            return (IRemoteRobotService) binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
