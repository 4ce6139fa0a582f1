/*
 * Declares three int event codes, 0 to 2, plus a source-only annotation that lets lint restrict
 * int parameters to them.
 */
package fr.mivaro.lapostemobile.ccu.event;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IActionEvent {
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ DISCONNECT_USER_EVENT, UPDATE_USER_CREDENTIALS_EVENT, SHOW_CGU_EVENT})
    @interface LPCCUEVENT {}

    int DISCONNECT_USER_EVENT = 0;
    int UPDATE_USER_CREDENTIALS_EVENT = 1;
    int SHOW_CGU_EVENT = 2;

}
