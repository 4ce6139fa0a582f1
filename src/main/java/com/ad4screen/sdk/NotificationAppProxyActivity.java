/*
 * Receives a notification click and turns it into up to three actions read from its extras, in a
 * fixed order. First a "push_intent" parcelable is stored through A4S, then a "backstack_intents"
 * list is launched as one batch, then an "activity_intent" is started. Each step runs only when
 * its key is present and its value is non-null. Launch failures are logged instead of thrown, and
 * the activity finishes itself on every path. The lifecycle overrides only forward each event to
 * InstrumentationCallbacks before calling the superclass.
 */
package com.ad4screen.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.appdynamics.eumagent.runtime.BuildInfo;
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import java.util.ArrayList;

public class NotificationAppProxyActivity extends Activity 
{
    static
    {
        try
        {
            // On first class load this marks the generated BuildInfo id as set. A Throwable here
            // is ignored, so class loading cannot fail because of it.
            if(!BuildInfo.appdynamicsGeneratedBuildId_025fdacf_a609_447c_8e6c_de2a0eb864bb)
            {
                BuildInfo.appdynamicsGeneratedBuildId_025fdacf_a609_447c_8e6c_de2a0eb864bb = true;
            }
        }
        catch(Throwable e)
        {
        }
    }

    /**
     * {@inheritDoc}
     * 
     * Will redirect user to targeted activity. Finish right after.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        InstrumentationCallbacks.onCreateCalled(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        Intent startIntent = getIntent();
        // Without extras there is nothing to dispatch, so the proxy closes before reading any key.
        if(startIntent == null || startIntent.getExtras() == null)
        {
            finish();
            return;
        }

        if(startIntent.getExtras().containsKey("push_intent"))
        {
            Intent pushIntent = startIntent.getExtras().getParcelable("push_intent");
            if(pushIntent != null)
            {
                // The push Intent is stored before either launch step below runs.
                A4S.get(getApplicationContext()).setPushIntent(pushIntent);
            }
        }

        if(startIntent.getExtras().containsKey("backstack_intents"))
        {
            ArrayList<Intent> backstackIntents = startIntent.getExtras().getParcelableArrayList("backstack_intents");
            if(backstackIntents != null)
            {
                try
                {
                    // startActivities launches the whole list as one stack, with the last Intent
                    // on top. A bad target surfaces as a RuntimeException such as
                    // ActivityNotFoundException, which is logged so the activity_intent step still
                    // runs.
                    startActivities(backstackIntents.toArray(new Intent[0]));
                }
                catch(RuntimeException e)
                {
                    Log.error("NotificationAppProxyActivity|exception: " + e.getMessage());
                }
            }
        }

        if(startIntent.getExtras().containsKey("activity_intent"))
        {
            Intent activityIntent = startIntent.getExtras().getParcelable("activity_intent");
            if(activityIntent != null)
            {
                try
                {
                    // A failure here is only logged, so finish is still reached.
                    startActivity(activityIntent);
                }
                catch(RuntimeException e)
                {
                    Log.error("NotificationAppProxyActivity|exception: " + e.getMessage());
                }
            }
        }

        // Reached whether or not any launch succeeded, so the proxy never remains open.
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        InstrumentationCallbacks.dispatchTouchEventCalled(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        InstrumentationCallbacks.onConfigurationChangedCalled(this, newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy()
    {
        InstrumentationCallbacks.onDestroyCalled(this);
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        InstrumentationCallbacks.onPauseCalled(this);
        super.onPause();
    }

    @Override
    protected void onRestart()
    {
        InstrumentationCallbacks.onRestartCalled(this);
        super.onRestart();
    }

    @Override
    protected void onResume()
    {
        InstrumentationCallbacks.onResumeCalled(this);
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        InstrumentationCallbacks.onStartCalled(this);
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        InstrumentationCallbacks.onStopCalled(this);
        super.onStop();
    }
}
