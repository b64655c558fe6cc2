/*
 * Runs a queue of TaskFlow objects one after another, starting each flow only when the previous
 * one reports back. start2 polls the first flow and passes the chain itself as that flow's
 * listener, so every flow callback lands in the overridden methods here. Those methods either
 * forward the callback to the caller's listener, start the next queued flow, or end the chain. The
 * state field is shared with cancel, which empties the queue and stops the running flow on a
 * separate thread.
 */
package com.drabefen.fastmeetingcloud.kits.workflow;

import com.drabefen.sdk.kit.workflow.OnProcedureListener;
import com.drabefen.sdk.kit.workflow.Task;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 多个TaskFlow的链，因为目前TaskFlow是相互独立的，不能互相依赖，如果需要多个TaskFlow依赖，使用本类
 *
 * 特性：
 *      1、可以控制是继续往下执行还是结束所有流程
 *      2、支持取消所有流程（所有TaskFlow）
 */
@SuppressWarnings("all")
public class ProcedureChain implements OnProcedureListener {

  /**
   * Flows run in insertion order, and each one is polled from the queue exactly once.
   */
  private Queue<TaskFlow> pendingFlows = new ConcurrentLinkedQueue<>();
  private TaskFlow currentFlow;
  private OnProcedureListener listener;
  /**
   * Set to 1 after construction, 2 once started, 3 after a failure, 4 after completion and 5 after
   * a cancel; any value above 2 counts as finished.
   */
  private int state;

  public ProcedureChain() {
    this(null);
  }

  /**
   * A null or empty list leaves the queue empty, and start2 then returns without doing anything.
   */
  public ProcedureChain(List<TaskFlow> flows) {
    if (flows != null && !flows.isEmpty()) {
      pendingFlows.addAll(flows);
    }
    state = 1;
  }

  public ProcedureChain addFlow(TaskFlow flow) {
    pendingFlows.add(flow);
    return this;
  }

  /**
   * Returns at once, because the work runs on a new thread, so the listener's onCancel arrives
   * asynchronously. If cancel is called twice, the first thread sets state to 5 and the second
   * sees a state above 2 and returns.
   */
  public synchronized void cancel(int errorCode, String message) {
    ProcedureChain self = this;
    new Thread(() -> self.doCancel(errorCode, message)).start();
  }

  private void doCancel(int errorCode, String message) {
    if (state > 2) { // 已处于结束状态，不操作了
      return;
    }
    // The unlocked check above is only a shortcut. This locked re-check matters because a flow may
    // complete or fail between the two checks.
    synchronized (this) {
      if (state > 2) { // 已处于结束状态，不操作了
        return;
      }

      state = 5;
      pendingFlows.clear();
      if (currentFlow != null) {
        // stopAll cancels the flow's unfinished tasks without reporting to the chain, so the
        // listener gets the single onCancel below.
        currentFlow.stopAll();
      }
      if (listener != null) {
        listener.onCancel(errorCode, message);
      }
    }
  }

  public synchronized void start2(OnProcedureListener listener) {
    // With nothing queued, no listener is stored, so a later cancel has no listener to notify.
    if (pendingFlows.isEmpty()) { // 队列为空，直接返回
      return;
    }
    this.listener = listener;
    currentFlow = pendingFlows.poll();
    // The state is set before start so that any callback fired during start already sees a running
    // chain.
    state = 2;
    currentFlow.start(this);
  }

  @Override
  public synchronized void onProgress(Task task, int progress, String message) {
    listener.onProgress(task, progress, message);
  }

  @Override
  public synchronized void onFailed(Task task) {
    // A failed parallel flow ends the chain with state 3. A failed non-parallel flow is treated
    // like a finished one: the next flow starts, and when the queue is empty the listener gets
    // onCompleted, not onFailed.
    if (currentFlow.isParallel()) { // 如果是并行的，就终止所有任务，不再继续往下走
      listener.onFailed(task);
      state = 3;
    } else {
      if (pendingFlows.isEmpty()) { // 队列为空，流程结束
        listener.onCompleted();
        state = 4;
      } else {
        currentFlow = pendingFlows.poll();
        currentFlow.start(this);
      }
    }
  }

  @Override
  public synchronized void onCompleted() {
    // Stops a completion that arrives after a cancel or failure from starting another flow.
    if (state > 2) { // 已处于结束状态，不操作了
      return;
    }
    if (pendingFlows.isEmpty()) { // 队列为空，流程结束
      listener.onCompleted();
      state = 4;
    } else {
      currentFlow = pendingFlows.poll();
      currentFlow.start(this);
    }
  }

  @Override
  public synchronized void onCancel(int errorCode, String message) {
    // Uses the same branching as onFailed: a parallel flow ends the chain with state 5, and a
    // non-parallel flow lets the chain continue.
    if (currentFlow.isParallel()) { // 如果是并行的，就终止所有任务，不再继续往下走
      listener.onCancel(errorCode, message);
      state = 5;
    } else {
      if (pendingFlows.isEmpty()) { // 队列为空，流程结束
        listener.onCompleted();
        state = 4;
      } else {
        currentFlow = pendingFlows.poll();
        currentFlow.start(this);
      }
    }
  }

  @Override
  public synchronized void onBlockCompleted(Task lastFinishedTask) {
    listener.onBlockCompleted(lastFinishedTask);
  }

  @Override
  public synchronized void onBlockFailed(Task lastFilledTask) {
    listener.onBlockFailed(lastFilledTask);
  }
}
