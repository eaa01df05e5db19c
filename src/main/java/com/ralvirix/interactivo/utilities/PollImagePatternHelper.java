/*
 * Works out which poll answer a tap on the poll's header image selects, by comparing pixels.
 * loadImages downloads the header image, then each answer image in turn on background threads.
 * Each image is shrunk by mInSampleSize and its raw pixel bytes are kept; answers whose download
 * fails are skipped. After onFinishLoadingOk, getAnswerSelected maps the tap into the downscaled
 * grid. For each loaded answer it finds the nearest pixel that differs strongly from the header,
 * and the answer with the closest such pixel wins. That answer's difference mask comes back as a
 * bitmap, and since getAnswerSelected reads mHeaderBitmap, loading must finish first.
 */
package com.ralvirix.interactivo.utilities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.ralvirix.core.models.Atcode;
import com.ralvirix.interactivo.polls.models.Poll2;
import com.ralvirix.interactivo.polls.models.PollAnswer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class PollImagePatternHelper {

    /**
     * Receives the downloaded bitmap, or null on failure, on the thread that started the download.
     */
    interface BitmapCallback {
        void onDownload(Bitmap b);
    }

    /**
     * onFinishLoadingError is reached only when the header image fails; failed answer images still
     * end in onFinishLoadingOk.
     */
    public interface FinishedLoading {
        void onFinishLoadingOk();

        void onFinishLoadingError();
    }

    /**
     * onAnswerCalculated gets the chosen PollAnswer, its index in the poll's answers and the
     * difference mask; onAnswerFailed runs when mBitmaps is empty.
     */
    public interface CalculateAnswer {
        void onAnswerCalculated(PollAnswer ans, int answerNumber, Bitmap bitmap);

        void onAnswerFailed();
    }


    /**
     * calculateMinDistance indexes every answer buffer with this header's width and height, so
     * answer images must downscale to the same size.
     */
    AnswerBitmap mHeaderBitmap;
    /**
     * Loaded answers in download order; an entry's number is its index in mPoll2.answers, which
     * differs from its list position once an earlier answer has failed.
     */
    ArrayList<AnswerBitmap> mBitmaps = new ArrayList<>();
    Poll2 mPoll2;
    Activity mActivity;
    /**
     * Divisor for both dimensions: an 800x600 image becomes 200x150, a sixteenth of the pixels to
     * compare.
     */
    int mInSampleSize = 4;

    /**
     * A pixel counts as different when its squared RGBA difference exceeds max / cutOffRatio; with
     * max 40000 the threshold is 4000.
     */
    float cutOffRatio = 10;


    public PollImagePatternHelper(Activity activity, Poll2 poll2) {
        mActivity = activity;
        mPoll2 = poll2;
    }


    /**
     * Each answer download starts inside the previous callback, so only one request runs at a time
     * and all callbacks run on the calling thread.
     */
    public void loadImages(final FinishedLoading finishedLoading) {

        //get image in small size
        String url = getImageURL(mPoll2.image);

        getBitmapFromURL(url, new BitmapCallback() {
            @Override
            public void onDownload(Bitmap b) {
                if (b != null) {
                    // rescaleBitmap recycles b, so only the rescaled copy may be used from here
                    // on.
                    Bitmap rescaledBitmap = rescaleBitmap(b, mInSampleSize);
                    mHeaderBitmap = new AnswerBitmap();
                    // The pixels are copied into a new array before the recycle below, so the
                    // buffer stays valid afterwards.
                    mHeaderBitmap.buffer = getBitmapBuffer(rescaledBitmap);
                    mHeaderBitmap.width = rescaledBitmap.getWidth();
                    mHeaderBitmap.height = rescaledBitmap.getHeight();
                    Log.d("imagePattern", mHeaderBitmap.width + "x" + mHeaderBitmap.height);
                    Log.d("imagePattern", "getbytescount = " + rescaledBitmap.getByteCount());
                    rescaledBitmap.recycle();

                    Log.d("imagePattern", "imageLoaded = " + rescaledBitmap);

                    downloadImage(0, finishedLoading);
                } else {
                    finishedLoading.onFinishLoadingError();
                }
            }
        });


    }

    /**
     * The Handler binds to the calling thread's Looper, so call this from the UI thread. The
     * callback then runs there. A null or malformed URL, an I/O error, or an undecodable stream
     * gives onDownload(null).
     */
    public void getBitmapFromURL(final String urlStr, final BitmapCallback redirectCallback) {
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url;
                HttpURLConnection connection = null;
                InputStream input = null;
                Bitmap decoded = null;
                try {
                    url = new URL(urlStr);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    input = connection.getInputStream();
                    decoded = BitmapFactory.decodeStream(input);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // The Runnable below can capture only effectively final locals, hence this copy.
                final Bitmap myBitmap = decoded;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        redirectCallback.onDownload(myBitmap);
                    }
                });
            }
        }).start();
    }


    /**
     * X and Y are tap coordinates in the shown image and are scaled into the header's downscaled
     * grid: a tap at (300, 150) on a 600x300 view over a 200x100 header gives (100, 50).
     */
    public void getAnswerSelected(float X, float Y, int showedImageWidth, int showedImageHeight, final CalculateAnswer calculateAnswer) {
        int imageWidth = mHeaderBitmap.width;
        int imageHeight = mHeaderBitmap.height;
        int imX = (int) (X / showedImageWidth * imageWidth);
        int imY = (int) (Y / showedImageHeight * imageHeight);

        // Clamping keeps taps on or past an edge inside the grid; X equal to the shown width maps
        // to imageWidth and becomes imageWidth - 1.
        if (imX < 0) {
            imX = 0;
        }
        if (imY < 0) {
            imY = 0;
        }
        if (imX >= imageWidth) {
            imX = imageWidth - 1;
        }
        if (imY >= imageHeight) {
            imY = imageHeight - 1;
        }


        float minDistance = Float.MAX_VALUE;
        int minIndex = -1;
        // Each call also fills that answer's patternBuffer; the strict < keeps the earlier answer
        // on a tie.
        for (int i = 0; i < mBitmaps.size(); i++) {
            float distance = calculateMinDistance(mBitmaps.get(i), imX, imY);
            if (distance < minDistance) {
                minDistance = distance;
                minIndex = i;
            }
            Log.d("imagePattern", mBitmaps.get(i).text + " = " + distance);
        }
        // no answer image could be loaded
        if (minIndex < 0) {
            calculateAnswer.onAnswerFailed();
            return;
        }
        Log.d("imagePattern", "------------------------------------------");
        Log.d("imagePattern", "gano = " + mBitmaps.get(minIndex).text);
        Log.d("imagePattern", "------------------------------------------");

        // The mask is rebuilt with the header's size, matching the answer buffer it was laid out
        // from.
        Bitmap bmp = convertBufferToBitmap(imageWidth, imageHeight, mBitmaps.get(minIndex).patternBuffer);
        // number, not minIndex, indexes the poll's answers, because failed downloads leave gaps in
        // mBitmaps.
        calculateAnswer.onAnswerCalculated(mPoll2.answers[mBitmaps.get(minIndex).number], mBitmaps.get(minIndex).number, bmp);


    }

    /**
     * The bytes go back in the layout copyPixelsToBuffer wrote them in, so the array must hold at
     * least width * height * 4 bytes.
     */
    private Bitmap convertBufferToBitmap(int imageWidth, int imageHeight, byte[] byteBuffer) {

        Bitmap bmp = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);

        ByteBuffer buffer = ByteBuffer.wrap(byteBuffer);


        bmp.copyPixelsFromBuffer(buffer);


        return bmp;
    }


    /**
     * Integer division drops remainders, so 1023x767 becomes 255x191; with filtering off, pixels
     * are sampled rather than averaged, and a side under four pixels gives size 0, which bitmap
     * creation rejects.
     */
    private Bitmap rescaleBitmap(Bitmap b, int inSampleSize) {
        int bitmapWidth = b.getWidth() / inSampleSize;
        int bitmapHeight = b.getHeight() / inSampleSize;
        Bitmap out = Bitmap.createScaledBitmap(b, bitmapWidth, bitmapHeight, false);
        b.recycle();
        return out;
    }

    /**
     * Allocates getByteCount bytes and copies the pixels in; calculateMinDistance reads the result
     * as four bytes per pixel, row by row.
     */
    private byte[] getBitmapBuffer(Bitmap b) {
        ByteBuffer buffer = ByteBuffer.allocate(b.getByteCount());
        b.copyPixelsToBuffer(buffer);
        byte[] bytes = buffer.array();
        return bytes;
    }

    /**
     * Loads answer i, then requests i + 1 from the callback whether or not i succeeded; an index
     * past the end reports completion. A missing image gives a null URL, whose download fails, so
     * that answer is just skipped.
     */
    private void downloadImage(final int i, final FinishedLoading finishedLoading) {
        if (mPoll2.answers.length > i) {
            String url = getImageURL(mPoll2.answers[i].image);
            getBitmapFromURL(url, new BitmapCallback() {
                @Override
                public void onDownload(Bitmap b) {
                    if (b != null) {
                        Bitmap rescaledBitmap = rescaleBitmap(b, mInSampleSize);
                        AnswerBitmap answerBitmap = new AnswerBitmap();

                        answerBitmap.buffer = getBitmapBuffer(rescaledBitmap);
                        answerBitmap.text = mPoll2.answers[i].text;
                        answerBitmap.width = rescaledBitmap.getWidth();
                        answerBitmap.height = rescaledBitmap.getHeight();
                        answerBitmap.number = i;


                        mBitmaps.add(answerBitmap);
                        rescaledBitmap.recycle();
                        Log.d("imagePattern", "imageLoaded = " + rescaledBitmap);
                        downloadImage(i + 1, finishedLoading);
                    } else {
                        downloadImage(i + 1, finishedLoading);
                    }
                }
            });
        } else {
            finishedLoading.onFinishLoadingOk();
        }
    }

    /**
     * Returns the "small" variant's URL, or null when image is null; formats must have at least
     * one entry, or the index throws.
     */
    private String getImageURL(Atcode.Base image) {
        String url = null;
        if (image != null) {


            String imageType = image.formats[0];
            url = image.getURL("small");

            Log.d("setImageForAnswer", "url: " + url);

        }
        return url;
    }


    /**
     * Returns the squared distance from (X, Y) to the closest pixel whose color differs
     * from the header image, and fills the answer's pattern buffer.
     */
    private float calculateMinDistance(AnswerBitmap answerBitmap, int X, int Y) {
        Log.d("imagePattern", "-----------------------------------");

        int w = mHeaderBitmap.width;
        int h = mHeaderBitmap.height;
        // Starts at the squared diagonal, above any squared distance inside the grid, so an answer
        // with no differing pixel returns it and loses to one that has any.
        float distance = w * w + h * h;
        int pixelXMin = 0, pixelYMin = 0, rDif, gDif, bDif;

        answerBitmap.patternBuffer = new byte[answerBitmap.buffer.length];

        // First pass: finds the largest squared RGBA difference between header and answer, which
        // sets the threshold for the second pass.
        float max = 0;
        float actualDistance;
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                // Row-major, four bytes per pixel: pixel (i = 3, j = 2) in a 200-wide image starts
                // at (2 * 200 + 3) * 4 = 1612.
                int bufferPos = (j * (w) + i) * 4;


                int mainPixelR = mHeaderBitmap.buffer[bufferPos + 0];
                int mainPixelG = mHeaderBitmap.buffer[bufferPos + 1];
                int mainPixelB = mHeaderBitmap.buffer[bufferPos + 2];
                int mainPixelA = mHeaderBitmap.buffer[bufferPos + 3];

                int pixelR = answerBitmap.buffer[bufferPos + 0];
                int pixelG = answerBitmap.buffer[bufferPos + 1];
                int pixelB = answerBitmap.buffer[bufferPos + 2];
                int pixelA = answerBitmap.buffer[bufferPos + 3];

                // Java bytes are signed; masking turns a stored -56 back into 200 before
                // subtracting.
                pixelR = pixelR & 0xff;
                pixelG = pixelG & 0xff;
                pixelB = pixelB & 0xff;
                pixelA = pixelA & 0xff;

                mainPixelR = mainPixelR & 0xff;
                mainPixelG = mainPixelG & 0xff;
                mainPixelB = mainPixelB & 0xff;
                mainPixelA = mainPixelA & 0xff;


                rDif = pixelR - mainPixelR;
                gDif = pixelG - mainPixelG;
                bDif = pixelB - mainPixelB;
                float aDif = (float) pixelA - (float) mainPixelA;

                // At most 4 * 255 * 255 = 260100, well inside int and float range.
                float difference = rDif * rDif
                        + gDif * gDif
                        + bDif * bDif
                        + aDif * aDif;

                if (max < difference) {
                    max = difference;
                }


            }
        }

        // If the images are identical, max is 0 and no pixel passes the strict > test below, so
        // the starting distance is returned.
        float minDif = max / cutOffRatio;


        // Second pass: marks each pixel above the threshold in the mask and tracks the one nearest
        // to (X, Y).
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {

                int bufferPos = (j * (w) + i) * 4;


                int mainPixelR = mHeaderBitmap.buffer[bufferPos + 0];
                int mainPixelG = mHeaderBitmap.buffer[bufferPos + 1];
                int mainPixelB = mHeaderBitmap.buffer[bufferPos + 2];
                int mainPixelA = mHeaderBitmap.buffer[bufferPos + 3];

                int pixelR = answerBitmap.buffer[bufferPos + 0];
                int pixelG = answerBitmap.buffer[bufferPos + 1];
                int pixelB = answerBitmap.buffer[bufferPos + 2];
                int pixelA = answerBitmap.buffer[bufferPos + 3];

                pixelR = pixelR & 0xff;
                pixelG = pixelG & 0xff;
                pixelB = pixelB & 0xff;
                pixelA = pixelA & 0xff;

                mainPixelR = mainPixelR & 0xff;
                mainPixelG = mainPixelG & 0xff;
                mainPixelB = mainPixelB & 0xff;
                mainPixelA = mainPixelA & 0xff;


                rDif = pixelR - mainPixelR;
                gDif = pixelG - mainPixelG;
                bDif = pixelB - mainPixelB;
                float aDif = (float) pixelA - (float) mainPixelA;

                float difference = rDif * rDif
                        + gDif * gDif
                        + bDif * bDif
                        + aDif * aDif;


                if (difference > minDif) {
                    // Only compared, so no square root is taken: tap (10, 10) and pixel (13, 14)
                    // give 9 + 16 = 25.
                    actualDistance = (i - X) * (i - X) + (j - Y) * (j - Y);
                    if (actualDistance < distance) {
                        distance = actualDistance;
                        pixelXMin = i;
                        pixelYMin = j;
                    }
                    // 000 is an octal literal for zero; differing pixels get 0, 0, 0, 128, while
                    // others get the reverse pattern 128, 128, 128, 0.
                    answerBitmap.patternBuffer[bufferPos + 0] = (byte) 000;
                    answerBitmap.patternBuffer[bufferPos + 1] = (byte) 000;
                    answerBitmap.patternBuffer[bufferPos + 2] = (byte) 000;
                    answerBitmap.patternBuffer[bufferPos + 3] = (byte) 128;


                } else {

                    answerBitmap.patternBuffer[bufferPos + 0] = (byte) 128;
                    answerBitmap.patternBuffer[bufferPos + 1] = (byte) 128;
                    answerBitmap.patternBuffer[bufferPos + 2] = (byte) 128;
                    answerBitmap.patternBuffer[bufferPos + 3] = (byte) 000;

                }


            }
        }

        Log.d("imagePattern", w + "x" + h);
        Log.d("imagePattern", answerBitmap.width + "x" + answerBitmap.height);
        Log.d("imagePattern", X + "x" + Y);
        Log.d("imagePattern", pixelXMin + "x" + pixelYMin);
        Log.d("imagePattern", "distance = " + distance);
        return distance;

    }


}
