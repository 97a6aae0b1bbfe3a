// Stand-in for the image loader's cache file names (obfuscated name kept): Universal Image Loader's MD5 names.
package b.d.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c_2 extends Md5FileNameGenerator {
}
