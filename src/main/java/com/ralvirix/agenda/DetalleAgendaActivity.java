/*
 * Shows the details of one schedule entry, which arrives in the launching intent as the "AGENDA"
 * and "ATCODE" extras. onCreate stores both extras in fields before setupToolbar and initView run,
 * because both of them read the fields. initView fills the text views and starts an asynchronous
 * server lookup; for each matching speaker it requests media and adds a clickable row that opens
 * PeopleDetalleActivity. The share button captures the window as a JPEG on external storage and
 * offers it through a share chooser.
 */
package com.ralvirix.agenda;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvirix.agenda.model.Agenda;
import com.ralvirix.agenda.util.ImageHelper;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.IamatServerApi;
import com.ralvirix.core.Utilities;
import com.ralvirix.core.media.MediaManager;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.peoples.PeopleDetalleActivity;
import com.ralvirix.peoples.TransitionHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Muestra el detalle de una entrada del cronograma seleccionada por el usuario.
 */
public class DetalleAgendaActivity extends AppCompatActivity {
    /**
     * Entry being displayed, deserialized from the "AGENDA" extra; initView reads its dayTitle,
     * title, time, trackTitle, _abstract and personids.
     */
    private Agenda mAgenda;
    /**
     * Identifier from the "ATCODE" extra; used in every colour, server and media lookup and
     * forwarded to the speaker detail screen.
     */
    private String mAtcode;


    /**
     * Método invocado cuando se crea la activity. Recibe un bundle con información
     * extra para usarlo luego.
     *
     * @param savedInstanceState Bundle con información extra.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar and initView, since both look their views up
        // by id.
        setContentView(R.layout.activity_detalle_agenda);

        // Creo el nuevo layout y asigno la transicion propia de la version de Android
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Slide and Window.setEnterTransition only exist from API 21, so older devices open
            // the screen with no custom transition.
            setupAnimationWindow();
        }
        // Obtengo la informacion extra enviada por parametro
        Bundle b = getIntent().getExtras();
        // Both extras are read here with no fallback, so whoever starts this activity has to
        // supply them.
        mAgenda = (Agenda) b.getSerializable("AGENDA");
        mAtcode = b.getString("ATCODE");

        // Seteo los elementos creados en el layout
        setupToolbar();
        initView();
    }

    /**
     * Setea la transicion de entrada a la activity en caso de que la version de android del device
     * sea LOLLIPOP o superior.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupAnimationWindow() {
        // The content slides in from the right edge over 500 ms.
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.RIGHT);
        slide.setDuration(500);
        getWindow().setEnterTransition(slide);
    }

    /**
     * Método configura el toolbar asociado al layout
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // The action bar returned here is the toolbar registered just above.
        final ActionBar ab = getSupportActionBar();
        // The title is cleared because the visible title is drawn in tvTitle and tvTitleDay by
        // setTitle.
        ab.setTitle("");
        ab.setDisplayHomeAsUpEnabled(true);
        // The lookup is asynchronous, so the bar first shows its default colour and only changes
        // when the callback arrives.
        Iamat.getInstance(this).getAtcodeInfo(this, mAtcode, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {
                try {
                    // Color.parseColor expects a value such as "#RRGGBB". A missing style or
                    // header_color (NullPointerException) or an unparseable string
                    // (IllegalArgumentException) is caught, and the bar keeps its default
                    // background.
                    ColorDrawable colorDrawable
                            = new ColorDrawable(Color.parseColor(atcode.style.header_color));
                    ab.setBackgroundDrawable(colorDrawable);
                } catch (IllegalArgumentException | NullPointerException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void OnError(RetrofitError error) {

            }

        });
        ab.setDisplayShowCustomEnabled(true);

        final Activity activity = this;
        // The navigation arrow behaves exactly like the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * Aplica al fondo de la activity el color del atcode y luego carga en los diferentes
     * TextView la informacion del objeto "agenda" que el usuario seleccionó.
     */
    private void initView() {

        Utilities.replaceColor(this, mAtcode, findViewById(R.id.agenda_detalle_background), "#a0");
        TextView tvSubTitle, tvTrack, tvAbstract, tvDisertantes;
        ImageView ivShare;
        tvSubTitle = (TextView) findViewById(R.id.tvSubTitle);
        tvTrack = (TextView) findViewById(R.id.tvTrack);
        tvAbstract = (TextView) findViewById(R.id.tvAbstract);
        tvDisertantes = (TextView) findViewById(R.id.tvDisertantes);
        ivShare = (ImageView) findViewById(R.id.ivShare);

        // The day title is only applied when an entry was received.
        if (mAgenda != null) {
            setTitle(mAgenda.dayTitle);
        }

        tvSubTitle.setText(mAgenda.title);
        String horaFormateada = mAgenda.time;
        // The stored time is read as 24-hour "HH:mm" and re-rendered in the device's time format.
        // For example, "14:30" becomes "2:30 PM" on a 12-hour device. If parsing fails, the raw
        // string is shown unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            Date agendaTime = sdf.parse(mAgenda.time);

            horaFormateada = DateFormat.getTimeFormat(this).
                    format(agendaTime);
        } catch (ParseException e) {
            Log.e("AGENDA", e.getMessage(), e);
        }
        // Builds the track line from the time plus an optional track title. For example, it shows
        // "2:30 PM - Main Hall", or only "2:30 PM" when trackTitle is null or empty.
        List<String> tracks = new ArrayList<>();
        tracks.add(horaFormateada);
        if (mAgenda.trackTitle != null && !mAgenda.trackTitle.isEmpty()) {
            tracks.add(mAgenda.trackTitle);
        }
        String track = TextUtils.join(" - ", tracks);
        tvTrack.setText(track);
        tvAbstract.setText(mAgenda._abstract);

