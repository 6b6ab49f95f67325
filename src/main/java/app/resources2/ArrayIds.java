/*
 * Holds integer identifiers for named arrays, such as color and certificate lists, as public
 * static fields.
 */
package app.resources2;

/**
 * Abstract and never instantiated; its values are not final.
 */
public abstract class ArrayIds {
    public static int colors = 2130903040;
    public static int com_google_android_gms_fonts_certs = 2130903041;
    public static int com_google_android_gms_fonts_certs_dev = 2130903042;
    public static int com_google_android_gms_fonts_certs_prod = 2130903043;
    public static int gradient_colors = 2130903045;
    public static int spinner_options = 2130903046;
    public static int text_colors = 2130903047;
}
