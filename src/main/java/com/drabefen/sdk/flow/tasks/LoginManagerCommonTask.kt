/*
 * Runs the given block with the step's task id and action as a login task; it reports nothing
 * itself.
 */
package com.drabefen.sdk.flow.tasks

/**
 * A step that only calls the core (update server, set room, join, login): block gets the task id
 * and action of the step.
 */
class LoginManagerCommonTask(private val block: (Long, Long) -> Unit) : LoginBaseTask() {

    override fun runTaskInner(taskId: Long, action: Long) {
        block(taskId, action)
    }
}
