/*
 * Integer codes for device commands, numbered 0 through 6. They are held as constants on an
 * annotation that is kept in class files and may be placed only on parameters.
 */
package com.drabefen.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * CLASS retention keeps the annotation in the bytecode but hides it from reflection at run time.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER})
public @interface FsDeviceCommand {
    int DC_UNKNOWN = 0;            //未知消息，用于防错处理
    int DC_UPGRADE_APP = 1;        //更新客户端程序，为配置升级地址一起返回
    int DC_UPGRADE_OS = 2;            //更新本地系统，无需处理
    int DC_UPLOAD_LOG = 3;        //设备上传日志压缩包，然后删除本地压缩包
    int DC_SHUTDOWN = 4;        //关机，调用系统指令
    int DC_REBOOT = 5;        //重启，调用系统指令
    int DC_EDIT_USERINFO = 6;    //客户端修改个人信息，一起返回用户信息
}
