package cn.robotpen.pen.scan;

/*
 * Stand-in for the robot pen SDK's (cn.robotpen, not served by Maven Central) Bluetooth LE scan
 * callback: the platform scan callback (getScanCallback) hands each result on to onResult.
 */

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

public abstract class RobotScanCallback {

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onResult(result.getDevice(), result.getRssi(), result.isConnectable());
        }

        @Override
        public void onScanFailed(int errorCode) {
            onFailed(errorCode);
        }
    };

    public abstract void onResult(BluetoothDevice device, int rssi, boolean connectable);

    public abstract void onFailed(int errorCode);

    public Object getScanCallback() {
        return scanCallback;
    }
}
