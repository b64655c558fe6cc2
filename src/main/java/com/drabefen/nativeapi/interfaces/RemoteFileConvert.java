package com.drabefen.nativeapi.interfaces;

/**
 * Process-wide holder of one native converter handle; 0 means none is held.
 */
public class RemoteFileConvert {

    private int handle = 0;
    public static RemoteFileConvert remoteFileConvert = new RemoteFileConvert();

    public static RemoteFileConvert getInstance() {
        return remoteFileConvert;
    }

    /**
     * Releases any earlier handle first, so calling init twice does not leak the first native
     * object.
     */
    public void init(RemoteFileConvertNotify notify) {
        release();
        handle = create(notify);
    }

    public void release() {
        if (handle != 0) {
            destroy(handle);
            handle = 0;
        }
    }


    public native int create(RemoteFileConvertNotify notify);

    public native void destroy(int handle);

    /**
     *
     * @param filePath 文件路径
     * @param localPath 本地路径
     * @param isPPT  文件类型是不是ppt
     * @param url 转码服务器域名
     * @param pwd 是否需要密码
     */
    public native long convert(String filePath, String localPath, boolean isPPT,String url,int pwd);

    /**
     * 取消文档
     *
     * @param id 文档id
     */
    public native void cancel(long id);
}
