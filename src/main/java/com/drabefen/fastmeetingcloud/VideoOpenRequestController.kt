/*
 * Shows confirmation prompts when another participant asks the local user to let them view their
 * video, to turn video on, or to unmute, and sends the answer back through the video or audio
 * model. Video notifications go from the anonymous video listener to dispatchOpenNotify, which
 * picks the view or open dialog by type. Audio notifications reach showAudioConfirmDialog through
 * AudioListener. UserListener reacts to user-model changes by starting or stopping the video
 * engine and refreshing the mic and camera state on the media control bar. All three listeners are
 * registered in onCreate and removed in onDestroy.
 */
package com.drabefen.fastmeetingcloud

import androidx.fragment.app.DialogFragment

import com.ixrodor.meeting.entities.BaseUser
import com.ixrodor.meeting.listeners.AudioModelListener
import com.ixrodor.meeting.listeners.UserModelListenerImpl
import com.ixrodor.meeting.listeners.VideoModelListener
import com.bravodex.meetingui.Log
import com.bravodex.meetingui.R
import com.bravodex.meetingui.dialog.SimpleTipsDialog2
import com.bravodex.meetingui.utils.MicEnergyMonitor
import com.drabefen.nativeapi.adaptor.AudioParam

/**
 * 处理他人请求本端看视频、开视频、开麦的确认弹窗，并同步本端麦克风和摄像头状态
 */
