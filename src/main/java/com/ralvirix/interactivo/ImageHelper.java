/*
 * Static helpers for images in three groups. Local photos are read with decodeAndClose,
 * downsampled or transformed, and written as full-quality JPEG by saveImageToExternalStorage into
 * Iamat/scaled under the source file's name, so rotate on a path returned by resizePicture
 * rewrites that file. Remote images go through a Universal Image Loader instance configured on
 * first use and shared afterwards, or through Glide. JSON base-image descriptions are turned into
 * URLs and optionally loaded.
 */
package com.ralvirix.interactivo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageHelper {

    /**
     * Null until the first getImageLoader call, after which it holds the configured singleton
     * returned to every caller.
     */
    private static com.nostra13.universalimageloader.core.ImageLoader mImageLoader;

    /**
     * Reduce la imagen a la mitad mientras ambos lados sigan midiendo al menos 800px
     * y la guarda en "Iamat/scaled" del almacenamiento externo.
     */
    public static String resizePicture(File fotofile) {
        Log.d("resize.photo", "path " + fotofile.getAbsolutePath());
        String scaledpath = "";
        try {

            BitmapFactory.Options optionsFoto= new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels, so the
            // sample size can be chosen before the real decode.
            optionsFoto.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fotofile.getAbsolutePath(), optionsFoto);

            int sampleSize = 1;

            // For a 4000x3000 photo: with sampleSize 1, 2000 and 1500 are both at least 800, so it
            // becomes 2; with 2, 1000 passes but 750 does not, so decoding uses 2 and yields about
            // 2000x1500. A 1500-pixel side gives 750 at once, leaving the size at 1.
            while (((optionsFoto.outWidth / sampleSize / 2) >= 800) && ((optionsFoto.outHeight / sampleSize / 2) >= 800)) {
                sampleSize *= 2;
            }

            // A fresh Options clears inJustDecodeBounds so this decode produces a bitmap,
            // subsampled by inSampleSize.
            optionsFoto = new BitmapFactory.Options();
            optionsFoto.inSampleSize = sampleSize;

            Bitmap fotoScaled = decodeAndClose(fotofile, optionsFoto);

            // The result is the saved file's path, or null when saving fails; the empty string
            // remains only when the file cannot be opened.
            scaledpath = (saveImageToExternalStorage(fotoScaled, "Iamat/scaled", fotofile.getName()));


        } catch (FileNotFoundException e) {
            Log.e("IH.resizePicture", "file " + fotofile.getAbsolutePath(), e);
        }
        return scaledpath;
    }


    /**
     * Decodes the file at full resolution, rotates it by rotation degrees and saves the result as
     * Iamat/scaled/<same name>, ignoring the saved path; failures are only logged.
     */
    public static void rotate(String path, float rotation) {
        File fotoOriginal = new File(path);
        Matrix matrixFoto = new Matrix();

        matrixFoto.postRotate(rotation);

        try {

            Bitmap foto = decodeAndClose(fotoOriginal, null);
            if (foto == null) {
                Log.e("ImageHelper.rotate", "cannot decode " + path);
                return;
            }
            // createBitmap returns a new bitmap sized to the transformed bounds, so a 90-degree
            // turn of 4000x3000 yields 3000x4000; both bitmaps are recycled only after the file is
            // written.
            Bitmap rotatedBitmap = Bitmap.createBitmap(foto, 0, 0, foto.getWidth(), foto.getHeight(), matrixFoto, false);

            saveImageToExternalStorage(rotatedBitmap, "Iamat/scaled", fotoOriginal.getName());
            foto.recycle();
            rotatedBitmap.recycle();

        } catch (FileNotFoundException e) {
            Log.e("ImageHelper.rotate", "path " + path, e);
        }

    }

    /**
     * Same flow as the float overload but with any matrix, such as one from getMatrixWithRotation,
     * so flips or scales can be applied as well as rotation.
     */
    public static void rotate(String path, Matrix matrixFoto) {
        File fotoOriginal = new File(path);

        Bitmap foto;
        try {

            foto = decodeAndClose(fotoOriginal, null);
            if (foto == null) {
                Log.e("ImageHelper.rotate", "cannot decode " + path);
                return;
            }
            Bitmap rotatedBitmap = Bitmap.createBitmap(foto, 0, 0, foto.getWidth(), foto.getHeight(), matrixFoto, false);
            saveImageToExternalStorage(rotatedBitmap, "Iamat/scaled", fotoOriginal.getName());
            foto.recycle();
            rotatedBitmap.recycle();

        } catch (FileNotFoundException e) {
            Log.e("ImageHelper.rotate", "path " + path, e);
        }

    }


    /**
     * Maps the EXIF orientation to a rotation: ROTATE_90 gives 90, ROTATE_180 gives 180 and
     * ROTATE_270 gives -90, the same turn as 270. A missing tag counts as NORMAL, and every other
     * value, mirrored ones included, yields an identity matrix; null comes back only when the EXIF
     * data cannot be read.
     */
    public static Matrix getMatrixWithRotation(String path) {

        try {
            ExifInterface exif = new ExifInterface(path);
            Matrix matrix = null;
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            Log.d("upload_media", "orientation " + orientation);

            matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                matrix.postRotate(90);
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                matrix.postRotate(180);
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                matrix.postRotate(-90);

            return matrix;
        } catch (IOException e) {
            Log.e("getMatrixRotation", e.toString());
        }
        return null;
    }

    /**
     * Logs a failed close instead of throwing, so the finally block in decodeAndClose cannot
     * replace the decode result or its exception.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            Log.e("ImageHelper.close", e.toString());
        }
    }

    /**
     * Throws FileNotFoundException when the file cannot be opened; a file that opens but does not
     * decode returns null. The stream is closed on every path.
     */
    private static Bitmap decodeAndClose(File file, BitmapFactory.Options options) throws FileNotFoundException {
        FileInputStream in = new FileInputStream(file);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Writes finalBitmap as JPEG at quality 100 to <external
     * storage>/<directoryName>/<sImageName>, creating the directory if needed and replacing any
     * existing file, and returns the file path or null on any exception.
     */
    public static String saveImageToExternalStorage(Bitmap finalBitmap, String directoryName, String sImageName) {

        String fullPath = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + directoryName;
        String path = null;
        try {
            File dir = new File(fullPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(fullPath, sImageName);
            if (file.exists()) file.delete();
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);

            try {
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
            } catch (Exception e) {
                // On a failed write the stream is closed and the partial file deleted before the
                // exception is rethrown to the outer catch, so no truncated image stays behind and
                // the method returns null.
                closeQuietly(fOut);
                file.delete();
                throw e;
            }
            fOut.close();
            path = file.getPath();

        } catch (Exception e) {
            Log.e("saveToExternalStorage", e.getMessage());
        }
        return path;
    }


    /**
     * Configures the shared loader once: three worker threads below normal priority, LIFO order so
     * the newest request runs first, one cached size per image in memory and a 50 MB disk cache
     * named by MD5. context matters only on that first call.
     */
    public static com.nostra13.universalimageloader.core.ImageLoader getImageLoader(Context context) {

        if (mImageLoader == null) {
            mImageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();


            // Create global configuration and initialize ImageLoader with this configuration
            com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)
                    .threadPoolSize(3)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCacheSize(50 * 1024 * 1024)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .writeDebugLogs()
                    .build();

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
        }


        return mImageLoader;
    }


    /**
     * Loads url into a bitmap without a view and delivers it to the listener; images are cached on
     * disk but not in memory.
     */
    public static void getImage(Context context, String url, com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener simpleImageLoadingListener) {


        DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .cacheInMemory(false).cacheOnDisk(true).build();

        getImageLoader(context).loadImage(url, options, simpleImageLoadingListener);
    }




    /* devuelve la imagen con las opciones por defecto*/
    public static void getImage(Context context, String url, ImageView imageView) {

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .cacheInMemory(false).cacheOnDisk(true).build();

        getImageLoader(context).displayImage(url, imageView, options);
    }


    public static void getImage(Context context, String url, ImageView imageView, DisplayImageOptions displayImageOptions) {

        getImageLoader(context).displayImage(url, imageView, displayImageOptions);
    }

    /**
     * Glide shows resourcePlaceHolder while loading and error on failure, caches the source
     * download on disk, and ties the request to the activity's lifecycle.
     */
    public static void getImage(final Activity activity, String url, ImageView imageView, boolean skipMemoryCache, int resourcePlaceHolder, int error) {
        Glide.with(activity).load(url).
                        placeholder(resourcePlaceHolder).error(error).skipMemoryCache(skipMemoryCache).diskCacheStrategy(DiskCacheStrategy.SOURCE).
                into(imageView);

    }

    public static void getImage(final Fragment fragment, String url, ImageView imageView) {
        // Defaults skip the memory cache and use the app's placeholder and error drawables.
        getImage(fragment, url, imageView, true, R.drawable.placeholder, R.drawable.placeholder_error);
    }
    public static void getImage(final Fragment fragment, String url, ImageView imageView, boolean skipMemoryCache, int resourcePlaceHolder, int error) {
        Glide.with(fragment).load(url).
                        placeholder(resourcePlaceHolder).error(error).skipMemoryCache(skipMemoryCache).diskCacheStrategy(DiskCacheStrategy.SOURCE).
                into(imageView);

    }


    /**
     * Like the other Glide overloads, with requestListener told of the load's success or failure.
     */
    public static void getImage(final Context context, final String url, final ImageView imageView, boolean skipMemoryCache, int resourcePlaceHolder, int error, final RequestListener requestListener) {
        Glide.with(context).load(url).listener(requestListener).
                        placeholder(resourcePlaceHolder).error(error).skipMemoryCache(skipMemoryCache).diskCacheStrategy(DiskCacheStrategy.SOURCE).
                into(imageView);

    }
    public static void getImage(final Activity activity, String url, ImageView imageView) {
        getImage(activity, url, imageView, true, R.drawable.placeholder, R.drawable.placeholder_error);
    }



    public static void getImage(Context context, String url, ImageView imageView,  int resourceDrawable) {

        // resourceDrawable is shown when url is null or empty instead of starting a download.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(resourceDrawable)   // If Empty image found
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .cacheInMemory(false).cacheOnDisk(true).build();

        getImageLoader(context).displayImage(url, imageView, options);
    }

    /**
     * Builds basePath + filename + "." + format + "." + ext, using "original" when format is not
     * listed in formats or there is no formats array. Example: "img/", "a", "small", "jpg" gives
     * "img/a.small.jpg". Throws JSONException if basePath, filename or ext is absent.
     */
    public static String getURLfromBaseImage(JSONObject baseImage, String format) throws JSONException {

        JSONArray formats = baseImage.optJSONArray("formats");
        boolean containsFormat = false;
        // A missing or non-array formats value gives null, so the loop does not run and the URL
        // falls back to original.
        for (int i = 0; formats != null && i < formats.length(); i++) {

            if (formats.getString(i).equals(format)) {
                containsFormat = true;
            }

        }
        String formatDefault = (!containsFormat)?"original":format;

        String url = baseImage.getString("basePath") + baseImage.getString("filename") + "." +
                formatDefault + "." + baseImage.getString("ext");

        return url;
    }

    public static String loadBaseImage(Context ctx, JSONObject baseImage, ImageView imageView, Drawable defaultDrawable, String format) throws JSONException {

        String url = getURLfromBaseImage(baseImage, format);
        Log.d("loadBaseImage.url", url);

        DisplayImageOptions options;
        // defaultDrawable covers both an empty URL and a failed load.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(defaultDrawable)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .showImageOnFail(defaultDrawable)
                .cacheInMemory(false).cacheOnDisk(true)
                .build();

        // With a view the image is made visible and displayed; without one it is only loaded
        // through a listener that does nothing, which fills the disk cache for later use.
        if (imageView !=null){
            Log.d("loadBaseImage","from url");
            imageView.setVisibility(View.VISIBLE);
            getImageLoader(ctx).displayImage(url, imageView, options);
        }
        else{
            Log.d("loadBaseImage","fetch");
            getImageLoader(ctx).loadImage(url, options,new SimpleImageLoadingListener());
        }

        return url;
    }
}
