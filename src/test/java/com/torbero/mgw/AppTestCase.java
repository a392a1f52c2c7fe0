package com.torbero.mgw;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.db.AppDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import retrofit2.Retrofit;

import stubserver.StubServer;

/**
 * Base of the app's tests: one stub server for the JVM, reset before each test, and a fresh
 * database and preferences for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StubServer server;
    protected Context context;
    protected MyPreference preference;

    @Before
    public void setUpServer() throws Exception {
        server = StubServer.shared();
        server.reset();
        context = RuntimeEnvironment.getApplication();
        preference = new MyPreference(context);
    }

    @After
    public void closeDatabase() throws Exception {
        // Screens of a test are never stopped: drop their event subscriptions, then let calls in
        // flight, their callbacks and the tasks they start finish now, so none writes into the
        // next test's database.
        EventBus bus = EventBus.getDefault();
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(bus)).keySet())) {
            bus.unregister(subscriber);
        }
        for (int i = 0; i < 3; i++) {
            waitFor(() -> runningCalls() == 0);
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    return null;
                }
            }.execute().get();
        }
        Field field = AppDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        AppDatabase database = (AppDatabase) field.get(null);
        if (database != null) {
            database.close();
        }
        field.set(null, null);
    }

    private static int runningCalls() throws Exception {
        Object handler = Proxy.getInvocationHandler(ApiClient.getApiService());
        Field retrofit = handler.getClass().getDeclaredField("this$0");
        retrofit.setAccessible(true);
        return ((OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory()).dispatcher().runningCallsCount();
    }

    /**
     * Stores a seed account's session as the sign-in screens do; the seed tokens are fixed.
     */
    protected void signIn(int id, String token, int role) {
        preference.setSkip(false);
        preference.setId(id);
        preference.setToken(token);
        preference.setRole(role);
        preference.setVerified(true);
    }

    /**
     * Runs the main looper until the condition holds, while server calls, tasks and queries finish
     * on their own threads.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type)
                : Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    /**
     * The next screen the activity started, or null.
     */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * All visible text under the view, one line each, for assertions on what a screen shows.
     */
    protected static String texts(View view) {
        StringBuilder builder = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                builder.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    builder.append(texts(group.getChildAt(i)));
                }
            }
        }
        return builder.toString();
    }
}
