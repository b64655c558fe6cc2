/*
 * Handles in-meeting system notifications routed by name from the base hook. Audio and video
 * requests aimed at the local user open confirmation dialogs, and later state events close them
 * once the user already speaks or sends video. Roll calls show a sign-in popup with a countdown.
 * Each dialog or view is kept in a field, so a repeat request can be skipped while one is visible
 * and state events or destruction can dismiss it. Button presses answer through the caller's
 * block: 0 for the right button and -1 for the left one.
 */
package com.bravodex.meetinglib.hook

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.ixrodor.meeting.MeetingModule
import com.ixrodor.meeting.MeetingRoomNotifyHook
import com.ixrodor.meeting.entities.BaseUser
import com.ixrodor.meeting.interfaces.IUserModel
import com.bravodex.meetingui.R
import com.bravodex.meetingui.dialog.SimpleTipsDialog2
import com.bravodex.meetingui.utils.PopupWindowBuilder
import com.bravodex.meetingui.widget.MeetingSignInView

/**
 * 系统通知私有化处理
 */
class MeetingNotifyHookImpl(context: AppCompatActivity) : MeetingRoomNotifyHook(context) {

    private var reserved = 0 // 未使用

    /**
     * Equals the 0 that the base hook answers for unhandled messages and that a roll-call sign-in
     * sends.
     */
    private var rightResult: Int = 0 // 系统通知，右边按钮的结果

    /**
     * Kept apart from rightResult so the caller can tell the two buttons apart.
     */
    private var leftResult: Int = -1 // 系统通知，左边按钮的结果

    /**
     * notifyOpenVideo compares the request type with this: equal builds the see-video dialog, any
     * other value builds the open-video dialog.
     */
    private val videoOpenType = 1

    private var audioConfirmDialog: SimpleTipsDialog2? = null // 音频确认的提示窗口

    // 查看视频请求的对话框
    private var lookVideoDialog: SimpleTipsDialog2? = null

    // 开启视频请求对话框
    private var videoConfirmDialog: SimpleTipsDialog2? = null

    // 签到窗口
    private var signInView: MeetingSignInView? = null

    /**
     * Gives null when the module has no USER_MODEL interface or that model has no such user;
     * callers return early on a null state user and use the administrator label for a null source
     * user.
     */
    private fun queryUser(dwStateUserId: Long): BaseUser? {
        val model = MeetingModule.getInstance().queryInterface("USER_MODEL") as IUserModel?
        return model?.getUser(dwStateUserId)
    }

    /**
     * 隐藏音频确认对话框
     */
    private fun dismissAudioDialog(baseUser: BaseUser) {
        // 不关心，别人的音频到底咋样
        if (baseUser.isLocalUser()) {
            // The dialog is only closed once the local user's speech state is done, since the
            // request is then already met.
            if (baseUser.isSpeechDone()) {
                audioConfirmDialog?.takeIf {
                    // 隐藏
                    it.isVisible
                }?.dismiss()
            }
        }
    }

    /**
     * 通知开启音频
     */
    private fun notifyOpenAudio(
        dwSrcUserId: Long,
        dwStateUserId: Long,
        type: Int,
        id: Byte,
        block: (result: Int) -> Unit
    ) {
        // 申请消息，不是针对我的
        val user = queryUser(dwStateUserId)
        // Requests about another user or an unknown user return here, and hookInner still returns
        // false, so block is never called for them.
        if (user == null || !user.isLocalUser()) {
            return
        }
        if (user.isSpeechDone()) { // 只关心自己的
            return
        }
        // A request arriving while the audio dialog is visible is dropped instead of stacking a
        // second dialog.
        audioConfirmDialog?.takeIf {
            // 已经在显示中
            it.isVisible
        }?.also {
            return
        }
        val src = queryUser(dwSrcUserId)
        // The requester is named as main speaker only if it is found and its main-speaker state is
        // done; in every other case, including a missing user, the administrator label is
        // formatted into the message.
        val srcName = if (src != null && src.isMainSpeakerDone()) {
            context.resources.getString(R.string.meetingui_main_speaker)
        } else {
            context.resources.getString(R.string.meetingui_administrator)
        }
        val content =
            context.resources.getString(R.string.meetingui_the_host_requests_to_unmute_you)
                .format(srcName)
        // Not cancelable, so it closes through its buttons, dismissAudioDialog or childOnDestroy,
        // and of these only the buttons call block.
        val dialog = SimpleTipsDialog2.Builder()
            .setTips(content)
            .setCancelText(context.getString(R.string.meetingui_keep_mute))
            .setSureText(context.getString(R.string.meetingui_unmute))
            .setCancelable(false)
            .setListener(object : SimpleTipsDialog2.InteractionListener {
                override fun onLeftBtnClick(dialog: DialogFragment) {
                    dialog.dismiss()
                    block(leftResult)
                }

                override fun onRightBtnClick(dialog: DialogFragment) {
                    dialog.dismiss()
                    block(rightResult)
                }

                override fun onDisMiss() {

                }

            })
            .build()
        // Stored before showing so later state events and childOnDestroy can reach and dismiss
        // this instance.
        this.audioConfirmDialog = dialog
        this.audioConfirmDialog?.show(
            context.supportFragmentManager,
            "audioConfirmDialog"
        )
    }

