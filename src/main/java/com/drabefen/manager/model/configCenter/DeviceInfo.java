/*
 * Captures a snapshot of the running Android device as a serializable value. The no-argument
 * constructor takes the identifier and OS name from DeviceUtil and most other fields from
 * android.os.Build, and sets five hardware fields to the fixed text "unknown". equals and hashCode
 * both cover all thirteen String fields, so two snapshots with the same values compare equal and
 * hash alike.
 */
package com.drabefen.manager.model.configCenter;

import android.os.Build;

import com.drabefen.fastmeetingcloud.AppHolder;
import com.drabefen.fastmeetingcloud.DeviceUtil;
import com.drabefen.log.Logger;

import java.io.Serializable;

/**
 * 设备信息数据实体类
 */
public class DeviceInfo implements Serializable {
    /**
     * Declared explicitly, so the serialization identity stays 0 whatever fields are added or
     * removed, unless it is edited here.
     */
    public static final long serialVersionUID = 0L;
    /**
     * 本机的芯片型号
     */
    public String cpuModel;
    /**
     * 设备品牌
     */
    public String brand;
    /**
     * 本机的显卡型号
     */
    public String videoCardModel;
    /**
     * 本机的声卡型号
     */
    public String soundCardModel;
    /**
     * 硬件设备的唯一标识
     */
    public String deviceId;
    /**
     * 内存型号
     */
    public String memoryModel;
    /**
     * 摄像头型号
     */
    public String camaraModel;
    /**
     * 设备型号
     */
    public String deviceModel;
    /**
     * 操作系统类型
     */
    public String os;
    /**
     * 设备名称
     */
    public String deviceName;
    /**
     * 设备厂商
     */
    public String manufacturer;
    /**
     * 操作系统版本
     */
    public String osVersion;
    /**
     * GPU型号
     */
    public String gpuModel;

    /**
     * The assignments run in order inside one try block. If getDeviceId or getOsName throws, every
     * field after the failing call stays null, and the exception is only logged. equals and
     * hashCode call methods on each field and expect all of them to be non-null.
     */
    public DeviceInfo() {
        try {
            deviceId = DeviceUtil.getDeviceId(AppHolder.getInstance().getContext());
            brand = Build.BRAND;
            manufacturer = Build.MANUFACTURER;
            deviceModel = Build.MODEL;
            // deviceName reuses Build.MODEL, so it equals deviceModel whenever construction
            // succeeds.
            deviceName = Build.MODEL;
            os = DeviceUtil.getOsName();
            osVersion = Build.VERSION.RELEASE;
            cpuModel = Build.BOARD;
            // These five values are not read from the system, so every successfully built instance
            // carries the same text for them.
            gpuModel = "unknown";
            memoryModel = "unknown";
            soundCardModel = "unknown";
            videoCardModel = "unknown";
            camaraModel = "unknown";
        } catch (Exception e) {
            Logger.error("DeviceInfo", e);
        }

    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeviceInfo)) {
            return false;
        }
        DeviceInfo info = (DeviceInfo) o;
        // Calls String.equals on this object's fields. A null field here throws, while a null
        // field only in info makes the result false.
        return deviceId.equals(info.deviceId) && brand.equals(info.brand)
                && manufacturer.equals(info.manufacturer) && deviceModel.equals(info.deviceModel)
                && deviceName.equals(info.deviceName) && os.equals(info.os)
                && osVersion.equals(info.osVersion) && cpuModel.equals(info.cpuModel)
                && gpuModel.equals(info.gpuModel) && memoryModel.equals(info.memoryModel)
                && soundCardModel.equals(info.soundCardModel)
                && videoCardModel.equals(info.videoCardModel) && camaraModel.equals(info.camaraModel);
    }

    @Override
    public int hashCode() {
        // Sums the thirteen field hashes, and int overflow simply wraps. Using exactly the fields
        // compared in equals keeps equal objects at equal hash codes.
        return deviceId.hashCode() + brand.hashCode() + manufacturer.hashCode()
                + deviceModel.hashCode() + deviceName.hashCode() + os.hashCode()
                + osVersion.hashCode() + cpuModel.hashCode()
                + gpuModel.hashCode() + memoryModel.hashCode()
                + soundCardModel.hashCode() + videoCardModel.hashCode() + camaraModel.hashCode();
    }

    @Override
    public String toString() {
        // Prints every field in single quotes; a null field appears as the text null.
        return "DeviceInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", brand='" + brand + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", os='" + os + '\'' +
                ", cpuModel='" + cpuModel + '\'' +
                ", soundCardModel='" + soundCardModel + '\'' +
                ", videoCardModel='" + videoCardModel + '\'' +
                ", memoryModel='" + memoryModel + '\'' +
                ", camaraModel='" + camaraModel + '\'' +
                ", gpuModel='" + gpuModel + '\'' +
                '}';
    }
}
