/*
 * Routes permission queries between callers and the native permission engine. hasPermissions and
 * the native checks answer at once. Asynchronous operations go through sendCmd, which queues a
 * PermissionCommand and writes it to the processor given by setProcessor. The reply enters through
 * onResult, which matches it to the earliest queued command of the same kind, stores the outcome
 * and posts that command's hook to the main thread. The processor and queue are guarded by the
 * instance lock, and release clears both and drops any posted results not yet run.
 */
package com.drabefen.nativeapi.interfaces;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class RolePermissionEngine {

    /**
     * 权限失败，没有操作权限
     */
    public static final int PERMISSION_DENIED = 0x1007;
    /**
     * 权限失败, 共享数量受限
     */
    public static final int SHARE_LIMIT = 0x2126;
    /**
     * 权限被占用
     */
    public static final int PERMISSION_OCCUPIED = 0x211E;
    /**
     * 0x1008参数错误
     */
    public static final int PARAM_ERROR = 0x1008;

    private static final String TAG = "RolePermissionEngine";
    /**
     * The two groups of codes share small values (REQ_RIGHTS and BROADCAST_LAYOUT are both 1), so
     * a code has meaning only with the field it goes in; onResult tests the request type against
     * APP_SHARE from the second group.
     */
    public static final byte FREE_RIGHTS = 0;    //自由
    public static final byte REQ_RIGHTS = 1;    //请求权限
    public static final byte LOCK_RIGHTS = 2;   //锁定
    public static final byte UNLOCK_RIGHTS = 3; //解锁


    public static final byte TRY_RIGHTS = 4;
    public static final byte MANUAL_ROLL_CALL = 3;                //手动点名权限
    public static final byte BROADCAST_VIDEO_POLLING = 2;        //视频自动轮询播发权限
    public static final byte BROADCAST_LAYOUT = 1;        //视频播发权限
    public static final byte APP_SHARE = 4;        //应用共享权限
    public static final byte MEDIA_SHARE = 5;            //媒体文件共享权限
    public static final byte WHITEBOARD_SHARE = 6;            //白板共享权限

    /**
     * Volatile so the double-checked locking in getInstance and release never sees a partly built
     * instance.
     */
    private static volatile RolePermissionEngine instance;

    /**
     * Null until setProcessor and again after release; while it is null both sendCmd overloads
     * return without sending, and a dropped PermissionCommand never gets a result.
     */
    private MeetingRoomConfState processor;

    /**
     * Commands awaiting a reply, in sending order; onResult takes the first with a matching
     * operate and request type, so two outstanding commands of the same kind are matched to
     * replies in the order they were sent.
     */
    private ArrayList<PermissionCommand> pendingCommands = new ArrayList<>();

    /**
     * Main-looper handler, so each command's hook runs on the UI thread; clearState removes
     * results posted but not yet run.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private RolePermissionEngine() {

    }

    private synchronized void clearState() {
        handler.removeCallbacksAndMessages(null);
        processor = null;
        pendingCommands.clear();
    }

    /**
     * With isOr true it starts at true and ANDs, returning true only when every byte is 1; with
     * false it starts at false and ORs, returning true when any byte is 1. Example: results {1, 0}
     * give false for true and true for false; an empty array returns isOr itself.
     */
    private boolean matchesAll(byte[] results, boolean isOr) {
        boolean rst = isOr;
        for (byte result : results) {
            if (isOr) {
                rst = rst && 1 == result;
            } else {
                rst = rst || 1 == result;
            }
        }
        return rst;
    }

    /**
     * The type Permission command.
     */
    public static class PermissionCommand {

        /**
         * operate, requestType, userId and rightIndex are the query set by the caller;
         * respondingUserId and result are filled in by the engine's onResult before the hook runs.
         */
        private byte operate;
        private byte requestType;
        private long userId;
        private long rightIndex; //权限类型下的权限索引，默认为0

        private long respondingUserId;
        private int result;

        private void fireResult() {
            onResult(result, userId, operate, requestType, rightIndex);
        }

        /**
         * Empty hook for subclasses to override; it receives result, 0 on success or an error code
         * such as PERMISSION_DENIED, together with the query fields.
         */
        public void onResult(int result, long userId, long operate, long reqType, long index) {

        }

        public byte getOperate() {
            return operate;
        }

        public void setOperate(byte operate) {
            this.operate = operate;
        }

        public byte getRequestType() {
            return requestType;
        }

        public void setRequestType(byte requestType) {
            this.requestType = requestType;
        }

        public long getRespondingUserId() {
            return respondingUserId;
        }

        public void setRespondingUserId(long respondingUserId) {
            this.respondingUserId = respondingUserId;
        }

        public long getRightIndex() {
            return rightIndex;
        }

        public void setRightIndex(long rightIndex) {
            this.rightIndex = rightIndex;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        /**
         * Goes through getInstance, so after release it builds a fresh engine and posts to that
         * engine's handler.
         */
        private void postResult() {
            RolePermissionEngine.getInstance().handler.post(this::fireResult);
        }
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static RolePermissionEngine getInstance() {
        // The unsynchronized test skips the lock once the instance exists; the second test stops
        // two threads that both saw null from building two engines.
        if (instance == null) {
            synchronized (RolePermissionEngine.class) {
                if (instance == null) {
                    instance = new RolePermissionEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Release.
     */
    public static void release() {
        // The next getInstance builds a new engine with no processor, which must be set again
        // before sendCmd sends anything.
        if (instance != null) {
            synchronized (RolePermissionEngine.class) {
                if (instance != null) {
                    instance.clearState();
                    instance = null;
                }
            }
        }
    }


    /**
     * Check permissions boolean.
     *
     * @param userId      the user id
     * @param permissions the permissions
     * @return : Boolean 是否满足所有权限
     */
    public boolean hasPermissions(long userId, RolePermission... permissions) {

        return hasPermissions(userId, true, permissions);
    }

    /**
     * Check permissions boolean.
     *
     * @param userId      the user id
     * @param isOr        the is or
     * @param permissions the permissions
     * @return : boolean
     */
    public boolean hasPermissions(long userId, boolean isOr, RolePermission... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("permissions can not be empty");
        }
        // Several permissions go to the native batch check, which fills one result byte per
        // ordinal; only those bytes decide the answer, not the batch call's return value.
        if (permissions.length > 1) {
            int[] ps = new int[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                ps[i] = permissions[i].ordinal();
            }
            byte[] results = new byte[permissions.length];
            checkUserPermissions(results, ps, userId);
            return matchesAll(results, isOr);
        }
        // A single permission uses the native single check, so isOr has no effect here.
        return checkUserPermission(permissions[0].ordinal(), userId);
    }

    /**
     * Gets role permission string.
     *
     * @param permission the permission
     * @return : String
     */
    public native String getRolePermissionString(int permission);

    /**
     * Check permission boolean.
     *
     * @param permission the permission
     * @param userId     the user id
     * @return the boolean
     */
    public native boolean checkUserPermission(int permission, long userId);

    /**
     * Check permission boolean.
     *
     * @param permission the permission
     * @param roleName   the role name
     * @return the boolean
     */
    public native boolean checkRolePermission(int permission, String roleName);

    /**
     * Check permissions boolean.
     *
     * @param results     the results
     * @param permissions the permissions
     * @param userId      the user id
     * @return the boolean
     */
    public native boolean checkUserPermissions(byte[] results, int[] permissions, long userId);

    /**
     * Check permissions boolean.
     *
     * @param results     the results
     * @param permissions the permissions
     * @param roleName    the role name
     * @return the boolean
     */
    public native boolean checkRolePermissions(byte[] results, int[] permissions, String roleName);

    public native String[] getSystemRoleSet();

    public native String[] getMeetingRoleSet();

    public native boolean isRolePermissionEngineCompleted();

    public native boolean checkUserPermissionsByUser(byte[] results, int[] permissions, RoomUserInfo user);


    /**
     * 检查指定用户的权限
     *
     * @param permission:指定权限
     * @param user:指定用户
     * @return: 是否有该权限
     */
    public native boolean checkUserPermissionByUser(int permission, RoomUserInfo user);

    /**
     * 事件回调
     *
     * @param result     ：操作结果
     * @param userId     ：被操作人的userID
     * @param operate    ： 请求类型
     * @param reqType    : 操作类型
     * @param rightIndex : 按权限操作时的索引，默认是0
     */
    public synchronized void onResult(long result, long userId, long operate, long reqType, long rightIndex) {
        Log.d(TAG, "onResult,userId : " + userId + ", operate : " + operate + ", right : " + reqType + ", index : " + rightIndex + ", result : " + result);
        if (pendingCommands.size() > 0) {
            PermissionCommand pc = null;
            for (Iterator<PermissionCommand> iterator = pendingCommands.iterator(); iterator.hasNext(); ) {
                PermissionCommand c = iterator.next();
                // Matching ignores userId; the reply's rightIndex is copied onto the command.
                if (c.operate == operate && c.requestType == reqType) {
                    pc = c;
                    // 如果查的是自己的权限，当没有权限时，server返回的userId不为0。 只要server返回为0，就是成功
                    // 如果查的是其他用户的权限，则没有这个问题
                    c.setRightIndex(rightIndex);
                    // For APP_SHARE a zero result counts as success only if the returned userId is
                    // also 0, so result 0 with userId 42 becomes PERMISSION_OCCUPIED (0x211E); a
                    // non-zero result passes through unchanged.
                    if (reqType == APP_SHARE) {
                        if (result == 0) {
                            c.result = userId == 0 ? 0 : PERMISSION_OCCUPIED;
                        } else {
                            c.result = (int) result;
                        }
                    } else {
                        c.result = (int) result;
                    }
                    c.setRespondingUserId(userId);
                    iterator.remove();
                    break;
                }
            }
            if (pc != null) {
                // Posted rather than called, so the hook runs on the main thread and outside this
                // lock.
                pc.postResult();
            }
        }
    }

    /**
     * A userId of 0 is replaced with the local user's id before queuing, so the stored command and
     * the request name the same user.
     */
    public synchronized void sendCmd(PermissionCommand cmd) {
        if (processor == null) {
            return;
        }
        if (cmd == null) {
            return;
        }
        Log.d(TAG, "sendCmd, userId : " + cmd.userId + ", operate : " + cmd.operate + ", right : " + cmd.requestType + ", index : " + cmd.rightIndex);
        if (cmd.userId == 0) {
            // 如果是本地用户
            cmd.userId = UserManager.getInstance().getLocalUserID();
        }
        // 将cmd缓存起来，等待回调的时候使用
        pendingCommands.add(cmd);

        // The command is queued before the write, so a reply that reaches onResult while the write
        // is still under way already finds it.
        processor.writeQueryOperateRight(cmd.operate, cmd.requestType, cmd.userId, cmd.rightIndex);
    }

    public synchronized void setProcessor(MeetingRoomConfState processor) {
        this.processor = processor;
    }

    /**
     * Sends without queuing a command or substituting the local user for 0, so no
     * PermissionCommand hook is tied to its reply.
     */
    public synchronized void sendCmd(byte operate, byte requestType, long userId, long rightIndex) {
        if (processor == null) {
            return;
        }
        processor.writeQueryOperateRight(operate, requestType, userId, rightIndex);
    }

}
