/*
 * Closed set of civility values, built from integer codes.
 */
package fr.mivaro.lapostemobile.sercadia.domain

sealed class SercaCivility{
    object Mister: SercaCivility()
    object Madam: SercaCivility()
    object Miss: SercaCivility()
    object None: SercaCivility()

    companion object{
        /**
         * Only 0 yields Madam; any other value, such as 2, yields Mister.
         */
        fun fetchingSercaCivility(crgMrsMr:Int):SercaCivility = if(crgMrsMr==0)Madam else Mister
    }
}
