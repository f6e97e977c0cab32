package app.net.client;

import android.text.TextUtils;

import app.util.media.SystemUtils;

import f.D;
import f.H;
import f.K;
import f.P;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client that adds the headers and token to every request. The token is fixed when init() builds
 * the interceptor, so a new token needs a new init() call.
 */
public class AuthRetrofitClient {

    private static AuthRetrofitClient instance;
    private static Retrofit retrofit;
    private static volatile ApiService service;

    //工厂方法生成ApiService对象
    public static ApiService getService() {
        // Creates the service lazily if init() got an empty token. retrofit must already be set by
        // init(), or this throws.
        if (service == null) {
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
        // A 10 second value plus two 20 second values are set; which timeout each one controls is
        // decided by the HTTP client builder.
        H.a_2 builder = new H.a_2();

        builder.a(10L, TimeUnit.SECONDS);
        builder.b(20L, TimeUnit.SECONDS);
        builder.c(20L, TimeUnit.SECONDS);
        builder.a(true);
        builder.a(new HeaderInterceptor(token));

        H client = builder.a();
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://app.api.example/api/v1/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // With a token, the service is rebuilt at once so the new headers take effect. Otherwise a
        // service cached from an earlier init() stays in use with its old token.
        if (!TextUtils.isEmpty(token))
            createService();
    }

    // Adds the common headers, device info and auth token to every request
    private class HeaderInterceptor implements D {
        private String token;

        HeaderInterceptor(String token) {
            this.token = token;
        }

        @Override
        public P intercept(D.a_2 chain) throws IOException {
            K.a_2 requestBuilder = chain.request().f();

            requestBuilder.a("Content-Type", "application/json;charset=UTF-8");
            requestBuilder.a("Connection", "keep-alive");
            requestBuilder.a("Accept", "*/*");
            requestBuilder.a("Access-Control-Allow-Origin", "*");
            requestBuilder.a("Access-Control-Allow-Headers", "X-Requested-With");
            requestBuilder.a("Vary", "Accept-Encoding");
            requestBuilder.a("device", SystemUtils.getDeviceInfo());
            // The token is sent as is, with no scheme prefix; a null token reaching here may make
            // the header call throw.
            requestBuilder.a("Authorization", token);
            requestBuilder.a("AppInfo", "{\"Platform\":\"android\",\"Version\":1}");
            return chain.proceed(requestBuilder.a());
        }
    }
}
