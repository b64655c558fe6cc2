/*
 * Callbacks for a run of tasks: per-task progress, block completion or failure, cancellation, and
 * overall outcome.
 */
package com.drabefen.sdk.kit.workflow;

public interface OnProcedureListener {

	void onProgress(Task task, int progress, String message);
	
	void onCancel(int type, String reason);
	
	void onFailed(Task task);
	
	void onCompleted();

	void onBlockCompleted(Task task);

	void onBlockFailed(Task task);

}
