// Stand-in for ARCore's com.google.ar.core.ArCoreApk (com.google.ar:core 1.56.0 is in the libs, but its availability
// check needs the ARCore service and its native library, which a JVM host has not): this host has no AR camera or
// sensors, so ARCore reports the device as not capable and cannot be installed on it.
package com.google.ar.core;

import android.app.Activity;
import android.content.Context;

import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;

public class ArCoreApk {
    public enum Availability {
        UNKNOWN_ERROR(false, false),
        UNKNOWN_CHECKING(true, false),
        UNKNOWN_TIMED_OUT(false, false),
        UNSUPPORTED_DEVICE_NOT_CAPABLE(false, false),
        SUPPORTED_NOT_INSTALLED(false, true),
        SUPPORTED_APK_TOO_OLD(false, true),
        SUPPORTED_INSTALLED(false, true);

        private final boolean transientState;
        private final boolean supported;

        Availability(boolean transientState, boolean supported) {
            this.transientState = transientState;
            this.supported = supported;
        }

        public boolean isTransient() {
            return transientState;
        }

        public boolean isSupported() {
            return supported;
        }
    }

    public enum InstallStatus { INSTALLED, INSTALL_REQUESTED }

    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    /** This host's answer; a test may stand in for a phone with ARCore (as CommerceBackend.setPaid does for billing). */
    private static Availability deviceAvailability = Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE;

    public static void setDeviceAvailability(Availability availability) {
        deviceAvailability = availability;
    }

    public Availability checkAvailability(Context context) {
        return deviceAvailability;
    }

    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall) throws UnavailableDeviceNotCompatibleException {
        throw new UnavailableDeviceNotCompatibleException();
    }
}
