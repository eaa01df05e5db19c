/*
 * Picks which poll answer a tap on the poll's header image points to, by comparing the header with
 * each answer's image pixel by pixel. loadImages downloads the header, then each answer image one
 * after another, shrinks each by mInSampleSize and keeps its raw bytes in mHeaderBitmap and
 * mBitmaps. After onFinishLoadingOk, getAnswerSelected maps the tap into that pixel grid, and
 * calculateMinDistance marks where an answer image differs strongly from the header and measures
 * how close the tap is to that region. The nearest answer wins and is returned with an overlay of
 * its marked pixels.
 */
package com.ralvirix.interactivo_v2.viewModel.polls.utilities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.ralvirix.core.models.Atcode;
import com.ralvirix.interactivo_v2.viewModel.polls.model.Poll2;
import com.ralvirix.interactivo_v2.viewModel.polls.model.PollAnswer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class PollImagePatternHelper {

    Activity mActivity;
    /**
     * Set only when the header downloads; its width and height define the grid that every
     * comparison and the overlay use.
     */
    AnswerBitmap mHeaderBitmap;
    /**
     * Answer images that downloaded, in answer order; failed ones are skipped, so a position here
     * can differ from the answer's index, which is kept in number.
     */
    ArrayList<AnswerBitmap> mBitmaps=new ArrayList<>();
    Poll2 mPoll2;
    int mInSampleSize;
    float cutOffRatio;

    public PollImagePatternHelper(Activity activity,Poll2 poll2) {
        mInSampleSize=4; //1/4 size originalBitmap
        cutOffRatio=10; //cut-off = maximum difference / 10
        mActivity= activity;
        mPoll2=poll2;
    }

    /**
     * If the header fails, no answer image is fetched and only onFinishLoadingError fires.
     */
    public void loadImages(final FinishedLoading callback){
        getBitmapFromURL(getImageURL(mPoll2.image), new BitmapCallback() {
            @Override
            public void onDownload(Bitmap imageLoaded) {
                if (imageLoaded != null) {
                    // rescaleBitmap recycles imageLoaded, so only the resized copy is used from
                    // here on.
                    Bitmap imageLoadedResized=rescaleBitmap(imageLoaded,mInSampleSize);

                    mHeaderBitmap=new AnswerBitmap();
                    mHeaderBitmap.buffer=getBitmapBuffer(imageLoadedResized);
                    mHeaderBitmap.width = imageLoadedResized.getWidth();
                    mHeaderBitmap.height = imageLoadedResized.getHeight();

                    Log.d("imagePattern", mHeaderBitmap.width + "x" + mHeaderBitmap.height);
                    Log.d("imagePattern", "getbytescount = " + imageLoadedResized.getByteCount());

                    imageLoadedResized.recycle();
                    Log.d("imagePattern","imageLoaded = "+imageLoadedResized);
                    downloadImage(0,callback);
                }
                else {
                    callback.onFinishLoadingError();
                }
            }
        });
    }

    /**
     * Downloads and decodes on a new thread, then posts the result to a Handler made on the
     * calling thread, so this must run on a thread with a Looper and the callback runs back on it.
     * A null urlStr makes new URL throw MalformedURLException, which ends as onDownload(null).
     */
    public void getBitmapFromURL(final String urlStr, final BitmapCallback redirectCallback ) {

        final Handler handler = new Handler();
        new Thread(new Runnable() {

            @Override
            public void run() {

                HttpURLConnection connection = null;
                Bitmap decoded = null;
                try {
                    URL url = new URL(urlStr);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    decoded = BitmapFactory.decodeStream(input);
                    input.close();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null)
                        connection.disconnect();
                }

                // A failed download also reaches onDownload, as null.
                final Bitmap myBitmap = decoded;
                handler.post(new Runnable() {
                    public void run() {

                        redirectCallback.onDownload(myBitmap);
                    }
                });
            }
        }).start();
    }

    /**
     * X and Y are in the shown image's coordinates; they are scaled into the downscaled grid and
     * clamped to its edges. Example: a header 250 wide shown 1080 wide maps X=540 to 125, and
     * X=1080 to 250, clamped to 249. Reads mHeaderBitmap, so loadImages must have succeeded first.
     */
    public void getAnswerSelected(float X, float Y,int showedImageWidth,int showedImageHeight,CalculateAnswer calculateAnswer){
        int imageWidth=mHeaderBitmap.width;
        int imageHeight=mHeaderBitmap.height;
        int imX=(int)((X/showedImageWidth)*imageWidth);
        int imY=(int)((Y/showedImageHeight)*imageHeight);

        if (imX<0)
            imX=0;
        if (imY<0)
            imY=0;
        if (imX>=imageWidth)
            imX=imageWidth-1;
        if (imY>=imageHeight)
            imY=imageHeight-1;

        // Only an empty mBitmaps leaves -1, since any int-derived distance is below
        // Float.MAX_VALUE.
        int bitmapNumber=-1;
        float minDistance=Float.MAX_VALUE;

        for (int i = 0; i< mBitmaps.size(); i++) {
            float distance=calculateMinDistance(mBitmaps.get(i),imX,imY);
            // Strict comparison, so on a tie the earlier answer image wins.
            if ( distance < minDistance ) {
                minDistance=distance;
                bitmapNumber=i;
            }
            Log.d("imagePattern", mBitmaps.get(i).text + " = " + distance);
        }

        // no answer image could be loaded
        if (bitmapNumber == -1) {
            calculateAnswer.onAnswerFailed();
            return;
        }

        Log.d("imagePattern","------------------------------------------");
        Log.d("imagePattern","gano = "+mBitmaps.get(bitmapNumber).text);
        Log.d("imagePattern","------------------------------------------");

        // Every answer's patternBuffer was just rewritten; only the winner's becomes the overlay.
        Bitmap bmp=convertBufferToBitmap(imageWidth,imageHeight,mBitmaps.get(bitmapNumber).patternBuffer);

        // Looked up by number, not by position in mBitmaps, since skipped downloads shift
        // positions.
        calculateAnswer.onAnswerCalculated(mPoll2.answers.get(mBitmaps.get(bitmapNumber).number),mBitmaps.get(bitmapNumber).number,bmp);

    }

    private Bitmap convertBufferToBitmap(int imageWidth,int imageHeight,byte[] byteBuffer) {
        Bitmap bmp = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        ByteBuffer buffer = ByteBuffer.wrap(byteBuffer);
        bmp.copyPixelsFromBuffer(buffer);
        return bmp;
    }

    /**
     * Integer division, so 1001x803 with inSampleSize 4 becomes 250x200; a side under 4 pixels
     * gives 0, which Bitmap creation rejects. Recycles b, so callers must not use it afterwards.
     */
    private Bitmap rescaleBitmap(Bitmap b,int inSampleSize) {

        final int newWidth = b.getWidth() / inSampleSize;
        final int newHeight = b.getHeight() / inSampleSize;

        Bitmap out = Bitmap.createScaledBitmap(b,newWidth ,newHeight,false);
        b.recycle();
        return out;
    }

    /**
     * Returns the backing array of a ByteBuffer sized getByteCount; with four bytes per pixel,
     * pixel (x,y) starts at (y*width+x)*4.
     */
    private byte[] getBitmapBuffer(Bitmap b){
        ByteBuffer buffer = ByteBuffer.allocate(b.getByteCount());
        b.copyPixelsToBuffer(buffer);
        byte[] array = buffer.array();
        return array;
    }

    /**
     * Loads answer i, then calls itself with i+1 from the download callback, so downloads run one
     * at a time and mBitmaps stays in answer order. Once i reaches answers.size(),
     * onFinishLoadingOk fires, even if every answer image failed.
     */
    private void downloadImage(final int i,final FinishedLoading callback){
        if ( mPoll2.answers.size() > i ) {

            final String url = getImageURL(mPoll2.answers.get(i).image);

            getBitmapFromURL(url, new BitmapCallback() {
                @Override
                public void onDownload(Bitmap imageLoaded) {
                    if (imageLoaded != null) {

                        Bitmap imageLoadedResized=rescaleBitmap(imageLoaded,mInSampleSize);

                        AnswerBitmap answerBitmap=new AnswerBitmap();
                        answerBitmap.buffer = getBitmapBuffer(imageLoadedResized);
                        answerBitmap.text = mPoll2.answers.get(i).text;
                        answerBitmap.width = imageLoadedResized.getWidth();
                        answerBitmap.height = imageLoadedResized.getHeight();
                        answerBitmap.number = i;
                        mBitmaps.add(answerBitmap);

                        imageLoadedResized.recycle();
                        Log.d("imagePattern","imageLoaded = "+imageLoadedResized);

                        downloadImage(i + 1, callback);
                    } else
                        downloadImage(i + 1, callback);
                }
            });
        }
        else
            callback.onFinishLoadingOk();
    }

    /**
     * A null image gives a null URL, which getBitmapFromURL turns into a null bitmap.
     */
    private String getImageURL(Atcode.Base baseImage){
        if ( baseImage != null )
            return baseImage.getURL("small");
        else
            return null;
    }

    /**
     * Two passes over the header's grid: the first finds the largest squared RGBA difference
     * between this answer and the header; the second marks pixels whose difference exceeds that
     * maximum divided by cutOffRatio, fills a fresh patternBuffer, and returns the squared
     * distance from (X,Y) to the nearest marked pixel. The answer buffer is read with the header's
     * width and height, so both images must have the same downscaled size.
     */
    private float calculateMinDistance(AnswerBitmap answerBitmap, int X, int Y){
        Log.d("imagePattern","-----------------------------------");

        int imageWidth=mHeaderBitmap.width;
        int imageHeight=mHeaderBitmap.height;

        // The start value w*w+h*h exceeds any squared distance inside the grid, at most
        // (w-1)²+(h-1)²; it is returned unchanged when nothing is marked, so such an answer loses
        // to any answer with marked pixels.
        float maxDistance=imageWidth*imageWidth + imageHeight*imageHeight;
        float maximumDistance=0;

        int xMin=0;
        int yMin=0;

        answerBitmap.patternBuffer=new byte[answerBitmap.buffer.length];

        for ( int x=0;x<imageWidth;x++)
            for(int y=0;y<imageHeight;y++){
                int index=(y*imageWidth+x)*4;

                // & 0xFF turns the signed byte into 0..255 before subtracting; a pixel's sum is at
                // most 4*255*255 = 260100.
                float difRed= (float)( answerBitmap.buffer[index + 0] & 0xFF) - (float)(mHeaderBitmap.buffer[index + 0] & 0xFF);
                float difGreen= (float)( answerBitmap.buffer[index + 1] & 0xFF) - (float)(mHeaderBitmap.buffer[index + 1] & 0xFF);
                float difBlue= (float)( answerBitmap.buffer[index + 2] & 0xFF) - (float)(mHeaderBitmap.buffer[index + 2] & 0xFF);
                float difAlpha= (float)( answerBitmap.buffer[index + 3] & 0xFF) - (float)(mHeaderBitmap.buffer[index + 3] & 0xFF);

                float distance=difRed*difRed + difGreen*difGreen + difBlue*difBlue + difAlpha*difAlpha;

                if ( maximumDistance < distance )
                    maximumDistance=distance;
            }

        // Example: a maximum of 40000 gives a cut-off of 4000; a pixel differing by (60,20,0,0)
        // sums to 3600+400 = 4000, not above it, so it stays unmarked. Identical images give 0 and
        // mark nothing.
        float cutOffDistance=maximumDistance/cutOffRatio;

        for ( int x=0;x<imageWidth;x++)
            for(int y=0;y<imageHeight;y++) {
                int index = (y * imageWidth + x) * 4;

                float difRed = (float) (answerBitmap.buffer[index + 0] & 0xFF) - (float) (mHeaderBitmap.buffer[index + 0] & 0xFF);
                float difGreen = (float) (answerBitmap.buffer[index + 1] & 0xFF) - (float) (mHeaderBitmap.buffer[index + 1] & 0xFF);
                float difBlue = (float) (answerBitmap.buffer[index + 2] & 0xFF) - (float) (mHeaderBitmap.buffer[index + 2] & 0xFF);
                float difAlpha = (float) (answerBitmap.buffer[index + 3] & 0xFF) - (float) (mHeaderBitmap.buffer[index + 3] & 0xFF);

                float distance = difRed * difRed + difGreen * difGreen + difBlue * difBlue + difAlpha * difAlpha;

                if ( distance > cutOffDistance ) {

                    float distanceToClick=((x-X)*(x-X)+(y-Y)*(y-Y));

                    if ( distanceToClick < maxDistance ) {
                        maxDistance = distanceToClick;
                        xMin = x;
                        yMin = y;
                    }
                    answerBitmap.patternBuffer[index + 0]=0;
                    answerBitmap.patternBuffer[index + 1]=0;
                    answerBitmap.patternBuffer[index + 2]=0;
                    answerBitmap.patternBuffer[index + 3]=(byte)0x80;
                }
                else {
                    answerBitmap.patternBuffer[index + 0]=(byte)0x80 ;
                    answerBitmap.patternBuffer[index + 1]=(byte)0x80 ;
                    answerBitmap.patternBuffer[index + 2]=(byte)0x80 ;
                    answerBitmap.patternBuffer[index + 3]= 0 ;
                }
            }

        Log.d("imagePattern",imageWidth+"x"+imageHeight);
        Log.d("imagePattern",answerBitmap.width+"x"+answerBitmap.height);
        Log.d("imagePattern",X+"x"+Y);
        Log.d("imagePattern",xMin+"x"+yMin);
        Log.d("imagePattern",("distance = "+maxDistance));
        return maxDistance;
    }

    /**
     * onFinishLoadingOk fires once the answer chain ends, however many answer images loaded;
     * onFinishLoadingError fires only when the header fails.
     */
    public interface FinishedLoading {
        void onFinishLoadingOk();
        void onFinishLoadingError();
    }

    /**
     * answerId is the answer's index in Poll2.answers; bmp is the winner's overlay at the header's
     * downscaled size.
     */
    public interface CalculateAnswer {
        void onAnswerCalculated(PollAnswer pollAnswer, int answerId, Bitmap bmp);
        void onAnswerFailed();
    }

    interface BitmapCallback {
        void onDownload(Bitmap imageLoaded);
    }
}
