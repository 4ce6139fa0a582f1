/*
 * Entry point that ties connectivity checks, session tokens and post office lookups together for
 * the screen. Most public methods first check the network and either report a lost connection or
 * open the listener's progress dialog. They then ask AuthService.getSession for a token, store it
 * in the shared Session and pass it to a BureauService request. Results come back either through
 * the caller's IServiceResultListener or through the LPLocalisateurManagerListener. The listener
 * must be set before any call that reports to it, because it is used without a null check.
 */
package fr.mivaro.lapostemobile.localisateur.manager;

import android.content.Context;

import fr.mivaro.lapostemobile.localisateur.models.Session;
import fr.mivaro.lapostemobile.localisateur.models.SessionToken;
import fr.mivaro.lapostemobile.localisateur.models.response.BALResponseData;
import fr.mivaro.lapostemobile.localisateur.models.response.BureauDetailResponseData;
import fr.mivaro.lapostemobile.localisateur.models.response.BureauxResponseData;
import fr.mivaro.lapostemobile.localisateur.models.response.PointRetraitDepotResponseData;
import fr.mivaro.lapostemobile.localisateur.service.auth.AuthService;
import fr.mivaro.lapostemobile.localisateur.service.bureaux.BureauService;
import fr.mivaro.lapostemobile.localisateur.service.retrofit.IServiceResultListener;
import fr.mivaro.lapostemobile.localisateur.service.retrofit.ServiceException;
import fr.mivaro.lapostemobile.localisateur.service.retrofit.ServiceResult;
import fr.mivaro.lapostemobile.localisateur.utils.StringUtil;
import fr.mivaro.lapostemobile.utils.LPGenericUtil;

public class LPLocalisateurManager {
    private final AuthService mAuthService;
    private final BureauService mBureauService;
    public static LPLocalisateurManager instance = null;
    private LPLocalisateurManagerListener lpLocalisateurManagerListener;
    private Context context;
    /**
     * Created once per manager and shared by every request. Each token response overwrites its
     * token just before the following BureauService call reads it back.
     */
    private final Session session;

    public LPLocalisateurManager(Context applicationContext) {
        this.context = applicationContext;
        this.mBureauService = new BureauService(this.context);
        this.mAuthService = new AuthService(this.context);
        this.session = Session.start();
    }

    public void setLpLocalisateurManagerListener(LPLocalisateurManagerListener lpLocalisateurManagerListener) {
        this.lpLocalisateurManagerListener = lpLocalisateurManagerListener;
    }

    /**
     * Return the singleton instance of object {LPLocalisateurManager}.
     */
    public static LPLocalisateurManager getInstance(Context context) {
        // Only the first call builds the manager, so the Context given then is the one kept. Later
        // calls return the same object and ignore their Context argument.
        if (instance == null) {
            instance = new LPLocalisateurManager(context);
        }
        return instance;
    }

    /**
     * When offline, only onConnectionInternetLost fires and no dialog opens. When online, the
     * dialog opens and is closed after the result is handed on. If getBureauxBAL throws
     * ServiceException instead, the dialog is closed and no result is delivered.
     */
    public void getPostOfficeBAL(String inputString, double lat, double lng) {
        if (!LPGenericUtil.isConnectedToInternet(context)) {
            lpLocalisateurManagerListener.onConnectionInternetLost();
        } else {
            lpLocalisateurManagerListener.showProgressDialog();
            try {
                mBureauService.getBureauxBAL(inputString, context, lat, lng, new IServiceResultListener<BALResponseData>() {
                    @Override
                    public void onResult(ServiceResult<BALResponseData> result) {
                        // The result is passed on before the dialog closes, so onBureauxBALResult
                        // runs while the dialog is still visible.
                        lpLocalisateurManagerListener.onBureauxBALResult(result);
                        lpLocalisateurManagerListener.dismissProgressDialog();
                    }
                });
            } catch (ServiceException e) {
                e.printStackTrace();
                lpLocalisateurManagerListener.dismissProgressDialog();
            }
        }
    }

