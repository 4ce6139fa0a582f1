package fr.mivaro.lapostemobile.colissimo.features.step1

import fr.mivaro.lapostemobile.colissimo.features.base.BaseActivity

/**
 * Step 1 of the Colissimo flow (countries and weight). The app's subclass supplies header,
 * footer, loader and error views and the router scheme.
 */
abstract class Step1Activity : BaseActivity()
