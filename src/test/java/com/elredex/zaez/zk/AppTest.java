package com.elredex.zaez.zk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.view.RefreshLayout;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: a fresh stubs/ backend for each test on the port of the app's base_url setting, and the
 * waits and look-ups that follow the app's own screens (its replies arrive on OkHttp's thread, then its Handler).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Seed users of stubs/backend/seed.json. */
    protected static final String TENANT = "13800000001", TENANT_UID = "1";

    protected BackendServer server;

    /** 18089 is the port of the base_url setting; -Dbackend.port=N points the app at another one. */
    @Before
    public void startBackend() {
        int port = Integer.getInteger("backend.port", 18089);
        if (port != 18089) OkHttpClientUtil.baseUrl = "http://localhost:" + port + "/";
        server = BackendServer.start(port);
    }

    /** Replies still on their way would dismiss their progress dialogs in the next test, whose looper is new. */
    @After
    public void stopBackend() {
        waitFor(() -> !OkHttpClientUtil.isLoading);
        server.stop();
    }

    /** Runs the main looper, with real time for the backend, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** What a logged-in tenant has on the phone: SP "date" mobile/uid, a chosen app lock, and ConfigAll. */
    protected static void loggedIn(String mobile, String uid) {
        context().getSharedPreferences("date", Context.MODE_PRIVATE).edit().putString("mobile", mobile)
                .putString("uid", uid).putString("system_message", "1").putString("aqdl_type_" + uid, "none").commit();
        ConfigAll.getInstance().setMobile(mobile);
        ConfigAll.getInstance().setUid(uid);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static String sp(String key) {
        return context().getSharedPreferences("date", Context.MODE_PRIVATE).getString(key, "");
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static Intent intent(Class<?> cls, String... extras) {
        Intent intent = new Intent(context(), cls);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the app starts an activity, checks that it is the given one and returns its intent. */
    protected static Intent started(Class<? extends Activity> cls) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The text of the latest toast, whether plain or BaseActivity's centred one. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() != null) return String.join("|", texts(toast.getView()));
        return ShadowToast.getTextOfLatestToast().toString();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The visible texts under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Pulls the layout to refresh while the backend is out of reach (a closed port) and waits until its spinner stops. */
    protected static void failedRefresh(RefreshLayout pull) {
        String url = OkHttpClientUtil.baseUrl;
        OkHttpClientUtil.baseUrl = "http://localhost:1/";
        try {
            pull.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
            waitFor(() -> !pull.isRefreshing());
        } finally {
            OkHttpClientUtil.baseUrl = url;
        }
    }

    /** True when some visible text contains the given piece. */
    protected static boolean shows(View view, String piece) {
        for (String t : texts(view)) if (t.contains(piece)) return true;
        return false;
    }
}
