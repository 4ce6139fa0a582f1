/*
 * Static holder for the host's IAppAccessorFromLR; init must run before appAccessor(), or the
 * lateinit read throws.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.accessor

class AppAccessorFromLR {

    companion object {
        private lateinit var appAccessorFromLR: IAppAccessorFromLR

        fun init(appAccessor: IAppAccessorFromLR) {
            appAccessorFromLR = appAccessor
        }

        fun appAccessor(): IAppAccessorFromLR { return appAccessorFromLR }
    }
}
