package com.drabefen.nativeapi.standin;

/*
 * Stands in for the engine's rights engine (RolePermissionEngine's natives): a user holds a right
 * when its role was granted it (MeetingRoomStandIn: by the server, or by the app through
 * MeetingRoomConfState.setRolePermission). User id 0 is the local user.
 */

import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.interfaces.RolePermissionEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = RolePermissionEngine.class, isInAndroidSdk = false)
public class ShadowRolePermissionEngine {

    @Implementation
    protected boolean checkUserPermission(int permission, long userId) {
        return MeetingRoomStandIn.hasRights(userId, RolePermission.values()[permission]);
    }

    @Implementation
    protected boolean checkUserPermissions(byte[] results, int[] permissions, long userId) {
        boolean all = true;
        for (int i = 0; i < permissions.length; i++) {
            boolean has = MeetingRoomStandIn.hasRights(userId, RolePermission.values()[permissions[i]]);
            results[i] = (byte) (has ? 1 : 0);
            all &= has;
        }
        return all;
    }

    @Implementation
    protected boolean isRolePermissionEngineCompleted() {
        return EngineStandIn.isInRoom();
    }
}
