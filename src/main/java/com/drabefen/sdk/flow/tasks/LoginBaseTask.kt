/*
 * Base for login-manager steps that run outside Procedure. runTask records the taskId and action,
 * then calls the subclass's runTaskInner. doWork subscribes a call on io, delivers on the given
 * UiScheduler or the main thread, and keeps the subscription so cancel or complete can drop it.
 * checkResult turns a null response into onBlockFailed with -1; otherwise it hands the step, task
 * id and action to a block. The NetRepository and the result listener are built on first use and
 * kept.
 */
package com.drabefen.sdk.flow.tasks

import com.drabefen.fastmeetingcloud.UiScheduler
import com.drabefen.sdk.FastMeetingSDK
import com.drabefen.sdk.annotation.FsProcessStep
import com.drabefen.sdk.fastmeeting.LoginManagerCallback
import com.drabefen.sdk.flow.FlowResultListener
import com.drabefen.sdk.flow.MeetingProFlowResultListener
import com.drabefen.sdk.kit.http.BaseObserver
import com.drabefen.sdk.repository.NetRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * One step of the login-manager flows (TaskProcess runs them by key). runTask keeps the core's
 * task id and action, then runs the step; REST calls go through doWork, whose results arrive on
 * uiSchedulers (the main thread when none is given).
 */
abstract class LoginBaseTask(private val uiSchedulers: UiScheduler? = null) {

    /**
     * Task id of the core action this step answers, -1 when the flow itself started the step.
     */
    var taskId: Long = -1

    /**
     * Action key of the core action this step answers, -1 when the flow itself started the step.
     */
    var action: Long = -1

    /**
     * Public (true) or private (false) server, null while unknown.
     */
    @JvmField
    protected var isPublicServer: Boolean? = null

    /**
     * Every doWork subscription is added here, and both cancel and complete clear it.
     */
    private val disposables = CompositeDisposable()

    private var repository: NetRepository? = null

    private var resultListener: FlowResultListener? = null

    fun isPublicServer(): Boolean? = isPublicServer

    fun setPublicServer(publicServer: Boolean?) {
        isPublicServer = publicServer
    }

    fun runTask(taskId: Long, action: Long) {
        // Stored before runTaskInner, so the step can read them while it runs. SetServerFlow
        // passes -1 and -1.
        this.taskId = taskId
        this.action = action
        runTaskInner(taskId, action)
    }

    protected abstract fun runTaskInner(taskId: Long, action: Long)

    /**
     * Stops the requests still running; their callbacks are not called.
     */
    fun cancel() {
        disposables.clear()
    }

    /**
     * The step got the answer it waited for: requests of this step still running are dropped.
     */
    fun complete() {
        // RxJava's clear disposes the current requests but keeps the container usable, so the same
        // step can still start new requests afterward.
        disposables.clear()
    }

    protected fun taskTracker(): LoginBaseTask = this

    protected fun netRepository(): NetRepository? {
        if (repository == null) {
            repository = NetRepository()
        }
        return repository
    }

    /**
     * Stores what a step learned (addresses, configs, user, room, tokens) where later steps read it.
     */
    protected fun listener(): FlowResultListener {
        if (resultListener == null) {
            // Built with the SDK's context on first use; later calls return the same listener.
            resultListener = MeetingProFlowResultListener(FastMeetingSDK.getInstance().context)
        }
        return resultListener!!
    }

    /**
     * Runs the call on the io scheduler. resultBlock gets the answer; callback gets the error and
     * its HTTP code (-1 when the call failed without an HTTP answer).
     */
    protected fun <T> doWork(call: Observable<T>, callback: (Throwable?, Int) -> Unit, resultBlock: (T) -> Unit) {
        // With no UiScheduler given, answers arrive on the Android main thread.
        call.subscribeOn(Schedulers.io())
            .observeOn(uiSchedulers?.scheduler() ?: AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<T>() {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                // The type T & Any makes the delivered value non-null.
                override fun onNext(t: T & Any) {
                    resultBlock(t)
                }

                override fun onError(e: Throwable, errorCode: Int) {
                    callback(e, errorCode)
                }
            })
    }

    /**
     * A missing answer fails the step with -1; otherwise block decides with the step, task id and
     * action.
     */
    protected fun checkResult(
        response: Any?,
        loginManagerCallback: LoginManagerCallback,
        step: FsProcessStep,
        taskId: Long = -1,
        action: Long = -1,
        block: (FsProcessStep, Long, Long) -> Unit
    ) {
        // A null response at step LOGIN reports (LOGIN, -1, "", taskId, action) and the block is
        // not called. Callers that omit taskId and action report -1 for both.
        if (response == null) {
            loginManagerCallback.onBlockFailed(step, -1, "", taskId, action)
        } else {
            block(step, taskId, action)
        }
    }
}
