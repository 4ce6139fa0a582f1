// Stand-in for the AppDynamics EUM agent (not served by any registry): the agent's entry point.
// start() keeps the configuration and reports nothing.
package com.appdynamics.eumagent.runtime;

public final class Instrumentation {

    private static volatile AgentConfiguration sConfiguration;

    private Instrumentation() {
    }

    public static void start(AgentConfiguration configuration) {
        sConfiguration = configuration;
    }
}