    /**
     * Makes no request. It forwards the input, the Boolean from StringUtil.getCodepostal, the zoom
     * and the coordinates unchanged to onPostOffice.
     */
    public void getPosteOffice(String inputString, double lat, double lng, int zoom) {
        if (!LPGenericUtil.isConnectedToInternet(context)) {
            lpLocalisateurManagerListener.onConnectionInternetLost();
        } else {
            Boolean onlyCodePostal = StringUtil.getCodepostal(inputString);
            lpLocalisateurManagerListener.onPostOffice(inputString, onlyCodePostal, zoom, lat, lng);
        }
    }

    /**
     * Expects a token already fetched. It opens no dialog itself, but it dismisses the listener's
     * dialog if BureauService throws ServiceException before the request is issued. The result
     * listener is raw-typed.
     */
    public void getBureauVilleOrCp(String app, int zoom, String ville, String cp, String token,
                                   IServiceResultListener iSResultBureauVilleOrCpListener) {
        try {
            mBureauService.getBureauVilleOrCp(app, zoom, ville, cp, token, iSResultBureauVilleOrCpListener);
        } catch (ServiceException e) {
            e.printStackTrace();
            lpLocalisateurManagerListener.dismissProgressDialog();
        }
    }

    /**
     * Follows the same pattern as getBureauVilleOrCp, with the coordinates passed as strings.
     */
    public void getBureauProche(String app, int zoom, String lat, String lng, String token,
                                IServiceResultListener<BureauxResponseData> iSResultBureauProcheListener) {
        try {
            mBureauService.getBureauProche(app, zoom, lat, lng, token, iSResultBureauProcheListener);
        } catch (ServiceException e) {
            e.printStackTrace();
            lpLocalisateurManagerListener.dismissProgressDialog();
        }
    }

    /**
     * The Context passed here goes to BureauService instead of the manager's own field.
     * getPointRetraitDepotWs passes that field.
     */
    public void getPointRetraitDepot(String app, String token, String flags, String day, String hour,
                                     String filter, String query, String postalCode,
                                     double latitude, double longitude, Context context,
                                     IServiceResultListener<PointRetraitDepotResponseData> iSResultPointRetraitDepotListener) {
        try {
            mBureauService.getPointRetraitDepot(app, token, flags, day, hour, filter, query, postalCode,
                    latitude, longitude, context, iSResultPointRetraitDepotListener);
        } catch (ServiceException e) {
            e.printStackTrace();
            lpLocalisateurManagerListener.dismissProgressDialog();
        }
    }

    /**
     * This class closes the dialog opened here only when the token response has no data or the
     * bureau request throws. On success, closing the dialog is left to the caller's listener.
     */
    public void getPosteOfficeByPositionWs(final String lat, final String lng,
                                           final IServiceResultListener<BureauxResponseData> iSResultBureauProcheListener) {
        if (!LPGenericUtil.isConnectedToInternet(context)) {
            lpLocalisateurManagerListener.onConnectionInternetLost();
        } else {
            lpLocalisateurManagerListener.showProgressDialog();
            // The same "4" and 5 are passed again as app and zoom to getBureauProche.
            mAuthService.getSession("4", 5, new IServiceResultListener<SessionToken>() {
                @Override
                public void onResult(ServiceResult<SessionToken> result) {
                    // When the session result has no data, the dialog is dismissed and neither
                    // listener is told.
                    if (result.getData() != null) {
                        // Must run before the next line, which reads the token back out of the
                        // session.
                        session.setSessionToken(result.getData());
                        getBureauProche("4", 5, lat, lng, session.getSessionToken().getToken(), iSResultBureauProcheListener);
                    } else {
                        lpLocalisateurManagerListener.dismissProgressDialog();
                    }
                }
            });
        }
    }

