package com.ralvirix.generica;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.ralvirix.generica.camera.ShowCameraFragment;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AvatarCamaraActivity extends AppCompatActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_avatar_camara);
		// A fragment restored after recreation has no result callback, so a fresh one replaces it.
		ShowCameraFragment fragment = ShowCameraFragment.newInstance("", null);
		setFragment(fragment);
	}

	private void setFragment(Fragment newFragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragmentContent, newFragment, null);

		// commitAllowingStateLoss lets the replace run even after state was saved; in that case the
		// fragment may be missing after the activity is restored.
		ft.commitAllowingStateLoss();
	}
	public void openBienvenida(ArrayList<String> lst) {

	}
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}
}
