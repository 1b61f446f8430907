/*
 * Lazily builds one OkHttp disk Cache in the app's cache directory and shares it through a static
 * field. Whichever method runs first fixes the size, and later calls return that same cache
 * whatever maxSize they pass.
 */
package library.net.retrofit.cache;

import android.content.Context;

import okhttp3.Cache;

public class RxCacheProvider {
    private static volatile Cache cache = null;
    /**
     * 100 MB (1024*1024*100 = 104857600 bytes), also used when maxSize is zero or negative.
     */
    private static long DEFAULT_CACHE_SIZE = 1024 * 1024 * 100;

    public static Cache cache(Context context) {
        if (cache == null) {
            synchronized (Cache.class) {
                if (cache == null) {
                    cache = new Cache(context.getCacheDir(), DEFAULT_CACHE_SIZE);
                }
            }
        }
        return cache;
    }

    public static Cache cache(Context context, long maxSize) {
        if (cache == null) {
            synchronized (Cache.class) {
                if (cache == null) {
                    if (maxSize <= 0) {
                        maxSize = DEFAULT_CACHE_SIZE;
                    }
                    cache = new Cache(context.getCacheDir(), maxSize);
                }
            }
        }
        return cache;
    }
}
