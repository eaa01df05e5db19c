/*
 * Decodes the picture named by the "url" argument into a bitmap shown in a fit-centre image view.
 * The caller can turn it by a quarter with each rotateImage call and crop it with getImageCopped.
 * Rotations replace mBitmap, so the crop works on the turned image. Results go to
 * ICropStatusListener: a failure when the file could not be decoded or saved, otherwise both
 * success callbacks in turn.
 */
package com.ralvirix.camera_v2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvirix.camera_v2.viewmodel.CameraViewModel;

import java.io.File;

/**
 * Shows the picture, turns it a quarter at a time, and crops it to the centred square that
 * getImageCopped saves under Iamat/cropped.
 */
public class MainCropPictureFragment extends Fragment {

    private String mUrl;
    private Bitmap mBitmap;
    private ImageView mImageView;
    private ICropStatusListener mCropStatus;

    public static MainCropPictureFragment newInstance(String url) {
        MainCropPictureFragment fragment = new MainCropPictureFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCropStatus(ICropStatusListener cropStatus) {
        mCropStatus = cropStatus;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mUrl = getArguments().getString("url");
        mImageView = new ImageView(getActivity());
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // decodeFile gives null for an unreadable or non-image file. rotateImage then does
        // nothing, and getImageCopped reports a failure.
        mBitmap = BitmapFactory.decodeFile(mUrl);
        mImageView.setImageBitmap(mBitmap);
        return mImageView;
    }

    public void rotateImage() {
        if (mBitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // Each call builds a new filtered bitmap turned 90 degrees, so width and height swap: a
        // 4000x3000 picture becomes 3000x4000.
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        mImageView.setImageBitmap(mBitmap);
    }

    public void getImageCopped() {
        // With no listener, nothing is cropped or saved.
        if (mCropStatus == null) return;
        if (mBitmap == null) {
            mCropStatus.onCropFailed(new Exception("No se pudo leer la imagen " + mUrl));
            return;
        }
        // The side is the shorter edge and the offsets centre the square. For 4000x3000 the side
        // is 3000, the x offset is (4000-3000)/2 = 500 and the y offset is 0.
        int side = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        Bitmap cropped = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - side) / 2,
                (mBitmap.getHeight() - side) / 2, side, side);
        // The cropped file keeps the source file's name. A null path means saving failed.
        String path = CameraViewModel.saveImageToExternalStorage(cropped, "Iamat/cropped", new File(mUrl).getName());
        if (path == null) {
            mCropStatus.onCropFailed(new Exception("No se pudo guardar la imagen"));
            return;
        }
        // Both callbacks fire, first with a file Uri and then with the plain path, each with the
        // same bitmap.
        mCropStatus.onCropSuccess(Uri.fromFile(new File(path)), cropped);
        mCropStatus.onCropSuccess2(path, cropped);
    }

    public interface ICropStatusListener {
        void onCropSuccess(Uri source, Bitmap croppedImage);

        void onCropSuccess2(String url, Bitmap croppedImage);

        void onCropFailed(Exception e);
    }
}
