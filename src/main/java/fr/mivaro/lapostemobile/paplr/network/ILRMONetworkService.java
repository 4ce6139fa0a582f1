/*
 * Contract for starting a tracking-status lookup against a given base URL and delivering the
 * parsed reply to an RxJava observer.
 */
package fr.mivaro.lapostemobile.paplr.network;

import fr.mivaro.lapostemobile.paplr.network.model.StandardSuiviResponse;

import io.reactivex.Observer;

public interface ILRMONetworkService {
    void standardCheckSuiviStatus(String baseUrl, String suiviNbr, Observer<StandardSuiviResponse> observer);
}
