/*
 * Builds four reusable CustomDialog instances and stores them in static lateinit fields, one per
 * init function, each with localized texts and a button listener. Callers must call the matching
 * init function before reading a field and then show the dialog themselves, since nothing here
 * shows one. The listeners keep the given Context, and some of them start settings screens with
 * it.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.utils

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog

class DialogUtils {

    companion object {

        /**
         * Each field is assigned only by its matching init function. Reading it earlier throws
         * UninitializedPropertyAccessException, and calling the init function again replaces the
         * stored instance.
         */
        lateinit var errorInternetDialog: CustomDialog
        lateinit var addressDialog: CustomDialog
        lateinit var autorisationDialog: CustomDialog
        lateinit var permissionDialog: CustomDialog

        /**
         * Despite its name, this builds only errorInternetDialog, with a single OK button.
         */
        fun initDialogs(context: Context) {
            val mess_unavailable_connection =
                context.getString(R.string.mess_unavailable_connection)
            val connection_internet = context.getString(R.string.connection_internet)
            val ok = context.getString(R.string.ok)

            errorInternetDialog = CustomDialog.newInstance(
                title = connection_internet,
                description = mess_unavailable_connection,
                questionFirstButton = ok,
                callback = object : CustomDialog.CustomDialogListener {
                    override fun onClickFirstButton() {
                        // The field is read when the button is clicked, so this dismisses whatever
                        // instance the field holds at that time, which is the newest one if
                        // initDialogs ran again.
                        errorInternetDialog.dismiss()
                    }

                    override fun onClickSecondButton() {}
                    override fun onDismiss() {}
                }
            )
        }

        /**
         * Only the first button label is given, yet both button callbacks dismiss the dialog.
         */
        fun initDialogAddress(context: Context) {
            val colissimo_no_adresse = context.getString(R.string.colissimo_no_adresse)
            val colissimo_no_pays = context.getString(R.string.colissimo_no_pays)
            val colissimo_ok = context.getString(R.string.colissimo_ok)

            addressDialog = CustomDialog.newInstance(
                title = colissimo_no_adresse,
                description = colissimo_no_pays,
                questionFirstButton = colissimo_ok,
                callback = object : CustomDialog.CustomDialogListener {
                    override fun onClickFirstButton() {
                        addressDialog.dismiss()
                    }

                    override fun onClickSecondButton() {
                        addressDialog.dismiss()
                    }

                    override fun onDismiss() {}
                }
            )
        }

        /**
         * errorUpdateAddress is captured by the listener and used only when the user picks the
         * second button.
         */
        fun initDialogAutorisation(context: Context, errorUpdateAddress: CustomInformationsView) {
            val geolocalisation = context.getString(R.string.geolocalisation)
            val popin_description_geolocalisation =
                context.getString(R.string.popin_description_geolocalisation)
            val parameters = context.getString(R.string.settings)
            val later = context.getString(R.string.later)

            autorisationDialog = CustomDialog.newInstance(
                title = geolocalisation,
                description = popin_description_geolocalisation,
                questionFirstButton = parameters,
                questionSecondButton = later,
                callback = object : CustomDialog.CustomDialogListener {
                    override fun onClickFirstButton() {
                        // Dismisses before leaving, then opens this app's details page in system
                        // settings, targeted through a package URI built from context.packageName.
                        autorisationDialog.dismiss()
                        val intent: Intent
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        } else {
                            intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        }
                        // Needed when the context is not an Activity, because starting an activity
                        // from such a context without FLAG_ACTIVITY_NEW_TASK throws.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val uri: Uri = Uri.fromParts("package", context.packageName, null)
                        intent.setData(uri)
                        context.startActivity(intent)
                    }

                    override fun onClickSecondButton() {
                        autorisationDialog.dismiss()
                        // Declining shows a swipeable error banner with the location-permission
                        // message, an empty second text and no listener.
                        errorUpdateAddress.showInfo(
                            context.getString(R.string.error_permission_location),
                            "", R.drawable.ic_alert_error,
                            swipe = true,
                            listener = null,
                            CustomInformationsView.InfoStatus.ERROR
                        )
                    }

                    override fun onDismiss() {}
                }
            )
        }

        /**
         * Despite its name, this assigns permissionDialog, whose first button leads to the
         * location source settings.
         */
        fun initDialogGps(context: Context) {
            val localisation = context.getString(R.string.localisation)
            val popin_description_localisation =
                context.getString(R.string.popin_description_localisation)
            val parameters = context.getString(R.string.settings)
            val later = context.getString(R.string.later)
            permissionDialog = CustomDialog.newInstance(
                title = localisation,
                description = popin_description_localisation,
                questionFirstButton = parameters,
                questionSecondButton = later,
                callback = object : CustomDialog.CustomDialogListener {
                    override fun onClickFirstButton() {
                        permissionDialog.dismiss()
                        val locationManager =
                            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                        // The settings screen opens only when the GPS provider is off. If it is
                        // already on, the click just closes the dialog.
                        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            // This intent carries no FLAG_ACTIVITY_NEW_TASK, so the context given
                            // here has to be an Activity.
                            context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        }
                    }

                    override fun onClickSecondButton() {
                        // "Later" only closes the dialog and leaves the location state unchanged.
                        permissionDialog.dismiss()
                    }

                    override fun onDismiss() {}
                }
            )
        }
    }
}
