/*
 * Exercises the detail screens for a signed-in demofest user against the server at localhost:8088.
 * Image, YouTube and video history details are opened from timeline cards, and photo, video and
 * YouTube details from the gallery tabs; for each one likeAsShown checks the like, comment and
 * share buttons and a one-step rise of the like count, and waitForLikes confirms the server's
 * tally. Post details start from DetalleActivity.getCallingIntent, whose PostDetalle or
 * PostDetalleVideo argument picks the screen, and the comment test posts through the latest
 * dialog.
 */
package com.ralvirix.generica.details;

import android.support.v7.app.AlertDialog;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ralvirix.generica.R;
import com.ralvirix.generica.VideoViewCustom2;
import com.ralvirix.generica.home.MainActivity;
import com.ralvirix.generica.interactivo.detail.ImageHistoryDetailActivity;
import com.ralvirix.generica.interactivo.detail.VideoHistoryDetailActivity;
import com.ralvirix.generica.interactivo.detail.YoutubeHistoryDetailActivity;
import com.ralvirix.generica.media.PhotosDetailActivity;
import com.ralvirix.generica.media.VideoDetailActivity;
import com.ralvirix.generica.media.YoutubeDetailActivity;
import com.ralvirix.generica.post.DetalleActivity;
import com.ralvirix.generica.post.PostDetalleActivity;
import com.ralvirix.generica.post.PostDetalleVideoActivity;
import com.ralvirix.generica.post.model.PostDetalle;
import com.ralvirix.generica.post.model.PostDetalleVideo;
import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.image.ImageModel;
import com.ralvirix.testing.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Detail screens opened from the home's timeline and gallery, or with the intents the
 * posts build, and the comment threads, against the stand-in server.
 */
