// Stand-in for the Accengage (Ad4Screen) SDK core (not served by any registry): the Application
// base class. The SDK's application hooks the app overrides are called from the framework ones.
package com.ad4screen.sdk;

import android.app.Application;

public class A4SApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        A4S.get(this);
        onApplicationCreate();
    }

    /** Called once, from onCreate, in place of Application.onCreate. */
    public void onApplicationCreate() {
    }
}
