/*
 * Names the local broadcast target under which a screen's end is announced.
 */
package com.drabefen.common.base;

/**
 * A screen whose end is announced by a local broadcast under its own target name.
 */
public interface ILifeCycle {

    String getLifeCycleTarget(int action);
}
