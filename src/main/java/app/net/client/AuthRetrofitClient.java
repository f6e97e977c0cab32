/*
 * Builds the Retrofit setup used for signed-in calls. init(token) creates an OkHttp client with
 * timeouts, connection retry and an interceptor that puts fixed headers, device info and the token
 * on each request, then creates Retrofit on the shared base URL. getService() hands out one cached
 * ApiService proxy, creating it on first use from the Retrofit that the latest init() built.
 * init() must therefore run before the first getService(), and running it again with another token
 * replaces both the Retrofit and the service for every later getService() caller.
 */
package app.net.client;

import android.text.TextUtils;

import app.util.media.SystemUtils;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AuthRetrofitClient {

    private static AuthRetrofitClient instance;
    private static Retrofit retrofit;
    /**
     * volatile so that a service written by init() on one thread is seen by getService() on
     * another thread without taking the lock.
     */
    private static volatile ApiService service;

    //工厂方法生成ApiService对象
    public static ApiService getService() {
        if (service == null) {
            // Locks on ApiService.class, the same monitor RetrofitClient.getService uses, so the
            // two never build their proxies at the same time.
            synchronized (ApiService.class) {
                if (service == null) {
                    createService();
                }
            }
        }
        return service;
    }

    public static AuthRetrofitClient getInstance() {
        if (instance == null) {
            synchronized (AuthRetrofitClient.class) {
                if (instance == null) {
                    instance = new AuthRetrofitClient();
                }
            }
        }
        return instance;
    }

    private static void createService() {
        service = retrofit.create(ApiService.class);
    }

    //初始化Retrofit
    public void init(String token) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(20L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        // The interceptor keeps the token given here, so switching to another token takes a new
        // init() call.
        builder.addInterceptor(new HeaderInterceptor(token));

        OkHttpClient client = builder.build();
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(RetrofitClient.baseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // With a token, the service is rebuilt at once so the new headers take effect. Otherwise a
        // service cached from an earlier init() is dropped, so getService() builds one with these
        // headers instead of the old token's.
        if (!TextUtils.isEmpty(token))
            createService();
        else
            service = null;
    }

    // Adds the common headers, device info and auth token to every request
    private class HeaderInterceptor implements Interceptor {
        private String token;

        HeaderInterceptor(String token) {
            this.token = token;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request.Builder requestBuilder = chain.request().newBuilder();

            // For form and multipart requests, OkHttp's bridge step, which runs after this
            // interceptor, resets Content-Type from the body's own type. The JSON value stays only
            // on requests whose body has no type, such as the parameterless POSTs and the GETs.
            requestBuilder.header("Content-Type", "application/json;charset=UTF-8");
            requestBuilder.header("Connection", "keep-alive");
            requestBuilder.header("Accept", "*/*");
            requestBuilder.header("Access-Control-Allow-Origin", "*");
            requestBuilder.header("Access-Control-Allow-Headers", "X-Requested-With");
            requestBuilder.header("Vary", "Accept-Encoding");
            requestBuilder.header("device", SystemUtils.getDeviceInfo());
            requestBuilder.header("Authorization", token);
            requestBuilder.header("AppInfo", "{\"Platform\":\"android\",\"Version\":1}");
            return chain.proceed(requestBuilder.build());
        }
    }
}
