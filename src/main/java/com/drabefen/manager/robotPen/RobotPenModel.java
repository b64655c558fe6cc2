/*
 * Manages one pen connection through the robotpen library's remote service and fans its events out
 * to registered listeners. bindPenService stores the caller's callback and activity and binds the
 * service. serviceConnection then obtains the remote interface, registers the callback and reads
 * any already connected device. connectDevice and disconnectDevice send requests through that
 * interface. State changes come back through handlePenStateChanged, which updates connectedDevice,
 * starts a queued connection and posts the state to listeners on the main thread. release undoes
 * registration, binding and listener lists on the shared instance.
 */
package com.drabefen.manager.robotPen;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import cn.robotpen.pen.IRemoteRobotService;
import cn.robotpen.pen.RobotPenService;
import cn.robotpen.pen.RobotPenServiceImpl;
import cn.robotpen.pen.model.RobotDevice;

import com.drabefen.fastmeetingcloud.AppHolder;
import com.drabefen.fastmeetingcloud.PermissionHelper;
import com.drabefen.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RobotPenModel {

    private static final String TAG = "RobotPenModel";
    /**
     * Created on the first getInstance call. release clears its contents but never resets this
     * field, so later calls keep getting the same object.
     */
    private static RobotPenModel instance;

    public interface IPenStateChangedListener {
        void onPenStateChanged(int state, String address);
    }
    public interface IPenBatteryChangerListener {
        void onBatteryChange(int battery);
    }
    public interface IPenPositionChangedListener {
        void onPenPositionChanged(int penX, int penY, int pressure, int penState, byte button);
    }
    
    private RobotPenService penService;
    /**
     * Held weakly so the model does not keep the activity alive. unbindPenService and
     * initializePen both need it and do nothing once it has been collected.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Registered with the remote service and also passed to linkToDeath, so it serves as the death
     * recipient of the service binder.
     */
    private RobotPenCallback callback;
    /**
     * Null until onServiceConnected runs, and again after onServiceDisconnected or release.
     * connectDevice takes null here to mean the service must be started first.
     */
    private IRemoteRobotService remoteService;

    /**
     * Set from the remote service on connection and on state 6. Cleared by a state 0 for the same
     * address, or by release.
     */
    private RobotDevice connectedDevice;
    private IPenBatteryChangerListener batteryChangerListener;
    /**
     * Address to connect to once the current device reports disconnection; the empty string means
     * nothing is queued.
     */
    private String pendingAddress = "";

    private ArrayList<IPenStateChangedListener> stateListeners = new ArrayList<>();
    private ArrayList<IPenPositionChangedListener> positionListeners = new ArrayList<>();


    public static RobotPenModel getInstance() {
        if (instance == null) {
            instance = new RobotPenModel();
        }
        return instance;
    }

    /**
     * If RobotPenServiceImpl throws, penService stays null, and bindPenService skips binding until
     * startPenService creates a new one.
     */
    private RobotPenModel() {
        Context context = AppHolder.getInstance().getContext().getApplicationContext();
        try {
            penService = new RobotPenServiceImpl(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.info(TAG, ">>>>>>>>>>>>>>>>>>>>>>> onServiceConnected");
            // The following calls run in order inside one try. A failure in registCallback also
            // skips reading the connected device and linking the death recipient.
            remoteService = IRemoteRobotService.a.a(service);
            try {
                remoteService.registCallback(callback);
                connectedDevice = remoteService.getConnectedDevice();
                service.linkToDeath(callback, 0);
            } catch (RemoteException e) {
                if (e.getMessage() != null) {
                    Logger.error(TAG, e.getMessage());
                } else {
                    Logger.error(TAG, "Romote connected fail,cannot catch exception message!");
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the interface is dropped; connectedDevice keeps its last value.
            remoteService = null;
            Logger.info(TAG, ">>>>>>>>>>>>>>>>>>>>>>> onServiceDisconnected");
        }
    };

    /**
     * 启动服务
     */
    private void startPenService() {
        Context context = AppHolder.getInstance().getContext().getApplicationContext();
        try {
            // A fresh service object replaces penService before the permission check. It is
            // replaced even when the method then returns without starting the service.
            penService = new RobotPenServiceImpl(context);
            if (PermissionHelper.checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    PermissionHelper.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Log.d("Debug", "启动手写板服务失败::没有权限");
                return;
            }
            Log.d("Debug", "启动手写板服务::startRobotPenService" );
            penService.startRobotPenService(context, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定服务
     */
    public void bindPenService(Activity activity, RobotPenCallback callback) {
        // callback and activityRef are stored before the permission check. If binding is skipped
        // now, initializePen can retry later with the same values.
        this.callback = callback;
        activityRef = new WeakReference<>(activity);

        if (PermissionHelper.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                PermissionHelper.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==PackageManager.PERMISSION_GRANTED) {
            if (penService != null) {
                penService.bindRobotPenService(activity, serviceConnection);
            }
        }
    }


    /**
     * 解绑
     */
    private void unbindPenService() {
        try {
            if (activityRef != null && activityRef.get() != null && penService != null) {
                penService.unBindRobotPenService(activityRef.get(), serviceConnection);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 连接设备
     */
    public boolean connectDevice(String address) {
        try {
            if (remoteService == null) {
                startPenService();
                return false;
            }
            if (connectedDevice != null) {
                remoteService.disconnectDevice();
                pendingAddress = address;
            } else {
                Log.d("Debug", "连接手写板：" + remoteService.connectDevice(address));
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
            }
        } catch (RemoteException e) {
            Logger.error(TAG, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 断开设备连接
     */
    public void disconnectDevice() {
        // Nothing is sent when no device is known.
        if (connectedDevice == null) {
            return;
        }
        try {
            remoteService.disconnectDevice();
        } catch (RemoteException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * 重命名
     */
    public void renameDevice(String name) {
        try {
            // The rename request is sent only while a device is held.
            if (connectedDevice != null) {
                remoteService.editDeviceName(name);
            }
        } catch (RemoteException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * 获取连接设备
     */
    public RobotDevice getConnectedDevice() {
        return this.connectedDevice;
    }

    /**
     * 电池更换回调
     */
    public void notifyBatteryChange(int battery) {
        // Only one battery listener is kept; setting a new one replaces the old.
        if (batteryChangerListener != null) {
            batteryChangerListener.onBatteryChange(battery);
        }
    }

    /**
     * 笔位置通知
     */
    public void notifyPenPosition(int penX, int penY, int pressure, int penState, byte button) {
        // One event is obtained and posted for each position listener.
        for (IPenPositionChangedListener l : positionListeners) {
            PenPositionEvent.obtain(penX, penY, pressure, penState, button, l).post();
        }
    }

    /**
     * 添加更换电池监听
     */
    public void setBatteryChangerListener(IPenBatteryChangerListener batteryChangerListener) {
        this.batteryChangerListener = batteryChangerListener;
    }

    public void addPenStateListener(IPenStateChangedListener listener) {
        // contains uses equals, so a listener is never added twice, and one remove call fully
        // unregisters it.
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removePenStateListener(IPenStateChangedListener listener) {
        stateListeners.remove(listener);
    }

    public void addPenPositionListener(IPenPositionChangedListener listener) {
        if (!positionListeners.contains(listener)) {
            positionListeners.add(listener);
        }
    }

    public void removePenPositionListener(IPenPositionChangedListener listener) {
        positionListeners.remove(listener);
    }

    /**
     * 释放资源
     */
    static void release() {
        if (instance == null) {
            return;
        }
        if (instance.remoteService != null) {
            try {
                if (instance.connectedDevice != null) {
                    instance.connectedDevice = null;
                    instance.remoteService.disconnectDevice();
                }
                instance.remoteService.unRegistCallback(instance.callback);
            } catch (RemoteException e) {
                Logger.error(TAG, e.getMessage());
            }
            try {
                instance.remoteService.asBinder().unlinkToDeath(instance.callback, 0);
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage());
            }
            instance.remoteService = null;
        }
        instance.unbindPenService();
        instance.stateListeners.clear();
        instance.positionListeners.clear();
    }

    // 监听状态改变事件
    public void handlePenStateChanged(int state, String address) {
        switch (state) {
            // 设备断开
            case 0:
                try {
                    // The device is forgotten only when the disconnected address is the one
                    // currently held.
                    if (connectedDevice != null && connectedDevice.a().equals(address)) {
                        connectedDevice = null;
                    }
                    // With Bluetooth off, a disconnect request is sent instead of reconnecting.
                    // Otherwise a queued address that differs from the one just disconnected is
                    // connected now.
                    if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                        remoteService.disconnectDevice();
                    } else {
                        if (!pendingAddress.isEmpty() && !address.equals(pendingAddress)) {
                            connectDevice(pendingAddress);
                        }
                    }
                } catch (RemoteException e) {
                    Logger.error(TAG, e.getMessage());
                }
                break;
            // 设备已连接
            case 6:
                try {
                    // The queued address is cleared on connection, and the device is read back
                    // from the remote service.
                    pendingAddress = "";
                    connectedDevice = remoteService.getConnectedDevice();
                } catch (RemoteException e) {
                    Logger.error(TAG, e.getMessage());
                }
                break;
        }

        // Listeners are notified only after the model's own state is updated. Each gets its own
        // post to the main looper, so they run later on the UI thread, in list order.
        Handler handler = new Handler(Looper.getMainLooper());
        for (IPenStateChangedListener l : stateListeners) {
            handler.post(() -> notifyPenStateChanged(l, state, address));
        }
    }

    private static void notifyPenStateChanged(IPenStateChangedListener listener, int state, String address) {
        listener.onPenStateChanged(state, address);
    }

    public void initializePen() {
        // Acts only when the remote does not exist yet and bindPenService has already set
        // activityRef.
        if (remoteService == null && activityRef != null) {
            startPenService();
            // Restarts the service, then binds again with the stored callback; nothing is rebound
            // if the activity has been collected.
            Activity activity = activityRef.get();
            if (activity != null) {
                bindPenService(activity, callback);
            }
        }
    }

}
