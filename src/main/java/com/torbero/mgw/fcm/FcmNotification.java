/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived copies the
 * message's data map into a NotificationMessage and stops if no token is stored; otherwise
 * displayNotification picks a target activity from the message id and the stored role, builds the
 * notification (with a downloaded big picture when an image URL is given), registers the channel
 * on Android O and later, and posts it. The myPreference field is set in onMessageReceived and
 * read by displayNotification, so the first must run before the second.
 */
package com.torbero.mgw.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.torbero.mgw.MainActivity;
import com.torbero.mgw.PromotionDetailActivity;
import com.torbero.mgw.R;
import com.torbero.mgw.RsvpActivity;
import com.torbero.mgw.VendorMainActivity;
import com.torbero.mgw.VendorProfileActivity;
import com.torbero.mgw.WallActivity;
import com.torbero.mgw.app.Constant;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.model.NotificationMessage;
import com.torbero.mgw.util.MyParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FcmNotification extends FirebaseMessagingService {

    private static final String CHANNEL_NAME = "My Grand Wedding";
    private static final String CHANNEL_ID = "mgw";
    /**
     * Recreated on every message in onMessageReceived; displayNotification reads the role and
     * collaborator flag through it.
     */
    private MyPreference myPreference;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        myPreference = new MyPreference(this);
        Gson gson = new Gson();
        // The data map is written out as JSON and read back so that its keys fill the matching
        // NotificationMessage fields; this happens before the token check, so parsing runs even
        // for messages that are then dropped.
        NotificationMessage notificationMessage = gson.fromJson(gson.toJson(message.getData()), NotificationMessage.class);
        // With no stored token the message is discarded and nothing is shown.
        if (myPreference.getToken() == null) {
            return;
        }
        displayNotification(notificationMessage);
    }

    private void displayNotification(NotificationMessage message) {
        Intent intent;
        // Each known id opens one activity and requires a matching stored role; with the wrong
        // role the method returns and no notification appears. An unknown id falls back to
        // MainActivity with no role check.
        if (message.getId() == Constant.MAIN_ACTIVITY) {
            if (myPreference.getRole() != Constant.ROLE_USER) {
                return;
            }
            intent = new Intent(this, MainActivity.class);
        } else if (message.getId() == Constant.WALL_ACTIVITY) {
            if (myPreference.getRole() != Constant.ROLE_USER) {
                return;
            }
            intent = new Intent(this, WallActivity.class);
        } else if (message.getId() == Constant.PROMOTION_ACTIVITY) {
            if (myPreference.getRole() != Constant.ROLE_USER) {
                return;
            }
            intent = new Intent(this, PromotionDetailActivity.class);
            // Only the promotion target gets an extra: the message's pk under the key "id".
            intent.putExtra("id", message.getPk());
        } else if (message.getId() == Constant.VENDOR_MAIN_ACTIVITY) {
            if (myPreference.getRole() != Constant.ROLE_VENDOR) {
                return;
            }
            intent = new Intent(this, VendorMainActivity.class);
        } else if (message.getId() == Constant.VENDOR_PROFILE_ACTIVITY) {
            if (myPreference.getRole() != Constant.ROLE_VENDOR) {
                return;
            }
            intent = new Intent(this, VendorProfileActivity.class);
        } else if (message.getId() == Constant.RSVP_ACTIVITY) {
            // RSVP is shown only to a user who is not a collaborator.
            if (myPreference.getRole() != Constant.ROLE_USER || myPreference.isCollaborator()) {
                return;
            }
            intent = new Intent(this, RsvpActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        // The message id is the request code, so pending intents for different ids stay separate.
        // FLAG_ONE_SHOT lets the intent fire only once, and FLAG_IMMUTABLE keeps the receiver from
        // changing it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, message.getId(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        notificationBuilder
                .setColor(ContextCompat.getColor(this, R.color.primary))
                .setTicker(message.getTicker())
                .setContentTitle(message.getTitle())
                .setContentText(MyParser.parseHtml(message.getDesc()))
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notify)
                .setLargeIcon(icon)
                .setSound(soundUri)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // With an image URL, the picture is downloaded synchronously on the calling thread. If an
        // IOException occurs, no style is set at all, so the notification shows only the short
        // text.
        if (message.getImage() != null) {
            try {
                URL url = new URL(message.getImage());
                InputStream stream = (InputStream) url.getContent();
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
                notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(MyParser.parseHtml(message.getDesc())));
        }
        // Channels exist only from Android O on, and the channel has to be registered before
        // notify for CHANNEL_ID to resolve. Importance is raised to high before registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        if (notificationManager != null) {
            // The message id is also the notification id, so a new message with the same id
            // replaces the one already shown.
            notificationManager.notify(message.getId(), notificationBuilder.build());
        }
    }
}
