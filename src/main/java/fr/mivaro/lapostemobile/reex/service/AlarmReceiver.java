/*
 * Builds and posts one notification each time the broadcast arrives, choosing its text from the
 * "typeReex" extra. Tapping the notification or its "Souscrire" action opens RXMainActivity, which
 * receives that text and the "fromReex" value as extras. The notification id is fixed, so each new
 * alarm replaces any earlier notification still showing.
 */
package fr.mivaro.lapostemobile.reex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.reex.activities.RXMainActivity;

/**
 * Alarm receiver to display a notification
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Must match the id passed to the channel created below; a different id would send
     * notifications to a different channel.
     */
    private String NOTIFICATION_CHANNEL_ID = "PREVENT_ME_NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Set content
        String preventMeNotif = context.getString(R.string.rx_content_notification);
        // Kept when the intent has no "fromReex" extra or an empty one.
        String preventMeType = "NAT";
        if (intent != null && intent.getExtras() != null) {
            // The isEmpty check also rules out null before equals is called; "reexDEF" and
            // "reexTEMP" pick their own text, and any other value keeps the generic text.
            if (!TextUtils.isEmpty(intent.getExtras().getString("typeReex"))) {
                if(intent.getExtras().getString("typeReex").equals("reexDEF")){
                    preventMeNotif = context.getString(R.string.rx_content_notification_def);
                } else if(intent.getExtras().getString("typeReex").equals("reexTEMP")){
                    preventMeNotif = context.getString(R.string.rx_content_notification_temp);
                }
            }
            if (!TextUtils.isEmpty(intent.getExtras().getString("fromReex"))) {
                preventMeType = intent.getExtras().getString("fromReex");
            }
        }

        // The extras carry the chosen text and type so the activity can tell which alarm opened
        // it.
        Intent notificationIntent = new Intent(context, RXMainActivity.class);
        notificationIntent.putExtra("arg_prevent_me", preventMeNotif);
        notificationIntent.putExtra("arg_prevent_me_type", preventMeType);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the parent activities declared for RXMainActivity in the manifest, so Back from the
        // opened screen goes to them instead of leaving the app.
        stackBuilder.addParentStack(RXMainActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with those of the latest alarm.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // The same PendingIntent serves both the tap and the action button, and auto-cancel
        // removes the notification once it is tapped.
        Notification notification = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(context.getString(R.string.rx_title))
                .setContentText(preventMeNotif)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .addAction(R.drawable.rx_ic_notif_souscrire, "Souscrire", pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(preventMeNotif))
                .setContentIntent(pendingIntent)
                .build();
        if (notificationManager != null) {
            // From Android O a notification shows only on a registered channel.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Runs on every alarm; creating a channel whose id already exists keeps the user's
                // settings for it.
                notificationManager.createNotificationChannel(new android.app.NotificationChannel(NOTIFICATION_CHANNEL_ID, context.getString(R.string.rx_title), NotificationManager.IMPORTANCE_DEFAULT));
            }
            //Display notification
            notificationManager.notify(RXMainActivity.NOTIFICATION_PREVENT_ME, notification);
        }
    }


}
