/*
 * Links the countdown scheduler to the UI: each run posts a fresh CountdownTick that carries this
 * task, so seconds and elapsed travel with every tick to the main thread.
 */
package com.bravodex.meetingui.widget;

/**
 * The sign-in countdown's once-a-second task. It runs on the countdown's scheduler thread and
 * hands each tick to the main thread, where CountdownTick updates the view.
 */
class CountdownTask implements Runnable {
    /**
     * The view whose post queues each tick on the main thread.
     */
    final MeetingSignInView view;
    /**
     * Seconds to count down from.
     */
    final long seconds;
    /**
     * Ticks shown so far; only touched by CountdownTick on the main thread.
     */
    long elapsed;

    CountdownTask(MeetingSignInView view, long seconds) {
        this.view = view;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        view.post(new CountdownTick(this));
    }
}