    /**
     * 通知开启视频
     */
    private fun notifyOpenVideo(
        dwSrcUserId: Long,
        dwStateUserId: Long,
        type: Int,
        id: Byte,
        block: (result: Int) -> Unit
    ) {
        // An unknown state user is dropped for both request types without calling block.
        val user = queryUser(dwStateUserId) ?: return // 不关心消息
        // Example: a type of 1 equals videoOpenType and builds the see-video dialog; a type of 0
        // or 2 goes to the else branch and builds the open-video dialog.
        if (type == videoOpenType) {
            // 只处理自己的视频消息
            if (!user.isLocalUser()) {
                return
            }

            if (user.hasVideoStateDone()) {
                return
            }
            // In the see-video branch either visible video dialog blocks the new one, so it never
            // replaces an open-video request.
            lookVideoDialog?.takeIf {
                // 已经在显示中
                it.isVisible
            }?.also {
                return
            }
            videoConfirmDialog?.takeIf {
                // 已经在显示中
                it.isVisible
            }?.also {
                return
            }
            // 根据不同类型，加载不同的提示对话框
            val src = queryUser(dwSrcUserId)
            val srcName = if (src != null && src.isMainSpeakerDone()) {
                context.resources.getString(R.string.meetingui_main_speaker)
            } else {
                context.resources.getString(R.string.meetingui_administrator)
            }
            val content =
                context.resources.getString(R.string.meetingui_the_host_requests_to_open_your_video_see)
                    .format(srcName)
            lookVideoDialog =
                SimpleTipsDialog2.Builder()
                    .setTips(content)
                    .setCancelText(context.getString(R.string.meetingui_disagree))
                    .setSureText(context.getString(R.string.meetingui_agreed_see))
                    .setCancelable(
                        false
                    )
                    .setListener(object : SimpleTipsDialog2.InteractionListener {
                        override fun onLeftBtnClick(dialog: DialogFragment) {
                            dialog.dismiss()
                            block(leftResult)
                        }

                        override fun onRightBtnClick(dialog: DialogFragment) {
                            dialog.dismiss()
                            block(rightResult)
                        }

                        override fun onDisMiss() {

                        }
                    })
                    .build()
            // Kept in the field so handleVideoState and childOnDestroy can dismiss it later.
            lookVideoDialog!!.show(context.supportFragmentManager, "lookVideoDialog") // 弹出对话框
        } else {
            // 申请消息，不是针对我的
            if (!user.isLocalUser()) {
                return
            }
            // 已经开启视频，直接不显示
            if (user.hasVideoStateDone()) {
                return
            }
            // 低优先级的隐藏
            lookVideoDialog?.takeIf {
                // 已经在显示中
                it.isVisible
            }?.also {
                // An open-video request outranks a visible see-video dialog: that dialog is closed
                // without its block being called, and the new one can then show.
                it.dismiss()
            }
            // A visible open-video dialog still blocks a repeat open-video request.
            videoConfirmDialog?.takeIf {
                // 已经在显示中
                it.isVisible
            }?.also {
                return
            }
            // 根据不同类型，加载不同的提示对话框
            val src = queryUser(dwSrcUserId)
            val srcName = if (src != null && src.isMainSpeakerDone()) {
                context.resources.getString(R.string.meetingui_main_speaker)
            } else {
                context.resources.getString(R.string.meetingui_administrator)
            }
            val content =
                context.resources.getString(R.string.meetingui_the_host_requests_to_open_your_video)
                    .format(srcName)
            videoConfirmDialog =
                SimpleTipsDialog2.Builder()
                    .setTips(content)
                    .setCancelText(context.getString(R.string.meetingui_hold_stop))
                    .setSureText(context.getString(R.string.meetingui_turn_on_video))
                    .setCancelable(
                        false
                    )
                    .setListener(object : SimpleTipsDialog2.InteractionListener {
                        override fun onLeftBtnClick(dialog: DialogFragment) {
                            dialog.dismiss()
                            block(leftResult)
                        }

                        override fun onRightBtnClick(dialog: DialogFragment) {
                            dialog.dismiss()
                            block(rightResult)
                        }

                        override fun onDisMiss() {

                        }
                    })
                    .build()
            videoConfirmDialog!!.show(context.supportFragmentManager, "videoConfirmDialog") // 弹出对话框
        }
    }

