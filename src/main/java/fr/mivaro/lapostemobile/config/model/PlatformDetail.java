package fr.mivaro.lapostemobile.config.model;

/**
 * One environment of a platform in the config file: its label (e.g. "prod", "FIRST-local") and its
 * host. {@link #toString()} gives the host, which is what the host chooser writes in its field when
 * an entry is picked.
 */
public class PlatformDetail {

    private final String envLabel;
    private final String envHost;

    public PlatformDetail(String envLabel, String envHost) {
        this.envLabel = envLabel;
        this.envHost = envHost;
    }

    public String getEnvLabel() {
        return envLabel;
    }

    public String getEnvHost() {
        return envHost;
    }

    @Override
    public String toString() {
        return envHost;
    }
}
