package com.drabefen.nativeapi.standin;

/*
 * Stands in for the native ConfigChannel: a key-value store of the net config (set/get) and of the
 * local config (localSet/localGet), a local value taking effect when its conditions match the
 * client properties the registered GetClientProperty reports. See EngineStandIn.
 */

import com.drabefen.nativeapi.adaptor.GetClientProperty;
import com.drabefen.nativeapi.adaptor.LocalConfig;
import com.drabefen.nativeapi.interfaces.ConfigChannel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ConfigChannel.class, isInAndroidSdk = false)
public class ShadowConfigChannel {

    @Implementation
    protected boolean init() {
        return true;
    }

    @Implementation
    protected int setPropInquiryInterface(GetClientProperty inquiryInterface) {
        synchronized (EngineStandIn.class) {
            EngineStandIn.propertySource = inquiryInterface;
        }
        return EngineStandIn.newHandle();
    }

    @Implementation
    protected void removePropInquiryInterface(int handle) {
        synchronized (EngineStandIn.class) {
            EngineStandIn.propertySource = null;
        }
    }

    /**
     * Clears the net config (set/get) only: the app pushes the local config before it fetches and
     * sets the net config, which it clears first (ConfigChannelModel.clear).
     */
    @Implementation
    protected boolean clear() {
        synchronized (EngineStandIn.class) {
            EngineStandIn.channelValues.clear();
        }
        return true;
    }

    @Implementation
    protected String get(String key) {
        synchronized (EngineStandIn.class) {
            return EngineStandIn.channelValues.get(key);
        }
    }

    @Implementation
    protected boolean set(String key, String value) {
        if (key == null) {
            return false;
        }
        synchronized (EngineStandIn.class) {
            EngineStandIn.channelValues.put(key, value);
        }
        return true;
    }

    @Implementation
    protected String localGet(String key) {
        synchronized (EngineStandIn.class) {
            return EngineStandIn.channelLocalValues.get(key);
        }
    }

    @Implementation
    protected boolean remove(String key) {
        synchronized (EngineStandIn.class) {
            return EngineStandIn.channelValues.remove(key) != null;
        }
    }

    @Implementation
    protected boolean localSet(String key, LocalConfig.Condition[] condition, String value) {
        return EngineStandIn.localSet(key, condition, value);
    }

    @Implementation
    protected int size() {
        synchronized (EngineStandIn.class) {
            return EngineStandIn.channelValues.size();
        }
    }
}
