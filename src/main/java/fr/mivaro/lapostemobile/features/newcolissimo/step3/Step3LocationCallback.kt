/*
 * A location callback whose onLocationResult does nothing with any delivered result.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step3

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class Step3LocationCallback() : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult) {
    }
}
