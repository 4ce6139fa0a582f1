package fr.mivaro.lapostemobile.ccu.event;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The account events bus of the older account module (LPCcuBaseApplication holds one): the account checker service
 * sends LPUpdateUserCredentials, LPShowCguEvent and LPDisconnectUserEvent; screens observe them.
 */
public class LPCcuRxBus {

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public void send(final Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return bus;
    }

    public boolean hasObservers() {
        return bus.hasObservers();
    }
}
