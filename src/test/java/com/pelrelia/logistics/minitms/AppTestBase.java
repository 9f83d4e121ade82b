package com.pelrelia.logistics.minitms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.login.login.LoginActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import minitms.stub.StubServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's own screens in Robolectric against the server stand-in (started once, in-process).
 * Constants.URL reads the setting minitms.url, so it is set before the app's classes load.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String USER = "13800000000";
    public static final String PASSWORD = "123456";
    protected static StubServer server;

    static {
        server = StubServer.start(0, USER, PASSWORD);
        System.setProperty("minitms.url", "http://127.0.0.1:" + server.port() + "/");
    }

    @Before
    public void resetShared() {
        Constants.selectedDeliveries.clear();
        server.failPath("");
    }

    /** Idles the main looper until the condition holds (or fails after 10 s). */
    public static <T> T waitFor(Callable<T> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                T value = condition.call();
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
        return null;
    }

    /** Logs in through LoginActivity and returns the screen it opens. */
    public static Intent login(String user, String password) {
        return logInOn(start(LoginActivity.class, null), user, password);
    }

    /** Logs in on this login screen and returns the screen it opens. */
    public static Intent logInOn(final Activity login, String user, String password) {
        type(login, R.id.mPhone, user);
        type(login, R.id.mPassword, password);
        login.findViewById(R.id.login_btn).performClick();
        return waitFor(() -> shadowOf(login).getNextStartedActivity());
    }

    public static <A extends Activity> A start(Class<A> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Every text shown in a view tree, joined. */
    public static String allText(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                sb.append(allText(g.getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** A click on a view bound by xUtils @Event, which drops a click within 300 ms of the one before. */
    public static void click(Activity a, int id) throws InterruptedException {
        Thread.sleep(350);
        a.findViewById(id).performClick();
    }

    /** A finger drag of dy pixels on the view, from its middle. */
    public static void pull(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }

    /** Scrolls the list to its last row and pulls the refresh layout up from there, as a user loads the next page. */
    public static void pullUpAtTheBottom(AbsListView list, View refresh) {
        int last = list.getAdapter().getCount() - 1;
        list.setSelection(last);
        waitFor(() -> list.getLastVisiblePosition() == last);
        pull(refresh, -600);
    }

    /** Waits for the app's dialog showing the message and presses its 确认. */
    public static void confirm(String message) {
        waitForDialog(message);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
    }

    /** Waits until a dialog whose texts contain the message shows; returns its texts. */
    public static String waitForDialog(final String message) {
        return waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d == null || !d.isShowing()) {
                return null;
            }
            String all = allText(d.getWindow().getDecorView());
            return all.contains(message) ? all : null;
        });
    }

    /** Posts {Data, Token} to the stand-in with the logged-in token, as the app does; returns its DataValue. */
    protected static String post(String path, JSONObject data) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Constants.URL + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(new JSONObject().put("Data", data.toString()).put("Token", Constants.RequestData.getToken())
                    .toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        }
        JSONObject answer = new JSONObject(bytes.toString("UTF-8"));
        assertTrue(answer.optString("ErrorText"), answer.getBoolean("Success"));
        return answer.getString("DataValue");
    }
}
