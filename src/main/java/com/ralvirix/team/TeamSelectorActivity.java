/*
 * Lets the user pick teams for the atcode named in the launching intent and hands the picked team
 * ids back to the caller. After the layout and search field are set up, the atcode is fetched
 * asynchronously. On success, its teams drive one of three list setups, chosen by whether the
 * first team's metadata has a "question" entry and by a boolean resource. Teams with a question
 * are grouped into polls by parseEncuesta before they reach a multiple-choice adapter. That
 * adapter is kept in a field so the search listener and the finish button can both reach it. Each
 * path that returns ids finishes with RESULT_OK and an ArrayList of id strings under the "teams"
 * key.
 */
package com.ralvirix.team;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Explode;
import android.transition.Fade;
import android.transition.Visibility;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.core.models.Metadata;
import com.ralvirix.core.models.UserData;
import com.ralvirix.team.controller.BaseDetailActivity;
import com.ralvirix.team.models.Encuesta;
import com.ralvirix.team.models.EncuestaOpcion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

import retrofit.RetrofitError;

/**
 * Hosts a team picker whose mode comes from the first team's metadata. Single choice returns the
 * chosen team's id and multiple choice the chosen ids, both as an ArrayList<String> under the
 * "teams" key.
 */
public class TeamSelectorActivity extends BaseDetailActivity {

