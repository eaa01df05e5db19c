/*
 * Shows a list of atcodes stored in shared preferences and returns the chosen one to the caller as
 * a JSON string. onCreate reads the atcode name from the "atcode" extra and loads the stored JSON
 * array. It parses each element with Gson into lstAtcodes, then populateAtcodes binds that list to
 * a RecyclerView whose click handler sets an OK result and finishes. On Lollipop and later the
 * window slides in from the right and fades on exit.
 */
package com.ralvirix.generica;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.Visibility;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvirix.core.Utilities;
import com.ralvirix.core.models.Metadata;
import com.ralvirix.generica.adapter.BannerAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AtcodeSelectorActivity extends BaseDetailActivity {
	/**
	 * Filled once in onCreate. The click handler indexes it by adapter position, so it must stay
	 * the same list the adapter was given.
	 */
	ArrayList<Metadata.Atcodes> lstAtcodes;
	public static Intent getCallingIntent(Context context) {
		Intent i = new Intent(context, AtcodeSelectorActivity.class);
		return i;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_atcode_selector);

		/**
		 * Si la versión de SO es Lollipop o superior, entonces mostramos la
		 * actividad usando una animación de transición.
		 **/
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setupTransitionAnimation();
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// getExtras() is dereferenced directly, so the launching intent must carry extras holding
		// an "atcode" key.
		String atcodeName = getIntent().getExtras().getString("atcode");
		IamatApplication.sendViewFragment("selectAtcode");
		try {

			// The atcode name selects the preferences entry read under the "atcodes" key. If the
			// stored text is not a JSON array, the catch logs it, populateAtcodes never runs, and
			// no adapter is set.
			String atcodes = Utilities.loadStringFromSharedPrefs(this, atcodeName, "atcodes");
			JSONArray jsLocal = new JSONArray(atcodes);
			lstAtcodes = parseAtcodes(jsLocal);
			populateAtcodes();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The enter transition is a 300 ms slide from the right edge, and the exit transition is a 300
	 * ms fade.
	 */
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	private void setupTransitionAnimation() {
		Visibility enterTransition = buildEnterTransition();
		Visibility exitTransition = buildReturnTransition();
		getWindow().setEnterTransition(enterTransition);
		getWindow().setExitTransition(exitTransition);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	private Visibility buildEnterTransition() {
		Slide enterTransition = new Slide();
		enterTransition.setMode(Slide.MODE_IN);
		enterTransition.setSlideEdge(Gravity.RIGHT);
		enterTransition.setDuration(300);
		return enterTransition;
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	private Visibility buildReturnTransition() {
		Fade enterTransition = new Fade();
		enterTransition.setDuration(300);
		return enterTransition;
	}
	@Override
	protected void attachBaseContext(Context newBase) {
		Log.d("MainActivity", "attach");
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}
	/**
	 * Each element is taken as text with optString and decoded by Gson, so an element that is a
	 * JSON object is turned back into its JSON text and parsed into Metadata.Atcodes.
	 */
	private static ArrayList<Metadata.Atcodes> parseAtcodes(JSONArray jsonArray) {
		ArrayList<Metadata.Atcodes> ret = new ArrayList<Metadata.Atcodes>();
		Gson gson = new GsonBuilder()
				.create();
		for (int i=0;i<jsonArray.length();i++) {
			ret.add(gson.fromJson(jsonArray.optString(i), Metadata.Atcodes.class));
		}
		return ret;
	}

	private void populateAtcodes() {

		RecyclerView recyclerView = (RecyclerView)findViewById(R.id.contextsList);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setHasFixedSize(true);

		// On a tap, the chosen atcode is serialized back to JSON and put in the "atcode" result
		// extra. An analytics event then records its atcode field, and finish returns control to
		// the caller.
		BannerAdapter adapter = new BannerAdapter(this, lstAtcodes);
		adapter.setClickListener(new BannerAdapter.IRecyclerClickListener() {
			@Override
			public void onClick(int position) {
				Intent result = new Intent();
				Metadata.Atcodes atcode = lstAtcodes.get(position);

				String currentAtcode = new GsonBuilder()
						.create().toJson(atcode);
				result.putExtra("atcode", currentAtcode);
				setResult(RESULT_OK, result);
				IamatApplication.sendEvent("multipleAtcode", "selectAtcode", atcode.atcode);

				finish();

			}
		});

		// The list is made visible only here, after parsing has succeeded.
		recyclerView.setVisibility(View.VISIBLE);
		recyclerView.setAdapter(adapter);
	}
	/**
	 * Puts the Atcodes object itself in the extra rather than its JSON text, and does not finish
	 * the activity.
	 */
	private void onAtcodeSelected(Metadata.Atcodes atcode) {
		Intent result = new Intent();
		result.putExtra("atcode", atcode);
		setResult(RESULT_OK, result);
	}

}
