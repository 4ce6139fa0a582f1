/*
 * Sends one tracking request built from a device id, a user id and up to three subfolder values.
 * The result goes to the given Observer.
 */
package fr.mivaro.lapostemobile.weborama;

import io.reactivex.Observer;

import retrofit2.Response;

public interface IWeboramaService {

    void sendDatasWeborama(String didValue,
                           String userIdValue,
                           String subfolder2Value,
                           String subfolder3Value,
                           String subfolder4Value,
                           Observer<Response<WeboramaResponse>> responseObserver);
}
