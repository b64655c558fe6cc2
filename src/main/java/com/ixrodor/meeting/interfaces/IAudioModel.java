/*
 * Declares the audio operations of a meeting: listener registration, audio parameters and their
 * policy, opening and closing local and remote audio, the apply-and-approve flow, switching audio
 * between users, private talk and muting. Most operations return an int result code, and several
 * take a BaseUser as their target.
 */
package com.ixrodor.meeting.interfaces;

import com.ixrodor.meeting.NotifyCallback;
import com.ixrodor.meeting.entities.BaseUser;
import com.ixrodor.meeting.listeners.AudioModelListener;
import com.drabefen.fastmeetingcloud.AudioParamPolicy;
import com.drabefen.nativeapi.adaptor.AudioParam;

public interface IAudioModel {

    /**
     * Reason code of the same int kind that closeAudio takes and getLastCloseReason returns.
     */
    int REASON_HOWLING = 1;

    void addListener(AudioModelListener listener);

    void removeListener(AudioModelListener listener);

    boolean isServerSupportPrivateTalk();

    void queryPrivateTalkFeature();

    AudioParam getAudioParam();

    void setAudioParam(AudioParam param);

    int openRemoteAudio(BaseUser user);

    int closeRemoteAudio(BaseUser user);

    int applyOpenAudio();

    /**
     * The room ID, user ID, a byte flag, force and status values arrive as raw fields rather than
     * as a BaseUser.
     */
    void userNotifyOpenAudioReq(long roomId, long userId, byte flag, int force, int status);

    int agreeOrDisAgreeApply(BaseUser user, boolean agree);

    int abandonApply();

    int switchAudioState(BaseUser user);

    /**
     * Both switch variants take the old user, the new user and a NotifyCallback and return an int.
     */
    int switchAudio(BaseUser oldUser, BaseUser newUser, NotifyCallback callback);

    int switchAudioAndNotify(BaseUser oldUser, BaseUser newUser, NotifyCallback callback);

    boolean isDisableLocalMic();

    int closeAudio(int reason);

    int getLastCloseReason();

    void notifyAudioDeviceChanged();

    int speakerMute(long userId, byte value);

    void privateTalk(long userId);

    void endPrivateTalk(long userId);

    void setMute(boolean mute);

    void setAudioParamPolicy(AudioParamPolicy audioParamPolicy);
}
