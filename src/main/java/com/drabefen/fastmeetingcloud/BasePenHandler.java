/*
 * Is the base of pen-service handlers for one type of data each. Every handler shares the service
 * presenter given at construction. It passes what it accepts to a listener set later, which may
 * still be null when data arrives.
 */
package com.drabefen.fastmeetingcloud;

import cn.robotpen.pen.service.RobotServiceContract;

/**
 * A handler of the pen service for one kind of data the pen sends: it works with the service's
 * presenter and hands what it lets through to its listener.
 *
 * @param <T> the kind of data handled
 */
public abstract class BasePenHandler<T> {

    /**
     * Hears the data a handler lets through.
     */
    public interface DataListener<T> {
        void onData(T data);
    }

    protected final RobotServiceContract.ServicePresenter presenter;
    /**
     * This stays null until setListener is called.
     */
    protected DataListener<T> listener;

    public BasePenHandler(RobotServiceContract.ServicePresenter presenter) {
        this.presenter = presenter;
    }

    public void setListener(DataListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Handles one piece of data from the pen.
     */
    public abstract void onData(T message);
}
