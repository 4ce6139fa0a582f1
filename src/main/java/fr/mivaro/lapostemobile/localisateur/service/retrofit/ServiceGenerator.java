package fr.mivaro.lapostemobile.localisateur.service.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.HttpURLConnection;

import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.localisateur.models.Bureau;
import fr.mivaro.lapostemobile.localisateur.models.Bureaux;
import fr.mivaro.lapostemobile.localisateur.models.Courrier;
import fr.mivaro.lapostemobile.localisateur.models.HeuresLimites;
import fr.mivaro.lapostemobile.localisateur.models.HorairesWS;
import fr.mivaro.lapostemobile.localisateur.models.PointRetraitDepot;
import fr.mivaro.lapostemobile.localisateur.models.PointRetraitDepotDetails;
import fr.mivaro.lapostemobile.localisateur.models.SessionToken;
import fr.mivaro.lapostemobile.localisateur.models.deserializer.BureauDetailDeserializer;
import fr.mivaro.lapostemobile.localisateur.models.deserializer.BureauxDeserializer;
import fr.mivaro.lapostemobile.localisateur.models.deserializer.CourrierDeserializer;
import fr.mivaro.lapostemobile.localisateur.models.deserializer.HeuresLimitesDeserializer;
import fr.mivaro.lapostemobile.localisateur.models.deserializer.HoraireDeserializer;
import fr.mivaro.lapostemobile.localisateur.models.deserializer.PointRetraitDeserializer;
import fr.mivaro.lapostemobile.localisateur.models.deserializer.PointRetraitDetailDeserializer;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the locator: the office web services (on the legacy host, under
 * {@link #BUREAU_PATH}), the mailbox data set search (under {@link #BAL_PATH}) and the professional
 * spaces search (absolute URLs in its interface). The office answers are decoded with the
 * deserializers of the models package, which read the keyed objects the web services send.
 */
public final class ServiceGenerator {
    public static final String BUREAU_PATH = "/localisateur/";
    public static final String BAL_PATH = "/opendata/";

    private ServiceGenerator() {
    }

    static Gson gson() {
        return new GsonBuilder()
                .registerTypeAdapter(Bureaux.class, new BureauxDeserializer())
                .registerTypeAdapter(Bureau.class, new BureauDetailDeserializer())
                .registerTypeAdapter(PointRetraitDepot.class, new PointRetraitDeserializer())
                .registerTypeAdapter(PointRetraitDepotDetails.class, new PointRetraitDetailDeserializer())
                .registerTypeAdapter(HorairesWS.class, new HoraireDeserializer())
                .registerTypeAdapter(HeuresLimites.class, new HeuresLimitesDeserializer())
                .registerTypeAdapter(Courrier.class, new CourrierDeserializer())
                .create();
    }

    private static <S> S create(String baseUrl, Class<S> serviceClass) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient.Builder().build())
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(gson()))
                .build()
                .create(serviceClass);
    }

    private static String host() {
        String host = LPConfigProvider.get().getLegacyBaseURL();
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /** The office web services; they need a session: without a token this throws a 401. */
    public static <S> S createAuthService(Class<S> serviceClass, SessionToken sessionToken) throws ServiceException {
        if (sessionToken == null || sessionToken.getToken() == null) {
            throw new ServiceException(HttpURLConnection.HTTP_UNAUTHORIZED);
        }
        return create(host() + BUREAU_PATH, serviceClass);
    }

    /** The session service itself, on the same host as the office web services. */
    public static <S> S createSessionService(Class<S> serviceClass) {
        return create(host() + BUREAU_PATH, serviceClass);
    }

    /** The mailbox data set search. */
    public static <S> S createBALService(Class<S> serviceClass) {
        return create(host() + BAL_PATH, serviceClass);
    }

    /** The professional spaces search (its interface gives absolute URLs). */
    public static <S> S createEspacesProService(Class<S> serviceClass) {
        return create(host() + BUREAU_PATH, serviceClass);
    }
}