    /**
     * 处理视频状态变化
     */
    private fun handleVideoState(baseUser: BaseUser) {
        if (!baseUser.isLocalUser()) {
            return
        }
        // Once the local user's video state is done, both video dialogs are closed, whichever
        // request opened them, and their blocks are not called.
        val hasDone = baseUser.getVideoManager().hasStateDone()
        if (hasDone) { // 状态成功，隐藏提示框
            lookVideoDialog?.takeIf {
                // 已经在显示中
                it.isVisible
            }?.also {
                it.dismiss()
            }
            videoConfirmDialog?.takeIf {
                // 已经在显示中
                it.isVisible
            }?.also {
                it.dismiss()
            }
        }
    }


    /**
     * The chair's roll call: the sign-in view counts its timeout down; Sign in answers 0 and shows
     * the signed-in state.
     */
    private fun startRollCall(timeout: Long, block: (result: Int) -> Unit) {
        // The previous roll call's view is recycled before a new view takes its place in
        // signInView.
        signInView?.recycle()
        val view = MeetingSignInView(context)
        view.setMeetingSignInViewListener(object : MeetingSignInView.MeetingSignInViewListener {
            override fun onClickSignInListener() {
                block(0)
                view.showSignInSucceed()
            }

            // Closing the popup sends no answer, so block is only called on sign-in.
            override fun onClickCloseListener() {
            }
        })
        PopupWindowBuilder(context).setContentView(view).show()
        // The countdown starts after the popup is shown, using the timeout from the first
        // notification argument.
        view.startCountdown(timeout)
        signInView = view
    }

    /**
     * Dismisses all three dialogs whether or not they are visible, and recycles the sign-in view.
     */
    override fun childOnDestroy() {
        audioConfirmDialog?.dismiss()
        lookVideoDialog?.dismiss()
        videoConfirmDialog?.dismiss()
        signInView?.recycle()
    }

    /**
     * Arguments are cast by position: for the two request messages they are source user id, state
     * user id, type and id, as Long, Long, Int and Byte, and a different runtime type throws
     * ClassCastException. Handled names return false and leave any answer to the dialogs or the
     * sign-in view; unknown names return true so the base hook answers 0 at once.
     */
    override fun hookInner(
        methodName: String,
        args: Array<Any>,
        block: (result: Int) -> Unit
    ): Boolean {
        when (methodName) {
            "onUserNotifyOpenAudio" -> notifyOpenAudio(
                args[0] as Long,
                args[1] as Long,
                args[2] as Int,
                args[3] as Byte,
                block
            )
            "onUserNotifyOpenVideo" -> notifyOpenVideo(
                args[0] as Long,
                args[1] as Long,
                args[2] as Int,
                args[3] as Byte,
                block
            )
            "onUserAudioState" -> dismissAudioDialog(args[0] as BaseUser)
            "onUserVideoState" -> handleVideoState(args[0] as BaseUser)
            "onStartQuickRollCall" -> startRollCall(args[0] as Long, block)
            "onStopQuickRollCall" -> signInView?.recycle()
            // 其他消息，直接略过
            else -> return true
        }

        // 不必向下传递
        return false
    }
}
