package com.bravodex.meetingui.listener;

/**
 * Told when the device switches to another usable network.
 */
public interface NetworkStateChangedListener {

    /**
     * receiveVideo says whether video may be received on the new network under the receive-video
     * setting.
     */
    void onNetworkStateChanged(int netType, boolean receiveVideo);
}
