package fr.mivaro.lapostemobile.model;

/**
 * An HTML module of the legacy app: ref is matched by MenuModel.module, folderName is the unzipped folder (app_N) under the files dir; null when the module has none.
 */
public class ModuleModel implements java.io.Serializable {

    private String ref;
    private String folderName;
    private String title;

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
