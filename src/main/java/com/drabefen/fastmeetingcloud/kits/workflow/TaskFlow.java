/*
 * Assembles tasks into a dependency graph keyed by task name and runs them on an executor. start
 * submits only tasks that have no dependencies. Each task reports back through onTaskComplete or
 * onTaskFailed, which submit its next tasks and forward block and flow events to the listener
 * given to start. The flags aborted and started are shared by cancel, stopAll and the callbacks:
 * once either flag is set, every later callback returns early. All tasks must be added before
 * start, and start must set the listener before cancel or any callback uses it.
 */
package com.drabefen.fastmeetingcloud.kits.workflow;

import com.drabefen.sdk.kit.workflow.OnProcedureListener;
import com.drabefen.sdk.kit.workflow.Task;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 将任务组装成流程，其中的任务将根据依赖关系执行
 */
@SuppressWarnings("all")
public class TaskFlow implements Task.OnTaskListener {

  /**
   * 任务集（线程不安全）
   */
  private HashMap<String, Task> tasks = new HashMap<>();

  /**
   * 线程池
   */
  private ExecutorService executor;

  /**
   * 可以控制整个任意流程结束（或阻止继续往下走）
   */
  private boolean aborted;

  /**
   * 流程是否已被停止或取消
   */
  private boolean started;

  /**
   * 执行到底任务或失败了，需要回调这个接口
   */
  private OnProcedureListener listener;

  /**
   * 是否为并行模式，如果是并行模式，则其中一个任务失败，结束整组任务，不继续往下走
   */
  private boolean parallel;

  /**
   * ProcedureChain reads this to decide whether a failure or cancel in this flow ends the whole
   * chain.
   */
  public boolean isParallel() {
    return parallel;
  }

  public TaskFlow() {
    // The no-argument form is parallel and gets its own cached thread pool.
    this(Executors.newCachedThreadPool(), true);
  }

  public TaskFlow(boolean parallel) {
    this(Executors.newCachedThreadPool(), parallel);
  }

  public TaskFlow(ExecutorService executor, boolean parallel) {
    this.executor = executor;
    this.parallel = parallel;
  }

  /**
   * 添加一个没有依赖的任务
   */
  public TaskFlow addIndependentTask(Task task) {
    return addTaskAfter(null, task);
  }

  /**
   * 添加一个新的任务，在指定任务执行后执行
   */
  public TaskFlow addTaskAfter(Task[] tasksBefore, Task task) {
    // Links tasks in both directions: the predecessor's next-task list is used by the callbacks to
    // submit this task, and this task's dependency list makes start skip it.
    if (tasksBefore != null && tasksBefore.length > 0) {
      for (Task t : tasksBefore) {
        t.addNextTask(task);
        task.addDependency(t);
      }
    }

    // 添加任务，设置监听接口（双重作用）
    task.setOnTaskListener(this);
    // The map is keyed by name, so a second task with the same name replaces the earlier entry.
    tasks.put(task.getName(), task);
    return this;
  }

  public TaskFlow addTaskAfterNames(String[] taskNames, Task task) {
    if (taskNames != null && taskNames.length > 0) {
      Task t;
      for (String name : taskNames) {
        // Names are looked up among tasks already added to this flow, so each predecessor must be
        // added first.
        t = tasks.get(name);
        t.addNextTask(task);
        task.addDependency(t);
      }
    }

    // 添加任务，设置监听接口（双重作用）
    task.setOnTaskListener(this);
    tasks.put(task.getName(), task);
    return this;
  }

  /**
   * 没找到合适的结束时机注意停止所有的任务，没有暴露给外界使用...
   * 只停止未执行完 或 未执行的任务
   * 这个不会触发结束，只是停止任务
   */
  protected void stopAll() {
    // Setting started also silences every later task callback, so the listener gets no further
    // events from this flow.
    if (started || aborted) {
      return;
    }
    started = true;

    for (Map.Entry<String, Task> entry : tasks.entrySet()) {
      if (entry.getValue() != null && entry.getValue().getState() < 3) {
        // The cancellations run on the executor, so stopAll returns before any task is actually
        // canceled. Only tasks whose state is below 3 are affected.
        executor.execute(() -> cancelTaskForStop(entry));
      }
    }
  }

