package fr.mivaro.lapostemobile.config.base;

/**
 * <p>
 * Holds configuration data of a type to another e.g. server config, partner config.
 * </p>
 *
 */
public interface ILPConfigItem {
}
