package fr.mivaro.lapostemobile.localisateur.service.bureaux;

import android.content.Context;

import fr.mivaro.lapostemobile.localisateur.models.response.BALResponseData;
import fr.mivaro.lapostemobile.localisateur.models.response.BureauDetailResponseData;
import fr.mivaro.lapostemobile.localisateur.models.response.BureauxResponseData;
import fr.mivaro.lapostemobile.localisateur.models.response.EspacesProResponseData;
import fr.mivaro.lapostemobile.localisateur.models.response.PointRetraitDepotResponseData;
import fr.mivaro.lapostemobile.localisateur.service.retrofit.IServiceResultListener;
import fr.mivaro.lapostemobile.localisateur.service.retrofit.ServiceException;

/**
 * Search contract for offices, pickup and drop-off points, professional spaces and mailboxes.
 * Every method returns before the result is known and delivers it later through the listener,
 * which may be null.
 */
public interface IBureauService {
    /**
     * Cette fonction permet de trouver les bureaux de poste proches
     * les plus proches de la position courante de l'utilisateur
     *
     * @param lati             la latitude
     * @param longi            la longitude
     * @param range            la portée dans les données doivent revenir
     * @param id               l'identifiant du client
     * @param session          la sessin
     * @param resultListener   le callback associe au resultat
     * @throws ServiceException
     */
    void getBureauProche(String id, int range, String lati, String longi, String session,
                         final IServiceResultListener<BureauxResponseData> resultListener)
            throws ServiceException;

    /**
     * @param id               l'identifiant du client
     * @param range            la portée dans les données doivent revenir
     * @param ville            la ville souhaitée
     * @param code_postal      le code postal souhaité
     * @param session          la sessin
     * @param resultListener   le callback associe au resultat
     * @throws ServiceException
     */
    void getBureauVilleOrCp(String id, int range, String ville, String code_postal, String session,
                            final IServiceResultListener<BureauxResponseData> resultListener)
            throws ServiceException;

    /**
     * Fetches one office by its site code. The id and session are sent as query parameters.
     */
    void getBureauDetails(String code_site, String id, String session,
                          final IServiceResultListener<BureauDetailResponseData> resultListener) throws ServiceException;

    /**
     * @param lat            position de l'usager
     * @param lng            position de l'usager
     * @param id             identifiant
     * @param session        session client
     * @param ret_dep        retrait ou dépôt
     * @param jour           le jour
     * @param heure          l'heure
     * @param type           le type de point
     * @param ville          la ville
     * @param codePostal     le code postal
     * @param context        le contexte
     * @param resultListener IServiceListener
     * @throws ServiceException
     */
    void getPointRetraitDepot(String id, String session, String ret_dep, String jour, String heure, String type, String ville, String codePostal, double lat, double lng, Context context,
                              final IServiceResultListener<PointRetraitDepotResponseData> resultListener) throws ServiceException;

    /**
     * The position is turned into a postal code or a city. The search uses the postal code when
     * one is known, otherwise the city.
     */
    void getEspacesPros(double lat, double lng, Context context, IServiceResultListener<EspacesProResponseData> resultListener) throws ServiceException;

    /**
     * An empty query means "search around lat/lng"; any other query is sent as it is. The query
     * must not be null.
     */
    void getBureauxBAL(final String query, Context context, final double lat, final double lng, final IServiceResultListener<BALResponseData> resultListener) throws ServiceException;

}
