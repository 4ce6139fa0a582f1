package fr.mivaro.lapostemobile.config.base;

import android.content.Context;

import fr.mivaro.lapostemobile.config.impl.LPConfigData;

/**
 * <p>
 * An abstract base for the application configuration.
 * This provides the base functionality for parsing config file, choosing right config data.
 * </p>
 */
public abstract class LPAbstractBaseConfig<T extends ILPConfigParser>{

    protected String packageName;
    protected T parser;

    /**
     * packageName must be assigned before getConfigParser runs, because the subclass factory reads
     * it to locate the config resource. Reordering these lines would make that lookup use null.
     */
    protected LPAbstractBaseConfig(Context context, String pckgName) {
        packageName = pckgName;
        this.parser = getConfigParser(context);
    }

    /**
     * Factory method which retrieves Config parser from config file.
     * @return a config parser corresponding to config file format (JSON, XML,  etc)
     */
    protected abstract T getConfigParser(Context context);

    /**
     * Return the identifier of the raw config resource in the given package.
     * @return resource identifier of the config file
     */
    protected abstract int getResourceByName(Context context, String pckgName);

    /**
     * Receive config data {@link  ILPConfigData} for environment
     * @param environment {@link ILPConfigParser.EnvironmentType}
     * @return config data for environment
     */
    public abstract LPConfigData getConfig(int environment);
}
