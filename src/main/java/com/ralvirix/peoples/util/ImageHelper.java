/*
 * Reads local photos, scales or rotates them, and shows remote images in views. resizePicture and
 * both rotate overloads decode a file through decodeAndClose. They transform the bitmap and pass
 * it to saveImageToExternalStorage, which writes a JPEG under the source file's name into
 * Iamat/scaled on external storage. getMatrixWithRotation builds a matrix from EXIF data for
 * rotate(String, Matrix). The getImage overloads share one ImageLoader held in a static field,
 * which getImageLoader configures on first use.
 */
package com.ralvirix.peoples.util;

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

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageHelper {

    /**
     * Null until the first getImageLoader call, then reused by every later call.
     */
    private static ImageLoader mImageLoader;

    // encontra o tamanho de uma imagem e faz o scale de acordo
    public static String resizePicture(File pictureFile){

        // Stays empty if the file cannot be opened, while a failed save makes the method return
        // null instead.
        String pathScaled="";

        Log.d("resize.photo", "path " + pictureFile.getAbsolutePath());
        try {
            BitmapFactory.Options optionsFoto = new BitmapFactory.Options();
            // Reads only the header to fill outWidth and outHeight without allocating pixels. If
            // decoding fails these are -1, so the loop below never runs and scale stays 1.
            optionsFoto.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pictureFile.getAbsolutePath(), optionsFoto);

            int scale = 1;
            // Doubles the sample size while both sides would still be at least 800 after one more
            // halving. For 4000x3000, 2000 and 1500 pass, so scale becomes 2. Then 1000 and 750
            // fail, leaving scale 2 and a decode near 2000x1500.
            while(optionsFoto.outWidth/scale/2>=800 && optionsFoto.outHeight/scale/2>=800) {
                scale*=2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // decodeAndClose throws FileNotFoundException when the file cannot be opened, which is
            // the only case the catch below handles.
            Bitmap fotoScaled = decodeAndClose(pictureFile, o2);

            // Uses the source file's name, so scaling the same file again overwrites the earlier
            // copy.
            pathScaled = saveImageToExternalStorage(fotoScaled, "Iamat/scaled", pictureFile.getName());
        } catch(FileNotFoundException e){
            Log.e("IH.resizePicture", "file "+pictureFile.getAbsolutePath(), e);
        }

        return pathScaled;
    }

    /**
     * Writes the rotated bitmap into Iamat/scaled under the file's name, not back to path, and
     * returns nothing that reports where it went.
     */
    public static void rotate (String path, float degrees){
        File pictureFile = new File(path);
        Matrix rotate = new Matrix();
        rotate.postRotate(degrees);

        try {
            Bitmap foto = decodeAndClose(pictureFile, null);
            // For a 90-degree turn the new bitmap's width and height are swapped relative to foto.
            Bitmap fotorotate = Bitmap.createBitmap(foto, 0, 0, foto.getWidth(),  foto.getHeight(), rotate, false);
            saveImageToExternalStorage(fotorotate, "Iamat/scaled", pictureFile.getName());
            // Recycled only after the save, because compress still reads fotorotate.
            foto.recycle();
            fotorotate.recycle();
        } catch (FileNotFoundException e) {
            Log.e("ImageHelper.rotate", "path "+path, e);
        }
    }

    /**
     * Same steps as the float overload, but takes a ready matrix such as the one
     * getMatrixWithRotation returns.
     */
    public static void rotate (String path, Matrix rotate){
        File pictureFile = new File(path);

        try {
            Bitmap foto = decodeAndClose(pictureFile, null);
            Bitmap fotorotate = Bitmap.createBitmap(foto, 0, 0, foto.getWidth(),  foto.getHeight(), rotate, false);
            saveImageToExternalStorage(fotorotate, "Iamat/scaled", pictureFile.getName());
            foto.recycle();
            fotorotate.recycle();
        } catch (FileNotFoundException e) {
            Log.e("ImageHelper.rotate", "path "+path, e);
        }
    }


    /**
     * Returns null when the EXIF data cannot be read, and an identity matrix for any orientation
     * other than the three handled below.
     */
    public static Matrix getMatrixWithRotation(String mPath) {
        ExifInterface exif = null;
        Matrix matrix = null;

        try {
            exif = new ExifInterface(mPath);

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            Log.d("upload_media", "orientation "+orientation);

            matrix = new Matrix();
            // EXIF orientation 6 needs a 90-degree clockwise turn to show upright, 3 needs 180,
            // and 8 needs 90 degrees counter-clockwise, written as -90.
            if (orientation == 6) {
                matrix.postRotate(90);
            } else if (orientation == 3) {
                matrix.postRotate(180);
            } else if (orientation == 8) {
                matrix.postRotate(-90);
            }
        } catch (IOException e) {
            Log.e("getMatrixRotation", e.toString());
        }

        return matrix;
    }

    //salva o arquivo em um diretorio
    public static String saveImageToExternalStorage(Bitmap image, String dirName, String filename) {
        // Get path
        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + dirName;

        try{
            // Create folder if it doesn't exist
            File dir = new File(fullPath);
            if(!dir.exists()){
                dir.mkdirs();
            }

            // Create path to file
            File file = new File(fullPath, filename);
            // The old file is removed first, so the new JPEG replaces it completely.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            OutputStream fOut = null;
            fOut = new FileOutputStream(file);

            // Save file
            try {
                // Quality 100 is the top JPEG setting, giving the least loss at the largest size.
                image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
            } finally {
                // Closed in finally, so a failing compress or flush still releases the stream
                // before the outer catch runs.
                fOut.close();
            }

            return file.getPath();
        } catch (Exception e) {
            // Any failure here, including a folder that could not be created, leads to the null
            // return below.
            Log.e("saveToExternalStorage", e.getMessage());
        }
        return null;
    }


    /**
     * Logs close errors instead of throwing them, so a failed close cannot replace the bitmap that
     * decodeAndClose returns.
     */
    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            Log.e("ImageHelper.close", e.toString());
        }
    }

    /**
     * options may be null for a full-size decode, as the rotate methods pass it. The stream is
     * opened outside the try, so a missing file throws before any close is attempted.
     */
    private static Bitmap decodeAndClose(File file, BitmapFactory.Options options) throws FileNotFoundException {
        FileInputStream in = new FileInputStream(file);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            closeQuietly(in);
        }
    }

    // Universal Image loader
    public static ImageLoader getImageLoader(Context pContext) {
        // One-time setup: the library singleton is stored and then initialised with this
        // configuration. Later calls ignore pContext and return the stored loader.
        if (mImageLoader == null) {
            mImageLoader = ImageLoader.getInstance();

            // Three worker threads at reduced priority, and LIFO order so the newest requests load
            // first. Only one cached size per image is kept in memory, disk cache names are MD5
            // hashes, and the disk cache holds 50 MB.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(pContext)
                    .threadPoolSize(3)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .writeDebugLogs()
                    .build();

            ImageLoader.getInstance().init(config);
        }

        return mImageLoader;
    }

    /**
     * Scales exactly to the view and caches on disk only, so repeated loads of a URL come from
     * disk, not memory.
     */
    public static void getImage(Context pContext, String pUrl, ImageView pImageView) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();

        ImageHelper.getImageLoader(pContext).displayImage(pUrl, pImageView, options);
    }

    /**
     * The caller supplies every display option, and the shared loader is still set up on first
     * use.
     */
    public static void getImage(Context pContext, String pUrl, ImageView pImageView, DisplayImageOptions pDisplayImageOptions) {
        ImageHelper.getImageLoader(pContext).displayImage(pUrl, pImageView, pDisplayImageOptions);
    }

    /**
     * Same options as the three-argument form, plus pDefaultImageId, which is shown when pUrl is
     * null or empty.
     */
    public static void getImage(Context pContext, String pUrl, ImageView pImageView, int pDefaultImageId) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(pDefaultImageId)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();

        ImageHelper.getImageLoader(pContext).displayImage(pUrl, pImageView, options);
    }

}
