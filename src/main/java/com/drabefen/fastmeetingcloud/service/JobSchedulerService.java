/*
 * Schedules a persisted one-shot job whose only work is starting CoreService, as a foreground
 * service on Android O and later. Because the job is persisted, the scheduler keeps it across
 * reboots, so CoreService comes back after boot while the startup setting is on. Calling schedule
 * again with the setting off cancels the job.
 */
package com.drabefen.fastmeetingcloud.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.drabefen.fastmeetingcloud.AccountUtils;

/**
 * Keeps the app's core service running after a reboot while "start on boot" is on: the job
 * persists across reboots and starts CoreService when it runs.
 */
public class JobSchedulerService extends JobService {

    /**
     * A fixed id, so scheduling again replaces the pending job and cancel finds it.
     */
    private static final int JOB_ID = 1001;

    /**
     * Schedules the job when start on boot is on, else cancels it.
     */
    public static void schedule(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (!AccountUtils.isStartupEnabled()) {
            scheduler.cancel(JOB_ID);
            return;
        }
        // The minimum latency keeps the job from running until at least 1000 ms after it is
        // scheduled.
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, JobSchedulerService.class))
                .setPersisted(true)
                .setMinimumLatency(1000L)
                .build();
        scheduler.schedule(job);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Intent intent = new Intent(this, CoreService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a plain background service start is refused, so the foreground
            // variant is used; CoreService then calls startForeground in onCreate.
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        // Returns false because the work ends once the start request is sent, so the job finishes
        // at once.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returns false, so a stopped job is not rescheduled.
        return false;
    }
}
