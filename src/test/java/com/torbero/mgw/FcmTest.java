/*
 * Feeds data-only RemoteMessages to FcmNotification and reads the posted notification back from
 * the shadow NotificationManager. For each message id and role it checks which screen the content
 * intent opens, or that nothing was posted. The message id also serves as the notification id, so
 * a null lookup means the message was dropped. A separate test checks that a token refresh in
 * FcmService stores the current token and marks it as not yet uploaded.
 */
package com.torbero.mgw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.torbero.mgw.app.Constant;
import com.torbero.mgw.fcm.FcmNotification;
import com.torbero.mgw.fcm.FcmService;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FcmTest extends AppTestCase {

    /**
     * In the payload, id picks the target screen and is the notification id looked up afterwards,
     * and pk is the record id handed on (7 here). desc holds HTML, so the tests can check that the
     * markup is rendered away.
     */
    private Notification receive(int id, String image) {
        Map<String, String> data = new HashMap<>();
        data.put("id", String.valueOf(id));
        data.put("pk", "7");
        data.put("title", "Title " + id);
        data.put("desc", "<b>News</b> " + id);
        if (image != null) {
            data.put("image", image);
        }
        // A fresh service is set up for each message. getNotification(id) returns null when that
        // id was not posted.
        Robolectric.setupService(FcmNotification.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    /**
     * The saved intent is the one wrapped in the notification's PendingIntent, which is what a tap
     * would launch.
     */
    private static Intent opened(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private void assertOpens(int id, Class<?> screen) {
        assertEquals(screen.getName(), opened(receive(id, null)).getComponent().getClassName());
    }

    @Test
    public void refreshedTokenIsStoredAsNotUploaded() {
        // Setting the flag to true first makes the later assertion prove that the refresh resets
        // it, rather than a default of false.
        preference.setTokenUploaded(true);
        Robolectric.setupService(FcmService.class).onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), preference.getFcmToken());
        assertFalse(preference.isTokenUploaded());
    }

    @Test
    public void userMessagesOpenTheirScreens() {
        signIn(1, "bride-token", Constant.ROLE_USER);
        Notification notification = receive(1, null);
        assertEquals(MainActivity.class.getName(), opened(notification).getComponent().getClassName());
        assertEquals("Title 1", notification.extras.getString(Notification.EXTRA_TITLE));
        // The big text reads "News 1", so the b tags in desc are not kept as literal text.
        assertEquals("News 1", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertOpens(2, WallActivity.class);
        assertOpens(6, RsvpActivity.class);

        // Served untyped: the JVM, unlike Android, turns image/* content into an AWT image source.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 PNG is enough for the notification to carry a picture. Its bytes are stored in the
        // server's store and fetched by media URL.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String image = server.mediaUrl(server.store().saveMedia("promo.png", "application/octet-stream", png.toByteArray()));
        notification = receive(3, image);
        // Id 3 opens the promotion detail with pk 7 as its "id" extra, behind an immutable
        // PendingIntent.
        assertEquals(PromotionDetailActivity.class.getName(), opened(notification).getComponent().getClassName());
        assertEquals(7, opened(notification).getIntExtra("id", -1));
        assertTrue(notification.extras.get(Notification.EXTRA_PICTURE) != null);
        assertTrue(shadowOf(notification.contentIntent).isImmutable());

        // Ids 4 and 5 reach a vendor but produce nothing for a signed-in user.
        assertNull(receive(4, null));
        assertNull(receive(5, null));
    }

    @Test
    public void vendorMessagesOpenTheirScreens() {
        signIn(2, "vendor-token", Constant.ROLE_VENDOR);
        assertOpens(4, VendorMainActivity.class);
        assertOpens(5, VendorProfileActivity.class);
        assertOpens(9, MainActivity.class);
        // For a vendor only ids 4, 5 and 9 are posted, with 9 opening MainActivity. The user-side
        // ids 1, 2, 3 and 6 are all dropped.
        for (int id : new int[]{1, 2, 3, 6}) {
            assertNull(receive(id, null));
        }
    }

    @Test
    public void collaboratorGetsNoRsvpMessages() {
        signIn(4, "collaborator-token", Constant.ROLE_USER);
        // The collaborator flag drops RSVP messages (id 6) while wall messages (id 2) still
        // arrive.
        preference.setCollaborator(true);
        assertNull(receive(6, null));
        assertOpens(2, WallActivity.class);
    }

    @Test
    public void signedOutMessagesAreDropped() {
        // Skipping sign-in with the user role leaves even ids 1 and 9 unposted.
        preference.setSkip(true);
        preference.setRole(Constant.ROLE_USER);
        assertNull(receive(1, null));
        assertNull(receive(9, null));
    }
}
