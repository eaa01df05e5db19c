/*
 * Backs the photo capture screen: click handlers forward to a CameraListener, and two
 * ObservableFields (showActionCamera, isFlashActivate) carry state back to the layout.
 * onTakePhotoClick asks the listener to capture, and the listener is expected to hand the JPEG
 * bytes to onPictureCallback. onPictureCallback writes the bytes to a timestamped file under
 * Pictures/<app label>, saves a downsampled copy under Iamat/scaled, then overwrites that copy
 * with a rotated and possibly flipped version, keeping its path in mFilename. The static helpers
 * depend on the static context, so a view model must be constructed before any capture is
 * processed.
 */
package com.ralvirix.camera_v2.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.ralvirix.camera_v2.Base64;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraViewModel {

    /**
     * getOutputMediaFile makes an IMG_*.jpg name for 1 and a VID_*.mp4 name for 2, and returns
     * null for any other value.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * Static, so each constructor overwrites it with its own application context, and the static
     * getOutputMediaFile reads whichever instance was built last.
     */
    public static Context context;

    public ObservableField<Boolean> showActionCamera;

    private boolean obturerClicked = false;

    public ObservableField<Boolean> isFlashActivate;


    public CameraListener listener;

    /**
     * Empty until a capture finishes, then holds the path returned by resizePicture: "" when the
     * file could not be opened, or null when the scaled copy could not be saved.
     */
    String mFilename = "";
    public void setIsFlashActivate(boolean isActive) {
        isFlashActivate.set(isActive);
    }

    public CameraViewModel(Context context, CameraListener listener){
        this.context = context.getApplicationContext();
        this.listener = listener;
        showActionCamera = new ObservableField<>(true);
        isFlashActivate = new ObservableField<>(false);

        // The listener is told to start the preview during construction, so it must be ready to
        // receive calls before the constructor returns.
        if(this.listener != null) this.listener.onStartCamera();
    }

    public void onTakePhotoClick(View v){
        // The flag is set before the callback and only onRetryPhotoClick clears it, so one tap
        // starts one capture per photo.
        if(!obturerClicked && ( listener != null)) {
            obturerClicked = true;
            listener.onCapturePicture();
        }
    }


    public void onChangeCameraClick(View v){
        if(listener != null){
            // The flash flag is set to the inverse of what onChangeCamera returns, then the
            // preview is restarted for the new camera.
            isFlashActivate.set(!listener.onChangeCamera());
            listener.onStartCamera();
        }
    }


    public void onFlashActivateClick(View v){
        if(listener != null)
            setIsFlashActivate(listener.onChangeFlash());
    }

    public void onRetryPhotoClick(View v){
        obturerClicked = false;
        showActionCamera.set(true);
        if(listener != null)
            listener.onRetryPicture();
    }

    public void onAcceptPhotoClick(View v){
        if(listener != null)
            listener.onAcceptPicture();
    }


    /**
     * Decodes the file at photoPath at full size, rotates it by the angle from
     * getRotacionMediaRecorder, passes it through flipFrontCameraImage with facing as the camera
     * index, and writes the result to Iamat/scaled under the same file name. When photoPath
     * already points into Iamat/scaled, as it does from onPictureCallback, the scaled file is
     * replaced in place.
     */
    public static void rotate(String photoPath, float currentRotation,int facing) {

        File pictureFile = new File(photoPath);
        Matrix matrix = new Matrix();
        float rotacion = getRotacionMediaRecorder( currentRotation,facing);
        Log.d("CameraTake", "Change.Rotation: " + rotacion);
        matrix.postRotate(rotacion );
        try {
            Bitmap foto = decodeAndClose(pictureFile, null);
            Bitmap fotoRotated = Bitmap.createBitmap(foto, 0, 0, foto.getWidth(), foto.getHeight(), matrix, false);

            Bitmap flipedBitmap = flipFrontCameraImage(fotoRotated, facing);

            saveImageToExternalStorage(flipedBitmap, "Iamat/scaled", pictureFile.getName());
            foto.recycle();
            fotoRotated.recycle();
            flipedBitmap.recycle();
        } catch (FileNotFoundException e) {
            Log.e("ImageHelper.rotate", "path " + photoPath, e);
        }
    }

    /**
     * Only rotations of 0 and 180 are remapped: 0 becomes 0 for the back camera and 180 otherwise,
     * and 180 becomes 180 for the back camera and 0 otherwise. Any other value, such as 90, is
     * returned unchanged.
     */
    private static float getRotacionMediaRecorder(float cRotation, int facing) {
        float rotacion = cRotation;

        if( cRotation == 0){
            if(facing == Camera.CameraInfo.CAMERA_FACING_BACK){
                rotacion = 0;
            } else {
                rotacion = 180;
            }
        } else if( cRotation == 180){
            if(facing == Camera.CameraInfo.CAMERA_FACING_BACK){
                rotacion = 180;
            } else {
                rotacion = 0;
            }
        }

        return rotacion;
    }

    public static String saveImageToExternalStorage(Bitmap image, String nameDirectory, String nameFile){
        // The directory is relative to the external storage root, so "Iamat/scaled" resolves to
        // <root>/Iamat/scaled.
        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + nameDirectory;
        String path = null;
        try{
            File dir = new File(fullPath);
            if(!dir.exists()){
                dir.mkdirs();
            }
            File file = new File(fullPath, nameFile);
            // An existing file of the same name is deleted first, so a repeat save replaces it
            // instead of appending to it.
            if (file.exists ()) file.delete ();
            file.createNewFile();
            OutputStream fOut = new FileOutputStream(file);

            try {
                // JPEG at quality 100, so this step adds as little compression loss as the format
                // allows.
                image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }
            path = file.getPath();
        }catch (Exception e){
            Log.e("saveToExternalStorage", e.getMessage());
        }
        return path;
    }

    /**
     * Reads the whole file and returns it Base64-encoded, or "" if reading fails.
     */
    public static String getBase64(String photoPath) {

        String pictureFileBase64 = "";
        try{
            pictureFileBase64 = Base64.encodeFromFile(photoPath);

        }catch (IOException e){
            Log.e("pictureFileBase64", e.getMessage());
        }
        return pictureFileBase64;
    }


    /**
     * cameraID is passed to Camera.getCameraInfo as a camera index. Only a front-facing camera
     * gets a horizontal mirror plus a 180 degree turn; other bitmaps are copied unchanged. The
     * input bitmap is recycled unless it is itself the result, so callers use only the return value.
     */
    public static Bitmap flipFrontCameraImage(Bitmap bitPic, int cameraID) {
        Matrix matrix = new Matrix();

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraID, info);

        int width = bitPic.getWidth();
        int height = bitPic.getHeight();

        if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
            Matrix matrixMirrorY = new Matrix();
            // The matrix negates x, which mirrors the image left to right. Followed by the 180
            // degree turn, the net effect is (x, y) to (x, -y), a top-to-bottom flip.
            matrixMirrorY.setValues(new float[] { -1, 0, 0, 0, 1, 0, 0, 0, 1 });
            matrix.postConcat(matrixMirrorY);
            matrix.postRotate(180);
        }

        Bitmap bitPicFinal = Bitmap.createBitmap(bitPic, 0, 0, width, height, matrix, true);
        if (bitPicFinal != bitPic) bitPic.recycle();
        return bitPicFinal;
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, and the second decodes with a
     * power-of-two sample size so that both sides stay at or above 800.
     */
    public static String resizePicture(File pictureFile) {
        Bitmap fotoScaled = null;
        String path = "";
        Log.d("resize.photo", "path " + pictureFile.getAbsolutePath());
        try{
            BitmapFactory.Options optionsFoto = new BitmapFactory.Options();
            optionsFoto.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pictureFile.getAbsolutePath(), optionsFoto);

            int scale = 1;
            // The scale doubles only while both halved sides are still at least 800. For example,
            // with a 4000x3000 image, scale 1 gives 2000 and 1500, so it becomes 2. Scale 2 gives
            // 1000 and 750, and 750 fails, so the image is decoded at 2000x1500.
            while (optionsFoto.outWidth / scale / 2 >= 800 && optionsFoto.outHeight / scale / 2 >= 800) {
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fotoScaled = decodeAndClose(pictureFile, o2);
            path = saveImageToExternalStorage(fotoScaled, "Iamat/scaled", pictureFile.getName());
        }catch (FileNotFoundException e){
            Log.e("ImageHelper", "resizePicture file " + pictureFile.getAbsolutePath(), e);
        }
        return path;
    }

    private static void closeQuietly(Closeable stream) {
        try {
            stream.close();
        } catch (IOException e) {
            Log.e("closeQuietly", "close failed", e);
        }
    }

    /**
     * With null options the image is decoded at full size. The stream is closed in the finally
     * block whether decoding succeeds or throws.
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
     * Receives the raw capture bytes, writes them unchanged to a new file, then produces the
     * scaled and oriented copy whose path getFilename later returns. Errors are logged and end
     * processing, leaving mFilename as it was.
     */
    public void onPictureCallback(byte[] data,int currentRotation,int facing){
        File pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
        if (pictureFile == null){
            Log.d("CameraShow", "Error creating media file, check storage permissions: ");
            return;
        }

        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
            mFilename = resizePicture(pictureFile);
            // rotate runs whenever resizePicture returned a non-null path, including "" after a
            // failed open.
            if (mFilename != null) rotate(mFilename,currentRotation,facing);
        } catch (FileNotFoundException e) {
            Log.d("CameraShow", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d("CameraShow", "Error accessing file: " + e.getMessage());
        }
    }

    /**
     * Path of the processed copy in Iamat/scaled, not of the original file written by
     * onPictureCallback.
     */
    public String getFilename() {
       return mFilename;
    }

    /** Create a file Uri for saving an image or video */
    private static Uri getOutputMediaFileUri(int type){
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /** Create a File for saving an image or video */
    private static File getOutputMediaFile(int type){
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        int stringId = context.getApplicationInfo().labelRes;

        // The app's label string becomes the folder name inside the public Pictures directory.
        String appName = context.getString(stringId);

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), appName);
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = null;
        // The name has only one-second resolution, so two calls within the same second give the
        // same file.
        if (type == MEDIA_TYPE_IMAGE){
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "IMG_"+ timeStamp + ".jpg");
        } else if(type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "VID_"+ timeStamp + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }


    /**
     * onChangeCamera's return value is inverted to set the flash flag, and onChangeFlash returns
     * the new flash state directly.
     */
    public interface CameraListener{
        void onStartCamera();

        void onRetryPicture();

        void onAcceptPicture();

        void onCapturePicture();

        boolean onChangeCamera();

        boolean onChangeFlash();

    }
}
