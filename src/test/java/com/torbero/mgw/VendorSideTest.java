/*
 * Covers the vendor's side of the app against the stub server: the quote inbox on
 * VendorMainActivity with its profile and logout menu, and the photo gallery on
 * VendorProfileActivity. Quote rows are written straight into the server's store and a vendor
 * account is signed in. After each UI action, assertions compare the text rendered in the lists,
 * or the started intent, with the store's contents.
 */
package com.torbero.mgw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torbero.mgw.app.Constant;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class VendorSideTest extends AppTestCase {

    /**
     * Builds the quote as a JSON string. A null vendor is written as JSON null, which marks a
     * request meant for no single vendor. customerName is inserted unescaped, so it must not
     * contain a double quote or a backslash.
     */
    private void quote(Integer vendor, String customerName) {
        server.store().insert("quotes", new Gson().fromJson("{\"vendor\":" + vendor + ",\"customerName\":\""
                + customerName + "\",\"location\":\"Chennai\",\"email\":\"priya@example.com\",\"mobileNumber\":\"9000000001\","
                + "\"requirement\":\"Candid photography\",\"message\":\"For 18 September 2027\"}", JsonObject.class));
    }

    @Test
    public void quoteRequestsListedWithProfileAndLogout() throws Exception {
        quote(1, "Priya");
        quote(null, "Special rate couple");
        quote(2, "Lotus Mahal couple");
        // In the stub data, user 2 owns vendor record 1, so the inbox should list the vendor-1
        // request and the no-vendor request but not the vendor-2 one.
        signIn(2, "vendor-token", Constant.ROLE_VENDOR);
        VendorMainActivity activity = start(VendorMainActivity.class);
        RecyclerView list = activity.findViewById(R.id.quote);
        waitFor(() -> list.getChildCount() == 2);
        String texts = texts(list);
        // The request with no vendor comes first. Each row shows name, location, email, mobile
        // number, requirement and message, in that order.
        assertTrue(texts.startsWith("Special rate couple\n") && texts.contains(
                "Priya\nChennai\npriya@example.com\n9000000001\nCandid photography\nFor 18 September 2027\n"));
        assertFalse(texts.contains("Lotus Mahal couple"));

        shadowOf(activity).clickMenuItem(R.id.nav_profile);
        assertEquals(VendorProfileActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.nav_logout);
        // Logout first asks for confirmation in a dialog, and the test waits for that dialog to
        // appear before pressing its positive button.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, so the class can be
        // checked after the wait ends.
        waitFor(() -> (started[0] = nextStarted(activity)) != null);
        assertEquals(SplashActivity.class.getName(), started[0].getComponent().getClassName());
        // Logging out also revokes the token on the server, not only in the app.
        assertNull(server.store().userIdForToken("vendor-token"));
    }

    @Test
    public void photoAddedOpenedAndRemoved() throws Exception {
        signIn(2, "vendor-token", Constant.ROLE_VENDOR);
        VendorProfileActivity activity = start(VendorProfileActivity.class);
        RecyclerView list = activity.findViewById(R.id.image);
        waitFor(() -> texts(activity.findViewById(R.id.txt_name)).equals("Ravi Studios\n"));
        assertTrue(texts(activity.findViewById(R.id.txt_description)).startsWith("Candid wedding"));

        // Child 0 is the add tile. Clicking it starts a picker, and receiveResult feeds back a
        // temporary file as the picked image.
        list.getChildAt(0).performClick();
        File file = File.createTempFile("photo", ".png");
        // Writes four bytes that start like a PNG header, which is enough content for the upload
        // path.
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        // The count goes from 1 to 2: the add tile plus the new photo, and vendor record 1 now
        // holds that one photo.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(1, server.store().find("vendors", 1).getAsJsonArray("photos").size());

        Dialog before = ShadowDialog.getLatestDialog();
        list.getChildAt(1).findViewById(R.id.img_vendor).performClick();
        // Comparing with the latest dialog from before the click proves that tapping the photo
        // opened a new dialog.
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Removal deletes the photo both from the list, leaving only the add tile, and from the
        // vendor record's photos array.
        list.getChildAt(1).findViewById(R.id.img_remove).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(0, server.store().find("vendors", 1).getAsJsonArray("photos").size());
    }
}