    public static final int RC_SELECT_TEAM = 123;
    public static final String ATCODE_NAME_EXTRA ="atcodeName";
    /**
     * This holds the same key string as TEAMS_EXTRA, so either constant reads the returned id
     * list.
     */
    public static final String TEAM_RESULT_EXTRA ="teams";
    public static final String TEAMS_EXTRA ="teams";
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    private TeamSelectorAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_selector);
        // Window content transitions exist only from API 21 on, so older devices skip them and
        // open with the default animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupTransitionAnimation();
        }
        initViews();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_team_selector, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();
        // The skip action just closes the screen. No setResult call is made on this path, so the
        // caller receives the default RESULT_CANCELED with no data.
        if (id == R.id.action_skipe) {
                Intent intent = new Intent();
                intent.putExtra(TEAMS_EXTRA, new ArrayList<Atcode.TeamItem>());
                finish();
                result = true;

        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
    protected void initViews(){
        SearchView simpleSearchView = (SearchView) findViewById(R.id.searchView);
        // SearchView's inner text field and search icon have no public ids, so their framework ids
        // are looked up by name at runtime to recolor the text and swap the icon.
        int id = simpleSearchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) simpleSearchView.findViewById(id);
        textView.setTextColor(Color.parseColor("#cccccc"));
        id = getResources().getIdentifier("android:id/search_button", null, null);
        ImageView icon = (ImageView) simpleSearchView.findViewById(id);
        icon.setImageResource(R.drawable.search_icon);
        simpleSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Returning false leaves submit handling to the SearchView's default behavior.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText)
            {
                Log.d("SearchText",newText);
                // Filtering runs on every keystroke and reaches only whichever multiple-choice
                // adapter has been created. Both are null until the atcode callback builds one, so
                // typing before that has no effect.
                if(adapter!=null)
                    adapter.filter(newText);
                if(adapterMultiChoice!=null)
                    adapterMultiChoice.filter(newText);
                return false;
            }
        });
        // RecyclerView
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        // setHasFixedSize tells RecyclerView that adapter changes never alter its own size, so it
        // can skip a full relayout when filtering swaps the items.
        mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        String atcodeName = getIntent().getStringExtra(ATCODE_NAME_EXTRA);

        // The lookup is asynchronous, so the list stays empty until OnGetAtcodeSuccess sets an
        // adapter. On failure only a log entry is written.
        Iamat.getInstance(this).getAtcodeInfo(this, atcodeName, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {

                // Without a non-empty current_event, or with no teams, no adapter is ever set and
                // the screen keeps showing an empty list.
                if(atcode.current_event != null && !atcode.current_event.equals("")) {

                    ArrayList<Atcode.TeamItem> teams = new ArrayList<>(Arrays.asList(atcode.teams));
                    if(teams!= null && !teams.isEmpty()){
                        // Only the first team decides the mode. If its metadata has a "question"
                        // key, the whole list is treated as polls, and parseEncuesta then drops
                        // any team that lacks that key.
                        Atcode.TeamItem teamItem = teams.get(0);
                        findViewById(R.id.tvTitle).setVisibility(View.VISIBLE);
                            if(teamItem.metadata != null) {
                                if (teamItem.metadata.get("question") != null) {
                                    findViewById(R.id.tvTitle).setVisibility(View.GONE);
                                    // When is_multicheck_in_category is true the category adapter
                                    // is used, otherwise the plain multiple-choice adapter; the
                                    // title is hidden in both cases.
                                    if(!getResources().getBoolean(R.bool.is_multicheck_in_category))
                                        initViewsMultipleChoice(teams);
                                    else
                                        initViewsMultipleChoiceOnCategory(teams);
                                }else{
                                    initViesSimpleChoice(teams);
                                }
                            }else{
                                initViesSimpleChoice(teams);
                            }

                    }
            }
        }

                        @Override
                        public void OnError (RetrofitError error){
                            Log.e("onCreate", "getAtcodeInfo", error);
                        }
                    });

    }

    /**
     * Tapping a row ends the screen at once with that team's id as the result.
     */
    private void initViesSimpleChoice(ArrayList<Atcode.TeamItem> teams){
        mAdapter = new TeamSelectorAdapter(this,teams);
        mAdapter.setOnTeamSelectedListener(new TeamSelectorAdapter.OnTeamSelectedListener() {
            @Override
            public void OnTeamSelected(Atcode.TeamItem teamItem) {
                Intent intent = new Intent();
                // The single id is returned as a one-element ArrayList, so callers read the same
                // list shape as in the multiple-choice modes.
                intent.putExtra(TEAM_RESULT_EXTRA, new ArrayList<>(Arrays.asList(teamItem._id)));
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Plain multiple-choice adapter. It stays null until initViewsMultipleChoice runs, which is
     * why the search listener checks it.
     */
    TeamMultipleChoiceAdapter adapter;
    /**
     * Builds polls from the teams and shows them as checkable lists. The finish button is made
     * visible on the adapter's first selection callback, and each press returns the current
     * selection.
     */
    protected void initViewsMultipleChoice(ArrayList<Atcode.TeamItem> items){
        ArrayList<Encuesta> encuestas = parseEncuesta(items);
        adapter = new TeamMultipleChoiceAdapter(this,encuestas);
        adapter.setOnTeamSelected(new TeamMultipleChoiceAdapter.OnTeamSelected() {
            @Override
            public void OnTeamSelected(String teamId) {
                findViewById(R.id.btn_finish).setVisibility(View.VISIBLE);
            }
        });
        mRecyclerView.setAdapter(adapter);

        findViewById(R.id.btn_finish).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedItem yields a map whose values are team ids. Only the values are
                // returned, in the HashMap's iteration order, which is unspecified.
                HashMap<String, String> itemsSelected = adapter.getSelectedItem();
                Collection<String> values = itemsSelected.values();
                ArrayList<String> teamsId = new ArrayList<>();
                teamsId.addAll(values);

                Intent intent = new Intent();
                intent.putExtra(TEAM_RESULT_EXTRA, teamsId);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

    }
    /**
     * Category variant of the multiple-choice adapter, used when the boolean resource asks for
     * checks within categories.
     */
    TeamMultipleChoiceInCategoryAdapter adapterMultiChoice;
    /**
     * Same flow as initViewsMultipleChoice, but the category adapter's getSelectedItem already
     * returns an ArrayList of ids, so no map conversion is needed.
     */
    protected void initViewsMultipleChoiceOnCategory(ArrayList<Atcode.TeamItem> items){
        ArrayList<Encuesta> encuestas = parseEncuesta(items);
        adapterMultiChoice = new TeamMultipleChoiceInCategoryAdapter(this,encuestas);
        adapterMultiChoice.setOnTeamSelected(new TeamMultipleChoiceInCategoryAdapter.OnTeamSelected() {
            @Override
            public void OnTeamSelected(String teamId) {
                findViewById(R.id.btn_finish).setVisibility(View.VISIBLE);
            }
        });
        mRecyclerView.setAdapter(adapterMultiChoice);

        findViewById(R.id.btn_finish).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  ArrayList<String> teamsId = adapterMultiChoice.getSelectedItem();
                Intent intent = new Intent();
                intent.putExtra(TEAM_RESULT_EXTRA, teamsId);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

    }

    public  Metadata.User mUser;
    /**
     * Groups teams into polls keyed by the exact text of their "question" metadata. Polls keep the
     * order of their first appearance and options keep input order; teams without that key are
     * skipped. For teams A and C asking q1 and B asking q2, the result is [q1: A, C], [q2: B].
     * Each option starts checked when its id appears in the stored user's team list.
     */
    private ArrayList<Encuesta> parseEncuesta(ArrayList<Atcode.TeamItem> teams){
        ArrayList<Encuesta> encuestas = new ArrayList<>();
        for(Atcode.TeamItem  teamItem:teams){
            JsonObject metadata = teamItem.metadata;
            if(metadata!= null && metadata.has("question")){
                String question = metadata.get("question").getAsString();
                EncuestaOpcion encuestaOpcion = new EncuestaOpcion();
                encuestaOpcion._id = teamItem._id;
                encuestaOpcion.name  = teamItem.name;
                encuestaOpcion.logo  = teamItem.logo;
                encuestaOpcion.amount  = teamItem.amount;
                encuestaOpcion.cover  = teamItem.cover;
                encuestaOpcion.slug  = teamItem.slug;
                encuestaOpcion.fixtureId  = teamItem.fixtureId;
                encuestaOpcion.primary_color  = teamItem.primary_color;
                encuestaOpcion.secundary_color  = teamItem.secundary_color;
                encuestaOpcion.isChecked = false;

                //verificamos quipos seleccionados
                 UserData userData = Iamat.getInstance(this).getUser(this);
                if(userData.teams != null ){
                    for(String userTeam: userData.teams){
                        if(userTeam.equals(encuestaOpcion._id))
                            encuestaOpcion.isChecked = true;
                    }
                }
                if(!encuestas.isEmpty()){
                    Encuesta encuesta = null;
                    // A linear scan by question text finds an existing poll. When none matches, a
                    // new poll is appended, built the same way as the first poll in the empty-list
                    // branch below.
                    for (Encuesta pregunta: encuestas) {
                        if(pregunta.pregunta.equals(question)) {
                            encuesta = pregunta;
                            break;
                        }
                    }
                    if(encuesta==null){
                        encuesta = new Encuesta();
                        encuesta.pregunta = question;
                        encuesta.opciones = new ArrayList<>();
                        encuesta.opciones.add(encuestaOpcion);
                        encuestas.add(encuesta);
                    }else{
                        encuesta.opciones.add(encuestaOpcion);
                    }
                }else{
                    Encuesta encuasta = new Encuesta();
                    encuasta.pregunta = question;
                    encuasta.opciones = new ArrayList<>();
                    encuasta.opciones.add(encuestaOpcion);
                    encuestas.add(encuasta);
                }
            }
        }
        return encuestas;
    }

    /**
     * Sets an explode transition on enter and a fade on exit, each lasting 500 ms. The exit
     * transition plays when this window is covered by another activity.
     */
    @RequiresApi(api = 21)
    private void setupTransitionAnimation() {
        Visibility enterTransition = buildEnterTransition();
        Visibility returnTransition = buildReturnTransition();
        getWindow().setEnterTransition(enterTransition);
        getWindow().setExitTransition(returnTransition);
    }
    @RequiresApi(api = 21)
    private Visibility buildEnterTransition() {
        Explode enterTransition = new Explode();
        enterTransition.setMode(Visibility.MODE_IN);
        enterTransition.setDuration(500L);
        return enterTransition;
    }
    @RequiresApi(api = 21)
    private Visibility buildReturnTransition() {
        Fade returnTransition = new Fade();
        returnTransition.setDuration(500L);
        return returnTransition;
    }


}