  /**
   * 取消所有未执行完 或 未执行的任务
   * 它会触发onCancel的调用
   */
  public synchronized void cancel(int errorCode, String message) {
    if (started || aborted) {
      return;
    }
    started = true;

    for (Map.Entry<String, Task> entry : tasks.entrySet()) {
      if (entry.getValue() != null && entry.getValue().getState() < 3) {
        executor.execute(() -> cancelTaskForCancel(entry));
      }
    }
    // Unlike stopAll, this reports onCancel straight away on the calling thread.
    listener.onCancel(errorCode, message);
  }

  public void start(OnProcedureListener listener) {
    this.listener = listener;

    for (Map.Entry<String, Task> entry : tasks.entrySet()) {
      Task task = entry.getValue();

      // If no task lacks dependencies, nothing is submitted and the flow never reports. Dependent
      // tasks are submitted later from the callbacks, when a predecessor finishes.
      if (task.getDependencies() == null || task.getDependencies().isEmpty()) { // 如果某个任务没有依赖任务，那么直接执行
        executor.execute(task);
      }
    }
  }

  /**
   * Runs on the executor. It, cancelTaskForCancel and cancelTaskForStop each just cancel the
   * entry's task.
   */
  private static void cancelTaskForFailure(Map.Entry<String, Task> entry) {
    Task task = entry.getValue();
    task.cancel(); // cancel current task
  }

  @Override
  public void onProgress(Task task, int progress, String message) {
    if (aborted || started) {
      return;
    }
    listener.onProgress(task, progress, message);
  }

  @Override
  public synchronized void onTaskFailed(Task task) {
    if (aborted || started) {
      return;
    }
    // A critical failure cancels every task whose state is below 3, and setting aborted makes
    // every later callback return. onBlockFailed and then onFailed are reported once.
    if (task.isCritical()) { // 结束整个流程（保证只执行一次）
      for (Map.Entry<String, Task> entry : tasks.entrySet()) {
        if (entry.getValue() != null && entry.getValue().getState() < 3) {
          executor.execute(() -> cancelTaskForFailure(entry));
        }
      }
      aborted = true;
      listener.onBlockFailed(task);
      listener.onFailed(task);
    } else { // 继续下一个流程
      if (task.getNextTasks() == null || task.getNextTasks().isEmpty()) {

        // 判断是否所有任务都执行完毕，如果都执行完毕了，那么触发流程结束
        boolean overAll = true;
        for (Map.Entry<String, Task> entry : tasks.entrySet()) {
          if (entry.getValue() != null && entry.getValue().getState() < 4) {
            overAll = false;
            break;
          }
        }

        listener.onBlockFailed(task);
        if (overAll) {
          listener.onCompleted();
        }
      } else {
        // A non-critical failure still lets its successors run.
        listener.onBlockFailed(task);
        for (Task t : task.getNextTasks()) {
          // A task whose state is already 2 or more is not submitted again, as in onTaskComplete.
          if (t.getState() < 2) {
            executor.execute(t);
          }
        }
      }
    }
  }

  private static void cancelTaskForCancel(Map.Entry<String, Task> entry) {
    Task task = entry.getValue();
    task.cancel();
  }

  @Override
  public synchronized void onTaskComplete(Task task) {
    if (aborted || started) {
      return;
    }
    // A completion from a task that was already canceled is dropped without any event.
    if (task.isCanceled()) { // 任务已经被取消，不做处理
      return;
    }
    if (task.getNextTasks() == null || task.getNextTasks().isEmpty()) {

      // 判断是否所有任务都执行完毕，如果都执行完毕了，那么触发流程结束
      boolean overAll = true;
      Iterator<Map.Entry<String, Task>> iterator = tasks.entrySet().iterator();
      while (iterator.hasNext()) {
        // Completion is reported only when every task's state is at least 3. Otherwise only this
        // block's completion is reported.
        if (iterator.next().getValue().getState() < 3) {
          overAll = false;
          break;
        }
      }

      if (overAll) {
        listener.onBlockCompleted(task);
        listener.onCompleted();
      } else {
        listener.onBlockCompleted(task);
      }
    } else {
      listener.onBlockCompleted(task);
      for (Task t : task.getNextTasks()) {
        if (t.getState() < 2) {
          executor.execute(t);
        }
      }
    }
  }

  private static void cancelTaskForStop(Map.Entry<String, Task> entry) {
    Task task = entry.getValue();
    task.cancel();
  }
}
