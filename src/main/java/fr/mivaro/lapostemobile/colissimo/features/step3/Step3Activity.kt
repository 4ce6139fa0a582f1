package fr.mivaro.lapostemobile.colissimo.features.step3

import fr.mivaro.lapostemobile.colissimo.features.base.BaseActivity

/**
 * Step 3 of the Colissimo flow (nature of the content). The app's subclass supplies header,
 * footer, loader and error views and the router scheme.
 */
abstract class Step3Activity : BaseActivity()
