package fr.mivaro.lapostemobile.localisateur.models;

import java.util.List;

/**
 * Interface DirectionFinderListener
 */
public interface DirectionFinderListener {
    /**
     * onDirectionFinder start
     */
    void onDirectionFinderStart();

    /**
     * onDirectionFinder success
     *
     * @param routes : List of Route
     */
    void onDirectionFinderSuccess(List<Route> routes);

    /**
     * onDirectionFinder failure: the directions could not be downloaded or read
     */
    void onDirectionFinderFailure();
}