    /**
     * Same token-then-request flow as getPosteOfficeByPositionWs, searching by city and postal
     * code as given.
     */
    public void getPosteOfficeSearch(final String ville, final String codepostal,
                                     final IServiceResultListener<BureauxResponseData> iSResultBureauVilleOrCpListener) {
        if (!LPGenericUtil.isConnectedToInternet(context)) {
            lpLocalisateurManagerListener.onConnectionInternetLost();
        } else {
            lpLocalisateurManagerListener.showProgressDialog();
            mAuthService.getSession("4", 5, new IServiceResultListener<SessionToken>() {
                @Override
                public void onResult(ServiceResult<SessionToken> result) {
                    if (result.getData() != null) {
                        session.setSessionToken(result.getData());
                        getBureauVilleOrCp("4", 5, ville, codepostal, session.getSessionToken().getToken(),
                                iSResultBureauVilleOrCpListener);
                    } else {
                        lpLocalisateurManagerListener.dismissProgressDialog();
                    }
                }
            });
        }
    }

    /**
     * Opens the dialog and fetches a token, then sends the point request with app "4" and the
     * manager's own Context.
     */
    public void getPointRetraitDepotWs(final String flags, final String day, final String hour,
                                       final String filter, final String query, final String postalCode,
                                       final double latitude, final double longitude,
                                       final IServiceResultListener<PointRetraitDepotResponseData> iSResultPointRetraitDepotListener) {
        lpLocalisateurManagerListener.showProgressDialog();
        mAuthService.getSession("4", 5, new IServiceResultListener<SessionToken>() {
            @Override
            public void onResult(ServiceResult<SessionToken> result) {
                if (result.getData() != null) {
                    session.setSessionToken(result.getData());

                    getPointRetraitDepot("4", session.getSessionToken().getToken(), flags, day,
                            hour, filter, query, postalCode, latitude, longitude, context, iSResultPointRetraitDepotListener);
                } else {
                    lpLocalisateurManagerListener.dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Example: ("Apt 3", "Bat B", "12 rue X") gives "Apt 3,\nBat B 12 rue X", and ("", "Bat B",
     * "12 rue X") gives "Bat B 12 rue X". All three arguments must be non-null, since isEmpty is
     * called on each.
     */
    public String populateAddress(String complement, String batiment, String addressLine) {
        String address;
        StringBuilder sBuilder = new StringBuilder();
        if (!complement.isEmpty()) {
            sBuilder.append(complement);
        }

        // The separator is added only when both complement and batiment are non-empty.
        if (!complement.isEmpty() && !batiment.isEmpty()) {
            sBuilder.append(",\n");
        }

        sBuilder.append(batiment);

        // With only addressLine set, the result starts with a space. For example, ("", "", "12 rue
        // X") gives " 12 rue X".
        if (!addressLine.isEmpty()) {
            sBuilder.append(" ");
            sBuilder.append(addressLine);
        }

        address = sBuilder.toString();
        return address;
    }

    /**
     * WS Get Current Postoffice from code site
     */
    public void getCurrentPostOffice(String postoffice_codeSite) {
        // Neither opens nor closes a progress dialog. The listener is called only when a detail
        // response carries data. A token or detail response without data, or a ServiceException,
        // produces no callback.
        mAuthService.getSession("4", 5, new IServiceResultListener<SessionToken>() {
            @Override
            public void onResult(ServiceResult<SessionToken> result) {
                if (result.getData() != null) {
                    session.setSessionToken(result.getData());
                    try {
                        mBureauService.getBureauDetails(postoffice_codeSite, "4", session.getSessionToken().getToken(),
                                new IServiceResultListener<BureauDetailResponseData>() {
                                    @Override
                                    public void onResult(ServiceResult<BureauDetailResponseData> result) {
                                        if (result.getData() != null) {
                                            lpLocalisateurManagerListener.onGetCurrentPostOffice(result);
                                        }
                                    }
                                });
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


}
