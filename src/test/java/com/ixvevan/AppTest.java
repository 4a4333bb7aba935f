package com.ixvevan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ixvevan.constant.Constant;
import com.ixvevan.stub.ApiServer;
import com.ixvevan.tools.Utils;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the app's screens under Robolectric against the API stand-in, reached as the HTTP and HTTPS proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.startTls()));
        HttpsURLConnection.setDefaultSSLSocketFactory(server.trustingContext().getSocketFactory());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Before
    public void guest() {
        Constant.pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        Constant.editor = Constant.pref.edit();
        Constant.editor.putString("Registered", "false").commit();
    }

    /** Registers a new user on the stand-in and signs the app in as that user; returns the token. */
    static String signIn(String email) throws Exception {
        String answer = Utils.postFun(Constant.REGISTER_LINK, "name", "Test User", "email", email,
                "password", "pw123456", "password_confirmation", "pw123456");
        String token = new JSONObject(answer).getJSONObject("Data").getString("token");
        Constant.editor.putString("Registered", token).putString("RegisteredUserName", "Test User")
                .putString("RegisteredEmail", email).commit();
        return token;
    }

    /** Runs the steps with the http or https proxy set to a closed port, as if the server could not be reached. */
    static void unreachable(String scheme, Runnable steps) {
        String port = System.getProperty(scheme + ".proxyPort");
        System.setProperty(scheme + ".proxyPort", "1");
        try {
            steps.run();
        } finally {
            System.setProperty(scheme + ".proxyPort", port);
        }
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Waits for the activity to start another one, and returns that intent. */
    static Intent next(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts Splash as the launcher does and returns the Main that it opens. */
    static Main startMain() {
        Intent intent = next(start(Splash.class, null));
        return start(Main.class, intent);
    }

    static void tap(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        // past the double-tap timeout, so that a next tap is a tap of its own
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String extra(Intent intent, String name) {
        assertNotNull(intent);
        return intent.getStringExtra(name);
    }
}
