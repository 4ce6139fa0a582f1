/*
 * Holds one LPCcuRxBus created in onCreate. getCcuRxBus returns null until onCreate runs, and each
 * later onCreate call replaces the bus.
 */
package fr.mivaro.lapostemobile.ccu.app;

import fr.mivaro.lapostemobile.ccu.event.LPCcuRxBus;

public class LPCcuBaseApplication implements ILPCcuBaseApp {

    private LPCcuRxBus ccuRxBus;

    public void onCreate() {
        ccuRxBus = new LPCcuRxBus();
    }

    @Override
    public LPCcuRxBus getCcuRxBus() {
        return ccuRxBus;
    }

}
