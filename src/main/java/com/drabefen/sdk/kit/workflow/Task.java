/*
 * Holds one unit of work with its dependencies, follow-up tasks, state and listener. run starts
 * the work only when no dependency is still below FAILED, then calls the worker or doWork. The
 * work must end the task by calling complete, failed or cancel, and the first of these fixes the
 * final state. Results go into the map the procedure hands in, keyed by task name.
 */
package com.drabefen.sdk.kit.workflow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One step of a procedure. It runs once all the tasks it depends on have finished, reports
 * progress, and ends complete, failed or canceled (see {@link TaskState}). A critical task that
 * fails ends its procedure. The work is the worker given, or {@link #doWork} of a subclass.
 */
public class Task implements Runnable {

    public interface Worker {
        void run(Task task);
    }

    public interface OnTaskListener {
        void onProgress(Task task, int progress, String message);

        void onTaskFailed(Task task);

        void onTaskComplete(Task task);
    }

    private final String name;
    private final boolean critical;
    private final Worker worker;
    private final List<Task> dependencies = new ArrayList<>();
    private final List<Task> nextTasks = new ArrayList<>();
    private volatile int state = TaskState.NEW;
    private OnTaskListener listener;

    /**
     * Results of the tasks of the same flow, by task name; a procedure hands its own map in.
     */
    protected Map<String, Object> results = new ConcurrentHashMap<>();

    public Task(String name, boolean critical, Worker worker) {
        this.name = name;
        this.critical = critical;
        this.worker = worker;
    }

    protected Task(String name, boolean critical) {
        this(name, critical, null);
    }

    @Override
    public void run() {
        synchronized (this) {
            // A task that is already running or ended is never started twice; the check and the
            // state change share one lock.
            if (state >= TaskState.RUNNING) {
                return;
            }
            for (Task dependency : dependencies) {
                // Every state from FAILED upward counts as ended, so a failed or canceled
                // dependency lets this task run as well.
                if (dependency.getState() < TaskState.FAILED) {
                    state = TaskState.WAITING;
                    return;
                }
            }
            state = TaskState.RUNNING;
        }
        // The work runs outside the lock, so other threads calling run or finish are not held up
        // while it works.
        if (worker != null) {
            worker.run(this);
        } else {
            doWork(this);
        }
    }

    /**
     * The task's work when no worker was given.
     */
    public void doWork(Task task) {
    }

    public void progress(int progress, String message) {
        // Progress sent after the task has ended, or before it starts, is dropped.
        if (listener != null && state == TaskState.RUNNING) {
            listener.onProgress(this, progress, message);
        }
    }

    public void complete() {
        // The listener hears only the first ending; a second complete or failed changes nothing.
        if (finish(TaskState.SUCCESS) && listener != null) {
            listener.onTaskComplete(this);
        }
    }

    /**
     * Completes with a result that the later tasks of the flow can read.
     */
    public void complete(Object result) {
        if (result != null) {
            // A null result is not stored; a result under the same name replaces the earlier one
            // in the shared map.
            results.put(name, result);
        }
        complete();
    }

    public void failed() {
        if (finish(TaskState.FAILED) && listener != null) {
            listener.onTaskFailed(this);
        }
    }

    public void cancel() {
        // Canceling ends the task without telling the listener.
        finish(TaskState.CANCELED);
    }

    private synchronized boolean finish(int endState) {
        if (state >= TaskState.FAILED) {
            return false;
        }
        state = endState;
        return true;
    }

    public boolean isCanceled() {
        return state == TaskState.CANCELED;
    }

    public boolean isCritical() {
        return critical;
    }

    public int getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public List<Task> getDependencies() {
        return dependencies;
    }

    public List<Task> getNextTasks() {
        return nextTasks;
    }

    public void addDependency(Task task) {
        dependencies.add(task);
    }

    public void addNextTask(Task task) {
        nextTasks.add(task);
    }

    public void setOnTaskListener(OnTaskListener listener) {
        this.listener = listener;
    }

    void setResults(Map<String, Object> results) {
        this.results = results;
    }
}
