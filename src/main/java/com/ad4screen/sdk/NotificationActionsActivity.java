/*
 * Acts as an invisible trampoline for a notification action. On creation it reads the bundle
 * stored under the GCM payload extra and hands it to a helper that may build an Intent. Any Intent
 * it returns is passed, with the application context, to a second helper, and the activity then
 * finishes at once. Every lifecycle override reports the event to InstrumentationCallbacks before
 * calling the superclass.
 */
package com.ad4screen.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.appdynamics.eumagent.runtime.BuildInfo;
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

public class NotificationActionsActivity extends Activity 
{
    static
    {
        try
        {
            // On first class load this sets the generated BuildInfo flag to true if it is not
            // already set. Any Throwable is swallowed, so a problem with that field cannot stop
            // the activity class from loading.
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
     * onCreate method<br />
     * Will execute linked action, and finish.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The event is reported before super.onCreate, the same order every other override here
        // uses.
        InstrumentationCallbacks.onCreateCalled(this, savedInstanceState);
        super.onCreate(savedInstanceState);

        // The payload bundle is passed on as it is, possibly null. When no Intent comes back, the
        // dispatch step is skipped.
        if(getIntent() != null)
        {
            Intent intent = com.ad4screen.sdk.service.modules.push.l.b.c(getApplicationContext(),
                    getIntent().getBundleExtra("com.ad4screen.sdk.extra.GCM_PAYLOAD"));

            if(intent != null)
            {
                p.b(getApplicationContext(), intent);
            }
        }

        // Reached on every path, whether or not an Intent was produced, so the activity never
        // stays on screen.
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
