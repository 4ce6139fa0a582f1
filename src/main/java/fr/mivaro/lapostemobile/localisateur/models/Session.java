/*
 * Keeps one shared Session in a static field. start() creates a fresh instance with no token
 * whenever there is none or the current one holds no token, and otherwise returns the existing
 * one. get() throws ServiceException with HTTP 401 only if no instance exists; an instance with a
 * null token is still returned.
 */
package fr.mivaro.lapostemobile.localisateur.models;

import android.util.Log;

import java.net.HttpURLConnection;

import fr.mivaro.lapostemobile.localisateur.service.retrofit.ServiceException;

public class Session {

    private static Session instance = null;

    private SessionToken sessionToken = null;

    public Session() {

    }

    public static Session start() {

        if (instance == null || instance.getSessionToken() == null) {
            instance = new Session();
        }

        return instance;
    }

    public static Session get() throws ServiceException {
        if (instance == null) {
            throw new ServiceException(HttpURLConnection.HTTP_UNAUTHORIZED);
        }
        return instance;
    }

    public SessionToken getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(SessionToken sessionToken) {
        this.sessionToken = sessionToken;
        // Requires a non-null token: with null, the field is assigned first and the log call then
        // throws NullPointerException.
        Log.d("Session", sessionToken.toString());
    }
}