        // Speaker rows are requested only when the entry lists person ids; otherwise the speakers
        // heading is hidden.
        if (mAgenda.personids != null && !mAgenda.personids.isEmpty()) {
            loadSepeakers(mAgenda.personids);
        } else {
            tvDisertantes.setVisibility(View.GONE);
        }

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareSreen();
            }
        });
    }

    /**
     * Método que permite compartir la información cargada en la activity
     */
    private void shareSreen() {
        LinearLayout shareContainer = (LinearLayout) findViewById(R.id.shareContainer);
        View rootView = shareContainer.getRootView();
        Bitmap bitmap;
        View root_v = rootView.getRootView();
        String root_s = Environment.getExternalStorageState();
        // Nothing happens on tap unless external storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(root_s)) {
            File myDir = new File(Environment.getExternalStorageDirectory() + "/myPic");
            // mkdir creates only this one directory level under the storage root.
            if (!myDir.exists())
                myDir.mkdir();

            // Enabling the drawing cache gives a bitmap of what the window currently renders.
            root_v.setDrawingCacheEnabled(true);
            root_v.buildDrawingCache(true);
            bitmap = root_v.getDrawingCache();
            String filename = "mylove.jpg";
            // Every share writes to the same fixed file name, so the previous capture is
            // overwritten.
            File picfile = new File(myDir + "/" + filename);
            boolean p;
            FileOutputStream fo = null;
            try {
                // createNewFile returns false when the file already exists. The FileOutputStream
                // below truncates it either way.
                picfile.createNewFile();
                fo = new FileOutputStream(picfile);

                // Keeps only the top part of the capture, dividing the height by 1.2. For example,
                // a 1920 px capture becomes 1600 px, dropping the bottom sixth.
                double heightScale = 1.2;
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), (int) (bitmap.getHeight() / heightScale));

                // Quality 100 is the JPEG maximum; compress returns false when encoding fails,
                // which leads to the toast below.
                p = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
                if (p) {
                    // The stream is closed before sharing so the receiving app sees the complete
                    // file. The finally block closes it again, which a FileOutputStream tolerates.
                    fo.close();
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("image/jpeg");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picfile));
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));
                } else {
                    Toast.makeText(this, "No se ha podido compartir la información", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "No se ha podido compartir la información", Toast.LENGTH_LONG).show();
            } finally {
                if (fo != null) {
                    try {
                        fo.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            // Frees the cached window bitmap once the copy has been written.
            root_v.destroyDrawingCache();
        }


    }


    /**
     * Método que setea el título del layout
     *
     * @param title String con el título que se quiere mostrar en el layout
     */
    private void setTitle(String title) {
        TextView tvTitle, tvTitleDay;
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitleDay = (TextView) findViewById(R.id.tvTitleDay);
        // The title is split on spaces. When the first word is one or two digits, it goes to the
        // day view. For example, "12 de marzo" shows "12" as the day and "de marzo" as the title.
        String[] titleMatch = title.trim().split(" ");
        if (titleMatch[0].matches("\\d{1,2}")) {
            tvTitleDay.setText(titleMatch[0]);
            tvTitle.setText(title.replace(titleMatch[0] + " ", ""));
        } else {
            // Titles that do not start with a day number hide the day view and are shown whole.
            tvTitleDay.setVisibility(View.GONE);
            tvTitle.setText(title);
        }

    }

    /**
     * Método que realiza una consulta al servicio de Iamat para obtener la información de los
     * diferentes disertantes identificados por sus IDs y luego cargarlos en la vista
     *
     * @param peopleIds ArrayList con los id de los disertantes asociados a la entrada
     *                  del cronograma.
     */
    private void loadSepeakers(final ArrayList<String> peopleIds) {
        final LinearLayout containerSpeacker;
        containerSpeacker = (LinearLayout) findViewById(R.id.container_speakers);
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Avatars are scaled exactly, cached on disk but not in memory, and fall back to the
        // anonymous speaker drawable when the URI is empty.
        final DisplayImageOptions commentImageOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(R.drawable.ic_speaker_anonimo)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
        Log.d("ATCODEIAMAT", "" + IamatServerApi.getInstance().service);
        // The server service is initialized lazily here if nothing has created it yet.
        if (IamatServerApi.getInstance().service == null) {
            IamatServerApi.getInstance().initHttps(this, "movilforum2014", "apikey");
        }
        // The full atcode info is fetched to get its people list. Each person whose _id appears in
        // peopleIds gets one media request, so an id listed twice yields two rows.
        IamatServerApi.getInstance().service.getAtcodeInfo(mAtcode, new retrofit.Callback<Atcode>() {
            @Override
            public void success(Atcode atcode, Response response) {
                for (final Atcode.People people : atcode.people) {
                    for (final String peopleId : peopleIds) {
                        if (people._id.equals(peopleId)) {
                            MediaManager.getMedia(DetalleAgendaActivity.this, mAtcode, people.photo, new MediaManager.MediaCallback() {
                                @Override
                                public void onFinishRequest(String media) {
                                    try {
                                        // Each row is inflated without a parent and attached to
                                        // the speakers container below.
                                        final View itemSpeaker = inflater.inflate(R.layout.item_sepeaker_list, null);
                                        final ImageView avatar = (ImageView) itemSpeaker.findViewById(R.id.ivSpeaker);
                                        TextView tvSpeaker = (TextView) itemSpeaker.findViewById(R.id.tvSpeaker);
                                        itemSpeaker.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Log.d("ON_CLICK", peopleId + " - " + mAtcode);
                                                // people and avatar are captured per row, so each
                                                // click opens the speaker belonging to that row.
                                                openSpeakerDetail(people, avatar);


                                            }
                                        });
                                        // The row is attached before the JSON is parsed, so a
                                        // JSONException leaves it in the list without name or
                                        // picture.
                                        containerSpeacker.addView(itemSpeaker);

                                        JSONObject o;
                                        // The media response is expected to be a JSON object whose
                                        // "data" object holds "src". optString returns an empty
                                        // string when "src" is absent.
                                        o = new JSONObject(media);
                                        o = o.getJSONObject("data");

                                        String url = o.optString("src");
                                        tvSpeaker.setText(people.name);
                                        ImageHelper.getImage(DetalleAgendaActivity.this, url, avatar, commentImageOptions);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Método que, asociado a un elemento de la vista, permite ir al detalle de
     * un disertante, cargando la información que corresponde.
     *
     * @param people Objeto disertante seleccionado por el usuario
     * @param avatar Foto o imagen asociada al disertante
     */
    private void openSpeakerDetail(Atcode.People people, ImageView avatar) {
        Intent intent = new Intent(DetalleAgendaActivity.this, PeopleDetalleActivity.class);
        // The detail screen receives the selected person and the same atcode identifier.
        intent.putExtra("PEOPLE", people);
        intent.putExtra("ATCODE", mAtcode);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, the avatar is passed as a shared element under the
            // speaker_animation_image transition name, so the picture animates into the detail
            // screen.
            Pair<View, String>[] pairs = TransitionHelper.createSafeTransitionParticipants(this, false,
                    new Pair<>(avatar, getString(
                            com.ralvirix.peoples.R.string.speaker_animation_image)));

            ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(DetalleAgendaActivity.this, pairs);
            startActivity(intent, transitionActivityOptions.toBundle());
        } else {
            // Older versions start the detail screen without a shared-element transition.
            startActivity(intent);
        }

    }
}
