// Stand-in for the image loader's configuration and its builder: hands on to Universal Image Loader.
package b.d.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class g_2 {
    final ImageLoaderConfiguration config;

    g_2(ImageLoaderConfiguration config) {
        this.config = config;
    }

    public static class a_2 {
        private final ImageLoaderConfiguration.Builder builder;
        /** Keep one size of each image in the memory cache. */
        public boolean m;

        public a_2(Context ctx) {
            builder = new ImageLoaderConfiguration.Builder(ctx);
        }

        public void a(int threads) {
            builder.threadPoolSize(threads);
        }

        public void a(b.d.a.a.a.b.c_2 names) {
            builder.diskCacheFileNameGenerator(names);
        }

        public void a(b.d.a.b.a.g order) {
            builder.tasksProcessingOrder(QueueProcessingType.valueOf(order.name()));
        }

        public g_2 a() {
            if (m) builder.denyCacheImageMultipleSizesInMemory();
            return new g_2(builder.build());
        }
    }
}
