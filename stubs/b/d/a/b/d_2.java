// Stand-in for the image loader's display options and their builder: hands on to Universal Image Loader.
package b.d.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2 {
    final DisplayImageOptions options;

    d_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a_2 {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        /** Image shown while loading. */
        public int a;
        /** Cache in memory. */
        public boolean h;

        public void a(boolean onDisk) {
            builder.cacheOnDisk(onDisk);
        }

        public void a(Bitmap.Config config) {
            builder.bitmapConfig(config);
        }

        public d_2 a() {
            return new d_2(builder.showImageOnLoading(a).cacheInMemory(h).build());
        }
    }
}
