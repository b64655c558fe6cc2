/*
 * One process-wide instance, reached as instance; @JvmStatic also gives Java a static getter. Both
 * flags start false and can be written from several threads, hence @Volatile: each write is seen
 * at once, but a read followed by a write is not atomic.
 */
package com.drabefen.fastmeetingcloud

/**
 * State shared by the login and join flows: whether the engine has finished updating its server
 * components (so later flows skip that step), and whether the user confirmed a room password.
 */
class MeetingStateManager private constructor() {

    @Volatile
    private var serverUpdated = false

    /**
     * Only ever set to true; nothing in this class clears it.
     */
    @Volatile
    private var roomPasswordConfirmed = false

    fun isServerUpdated(): Boolean = serverUpdated

    /**
     * Set when the engine reports all components updated; cleared when the server changes.
     */
    fun setServerUpdated(updated: Boolean) {
        serverUpdated = updated
    }

    fun onRoomPasswordConfirmed() {
        roomPasswordConfirmed = true
    }

    fun isRoomPasswordConfirmed(): Boolean = roomPasswordConfirmed

    companion object {
        @JvmStatic
        val instance: MeetingStateManager = MeetingStateManager()
    }
}
