/*
 * Mutable bean holding the app type, check mode, device, node id and server for a resource-server
 * request, with a getter and setter for each. equals and hashCode both use all five fields, and
 * null strings count as equal to null. Because every field has a setter, changing one after the
 * object is used as a hash key leaves it stored under its old hash.
 */
package com.drabefen.nativeapi.adaptor;

import java.util.Objects;

/**
 资源服务器数据类
 */
public class ServerParam {
    /**
     * 应用类型
     */
    private int app;
    /**
     * 检查类型位0；服务器将验证noone和key的一致性
     */
    private int check;

    /**
     * 设备类型 没有传空串
     */
    private String device;

    /**
     *  客户端唯一标识 没有传空串
     */
    private String nodeID;
    /**
     * 当前连接的服务器
     */
    private String server;

    public int getApp() {
        return app;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getNodeID() {
        return nodeID;
    }

    public void setNodeID(String nodeID) {
        this.nodeID = nodeID;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is used rather than instanceof, so a subclass instance is never equal to a
        // plain ServerParam.
        if (o == null || getClass() != o.getClass()) return false;
        ServerParam that = (ServerParam) o;
        return app == that.app && check == that.check && Objects.equals(device, that.device)
                && Objects.equals(nodeID, that.nodeID)
                && Objects.equals(server, that.server);
    }

    @Override
    public int hashCode() {
        return Objects.hash(app, check, device, nodeID, server);
    }
}
