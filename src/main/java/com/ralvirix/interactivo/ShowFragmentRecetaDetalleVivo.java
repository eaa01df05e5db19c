/*
 * Shows a live recipe card. newInstance stores menu, id, atcode and url; findAndInitViews builds
 * the request URL, first fills the views from a response cached in shared preferences under atcode
 * and that URL, then fetches fresh data through IamatServerApi and, on success, caches it and
 * fills the views again. populateViews takes the first element of the JSON array and sets the
 * title, an image sized to the screen width, the text, the rating and a click listener. The
 * listener passes a relative recipes path to the registered OnRecetaDetalleClickListener. A failed
 * request is ignored, leaving the cached or empty card.
 */
package com.ralvirix.interactivo;

import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvirix.core.IamatServerApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowFragmentRecetaDetalleVivo extends BaseFragment
{
    /**
     * populateViews looks up its views on this root, so it must be inflated before populateViews
     * runs.
     */
    private View myView;

	@Override
	public String getFragmentPageName(){return "";}

	public interface OnRecetaDetalleClickListener
	{
		public void OnRecetaDetalleClick(String url);
	}
	
	/**
	 * May be null; clicks on the card do nothing until a listener is set.
	 */
	OnRecetaDetalleClickListener mOnRecetaDetalleClickListener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		//Now we add the items to display
			
		try
		{
     	    myView = inflater.inflate(R.layout.receta_vivo, container, false);
     	    findAndInitViews(myView);
	        
			return myView;
		}
		catch (Exception e)
		{
			// Any exception during inflation or binding shows the error layout without logging it.
			myView = inflater.inflate(R.layout.fragment_show_error, container, false);
		}

		return myView;		
	}


	private void populateViews(String recetaStr)
	{

        //al llamar al metodo populateviews desbe enviar a este la respuesta(recetastr) del json request
        //este metodo setea la data y crea los listeners en los componentes de la vista
		try
		{
			// Only element 0 is read; an empty array or invalid JSON throws JSONException and
			// leaves every view unchanged.
			JSONObject recetaJObj = new JSONArray(recetaStr).getJSONObject(0);
            //inicio de propiedades de la plantilla del usuario
            ImageView image = (ImageView)myView.findViewById(R.id.receta_image);
            TextView title = (TextView) myView.findViewById(R.id.receta_title);
            TextView texto = (TextView) myView.findViewById(R.id.receta_texto);
            TextView calificacion = (TextView)myView.findViewById(R.id.receta_calificacion);
            LinearLayout container = (LinearLayout) myView.findViewById(R.id.receta_vivo_container);
            // HTML entities are decoded, tags are dropped and the result is upper-cased.
            title.setText(Html.fromHtml(recetaJObj.optString("titulo")).toString().toUpperCase());

            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int mScreenWidth = metrics.widthPixels;
            //asignar tamaño de la imagen dependiendo del dispositivo
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mScreenWidth,(int) (mScreenWidth * 0.65));
            image.setLayoutParams(lp);

            // "imagen" is required: if it is missing, JSONException skips the text, rating and
            // listener, while fields read with optString become empty strings.
            ImageHelper.getImage(getActivity(), recetaJObj.getString("imagen"), image, R.drawable.placeholder);

            texto.setText(Html.fromHtml(recetaJObj.optString("texto")));
            // A rating of "4" is shown as "4X".
            calificacion.setText(recetaJObj.optString("calificacion") + "X");

            container.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    // Arguments are read at click time and give a path such as
                    // "recipes?menu=m&id=5".
                    String menu = getArguments().getString("menu");
                    String id = getArguments().getString("id");
                    if (mOnRecetaDetalleClickListener != null)
                        mOnRecetaDetalleClickListener.OnRecetaDetalleClick("recipes?"+"menu="+menu+"&id="+id);

                }
            });

        }
		catch (JSONException e) {
            e.printStackTrace();
        }
	}
	
	public void setOnRecetaDetalleClickListener(OnRecetaDetalleClickListener recetaDetalleClickListener)
	{
		mOnRecetaDetalleClickListener = recetaDetalleClickListener;
	}


	protected void findAndInitViews(View v)
	{
		// The arguments must have been set through newInstance; there the id is stored from the
		// seccion parameter.
		String menu = getArguments().getString("menu");
		String id = getArguments().getString("id");
		String recetasUrl = getArguments().getString("url");
		String atcode = getArguments().getString("atcode");

		// For a base of "R", menu "m" and id "5", this builds "R?menu=m&id=5", which is both the
		// request URL and the cache key.
		final String url = recetasUrl + "?menu="+ menu +"&id=" + id;

		// Cached content is shown at once, so the card has data before the network answers.
		String recetaStr = com.ralvirix.core.Utilities.loadStringFromSharedPrefs(getActivity(), atcode, url);
		if (recetaStr != null)
		{
            //despues de cargar el json populateviews llenara
            //los componentes del layout(xml)
			populateViews(recetaStr);
		}
		
		
		IamatServerApi.getInstance().get(url, new IamatServerApi.HttpResponseHandlerInterface() {
			
			public void onSuccess(String response) 
			{
				// A card the pager has already let go of has no activity left to show it in.
				if (getActivity() == null) {
					return;
				}
				// The fresh response replaces the cache entry before the views are filled again.
				com.ralvirix.core.Utilities.saveStringToSharedPrefs(getActivity(), atcode, url, response);
				populateViews(response);
			}
			
			// Failures leave whatever the cache filled in place.
			public void onFailure(String body, Throwable error) 
			{
			}
		});


    }

	/**
	 * The seccion parameter is stored under the "id" key.
	 */
	public static ShowFragmentRecetaDetalleVivo newInstance(String menu, String seccion, String atcode, String url)
	{
		ShowFragmentRecetaDetalleVivo f = new ShowFragmentRecetaDetalleVivo();
	    Bundle args = new Bundle();
	    args.putString("menu",menu);
	    args.putString("id",seccion);
	    args.putString("atcode",atcode);
	    args.putString("url", url);
	    f.setArguments(args);
	    
	    return f;
	}
	
	
	public String getFragmentTag() {
		return "ShowRecetaDetalleVivoTag";
	}
}
