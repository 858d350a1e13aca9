/*
 * Creates Retrofit service objects whose requests all carry an HTTP Basic Authorization header.
 * Replies are read as JSON with Gson. Each call builds a fresh OkHttp client and Retrofit
 * instance, so nothing is shared between services.
 */
package pelnobex.man.tshirt.photo.editor.utils;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds Retrofit services against API_BASE_URL, sending Basic auth on every request. */
public class ServiceGenerator {

    /**
     * Read once when the class loads; the backend.url system property overrides the local default.
     */
    public static String API_BASE_URL = System.getProperty("backend.url", "http://127.0.0.1:8080/");

    public static <S> S createService(Class<S> serviceClass, String username, String password) {
        // Encoded once per service, then reused by the interceptor for every request.
        final String auth = Credentials.basic(username, password);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // header replaces any Authorization value a request already had, so every call
                // sends these credentials.
                return chain.proceed(chain.request().newBuilder().header("Authorization", auth).build());
            }
        }).build();
        return new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(serviceClass);
    }
}
