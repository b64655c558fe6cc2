/*
 * Demonstrates the workflow kit with five tasks. Each task logs, sleeps in 100 ms steps and
 * reports progress before completing. runBasicFlow wires all five into one TaskFlow using the
 * dependencies in the class comment. runChainDemo splits them into three TaskFlows that a
 * ProcedureChain runs in sequence. Both demos attach listeners that only log, and main runs the
 * chain demo.
 */
package com.drabefen.fastmeetingcloud.kits.workflow;

import com.drabefen.sdk.kit.workflow.LogUtils;
import com.drabefen.sdk.kit.workflow.OnProcedureListener;
import com.drabefen.sdk.kit.workflow.Task;

/**
 * 工作流的Demo，需求：创建几个任务，它们之间存在依赖关系
 *
 * taskA, taskB -> taskC
 * taskB -> taskD
 * taskC -> taskE
 */
@SuppressWarnings("all")
public class TaskFlowDemo {

  /**
   * The tasks are static, so both demo methods wire these same five instances.
   */
  static Task taskA = new Task("taskA", false, task -> runTaskA(task));

  static Task taskB = new Task("taskB", true, task -> runTaskB(task));

  static Task taskC = new Task("taskC", true, task -> runTaskC(task));

  static Task taskD = new Task("taskD", true, task -> runTaskD(task));

  static Task taskE = new Task("taskE", true, task -> runTaskE(task));

  private static void runTaskA(Task task) {
    // taskA is the only body that checks for cancellation, and only once before it starts, so a
    // cancel during its pauses does not stop its progress reports or complete.
    if (!task.isCanceled()) { // 检查任务是否已取消
      LogUtils.log("正在执行任务：taskA...");
      pause(100);
      task.progress(10, "");
      pause(100);
      task.progress(40, "");
      pause(100);
      task.progress(100, "");
      task.complete();
    }
  }

  private static void runTaskB(Task task) {
    // Three 100 ms pauses make each body last at least about 300 ms. Progress here goes 20, 80,
    // 100, and then complete is called.
    LogUtils.log("正在执行任务：taskB...");
    pause(100);
    task.progress(20, "");
    pause(100);
    task.progress(80, "");
    pause(100);
    task.progress(100, "");
    task.complete();
  }

  private static void runTaskC(Task task) {
    LogUtils.log("正在执行任务：taskC...");
    pause(100);
    task.progress(20, "");
    pause(100);
    task.progress(80, "");
    pause(100);
    task.progress(100, "");
    task.complete();
  }

  private static void runTaskD(Task task) {
    LogUtils.log("正在执行任务：taskD...");
    pause(100);
    task.progress(20, "");
    pause(100);
    task.progress(40, "");
    pause(100);
    task.progress(100, "");
    task.complete();
  }

  private static void runTaskE(Task task) {
    LogUtils.log("正在执行任务：taskE...");
    pause(100);
    task.progress(20, "");
    pause(100);
    task.progress(40, "");
    pause(100);
    task.progress(100, "");
    task.complete();
  }

  public static void main(String[] args) {
    // Only the chain demo runs from main.
    runChainDemo();
  }

  /**
   * 使用任务管理器管理任务
   */
  public static void runBasicFlow() {
    // The default constructor gives a parallel flow with its own cached thread pool.
    TaskFlow flow = new TaskFlow();
    // taskA and taskB have no dependencies, so start submits both at once. taskC is a next task of
    // both, so onTaskComplete for either one considers submitting it. When taskB completes, its
    // next tasks are taskC and taskD.
    flow.addTaskAfter(null, taskA)
      .addTaskAfter(null, taskB)
      .addTaskAfter(new Task[]{taskA, taskB}, taskC)
      .addTaskAfter(new Task[]{taskB}, taskD)
      .addTaskAfter(new Task[]{taskC}, taskE);
    // Every callback only logs, so no state is kept.
    flow.start(new OnProcedureListener() {

      @Override
      public void onFailed(Task task) {
        LogUtils.log("任务已失败，最后一个任务是" + task.getName());
      }

      @Override
      public void onProgress(Task task, int progress, String message) {
        LogUtils.log(task.getName() + " progress:" + progress);
      }

      @Override
      public void onCancel(int errorCode, String message) {
        LogUtils.log("任务已取消：" + message);
      }

      @Override
      public void onBlockCompleted(Task task) {
        LogUtils.log("任务完成：" + task.getName());
      }

      @Override
      public void onCompleted() {
        LogUtils.log("任务已完成");
      }

      @Override
      public void onBlockFailed(Task task) {
        LogUtils.log("任务失败：" + task.getName());
      }
    });
  }

  /**
   * An interrupt ends the sleep early: its message is logged and the task goes on with its next
   * step.
   */
  private static void pause(long millis) {
    try {
      Thread.sleep(millis);
    } catch (Exception e) {
      LogUtils.log(e.getMessage());
    }
  }

  /**
   * 使用链来管理任务{@link ProcedureChain}
   */
  public static void runChainDemo() {
    final ProcedureChain chain = new ProcedureChain();
    /********************* 第一组任务 *******************/
    TaskFlow flow1 = new TaskFlow();
    // Both tasks are independent, so the first flow runs them at the same time.
    flow1.addIndependentTask(taskA)
      .addIndependentTask(taskB);
    chain.addFlow(flow1);

    /*********************  第二组任务  ****************/
    TaskFlow flow2 = new TaskFlow();
    // In the second flow, taskD waits for taskC, so they run one after the other.
    flow2.addIndependentTask(taskC)
      .addTaskAfter(new Task[]{taskC}, taskD);
    chain.addFlow(flow2);

    /*********************  第三组任务  ****************/
    TaskFlow flow3 = new TaskFlow();
    flow3.addIndependentTask(taskE);
    // The chain starts flow2 only after flow1 reports onCompleted, and flow3 only after flow2
    // does.
    chain.addFlow(flow3);

    /*********************  开始执行（并行或串行）  ****************/
    chain.start2(new OnProcedureListener() {

      // Counts onBlockCompleted callbacks across all flows, one for each task that finishes.
      int completedCount = 0;

      @Override
      public void onFailed(Task task) {
        LogUtils.log("任务已失败，最后一个任务是" + task.getName());
      }

      @Override
      public void onProgress(Task task, int progress, String message) {
        LogUtils.log(task.getName() + " progress:" + progress);
      }

      @Override
      public void onCancel(int errorCode, String message) {
        LogUtils.log("任务已取消：" + message);
      }

      @Override
      public void onBlockCompleted(Task task) {
        LogUtils.log("任务完成：" + task.getName());
        completedCount++;
      }

      @Override
      public void onCompleted() {
        LogUtils.log("任务已完成");
      }

      @Override
      public void onBlockFailed(Task task) {
        LogUtils.log("任务失败：" + task.getName());
      }
    });
  }
}
