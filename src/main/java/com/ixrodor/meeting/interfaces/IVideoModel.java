/*
 * Declares video control for a meeting: listener registration, local preview, applying for and
 * approving video, opening, closing and switching remote video between users and channels,
 * full-screen tracking, and whether video is received on a given network type. Most operations
 * return an int result code, and switchVideoState is overloaded with and without a target
 * VideoChannel.
 */
package com.ixrodor.meeting.interfaces;

import com.ixrodor.meeting.NotifyCallback;
import com.ixrodor.meeting.annotation.NetworkType;
import com.ixrodor.meeting.entities.BaseUser;
import com.ixrodor.meeting.entities.VideoInfo;
import com.ixrodor.meeting.listeners.VideoModelListener;
import com.drabefen.nativeapi.adaptor.VideoChannel;

public interface IVideoModel {

    void addListener(VideoModelListener listener);

    void removeListener(VideoModelListener listener);

    boolean startPreviewLocalVideo();

    boolean closePreviewLocalVideo();

    boolean isEnabledPreview();

    int applyOpenVideo();

    int openRemoteVideo(BaseUser user);

    int abandonApply();

    /**
     * Carries raw room ID, user ID, flag, force and status values, as its audio counterpart does.
     */
    void notifyOpenVideoReq(long roomId, long userId, byte flag, int force, int status);

    int agreeOrDisAgreeApply(BaseUser user, boolean agree);

    /**
     * Overload that also names the target VideoChannel; the overload below takes only the user.
     */
    int switchVideoState(BaseUser newUser, VideoChannel channel);

    int switchVideoState(BaseUser user);

    /**
     * Deprecated; it takes the local VideoInfo.
     */
    @Deprecated
    void changeVideoToFirst(VideoInfo localVideoInfo);

    VideoInfo getFullScreenVideoInfo();

    boolean hasFullScreenVideo();

    /**
     * Takes the video entry and a flag for entering or leaving full screen; getFullScreenVideoInfo
     * and hasFullScreenVideo read that state.
     */
    void setVideoFullScreen(VideoInfo videoInfo, boolean fullScreen);

    int switchVideo(BaseUser oldUser, BaseUser newUser, VideoChannel destChannel, NotifyCallback callback);

    int switchVideoAndNotify(BaseUser oldUser, BaseUser newUser, VideoChannel destChannel, NotifyCallback callback);

    int closeRemoteVideo(BaseUser user);

    int closeVideo();

    /**
     * Takes a network type constrained by the NetworkType annotation and whether video should be
     * received on it.
     */
    void setReceiveVideo(@NetworkType int netType, boolean receive);
}
