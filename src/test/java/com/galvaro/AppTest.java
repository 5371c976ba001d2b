package com.galvaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvaro.bean.Doctor;
import com.galvaro.utils.SharedPreferencesHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Runs the app under Robolectric against the backend replacement, which each test starts on a
 * free port; the JVM's proxy setting sends the app's *.clinic.example requests to it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // the helper keeps the Context of its first caller, an earlier test's application
        Field helper = SharedPreferencesHelper.class.getDeclaredField("preferencesHelper");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    protected SharedPreferencesHelper prefs() {
        return SharedPreferencesHelper.getIntense(RuntimeEnvironment.getApplication());
    }

    /** The backend's doctor, as it stands now. */
    protected JsonObject backendDoctor() {
        return server.state().getAsJsonArray("doctors").get(0).getAsJsonObject();
    }

    /** The backend's row of the table with this id, as it stands now. */
    protected JsonObject record(String table, int id) {
        for (JsonElement e : server.state().getAsJsonArray(table)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + table + " " + id);
    }

    /** The requests the backend has had since it had `before` of them. */
    protected List<String> sentSince(int before) {
        List<String> all = server.requests();
        return all.subList(before, all.size());
    }

    /** Stores the backend's doctor as a login does. */
    protected Doctor signedIn() {
        Doctor bean = new Gson().fromJson(backendDoctor(), Doctor.class);
        prefs().saveDoctorBean(bean);
        return bean;
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent());
    }

    /** Runs the main looper until the condition holds, as answers arrive from the backend. */
    protected void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity the app started, checked against the expected screen. */
    protected Intent started(Class<? extends Activity> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected Intent awaitStarted(Class<? extends Activity> cls) {
        final Intent[] found = new Intent[1];
        await(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    protected void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the shown TextViews below root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
