package com.ralvirix.generica.details;

import android.support.v7.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.LikeResponse;
import com.ralvirix.generica.R;
import com.ralvirix.generica.VideoViewCustom2;
import com.ralvirix.generica.home.MainActivity;
import com.ralvirix.generica.interactivo.detail.ImageHistoryDetailActivity;
import com.ralvirix.generica.interactivo.detail.VideoHistoryDetailActivity;
import com.ralvirix.generica.interactivo.detail.YoutubeHistoryDetailActivity;
import com.ralvirix.generica.media.PhotosDetailActivity;
import com.ralvirix.generica.post.DetalleActivity;
import com.ralvirix.generica.post.PostDetalleActivity;
import com.ralvirix.generica.post.PostDetalleVideoActivity;
import com.ralvirix.generica.post.model.PostDetalle;
import com.ralvirix.generica.post.model.PostDetalleVideo;
import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.image.ImageModel;
import com.ralvirix.interactivo_v2.viewModel.video.VideoModel;
import com.ralvirix.interactivo_v2.viewModel.youtube.YoutubeModel;
import com.ralvirix.testing.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Detail screens (job 11) opened with the intents the timeline and the gallery build, and the
 * comment threads (job 12), against the stand-in server.
 */
public class DetailsTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() {
        loadMetadata("demofest");
        registerNewUser("Detail User");
    }

    /** A history item as the timeline has it (the raw GET by id). */
    private <T> HistoryItem<T> history(String id, TypeToken<HistoryItem<T>> type) throws Exception {
        try (InputStream in = new URL("http://localhost:8088/atcode/demofest/history/id/" + id).openStream()) {
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return new Gson().fromJson(new JsonParser().parse(json).getAsJsonArray().get(0), type.getType());
        }
    }

    private int serverLikes(String type, String id) {
        final LikeResponse[] answer = new LikeResponse[1];
        Iamat.getInstance(app).getLikes("demofest", type, Arrays.asList(id), new retrofit.Callback<LikeResponse>() {
            @Override
            public void success(LikeResponse likeResponse, Response response) {
                answer[0] = likeResponse;
            }

            @Override
            public void failure(RetrofitError error) {
                fail("likes: " + error);
            }
        });
        waitFor(answer);
        return answer[0].likes.get(0).up;
    }

    private void waitForLikes(final String type, final String id, final int likes) {
        assertTrue(host.settleUntil(new com.ralvirix.host.Host.Condition() {
            @Override
            public boolean holds() {
                return serverLikes(type, id) == likes;
            }
        }, WAIT_MS));
    }

    @Test
    public void historyDetailsShowTheirItemAndALikeCountsOnTheServer() throws Exception {
        HistoryItem<ImageModel> image = history("h02", new TypeToken<HistoryItem<ImageModel>>() {});
        start(ImageHistoryDetailActivity.class, ImageHistoryDetailActivity.getCallingIntent(app, image,
                "http://localhost:8088/img/m-img1.medium.png", "demofest"));
        waitForText("Así luce el escenario principal");
        assertTrue(host.current().findViewById(R.id.btn_like).performClick());
        waitForLikes("history", "h02", 1);
        waitForLikes("media", "m-img1", 1);

        HistoryItem<YoutubeModel> youtube = history("h03", new TypeToken<HistoryItem<YoutubeModel>>() {});
        start(YoutubeHistoryDetailActivity.class, YoutubeHistoryDetailActivity.getCallingIntent(app, youtube, "demofest"));
        waitForText("YouTube vid001 (playing)");
        waitForText("Apertura en directo");

        HistoryItem<VideoModel> video = history("h04", new TypeToken<HistoryItem<VideoModel>>() {});
        start(VideoHistoryDetailActivity.class, VideoHistoryDetailActivity.getCallingIntent(app, video, "demofest"));
        waitForText("Resumen del día 1");
    }

    @Test
    public void postDetailsChooseTheirScreenAndTheGalleryOpensAPhoto() throws Exception {
        HistoryItem<ImageModel> image = history("h02", new TypeToken<HistoryItem<ImageModel>>() {});
        PostDetalle post = new PostDetalle();
        post.title = "Programa del sábado";
        post.detail = "Todo lo que pasa mañana.";
        post.body = "<p>Talleres desde las 10:00</p>";
        post.likeType = "history";
        post.likeId = "h11";
        post.shareId = "h11";
        host.start(DetalleActivity.getCallingIntent(app, "demofest", post));
        waitForActivity(PostDetalleActivity.class);
        waitForText("Talleres desde las 10:00");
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
        assertEquals("http://localhost:8088/files/resumen-dia1.mp4", Shadows.shadowOf(view).getVideoPath());

        MainActivity home = (MainActivity) start(MainActivity.class, new Intent().putExtra("atcodename", "demofest"));
        waitForText("En vivo");
        open(home, "Galería");
        waitForText("El escenario principal");
        assertTrue(((View) viewWithText("El escenario principal").getParent()).findViewById(R.id.picture).performClick());
        waitForActivity(PhotosDetailActivity.class);
        waitForText("El escenario principal");
    }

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
        waitForText("Comentarios (1)");
    }
}
