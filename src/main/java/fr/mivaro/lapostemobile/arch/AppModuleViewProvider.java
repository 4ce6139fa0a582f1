/*
 * Holds one lazily created instance with the app's menus and modules plus in-memory on/off flags
 * for several features. The first getInstance call builds it, and construction loads everything.
 * If the app version is new it first sets up resources, then sets up the "common" module, then
 * generates the menus and the modules. The flags start true and change only through the update and
 * setShowReexPopIn setters. The getters return the stored lists themselves, so every caller shares
 * them.
 */
package fr.mivaro.lapostemobile.arch;

import android.content.Context;

import fr.mivaro.lapostemobile.gui.menus.MenuGenerator;
import fr.mivaro.lapostemobile.gui.menus.ModuleGeneratorKt;
import fr.mivaro.lapostemobile.model.MenuModel;
import fr.mivaro.lapostemobile.model.ModuleModel;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.util.ModuleUtils;

import java.util.List;

/**
 * Provider class for the app menus and modules.
 *
 */
public class AppModuleViewProvider {
    public static final String DEEPLINK_REEX_TEMP_1 = "reexpedier";

    public static final String DEEPLINK_REEX_DEF = "reexpedier_def";
    public static final String DEEPLINK_REEX_TEMP_2 = "reexpedier_temp";

    /**
     * Menu ids kept as strings so they can be passed straight to getMenuById.
     */
    public static final String REEX_TEMP_ID = "53";
    public static final String REEX_DEF_ID = "54";
    public static final String ROCS2_SUBMENU_ID = "52";

    public static final String REEX_TEMP = "reexTEMP";
    public static final String REEX_DEF = "reexDEF";
    private static AppModuleViewProvider sInstance;

    // enable or disable ReEx/ReExDef Module in Android side
    private boolean showReexPopIn = true;

    /**
     * Every flag starts true and is held only in this instance; the update methods are the only
     * code here that changes them.
     */
    private boolean enableReexModuleAndroid = true;
    private boolean enableReexDefModuleAndroid = true;
    private boolean enableModifLivAndroid = true;
    private boolean enablePAPLRAndroid = true;
    private boolean enableColissimoAndroid = true;
    private boolean enableLocalisateurAndroid = true;
    private boolean enableBoutiqueAndroid = true;

    /**
     * These stay null until loadMenusAndModules assigns the generated lists.
     */
    private List<MenuModel> mMenus = null;
    private List<ModuleModel> mModules = null;

    /**
     * List of menus
     *
     * @return menus list
     */
    public List<MenuModel> getMenus() {
        return mMenus;
    }

    /**
     * List of modules
     *
     * @return modules list
     */
    public List<ModuleModel> getModules() {
        return mModules;
    }

    /**
     * On a new instance both lists are still null, so the check passes and loading runs.
     */
    private AppModuleViewProvider(Context context) {
        if (!isModulesLoaded()) {
            loadMenusAndModules(context);
        }
    }

    public boolean isEnabledReexModuleAndroid() {
        return enableReexModuleAndroid;
    }

    public boolean isEnabledReexDefModuleAndroid() {
        return enableReexDefModuleAndroid;
    }

    public boolean isEnableModifLivModuleAndroid() {
        return enableModifLivAndroid;
    }

    public boolean isEnablePAPLRModuleAndroid() {
        return enablePAPLRAndroid;
    }

    public boolean isEnableColissimoModuleAndroid() {
        return enableColissimoAndroid;
    }

    public boolean isEnableLocatorModuleAndroid() {
        return enableLocalisateurAndroid;
    }
    public boolean isEnableBoutiqueModuleAndroid() {
        return enableBoutiqueAndroid;
    }

    /**
     * Loaded means both lists are non-null and non-empty, so an empty generated list counts as not
     * loaded.
     */
    private boolean isModulesLoaded() {
        return mMenus != null && mMenus.size() > 0 && mModules != null && mModules.size() > 0;
    }

    /**
     * Get instance/Singleton of AppModuleViewProvider
     *
     * @param context Application context
     * @return menu view provider
     */
    public synchronized static AppModuleViewProvider getInstance(Context context) {
        // synchronized makes concurrent first calls create a single instance. Only the first
        // caller's context is used for loading; later contexts are ignored.
        if (sInstance == null) {
            sInstance = new AppModuleViewProvider(context);
        }
        return sInstance;
    }

    /**
     * Resource setup runs only when GeneralUtils reports a new version name, and always before the
     * "common" module setup and the generation of menus and modules.
     */
    private void loadMenusAndModules(Context context) {
        final String versionName = GeneralUtils.getAppVersionName(context);
        if (GeneralUtils.isNewVersion(context, versionName)) {
            ModuleUtils.setupAppResources(context, versionName);
        }
        ModuleUtils.setupModule(context, "common");
        MenuGenerator menuGenerator = new MenuGenerator(context);
        mMenus = menuGenerator.generateMenus();
        mModules = ModuleGeneratorKt.generateModules();
    }

    /**
     * Scans the menus in order and returns the first whose id equals menuId, or null when none
     * matches. Each menu's id must be non-null because equals is called on it.
     */
    public MenuModel getMenuById(String menuId) {
        for (MenuModel menu : getMenus()) {
            if (menu.getId().equals(menuId)) {
                return menu;
            }
        }
        return null;
    }

    public void updateRxStatus(boolean status) {
        enableReexModuleAndroid = status;
    }

    public void updateRxDefStatus(boolean status) {
        this.enableReexDefModuleAndroid = status;
    }
    public void updateModifLivStatus(boolean status) {
        this.enableModifLivAndroid = status;
    }

    public void updatePAPLRModuleStatus(boolean status) {
        this.enablePAPLRAndroid = status;
    }

    public void updateColissimoModuleStatus(boolean status) {
        this.enableColissimoAndroid = status;
    }

    public void updateLocatorModuleStatus(boolean status) {
        this.enableLocalisateurAndroid = status;
    }

    public void updateBoutiqueModuleStatus(boolean status) {
        this.enableBoutiqueAndroid = status;
    }

    /**
     * Defaults to true until setShowReexPopIn changes it.
     */
    public boolean canShowReexPopIn() {
        return showReexPopIn;
    }

    public void setShowReexPopIn(boolean currentStatus) {
        showReexPopIn = currentStatus;
    }
}
