// Stand-in for a support library's notification builder (obfuscated names kept): hands on to
// android.app.Notification.Builder, with a notification channel.
package a.f.a;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

public class h {
    public final Context a_5;
    public final Notification M = new Notification();
    public PendingIntent f;
    public Bitmap i_3;
    public CharSequence o;
    private CharSequence title, text;
    private boolean autoCancel;

    public h(Context ctx) {
        a_5 = ctx;
    }

    public static CharSequence a(CharSequence cs) {
        return cs != null && cs.length() > 5120 ? cs.subSequence(0, 5120) : cs;
    }

    public h c(CharSequence t) {
        title = a(t);
        return this;
    }

    public h b(CharSequence t) {
        text = a(t);
        return this;
    }

    public h a(boolean cancel) {
        autoCancel = cancel;
        return this;
    }

    public Notification a() {
        Notification.Builder b;
        // Unlike the support library's compat builder, which leaves channels to the caller, this
        // stub creates a "reminder" channel itself on API 26 and up each time it builds.
        if (Build.VERSION.SDK_INT >= 26) {
            a_5.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("reminder", "Reminder", NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(a_5, "reminder");
        } else {
            b = new Notification.Builder(a_5);
        }
        return b.setSmallIcon(M.icon).setContentTitle(title).setContentText(text).setTicker(o)
                .setContentIntent(f).setLargeIcon(i_3).setAutoCancel(autoCancel).build();
    }
}
