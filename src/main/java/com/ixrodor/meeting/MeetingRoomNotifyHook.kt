/*
 * Base for notification hooks bound to an activity: it observes the activity's lifecycle from
 * construction until ON_DESTROY, and hookMethod decides whether a named notification reaches the
 * subclass's hookInner.
 */
package com.ixrodor.meeting

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.LifecycleObserver

/**
 * 用于监听会议中系统通知
 */
abstract class MeetingRoomNotifyHook(
    private val activity: AppCompatActivity,
    private val canHook: Boolean = true
) : LifecycleObserver {

    init {
        activity.lifecycle.addObserver(this)
    }

    open fun childOnDestroy() {

    }

    val context: AppCompatActivity
        get() = activity

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        activity.lifecycle.removeObserver(this)
    }

    protected abstract fun hookInner(
        methodName: String,
        args: Array<Any>,
        block: (result: Int) -> Unit
    ): Boolean

    /**
     * When canHook is false or hookInner returns true, block gets 0 here; on false the subclass
     * must answer itself.
     */
    fun hookMethod(methodName: String, args: Array<Any>, block: (result: Int) -> Unit) {
        if (canHook) {
            if(hookInner(methodName, args, block)){
                block(0)
            }
        } else {
            block(0)
        }
    }
}
