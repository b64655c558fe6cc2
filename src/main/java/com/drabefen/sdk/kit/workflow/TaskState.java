/*
 * Integer constants 0 to 5 naming task states; the annotation itself is kept only in source.
 */
package com.drabefen.sdk.kit.workflow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TaskState {

	int NEW     = 0;
	int WAITING = 1;
	int RUNNING = 2;
	int FAILED  = 3;
	int SUCCESS = 4;
	int CANCELED= 5;

}
