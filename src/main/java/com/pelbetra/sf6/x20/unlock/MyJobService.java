/*
 * Keeps KeepService running by scheduling a periodic job that restarts it on every run.
 * scheduleJob and cancelJob set the static stopped flag together with the JobScheduler
 * registration. onStartJob checks that flag before starting the service, as a foreground service
 * on Android O and later.
 */
package com.pelbetra.sf6.x20.unlock;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

/**
 * 周期任务: 每次运行时把 KeepService 拉起来 (O 以上前台启动), 已停止 (cancelJob) 时不再拉起.
 */
public class MyJobService extends JobService {

    public static final int JOB_ID = 1102;
    /**
     * 15 minutes in milliseconds, the shortest period JobScheduler accepts for periodic jobs on
     * Android N and later.
     */
    public static final long INTERVAL = 15 * 60 * 1000L;

    /**
     * cancelJob 之后为 true, 再次 scheduleJob 时清除.
     */
    public static boolean stopped;

    public static void scheduleJob(Context context) {
        // Cleared before scheduling so the first run is not skipped because of an earlier
        // cancelJob.
        stopped = false;
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(context, MyJobService.class))
                .setPeriodic(INTERVAL)
                .build();
        // Scheduling again with the same JOB_ID replaces the earlier job rather than adding a
        // second one.
        scheduler.schedule(jobInfo);
    }

    public static void cancelJob(Context context) {
        // Set before cancelling so a run that is already dispatched sees the flag and does not
        // restart the service.
        stopped = true;
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.cancel(JOB_ID);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (!stopped) {
            Intent intent = new Intent(this, KeepService.class);
            // Marks this start so that KeepService.unLockDate reads "job" afterwards.
            intent.putExtra("unLockDate", "job");
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On O and later a background start must use startForegroundService;
                    // KeepService then calls startForeground in onStartCommand.
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            } catch (IllegalStateException e) {
                // 后台不允许启动前台服务时 (Android 12+) 跳过这一次
                Log.e("MyJobService", "start KeepService failed", e);
            }
        }
        // false tells JobScheduler the work finished synchronously, so the job is released at once
        // and runs again next period.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false asks for no retry when the system stops the job early; the periodic schedule still
        // continues.
        return false;
    }
}
