/*
 * Holds the two listeners and a NetRepository built on first use, for tasks that call the server.
 * Subclasses add every subscription to disposables. cancel clears them before the normal cancel,
 * so pending answers are dropped.
 */
package com.drabefen.sdk.flow.tasks;

import com.drabefen.sdk.flow.FlowListener;
import com.drabefen.sdk.flow.FlowResultListener;
import com.drabefen.sdk.kit.workflow.Task;
import com.drabefen.sdk.repository.NetRepository;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A flow step that asks the meeting server: it reports progress and failures to the flow
 * listener and its results to the result listener; its requests end with the task.
 */
public abstract class BaseServerConfigTask extends Task {

    protected final FlowListener flowListener;
    protected final FlowResultListener resultListener;
    protected final CompositeDisposable disposables = new CompositeDisposable();
    private NetRepository api;

    public BaseServerConfigTask(FlowListener flowListener, FlowResultListener resultListener,
                                String name, boolean critical) {
        super(name, critical);
        this.flowListener = flowListener;
        this.resultListener = resultListener;
    }

    protected NetRepository getApi() {
        // Built on first use and reused for the task's later calls.
        if (api == null) {
            api = new NetRepository();
        }
        return api;
    }

    @Override
    public void cancel() {
        // Cleared first, so a pending answer cannot complete or fail a canceled task.
        disposables.clear();
        super.cancel();
    }
}
