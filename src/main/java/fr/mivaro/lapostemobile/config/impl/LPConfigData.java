package fr.mivaro.lapostemobile.config.impl;

import fr.mivaro.lapostemobile.config.base.ILPConfigData;
import fr.mivaro.lapostemobile.config.model.Partners;
import fr.mivaro.lapostemobile.config.model.Platforms;

import java.util.List;

/**
 * <p>
 * Holds data loaded from config file. It can contains accesses to specific environment
 * e.g. Development, pre-production, production
 * </p>
 */
public class LPConfigData implements ILPConfigData {

    /**
     * Both lists stay null until the parser sets them. The setters are package-private, so only
     * code in config.impl can fill them.
     */
    private List<Partners> partners;
    private List<Platforms> platforms;

    public LPConfigData() {
        super();
    }

    public List<Partners> getPartners() {
        return partners;
    }

    void setPartners(List<Partners> partners) {
        this.partners = partners;
    }

    public List<Platforms> getPlatforms() {
        return platforms;
    }

    void setPlatforms(List<Platforms> platforms) {
        this.platforms = platforms;
    }
}
