/*
 * Forwards the lifecycle events of the component it is registered with to every BaseAudioModule in
 * the MeetingModules map, calling the matching module callback on each entry in the map's
 * iteration order. The module map is fetched again on every event rather than cached, so each
 * dispatch sees whatever getModuleMap returns at that moment. ON_START is routed to onRestart, and
 * dispatchRestart does the same on demand.
 */
package com.bravodex.meetingui.meeting;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.drabefen.fastmeetingcloud.BaseAudioModule;
import androidx.lifecycle.LifecycleObserver;
import com.drabefen.fastmeetingcloud.MeetingModules;

import java.util.Map;

/**
 * 生命周期管理类
 *
 */
public class MeetingLifecycle implements LifecycleObserver {
    /**
     * Only source of modules to notify; each handler reads its map afresh.
     */
    private final MeetingModules modules;

    public MeetingLifecycle(MeetingModules modules) {
        this.modules = modules;
    }

    /**
     * Not annotated, so the lifecycle never calls it; a caller must invoke it directly to run
     * onRestart on each module.
     */
    public void dispatchRestart() {
        Map<String, BaseAudioModule> map = modules.getModuleMap();
        for (Map.Entry<String, BaseAudioModule> iterator : map.entrySet()) {
            iterator.getValue().onRestart();
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        Map<String, BaseAudioModule> map = modules.getModuleMap();
        for (Map.Entry<String, BaseAudioModule> iterator : map.entrySet()) {
            iterator.getValue().onCreate();
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Map<String, BaseAudioModule> map = modules.getModuleMap();
        for (Map.Entry<String, BaseAudioModule> iterator : map.entrySet()) {
            iterator.getValue().onDestroy();
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Map<String, BaseAudioModule> map = modules.getModuleMap();
        for (Map.Entry<String, BaseAudioModule> iterator : map.entrySet()) {
            iterator.getValue().onPause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Map<String, BaseAudioModule> map = modules.getModuleMap();
        for (Map.Entry<String, BaseAudioModule> iterator : map.entrySet()) {
            iterator.getValue().onResume();
        }
    }

    /**
     * Calls onRestart rather than onStart, so every start, including the first after ON_CREATE,
     * runs the modules' restart handling.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Map<String, BaseAudioModule> map = modules.getModuleMap();
        for (Map.Entry<String, BaseAudioModule> iterator : map.entrySet()) {
            BaseAudioModule module = iterator.getValue();
            module.onRestart();
        }
    }


}
