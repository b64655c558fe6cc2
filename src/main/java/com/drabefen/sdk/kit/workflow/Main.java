/*
 * Runs a demo of five sample tasks, each backed by a static runner that sleeps 100 ms three times,
 * reports rising progress ending at 100, then calls complete. main calls workflow(), which groups
 * the tasks into three Procedure objects inside one WorkFlow and starts it with a listener that
 * logs every callback. procedure() builds a single Procedure from the same static Task objects, so
 * both methods share these instances.
 */
package com.drabefen.sdk.kit.workflow;

public class Main {

	/**
	 * Each Task pairs a name, a flag and a runner method; taskA alone passes false for the flag.
	 */
	static Task taskA = new Task("taskA", false, Main::runTaskA);
	static Task taskB = new Task("taskB", true, Main::runTaskB);
	static Task taskC = new Task("taskC", true, Main::runTaskC);
	static Task taskD = new Task("taskD", true, Main::runTaskD);
	static Task taskE = new Task("taskE", true, Main::runTaskE);

	private static void runTaskA(Task task) {
		// Only taskA's runner checks cancellation first; if it is already canceled, it returns
		// without logging, reporting progress or calling complete.
		if (!task.isCanceled()) {
			LogUtils.log("正在执行任务：taskA...");

			sleep(100);
			// Progress rises 10, 40, 100 here, and complete() comes only after the final 100
			// report.
			task.progress(10, "");

			sleep(100);
			task.progress(40, "");

			sleep(100);
			task.progress(100, "");

			task.complete();
		}
	}

	private static void runTaskB(Task task) {
		LogUtils.log("正在执行任务：taskB...");
		sleep(100);
		task.progress(20, "");

		sleep(100);
		task.progress(80, "");

		sleep(100);
		task.progress(100, "");

		task.complete();
	}

	private static void runTaskC(Task task) {
		LogUtils.log("正在执行任务：taskC...");
		sleep(100);
		task.progress(20, "");

		sleep(100);
		task.progress(80, "");

		sleep(100);
		task.progress(100, "");

		task.complete();
	}

	private static void runTaskD(Task task) {
		LogUtils.log("正在执行任务：taskD...");
		sleep(100);
		task.progress(20, "");

		sleep(100);
		task.progress(40, "");

		sleep(100);
		task.progress(100, "");

		task.complete();
	}

	private static void runTaskE(Task task) {
		LogUtils.log("正在执行任务：taskE...");
		sleep(100);
		task.progress(20, "");

		sleep(100);
		task.progress(40, "");

		sleep(100);
		task.progress(100, "");

		task.complete();
	}

	/**
	 * Wraps Thread.sleep so runners need no try block; on interruption it logs the message and
	 * returns early, and the runner goes on to its next progress step without the full delay.
	 */
	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (Exception e) {
			LogUtils.log(e.getMessage());
		}
	}

	public static void main(String[] args) {
		workflow();
	}

	/**
	 * Adds taskA and taskB alone, then adds C, D and E, each after an array of earlier tasks, so
	 * taskA and taskB are passed more than once.
	 */
	public static void procedure() {
		new Procedure()
			.addTask(taskA)
			.addTask(taskB)
			.addTask(new Task[] { taskA, taskB }, taskC)
			.addTask(new Task[] { taskB }, taskD)
			.addTask(new Task[] { taskC }, taskE)
			.start(new OnProcedureListener() {
				@Override
				public void onProgress(Task task, int progress, String message) {
					LogUtils.log(task.getName() + " progress:" + progress);
				}

				@Override
				public void onCancel(int type, String reason) {
					LogUtils.log("任务已取消：" + reason);
				}

				@Override
				public void onFailed(Task task) {
					LogUtils.log("任务已失败，最后一个任务是" + task.getName());
				}

				@Override
				public void onCompleted() {
					LogUtils.log("任务已完成");
				}

				@Override
				public void onBlockCompleted(Task task) {
					LogUtils.log("任务完成：" + task.getName());
				}

				@Override
				public void onBlockFailed(Task task) {
					LogUtils.log("任务失败：" + task.getName());
				}
			});
	}

	/**
	 * The three Procedure objects are added to the WorkFlow in this order before start is called
	 * with the logging listener.
	 */
	public static void workflow() {
		WorkFlow workflow = new WorkFlow();
		workflow.addProcedure(new Procedure()
			.addTask(taskA)
			.addTask(taskB)
		);
		// taskC is added alone and again inside the array given with taskD.
		workflow.addProcedure(new Procedure()
			.addTask(taskC)
			.addTask(new Task[] { taskC }, taskD)
		);
		workflow.addProcedure(new Procedure()
			.addTask(taskE)
		);
		workflow.start(new OnProcedureListener() {
			int completedCount; //完成数量的保存

			@Override
			public void onProgress(Task task, int progress, String message) {
				LogUtils.log(task.getName() + " progress:" + progress);
			}

			@Override
			public void onCancel(int type, String reason) {
				LogUtils.log("任务已取消：" + reason);
			}

			@Override
			public void onFailed(Task task) {
				LogUtils.log("任务已失败，最后一个任务是" + task.getName());
			}

			@Override
			public void onCompleted() {
				LogUtils.log("任务已完成");
			}

			@Override
			public void onBlockCompleted(Task task) {
				LogUtils.log("任务完成：" + task.getName());
				completedCount++;
			}

			@Override
			public void onBlockFailed(Task task) {
				LogUtils.log("任务失败：" + task.getName());
			}
		});
	}
}
