// Stand-in for EventBus's Android main-thread poster (from the `eventbus` AAR, not served): each event is handed
// to its subscriber on the main Looper, unless the subscriber has unregistered meanwhile.
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;

public class HandlerPoster implements Poster {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final EventBus eventBus;

    public HandlerPoster(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        handler.post(() -> {
            if (subscription.active) eventBus.invokeSubscriber(subscription, event);
        });
    }
}
