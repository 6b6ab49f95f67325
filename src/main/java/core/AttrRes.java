/*
 * Public static int constants, one per name, that other code reads as lookup keys. None is final,
 * so any code can reassign one, and every later read sees the new value.
 */
package core;

/**
 * These fields are not compile-time constants, so they cannot serve as switch case labels; callers
 * must compare with equality checks.
 */
public abstract class AttrRes {
    public static int alpha = 2130968640;
    public static int font = 2130969309;
    public static int fontProviderAuthority = 2130969311;
    public static int fontProviderCerts = 2130969312;
    public static int fontProviderFallbackQuery = 2130969313;
    public static int fontProviderFetchStrategy = 2130969314;
    public static int fontProviderFetchTimeout = 2130969315;
    public static int fontProviderPackage = 2130969316;
    public static int fontProviderQuery = 2130969317;
    public static int fontProviderSystemFontFamily = 2130969318;
    public static int fontStyle = 2130969319;
    public static int fontVariationSettings = 2130969320;
    public static int fontWeight = 2130969321;
    public static int lStar = 2130969457;
    public static int nestedScrollViewStyle = 2130969776;
    public static int queryPatterns = 2130969906;
    public static int shortcutMatchRequired = 2130970006;
    public static int ttcIndex = 2130970338;
}
