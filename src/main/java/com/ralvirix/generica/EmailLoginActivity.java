/*
 * Signs a user in with email and password through ParseHelper, then registers the returned
 * credentials with IamatController. Only a completed registration sets RESULT_OK. onCreate stores
 * the atcode extra, wires the login button to this two-step chain, and wires the register link to
 * EmailRegisterActivity, passing the atcode along. A login failure or a registration error shows a
 * toast and finishes, while a cancel only logs. openMainActivity launches MainActivity with the
 * incoming extras and data, then ends this task.
 */
package com.ralvirix.generica;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvirix.core.Iamat;
import com.ralvirix.core.models.IamatUser;
import com.ralvirix.core.models.ParseCredentials;
import com.ralvirix.generica.controller.IamatController;
import com.ralvirix.generica.home.MainActivity;
import com.ralvirix.social.ParseHelper;
import com.ralvirix.social.UserParse;

import retrofit.RetrofitError;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EmailLoginActivity extends Activity{
    /**
     * Read once in onCreate and passed on to the registration screen.
     */
    String atcode;
    public String getAtcodeFromIntent() {
        // Returns "" when the intent has no extras, but null when extras exist without an "atcode"
        // key, because getString is called here without a default.
        String atcode = "";
        Bundle extras = getIntent().getExtras();
        if(extras !=null)
        {
            atcode = extras.getString("atcode");

        }

        return atcode;
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        Log.d("MainActivity", "attach");
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    public final static int EMAIL_RESULT = 222;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_login);
        atcode = getAtcodeFromIntent();
        TextView registerUserTV = (TextView)findViewById(R.id.registerUser);

        Button loginBTN  = (Button)findViewById(R.id.btn_subscribe);
        loginBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read when the button is tapped, so the latest typed values are
                // sent.
                EditText editEmail = (EditText)findViewById(R.id.editMail);
                EditText editPassword = (EditText)findViewById(R.id.editPassword);


                ParseHelper.login(editEmail.getText().toString(), editPassword.getText().toString(),new ParseHelper.ParseUserCallback() {
                    @Override
                    public void onFinishRequest(UserParse userParse) {
                        Log.d("parse", "onFinishRequest "+ userParse.email);
                        Log.d("parse", "onFinishRequest "+ userParse.avatar);
                        // Copies name, avatar, email and id from the sign-in result into
                        // ParseCredentials, in that order, for registration.
                        ParseCredentials parseCredentials = new ParseCredentials(userParse.name,
                                userParse.avatar, userParse.email, userParse.id);
                        IamatController.registerUser(EmailLoginActivity.this, parseCredentials, new Iamat.RegisterUserCallback() {
                            @Override
                            public void OnRegisterUser(IamatUser user) {
                                // The error paths finish without setting a result, so the caller
                                // sees RESULT_CANCELED in those cases.
                                EmailLoginActivity.this.setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void OnError(RetrofitError error) {
                                Toast.makeText(EmailLoginActivity.this, R.string.problemas_para_registrarse, Toast.LENGTH_LONG).show();
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFailureRequest(int errorCode, String message) {
                        Toast.makeText(EmailLoginActivity.this, message, Toast.LENGTH_LONG).show();
                        Log.d("parse", "onFailureRequest "+ message);
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        Log.d("parse", "onCancel");
                    }
                });
            }
        });

        registerUserTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Passes the same atcode to the registration screen. This activity is not finished, so
            // it stays on the back stack beneath it.
            Intent intent = new Intent(EmailLoginActivity.this, EmailRegisterActivity.class);
            intent.putExtra("atcode", atcode);
            EmailLoginActivity.this.startActivity(intent); }
        });

    }

    /**
     * Lanza la actividad principal.
     */
    protected void openMainActivity(String atcodeName) {
        final Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("atcodename", atcodeName);
        // SINGLE_TOP together with CLEAR_TOP reuses an existing MainActivity and removes any
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent intentIncoming = getIntent();
        Uri data = intentIncoming.getData();

        Log.d("notification", "splashactivity uri "+ data);
        // Copies every extra and the data URI of the incoming intent onto the new one, so a launch
        // URI still reaches MainActivity. Because atcodename was set first, an incoming extra with
        // the same key overwrites it.
        intent.putExtras(intentIncoming);
        intent.setData(data);
        startActivity(intent);

        // Cierra la task de esta actividad.
        ActivityCompat.finishAffinity(this);
    }
}
