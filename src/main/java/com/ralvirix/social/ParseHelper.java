/*
 * Wraps Parse user sign-up, login and current-user lookup, converting ParseUser into UserParse and
 * reporting errors through ParseUserCallback with Parse's error code. initializeParse must run
 * before the other calls. One signUp overload uses the given user name. The other uses the email
 * as user name and stores the custom fields "name" and "avatar", which login and getCurrentUser
 * read back.
 */
package com.ralvirix.social;

import android.content.Context;
import android.util.Log;

import com.parse.LogInCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

public class ParseHelper {

    private static Parse myParse;

    public static void initializeParse(Context con){
        Parse.enableLocalDatastore(con);
        // The SDK takes its server from the configuration only, not from the manifest.
        Parse.initialize(new Parse.Configuration.Builder(con)
                .server(con.getString(R.string.parse_server_url))
                .enableLocalDataStore()
                .build());
    }

    public static void signUp(String userName,String userPass,String userEmail,final ParseUserCallback callback){
        final ParseUser mUser=new ParseUser();
        mUser.setUsername(userName);
        mUser.setPassword(userPass);
        mUser.setEmail(userEmail);
        mUser.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(ParseException e) {
                if(e==null){
                    // A successful sign-up makes the new user the current Parse user, so
                    // getCurrentUser returns it, with an empty password.
                    UserParse user=getCurrentUser();
                    callback.onFinishRequest(user);
                }else {
                    callback.onFailureRequest(e.getCode(),e.getMessage());
                }
            }
        });
    }

    public static void signUp(String userName,String userPass,String userEmail,String userPhoto,final ParseUserCallback callback){
        final ParseUser mUser=new ParseUser();
        // This overload signs up with the email as user name, so login for such an account must be
        // given the email.
        mUser.setUsername(userEmail);
        mUser.setPassword(userPass);
        mUser.setEmail(userEmail);
        mUser.put("name", userName);
        mUser.put("avatar", userPhoto);
        mUser.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(ParseException e) {
                if(e==null){
                    UserParse user=getCurrentUser();
                    callback.onFinishRequest(user);
                }else {
                    callback.onFailureRequest(e.getCode(),e.getMessage());
                }
            }
        });

    }

    public static void login(final String userName,final String userPass,final ParseUserCallback callback){
        Log.d("ParseLogin",userName);
        ParseUser.logInInBackground(userName,userPass, new LogInCallback() {
            @Override
            public void done(ParseUser user, ParseException e) {
                if(user!=null){
                    // The login result keeps the password the caller supplied, while
                    // getCurrentUser fills in an empty string.
                    UserParse obj=new UserParse(user.getObjectId(),user.getEmail(),userPass,user.getString("name"),user.getString("avatar"));
                    callback.onFinishRequest(obj);
                }else{
                    if(e!=null){
                        callback.onFailureRequest(e.getCode(), e.getMessage());
                    }else{
                        // When there is neither a user nor an exception, the failure is reported
                        // with code -1.
                        callback.onFailureRequest(-1,"Error no contemplado");
                    }
                }
            }
        });
    }

    /**
     * Returns null when no user is logged in; otherwise it returns a snapshot with an empty
     * password and the "name" and "avatar" fields.
     */
    public static UserParse getCurrentUser(){
        ParseUser user=ParseUser.getCurrentUser();
        if(user!=null){
            return new UserParse(user.getObjectId(),user.getEmail(),"",user.getString("name"),user.getString("avatar"));
        }
        return null;
    }

    public interface ParseUserCallback {
        void onFinishRequest(UserParse userParse);
        void onFailureRequest(int errorCode,String msgError);
        void onCancel();
    }
}
