package com.drabefen.sdk.fastmeeting

import com.drabefen.sdk.flow.tasks.LoginBaseTask

/**
 * Tasks run in insertion order; each task that runs moves from pendingTasks to savedTasks, so
 * runKeyTaskSave can rerun it later by key.
 */
class TaskProcess() {

    /**
     * Created lazily by addTask; null and empty both mean nothing is pending.
     */
    private var pendingTasks: LinkedHashMap<Long, LoginBaseTask>? = null

    private var savedTasks: LinkedHashMap<Long, LoginBaseTask>? = LinkedHashMap()

    fun clearPendingTasks() {
        pendingTasks?.clear()
    }

    fun hasPendingTasks() = (pendingTasks?.size ?: 0) > 0

    /**
     * Cancels only tasks that have not run yet, then drops every saved task, so runKeyTaskSave
     * finds nothing afterwards.
     */
    fun cancelAll() {
        // Under the run methods' lock, so no task runs while the tasks are cancelled and cleared.
        synchronized(TaskProcess::class.java) {
            pendingTasks?.let {
                it.forEach { task ->
                    task.key
                    task.value.cancel()
                }
                it.clear()
            }

            savedTasks?.clear()
        }
    }

    /** 逐个执行等待任务
     * @param taskKey Long 虚拟序号
     * @param taskId Long
     * @param action Long
     * @param setInfo Function1<LoginBaseTask?, Unit>
     */
    fun runKeyTask(
        taskKey: Long, taskId: Long = -1, action: Long = -1,
        setInfo: (LoginBaseTask?) -> Unit = {},
    ) {
        // The lock is on the class, so it is shared by every TaskProcess instance.
        synchronized(TaskProcess::class.java) {
            val work: LoginBaseTask? = pendingTasks?.remove(taskKey)
            work?.let { task ->
                savedTasks?.put(taskKey, task)
            }
            // setInfo gets null when the key is not pending, and no task runs.
            setInfo(work)
            work?.runTask(taskId, action)
        }
    }

    /**
     * 逐个执行等待任务，保存执行过的任务
     */
    fun runKeyTaskSave(
        taskKey: Long, taskId: Long = -1, action: Long = -1,
        setInfo: (LoginBaseTask?) -> Unit = {},
    ) {
        synchronized(TaskProcess::class.java) {
            val removed: LoginBaseTask? = pendingTasks?.remove(taskKey)
            // A pending task is preferred; otherwise a task that already ran under this key is run
            // again.
            val work: LoginBaseTask? = removed ?: savedTasks?.get(taskKey)
            removed?.let { task ->
                savedTasks?.put(taskKey, task)
            }
            setInfo(work)
            work?.runTask(taskId, action)
        }
    }

    /**
     * 逐个执行等待任务
     * @param taskId Long
     * @param action Long
     * @param setInfo Function1<LoginBaseTask?, Unit>
     * @return Boolean    false: 无等待任务
     */
    fun runNextTask(
        taskId: Long = -1, action: Long = -1,
        setInfo: (LoginBaseTask?) -> Unit = {},
    ): Boolean {
        synchronized(TaskProcess::class.java) {
            val keySet = pendingTasks?.keys
            if (keySet?.size ?: 0 > 0) {
                // LinkedHashMap iteration gives the earliest added key, so tasks run first in,
                // first out.
                val key = keySet!!.iterator().next()

                var work: LoginBaseTask? = pendingTasks?.remove(key)
                work?.let { task ->
                    savedTasks?.put(key, task)
                }
                setInfo(work)
                work?.runTask(taskId, action)
                // True whenever a key was found, even when the task removed for it was null.
                return true
            }
        }
        return false
    }

    /**
     * 逐个执行等待任务
     * @param taskId Long
     * @param action Long
     */
    fun runPendingTasks(
        taskId: Long = -1, action: Long = -1
    ) {
        // Checks the size outside the lock; runNextTask checks again inside it and returns false
        // if nothing is left.
        pendingTasks?.let {
            if (it.size > 0) {
                runNextTask(taskId, action)
            }
        }

    }

    /** 添加一个执行任务
     * @param taskKey Long
     * @param needRunTasks LoginBaseTask
     * @return TaskProcess
     */
    fun addTask(taskKey: Long, needRunTasks: LoginBaseTask): TaskProcess {
        if (pendingTasks == null) {
            pendingTasks = LinkedHashMap()
        }
        // Adding an existing key replaces the earlier task but keeps its original place in the
        // order.
        pendingTasks?.put(taskKey, needRunTasks)
        return this
    }
}
