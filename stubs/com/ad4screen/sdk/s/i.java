// Stand-in for the Accengage (Ad4Screen) SDK core (not served by any registry): the obfuscated
// clock i that GeofenceMessageJobService calls as i.f().d() for the current date.
package com.ad4screen.sdk.s;

import java.util.Date;

public class i {

    private static final i INSTANCE = new i();

    public static i f() {
        return INSTANCE;
    }

    public Date d() {
        return new Date(System.currentTimeMillis());
    }
}
