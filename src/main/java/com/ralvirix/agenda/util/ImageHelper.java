/*
 * Prepares photos on disk and loads remote images into views. Local images are downsampled or
 * rotated by decoding them through decodeAndClose and then rewriting them as JPEG under the
 * Iamat/scaled folder of external storage via saveImageToExternalStorage, which reports the saved
 * location or null. getMatrixWithRotation reads the EXIF orientation so that its matrix can be
 * passed to the Matrix overload of rotate. The getImage overloads all go through getImageLoader,
 * which configures the shared image loader on first use and keeps it in a static field.
 */
package com.ralvirix.agenda.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageHelper {

    /**
     * Returns the saved path of a downsampled copy, or an empty string when the file cannot be
     * opened, or null when saving fails.
     */
    public static String resizePicture(File file) {
        Log.d("resize.photo","path "+file.getAbsolutePath());
        String path = "";
        try {
            //primero necesitamos saber el tama√±o original
            BitmapFactory.Options opts1 = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels, so the
            // sample size can be chosen before the real decode.
            opts1.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(file.getAbsolutePath(), opts1);

            final int X = 800;
            //ahora calculamos escala (sera la potencia de 2 mas alta que nos indica)
            //en cuanto reduciremos el bitmap original
            // es decir, si es 4 lo reducira 4 veces
            int scale = 1;
            // The sample size doubles while both halves stay at least X pixels. For example,
            // 3264x2448 gives scale 2: 1632 and 1224 pass, then 612 < 800 stops, so the image
            // decodes to 1632x1224. Any side under 1600 keeps scale 1.
            while (opts1.outWidth / scale / 2 >= X
                    && opts1.outHeight / scale / 2 >= X) { //mientras su mitad sea aun mayor de X seguimos escalando
                scale *= 2;
            }
            //ahora creamos las opciones de creacion del Bitmap
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = scale; //con esto le decimos que escale el destino
            //lo instanciamos con la escala escogida
            Bitmap fotoScaled = decodeAndClose(file, opts);

            path = saveImageToExternalStorage(fotoScaled,"Iamat/scaled", file.getName());
        } catch (FileNotFoundException e) {
            Log.e("IH.resizePicture", "file " + file.getAbsolutePath(),e);
        }
        return path;
    }

    /**
     * Decodes the file with the given options, where null means defaults, and closes the stream
     * even when decoding throws; a failure to close is ignored.
     */
    private static Bitmap decodeAndClose(File file, BitmapFactory.Options opts) throws FileNotFoundException {
        FileInputStream in = new FileInputStream(file);
        try {
            return BitmapFactory.decodeStream(in, null, opts);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Rotates the image by the given degrees and writes the result to Iamat/scaled under the
     * source's file name, so a file already in that folder is replaced in place.
     */
    public static void rotate(String path, float rotation) {
        File file = new File(path);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);

        try {
            Bitmap foto = decodeAndClose(file, null);
            Bitmap fotoRotated = Bitmap.createBitmap(foto, 0, 0, foto.getWidth(), foto.getHeight(), matrix, false);
            saveImageToExternalStorage(fotoRotated,"Iamat/scaled", file.getName());
            // Both bitmaps are recycled only after saving, because compress still reads
            // fotoRotated.
            foto.recycle();
            fotoRotated.recycle();
        } catch (FileNotFoundException e) {
            Log.e("ImageHelper.rotate", "path " + path,e);
        }
    }

    /**
     * Works like the degree overload but applies a caller-built matrix, such as the one from
     * getMatrixWithRotation.
     */
    public static void rotate(String path, Matrix matrix) {
        File file = new File(path);

        try {
            Bitmap foto = decodeAndClose(file, null);
            Bitmap fotoRotated = Bitmap.createBitmap(foto, 0, 0, foto.getWidth(), foto.getHeight(), matrix, false);
            saveImageToExternalStorage(fotoRotated,"Iamat/scaled", file.getName());
            foto.recycle();
            fotoRotated.recycle();
        } catch (FileNotFoundException e) {
            Log.e("ImageHelper.rotate", "path " + path,e);
        }
    }

    /**
     * Returns null when reading EXIF throws IOException; otherwise it returns a matrix that stays
     * identity unless one of the rotation cases below matches.
     */
    public static Matrix getMatrixWithRotation(String path) {

        Matrix matrix = null;
        try {
            ExifInterface exif = new ExifInterface(path);

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            Log.d("upload_media", "orientation " + orientation);
            matrix = new Matrix();
            // Orientations 6, 3 and 8 become rotations of 90, 180 and -90 degrees. Any other
            // value, including the ORIENTATION_NORMAL default used when the tag is missing, keeps
            // the identity matrix.
            if (orientation == 6) {
                matrix.postRotate(90);
            }
            else if (orientation == 3) {
                matrix.postRotate(180);
            }
            else if (orientation == 8) {
                matrix.postRotate(-90);
            }

        } catch (IOException e) {
             Log.e("getMatrixRotation", e.toString());
        }

        return matrix;

    }


    public static String saveImageToExternalStorage(Bitmap image, String folder, String fileName) {
        // The folder is resolved relative to the external storage root, so folder Iamat/scaled and
        // name a.jpg end up at <root>/Iamat/scaled/a.jpg.
        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+folder;
        String path = null;
        try {
            File dir = new File(fullPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(fullPath, fileName);
            // An existing file of that name is deleted first, so the write always starts from a
            // new empty file.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            OutputStream fOut = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG quality setting. The stream is closed in finally
                // even if compress or flush throws.
                image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }
            // The path is set only after a complete write, so any exception, which is logged
            // below, leaves the result null.
            path = file.getPath();
        } catch (Exception e) {
            Log.e("saveToExternalStorage", e.getMessage());
        }
        return path;
    }

    private static ImageLoader mImageLoader;
    /**
     * Configures the shared loader only on the first call; later calls reuse it and ignore their
     * context.
     */
    public static ImageLoader getImageLoader(Context context){
        if(mImageLoader == null){
            mImageLoader = ImageLoader.getInstance();
            // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache.
            final int cacheSize = 50 * 1024 * 1024;
            // Uses three worker threads at below-normal priority and MD5-hashed cache file names.
            // LIFO queueing makes the most recently requested image load first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPoolSize(3)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCacheSize(cacheSize)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .writeDebugLogs() // Remove for release app
                    .build();
            ImageLoader.getInstance().init(config);
        }
        return mImageLoader;
    }

    /**
     * Displays with EXACTLY scaling, caching on disk but not in memory.
     */
    public static void getImage(Context context,String photoUrl,ImageView imageView){
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();

        getImageLoader(context).displayImage(photoUrl,imageView,options);
    }

    /**
     * Lets the caller supply all display options instead of the defaults built by the other
     * overloads.
     */
    public static void getImage(Context context,String photoUrl,ImageView imageView, DisplayImageOptions options){

        getImageLoader(context).displayImage(photoUrl,imageView,options);
    }

    /**
     * Works like the first overload but shows defaultImage when the URI is empty.
     */
    public static void getImage(Context context,String photoUrl,ImageView imageView,int defaultImage){
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(defaultImage)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
        getImageLoader(context).displayImage(photoUrl,imageView,options);
    }


}
