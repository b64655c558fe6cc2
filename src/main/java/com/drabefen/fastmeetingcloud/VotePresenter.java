/*
 * Holds one current vote at a time and drives its view from three inputs: the start listener, the
 * model's count updates, and the stop and close callbacks. The start listener and the stop and
 * close callbacks post their work to the main handler before they touch the fields. The fields
 * voteInfo, voteSourceId and voted are shared by all three inputs and by the view's calls. The
 * constructor calls start, and onStop undoes each registration start made.
 */
package com.drabefen.fastmeetingcloud;

import android.os.Handler;
import android.os.Looper;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.contract.IVoteContract;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.manager.model.VoteModel;
import com.drabefen.nativeapi.adaptor.VoteInfo;
import com.drabefen.nativeapi.adaptor.VoteItem;
import com.drabefen.nativeapi.adaptor.VoteItemResult;
import com.drabefen.nativeapi.adaptor.VoteOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter of the vote: shows the vote the room starts (VoteModel), counts its time down, sends
 * the local user's answers once every question has one (or gives the vote up), shows the room's
 * counts as they come (with the local choices kept), and ends the vote when it is stopped or
 * closed.
 */
public class VotePresenter implements IVoteContract.IVotePresent, VoteModel.VoteStopListener, Observer {

    private static final long SECOND = 1000L;

    private final IVoteContract.IVoteView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance is kept so that removeCallbacks cancels the same object that
     * postDelayed queued; a fresh method reference each time would not match it.
     */
    private final Runnable countDown = this::countDown;
    /**
     * The model may call from another thread, so posting moves each new vote onto the main looper,
     * where the countdown and the view calls also run.
     */
    private final VoteModel.VoteStartListener startListener =
            info -> mainHandler.post(() -> onVoteStarted(info));

    private VoteInfo voteInfo;
    private long voteSourceId;
    /**
     * Set once the local user submits or gives up, or when the room stops the vote; it blocks any
     * later send and keeps the vote disabled in update.
     */
    private boolean voted;

    public VotePresenter(IVoteContract.IVoteView view) {
        this.view = view;
        view.setPresenter(this);
        start();
    }

    @Override
    public void start() {
        VoteModel model = VoteModel.getInstance();
        model.setVoteStartListener(startListener);
        model.addVoteStopListener(this);
        model.addObserver(this);
    }

    /**
     * The vote's view is gone: its countdown ends, and the vote model no longer tells this
     * presenter of votes.
     */
    @Override
    public void onStop() {
        mainHandler.removeCallbacks(countDown);
        VoteModel model = VoteModel.getInstance();
        model.removeVoteStartListener(startListener);
        model.removeVoteStopListener(this);
        model.deleteObserver(this);
    }

    /**
     * The room's counts of a vote (VoteModel.postVoteChanged, on the main thread).
     */
    @Override
    public void update(Observable observable, Object voteId) {
        VoteInfo counted = VoteModel.getInstance().findVote((Long) voteId);
        // Counts for another vote, counts when no vote is shown, and the very object already shown
        // are all ignored.
        if (voteInfo == null || counted == null || counted == voteInfo || voteInfo.getVoteId() != counted.getVoteId()) {
            return;
        }
        // Copies the local choices onto the room's copy by position, so the refreshed view keeps
        // what this user ticked; both loops stop at the shorter list, so differing sizes cannot
        // index out of range.
        for (int i = 0; i < counted.getVoteItems().size() && i < voteInfo.getVoteItems().size(); i++) {
            VoteOption[] mine = voteInfo.getVoteItems().get(i).getOptions();
            VoteOption[] room = counted.getVoteItems().get(i).getOptions();
            for (int j = 0; j < room.length && j < mine.length; j++) {
                room[j].setLocalSel(mine[j].isLocalSel());
            }
        }
        // Keeps the start time this client already has, so the countdown goes on from the same
        // point.
        counted.startTime = voteInfo.startTime;
        voteInfo = counted;
        view.refreshVoteData(counted);
        view.setVoteEnable(!voted);
    }

