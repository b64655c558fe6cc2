package cn.robotpen.pen;

/*
 * Stand-in for the robot pen SDK's (cn.robotpen, a vendor AAR not served by Maven Central)
 * callback interface of its pen service: the events the pen service reports. Only the members the
 * app implements or calls.
 */

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteRobotServiceCallback extends IInterface {

    void checkPenPressureFinish(byte[] data) throws RemoteException;

    void checkPenPressusering() throws RemoteException;

    void onCleanDeviceDataWithType(int type) throws RemoteException;

    void onCloseReportedData(int type) throws RemoteException;

    void onMemorySizeCallBack(int size) throws RemoteException;

    void onOpneReportedData(int type) throws RemoteException;

    void onPageInfo(int startPage, int endPage) throws RemoteException;

    void onPageNumberAndCategory(int pageNumber, int category) throws RemoteException;

    void onPageNumberOnly(long pageNumber) throws RemoteException;

    void onRemoteLargeOffLineNoteSyncFinished(String mac, String path) throws RemoteException;

    void onRemoteOffLineNoteHeadReceived(String headString) throws RemoteException;

    void onRemoteOffLineNoteSyncFinished(String path, byte[] data) throws RemoteException;

    void onRemotePenPointPositionChanged(int type, float x, float y, int pressure, byte state, int extra) throws RemoteException;

    void onRemotePenPositionChanged(int x, int y, int pressure, int type, byte button) throws RemoteException;

    void onRemotePenServiceError(String message) throws RemoteException;

    void onRemoteRobotKeyEvent(int type) throws RemoteException;

    void onRemoteStateChanged(int state, String name) throws RemoteException;

    void onRemoteSyncProgress(String name, int total, int progress) throws RemoteException;

    void onRemoteUpdateBattery(int battery) throws RemoteException;

    void onRemoteUpdateFirmwareFinished() throws RemoteException;

    void onRemoteUpdateFirmwareProgress(int progress, int total, String info) throws RemoteException;

    void onRemoteUpdateModuleFinished() throws RemoteException;

    void onRemoteUpdateModuleProgress(int progress, int total, String info) throws RemoteException;

    void onRequestModuleVersion(byte[] data) throws RemoteException;

    void onSetSyncPassWordWithOldPassWord(int minute) throws RemoteException;

    void onSleeptimeCallBack(int minute) throws RemoteException;

    void onStartSyncNoteWithPassWord(int minute) throws RemoteException;

    void onSupportPenPressureCheck(boolean canPressureCheck) throws RemoteException;

    void onWidthAndHeight(int w, int h) throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, this one neither attaches an interface descriptor nor
     * dispatches transact calls, so only direct calls in the same process reach it.
     */
    abstract class Stub extends Binder implements IRemoteRobotServiceCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
