/*
 * Keeps the room's running votes and relays vote events between the meeting engine and the UI. The
 * incoming callbacks onVoteStarted, onVoteClosed and onVoteStopped update the voteInfos list,
 * mirror each vote into ShareItemList, and call the single start listener or every stop listener.
 * Outgoing actions such as closing a vote or sending results go through the MeetingRoomConfState.
 * setRoomConfState must supply it before any of them is used. postVoteChanged hands the vote id to
 * Observable observers on the main thread.
 */
package com.drabefen.manager.model;

import android.os.Handler;
import android.os.Looper;

import com.drabefen.fastmeetingcloud.ActivityChecker;
import com.drabefen.fastmeetingcloud.ShareDataInfo;
import com.drabefen.log.Logger;
import com.drabefen.manager.share.ShareItem;
import com.drabefen.manager.share.ShareItemList;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.VoteInfo;
import com.drabefen.nativeapi.adaptor.VoteItem;
import com.drabefen.nativeapi.adaptor.VoteItemResult;
import com.drabefen.nativeapi.adaptor.VoteOption;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

public class VoteModel extends Observable {

    private static final String TAG = "VoteModel";

    /**
     * Created lazily by getInstance. After releaseInstance, the next getInstance builds a fresh
     * model with no votes, listeners or conf state.
     */
    private static VoteModel instance;

    /**
     * Only one start listener is kept, but stop listeners form a list and all of them are called.
     */
    private VoteStartListener startListener;
    private List<VoteStopListener> stopListeners = new ArrayList<>();
    /**
     * Every access below synchronizes on this list itself.
     */
    private ArrayList<VoteInfo> voteInfos = new ArrayList<>();

    private MeetingRoomConfState roomConfState;

    public interface VoteStartListener {
        void onStartCallBack(ShareDataInfo model);
    }

    public interface VoteStopListener {

        void onCloseCallBack(long voteId);

        void onStopCallBack(long voteId);
    }

    private VoteModel() {

    }

    public static VoteModel getInstance() {
        if (instance == null) {
            synchronized (VoteModel.class) {
                if (instance == null) {
                    instance = new VoteModel();
                }
            }
        }
        return instance;
    }

    private void notifyChanged(long voteInfoId) {
        // Observable.notifyObservers does nothing unless setChanged has been called first.
        setChanged();
        notifyObservers(voteInfoId);
    }

