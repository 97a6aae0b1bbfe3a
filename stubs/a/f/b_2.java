// Stand-in for a support library's dimension ids (obfuscated name kept): the platform's own.
package a.f;

public final class b_2 {
    public static final int compat_notification_large_icon_max_width = android.R.dimen.notification_large_icon_width;
    public static final int compat_notification_large_icon_max_height = android.R.dimen.notification_large_icon_height;
}
