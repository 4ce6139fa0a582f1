/*
 * Gives code that holds the app access to its shared LPCcuRxBus.
 */
package fr.mivaro.lapostemobile.ccu.app;

import fr.mivaro.lapostemobile.ccu.event.LPCcuRxBus;

public interface ILPCcuBaseApp {
    LPCcuRxBus getCcuRxBus();
}
