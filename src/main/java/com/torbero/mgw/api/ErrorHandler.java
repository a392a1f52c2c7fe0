/*
 * Turns a failed HTTP response into a message for the user. It pulls one error message out of the
 * JSON body, then uses the status code to choose between showing that message, a fixed string
 * resource or a generic one. For 401 it also runs LogoutTask. For 403 it wipes the stored user
 * through MyPreference and restarts at SplashActivity with a cleared back stack. If the body
 * cannot be read or parsed, the message stays null, so 400, 401, 403 and 404 show no toast, but
 * 401 and 403 still run their logout steps.
 */
package com.torbero.mgw.api;

import android.content.Context;
import android.widget.Toast;

import com.torbero.mgw.R;
import com.torbero.mgw.SplashActivity;
import com.torbero.mgw.app.MyActivity;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.task.LogoutTask;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorHandler {

    public static void processError(Context context, int code, ResponseBody responseBody) {
        MyPreference preferences = new MyPreference(context);
        JSONObject jsonObject;
        JSONArray jsonArray;
        String message = null;

        try {
            // Reading the OkHttp body consumes it, so the body is read only once, here.
            jsonObject = new JSONObject(responseBody.string());

            // The message is chosen in this order: the first entry of non_field_errors, else the
            // detail string, else the first entry of a per-field array.
            if (jsonObject.has("non_field_errors")) {
                jsonArray = jsonObject.getJSONArray("non_field_errors");
                message = jsonArray.getString(0);
            } else if (jsonObject.has("detail")) {
                message = jsonObject.getString("detail");
            } else {
                // Each key's value is parsed as an array and its first entry is taken, so message
                // ends up holding the entry of the key visited last. For example,
                // {"email":["a"],"phone":["b"]} yields "a" or "b" depending on the order of
                // names(). A value that is not an array throws JSONException, which leaves message
                // at whatever earlier keys set.
                for (int i = 0; i < jsonObject.length(); i++) {
                    jsonArray = new JSONArray(jsonObject.getString(jsonObject.names().getString(i)));
                    message = jsonArray.getString(0);
                }
            }

        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }

        // Codes 500 and any unlisted codes ignore the parsed message and show string resources
        // instead.
        switch (code) {
            case 400:
                if (message != null) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
                break;

            case 401:
                if (message != null) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }

                new LogoutTask(context).execute();
                break;

            case 403:
                if (message != null) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }

                preferences.clearUser();
                MyActivity.launchClearStack(context, SplashActivity.class);
                break;

            case 404:
                if (message != null) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
                break;

            case 500:
                Toast.makeText(context, context.getString(R.string.error_500), Toast.LENGTH_SHORT).show();
                break;

            default:
                Toast.makeText(context, context.getString(R.string.error_unexpected), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
