/*
 * Lets the chat view reach the meeting's members and the local user. It also refreshes chat
 * permissions before a message is sent, and writes and reads an @member mark in the input text.
 */
package com.bravodex.meetingui.container.interfaces;

import android.text.Editable;

import com.ixrodor.meeting.entities.BaseUser;

import java.util.List;

/**
 * What the meeting chat view asks of the screen that holds it: the members to pick from, and how
 * an @member is written into and read out of the input.
 */
public interface IMeetingChatContainerListener {

    List<BaseUser> getAttendeeData();

    BaseUser getLocalUser();

    /**
     * Members whose name holds the text.
     */
    List<BaseUser> getSearchUserData(String name);

    /**
     * Brings the chat permissions up to date before a message is sent.
     */
    void getChatPermission();

    /**
     * Where the text after the @member mark starts, or 0 when the text names no member.
     */
    int getContainPrivateChatTarget(String content);

    /**
     * The input with the picked member's @mark, or null to leave the input as it is.
     */
    StringBuilder getProcessInputStr(BaseUser user, Editable input);
}
