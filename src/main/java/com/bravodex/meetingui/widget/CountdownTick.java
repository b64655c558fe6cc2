/*
 * Advances the sign-in countdown by one step per run, updating the popup's seconds label or, once
 * time runs out, stopping the scheduler and dismissing.
 */
package com.bravodex.meetingui.widget;

class CountdownTick implements Runnable {
    final CountdownTask task;

    CountdownTick(CountdownTask task) {this.task = task;}

    @Override
    public void run() {
        // Remaining time is read before the increment, so seconds 3 shows 3s, 2s, 1s, 0s and the
        // fifth run closes the popup.
        long remain = task.seconds - task.elapsed;
        task.elapsed++;
        if (remain < 0) {
            //取消多余任务
            task.view.scheduler.shutdown();
            task.view.dismiss();
            return;
        }
        task.view.timeView.setText(remain + "s");
    }
}
