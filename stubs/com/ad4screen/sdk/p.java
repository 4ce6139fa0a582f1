// Stand-in for the Accengage (Ad4Screen) SDK core (not served by any registry): the obfuscated
// helper p that NotificationActionsActivity calls as p.b(context, intent) to run a notification
// action's intent: it starts the intent as a new task.
package com.ad4screen.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public final class p {

    private p() {
    }

    public static void b(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.error("p|no activity for " + intent);
        }
    }
}
