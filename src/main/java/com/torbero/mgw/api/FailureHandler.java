/*
 * Shows a toast for a request that failed without a response. It shows the internet error string
 * when ConnectivityStatus reports no connection, and the generic unexpected-error string
 * otherwise. The Throwable itself is not inspected.
 */
package com.torbero.mgw.api;

import android.content.Context;
import android.widget.Toast;

import com.torbero.mgw.R;
import com.torbero.mgw.helper.ConnectivityStatus;

public class FailureHandler {
    public static void processFailure(Context context, Throwable t) {
        if (ConnectivityStatus.isConnected(context)) {
            Toast.makeText(context, context.getString(R.string.error_unexpected), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getString(R.string.error_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