    public static void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    public void postVoteChanged(long voteInfoId) {
        // On the main thread it notifies at once. Otherwise it posts to the main looper, so
        // observers always run on the main thread.
        if (ActivityChecker.isMainThread()) {
            setChanged();
            notifyObservers(voteInfoId);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> notifyChanged(voteInfoId));
        }
    }

    public void closeAllVotes() {

        synchronized (voteInfos) {
            Iterator<VoteInfo> iterator = voteInfos.iterator();
            while (iterator.hasNext()) {
                VoteInfo next = iterator.next();
                // Each vote is closed in the engine as the local user before its stop listeners
                // hear onCloseCallBack. The listeners run while the list lock is held. Unlike
                // onVoteClosed, this does not remove entries from ShareItemList.
                closeVote(MeetingSessionManager.getInstance().getLocalUser().getUserId(), next.getVoteId());

                // 处理停止程序 调用通知界面
                if (!stopListeners.isEmpty()) {
                    for (VoteStopListener stopListener : stopListeners) {
                        stopListener.onCloseCallBack(next.getVoteId());
                    }
                }

                // Removing through the iterator keeps the ongoing loop valid while the list
                // shrinks.
                iterator.remove();
            }
        }
    }

    public void closeVote(long srcUserId, long voteId) {
        // Needs roomConfState to have been set; otherwise this throws NullPointerException.
        roomConfState.closeVote(srcUserId, voteId);
    }

    /**
     * Linear search that returns the first vote with this id, or null when none matches.
     */
    public VoteInfo findVote(long voteId) {
        synchronized (voteInfos) {
            for (VoteInfo voteInfo : voteInfos) {
                if (voteInfo.getVoteId() == voteId) {
                    return voteInfo;
                }
            }
            return null;
        }
    }

    public void onVoteStatusChanged(long srcUserId, VoteInfo voteInfo) {
        // 暂不处理
    }

    public void onVoteClosed(long srcUserId, long voteId) {
        synchronized (voteInfos) {
            // Removes every entry with this id, including duplicates. It then drops the share item
            // and calls the stop listeners even if no entry was found.
            Iterator<VoteInfo> iterator = voteInfos.iterator();
            while (iterator.hasNext()) {
                VoteInfo next = iterator.next();
                if (next.getVoteId() == voteId) {
                    iterator.remove();
                }
            }
        }

        ShareItemList.removeItemById(voteId);

        // 调用停止程序
        if (!stopListeners.isEmpty()) {
            for (VoteStopListener stopListener : stopListeners) {
                stopListener.onCloseCallBack(voteId);
            }
        }
    }

    public void onVoteStarted(long srcUserId, VoteInfo voteInfo) {

        // 问卷调查 Id 为负时
        if (voteInfo.getVoteId() < 0L) {
            // Adding 2^32 reads a negative id as its unsigned 32-bit value. For example, -1
            // becomes 4294967295 and -2147483648 becomes 2147483648.
            voteInfo.setVoteId(voteInfo.getVoteId() + 4294967296L);
        }

        Logger.info(TAG, "srcUserID :" + srcUserId);
        Logger.info(TAG, "VoteInfo Name :" + voteInfo.getVoteName());
        Logger.info(TAG, "VoteInfo Desc :" + voteInfo.getVoteDesc());
        Logger.info(TAG, "VoteInfo userCount :" + voteInfo.getAllUserCount());
        Logger.info(TAG, "VoteInfo createId :" + voteInfo.getCreateUserId());
        Logger.info(TAG, "VoteInfo minute :" + voteInfo.getDurationMinute());
        Logger.info(TAG, "VoteInfo id :" + voteInfo.getVoteId());

        // The logging loop needs getVoteItems() and each getOptions() to be non-null.
        for (VoteItem voteItem : voteInfo.getVoteItems()) {
            Logger.info(TAG, "VoteInfo voteItem type :" + voteItem.getType());
            Logger.info(TAG, "VoteInfo voteItem content :" + voteItem.getContent());

            for (VoteOption voteOption : voteItem.getOptions()) {
                Logger.info(TAG, "VoteInfo voteOption strText :" + voteOption.getStrText());
                Logger.info(TAG, "VoteInfo voteOption localSel :" + voteOption.isLocalSel());
                Logger.info(TAG, "VoteInfo voteOption votedCount :" + voteOption.getVotedCount());
            }
        }

        synchronized (voteInfos) {
            // The start time is stamped at arrival. There is no duplicate check, so a vote started
            // twice is stored twice.
            voteInfo.setStartTime(System.currentTimeMillis());
            voteInfos.add(voteInfo);
        }

        // 开始程序的信息
        ShareDataInfo startInfo = new ShareDataInfo();
        startInfo.setId(voteInfo.getVoteId());
        startInfo.setVoteInfo(voteInfo);
        startInfo.setSourceUserId(srcUserId);
        startInfo.setName(voteInfo.getVoteName());
        startInfo.setDataType(RoomWndState.DataType.DATA_TYPE_VOTE);

        // The vote is one of the room's shared items, whose data is its creator's.
        ShareItemList.addItem(new ShareItem(voteInfo.getVoteId(), voteInfo.getCreateUserId(),
                RoomWndState.DataType.DATA_TYPE_VOTE, voteInfo.getVoteName()));

        // Without a start listener, the vote is still recorded and shared; only the UI callback is
        // skipped.
        if (startListener != null) {
            startListener.onStartCallBack(startInfo);
        }
    }

    public void onVoteStopped(long srcUserId, long voteId) {
        // Only notifies listeners. The vote stays in voteInfos and in the share list until it is
        // closed.
        if (!stopListeners.isEmpty()) {
            for (VoteStopListener stopListener : stopListeners) {
                stopListener.onStopCallBack(voteId);
            }
        }
    }

    public void sendVoteResult(long srcUserId, long destId, long voteId, boolean isValid, VoteItemResult[] voteItemResults) {
        roomConfState.voteResult(srcUserId, destId, voteId, isValid, voteItemResults);
    }

    public void setRoomConfState(MeetingRoomConfState roomConfState) {
        this.roomConfState = roomConfState;
    }

    public void stopVoteShare(long voteId) {
        // Only selects the vote's share item; the stored vote list is unchanged.
        ShareItemList.selectItem(voteId);
    }

    public void setVoteStartListener(VoteStartListener startListener) {
        this.startListener = startListener;
    }

    /**
     * Drops the start listener if it is still this one.
     */
    public void removeVoteStartListener(VoteStartListener startListener) {
        // The identity check keeps an old caller from clearing a listener that a newer caller has
        // since set.
        if (this.startListener == startListener) {
            this.startListener = null;
        }
    }

    public void addVoteStopListener(VoteStopListener stopListener) {
        // Duplicates are allowed, so a listener added twice is called twice.
        // removeVoteStopListener drops only one occurrence.
        stopListeners.add(stopListener);
    }

    public void removeVoteStopListener(VoteStopListener stopListener) {
        stopListeners.remove(stopListener);
    }

    public void submitVote(long childId, long srcUserId, long voteId, boolean isValid, VoteItemResult[] voteItemResults) {
        findVote(voteId);
        // Passes childId in the first position, where sendVoteResult passes its srcUserId.
        roomConfState.voteResult(childId, srcUserId, voteId, isValid, voteItemResults);
    }

    public void updateVote(VoteInfo voteInfo) {
        synchronized (voteInfos) {
            for (VoteInfo info : voteInfos) {
                // The first entry with a matching id is replaced, which moves it to the end of the
                // list. The break is needed because the list changed during the for-each. Without
                // a match, nothing is added.
                if (info.getVoteId() == voteInfo.getVoteId()) {
                    voteInfos.remove(info);
                    voteInfos.add(voteInfo);
                    break;
                }
            }
        }
    }
}
