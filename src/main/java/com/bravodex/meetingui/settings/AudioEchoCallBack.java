/*
 * Listens for audio device reports, logs delay-detection results, and uses howl levels to decide
 * when to close the local microphone and call the listener's onHowling. A level above 0x4F acts at
 * once. A level from 41 to 0x4F acts only when such levels recur between 1.5 and 10 seconds after
 * the first one, which is tracked in lastHowlTime.
 */
package com.bravodex.meetingui.settings;

import com.ixrodor.meeting.MeetingModule;
import com.ixrodor.meeting.interfaces.IAudioModel;
import com.ixrodor.meeting.interfaces.IUserModel;
import com.drabefen.sdk.kit.logger.Log;
import com.drabefen.fastmeetingcloud.AudioDeviceNotifyDefaults;
import com.drabefen.nativeapi.interfaces.AudioDeviceNotify;

public class AudioEchoCallBack implements AudioDeviceNotify {
    private IUserModel userModel = (IUserModel) MeetingModule.getInstance().queryInterface(
            "USER_MODEL"
    );
    private IAudioModel audioModel = (IAudioModel) MeetingModule.getInstance().queryInterface(
            "AUDIO_MODEL"
    );
    /**
     * Zero means no timing window is open; otherwise it holds the time in milliseconds when a
     * moderate level was first seen.
     */
    private long lastHowlTime;

    private HowlChangedListener listener;

    public AudioEchoCallBack(HowlChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleDelayDetectCallBack(int i, int i1) {
        switch (i) {
            case 0:
                Log.info("audio", "detect failed");
                break;
            case 1:
                Log.info("audio", "delay " + i1 + "ms");
                break;
            case 2:
                Log.info("audio", "detect file end");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRawCapDataSink(byte[] bytes, int i, int i1) {
        AudioDeviceNotifyDefaults.onRawCapDataSink(this, bytes, i, i1);
    }

    /**
     * 啸叫数值变化回调
     *
     * @param howlLevel 啸叫数值
     */
    @Override
    public void handleHowlChanged(int howlLevel) {
        Log.info("AudioSettingsModel", "detect " + "handleHowlChanged level:" + howlLevel);
        // The microphone is closed only when isSpeechDone() is true for the local user, but the
        // window resets either way.
        if (howlLevel > 0x4F) {
            if (userModel.getLocalUser().isSpeechDone()) {
                // 如果啸叫，则关闭麦克风
                audioModel.closeAudio(1);
                listener.onHowling();
            }
            lastHowlTime = 0;
        } else if (howlLevel <= 40) {
            // Quiet levels return without resetting lastHowlTime, so an open window survives quiet
            // reports.
            return;
        } else {
            if (lastHowlTime == 0) {
                lastHowlTime = System.currentTimeMillis();
                return;
            }

            // Example: level 60 at 0 ms opens the window and level 60 at 1000 ms returns. Level 60
            // at 2000 ms has 2000 ms elapsed, so it resets the window and may close the
            // microphone. Had it come at 12000 ms, the window would only reset.
            long time = System.currentTimeMillis() - lastHowlTime;
            // 持续1.5s，啸叫大于40 才算啸叫
            if (time < 1500) {
                return;
            }
            // 啸叫声音只持续10s, 超时则不认为是啸叫
            if (time > 10 * 1000) {
                lastHowlTime = 0;
                return;
            }
            lastHowlTime = 0;
            if (userModel.getLocalUser().isSpeechDone()) {
                // 如果啸叫，则关闭麦克风
                audioModel.closeAudio(1);
                listener.onHowling();
            }
        }
    }

    public interface HowlChangedListener {
        void onHowling();
    }
}
