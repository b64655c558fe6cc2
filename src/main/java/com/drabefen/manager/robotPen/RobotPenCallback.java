/*
 * Receives callbacks from the remote pen service over Binder, forwards the few that drive drawing
 * and state to RobotPenModel, and logs most of the rest. Constructing with a non-null Activity
 * binds the service through the model singleton and passes this object as the callback. binderDied
 * rebinds with the same stored activity. Position samples, state changes and battery levels go to
 * the model. The device's drawing size goes to PenPoint.setArea. destroy tears down the shared
 * model and the point converter singleton rather than anything owned by this object alone.
 */
package com.drabefen.manager.robotPen;

import android.app.Activity;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import cn.robotpen.pen.IRemoteRobotServiceCallback;

import com.drabefen.fastmeetingcloud.PenPoint;
import com.drabefen.log.Logger;

import java.util.Arrays;

public class RobotPenCallback extends IRemoteRobotServiceCallback.Stub implements IBinder.DeathRecipient {
    /**
     * Tag for Logger entries; onRemoteStateChanged also writes an android.util.Log line under a
     * separate "Debug" tag.
     */
    private static final String TAG = "RobotPenNotify";
    private RobotPenModel model;
    private Activity activity;

    /**
     * A binding failure is caught and logged, so construction still succeeds without a service
     * connection; with a null activity no binding is attempted.
     */
    public RobotPenCallback(Activity activity) {
        this.activity = activity;
        model = RobotPenModel.getInstance();
        if (activity != null) {
            try {
                model.bindPenService(activity, this);
            } catch (Exception e) {
                Logger.error(TAG, "Unable to bind to service cn.robotpen.pen.service");
            }
        }
    }

    /**
     * Both release calls are static and act on process-wide singletons, so they affect every user
     * of the model and the converter, not only this callback.
     */
    public void destroy() {
        RobotPenModel.release();
        RobotPenWbPointConverter.destroy();
        model = null;
    }

