/*
 * Sceneform AR fragment that, after any permission result, checks whether the camera permission is
 * held. If it is not, it shows a dialog: OK opens this app's system settings page, while Cancel or
 * dismissing the dialog finishes the host activity.
 */
package io.uad.lapostearlib.ui.ar

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.google.ar.sceneform.ux.ArFragment
import io.uad.lapostearlib.R

class ArCoreFragment : ArFragment() {

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, results: IntArray) {
        // Checks the current grant state rather than the results array, so the outcome is the same
        // whatever requestCode or permissions arrived.
        if (ActivityCompat.checkSelfPermission(requireActivity(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            AlertDialog.Builder(requireActivity())
                .setTitle(getString(R.string.dialog_camera_permission_required_title))
                .setMessage(getString(R.string.dialog_camera_permission_required_message))
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok
                ) { _, _ ->
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // The "package" scheme with this app's package name makes the settings screen
                    // open on this app's own details.
                    intent.data = Uri.fromParts("package",
                        requireActivity().packageName, null)
                    requireActivity().startActivity(intent)
                }
                .setNegativeButton(android.R.string.cancel) { _, _ -> requireActivity().finish() }
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setOnCancelListener{ requireActivity().finish() }
                .show()
        }
    }

    /**
     * The body is empty, so the base fragment's focus handling does not run.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) { }
}
