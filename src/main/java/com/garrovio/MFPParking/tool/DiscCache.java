/*
 * Lazily caches the image loader's disk cache in a static field and resolves a fixed relative
 * cache directory; the two methods do not depend on each other.
 */
package com.garrovio.MFPParking.tool;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * 获取磁盘缓存
 */
public class DiscCache {

    static DiskCache mInstance;

    public static DiskCache getDiskCache() { 
        // If ImageLoader returns null, mInstance stays null, so the lookup repeats on the next
        // call.
        if (mInstance == null) {
            mInstance = ImageLoader.getInstance().getDiskCache();
        }
        return mInstance;
    }

    private static final String cachePath = "tnar/parkwhere/cache";

    public static File getCacheDirectory(Context context) {
        File file = StorageUtils.getOwnCacheDirectory(context, cachePath);
        return file;
    }

}
