// Stand-in for an image loader's entry point (obfuscated name kept): hands on to Universal Image Loader.
package b.d.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class e_2 {
    private static final e_2 INSTANCE = new e_2();

    public static e_2 a() {
        return INSTANCE;
    }

    public void a(g_2 config) {
        ImageLoader.getInstance().init(config.config);
    }

    public void a(String uri, ImageView view, d_2 options) {
        ImageLoader.getInstance().displayImage(uri, view, options.options);
    }
}
