/*
 * Sends audio-state requests for room members to the meeting engine through MeetingModule's room
 * state, and keeps the AudioParam last pushed to ConfDataContainer. Opening the local audio routes
 * sound first and then asks the engine to open the local member's channel; toggleAudio asks for
 * the opposite of a member's current channel state. setMute acts on the local microphone in the
 * engine only.
 */
package com.drabefen.manager.model;

import android.content.Context;
import android.media.AudioManager;

import com.drabefen.fastmeetingcloud.AccountUtils;
import com.drabefen.fastmeetingcloud.AppHolder;
import com.drabefen.nativeapi.adaptor.AudioParam;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.ixrodor.meeting.MeetingModule;

/**
 * The members' audio: opening and closing a member's audio goes to the engine, which answers with
 * the member's new audio state (MeetingSessionManager then tells the listeners).
 */
public class AudioModel {

    private static AudioModel instance;

    /**
     * Starts as a new AudioParam; setAudioParam replaces it with the caller's object and applies
     * it to the engine in the same call.
     */
    private AudioParam audioParam = new AudioParam();

    public static synchronized AudioModel getInstance() {
        if (instance == null) {
            instance = new AudioModel();
        }
        return instance;
    }

    public AudioParam getAudioParam() {
        return audioParam;
    }

    public void setAudioParam(AudioParam param) {
        this.audioParam = param;
        ConfDataContainer.getInstance().applyAudioParam(param);
    }

    /**
     * Opens the local user's audio, with the sound on the loudspeaker as the speaker switch of the
     * settings says (the noise switch has no call at the engine boundary or in Android).
     */
    public void startAudio() {
        AudioManager audio = (AudioManager) AppHolder.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
        audio.setSpeakerphoneOn(AccountUtils.isSpeakerEnabled());
        // The request carries the local user's id from MeetingSessionManager, so a local user must
        // be known by then.
        setUserAudio(MeetingSessionManager.getInstance().getLocalUser().getUserId(), RoomUserInfo.STATE_DONE);
    }

    /**
     * Closes an open (or asked-for) audio, opens a closed one.
     */
    public void toggleAudio(RoomUserState user) {
        byte state = user.isAudioChannelClosed() ? RoomUserInfo.STATE_DONE : RoomUserInfo.STATE_NONE;
        setUserAudio(user.getUserId(), state);
    }

    /**
     * Asks the engine to set a member's audio state (STATE_NONE closes, STATE_DONE opens).
     */
    public void setUserAudio(long userId, byte state) {
        // Every call from this class passes 0 as the third argument.
        MeetingModule.getInstance().getRoomConfState().userAudioState(userId, state, (byte) 0);
    }

    /**
     * The local user's microphone is off (the member's audio is closed).
     */
    public boolean isDisableLocalMic() {
        return MeetingSessionManager.getInstance().getLocalUser().isAudioChannelClosed();
    }

    /**
     * Mutes or unmutes the local microphone in the engine; the member's audio state in the room
     * stays as it is.
     */
    public void setMute(boolean mute) {
        ConfDataContainer.getInstance().setAudioMute(mute);
    }

    /**
     * The host asked the local user to open the audio: accept and open it.
     */
    public void onOpenAudioRequested(long srvId, long sessId, int mode, byte mediaType) {
        // The acceptance is sent before the audio is opened; mediaType goes before mode here, the
        // reverse of this method's parameter order.
        MeetingModule.getInstance().getRoomConfState().userNotifyOpenAudioReq(srvId, sessId, mediaType, mode, 1);
        startAudio();
    }
}
