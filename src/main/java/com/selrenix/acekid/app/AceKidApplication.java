package com.selrenix.acekid.app;

import android.app.Application;

import app.net.client.AuthRetrofitClient;
import app.net.client.RetrofitClient;
import app.util.media.PreferenceHelper;
import app.util.media.SystemUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The application: sets up the helpers and both API clients (the auth one with the stored token)
 * and the WeChat API before any screen starts.
 */
public class AceKidApplication extends Application {

    // The same app id WXPayEntryActivity registers with.
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private static AceKidApplication instance;
    /**
     * This is public static so any screen can reach the WeChat API.
     */
    public static IWXAPI wxApi;

    public static AceKidApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // It is set first, so anything reached from the init calls below can already use
        // getInstance().
        instance = this;
        SystemUtils.init(this);
        RetrofitClient.getInstance().init();
        // This is the stored token, or "" when none is stored.
        AuthRetrofitClient.getInstance().init(PreferenceHelper.getInstance().getString("api_token", ""));
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        // The app id is registered with WeChat before any other call on wxApi.
        wxApi.registerApp(WX_APP_ID);
    }

    /**
     * A new token needs a new client: the auth headers are fixed when the client is built.
     */
    public void setApiToken(String token) {
        AuthRetrofitClient.getInstance().init(token);
    }
}
