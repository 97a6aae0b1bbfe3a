package app.keyboard.common.remote;

/** The app's package name and the package lists of the promo server. */
public class AppInfo {
    public static String packageName;
    public static String[] bannerPackages;
    public static String[] promoPackageNames;
}
