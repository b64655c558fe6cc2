/*
 * Builds one shared MeetingModels for the whole process, on first use. getInstance creates the
 * provider on its first call, and getModels creates the models from AppHolder's context on its
 * first call and returns that same object afterwards.
 */
package com.drabefen.fastmeetingcloud;

import com.bravodex.meetingui.meeting.model.MeetingModels;

/**
 * Hands out the meeting UI's models (MeetingModels), made with the app's context on first use.
 */
public final class ModelProvider {

    private static ModelProvider instance;

    private MeetingModels models;

    private ModelProvider() {
    }

    public static synchronized ModelProvider getInstance() {
        if (instance == null) {
            instance = new ModelProvider();
        }
        return instance;
    }

    public synchronized MeetingModels getModels() {
        // Both getters are synchronized, so two threads racing on the first call still get one
        // provider and one models object.
        if (models == null) {
            models = new MeetingModels(AppHolder.getInstance().getContext());
        }
        return models;
    }
}
