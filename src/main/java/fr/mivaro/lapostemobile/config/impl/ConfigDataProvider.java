/*
 * Keeps one lazily created instance, built on the first getInstance call, which owns a single
 * ConfigViewModel; every later caller receives that instance and so shares the same view model.
 */
package fr.mivaro.lapostemobile.config.impl;

import fr.mivaro.lapostemobile.config.model.ConfigViewModel;

public class ConfigDataProvider {

    private static ConfigDataProvider sInstance = null;
    private ConfigViewModel viewModel;

    private ConfigDataProvider() {
        viewModel = new ConfigViewModel();
    }

    public static ConfigDataProvider getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigDataProvider();
        }
        return sInstance;
    }

    public ConfigViewModel getViewModel() {
        return viewModel;
    }
}
