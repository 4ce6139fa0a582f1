// Stand-in for the AppDynamics EUM agent (not served by any registry): the build marker that the
// agent's instrumentation reads and sets in the static initialisers of instrumented classes.
package com.appdynamics.eumagent.runtime;

public final class BuildInfo {

    public static boolean appdynamicsGeneratedBuildId_025fdacf_a609_447c_8e6c_de2a0eb864bb = false;

    private BuildInfo() {
    }
}
