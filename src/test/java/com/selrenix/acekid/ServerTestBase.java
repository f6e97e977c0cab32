package com.selrenix.acekid;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import acekid.stubs.server.ApiServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import app.util.media.PreferenceHelper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's own screens under Robolectric against the API server replacement on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start();
        // The app reads its API base url from this property. It is set here, before any client is
        // built in this class.
        System.setProperty("acekid.api", server.baseUrl());
    }

    /** The app keeps its preferences in a static that outlives Robolectric's per-test application. */
    @Before
    public void forgetPreferences() throws Exception {
        Field field = PreferenceHelper.class.getDeclaredField("sharedPreferences");
        field.setAccessible(true);
        // The static is nulled so this test does not read the preferences of an earlier test's
        // application.
        field.set(null, null);
    }

    /** So are the API clients' services, built for this test's token and server: the next test starts afresh. */
    @After
    public void forgetClients() throws Exception {
        // This runs again after the test, so what the test stored does not reach the next one.
        forgetPreferences();
        for (Class<?> client : new Class<?>[]{app.net.client.AuthRetrofitClient.class, app.net.client.RetrofitClient.class}) {
            Field field = client.getDeclaredField("service");
            field.setAccessible(true);
            // The cached services hold the previous token and base url. Both clients are nulled.
            field.set(null, null);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: replies arrive on other threads. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The wait fails after 15 seconds instead of hanging the run.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Idling runs what the reply threads posted to the main thread. The sleep gives those
            // threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Opens the screen the app last started, as the phone would, after checking its class. */
    protected static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        // Only the class name is compared, so the started intent must name its component
        // explicitly.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Logs the mobile in on the server and stores the token as the login screens do. */
    protected static String logIn(String mobile) {
        String token = server.tokenFor(mobile);
        // The token goes both into the preferences and onto the application, as the login screens
        // store it.
        PreferenceHelper.getInstance().putString("api_token", token);
        com.selrenix.acekid.app.AceKidApplication.getInstance().setApiToken(token);
        return token;
    }
}
