// Stand-in for the Accengage (Ad4Screen) SDK core (not served by any registry): the obfuscated
// push helper that NotificationActionsActivity calls as
// com.ad4screen.sdk.service.modules.push.l.b.c(context, payload). It turns the notification
// payload into the intent to run: the app's launcher intent carrying the payload as extras, or
// null when there is no payload.
package com.ad4screen.sdk.service.modules.push.l;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class b {

    private b() {
    }

    public static Intent c(Context context, Bundle payload) {
        if (context == null || payload == null) {
            return null;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return null;
        }
        intent.putExtras(payload);
        return intent;
    }
}
