/*
 * Maps each app shortcut to its intent action string and resolves incoming action text back to a
 * constant by exact, case-sensitive comparison.
 */
package fr.mivaro.lapostemobile.config.shortcuts;

public enum ShortcutAction {

    ORDERS("fr.mivaro.lapostemobile.LOAD_ORDERS"),
    CART("fr.mivaro.lapostemobile.LOAD_CART"),
    FIND_OFFICE("fr.mivaro.lapostemobile.LOAD_FIND_OFFICE"),
    SEARCH_PRODUCT("fr.mivaro.lapostemobile.LOAD_SEARCH_PRODUCT");

    private final String action;

    ShortcutAction(String action) {
        this.action = action;
    }

    public boolean hasAction(String action) {
        return this.action.equals(action);
    }

    public static boolean actionExists(String actionTxt) {
        if (actionTxt == null) return false;
        for (ShortcutAction action : ShortcutAction.values())
            if (action.hasAction(actionTxt))
                return true;
        return false;
    }

    public static ShortcutAction getByActionText(String actionTxt)
    {
        for (ShortcutAction shortcutAction : ShortcutAction.values()) {
            if (shortcutAction.hasAction(actionTxt)) {
                return shortcutAction;
            }
        }
        // Reaching this line means no constant matched. That includes a null argument, since
        // equals(null) is false; check with actionExists first to avoid the exception.
        throw new IllegalArgumentException("Non-existent action");
    }

}
