package fr.mivaro.lapostemobile.localisateur.service.auth;

import android.content.Context;

import java.net.HttpURLConnection;

import fr.mivaro.lapostemobile.localisateur.models.SessionToken;
import fr.mivaro.lapostemobile.localisateur.service.retrofit.IServiceResultListener;
import fr.mivaro.lapostemobile.localisateur.service.retrofit.ServiceException;
import fr.mivaro.lapostemobile.localisateur.service.retrofit.ServiceExceptionType;
import fr.mivaro.lapostemobile.localisateur.service.retrofit.ServiceGenerator;
import fr.mivaro.lapostemobile.localisateur.service.retrofit.ServiceResult;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Opens a session on the office web services: the server hands out an initial token for the
 * client id, and the session token sent with every office request is its MD5 digest
 * ({@link SessionToken}). The result reaches the listener on the main thread; a null listener is
 * accepted.
 */
public class AuthService {

    /** The session answer: the initial token. */
    public static class SessionResponse {
        public String token;
    }

    interface IRFAuthService {
        @GET("session")
        Call<SessionResponse> getSession(@Query("id") String id, @Query("range") int range);
    }

    private final Context mContext;

    public AuthService(Context context) {
        mContext = context;
    }

    public void getSession(String id, int range, final IServiceResultListener<SessionToken> resultListener) {
        IRFAuthService service = ServiceGenerator.createSessionService(IRFAuthService.class);
        service.getSession(id, range).enqueue(new Callback<SessionResponse>() {
            @Override
            public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                ServiceResult<SessionToken> result = new ServiceResult<>();
                if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null && response.body().token != null) {
                    result.setData(new SessionToken(response.body().token));
                } else {
                    result.setError(new ServiceException(response.code()));
                }
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }

            @Override
            public void onFailure(Call<SessionResponse> call, Throwable t) {
                ServiceResult<SessionToken> result = new ServiceResult<>();
                result.setError(new ServiceException(t, ServiceExceptionType.UNKNOWN));
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }
        });
    }
}
