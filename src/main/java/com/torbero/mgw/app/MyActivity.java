/*
 * Static helpers that build Intents and start them from a given Context or Activity. They cover
 * plain screen launches, launches with extras or a request code, a launch that replaces the task,
 * the dialer, and share, rate and invite messages. The share and invite helpers all go through the
 * private share method, which wraps a plain-text send in a chooser. The store link is built from
 * the running package name. Only rateApp catches a failed start; every other method lets the
 * exception reach the caller.
 */
package com.torbero.mgw.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.torbero.mgw.R;

/**
 * Starts screens and the share, rate, dial and invite intents with plain Intents.
 */
public class MyActivity {

    public static void launch(Context context, Class<?> activity) {
        context.startActivity(new Intent(context, activity));
    }

    /**
     * putExtras copies the bundle's entries into the intent, and the started screen reads them
     * back from its own intent's extras.
     */
    public static void launchWithBundle(Context context, Class<?> activity, Bundle bundle) {
        context.startActivity(new Intent(context, activity).putExtras(bundle));
    }

    /**
     * The result comes back to this activity's onActivityResult with the same requestCode, which
     * tells apart results from different launches.
     */
    public static void launchWithResult(Activity activity, Class<?> target, int requestCode) {
        activity.startActivityForResult(new Intent(activity, target), requestCode);
    }

    /**
     * Combines the two launches above: the bundle's entries go into the intent's extras, and the
     * result returns with requestCode.
     */
    public static void launchWithBundleResult(Activity activity, Class<?> target, Bundle bundle, int requestCode) {
        activity.startActivityForResult(new Intent(activity, target).putExtras(bundle), requestCode);
    }

    /**
     * Clears the back stack, so the given screen is the only one left.
     */
    public static void launchClearStack(Context context, Class<?> activity) {
        // CLEAR_TASK only takes effect together with NEW_TASK, so both flags are needed for the
        // target to become the root of a fresh task.
        context.startActivity(new Intent(context, activity)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static void launchDialPad(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        // For example, phone 5551234 becomes the URI tel:5551234.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void shareApp(Context context) {
        // The text puts the app name in the sentence and the Play Store web link on a new line
        // after "Download the app here".
        share(context, "Plan your wedding with " + context.getString(R.string.app_name)
                + ". Download the app here \n" + getStoreLink(context));
    }

    public static void rateApp(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getStoreLink(context))));
        }
    }

    /**
     * isBride tells who invites: a bride invites her groom, anyone else invites the bride.
     */
    public static void inviteBride(Context context, boolean isBride, String code, String link) {
        // With isBride true the text asks the reader to join as the groom, otherwise as the bride.
        // code and link are inserted into the text exactly as passed.
        share(context, "Join our wedding on " + context.getString(R.string.app_name) + " as the "
                + (isBride ? "groom" : "bride") + ". Use the invitation code " + code + " or open " + link);
    }

    public static void inviteCollaborator(Context context, String code, String link) {
        share(context, "Join our wedding on " + context.getString(R.string.app_name)
                + ". Use the collaborator code " + code + " or open " + link);
    }

    /**
     * Every share in this class uses this method, so the subject always carries the app name.
     * createChooser makes the user pick the target app each time.
     */
    private static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * For a package name p the result is the store web page URL ending in details?id=p. rateApp
     * also uses it as its fallback.
     */
    private static String getStoreLink(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }
}
