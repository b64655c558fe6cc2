/*
 * Declares a final subclass of the SDK's UserRightModel that adds no members, and its private
 * constructor lets no other class create one.
 */
package com.drabefen.fastmeetingcloud.model;

import com.drabefen.sdk.model.UserRightModel;

/**
 * The lobby's name for the current user's rights before a meeting ("schedule_meeting",
 * "meeting_now", ...), which the SDK's {@link UserRightModel} keeps; its getInstance() answers.
 */
public final class FrontMeetingUserRightModel extends UserRightModel {

    private FrontMeetingUserRightModel() {
    }
}
