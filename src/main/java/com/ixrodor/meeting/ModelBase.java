package com.ixrodor.meeting;

import com.ixrodor.meeting.entities.BaseUser;
import com.ixrodor.meeting.interfaces.IUserModel;

/**
 * Base of the meeting's models: they reach the meeting through the meeting module and are released
 * when the meeting ends.
 */
public abstract class ModelBase {

    /**
     * The meeting module the model works for.
     */
    protected MeetingModule getProxy() {
        return MeetingModule.getInstance();
    }

    /**
     * The local user of the meeting, or null before the engine has reported it.
     */
    protected BaseUser getLocalUser() {
        IUserModel userModel = (IUserModel) getProxy().queryInterface(MeetingModule.USER_MODEL);
        return userModel == null ? null : userModel.getLocalUser();
    }

    /**
     * Lets go of what the model holds.
     */
    public abstract void release();
}
