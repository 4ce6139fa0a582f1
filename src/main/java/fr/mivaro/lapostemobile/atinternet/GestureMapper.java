/*
 * Maps a legacy click type onto the matching send call of an AT Internet gesture: action sends a
 * touch, navigation a navigation, download a download and exitPage an exit, while any other type
 * sends nothing.
 */
package fr.mivaro.lapostemobile.atinternet;

import com.atinternet.tag.ATParams;
import com.atinternet.tracker.Gesture;

public class GestureMapper {
    public static void sendGesture(Gesture gesture, ATParams.clicType clickType) {
        switch (clickType) {
            case action:
                gesture.sendTouch();
                break;
            case navigation:
                gesture.sendNavigation();
                break;
            case download:
                gesture.sendDownload();
                break;
            case exitPage:
                gesture.sendExit();
                break;
            default:
                break;
        }
    }
}
