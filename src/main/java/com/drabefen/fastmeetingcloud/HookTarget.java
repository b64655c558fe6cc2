package com.drabefen.fastmeetingcloud;

import androidx.lifecycle.LifecycleObserver;

/**
 * An object that follows an activity's lifecycle through @OnLifecycleEvent methods.
 */
public interface HookTarget extends LifecycleObserver {
}
