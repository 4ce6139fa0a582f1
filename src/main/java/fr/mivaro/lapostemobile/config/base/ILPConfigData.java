package fr.mivaro.lapostemobile.config.base;

/**
 * <p>
 * Holds data loaded from config file. It can contains accesses to specific environment
 * e.g. Development, pre-production, production
 * </p>
 */
public interface ILPConfigData {
}
