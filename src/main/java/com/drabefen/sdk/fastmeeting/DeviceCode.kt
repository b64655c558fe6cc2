/*
 * Holds two numeric device codes, 19001 and 19002, as constants.
 */
package com.drabefen.sdk.fastmeeting

interface DeviceCode {
    companion object {
        const val ACTIVE_FAIL = 19001 // 激活设备
        const val DEVICE_BACK = 19002 // 绑定设备
    }
}
