/*
 * Handles a geofence transition delivered as a scheduled job. onStartJob takes the shared
 * A4SService context and reads the GEOFENCE_PAYLOAD bundle from the job's transient extras. When
 * that bundle carries a "triggeringLocation" JSON string, a Location is rebuilt from it. The
 * location goes first to a helper built from the context, then to handleGeofences, which updates
 * stored Geofence rows for the ids in the extras, and then, with the extras, to two further
 * context components. Each path calls jobFinished itself with no reschedule, so the work completes
 * inside onStartJob.
 */
package com.ad4screen.sdk.jobs;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.location.Location;
import android.os.Bundle;

import com.ad4screen.sdk.A4SService;
import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.plugins.model.Geofence;
import com.ad4screen.sdk.provider.A4SGeofenceResolver;
import com.ad4screen.sdk.s.i;
import com.ad4screen.sdk.service.modules.inapp.t;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Job service to process incoming geofence message
 */
public class GeofenceMessageJobService extends JobService
{
    private static final String TAG = GeofenceMessageJobService.class.getSimpleName();

    /**
     * Set per run from the static A4SService context. handleGeofences reads it as well, so it must
     * be assigned before that method is called.
     */
    private A4SService.g a4sContext;
    private Bundle transientExtras;

    @Override
    public boolean onStartJob(JobParameters params)
    {
        Log.debug(TAG + "|started");
        a4sContext = A4SService.getA4SContext();

        // Without the shared context none of the components below are reachable, so the job ends
        // at once. Returning false tells JobScheduler that no work is pending.
        if(a4sContext == null)
        {
            Log.warn(TAG + "|A4SContext is null. Cancelling job");
            jobFinished(params, false);
            return false;
        }

        transientExtras = params.getTransientExtras();
        // Only the payload sits in this nested bundle. The geofence ids and the transition are
        // read later from the top level of the same transient extras.
        Bundle geofenceBundle = transientExtras.getBundle("com.ad4screen.sdk.extra.GEOFENCE_PAYLOAD");

        if(geofenceBundle == null)
        {
            Log.warn(TAG + "|Geofence bundle is null. Cannot process geofence message");
            Log.debug(TAG + "|finishing");
            jobFinished(params, false);
        }

        //Parse the triggering location
        if(geofenceBundle != null && geofenceBundle.containsKey("triggeringLocation"))
        {
            try
            {
                JSONObject json = new JSONObject(geofenceBundle.getString("triggeringLocation"));

                // "fused" is only a starting provider name and is overwritten when the JSON
                // carries one. JSONObject.isNull is true both for absent keys and for explicit
                // nulls, so each field is set only when it has a value and otherwise keeps the
                // Location default.
                Location location = new Location("fused");
                if(!json.isNull("provider"))
                {
                    location.setProvider(json.getString("provider"));
                }
                if(!json.isNull("latitude"))
                {
                    location.setLatitude(json.getDouble("latitude"));
                }
                if(!json.isNull("longitude"))
                {
                    location.setLongitude(json.getDouble("longitude"));
                }
                if(!json.isNull("altitude"))
                {
                    location.setAltitude(json.getDouble("altitude"));
                }
                if(!json.isNull("accuracy"))
                {
                    // JSON numbers come back as double and are narrowed to float for the accuracy,
                    // bearing and speed setters.
                    location.setAccuracy((float)json.getDouble("accuracy"));
                }
                if(!json.isNull("bearing"))
                {
                    location.setBearing((float)json.getDouble("bearing"));
                }
                if(!json.isNull("speed"))
                {
                    location.setSpeed((float)json.getDouble("speed"));
                }
                if(!json.isNull("time"))
                {
                    location.setTime(json.getLong("time"));
                }

                com.ad4screen.sdk.w.a.a(a4sContext.h()).a(location);

                //Handle geofence enter/exit event
                handleGeofences(transientExtras, location);

                a4sContext.g().a(location);

                a4sContext.i().a(transientExtras);

                Log.debug(TAG + "|finishing");
                jobFinished(params, false);
            }
            catch(JSONException e)
            {
                // A JSONException can only come from parsing, which happens before the location is
                // handed on. So neither the geofences nor the other components see a partial
                // location.
                Log.error(TAG + "|Error while parsing triggeringLocation information, aborting...");
                jobFinished(params, false);
            }
        }
        else if(geofenceBundle != null)
        {
            Log.debug(TAG + "|finishing");
            jobFinished(params, false);
        }

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params)
    {
        Log.debug(TAG + "|stopped");
        // Returning true asks JobScheduler to reschedule the job if the system stops it before
        // jobFinished is called.
        return true;
    }

    private void handleGeofences(Bundle extras, Location location)
    {
        final String[] geofencesIds = extras.getStringArray("ids");
        final int transition = extras.getInt("transition");

        if(geofencesIds != null)
        {
            // The date is taken once, so every geofence updated in this batch gets the same
            // detected time.
            Date date = i.f().d();
            List<Geofence> updateGeofences = new ArrayList<>(geofencesIds.length);
            A4SGeofenceResolver resolver = new A4SGeofenceResolver(a4sContext.h());

            // The array is wrapped as a list so the LIMIT check after the loop can use contains.
            List<String> ids = Arrays.asList(geofencesIds);
            for(String id : ids)
            {
                //The LIMIT geofence is not stored; it only triggers a recalculation below
                if(id.equals("LIMIT"))
                {
                    continue;
                }

                Log.debug(TAG + "|handleGeofences id=" + id);

                //Find the geofence in database
                Geofence geofence = resolver.getGeofenceByClientId(id);
                // Ids that the resolver does not know are skipped; no row is created for them.
                if(geofence == null)
                {
                    Log.info(TAG + "|handleGeofences geofence(" + id + ") is not yet in DB, ignore it");
                    continue;
                }

                double distance = t.a(location, geofence);
                Log.debug(TAG + "|handleGeofences geofence(" + id + ") distance: " + String.format("%.02f", distance) + ", lat: " + location.getLatitude() + ", long: " + location.getLongitude());
                // Each detection increments the counter and overwrites the device position,
                // distance and time with this event's values.
                geofence.setDetectedCount(geofence.getDetectedCount() + 1);
                geofence.setDeviceLatitude(location.getLatitude());
                geofence.setDeviceLongitude(location.getLongitude());
                geofence.setDistance(distance);
                geofence.setDetectedTime(date);

                // Any transition value other than enter or exit leaves the geofence's previous
                // last transition unchanged.
                if(transition == Geofence.GEOFENCE_TRANSITION_ENTER)
                {
                    geofence.setLastTransition("enter");
                }
                else if(transition == Geofence.GEOFENCE_TRANSITION_EXIT)
                {
                    geofence.setLastTransition("exit");
                }

                updateGeofences.add(geofence);
            }

            // All changes are written in one call after the loop, even when the list is empty.
            // Example: ids ["A","LIMIT"] with an exit transition updates only A, marks it "exit",
            // logs a size of 1, then triggers the recalculation below.
            resolver.updateGeofences(updateGeofences);
            Log.debug(TAG + "|handleGeofences updated geofences: " + updateGeofences.size());

            // Recalculate nearest geofences
            if(transition == Geofence.GEOFENCE_TRANSITION_EXIT && ids.contains("LIMIT"))
            {
                Log.info(TAG + "|LIMIT geofence has been reached, recalculate nearest geofences");
                a4sContext.f().a(true, false);
            }
        }
    }
}
