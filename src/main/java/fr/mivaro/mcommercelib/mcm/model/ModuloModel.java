/*
 * A mutable holder for a name, a flag and a quantity kept as a string. All three are set in the
 * constructor and can be changed through setters.
 */
package fr.mivaro.mcommercelib.mcm.model;

public class ModuloModel {
    /**
     * The fields have package access, so other classes in this package can change them without the
     * setters.
     */
    String moduloName;
    boolean withImage;
    /**
     * Held as text; no parsing or range check is done on it here.
     */
    String moduloQuantity;

    public ModuloModel(String moduloName, boolean withImage, String moduloQuantity) {
        this.moduloName = moduloName;
        this.withImage = withImage;
        this.moduloQuantity = moduloQuantity;

    }

    public String getModuloName() {
        return moduloName;
    }

    public void setModuloName(String moduloName) {
        this.moduloName = moduloName;
    }

    public boolean isWithImage() {
        return withImage;
    }

    public void setWithImage(boolean withImage) {
        this.withImage = withImage;
    }

    public String getModuloQuantity() {
        return moduloQuantity;
    }

    public void setModuloQuantity(String moduloQuantity) {
        this.moduloQuantity = moduloQuantity;
    }
}
