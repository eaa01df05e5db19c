/*
 * Wraps the Universal Image Loader singleton so callers can load a URL into an ImageView.
 * getImageLoader configures the singleton on first use. Every getImage overload goes through it,
 * so the configuration is applied before any display call. The overloads differ only in display
 * options: a default set, caller-supplied options, or the default set plus a placeholder for an
 * empty URI.
 */
package com.ralvirix.team;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Helper class for handling images.
 */
public class ImageHelper {
    /**
     * Cached singleton reference. It is null until the first getImageLoader call, which is the
     * only time the configuration is applied.
     */
    private static ImageLoader mImageLoader;

    public static ImageLoader getImageLoader(Context context) {
        if (mImageLoader == null) {
            mImageLoader = ImageLoader.getInstance();
            // Three loader threads below normal priority, a disk cache of 50 * 1024 * 1024 =
            // 52,428,800 bytes with MD5 file names, and LIFO order so the most recently requested
            // images load first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPoolSize(3)//number of threads used for displaying task
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator()) // You can pass your own disk cache file name generator
                    .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .writeDebugLogs()// Remove for release app
                    .build();

            ImageLoader.getInstance().init(config);
        }
        return mImageLoader;
    }

    public static void getImage(Context context, String photoUrl, ImageView imageView) {
        // Samples the image down by powers of two, skips the memory cache and caches on disk only.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
        getImageLoader(context).displayImage(photoUrl, imageView, defaultOptions);
    }

    public static void getImage(Context context, String photoUrl, ImageView imageView, DisplayImageOptions defaultOptions) {
        getImageLoader(context).displayImage(photoUrl, imageView, defaultOptions);
    }

    /**
     * Same defaults as the first overload, with resourceNoImage shown when the URI is empty.
     */
    public static void getImage(Context context, String photoUrl, ImageView imageView, int resourceNoImage) {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .showImageForEmptyUri(resourceNoImage)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
        getImageLoader(context).displayImage(photoUrl, imageView, defaultOptions);
    }
}
