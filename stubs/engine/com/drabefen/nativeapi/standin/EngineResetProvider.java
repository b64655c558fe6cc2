/*
 * Resets the static state of every *StandIn class and of ShadowRemoteFileConvert; it adds no
 * shadows or packages itself.
 */
package com.drabefen.nativeapi.standin;

/*
 * Clears the engine stand-in's state after every test (Robolectric calls ShadowProvider.reset; it
 * does not call @Resetter for shadows listed in robolectric.properties). Registered in
 * src/test/resources/META-INF/services/org.robolectric.internal.ShadowProvider.
 */

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class EngineResetProvider implements ShadowProvider {

    @Override
    public void reset(ClassTracker classTracker) {
        EngineStandIn.reset();
        MeetingRoomStandIn.reset();
        ShareStandIn.reset();
        ShadowRemoteFileConvert.reset();
        RoomTalkStandIn.reset();
        OnlineStandIn.reset();
        DataShareStandIn.reset();
        RoomServicesStandIn.reset();
        TerminalStandIn.reset();
        WaitingRoomStandIn.reset();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
