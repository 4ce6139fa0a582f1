/*
 * Holds the single process-wide WeboramaTracker. setTracker must be called before getTracker,
 * which throws otherwise.
 */
package fr.mivaro.lapostemobile.weborama;

public class WeboramaManager {

    private static String TAG = WeboramaManager.class.getSimpleName();

    private WeboramaTracker tracker;

    private static WeboramaManager instance;

    private WeboramaManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one manager.
     */
    public static synchronized WeboramaManager getInstance() {
        if (instance == null) {
            instance = new WeboramaManager();
        }
        return instance;
    }

    public void setTracker(WeboramaTracker tracker) {
        this.tracker = tracker;
    }

    public WeboramaTracker getTracker() {
        // Failing here shows a missing setTracker at the first tracking call.
        if (tracker == null) {
            throw new RuntimeException("WeboramaManager: Tracking not initilized, call setTracker before");
        }
        return tracker;
    }
}
