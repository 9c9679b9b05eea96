package com.quararen.frame.theme;

/**
 * Resolves a style resource by name from the R class of a package.
 */
public class ThemeHelper {

    private static final ThemeHelper INSTANCE = new ThemeHelper();

    public static ThemeHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The id of the style called name in pkg's R.style, or 0 when there is no such style.
     * Dots in the name are read as the underscores aapt writes in field names.
     */
    public int getThemeId(String name, String pkg) {
        try {
            return Class.forName(pkg + ".R$style").getField(name.replace('.', '_')).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }
}
