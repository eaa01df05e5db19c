/*
 * Extends the team module's selector with app-specific behaviour. On create it records a
 * "chooseTeams" view. After the base views are set up, it loads the current user once. That user
 * backs a skip button and the avatar image. The soft keyboard is kept hidden, and the base context
 * is wrapped by Calligraphy for custom fonts.
 */
package com.ralvirix.generica;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.models.UserData;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TeamSelectorActivity extends com.ralvirix.team.TeamSelectorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IamatApplication.sendViewFragment("chooseTeams");
    }

    @Override
    protected void initViews(){
        super.initViews();

        // Fetched once; both the skip handler and the Glide avatar load use this same object.
        final UserData userData = Iamat.getInstance(this).getUser(this);
        Log.d("TeamSelectorActivity",""+userData);
        final ImageView ivAvatar = (ImageView)findViewById(R.id.ivAvatar);



        Button btn_omitir = (Button)findViewById(R.id.btn_omitir);


        // Skipping returns RESULT_OK with the user's existing teams under "teams", so the caller
        // receives the unchanged selection.
        btn_omitir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent();
                i.putExtra("teams",userData.teams);
                setResult(Activity.RESULT_OK,i);
                finish();

            }
        });
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Glide.with(this).load(userData.photo_url).into(ivAvatar);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Log.d("MainActivity","attach");
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
