/*
 * Holds one chat message: sender and receiver IDs, proxy-user details, raw message and ID bytes, a
 * display time, and an optional operation record used to tell whether the message was recalled.
 */
package com.drabefen.nativeapi.adaptor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChatMsgInfo {
    /**消息发送时间(ms)*/
    public long timeMillis;
    /**消息发送源*/
    public long srcUserId;
    /**代理消息，源代理ID,srcUser = 0,该值才有效;*/
    public ChatProxyUser srcRealUser;
    /**消息接收源，（srcUser=接收源）*/
    public long dstUserId;
    /**代理消息，接收代理ID，dstUser = 0, 该值才有效*/
    public ChatProxyUser dstRealUser;
    /**消息颜色 3X*/
    public long color;
    /**消息内容*/
    public byte[] msg;
    /**逻辑组内聊天唯一统计数字*/
    public long msgNumber;
    /**时间转换为字符串*/
    public String time;
    /**客户端字体信息*/
    public LogFont font;
    /**聊天消息唯一ID*/
    public byte[] msgID;

    /**
     * Null when no operation applies, in which case recallBy returns -1 and recalled returns
     * false.
     */
    public OperateInfo operate;

    /** 是否需要进行校验，默认不需要进行校验。true需要校验，false无需校验*/
    public boolean isNeedCheck;

    /**
     * 操作信息
     */
    public static class OperateInfo {
        /** 操作者ID */
        public long operatorId;
        /** 操作类型 */
        public int operateType;
        /** 操作时间 */
        public long operateTime;
        /**操作是否生效*/
        public boolean isEffective;

        public OperateInfo(long id, int type, long time, boolean isEffective) {
            this.operatorId = id;
            this.operateType = type;
            this.operateTime = time;
            this.isEffective = isEffective;
        }

    }

    /**
     * Both proxy users are created up front, so code that reads srcRealUser or dstRealUser does
     * not start from null.
     */
    public ChatMsgInfo() {
        this.srcRealUser = new ChatProxyUser();
        this.dstRealUser = new ChatProxyUser();
    }

    public String getMsgId() {
        if (this.msgID == null){
            return "";
        }

        // The bytes are decoded with the platform default charset, and a null ID yields an empty
        // string.
        return new String(this.msgID);
    }

    public long recallBy() {
        if (this.operate == null) {
            return -1;
        }

        return operate.operatorId;
    }

    public static final int RECALL = 1;

    /**
     * True only when an operation exists, its type is RECALL (1) and it is marked effective, so a
     * recall record with isEffective false does not count.
     */
    public boolean recalled() {
        return operate != null &&
                operate.operateType == RECALL && operate.isEffective;
    }

    public void setCurrentTime() {
        // Fills time from the device clock rather than from timeMillis, in 24-hour form such as
        // 14:05:09.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        time = df.format(new Date());
    }

    @Override
    public String toString() {
        String srcDisplayName = srcRealUser != null ? srcRealUser.displayName : "";
        String dstDisplayName = dstRealUser != null ? dstRealUser.displayName : "";
        return "ChatMsgInfo{" + "time=" + timeMillis  + "srcUser=" + srcUserId + ", srcName=" + srcDisplayName +
                "dstUser=" + dstUserId + ", detName=" + dstDisplayName + "msg=" + (msg == null ? "" : new String(msg)) +
                ",msgID=" + (msgID == null ? "": new String(msgID)) + '}';
    }
}
