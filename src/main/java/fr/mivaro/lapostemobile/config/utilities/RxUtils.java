/*
 * Wraps a CompositeDisposable that collects subscriptions so they can be cancelled together.
 * clearSubscription disposes the members but keeps the container usable. unSubscription disposes
 * the container itself, and any subscription added after that is disposed at once.
 */
package fr.mivaro.lapostemobile.config.utilities;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The subscription manager.
 */
public class RxUtils {

    // subscription
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private RxUtils() {
    }

    /**
     * Returns a new instance, with an empty composite, on every call.
     */
    public static RxUtils getInstance() {
        return new RxUtils();
    }

    /**
     * clear subscription.
     */
    public void clearSubscription() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }


    /**
     * remove subscription.
     */
    public void unSubscription() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * add subscription.
     */
    public void addSubscription(Disposable subscription) {
        if (compositeDisposable != null) {
            compositeDisposable.add(subscription);
        }
    }


}
