package com.drabefen.nativeapi.interfaces;

/**
 * Callbacks for switching between the main and group conference, called through the native layer.
 */
public interface IswitchConfStateNotify {

	/**
	 * 通知当前状态
	 */
	void onState(int state);

	/**
	 * 需要获得房间密码
	 */
	void inputRoomPassword(boolean isKeyboard);

	/**
	 * Result of a pending action. The int code's meaning is defined by the native side.
	 */
	void onActionResult(int result);

	/**
	 * 通知会话建立失败
	 */
	void onSessionCreateFailed();

	/**
	 * 通知会话关闭
	 */
	void onSessionClosed();

	/**
	 * 取消切换/意外断开
	 */
	void didCancelSwitch();

	/**
	 * 切换完成(base通知)
	 */
	void didSwitchMain();

	void didSwitchGroup();

	/**
	 * 切换完成(app涉及数据的更新)
	 */
	void didSwitchMainSuccess();

	void didSwitchGroupSuccess();

	/**
	 * 传输组件失败
	 *
	 * @param component 失败组件ID
	 * @param reason    原因
	 */
	void onComponentFail(int component, int reason);

	void onUserCancel();
}