    private void onVoteStarted(ShareDataInfo info) {
        voteInfo = info.getVoteInfo();
        voteSourceId = info.getSourceUserId();
        voted = false;
        view.refreshVoteData(voteInfo);
        view.showAllView();
        view.setVoteEnable(true);
        mainHandler.removeCallbacks(countDown);
        countDown();
    }

    private void countDown() {
        if (voteInfo == null || voteInfo.getDurationMinute() <= 0) {
            return;
        }
        // Example: a 5-minute vote seen 61.5 s after its start gives 300000 - 61500 = 238500 ms
        // left, so 238 seconds, shown as "03:58".
        long left = voteInfo.startTime + voteInfo.getDurationMinute() * 60 * SECOND - System.currentTimeMillis();
        if (left <= 0) {
            view.refreshTime("00:00");
            view.setVoteEnable(false);
            return;
        }
        long seconds = left / SECOND;
        view.refreshTime(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        // Reschedules itself each second until time runs out, or until a send, stop, close or
        // onStop removes it.
        mainHandler.postDelayed(countDown, SECOND);
    }

    @Override
    public void onViewHidden(boolean hidden) {
        if (!hidden && voteInfo != null && voted) {
            view.showOverButtonView();
        }
    }

    @Override
    public void updateVoteInfo(VoteInfo voteInfo) {
        VoteModel.getInstance().updateVote(voteInfo);
    }

    @Override
    public void onBack() {
        // The vote stays open; the meeting screen goes back to the fragment shown before it.
        EventBus.getDefault().post(new BaseDto(201));
    }

    @Override
    public void onClick() {
        // A tap on the vote changes nothing in it.
    }

    @Override
    public void giveUpVote() {
        if (voteInfo == null || voted) {
            return;
        }
        // Giving up sends an invalid result with no answers.
        send(false, new VoteItemResult[0]);
    }

    @Override
    public void checkVote(VoteInfo info) {
        if (info == null || voted) {
            return;
        }
        // Every question needs at least one choice; at the first question with none, the tip is
        // shown and nothing is sent. Example: options 0 and 2 ticked give selected {0, 2} for that
        // question.
        List<VoteItemResult> results = new ArrayList<>();
        for (int i = 0; i < info.getVoteItems().size(); i++) {
            VoteItem item = info.getVoteItems().get(i);
            List<Integer> chosen = new ArrayList<>();
            VoteOption[] options = item.getOptions();
            for (int j = 0; j < options.length; j++) {
                if (options[j].isLocalSel()) {
                    chosen.add(j);
                }
            }
            if (chosen.isEmpty()) {
                view.showSelectTip();
                return;
            }
            int[] selected = new int[chosen.size()];
            for (int j = 0; j < selected.length; j++) {
                selected[j] = chosen.get(j);
            }
            results.add(new VoteItemResult(i, selected));
        }
        send(true, results.toArray(new VoteItemResult[0]));
        view.showOverButtonView();
    }

    private void send(boolean isValid, VoteItemResult[] results) {
        // Set before the submit so that repeated taps return early at their own checks.
        voted = true;
        mainHandler.removeCallbacks(countDown);
        long localId = MeetingSessionManager.getInstance().getLocalUser().getUserId();
        VoteModel.getInstance().submitVote(localId, voteSourceId, voteInfo.getVoteId(), isValid, results);
    }

    // ---- VoteModel ----

    @Override
    public void onCloseCallBack(long voteId) {
        mainHandler.post(() -> {
            // A close for a different vote id is ignored; clearing voteInfo makes later count
            // updates and ticks return at once.
            if (voteInfo != null && voteInfo.getVoteId() == voteId) {
                voteInfo = null;
                mainHandler.removeCallbacks(countDown);
                view.hideAllView();
            }
        });
    }

    @Override
    public void onStopCallBack(long voteId) {
        mainHandler.post(() -> {
            if (voteInfo != null && voteInfo.getVoteId() == voteId) {
                // Marks the vote as answered so no submit can follow once the room has stopped it.
                voted = true;
                mainHandler.removeCallbacks(countDown);
                view.setVoteEnable(false);
                view.showOverButtonView();
            }
        });
    }

}
