/*
 * Wraps RolePermissionEngine commands for room operate rights. The two enums map an operation and
 * a right type to the engine's byte codes. queryOperateRights builds a PermissionCommand whose
 * onResult forwards the answer to the caller's callback. requestOperate sends the same pair of
 * codes with the local user's ID and no callback. Both go through one instance that is created
 * when the class loads.
 */
package com.drabefen.manager.model;

import com.drabefen.nativeapi.interfaces.RolePermissionEngine;

/**
 * Operate rights of the room (who may broadcast the layout, share an app, media or a whiteboard):
 * asked of the rights engine (RolePermissionEngine), which answers on the main thread.
 */
public class OperateRightModel {

    public enum Operate {
        FREE_RIGHTS(RolePermissionEngine.FREE_RIGHTS),
        /** Asks for the right (the engine's request). */
        QUERY_RIGHTS(RolePermissionEngine.REQ_RIGHTS),
        LOCK_RIGHTS(RolePermissionEngine.LOCK_RIGHTS),
        UNLOCK_RIGHTS(RolePermissionEngine.UNLOCK_RIGHTS),
        TRY_RIGHTS(RolePermissionEngine.TRY_RIGHTS);

        /**
         * The engine's byte code for the operation, passed unchanged into the command or sendCmd.
         */
        private final byte value;

        Operate(byte value) {
            this.value = value;
        }

        public byte getValue() {
            return value;
        }
    }

    public enum RequestType {
        BROADCAST_LAYOUT(RolePermissionEngine.BROADCAST_LAYOUT),
        APP_SHARE(RolePermissionEngine.APP_SHARE),
        MEDIA_SHARE(RolePermissionEngine.MEDIA_SHARE),
        WHITEBOARD_SHARE(RolePermissionEngine.WHITEBOARD_SHARE);

        private final byte value;

        RequestType(byte value) {
            this.value = value;
        }

        public byte getValue() {
            return value;
        }
    }

    /**
     * The engine's answer. The engine answers for the room the local user is in (roomId 0);
     * userId is 0 when the right was given, else the member holding it; result 0 is success.
     */
    public interface OperateRightCallback {
        void onQueryOperateRights(long roomId, long userId, long operateId, long requestType, long result);
    }

    /**
     * Created when the class loads, so getInstance needs no lock or null check.
     */
    private static final OperateRightModel instance = new OperateRightModel();

    public static OperateRightModel getInstance() {
        return instance;
    }

    /**
     * Asks for a right for the local user; the callback gets the answer.
     */
    public void queryOperateRights(Operate operate, RequestType requestType, OperateRightCallback callback) {
        RolePermissionEngine.PermissionCommand command = new RolePermissionEngine.PermissionCommand() {
            @Override
            public void onResult(int result, long userId, long operateId, long reqType, long index) {
                // roomId is always 0 here and the int result is widened to long; operateId and
                // reqType are forwarded as the engine reports them.
                callback.onQueryOperateRights(0, getRespondingUserId(), operateId, reqType, result);
            }
        };
        // Both codes are set before sendCmd, since the command carries them to the engine.
        command.setOperate(operate.getValue());
        command.setRequestType(requestType.getValue());
        RolePermissionEngine.getInstance().sendCmd(command);
    }

    /**
     * Asks for (or gives up) a right for the local user without waiting for the answer.
     */
    public void requestOperate(Operate operate, RequestType requestType) {
        // The local user's ID comes from getLocalUser, which falls back to DEFAULT_USER until the
        // engine reports the local member.
        RolePermissionEngine.getInstance().sendCmd(operate.getValue(), requestType.getValue(),
                MeetingSessionManager.getInstance().getLocalUser().getUserId(), 0);
    }
}
