/*
 * The private list has no setter, so only reflection-based parsing fills it, and it stays null
 * when the response has no such key.
 */
package com.drabefen.fastmeetingcloud.domain;

import com.drabefen.fastmeetingcloud.okhttp.bean.InstantMeetingInfo;

import java.util.List;

/**
 * The instant meetings of a meeting type.
 */
public class InstantMeetingDto {

    private List<InstantMeetingInfo> meetings;

    public List<InstantMeetingInfo> getMeetings() {
        return meetings;
    }
}
