/*
 * Drives uploads from home's upload section through the camera or gallery, the crop or the video
 * preview, and the caption and tag screen, then polls the server's media list until the new item
 * shows. Before each test the app holds camera and storage permissions, one camera, and an empty
 * media-store provider. Transfers only move when TransferServiceRunner passes queued intents to
 * the transfer service, which uploaded() does on every poll. The crop test skips the flow and
 * starts the crop screen directly on a saved 300x200 picture.
 */
package com.ralvirix.upload_media;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.repository.UserDataRepository;
import com.ralvirix.camera_v2.CameraActivity;
import com.ralvirix.camera_v2.CropPictureActivity;
import com.ralvirix.camera_v2.ShowCameraFragment2;
import com.ralvirix.camera_v2.VideoRecorderPreviewActivity;
import com.ralvirix.camera_v2.databinding.ActivityVideoRecorderPreviewBinding;
import com.ralvirix.camera_v2.viewmodel.CameraViewModel;
import com.ralvirix.generica.R;
import com.ralvirix.generica.home.MainActivity;
import com.ralvirix.generica.uploadMedia.view.UploadMediaActivity;
import com.ralvirix.host.Host;
import com.ralvirix.social.SignInTest;
import com.ralvirix.testing.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uploads: from home's upload section, the camera or the gallery, the crop or the video
 * preview, then the caption and tags; the file goes to the S3 stand-in and the server lists the
 * new media.
 */
public class UploadMediaTest extends AppTestBase {

    /**
     * JUnit makes a new test instance per test, so the service and its start ids begin fresh in
     * each test.
     */
    private final TransferServiceRunner transfers = new TransferServiceRunner();