    @Override
    public void binderDied() {
        try {
            model.bindPenService(activity, this);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    @Override
    public void checkPenPressureFinish(byte[] data) throws RemoteException {
        Logger.info(TAG, "checkPenPressureFinish, data: " + Arrays.toString(data));
    }

    @Override
    public void checkPenPressusering() throws RemoteException {
        Logger.info(TAG, "checkPenPressusering");
    }

    @Override
    public void onCleanDeviceDataWithType(int type) throws RemoteException {
        Logger.info(TAG, "onCleanDeviceDataWithType, type: " + type);
    }

    @Override
    public void onCloseReportedData(int type) throws RemoteException {
        Logger.info(TAG, "onCloseReportedData, type: " + type);
    }

    /**
     * The reported memory size is discarded.
     */
    @Override
    public void onMemorySizeCallBack(int size) throws RemoteException {

    }

    @Override
    public void onOpneReportedData(int type) throws RemoteException {
        Logger.info(TAG, "onOpneReportedData, type: " + type);
    }

    @Override
    public void onPageInfo(int startPage, int endPage) throws RemoteException {
        Logger.info(TAG, "onPageInfo, currentPage: " + startPage + ", totalPage: " + endPage);
    }

    @Override
    public void onPageNumberAndCategory(int pageNumber, int category) throws RemoteException {
        Logger.info(TAG, "onPageNumberAndCategory, currentPage: " + pageNumber + ", category: " + category);
    }

    @Override
    public void onPageNumberOnly(long pageNumber) throws RemoteException {
        Logger.info(TAG, "onPageNumberOnly, currentPage: " + pageNumber);
    }

    /**
     * Large offline note syncs are ignored here.
     */
    @Override
    public void onRemoteLargeOffLineNoteSyncFinished(String mac, String path) throws RemoteException {
    }

    @Override
    public void onRemoteOffLineNoteHeadReceived(String headString) throws RemoteException {
        Logger.info(TAG, "onRemoteOffLineNoteHeadReceived, json: " + headString);
    }

    @Override
    public void onRemoteOffLineNoteSyncFinished(String path, byte[] data) throws RemoteException {
        Logger.info(TAG, "onRemoteOffLineNoteSyncFinished, json: " + path + ", data: " + Arrays.toString(data));
    }

    /**
     * Float positions are ignored; only the integer variant below reaches the model.
     */
    @Override
    public void onRemotePenPointPositionChanged(int type, float x, float y, int pressure, byte state, int extra) throws RemoteException {

    }

    @Override
    public void onRemotePenPositionChanged(int x, int y, int pressure, int type, byte button) throws RemoteException {
        // Values pass through unchanged, with the parameter named type going into the model's
        // fourth argument.
        model.notifyPenPosition(x, y, pressure, type, button);
    }

    @Override
    public void onRemotePenServiceError(String message) throws RemoteException {
        Logger.info(TAG, "onRemotePenServiceError, msg: " + message);
    }

    @Override
    public void onRemoteRobotKeyEvent(int type) throws RemoteException {
        Logger.info(TAG, "onRemoteRobotKeyEvent, event: " + type);
    }

    /**
     * The state goes to the model through handlePenStateChanged, which connection tracking depends
     * on; logging alone would leave the model unaware of connects and disconnects.
     */
    @Override
    public void onRemoteStateChanged(int state, String name) throws RemoteException {
        Logger.info(TAG, "onRemoteStateChanged, state: " + state + ", address: " + name);
        Log.d("Debug","onRemoteStateChanged, state: " + state + ", address: " + name);
        // Runs after both log lines, so the state is logged even if the model call throws.
        model.handlePenStateChanged(state, name);
    }

    @Override
    public void onRemoteSyncProgress(String name, int total, int progress) throws RemoteException {
        Logger.info(TAG, "onRemoteSyncProgress, key: " + name + ", total: " + total + ", progress: " + progress);
    }

    @Override
    public void onRemoteUpdateBattery(int battery) throws RemoteException {
        // Battery level is forwarded unchanged to the model.
        model.notifyBatteryChange(battery);
    }

    @Override
    public void onRemoteUpdateFirmwareFinished() throws RemoteException {
        Logger.info(TAG, "onRemoteUpdateFirmwareFinished");
    }

    @Override
    public void onRemoteUpdateFirmwareProgress(int progress, int total, String info) throws RemoteException {
        Logger.info(TAG, "UpdateFirmwareProgress, progress: " + progress + ", total: " + total + ", info: " + info);
    }

    @Override
    public void onRemoteUpdateModuleFinished() throws RemoteException {
        Logger.info(TAG, "onRemoteUpdateModuleFinished");
    }

    @Override
    public void onRemoteUpdateModuleProgress(int progress, int total, String info) throws RemoteException {
        Logger.info(TAG, "UpdateModuleProgress, progress: " + progress + ", total: " + total + ", info: " + info);
    }

    @Override
    public void onRequestModuleVersion(byte[] data) throws RemoteException {
        Logger.info(TAG, "onRequestModuleVersion, data: " + Arrays.toString(data));
    }

    @Override
    public void onSetSyncPassWordWithOldPassWord(int minute) throws RemoteException {
        Logger.info(TAG, "onSetSyncPassWordWithOldPassWord, type: " + minute);
    }

    @Override
    public void onSleeptimeCallBack(int minute) throws RemoteException {
        Logger.info(TAG, "onSleeptimeCallBack, minute: " + minute);
    }

    @Override
    public void onStartSyncNoteWithPassWord(int minute) throws RemoteException {
        Logger.info(TAG, "onStartSyncNoteWithPassWord, type: " + minute);
    }

    @Override
    public void onSupportPenPressureCheck(boolean canPressureCheck) throws RemoteException {
        Logger.info(TAG, "onSupportPenPressureCheck, flag: " + canPressureCheck);
    }

    @Override
    public void onWidthAndHeight(int w, int h) throws RemoteException {
        // Passes the size reported by the device to the static PenPoint.setArea, so the value is
        // process-wide rather than held by this callback.
        PenPoint.setArea(w, h);
    }

}
