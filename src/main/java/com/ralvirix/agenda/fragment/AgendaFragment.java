/*
 * Shows an atcode's agenda as a scrolling list with a day picker. findAndInitView runs from
 * onActivityCreated once the layout exists. It tints the background with the atcode's header color
 * and takes the agenda rows from the arguments, or else flattens the cached atcode agenda in
 * factoryAgenda. It then fills the day spinner and wires up an AgendaAdapter. Row taps open
 * DetalleAgendaActivity for the tapped row, and speaker taps are passed to the host's
 * IPeopleSelectedListener, which must be set before speakers are tapped.
 */
package com.ralvirix.agenda.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.ralvirix.agenda.DetalleAgendaActivity;
import com.ralvirix.agenda.R;
import com.ralvirix.agenda.adapter.AgendaAdapter;
import com.ralvirix.agenda.model.Agenda;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.repository.AtcodeRepository;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.peoples.TransitionHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class AgendaFragment extends Fragment{

    /**
     * Root view kept so that findAndInitView and the spinner code can look up its children after
     * onCreateView.
     */
    View view;
    private IPeopleSelectedListener mPeopleListener;

    /**
     * The same list instance is given to the spinner and to the adapter, and click positions index
     * into it.
     */
    ArrayList<Agenda> mLstAgenda;
    String mAtcode;
    AgendaAdapter adapter;

    public AgendaFragment() {

    }

    /**
     * Return an instance of AgendaFragment
     */
    public static AgendaFragment newInstance(String atcode) {
        // Only the atcode is stored, so the agenda is later rebuilt from the cached atcode.
        AgendaFragment f = new AgendaFragment();
        // Put the arguments in a bundle attached to the fragment.
        Bundle args = new Bundle();
        args.putString("atcode", atcode);
        f.setArguments(args);
        return f;
    }

    /**
     * Return an instance of AgendaFragment
     */
    public static AgendaFragment newInstance(String atcode, ArrayList<Agenda> lstAgenda) {
        // The list travels in the arguments, and findAndInitView uses it in place of the cached
        // agenda.
        AgendaFragment f = new AgendaFragment();
        // Put the arguments in a bundle attached to the fragment.
        Bundle args = new Bundle();
        args.putString("atcode", atcode);
        args.putSerializable("agenda", lstAgenda);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_agenda, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has set view, which every lookup in findAndInitView relies on.
        findAndInitView();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    private void findAndInitView() {

        mAtcode = getArguments().getString("atcode");


        // Asynchronous: the tint arrives after the list is already shown, and errors are only
        // logged.
        Iamat.getInstance(getActivity()).getAtcodeInfo(getActivity(), mAtcode, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {
                String headerColor = atcode.style.header_color;

                // Quita el '#' y agrega alpha al color de cabecera
                if (headerColor.startsWith("#")) {
                    headerColor = headerColor.substring (1);
                }

                // Only six-digit colors are tinted, with alpha A0 put in front: "#1A2B3C" becomes
                // "1A2B3C" and then "#A01A2B3C". Other lengths leave the background unchanged.
                if (headerColor.length () == 6) {
                    headerColor = "#A0" + headerColor;

                    Log.d("styling", headerColor);

                    view.findViewById(R.id.agenda_background).setBackgroundColor(Color.parseColor(headerColor));
                }
            }

            @Override
            public void OnError(RetrofitError error) {

                Log.d("styling","error de atcode");
            }
        });


        // The "agenda" argument is put only by the two-argument newInstance. Without it the list
        // is built from the atcode's agenda, which the host has already loaded into the cache.
        mLstAgenda = (ArrayList<Agenda>) getArguments().getSerializable("agenda");
        if (mLstAgenda == null) {
            mLstAgenda = factoryAgenda(AtcodeRepository.getInstance(mAtcode).fromCache(getActivity()).agenda);
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.contextsList);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());

        recyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that changes to items do not resize the list view itself.
        recyclerView.setHasFixedSize(true);


        // Both scroll callbacks only call the base methods.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The spinner needs the layout manager so it can jump to a day's header row.
        initSppiner(mLstAgenda, linearLayoutManager);
        adapter = new AgendaAdapter(getActivity(),mAtcode, mLstAgenda);


        // Maps the position back into mLstAgenda and opens that row's detail.
        adapter.setClickListener(new AgendaAdapter.IRecyclerClickListener() {
            @Override
            public void onClick(int position) {
                Log.d("onClick",""+position);
                openDetail(mLstAgenda.get(position));
            }
        });

        adapter.setClickListenerView(new AgendaAdapter.IRecyclerClickListenerView() {
            @Override
            public void onClick(int position,int idView) {
                Log.d("onClick",""+position);
                openDetail(mLstAgenda.get(position));
            }
        });

        // Forwards speaker taps to the host listener; the avatar form is passed on as
        // onClickPeople.
        adapter.setSelectedPeopleListener(new AgendaAdapter.IPeopleSelectedListener() {
            @Override
            public void onSelected(Atcode.People people) {
                Log.d("EsOrador",people._id+" - OK");

                mPeopleListener.onSelected(people);

            }

            @Override
            public void onSelected(Atcode.People people, ImageView avatar) {
                //TODO AQUI FUE EN CLICK EN EL AVATAR
                mPeopleListener.onClickPeople(people,avatar);
            }
        });

        recyclerView.setAdapter(adapter);

    }

    /**
     * Passes the Agenda row and the atcode name as extras. From API 21 the launch uses a
     * shared-element scene transition built by TransitionHelper; below that it starts plainly.
     */
    private void openDetail(Agenda agenda) {

        Intent intent = new Intent(getActivity(), DetalleAgendaActivity.class);
        intent.putExtra("AGENDA", agenda);
        intent.putExtra("ATCODE", mAtcode);
        if (Build.VERSION.SDK_INT >= 21) {
            Pair<View, String>[] pairs = TransitionHelper.createSafeTransitionParticipants(getActivity(), true);
            ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pairs);
            startActivity(intent, transitionActivityOptions.toBundle());
        } else {
            startActivity(intent);
        }
    }

    /**
     * Spinner entries are the titles of the DAY rows in list order, so spinner positions differ
     * from list positions, and a selection is mapped back by title.
     */
    private void initSppiner(final ArrayList<Agenda> lstAgenda,final LinearLayoutManager linearLayoutManager) {

        List<String> listDay = new ArrayList<String>();

        for (Agenda agenda : lstAgenda) {

            if (agenda.type.equals("DAY")) {
                listDay.add(agenda.title);

            }
        }


        Spinner spSearchDay = (Spinner) view.findViewById(R.id.spSearchDay);

        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                getActivity(), android.R.layout.simple_spinner_item, listDay);

        // Drop down layout style - list view with radio button
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spSearchDay.setAdapter(dataAdapter);

        spSearchDay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Log.d("onItemSelect",""+position);
                // indexLstAgenda counts every row, headers and activities alike, so it is the
                // adapter position. With rows [DAY "Lun", AGENDA, AGENDA, DAY "Mar"], choosing
                // "Mar" scrolls to 3 with offset 0, putting that header at the top. The loop does
                // not stop at a match, so when two days share a title the later one wins.
                int indexLstAgenda = 0;

                // Desplaza la lista hasta el item del dia seleccionado
                for (Agenda agenda : lstAgenda) {

                    if (agenda.type.equals("DAY") && agenda.title.equals(dataAdapter.getItem(position))) {
                        linearLayoutManager.scrollToPositionWithOffset(indexLstAgenda, 0);

                    }
                    indexLstAgenda++;
                }




            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



    }

    /**
     * Flattens the atcode agenda into rows: each day gives a DAY row followed by the activities
     * whose day text equals the day id as text, in their source order. Activities whose day
     * matches no day are left out. Each activity scans the tracks, so the cost grows with days ×
     * activities × tracks.
     */
    private ArrayList<Agenda> factoryAgenda(Atcode.Agenda agendaAtcode) {

        ArrayList<Agenda> lstAgenda = new ArrayList<>();

        for (Atcode.EventDay day : agendaAtcode.days) {

            Agenda agenda = new Agenda();
            agenda.type = "DAY";
            agenda.day = day.id + "";
            agenda.title = day.name;
            lstAgenda.add(agenda);

            for (Atcode.EventeActivitie activitie : agendaAtcode.activities) {

                // The comparison is on text; day ids are turned into strings with + "" so they can
                // match activitie.day.
                if (activitie.day.equals(agenda.day)) {
                    Agenda agendaActividad = new Agenda();
                    agendaActividad.type = "AGENDA";
                    agendaActividad.title = activitie.title;
                    agendaActividad.time = activitie.time;
                    agendaActividad._abstract = activitie._abstract;
                    agendaActividad.dayTitle = day.name;
                    // A new list is always set here, even when it stays empty, so rows built here
                    // never carry null personids.
                    agendaActividad.personids = new ArrayList<String>();
                    if(activitie.personids!=null) {
                        for (String personId : activitie.personids) {
                            agendaActividad.personids.add(personId);
                        }
                    }

                    // The first track whose id as text equals activitie.track supplies the id,
                    // color and title; when none matches, these fields are not set here.
                    // activitie.track must be non-null, since equals is called on it.
                    for (Atcode.EventTrack track : agendaAtcode.tracks) {
                        if (activitie.track.equals(track.id + "")) {
                            agendaActividad.trackId = activitie.track;
                            agendaActividad.trackColor = track.color;
                            agendaActividad.trackTitle = track.title;
                            break;
                        }
                    }

                    lstAgenda.add(agendaActividad);

                }
            }
        }

        return lstAgenda;
    }

    /**
     * Implemented by the host: onClickPeople receives an avatar tap together with its ImageView,
     * and onSelected receives a plain person selection.
     */
    public interface IPeopleSelectedListener {
        void onClickPeople(Atcode.People people,ImageView img);

        void onSelected(Atcode.People people);
    }

    /**
     * Must be called before speakers are tapped, because the adapter's listener calls through to
     * it without a null check.
     */
    public void setSelectedPeopleListener(IPeopleSelectedListener peopleListener){
        this.mPeopleListener = peopleListener;
    }

}
