/*
 * Wraps the native terminal online server as a lazily created singleton that registers itself as
 * the server's notify callback. connect fills in the server address and port from an XML asset
 * when no address is held yet, stores them in the shared data container and starts the connection.
 * Server callbacks update the connected flag and push device state after a successful connect.
 * They also pass bind query results to a listener on the main thread. A closed session clears the
 * flag and calls disconnect.
 */
package com.drabefen.manager.meeting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.drabefen.nativeapi.adaptor.TerminalConnectInfo;
import com.drabefen.nativeapi.adaptor.TerminalDeviceInfo;
import com.drabefen.nativeapi.interfaces.TerminalOnlineDataContainer;
import com.drabefen.nativeapi.interfaces.TerminalOnlineServer;
import com.drabefen.nativeapi.interfaces.TerminalOnlineServerNotify;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HstTerminalManager implements TerminalOnlineServerNotify {

    private static final String TAG = "PCConnectA2";

    /**
     * Set true only when onConnectToTerminalServer reports result 0, and false only by
     * onSessionClosed; connect and disconnect leave it alone.
     */
    private boolean connected = false;
    /**
     * Filled by loadConfig from the terminalServer element; while it is null or empty, every
     * connect reloads the config.
     */
    private String serverAddress;
    /**
     * Stays 0 if the config has no terminalPort element.
     */
    private int serverPort;

    private TerminalOnlineServer onlineServer = null;
    private TerminalOnlineDataContainer dataContainer = null;

    public static HstTerminalManager instance;

    private TerminalBindListener bindListener;

    /**
     * The data container is given an empty connect info before this object registers with the
     * server, so it already exists when any callback arrives.
     */
    private HstTerminalManager() {
        dataContainer = TerminalOnlineDataContainer.getInstance();
        dataContainer.init(new TerminalConnectInfo());

        onlineServer = TerminalOnlineServer.getInstance();
        onlineServer.initServer(this);
    }

    /**
     * Creates the instance on the first call; the public static field is null until then.
     */
    public static HstTerminalManager getInstance() {
        if (instance == null) {
            instance = new HstTerminalManager();
        }
        return instance;
    }

    /**
     * A new Handler on the main looper is made per call, and the runnable is always posted, so it
     * runs later even when the caller is already on the main thread.
     */
    private void runOnMainThread(Runnable runnable) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    /**
     * Walks the pull-parser events and reads element text with nextText for the two known start
     * tags, e.g. <terminalPort>8080</terminalPort> sets serverPort to 8080. Parser and IO errors
     * are printed and keep whatever was read before them; a non-numeric port throws
     * NumberFormatException, which is not caught here.
     */
    private void loadConfig(Context context, String path) {
        java.io.InputStream fileStream = null;
        try {
            // 读取配置信息
            XmlPullParserFactory factory = XmlPullParserFactory
                    .newInstance();
            XmlPullParser parser = factory.newPullParser();
            fileStream = context.getAssets().open(path);
            parser.setInput(fileStream, "utf-8");

            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (name.equals("terminalServer")) {
                        serverAddress = parser.nextText();
                    } else if (name.equals("terminalPort")) {
                        serverPort = Integer.parseInt(parser.nextText());
                    }
                }
                type = parser.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void queryBind(boolean enable, String hostName) {
        onlineServer.operateQueryBind(enable, hostName);
    }

    public void updateTerminalState(String modelName, long totalSize, long freeSize) {
        onlineServer.updateTerminalState(modelName, totalSize, freeSize);
    }

    /**
     * The config is read only while no address is held, so later calls reuse the cached address
     * and port even if a different path is passed.
     */
    public void connect(Context context, String path) {
        if (TextUtils.isEmpty(serverAddress)) {
            loadConfig(context, path);
        }

        // A fresh connect info replaces the container's current one on every call.
        TerminalConnectInfo infor = new TerminalConnectInfo();
        infor.address = serverAddress;
        infor.port = serverPort;
        dataContainer.setTerminalConnectInfo(infor);

        onlineServer.connectToTerminalServer();
    }

    public void disconnect() {
        onlineServer.disConnectToTerminalServer();
    }

    /**
     * Never returns null; the empty fallback is not stored back into the container.
     */
    public TerminalDeviceInfo getDeviceInfo() {
        TerminalDeviceInfo deviceInfo = dataContainer.getTerminalDeviceInfo();
        if (deviceInfo == null) {
            deviceInfo = new TerminalDeviceInfo();
        }
        return deviceInfo;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setBindListener(TerminalBindListener bindListener) {
        this.bindListener = bindListener;
    }

    public void setDeviceInfo(TerminalDeviceInfo deviceInfo) {
        dataContainer.setTerminalDeviceInfo(deviceInfo);
    }

    @Override
    public void onConnectToTerminalServer(int i) {
        Log.i(TAG, "OnConnectToTerminalServer : " + i);
        // Only result 0 counts as success; any other code is just logged.
        if (i == 0) {
            connected = true;

            // With no device info set, the model and memory sent are the defaults of a fresh
            // TerminalDeviceInfo.
            TerminalDeviceInfo deviceInfo = getDeviceInfo();
            updateTerminalState(deviceInfo.deviceModel, deviceInfo.totalMemory, deviceInfo.freeMemory);
        }
    }

    @Override
    public void onQueryBind(String key, String value) {
        Log.i(TAG, "OnQueryBind");
        // The listener is checked here to skip posting when none is set, and again inside the
        // runnable because setBindListener may change or clear it before the post runs.
        if (bindListener != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TerminalBindListener listener = bindListener;
                    if (listener != null) {
                        listener.onTerminalBindListener(key, value);
                    }
                }
            });
        }
    }

    @Override
    public void onSessionClosed() {
        Log.i(TAG, "OnSessionClosed");
        // The flag is cleared first so isConnected already reports false during and after
        // disconnect.
        connected = false;
        disconnect();
    }

    /**
     * Only logged; connected is left unchanged.
     */
    @Override
    public void onSessionCreateFailed() {
        Log.i(TAG, "OnSessionCreateFailed");
    }

    @Override
    public void onUpdateTerminalState(int i) {
        Log.i(TAG, "OnUpdateTerminalState");
    }

    /**
     * Receives the key and value of a bind query result, always on the main thread because
     * onQueryBind posts the call.
     */
    public interface TerminalBindListener {
        public void onTerminalBindListener(String key, String value);
    }
}
