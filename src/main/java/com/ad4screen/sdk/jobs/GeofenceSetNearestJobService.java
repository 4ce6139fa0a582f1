/*
 * Job that only asks the shared A4SService context to recalculate the nearest geofences, then
 * finishes without reschedule. It uses the same f().a(true, false) call that the geofence message
 * job makes when its LIMIT geofence is exited.
 */
package com.ad4screen.sdk.jobs;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.ad4screen.sdk.A4SService;
import com.ad4screen.sdk.Log;

/**
 * Job service to process incoming geofence set nearest event
 */
public class GeofenceSetNearestJobService extends JobService
{
    private static final String TAG = GeofenceSetNearestJobService.class.getSimpleName();

    private A4SService.g a4sContext;

    @Override
    public boolean onStartJob(JobParameters params)
    {
        Log.debug(TAG + "|started");
        a4sContext = A4SService.getA4SContext();

        // Without the shared context the job ends immediately, returning false since no work
        // remains.
        if(a4sContext == null)
        {
            Log.warn(TAG + "|A4SContext is null. Cancelling job");
            jobFinished(params, false);
            return false;
        }

        recalculateNearest();

        Log.debug(TAG + "|finishing");
        jobFinished(params, false);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params)
    {
        Log.debug(TAG + "|stopped");
        return true;
    }

    private void recalculateNearest()
    {
        try
        {
            // Recalculate nearest geofences
            a4sContext.f().a(true, false);
        }
        catch(Exception e)
        {
            // Any exception from the recalculation is logged and swallowed, so onStartJob still
            // reaches jobFinished.
            Log.error(TAG + "|" + e.getMessage());
        }
    }
}
