/*
 * Builds an about screen for the one atcode name passed in the arguments. newInstance stores the
 * name in a Bundle, onCreateView inflates the layout and hands the root view and name to
 * findAndInitViews. findAndInitViews fetches the atcode's info asynchronously through Iamat to
 * fill the about text and title, shows the app version from PackageManager, and wires the website,
 * support and logo buttons. Any exception thrown during inflation or setup swaps in an error
 * layout instead. Tapping the logo seven or more times calls the listener registered through
 * setDebugEnableListener, so the listener has to be set before those taps for anything to happen.
 */
package com.ralvirix.generica.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirix.core.Iamat;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.generica.R;

import retrofit.RetrofitError;

public class ShowAboutFragment extends Fragment {

    private View mView;
    protected TextView eventText;
    protected TextView iamatText;
    protected ImageView eventLogo;
    private DebugEnableListener mDebugEnableListener;
    /**
     * Counts logo taps for the life of this fragment instance. Nothing in this class resets it, so
     * once it reaches 7 every further tap calls the listener again.
     */
    public int mDebugLocker = 0;

    public interface DebugEnableListener {
        void onDebugEnable();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing arguments Bundle makes getArguments().getString throw a NullPointerException.
        // That exception, and any thrown inside findAndInitViews (for example when the layout
        // lacks aboutIamatLogo), falls to the catch below and shows fragment_show_error.
        try {
            mView = inflater.inflate(R.layout.fragment_about, container, false);
            String atcodeName = getArguments().getString("atcodename");
            findAndInitViews(mView,atcodeName);
            return mView;
        } catch ( Exception e ) {
            mView = inflater.inflate(R.layout.fragment_show_error, container, false);
            Log.e("CreateViewError", "ShowAboutFragment", e);
            return mView;
        }
    }

    protected void findAndInitViews(final View v, final String atcodeName) {
        eventText = (TextView) v.findViewById(R.id.aboutEventText);
        iamatText = (TextView) v.findViewById(R.id.aboutIamatText);
        eventLogo = (ImageView) v.findViewById(R.id.clienteLogo);

        // The callback runs after this method has returned, using the captured root view v and the
        // eventText field set just above.
        Iamat.getInstance(getActivity()).getAtcodeInfo(getActivity(), atcodeName, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {

                Log.d("about", "before: " + atcode.about);
                if (atcode.about != null) {
                    // Html.fromHtml treats raw line breaks as plain whitespace, so each newline
                    // becomes a <br/> to keep it. For example, "a\nb" becomes "a<br/>b" and shows
                    // as two lines.
                    String aboutText = (String) atcode.about.replace("\n", "<br/>");

                    Log.d("about", "after: " + aboutText);

                    eventText.setText(Html.fromHtml(aboutText));
                }
                // Runs even when about is null, in which case it links whatever text the layout
                // already holds.
                Linkify.addLinks(eventText, Linkify.ALL);

                TextView lbl_about_app_title = (TextView) v.findViewById(R.id.lbl_about_app_title);

                // Some layouts have no title view, so the full name is only set when one is found.
                if (lbl_about_app_title != null) {
                    lbl_about_app_title.setText(atcode.fullname);
                }
            }

            @Override
            public void OnError(RetrofitError error) {
            }
        });


        TextView txtVersion = (TextView) v.findViewById(R.id.txtVersion);
        try {
            String pkgName = getActivity().getPackageName();
            Log.d("useragent", pkgName);
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(pkgName, 0);

            Log.d("about", "pre " + iamatText.getText());

            if (txtVersion != null) {
                // A non-empty version name shows as the lbl_version string, a space and the name,
                // e.g. "Version 2.1". A null or empty name clears the view.
                if (pInfo.versionName != null && !pInfo.versionName.equals("")) {
                    txtVersion.setText(getString(R.string.lbl_version) + " " + pInfo.versionName);
                } else {
                    txtVersion.setText("");
                }
            }


            Log.d("about", "post " + iamatText.getText());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Linkify.addLinks(iamatText, Linkify.ALL);

        ImageView aboutIamatLogo = (ImageView) v.findViewById(R.id.aboutIamatLogo);
        aboutIamatLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDebugLocker++;
                Log.d("debugger", "" + mDebugLocker);
                if (mDebugLocker >= 7) {
                    if (mDebugEnableListener != null) {
                        mDebugEnableListener.onDebugEnable();
                        Log.d("debugger", "debug listener exist");
                    }
                }
            }
        });

        Button btnAbout = (Button) v.findViewById(R.id.btnAbout);
        final Button btnSupport = (Button) v.findViewById(R.id.btnSupport);
        if (btnAbout != null) {
            btnAbout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uriUrl = Uri.parse("http://www.company.example");
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                    startActivity(launchBrowser);
                }
            });
        }

        if (btnSupport != null) {
            btnSupport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("text/plain");
                    // The recipient address includes atcodeName after a plus sign, so the address
                    // differs for each atcode.
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"soporte+" + atcodeName + "@company.example"});
                    getActivity().startActivity(Intent.createChooser(emailIntent, getString(R.string.enviar_mail)));
                }
            });
        }

        changeButtonsColor(btnAbout);
        changeButtonsColor(btnSupport);
    }

    private void changeButtonsColor(Button btn) {
        if (btn == null) {
            return;
        }
        // Expects the background to be a StateListDrawable whose current state is a LayerDrawable.
        // Any other background throws a ClassCastException, which reaches onCreateView's catch and
        // shows the error layout.
        StateListDrawable bgDrawable = (StateListDrawable) btn.getBackground();

        GradientDrawable shapeDrawable = (GradientDrawable) ((LayerDrawable) bgDrawable.getCurrent()).findDrawableByLayerId(R.id.btn_solid_rectangle);

    }

    public void setDebugEnableListener(DebugEnableListener debugEnableListener) {
        this.mDebugEnableListener = debugEnableListener;
    }

    /**
     * The "atcodename" key must match the one onCreateView reads back.
     */
    public static ShowAboutFragment newInstance(String atcodename) {
        ShowAboutFragment f = new ShowAboutFragment();
        Bundle args = new Bundle();
        args.putString("atcodename",atcodename);
        f.setArguments(args);
        return f;
    }
}
