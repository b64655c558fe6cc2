/*
 * Routes meeting audio between a Bluetooth headset's SCO link and the phone speaker, and keeps mic
 * mute and music volume in step with phone calls and headset volume. The constructor builds three
 * broadcast receivers and a main-looper handler. onCreate registers the receivers and requests
 * audio focus. An immediate grant, or a later focus-gain callback, starts SCO. When SCO reports
 * connected, the code switches to Bluetooth mode and copies the SCO volume onto the music stream;
 * headset disconnection or the adapter turning off switches back to speaker mode. scoRetryCount is
 * shared by the focus listener and the SCO receiver and gates retries, and onDestroy undoes
 * registration, SCO, solo and focus.
 */
package com.drabefen.fastmeetingcloud;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.drabefen.sdk.kit.logger.Log;
import com.drabefen.nativeapi.interfaces.AudioDevice;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;

public class BluetoothAudioManager extends BaseAudioModule {

    /**
     * Latest EXTRA_SCO_AUDIO_STATE value written by the bluetooth receiver; it starts as
     * disconnected.
     */
    private int scoAudioState;
    /**
     * Set true only when the delayed SCO start runs. Set false when the headset link drops or the
     * adapter goes off.
     */
    private boolean bluetoothConnected;
    /**
     * Tracks focus-change callbacks only: true after AUDIOFOCUS_GAIN, false after loss. An
     * immediate grant from requestAudioFocus does not set it.
     */
    private boolean audioFocusGained;
    /**
     * Retries after a failed SCO connect happen only while this is below MAX_SCO_RETRIES. Starting
     * at the maximum keeps retries off until a focus gain resets it to 0, which allows at most 10
     * retries.
     */
    private int scoRetryCount;

    public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    public static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    /**
     * Stream index read by syncMediaVolume and compared against EXTRA_VOLUME_STREAM_TYPE in volume
     * broadcasts.
     */
    public static final int STREAM_BLUETOOTH_SCO = 6;

    public static final int MAX_SCO_RETRIES = 10;

    /**
     * Kept as one instance so that handler.removeCallbacks can cancel the exact delayed start
     * posted on headset connection.
     */
    private Runnable scoStartRunnable = this::onScoTimeout;
    private AudioManager audioManager;
    /**
     * The same listener object is passed to requestAudioFocus and abandonAudioFocus before API 26,
     * so the abandon call matches the request.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener
            = this::onAudioFocusChanged;
    private BroadcastReceiver phoneStateReceiver;
    private BroadcastReceiver bluetoothReceiver;
    private BroadcastReceiver volumeReceiver;
    /**
     * Bound to the main looper, so the delayed SCO start runs on the main thread.
     */
    private Handler handler;
    /**
     * Built once on API 26 and later, then reused by releaseAudioFocus. It stays null until
     * requestAudioFocus has run on such a device.
     */
    private AudioFocusRequest focusRequest;
    /**
     * Mirrors the last value passed to setStreamSolo, so setVoiceSolo calls it only when the value
     * changes.
     */
    private boolean voiceSolo;


    public BluetoothAudioManager(MeetingRoom meetingRoom, MeetingView meetingView, MeetingModules meetingModel) {
        super(meetingRoom, meetingView, meetingModel);
        scoAudioState = AudioManager.SCO_AUDIO_STATE_DISCONNECTED;
        bluetoothConnected = false;
        audioFocusGained = false;
        scoRetryCount = MAX_SCO_RETRIES;

        // Mutes the local mic while the phone rings and restores it when the call state returns to
        // idle.
        phoneStateReceiver = new BroadcastReceiver() {

            // Remembers whether the mic was already disabled before ringing, so idle does not
            // unmute a mic the user turned off. Stays true until a ringing has muted the mic.
            private boolean micDisabledByApp = true;

            // Reads the current state from TelephonyManager instead of from the intent's extras.
            // Without the service it reports idle, which takes the unmute path.
            private int getCallState() {
                TelephonyManager telephonyManager = (TelephonyManager)
                        BluetoothAudioManager.this.meetingRoom.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    return telephonyManager.getCallState();
                }
                return TelephonyManager.CALL_STATE_IDLE;
            }


            // Sets the flag after every idle state so only a later ringing can allow an unmute;
            // that ringing reads the mic state afresh.
            private void unmuteMic() {
                if (!micDisabledByApp) {
                    BluetoothAudioManager.this.meetingRoom.getLocalAudioController().setMute(false);
                    Log.debug(LOG_TAG, "set mute false");
                }
                micDisabledByApp = true;
            }

            // Records whether the mic was already disabled and mutes only when it was not. For
            // example, if the user had the mic off, the flag is true and the later idle state
            // leaves the mic muted.
            private void muteMic() {
                micDisabledByApp = BluetoothAudioManager.this.meetingRoom.getLocalAudioController().isDisableLocalMic();
                if (!micDisabledByApp) {
                    BluetoothAudioManager.this.meetingRoom.getLocalAudioController().setMute(true);
                    Log.debug(LOG_TAG, "set mute true");
                }
            }

            // Does the same play-state and capture restart as the end of initAudioDevice, but
            // without reinitialising the device.
            private void startAudioCapture() {
                ConfDataContainer.getInstance().setAudioPlayState(true);
                ConfDataContainer.getInstance().startAudioCapture();
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                // Outgoing-call broadcasts also land here; both actions are handled by querying
                // the live call state.
                if (context != null && intent != null) {
                    int callState = getCallState();

                    Log.info(LOG_TAG, "on receive phone state(0:idle; 1:ringing; 2: of hook):" + callState);

                    switch (callState) {
                        case TelephonyManager.CALL_STATE_IDLE:
                            unmuteMic();
                            break;

                        case TelephonyManager.CALL_STATE_RINGING:
                            muteMic();
                            break;

                        // Off-hook changes nothing, so a mic muted while ringing stays muted
                        // through the call until idle arrives.
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            Log.debug(LOG_TAG, "phone call state off hook");
                        default:
                            break;
                    }
                }
            }

        };

        volumeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String state = intent.getAction();
                Log.info(LOG_TAG, "on receive volume state: "+state);

                switch (state) {
                    case VOLUME_CHANGED_ACTION :
                        int volumeType = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1);
                        // Only SCO stream changes are mirrored; volume changes on any other
                        // stream, or a missing extra (-1), are ignored.
                        if (STREAM_BLUETOOTH_SCO == volumeType) {
                            syncMediaVolume();
                        }
                        break;
                }
            }
        };

        bluetoothReceiver = new BroadcastReceiver() {
            // Previous SCO state, compared on each broadcast to detect an attempt that went from
            // connecting straight back to disconnected.
            private int lastScoState;

            {
                lastScoState = AudioManager.SCO_AUDIO_STATE_DISCONNECTED;
            }


            private void onScoAudioStateChanged(Intent intent) {
                int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                Log.info(LOG_TAG, "sco audio state(disconnected:0; connecting:2; connected:1; error:-1): " + state);

                scoAudioState = state;
                switch (state) {
                    case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                        // SCO is already up, so the pending delayed start posted on headset
                        // connection is cancelled.
                        handler.removeCallbacks(scoStartRunnable);

                        // Routing switches to Bluetooth before the volume sync, so the music
                        // volume is derived from the SCO level once SCO is active.
                        setBluetoothAudioMode();
                        syncMediaVolume();
                        break;

                    // A disconnect that follows any state other than connecting, such as a normal
                    // drop after connected, triggers no retry.
                    case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                        if (lastScoState == AudioManager.SCO_AUDIO_STATE_CONNECTING) {
                            Log.info(LOG_TAG, "isBluetoothConnected= "+ bluetoothConnected + " isAudiofocusGain: "+ audioFocusGained + " tryStartBluetoothSco: " + scoRetryCount+" main thread: "+(Looper.myLooper()!= Looper.getMainLooper()));
                        }
                        // Retry SCO when a connection attempt dropped straight back to disconnected
                        if (lastScoState == AudioManager.SCO_AUDIO_STATE_CONNECTING
                                && scoRetryCount < MAX_SCO_RETRIES) {
                            Log.info(LOG_TAG, " tryStartBluetoothSco: "+scoRetryCount+" ++");
                            try {
                                // Waits briefly before cycling stop and start. Each retry raises
                                // the count, so from 0 the tenth retry reaches 10 and the next
                                // drop is not retried.
                                Thread.sleep(100);
                            } catch (Exception e){
                                e.printStackTrace();
                            }

                            stopBluetoothSco();
                            startBluetoothSco();
                            ++scoRetryCount;
                            Log.info(LOG_TAG, " tryStartBluetoothSco: " + scoRetryCount+" --");
                        }
                        break;

                    case AudioManager.SCO_AUDIO_STATE_ERROR:
                        // An error restarts SCO without reading or changing scoRetryCount.
                        stopBluetoothSco();
                        startBluetoothSco();
                        break;

                    case AudioManager.SCO_AUDIO_STATE_CONNECTING:
                        break;
                }

                // Stored after the switch so the next broadcast compares against this state.
                lastScoState = state;
            }

            private void onConnectionStateChanged(Intent intent) {
                int connectState = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);
                Log.info(LOG_TAG, "Bluetooth Connect State： " + connectState);

                switch (connectState) {
                    case BluetoothProfile.STATE_CONNECTED:
                        // Speaker mode stays in place while the headset profile comes up;
                        // Bluetooth mode is applied only once SCO reports connected.
                        setPhoneAudioMode();

                        // Start SCO after 3s unless SCO audio connects first
                        handler.postDelayed(scoStartRunnable, 3000L);
                        break;

                    case BluetoothProfile.STATE_DISCONNECTED:
                    case BluetoothProfile.STATE_DISCONNECTING:
                        bluetoothConnected = false;
                        // Falls back to the speaker. In communication mode the speaker is still
                        // used if the headset profile reports connected.
                        setPhoneAudioMode();
                        break;

                    case BluetoothProfile.STATE_CONNECTING:
                        break;
                }
            }

            private void onAdapterStateChanged(Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                Log.info(LOG_TAG, "Bluetooth Turn State： " + state);
                switch (state) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                    // Turning on needs no action here; a headset connection is handled by the
                    // connection-state broadcast.
                    case BluetoothAdapter.STATE_ON:
                        break;

                    case BluetoothAdapter.STATE_OFF:
                        // The speaker switch happens on STATE_TURNING_OFF, which the adapter
                        // reports before STATE_OFF, so STATE_OFF only clears the flag.
                        bluetoothConnected = false;
                        break;

                    case BluetoothAdapter.STATE_TURNING_OFF:
                        bluetoothConnected = false;
                        setPhoneAudioMode();
                        break;
                }
            }


            @Override
            public void onReceive(Context context, Intent intent) {
                if (context != null && intent != null) {
                    String state = intent.getAction();
                    Log.info(LOG_TAG, "on receive bluetooth state:" + state);

                    // Dispatches the three actions that registerReceivers adds to the bluetooth
                    // filter; any other action is ignored.
                    switch (state) {
                        case AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED:
                            onScoAudioStateChanged(intent);
                            break;

                        case BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED:
                            onConnectionStateChanged(intent);
                            break;

                        case BluetoothAdapter.ACTION_STATE_CHANGED:
                            onAdapterStateChanged(intent);
                            break;

                        default:
                            break;
                    }
                }
            }
        };

        audioManager = (AudioManager) meetingRoom.getContext().getSystemService(Context.AUDIO_SERVICE);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Stops capture, reinitialises the device with the local user's room info, then marks playback
     * and restarts capture. Both mode switches call it last, after routing changes.
     */
    private void initAudioDevice() {
        Log.info(LOG_TAG, "init audio device");
        AudioDevice.getInstance().stopCapture();
        AudioDevice.getInstance().initAudioDevice(
                meetingRoom.getUserInfoManager().getLocalUser().getRoomUserInfo());
        ConfDataContainer.getInstance().setAudioPlayState(true);
        ConfDataContainer.getInstance().startAudioCapture();
    }

    /**
     * Returns false when there is no adapter or Bluetooth is off; otherwise it reports whether the
     * headset profile is connected.
     */
    private boolean isHeadsetConnected() {
        boolean isHeadsetConnected = false;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            isHeadsetConnected = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) ==
                    BluetoothProfile.STATE_CONNECTED;
            Log.info(LOG_TAG, "isHeadsetConnected="+isHeadsetConnected);
        }
        return isHeadsetConnected;
    }

    /**
     * Runs 3 s after a headset connection unless SCO connected first and cancelled it.
     */
    private void onScoTimeout() {
        Log.debug(LOG_TAG, "startBluetoothScoRunnable");
        bluetoothConnected = true;
        startBluetoothSco();
    }

    /**
     * A gain re-enables retries and starts SCO. A permanent or transient loss only disables
     * retries and leaves SCO running. Ducking and other values are ignored.
     */
    private void onAudioFocusChanged(int focusChange) {
        Log.info(LOG_TAG, "audio focus changed(1 gain; -2 transient loss; -1 loss):" + focusChange);

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                audioFocusGained = true;
                scoRetryCount = 0;
                startBluetoothSco();
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                audioFocusGained = false;
                scoRetryCount = MAX_SCO_RETRIES;
                break;

            default:
                break;
        }
    }

    /**
     * The phone, bluetooth and volume receivers are registered on the room context and must be
     * removed in unregisterReceivers.
     */
    private void registerReceivers() {
        IntentFilter callStateFilter = new IntentFilter();
        callStateFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        callStateFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        meetingRoom.getContext().registerReceiver(phoneStateReceiver, callStateFilter);

        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        meetingRoom.getContext().registerReceiver(bluetoothReceiver, bluetoothFilter);

        IntentFilter volumeFilter = new IntentFilter();
        volumeFilter.addAction(VOLUME_CHANGED_ACTION);
        meetingRoom.getContext().registerReceiver(volumeReceiver,volumeFilter);
    }

    private void releaseAudioFocus() {
        Log.info(LOG_TAG, "release audio focus");

        // Uses the same API family as requestAudioFocus, so on API 26 and later the stored
        // focusRequest is abandoned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    private void requestAudioFocus() {
        int result;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            // The request accepts delayed gain. A delayed result is not GRANTED and so does not
            // start SCO here; the later AUDIOFOCUS_GAIN callback starts it instead.
            if (focusRequest == null) {
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttributes)
                        .setWillPauseWhenDucked(true)
                        .setFocusGain(AudioManager.AUDIOFOCUS_GAIN)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(audioFocusListener)
                        .build();
            }

            result = audioManager.requestAudioFocus(focusRequest);
        } else {
            result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }

        Log.info(LOG_TAG, "request audio focus result(1 GRANTED):" + result);
        // Only an immediate grant starts SCO at this point.
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result) {
            startBluetoothSco();
        }
    }

    private void setBluetoothAudioMode() {
        Log.info(LOG_TAG, "setBluetoothAudio");
        // If any call throws, the later steps are skipped and the message is only logged.
        try {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setBluetoothScoOn(true);

            setVoiceSolo(true);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            initAudioDevice();
        } catch (Exception e) {
            Log.info(LOG_TAG, e.getMessage());
        }
    }

    private void setPhoneAudioMode() {
        Log.info(LOG_TAG, "setPhoneAudio");
        try {
            // Reverses Bluetooth mode: SCO off, solo cleared and SCO stopped before the speaker
            // turns on and the device is reinitialised.
            audioManager.setBluetoothScoOn(false);
            setVoiceSolo(false);

            audioManager.stopBluetoothSco();
            audioManager.setMode(isHeadsetConnected() ?
                    AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            initAudioDevice();
        } catch (Exception e) {
            Log.error(LOG_TAG, "stopBluetoothSco:" + e.getMessage());
        }
    }

    private void startBluetoothSco() {
        // Exceptions are logged and swallowed, so receiver callbacks that call this keep running.
        try {
            audioManager.startBluetoothSco();
            Log.info(LOG_TAG, "startBluetoothSco");
        } catch (Exception e) {
            Log.info(LOG_TAG, e.getMessage());
        }
    }

    private void setVoiceSolo(boolean solo) {
        if (voiceSolo != solo) {
            audioManager.setStreamSolo(AudioManager.STREAM_VOICE_CALL, solo);
            voiceSolo = solo;
        }
    }

    private void stopBluetoothSco() {
        try {
            audioManager.stopBluetoothSco();
            Log.info(LOG_TAG, "stopBluetoothSco");
        } catch (Exception e) {
            Log.info(LOG_TAG, e.getMessage());
        }
    }

    private void unregisterReceivers() {
        meetingRoom.getContext().unregisterReceiver(phoneStateReceiver);
        meetingRoom.getContext().unregisterReceiver(bluetoothReceiver);
        meetingRoom.getContext().unregisterReceiver(volumeReceiver);
        // Cancels a pending delayed start so that it cannot run after the receivers are gone.
        handler.removeCallbacks(scoStartRunnable);
    }

    // Maps the bluetooth SCO volume proportionally onto the music stream
    private void syncMediaVolume() {
        int bleMaxVolume = audioManager.getStreamMaxVolume(STREAM_BLUETOOTH_SCO);
        int bleCurrentVolume = audioManager.getStreamVolume(STREAM_BLUETOOTH_SCO);
        Log.info(LOG_TAG, String.format("stream=%d, max=%d, current=%d",
                STREAM_BLUETOOTH_SCO, bleMaxVolume, bleCurrentVolume));

        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int target = 0;
        // If the SCO volume is 0 or any maximum is 0, the music volume is set to 0.
        if (bleCurrentVolume > 0 && bleMaxVolume > 0 && max > 0) {
            // Example: SCO at 7 of 15 with a music maximum of 25 gives 7/15*25 = 11.67, truncated
            // to 11.
            target = (int) ((float) bleCurrentVolume / bleMaxVolume * max);
            target = Math.min(max, Math.max(0, target));
        }

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, target,0);
        int currentMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Log.info(LOG_TAG, String.format("stream=%d, max=%d, current=%d",
                AudioManager.STREAM_MUSIC, max, currentMusicVolume));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Receivers are registered before the focus request, because an immediate grant starts SCO
        // and its state broadcasts must be caught.
        registerReceivers();
        requestAudioFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Receivers come off first, so no SCO broadcast restarts SCO while it is being stopped and
        // focus released.
        unregisterReceivers();
        stopBluetoothSco();
        setVoiceSolo(false);
        releaseAudioFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
