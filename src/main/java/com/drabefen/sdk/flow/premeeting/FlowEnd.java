/*
 * Turns a procedure listener's events into two actions: onCompleted runs on completion, onFailed
 * runs on failure or cancellation. Progress and block events are ignored here.
 */
package com.drabefen.sdk.flow.premeeting;

import com.drabefen.sdk.kit.workflow.OnProcedureListener;
import com.drabefen.sdk.kit.workflow.Task;

/**
 * The end of a pre-meeting procedure, handed to a flow's callback: completed, or failed and
 * canceled alike. Progress and per-task failures reach the callback through the flow listener.
 */
class FlowEnd implements OnProcedureListener {

    private final Runnable onCompleted;
    private final Runnable onFailed;

    FlowEnd(Runnable onCompleted, Runnable onFailed) {
        this.onCompleted = onCompleted;
        this.onFailed = onFailed;
    }

    @Override
    public void onProgress(Task task, int progress, String message) {
    }

    /**
     * Cancellation is reported as failure; the type and reason are dropped.
     */
    @Override
    public void onCancel(int type, String reason) {
        onFailed.run();
    }

    @Override
    public void onFailed(Task task) {
        onFailed.run();
    }

    @Override
    public void onCompleted() {
        onCompleted.run();
    }

    /**
     * Block results do not end the procedure, so nothing runs here.
     */
    @Override
    public void onBlockCompleted(Task task) {
    }

    @Override
    public void onBlockFailed(Task task) {
    }
}
