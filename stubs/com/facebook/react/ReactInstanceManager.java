// Stand-in for React Native's com.facebook.react.ReactInstanceManager (react-android 0.71.11 is in the libs, but the
// bridge, Hermes and the JS bundle run as Android native code a JVM cannot load). It does the Java half of the host:
// creates the React context, registers the native modules of every package (core packages lazily, by name, as the
// real registry does) and hands activity events to the context. No JavaScript runs: a caller reaches the modules
// through the context, as the bundle would through the bridge.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.module.model.ReactModuleInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
    private static final String TAG = "ReactNative";

    private final Application application;
    private final Activity initialActivity;
    private final String bundleAssetName;
    private final List<ReactPackage> packages;
    private final LifecycleState initialLifecycleState;
    private final JavaScriptExecutorFactory executorFactory;
    private ReactApplicationContext currentContext;
    private LifecycleState lifecycleState;

    ReactInstanceManager(ReactInstanceManagerBuilder builder) {
        application = builder.application;
        initialActivity = builder.currentActivity;
        bundleAssetName = builder.bundleAssetName;
        packages = new ArrayList<>(builder.packages);
        initialLifecycleState = builder.initialLifecycleState;
        executorFactory = builder.javaScriptExecutorFactory;
        lifecycleState = initialLifecycleState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public ReactContext getCurrentReactContext() {
        return currentContext;
    }

    /** Creates the context and its module registry once; later calls keep the current context. */
    public void createReactContextInBackground() {
        // A second call returns quietly in this stub, while React Native's manager fails an
        // assertion and points to recreateReactContextInBackground; it also builds the context on
        // a background thread, not on the caller's.
        if (currentContext != null) return;
        final Map<String, Object> modules = new LinkedHashMap<>(); // name -> module, or the package that makes it
        final ReactApplicationContext[] holder = new ReactApplicationContext[1];
        ReactApplicationContext context = new ReactApplicationContext(application) {
            private NativeModule module(String name) {
                Object entry = modules.get(name);
                if (entry instanceof TurboReactPackage) {
                    entry = ((TurboReactPackage) entry).getModule(name, holder[0]);
                    modules.put(name, entry);
                }
                return (NativeModule) entry;
            }

            @Override
            public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
                // Only modules already made are found here: an entry still holding its
                // TurboReactPackage is skipped, while React Native creates a lazy module when it
                // is first looked up by class.
                for (String name : new ArrayList<>(modules.keySet())) {
                    Object entry = modules.get(name);
                    if (moduleInterface.isInstance(entry)) return moduleInterface.cast(entry);
                }
                return null;
            }

            @Override
            public <T extends NativeModule> boolean hasNativeModule(Class<T> moduleInterface) {
                return getNativeModule(moduleInterface) != null;
            }

            @Override
            public Collection<NativeModule> getNativeModules() {
                List<NativeModule> all = new ArrayList<>();
                for (String name : new ArrayList<>(modules.keySet())) {
                    NativeModule m = module(name);
                    if (m != null) all.add(m);
                }
                return all;
            }
        };
        holder[0] = context;
        for (ReactPackage reactPackage : packages) {
            if (reactPackage instanceof TurboReactPackage) {
                for (ReactModuleInfo info : ((TurboReactPackage) reactPackage).getReactModuleInfoProvider().getReactModuleInfos().values()) {
                    modules.put(info.name(), reactPackage);
                }
            } else {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    modules.put(module.getName(), module);
                }
            }
        }
        if (bundleAssetName != null) {
            try (InputStream in = application.getAssets().open(bundleAssetName)) {
                Log.i(TAG, "bundle " + bundleAssetName + " found; no JavaScript engine runs it on this host");
            } catch (IOException e) {
                Log.w(TAG, "bundle asset " + bundleAssetName + " not found; no JavaScript runs");
            }
        }
        Log.i(TAG, "context ready with modules " + modules.keySet() + (executorFactory != null ? ", executor " + executorFactory : ""));
        currentContext = context;
        if (initialActivity != null && lifecycleState == LifecycleState.RESUMED) {
            context.onHostResume(initialActivity);
        }
    }

    /** The host's resume reaches the context once, as the host's pause and destroy do. */
    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        // The back-button handler is ignored in this stub; React Native keeps it for back presses
        // that JavaScript does not handle.
        if (currentContext != null && lifecycleState != LifecycleState.RESUMED) currentContext.onHostResume(activity);
        lifecycleState = LifecycleState.RESUMED;
    }

    public void onHostPause(Activity activity) {
        if (currentContext != null && lifecycleState == LifecycleState.RESUMED) currentContext.onHostPause();
        lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        // The activity is not compared here; React Native's manager destroys only when it is the
        // current activity.
        if (currentContext != null && lifecycleState != LifecycleState.BEFORE_CREATE) currentContext.onHostDestroy();
        lifecycleState = LifecycleState.BEFORE_CREATE;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (currentContext != null) currentContext.onActivityResult(activity, requestCode, resultCode, data);
    }
}