class VideoOpenRequestController(
		meetingRoom: MeetingRoom,
		meetingView: MeetingView,
		meetingModel: MeetingModules
) : BaseAudioModule(meetingRoom, meetingView, meetingModel) {

	private var lookVideoDialog: SimpleTipsDialog2? = null
	private var videoConfirmDialog: SimpleTipsDialog2? = null
	private var audioConfirmDialog: SimpleTipsDialog2? = null

	private var sequence = 0

	/**
	 * Type value that dispatchOpenNotify treats as a request to view the local video; any other
	 * value is handled as a request to open it.
	 */
	private val lookVideoType = 1

	/**
	 * Created with ThreadMode.MAIN, and its callbacks update media control bar views.
	 */
	private val userListener = UserListener(meetingRoom, this, UserModelListenerImpl.ThreadMode.MAIN)
	private val videoListener = object : VideoModelListener {
		override fun onUserNotifyOpenVideo(srcUserId: Long, stateUserId: Long, type: Int, channelId: Byte) {
			Log.info(tag, "onUserNotifyOpenVideo src:${srcUserId}, dst: ${stateUserId}")
			dispatchOpenNotify(srcUserId, stateUserId, type, channelId)
		}
	}
	private val audioListener = AudioListener(meetingView, this, meetingRoom)

	/**
	 * Listeners are added only after super.onCreate has run.
	 */
	override fun onCreate() {
		super.onCreate()
		meetingRoom.getUserModel().addListener(userListener)
		meetingRoom.getAudioModel().addListener(audioListener)
		meetingRoom.getVideoModel().addListener(videoListener)
	}

	/**
	 * Removes the same three instances added in onCreate, before super.onDestroy, mirroring the
	 * order used there.
	 */
	override fun onDestroy() {
		meetingRoom.getUserModel().removeListener(userListener)
		meetingRoom.getAudioModel().removeListener(audioListener)
		meetingRoom.getVideoModel().removeListener(videoListener)
		super.onDestroy()
	}

	private fun startVideoEngine() {
		meetingRoom.getMeetingActivity().getVideoEngine().start()
	}

	private fun stopVideoEngine() {
		meetingRoom.getMeetingActivity().getVideoEngine().stop()
	}

	private fun showLookVideoDialog(srcUserId: Long, stateUser: BaseUser, type: Int, channelId: Byte) {
		// Only the local user is prompted, and not once hasVideoStateDone already holds.
		if (!stateUser.isLocalUser || stateUser.hasVideoStateDone()) return
		// 先关闭已有的dialog，若仍在显示则不再弹出
		lookVideoDialog?.dismiss()
		// If the old dialog still reports visible after dismiss(), the new request is dropped instead
		// of stacking a second prompt.
		if (lookVideoDialog?.isVisible == true) return

		// 发送invite send请求的人
		val user = meetingRoom.getUserModel().getUser(srcUserId)
		// A sender that is not found (null) or is not the main speaker gets the administrator
		// label in the message.
		val tips = (if (user?.isMainSpeakerDone() == true) getString(R.string.meetingui_main_speaker)
		else getString(R.string.meetingui_administrator))

		// The dialog is not cancelable, so it closes through one of its two buttons or a later
		// dismiss().
		lookVideoDialog = SimpleTipsDialog2.Builder()
				.setContent(String.format(getString(R.string.meetingui_the_host_requests_to_open_your_video_see), tips)).setLeftText(getString(R.string.meetingui_disagree)).setRightText(getString(R.string.meetingui_agreed_see)).setCancelable(false)
				.setInteractionListener(object : SimpleTipsDialog2.InteractionListener {
					override fun onLeftBtnClick(dialog: DialogFragment) {
						// Replies with the local user's id first and the requester's id second,
						// using -1 for disagree and 0 for agree (right button).
						meetingRoom.getVideoModel().notifyOpenVideoReq(stateUser.userId, srcUserId, channelId, -1, type)
						dialog.dismiss()
						// Clearing the field means the next request finds no earlier prompt to
						// dismiss or check.
						lookVideoDialog = null
					}


					override fun onRightBtnClick(dialog: DialogFragment) {
						meetingRoom.getVideoModel().notifyOpenVideoReq(stateUser.userId, srcUserId, channelId, 0, type)
						dialog.dismiss()
						lookVideoDialog = null
					}

					override fun onDisMiss() {
					}
				})
				.build()
		// The field was assigned just above, so the non-null assertion holds; the tag names the
		// fragment in the meeting fragment manager.
		lookVideoDialog!!.show(meetingRoom.getMeetingActivity().getMeetingFragmentManager(), "lookVideoDialog")
	}


	private fun applyLocalMicState(baseUser: BaseUser, showToast: Boolean) {
		// isDisableLocalMic is passed as a "disabled" flag, so true shows the mic as off.
		meetingView.mediaControlBar.updateMicState(baseUser, meetingRoom.getAudioModel().isDisableLocalMic(), showToast)
	}

	private fun applyLocalCameraState(baseUser: BaseUser, showToast: Boolean) {
		// Negated so this call also receives a "disabled" flag, matching the mic call:
		// isEnableLocalCamera false gives true.
		meetingView.mediaControlBar.updateCameraState(baseUser, !meetingRoom.getDeviceModel().isEnableLocalCamera, showToast)
	}


	private fun showVideoConfirmDialog(srcUserId: Long, stateUser: BaseUser, type: Int, channelId: Byte) {
		// Unlike showLookVideoDialog, the user's current video state is not checked before
		// prompting.
		if (!stateUser.isLocalUser) return
		// 先关闭已有的dialog，若仍在显示则不再弹出
		videoConfirmDialog?.dismiss()
		if (videoConfirmDialog?.isVisible == true) return

		// 发送invite send请求的人
		val user = meetingRoom.getUserModel().getUser(srcUserId)
		val tips = if (user?.isMainSpeakerDone == true) getString(R.string.meetingui_main_speaker)
		else getString(R.string.meetingui_administrator)

		videoConfirmDialog = SimpleTipsDialog2.Builder()
				.setContent(String.format(getString(R.string.meetingui_the_host_requests_to_open_your_video), tips)).setLeftText(getString(R.string.meetingui_hold_stop)).setRightText(getString(R.string.meetingui_turn_on_video)).setCancelable(false)
				.setInteractionListener(object : SimpleTipsDialog2.InteractionListener {
					override fun onLeftBtnClick(dialog: DialogFragment) {
						meetingRoom.getVideoModel().notifyOpenVideoReq(stateUser.userId, srcUserId, channelId, -1, type)
						dialog.dismiss()
						videoConfirmDialog = null
					}


					override fun onRightBtnClick(dialog: DialogFragment) {
						meetingRoom.getVideoModel().notifyOpenVideoReq(stateUser.userId, srcUserId, channelId, 0, type)
						dialog.dismiss()
						videoConfirmDialog = null
					}

					override fun onDisMiss() {
					}
				})
				.build()
		videoConfirmDialog!!.show(meetingRoom.getMeetingActivity().getMeetingFragmentManager(), "videoConfirmDialog")
	}


	/**
	 * Holds the controller so it can call the controller's private dialog method and reach its
	 * audio dialog field.
	 */
	class AudioListener(
			private val meetingView: MeetingView,
			private val controller: VideoOpenRequestController,
			private val meetingRoom: MeetingRoom
	) : AudioModelListener {

		override fun onAudioParamChanged(audioParam: AudioParam) {
			// The switch is on for any positive play volume; a volume of 0 turns it off.
			meetingView.volumeBar.setVolumeSwitchState(audioParam.playVolume > 0)
		}

		override fun onUserNotifyOpenAudio(srcUserId: Long, stateUserId: Long, type: Int, channelId: Byte) {
			Log.info(controller.tag, "onUserNotifyOpenAudio:${srcUserId}")
			controller.showAudioConfirmDialog(srcUserId, stateUserId, type, channelId)
		}

		/**
		 * Closes an open unmute prompt only when the local user is the state user and
		 * privateTalkState is 2; other states leave it alone.
		 */
		override fun onUserPrivateTalkState(dwOptUserID: Long, dwStateUserID: Long, dwDstUserID: Long, privateTalkState: Byte, oldState: Byte) {
			val localUser = meetingRoom.getUserModel().localUser ?: return
			if (localUser.userId == dwStateUserID && privateTalkState == 2.toByte()) {
				controller.audioConfirmDialog?.dismiss()
			}
		}
	}

	class UserListener : UserModelListenerImpl {

		private val meetingRoom: MeetingRoom
		private val controller: VideoOpenRequestController

		/**
		 * The mask ORs the four change types that onUserChanged handles: 16, 32, 1048576 and
		 * 2097152, giving 3145776.
		 */
		constructor(meetingRoom: MeetingRoom, controller: VideoOpenRequestController, mode: UserModelListenerImpl.ThreadMode) : super(
				16 or 32 or 1048576 or 2097152, mode) {
			this.meetingRoom = meetingRoom
			this.controller = controller
		}

		/**
		 * Only a change to the local user starts the engine and refreshes the mic with a toast;
		 * the energy monitor runs for every user, started while speaking and stopped otherwise.
		 */
		private fun onSpeechChanged(who: BaseUser, localUser: BaseUser) {
			// 本端的发言状态发生变化
			if (localUser.userId == who.userId) {
				if (who.isSpeechDone) {
					controller.startVideoEngine()
				}
				controller.applyLocalMicState(who, true)
			}
			// 所有用户发言状态变化时更新麦克风能量监听
			if (who.isSpeechDone) {
				MicEnergyMonitor.getInstance().startMonitor(who, "meeting")
			} else {
				MicEnergyMonitor.getInstance().stopMonitor(who, "meeting")
			}
		}

		/**
		 * Same local-only handling as a speech change, but without a toast and without touching
		 * the energy monitor.
		 */
		private fun onAudioStateChanged(who: BaseUser, localUser: BaseUser) {
			if (localUser.userId == who.userId) {
				if (who.isSpeechDone) {
					controller.startVideoEngine()
				}
				controller.applyLocalMicState(who, false)
			}
		}

		private fun onVideoStateChanged(who: BaseUser, localUser: BaseUser) {
			// The engine stops only when the local user's video is on, yet the camera state
			// refresh below runs for a change to any user.
			if (localUser.userId == who.userId && who.isVideoDone) {
				//如果是本端开启视频,才走这个
				controller.stopVideoEngine()
			}
			controller.applyLocalCameraState(who, false)
		}

		/**
		 * Runs only for the local user; it stops the engine when video is on and refreshes the
		 * camera with a toast.
		 */
		private fun onVideoPermissionChanged(who: BaseUser, localUser: BaseUser) {
			if (localUser.userId == who.userId) {
				if (who.isVideoDone) {
					controller.stopVideoEngine()
				}
				controller.applyLocalCameraState(who, true)
			}
		}

		/**
		 * Any type other than the four in the mask falls through to the empty branch.
		 */
		override fun onUserChanged(type: Int, user: BaseUser) {
			val localUser = meetingRoom.getUserModel().localUser
			when (type) {
				1048576 -> onAudioStateChanged(user, localUser)
				16 -> onSpeechChanged(user, localUser)
				32 -> onVideoPermissionChanged(user, localUser)
				2097152 -> onVideoStateChanged(user, localUser)
				else -> {}
			}
		}
	}

	/**
	 * If the state user is not found in the user model, no dialog is shown.
	 */
	private fun dispatchOpenNotify(dwSrcUserId: Long, dwStateUserId: Long, type: Int, channelId: Byte) {
		// type为1时是看视频请求，否则为开视频请求
		meetingRoom.getUserModel().getUser(dwStateUserId)?.also {
			if (type == lookVideoType) {
				showLookVideoDialog(dwSrcUserId, it, type, channelId)
			} else {
				showVideoConfirmDialog(dwSrcUserId, it, type, channelId)
			}
		}
	}

	private fun showAudioConfirmDialog(srcUserId: Long, stateUserId: Long, type: Int, channelId: Byte) {
		val stateUser = meetingRoom.getUserModel().getUser(stateUserId) ?: return
		// No prompt when the state user is not local or is already speaking.
		if (!stateUser.isLocalUser || stateUser.isSpeechDone) return

		// There is no visibility check here, so a new unmute prompt always replaces the earlier
		// one.
		audioConfirmDialog?.dismiss()

		// 发送invite send请求的人
		val user = meetingRoom.getUserModel().getUser(srcUserId)

		val tips = (if (user?.isMainSpeakerDone == true) getString(R.string.meetingui_main_speaker)
		else getString(R.string.meetingui_administrator))
		audioConfirmDialog = SimpleTipsDialog2.Builder()
				.setContent(String.format(getString(R.string.meetingui_the_host_requests_to_unmute_you), tips)).setLeftText(getString(R.string.meetingui_keep_mute)).setRightText(getString(R.string.meetingui_unmute)).setCancelable(false)
				.setInteractionListener(object : SimpleTipsDialog2.InteractionListener {
					// This field is not reset to null on either button, so a later dismiss() from a
					// private-talk change may reach a dialog that is already closed.
					override fun onLeftBtnClick(dialog: DialogFragment) {
						// Here the dialog is closed before the reply is sent, the reverse of the
						// video dialogs; the reply carries the received stateUserId.
						dialog.dismiss()
						meetingRoom.getAudioModel().userNotifyOpenAudioReq(stateUserId, srcUserId, channelId, -1, type)
					}

					override fun onRightBtnClick(dialog: DialogFragment) {
						dialog.dismiss()
						meetingRoom.getAudioModel().userNotifyOpenAudioReq(stateUserId, srcUserId, channelId, 0, type)
					}

					override fun onDisMiss() {
					}
				})
				.build()
		// The safe call passes straight to show(), since the field was just assigned from build().
		audioConfirmDialog?.show(meetingRoom.getMeetingActivity().getMeetingFragmentManager(), "audioConfirmDialog")
	}
}
