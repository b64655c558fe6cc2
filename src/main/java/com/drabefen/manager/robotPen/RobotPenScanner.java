/*
 * Runs a Bluetooth LE scan for pens and keeps the list of found devices shown to a result
 * listener. checkAndRequestPermission makes sure an adapter exists, Bluetooth is on and
 * BLUETOOTH_ADMIN is granted. startScan drops earlier scan results and adds the pen currently
 * connected through RobotPenModel. It then scans with DeviceScanCallback, which appends each new
 * address and pushes the whole list to the listener.
 */
package com.drabefen.manager.robotPen;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.RequiresPermission;
import androidx.core.app.ActivityCompat;

import cn.robotpen.pen.model.RobotDevice;
import cn.robotpen.pen.scan.RobotScanCallback;

import com.drabefen.fastmeetingcloud.PenDeviceInfo;
import com.drabefen.fastmeetingcloud.PermissionHelper;
import com.drabefen.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public class RobotPenScanner {
    /**
     * Also the request code for the enable-Bluetooth activity, so the caller's activity result can
     * be matched against it.
     */
    public static final int REQUEST_ENABLE_BLUETOOTH = 0x6;
    public static final int RESULT_NO_ADAPTER = -1;
    public static final int RESULT_PERMISSION_GRANTED = 1;
    public static final int RESULT_PERMISSION_REQUESTED = 2;
    public static final int RESULT_UNKNOWN = -2;

    private static final String TAG = "RobotPenScanner";

    public interface IScanResultListener {
        void updateRobotDevices(ArrayList<PenDeviceInfo> devices);
    }

    /**
     * Entries are unique by address; scan results are stored with state 0 and the connected pen
     * with state 6.
     */
    private ArrayList<PenDeviceInfo> devices = new ArrayList<>();
    private IScanResultListener resultListener;
    private DeviceScanCallback scanCallback = new DeviceScanCallback();
    /**
     * Null on hardware without Bluetooth, which checkAndRequestPermission reports as
     * RESULT_NO_ADAPTER.
     */
    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    private void refreshDevices() {
        // An Iterator is used so entries can be removed while walking the list without a
        // ConcurrentModificationException.
        Iterator<PenDeviceInfo> iterator = devices.iterator();
        while (iterator.hasNext()) {
            // 移除未连接的设备
            if (iterator.next().getState() == 0) {
                iterator.remove();
            }
        }
        RobotDevice connectedDevice = RobotPenModel.getInstance().getConnectedDevice();
        // Added only when its address is not listed yet. For example, a state 6 entry from an
        // earlier refresh survives the removal above and is not added a second time.
        if (connectedDevice != null && findDeviceByAddress(connectedDevice.a()) == null) {
            PenDeviceInfo savedDevice = new PenDeviceInfo(connectedDevice.q(), connectedDevice.a(), 6);
            devices.add(savedDevice);
        }
        if (resultListener != null) {
            resultListener.updateRobotDevices(devices);
        }
    }

    /**
     * Checks in order and stops at the first unmet step. No adapter returns RESULT_NO_ADAPTER, and
     * disabled Bluetooth asks the user to enable it and returns REQUEST_ENABLE_BLUETOOTH. Last, a
     * missing BLUETOOTH_ADMIN grant is requested with request code 0.
     */
    public int checkAndRequestPermission(Activity activity) {
        if (bluetoothAdapter == null) {
            return RESULT_NO_ADAPTER;
        } else if (!bluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableIntent, REQUEST_ENABLE_BLUETOOTH);
            return REQUEST_ENABLE_BLUETOOTH;
        } else {
            if (PermissionHelper.checkPermission(activity, Manifest.permission.BLUETOOTH_ADMIN)
                    == PackageManager.PERMISSION_GRANTED) {
                return RESULT_PERMISSION_GRANTED;
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.BLUETOOTH_ADMIN},
                        0);
                return RESULT_PERMISSION_REQUESTED;
            }
        }
    }

    public PenDeviceInfo findDeviceByAddress(String address) {
        for (int i = 0; i < devices.size(); i++) {
            // Linear search returning the first entry with an equal address, or null.
            if (devices.get(i).getAddress().equals(address)) {
                return devices.get(i);
            }
        }
        return null;
    }

    public ArrayList<PenDeviceInfo> getDevices() {
        // Returns the live list, so later scans and refreshes change what the caller holds.
        return devices;
    }

    public boolean isBluetoothEnabled() {
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.isEnabled();
        }
        return false;
    }

    public void setResultListener(IScanResultListener listener) {
        resultListener = listener;
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_ADMIN)
    public void startScan() {
        // Stops any running scan first without clearing the list, so refreshDevices can keep the
        // connected entry.
        stopScan(false);

        refreshDevices();

        // getScanCallback returns an Object that is cast to ScanCallback. When it is null,
        // scanning is skipped and only logged.
        Object callback = scanCallback.getScanCallback();
        if (isBluetoothEnabled() && callback != null) {
            bluetoothAdapter.getBluetoothLeScanner().startScan((ScanCallback) callback);
        } else {
            Logger.error(TAG, "startScan fail, isBluetoothEnable: " + isBluetoothEnabled());
        }
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_ADMIN)
    public void stopScan(boolean flag) {
        // Passing true clears every entry, including the connected pen.
        if (flag) {
            devices.clear();
        }
        Object callback = scanCallback.getScanCallback();
        if (isBluetoothEnabled() && callback != null) {
            bluetoothAdapter.getBluetoothLeScanner().stopScan((ScanCallback) callback);
        } else {
            Logger.error(TAG, "stopScan fail, isBluetoothEnable: " + isBluetoothEnabled());
        }
    }

    private class DeviceScanCallback extends RobotScanCallback {
        @Override
        public void onResult(BluetoothDevice device, int rssi, boolean connectable) {
            // 判断设备重复
            for (int i = 0; i < devices.size(); i++) {
                // Addresses already listed are ignored, so the listener is called only when a new
                // device appears.
                if (devices.get(i).getAddress().equals(device.getAddress())) {
                    return;
                }
            }

            // 设备列表根据数据进行更新
            PenDeviceInfo item = new PenDeviceInfo(device.getName(), device.getAddress(), 0);
            devices.add(item);

            if (resultListener != null) {
                resultListener.updateRobotDevices(devices);
            }
        }

        @Override
        public void onFailed(int errorCode) {
        }
    }

}
