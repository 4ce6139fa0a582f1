/*
 * Lazily created process-wide holder for a POTracker. getInstance is synchronized so that only one
 * instance is created. setTracker must be called before getTracker, which throws a
 * RuntimeException while no tracker is set.
 */
package fr.mivaro.lapostemobile.localisateur.tracker;

public class POManager {

    private static POManager instance;
    private POTracker tracker;

    private POManager() {
    }

    public static synchronized POManager getInstance() {
        if (POManager.instance == null) {
            POManager.instance = new POManager();
        }

        return POManager.instance;
    }

    public POTracker getTracker() {
        if (tracker == null) {
            throw new RuntimeException("POManager: Tracking not initilized, call setTrackingListener before");
        }

        return tracker;
    }

    public void setTracker(POTracker tracker) {
        this.tracker = tracker;
    }
}
