/*
 * Builds a second Retrofit on the same base URL with a bare OkHttp client: a connect timeout and
 * connection retry, no added headers, and OkHttp's default read and write timeouts. init() must
 * run before getService(), which caches its first proxy; a later init() replaces the Retrofit but
 * not that cached service. ApiRepository reaches this client only through downloadRange.
 */
package app.net.client;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static volatile RetrofitClient instance;
    private static Retrofit retrofit;
    private static volatile ApiService service;

    //工厂方法生成ApiService对象
    public static ApiService getService() {
        if (service == null) {
            synchronized (ApiService.class) {
                if (service == null) {
                    service = retrofit.create(ApiService.class);
                }
            }
        }
        return service;
    }

    //工厂方法生成RetrofitClient对象
    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    // The API base URL; the system property acekid.api points it elsewhere (e.g. a local server).
    public static String baseUrl() {
        // A value set through the property must end in '/', because Retrofit rejects a base URL
        // whose path lacks it; relative paths such as "route" are appended after that slash.
        return System.getProperty("acekid.api", "https://app.api.example/api/v1/");
    }

    //初始化Retrofit
    public void init() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);

        OkHttpClient client = builder.build();
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

    }
}
