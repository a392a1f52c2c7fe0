/*
 * Calls ErrorHandler.processError and FailureHandler.processFailure directly with hand-built
 * response bodies and checks the toast each one leaves. It also checks what 401 and 403 do to the
 * session and to navigation. The tests fix which status codes show text taken from the JSON body
 * and which use fixed string resources. A transport failure's message depends on whether an active
 * network is reported.
 */
package com.torbero.mgw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;

import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.Constant;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ErrorHandlerTest extends AppTestCase {

    /**
     * Wraps a JSON string as an application/json body, so each case controls exactly what the
     * handler parses.
     */
    private static ResponseBody body(String json) {
        return ResponseBody.create(MediaType.parse("application/json"), json);
    }

    @Test
    public void badRequestShowsTheServersMessage() {
        // Three body shapes are covered: a non_field_errors array, an array keyed by a field name,
        // and a plain detail string. In each case the message inside reaches the toast.
        ErrorHandler.processError(context, 400, body("{\"non_field_errors\": [\"Wrong password\"]}"));
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        ErrorHandler.processError(context, 400, body("{\"email\": [\"Enter a valid email\"]}"));
        assertEquals("Enter a valid email", ShadowToast.getTextOfLatestToast());
        ErrorHandler.processError(context, 404, body("{\"detail\": \"Not found.\"}"));
        assertEquals("Not found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unauthorizedEndsTheSession() throws Exception {
        signIn(1, "bride-token", Constant.ROLE_USER);
        ErrorHandler.processError(context, 401, body("{\"detail\": \"Invalid token.\"}"));
        // The token is cleared after the call returns, so the test polls for it instead of
        // asserting at once as the 403 case does.
        waitFor(() -> preference.getToken() == null);
        assertEquals("Invalid token.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forbiddenClearsTheUserAndRestarts() {
        // 403 is handled against a started activity, so the next intent it launched can be read
        // back and must name SplashActivity.
        Activity activity = start(TermsConditionsActivity.class);
        signIn(1, "bride-token", Constant.ROLE_USER);
        ErrorHandler.processError(activity, 403, body("{\"detail\": \"Forbidden\"}"));
        assertNull(preference.getToken());
        assertEquals(SplashActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void serverErrorsShowFixedText() {
        // A 500 shows R.string.error_500 even when the body is not JSON. A 502 gets the generic
        // unexpected text even though its body carries a detail.
        ErrorHandler.processError(context, 500, body("<html>"));
        assertEquals(context.getString(R.string.error_500), ShadowToast.getTextOfLatestToast());
        ErrorHandler.processError(context, 502, body("{\"detail\": \"Bad gateway\"}"));
        assertEquals(context.getString(R.string.error_unexpected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failureTellsOfflineFromUnexpected() {
        // With Robolectric's default active network the failure counts as unexpected. Clearing the
        // active network info makes the same IOException report no internet.
        FailureHandler.processFailure(context, new IOException());
        assertEquals(context.getString(R.string.error_unexpected), ShadowToast.getTextOfLatestToast());
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(null);
        FailureHandler.processFailure(context, new IOException());
        assertEquals(context.getString(R.string.error_internet), ShadowToast.getTextOfLatestToast());
    }
}
