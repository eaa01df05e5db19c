/*
 * Shows the result of a question: its title, the correct answer and a grid of winners, all read
 * from the JSON string stored under "args". findAndInitViews parses that string and fills the
 * views when the view is created and again on every refresh, building a WinnersImageGridAdapter
 * only when a "winners" key is present.
 */
package com.ralvirix.interactivo;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowWinnersFragment extends BaseFragment {

    protected GridView mWinnersGridView;

    /**
     * Kept across refreshes; a later args without "title" or "correct_answer" leaves the previous
     * value on screen.
     */
    protected String mPregunta;
    protected String mRespuesta;
    private View mView;

    protected WinnersImageGridAdapter mImageGridAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            mView = inflater.inflate(R.layout.fragment_show_winners, container, false);
            findAndInitViews(mView);
            return mView;
        } catch (Exception ex) {
            mView = inflater.inflate(R.layout.fragment_show_error, container, false);
            Log.e("CreateViewError", "ShowWinnersFragment", ex);
            return mView;
        }
    }

    @Override
    public String getFragmentPageName() {
        return "";
    }

    protected void findAndInitViews(View view) {

        JSONObject argumentos;

        String argumentsString = getArguments().getString("args");
        Log.d("vivo", argumentsString);
        try {
            argumentos = new JSONObject(argumentsString);

            if (argumentos.has("title")) {
                mPregunta = argumentos.getString("title");
            }

            if (argumentos.has("correct_answer")) {
                mRespuesta = argumentos.getString("correct_answer");
            }

            // Obtiene el array de ganadores
            if (argumentos.has("winners")) {
                // getString coerces the winners value, array or not, to its JSON text, which the
                // adapter receives as a string.
                String winnersarr = argumentos.getString("winners");
                mImageGridAdapter = new WinnersImageGridAdapter(getActivity(), winnersarr);
            }else{
                // Cleared so a refresh without winners hides the grid instead of reusing the
                // previous adapter.
                mImageGridAdapter = null;
            }



        } catch (JSONException e) {
            // On a parse error the adapter keeps its previous value, so an earlier winners grid
            // can remain visible.
            e.printStackTrace();
        }

        // Establece el adaptador con los ganadores
        mWinnersGridView = (GridView) view.findViewById(R.id.winnersGridView);
        if(mImageGridAdapter != null) {
            mWinnersGridView.setVisibility(View.VISIBLE);
            mWinnersGridView.setAdapter(mImageGridAdapter);
            // Runs after setAdapter because the height is computed from the adapter's children.
            Utilities.setGridViewHeightBasedOnChildren(mWinnersGridView, 4);
        }else{
            // The grid stays hidden until a later refresh lists winners.
            mWinnersGridView.setVisibility(View.GONE);
        }



        // Accedemos a los elementos del layout para mostrar la pregunta y la respuesta correcta
        TextView preguntaTV = (TextView) view.findViewById(R.id.pollQuestion);
        TextView correctAnswerTV = (TextView) view.findViewById(R.id.correctAnswer);
        TextView correctAnswerValueTV = (TextView) view.findViewById(R.id.correctAnswerValue);

        TextView view1 = (TextView) view.findViewById(R.id.whoAnswer);

        preguntaTV.setText(mPregunta);
        // The label is fixed text; only its value comes from the args.
        correctAnswerTV.setText("Respuesta Correcta: ");
        correctAnswerValueTV.setText(mRespuesta);




    }

    @Override
    public void refreshFragment() {
        // Unlike the other fragments this refresh is unguarded, so a failure here propagates to
        // the caller.
        findAndInitViews(mView);
        super.refreshFragment();
    }

    public static ShowWinnersFragment newInstance(String args) {
        ShowWinnersFragment f = new ShowWinnersFragment();
        Bundle b = new Bundle();
        b.putString("args", args);
        f.setArguments(b);
        return f;
    }

}
