// Stand-in for the Android part of EventBus 3.3.1 (the `eventbus` AAR; only `eventbus-java` is served): the
// components EventBus looks up by this name on Android, a logger to android.util.Log and delivery on the main
// thread through the main Looper (HandlerPoster).
package org.greenrobot.eventbus.android;

import android.os.Looper;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.HandlerPoster;
import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.MainThreadSupport;
import org.greenrobot.eventbus.Poster;

import java.util.logging.Level;

public class AndroidComponentsImpl extends AndroidComponents {
    public AndroidComponentsImpl() {
        super(new Logger() {
            @Override
            public void log(Level level, String msg) {
                Log.println(level.intValue() >= Level.WARNING.intValue() ? Log.WARN : Log.DEBUG, "EventBus", msg);
            }

            @Override
            public void log(Level level, String msg, Throwable th) {
                log(level, msg + "\n" + Log.getStackTraceString(th));
            }
        }, new MainThreadSupport() {
            @Override
            public boolean isMainThread() {
                return Looper.getMainLooper() == Looper.myLooper();
            }

            @Override
            public Poster createPoster(EventBus eventBus) {
                return new HandlerPoster(eventBus);
            }
        });
    }
}