    @Before
    public void deviceWithACameraAndAMediaStore() {
        // Granted up front so no permission request stops the camera or gallery screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers camera id 0, so the camera screen finds a camera.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Cleared because the lists are static and would still hold an earlier test's paths.
        MediaStoreProvider.images.clear();
        MediaStoreProvider.videos.clear();
        // "media" is the media store's authority, so the app's MediaStore queries reach
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Test
    public void aPhotoTakenFromHomeIsCroppedCaptionedTaggedAndUploaded() throws Exception {
        openUploadSection();
        takePhoto("Desde el escenario");
        // A second photo, taken before the first has reached S3, is uploaded as well.
        takePhoto("Desde la platea");

        // The tag is tapped as "Talleres" but listed by the server as "talleres".
        JsonObject media = uploaded("Desde el escenario");
        assertEquals("image", media.get("type").getAsString());
        assertEquals("talleres", media.getAsJsonArray("tags").get(0).getAsString());
        // Downloads the stored picture and checks that it is square, the shape the crop produces.
        Bitmap stored = BitmapFactory.decodeStream(new URL(media.getAsJsonObject("data").get("src").getAsString()).openStream());
        assertEquals(stored.getWidth(), stored.getHeight());
        // The notification with id 1 is polled until it shows the success text, after the first
        // upload is listed.
        assertTrue(host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                return "Archivo subido exitosamente".equals(notificationText());
            }
        }, WAIT_MS));
        // The second photo, queued behind the first, must also be listed.
        assertEquals("image", uploaded("Desde la platea").get("type").getAsString());
    }

    /** From the upload section: a photo from the camera, cropped, captioned and tagged Talleres. */
    private void takePhoto(String caption) throws Exception {
        waitForText("[" + string(R.string.title_image) + "]");
        tap(string(R.string.title_image));
        // Settles so the camera fragments are attached before the fragment list is scanned.
        CameraActivity camera = waitForActivity(CameraActivity.class);
        settle();
        for (Fragment fragment : camera.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShowCameraFragment2) {
                // After every ShowCameraFragment2 is passed to SignInTest.capture, the crop screen
                // is expected.
                SignInTest.capture(fragment);
            }
        }
        waitForActivity(CropPictureActivity.class);
        tap(string(R.string.btn_accept));

        waitForActivity(UploadMediaActivity.class);
        // Waits for the tag to load before typing, then puts the caption in the first EditText
        // found depth-first.
        waitForText("Talleres");
        firstEditText(host.current().getWindow().getDecorView()).setText(caption);
        tap("Talleres");
        tap(string(R.string.btn_finish));
        // Finishing returns to home with its upload section, where a following takePhoto can start
        // again.
        waitForActivity(MainActivity.class);
    }

    @Test
    public void aVideoPickedFromTheGalleryIsPreviewedAndUploaded() throws Exception {
        // Writes eight bytes; the upload check later expects exactly 8 bytes at data.src, so the
        // file must arrive unchanged.
        String video = fileOf("VID_gallery.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The only video listed, so it fills the gallery's first cell.
        MediaStoreProvider.videos.add(video);
        // Gives the media player a 4000 ms duration for this path, matching the duration metadata
        // below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(4000, 0));
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        // The frame's time is in microseconds: 2000000 µs is 2 s, the middle of the 4000 ms clip.
        ShadowMediaMetadataRetriever.addFrame(video, 2000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));

        openUploadSection();
        waitForText("[" + string(R.string.title_video) + "]");
        tap(string(R.string.title_video));
        CameraActivity camera = waitForActivity(CameraActivity.class);
        settle();
        // Settling first lets the gallery list lay out its cell, which is child 0.
        View cell = ((ViewGroup) camera.findViewById(R.id.repos_recycler_view)).getChildAt(0);
        assertTrue(cell.performClick());
        VideoRecorderPreviewActivity preview = waitForActivity(VideoRecorderPreviewActivity.class);
        // The accept button is reached through the private binding field, read by reflection.
        Field binding = VideoRecorderPreviewActivity.class.getDeclaredField("binding");
        binding.setAccessible(true);
        assertTrue(((ActivityVideoRecorderPreviewBinding) binding.get(preview)).btnAccept.performClick());

        waitForActivity(UploadMediaActivity.class);
        // Only a caption is set; no tag is tapped for the video.
        firstEditText(host.current().getWindow().getDecorView()).setText("Mi video");
        tap(string(R.string.btn_finish));

        JsonObject media = uploaded("Mi video");
        assertEquals("video", media.get("type").getAsString());
        assertEquals(8, bytes(media.getAsJsonObject("data").get("src").getAsString()).length);
        // The splash picture must decode to a bitmap.
        assertNotNull(BitmapFactory.decodeStream(new URL(media.getAsJsonObject("splash").get("src").getAsString()).openStream()));
    }

    @Test
    public void theCropTurnsThePictureAndKeepsItsCentredSquare() throws Exception {
        // A 300x200 picture turned once is 200x300; its centred square has a side of 200 either
        // way.
        Bitmap wide = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        wide.eraseColor(0xff0000ff);
        // Saved through the app's own helper, which returns the path given to the crop screen.
        String picture = CameraViewModel.saveImageToExternalStorage(wide, "Iamat/test", "wide.jpg");
        final Activity crop = start(CropPictureActivity.class, CropPictureActivity.getCallingIntent(
                RuntimeEnvironment.getApplication(), picture, false));
        tap(string(R.string.btn_rotate));
        tap(string(R.string.btn_accept));
        // The result is read only once the crop screen is finishing or destroyed.
        assertTrue(host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                return crop.isFinishing() || crop.isDestroyed();
            }
        }, WAIT_MS));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The result's "url" extra is the path of the cropped file.
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("url"));
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
    }

    /** Home, as the event's user, with its upload section open. */
    private void openUploadSection() {
        final Application app = RuntimeEnvironment.getApplication();
        // No callback is given; the test only waits for the user cache the load fills, which
        // AppTestBase empties before each test.
        Iamat.getInstance(app).getMetadataByAtcode(app, "demofest", null);
        assertTrue(host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                return UserDataRepository.getInstance().fromCache(app) != null;
            }
        }, WAIT_MS));
        // The extras open home on demofest with its upload section already chosen.
        start(MainActivity.class, new Intent().putExtra("atcodename", "demofest")
                .putExtra("sectionURI", "uploadMedia_uploadMedia"));
    }

    /** Runs the transfers until the server lists the media with this caption. */
    private JsonObject uploaded(final String caption) throws Exception {
        final JsonObject[] found = new JsonObject[1];
        boolean listed = host.settleUntil(new Host.Condition() {
            @Override
            public boolean holds() {
                // Each poll first passes any queued transfer intents to the service, so uploads
                // move between list reads.
                transfers.runStarted();
                try {
                    // Reads the whole media list on each poll; if several items share the caption,
                    // the last one listed wins.
                    for (JsonElement media : new JsonParser().parse(new String(bytes(
                            "http://localhost:8088/atcodes/demofest/media"), "UTF-8")).getAsJsonArray()) {
                        JsonObject m = media.getAsJsonObject();
                        if (m.has("caption") && caption.equals(m.get("caption").getAsString())) {
                            found[0] = m;
                        }
                    }
                } catch (Exception e) {
                    // Rethrown unchecked because holds() declares no checked exceptions.
                    throw new AssertionError(e);
                }
                return found[0] != null;
            }
        }, 30000);
        assertTrue("the server lists no media \"" + caption + "\"", listed);
        return found[0];
    }

    private String notificationText() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        // String.valueOf turns a missing text into "null", which never equals the expected
        // message.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /**
     * Depth-first in child order; returns null when the tree has no EditText.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String fileOf(String name, byte[] content) throws Exception {
        // Created in the app's external files folder; the absolute path keys the media store rows
        // and the media shadows.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        return file.getAbsolutePath();
    }

    /**
     * Reads the whole response body in 8 KB chunks.
     */
    private static byte[] bytes(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
