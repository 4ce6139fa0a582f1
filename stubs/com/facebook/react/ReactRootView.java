// Stand-in for React Native's com.facebook.react.ReactRootView (react-android 0.71.11 is in the libs; its root view
// renders what the JS bundle sends through the native UI manager). It starts the host's React context and, with no
// JavaScript running, shows nothing.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private ReactInstanceManager reactInstanceManager;
    private String moduleName;
    private Bundle appProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        this.reactInstanceManager = reactInstanceManager;
        this.moduleName = moduleName;
        this.appProperties = initialProperties;
        reactInstanceManager.createReactContextInBackground();
    }

    /** Detaches the view from its host; the host's context stays until the host is destroyed. */
    public void unmountReactApplication() {
        reactInstanceManager = null;
        moduleName = null;
        appProperties = null;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    public String getJSModuleName() {
        return moduleName;
    }
}
