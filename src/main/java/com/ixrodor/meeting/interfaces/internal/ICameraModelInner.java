package com.ixrodor.meeting.interfaces.internal;

import com.ixrodor.meeting.interfaces.ICameraModel;
import com.drabefen.nativeapi.adaptor.VideoParam;

/**
 * The camera model as the meeting itself drives it: besides the public calls, release at the
 * meeting's end and the video parameters the room hands out.
 */
public interface ICameraModelInner extends ICameraModel {

    void release();

    void onReceiveVideoParam(VideoParam videoParam);
}
