/*
 * Works out encoder parameters for the local outgoing video. getBossVideoParam starts from
 * ConfConfig's stored parameters, overlays a VideoParam cached for this user and room when one
 * exists, and caps the frame rate at large resolutions. It then gets a standard bitrate from
 * calcBitRate and clamps the chosen bitrate into a band around it with correctBitrate.
 * checkVideoSize is a separate helper that bounds a requested size by the smaller of two sizes.
 */
package com.ixrodor.meeting.camera;

import android.util.Log;
import android.util.Size;

import com.ixrodor.meeting.MeetingModule;
import com.ixrodor.meeting.entities.BaseUser;
import com.ixrodor.meeting.interfaces.IUserModel;
import com.drabefen.fastmeetingcloud.VideoParamCache;
import androidx.annotation.NonNull;
import com.drabefen.nativeapi.adaptor.VideoParam;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.manager.model.MeetingModel;

/**
 * 视频参数配置
 */

public final class VideoParamConfig {

    private static final String LOG_TAG = "VideoParamConfig";
    /**
     * Caps applied to the default width and height when no cached parameters exist; also the
     * thresholds above which the frame rate is limited.
     */
    private static final int MAX_WIDTH = 640;
    private static final int MAX_HEIGHT = 480;

    /**
     *
     * @param width 宽
     * @param height 高
     * @param frames 帧率
     * @return 合适的码率
     */
    public static int calcBitRate(int width, int height, int frames) {
        // The result is 2^(log3(pixels / 76800)) * 10000 * frames, so each tripling of the pixel
        // count doubles the bitrate. For example, 320x240 at 15 fps gives 150000, and 640x480 at
        // 15 fps gives pixel ratio 4 and log3(4) ≈ 1.262, so 2^1.262 ≈ 2.398 and about 359700. A
        // zero width or height gives log(0) = -infinity and a result of 0.
        final int STANDARD_432_240 = 320 * 240;//标准码率对应的截分辨率
        final int STANDARD_BIT_RATE = 10000;//标准码率
        final float RATIO_BASE = 3.0f;//分辨率的比值的底数
        return (int) (Math.pow(2.0,
                Math.log((double) (width * height) / STANDARD_432_240) / Math.log(RATIO_BASE))
                * STANDARD_BIT_RATE * frames);
    }

    /**
     * Clamps bitRate to between standardBitrate / 2 (integer division) and standardBitrate * 1.3.
     * For example, with standard 150000, 300000 becomes 195000, 50000 becomes 75000 and 120000 is
     * kept.
     */
    public static int correctBitrate(int bitRate, int standardBitrate) {
        int bitrate = bitRate;
        //最大修正正系数
        final double MAX_RATIO = 1.3;
        //最小修正系数
        final int MIN_RATIO = 2;
        //最大码率 = 中心码率 * 系数
        if (bitrate > (standardBitrate * MAX_RATIO)) {
            bitrate = (int) (standardBitrate * MAX_RATIO);
        } else if (bitrate < (standardBitrate / MIN_RATIO)) {//最小码率 = 中心码率 / 系数
            bitrate = standardBitrate / MIN_RATIO;
        }

        return bitrate;
    }

    /**
     * Areas decide the choice. The size with the smaller area of sizeA and sizeB is the bound, and
     * sizeA wins a tie. videoSize is returned unless its area exceeds that bound. For example,
     * 1280x720 with bounds 640x480 and 1920x1080 returns 640x480.
     */
    public static Size checkVideoSize(@NonNull Size videoSize, @NonNull Size sizeA, @NonNull Size sizeB) {
        int minSize = sizeA.getWidth() * sizeA.getHeight();
        int maxSize = sizeB.getWidth() * sizeB.getHeight();
        int selectSize = videoSize.getWidth() * videoSize.getHeight();
        if (maxSize < minSize) {
            return maxSize < selectSize ? sizeB : videoSize;
        } else {
            return minSize < selectSize ? sizeA : videoSize;
        }
    }

    public static VideoParam getBossVideoParam() {
        VideoParam param = ConfConfig.getInstance().readVideoParam((byte) 0);
        IUserModel userModel = (IUserModel) MeetingModule.getInstance().queryInterface("USER_MODEL");
        BaseUser localUser = userModel == null ? null : userModel.getLocalUser();
        // -1 is used as the cache key when there is no user model or local user.
        long userId = localUser == null ? -1 : localUser.getUserId();
        VideoParam vp = VideoParamCache.getInstance().getVideoParam(userId,
                MeetingModule.getInstance().getMeetingInfo().dwRoomID);
        // With nothing cached, the stored defaults are kept but capped at 640x480, which also
        // keeps them below the frame-rate limit further down.
        if (vp == null) {
            param.width = Math.min(param.width, MAX_WIDTH);
            param.heigth = Math.min(param.heigth, MAX_HEIGHT);
        } else {
            int frames = vp.frameRate;
            param.frameRate = frames;
            param.bitrate = vp.bitrate;
            param.encoderID = vp.encoderID;
            param.width = vp.width;
            param.heigth = vp.heigth;
            param.denoise = vp.denoise;
            param.showSysTime = vp.showSysTime;
            param.encoderMode = vp.encoderMode;

            // A cached frame rate below 1 would make calcBitRate return 0, so 15 is used instead.
            if (frames < 1) {
                param.frameRate = 15;
            }
        }

        // 大分辨率时限制帧率，演练模式按照10帧进行发送
        MeetingModule meetingModule = MeetingModule.getInstance();
        boolean isCultivate = meetingModule != null
                && meetingModule.getMeetingInfo() != null
                && MeetingModel.getInstance().getLayoutType() == MeetingModel.LayoutType.CULTIVATE_LAYOUT;
        int limitFrames = 15;
        if (isCultivate) {
            limitFrames = 10;
        }

        int final_width = param.width;
        int standardBitrate;
        // Both dimensions must exceed the caps. For example, 1280x720 takes the limit, while
        // 1280x480 keeps its own frame rate.
        if (final_width > MAX_WIDTH && param.heigth > MAX_HEIGHT) {
            param.frameRate = limitFrames;
        }
        int final_frames = param.frameRate;

        standardBitrate = calcBitRate(final_width, param.heigth, final_frames);
        Log.d(LOG_TAG, "StandardBitrate:" + standardBitrate);

        // Any bitrate, cached or default, is clamped around the standard rate for the final size
        // and frame rate; the encoder ID is then always overwritten, even when a cached value
        // exists.
        param.bitrate = correctBitrate(param.bitrate, standardBitrate);
        param.encoderID = 3;

        return param;
    }
}