public class DetailsTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so every test starts with demofest metadata loaded and a newly
     * registered user, and the likes and comments below are made as that user.
     */
    @Before
    public void signedIn() {
        loadMetadata("demofest");
        registerNewUser("Detail User");
    }

    /** A history item as the timeline has it (the raw GET by id). */
    private <T> HistoryItem<T> history(String id, TypeToken<HistoryItem<T>> type) throws Exception {
        // The item is fetched straight from the server by id, outside the app, so a test can hand
        // a real HistoryItem to an activity's calling intent.
        try (InputStream in = new URL("http://localhost:8088/atcode/demofest/history/id/" + id).openStream()) {
            // Scanner with the \A delimiter reads the whole stream as one token; an empty body
            // would make next() throw NoSuchElementException.
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // The response is a JSON array and only its first element is decoded, into the generic
            // type the TypeToken carries, since a plain Class would lose the T of HistoryItem<T>.
            return new Gson().fromJson(new JsonParser().parse(json).getAsJsonArray().get(0), type.getType());
        }
    }

    /** The detail on screen shows like, comment and share; a tap on like raises its count by one. */
    private void likeAsShown() {
        final Activity detail = host.current();
        assertTrue(host.settleUntil(new com.ralvirix.host.Host.Condition() {
            @Override
            public boolean holds() {
                return detail.findViewById(R.id.btn_like).isShown() && detail.findViewById(R.id.btn_comment).isShown()
                        && detail.findViewById(R.id.btn_share).isShown();
            }
        }, WAIT_MS));
        // Settling again before the count is read keeps the base from being taken before the
        // screen has filled it in.
        settle();
        final TextView count = (TextView) detail.findViewById(R.id.tvCantLikes);
        // The expected text is the parsed count plus one, for example a shown 0 makes raised "1";
        // count text that is not a number throws NumberFormatException.
        final String raised = String.valueOf(Integer.parseInt(count.getText().toString()) + 1);
        assertTrue(detail.findViewById(R.id.btn_like).performClick());
        assertTrue(host.settleUntil(new com.ralvirix.host.Host.Condition() {
            @Override
            public boolean holds() {
                return count.getText().toString().equals(raised);
            }
        }, WAIT_MS));
        // Every answer of the like in, the count stays.
        settle();
        // Checking again after another settle catches a count changed by a later answer, such as a
        // second increment or a reset.
        assertEquals(raised, count.getText().toString());
    }

    /** Back from the detail screen on top to the home. */
    private void backHome() {
        host.current().finish();
        waitForActivity(MainActivity.class);
    }

    /** The view on the card that opens a video or YouTube item. */
    private static View player(View card) {
        // The clickable view is the thumbnail's parent, found through youtubeLiveThumb, for both
        // the YouTube and the video cards.
        return (View) card.findViewById(R.id.youtubeLiveThumb).getParent();
    }

    @Test
    public void detailsOpenedFromTheTimelineShowTheirItemAndALikeCountsOnTheServer() throws Exception {
        start(MainActivity.class, new Intent().putExtra("atcodename", "demofest"));
        waitForText("Zona premium: firma de discos a las 13:00.");
        assertTrue(timelineCard("h02").findViewById(R.id.sh_main_image).performClick());
        waitForActivity(ImageHistoryDetailActivity.class);
        waitForText("Así luce el escenario principal");
        likeAsShown();
        // Both the history item h02 and the media m-img1 it shows are expected at one like, so one
        // tap on the detail counts for both.
        waitForLikes("history", "h02", 1);
        waitForLikes("media", "m-img1", 1);

        backHome();
        assertTrue(player(timelineCard("h03")).performClick());
        waitForActivity(YoutubeHistoryDetailActivity.class);
        waitForText("YouTube vid001 (playing)");
        waitForText("Apertura en directo");
        likeAsShown();

        backHome();
        assertTrue(player(timelineCard("h04")).performClick());
        waitForActivity(VideoHistoryDetailActivity.class);
        waitForText("Resumen del día 1");
        likeAsShown();
    }

    /** The gallery's tab with this title shown; its first tile tapped. */
    private void tapFirstTile(String tab) {
        // A tab takes the tap itself (TabLayout's tab view has no click listener).
        ((View) viewWithText(tab).getParent()).performClick();
        settle();
        ViewPager pager = (ViewPager) host.current().findViewById(R.id.view_pager_container);
        // getItem is called for the current index and that fragment's view is searched, so the
        // picture tapped is on the page the tab selected.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        assertTrue(page.findViewById(R.id.picture).performClick());
    }

    @Test
    public void galleryDetailsShowLikeCommentAndShare() {
        MainActivity home = (MainActivity) start(MainActivity.class, new Intent().putExtra("atcodename", "demofest"));
        waitForText("En vivo");
        open(home, "Galería");
        waitForText("El escenario principal");
        // The picture is looked up inside the parent of the title text, so the tap hits that
        // photo's tile and not another picture on screen.
        assertTrue(((View) viewWithText("El escenario principal").getParent()).findViewById(R.id.picture).performClick());
        waitForActivity(PhotosDetailActivity.class);
        waitForText("El escenario principal");
        likeAsShown();

        backHome();
        tapFirstTile("Vídeos");
        waitForActivity(VideoDetailActivity.class);
        likeAsShown();

        backHome();
        tapFirstTile("YouTube");
        waitForActivity(YoutubeDetailActivity.class);
        likeAsShown();
    }

    @Test
    public void postDetailsChooseTheirScreen() throws Exception {
        // h02 is fetched only so that its image's base address can serve as the video post's thumb
        // further down.
        HistoryItem<ImageModel> image = history("h02", new TypeToken<HistoryItem<ImageModel>>() {});
        PostDetalle post = new PostDetalle();
        post.title = "Programa del sábado";
        post.detail = "Todo lo que pasa mañana.";
        post.body = "<p>Talleres desde las 10:00</p>";
        post.likeType = "history";
        post.likeId = "h11";
        post.shareId = "h11";
        // A PostDetalle makes getCallingIntent open PostDetalleActivity; likeType and likeId send
        // its like to history h11.
        host.start(DetalleActivity.getCallingIntent(app, "demofest", post));
        waitForActivity(PostDetalleActivity.class);
        waitForText("Talleres desde las 10:00");
        // The like button's label carries the count, so it reads Me Gusta (0) before the tap and
        // Me Gusta (1) once the server has recorded the like.
        tap("Me Gusta (0)");
        waitForLikes("history", "h11", 1);
        waitForText("Me Gusta (1)");

        PostDetalleVideo video = new PostDetalleVideo();
        video.title = "Resumen";
        video.detail = "Lo mejor del día";
        video.body = "<p>Vídeo</p>";
        video.likeType = "history";
        video.likeId = "h04";
        video.thumb = image.data.base;
        video.src = "http://localhost:8088/files/resumen-dia1.mp4";
        // A PostDetalleVideo leads to PostDetalleVideoActivity instead.
        host.start(DetalleActivity.getCallingIntent(app, "demofest", video));
        PostDetalleVideoActivity player = waitForActivity(PostDetalleVideoActivity.class);
        // The ad stand-in has no ad for the tag, so the content video plays.
        final VideoViewCustom2 view = (VideoViewCustom2) player.findViewById(R.id.vivo_video);
        assertTrue(host.settleUntil(new com.ralvirix.host.Host.Condition() {
            @Override
            public boolean holds() {
                return view.getVisibility() == View.VISIBLE && view.isPlaying();
            }
        }, WAIT_MS));
        // The shadow's video path must equal src, so the view plays the post's own file.
        assertEquals("http://localhost:8088/files/resumen-dia1.mp4", Shadows.shadowOf(view).getVideoPath());
    }

    /**
     * Works on whichever dialog opened last, so a caller must first open the comment or reply
     * dialog; it returns that dialog so the caller can check whether it stayed open.
     */
    private AlertDialog writeComment(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.evComment)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void aCommentAndAReplyJoinTheThreadAndAnEmptyOneIsRefused() throws Exception {
        HistoryItem<ImageModel> image = history("h02", new TypeToken<HistoryItem<ImageModel>>() {});
        start(ImageHistoryDetailActivity.class, ImageHistoryDetailActivity.getCallingIntent(app, image,
                "http://localhost:8088/img/m-img1.medium.png", "demofest"));
        waitForText("Así luce el escenario principal");
        assertTrue(host.current().findViewById(R.id.btn_comment).performClick());
        waitForText("Comentarios (0)");

        tap(string(R.string.btn_comentar));
        settle();
        // Three spaces count as empty: the toast appears and the dialog is still showing, so blank
        // text is refused without closing it.
        AlertDialog dialog = writeComment("   ");
        waitForToast("El comentario no puede ser vacio");
        assertTrue(dialog.isShowing());

        writeComment("¡Qué escenario!");
        waitForText("Comentarios (1)");
        waitForText("¡Qué escenario!");
        // The socket's new_comment refreshes the detail's own count.
        final android.widget.TextView count = (android.widget.TextView) host.current().findViewById(R.id.tvCantComments);
        assertTrue(host.settleUntil(new com.ralvirix.host.Host.Condition() {
            @Override
            public boolean holds() {
                return count.getText().toString().equals("1");
            }
        }, WAIT_MS));

        tap(string(R.string.reply));
        settle();
        writeComment("Sí, enorme");
        waitForText("Sí, enorme");
        // The count staying at 1 after the reply shows that replies are not counted as new
        // top-level comments.
        waitForText("Comentarios (1)");
    }
}
