/*
 * Static helpers for parsing server timestamps, turning an elapsed time into a Spanish "time ago"
 * label, and reading screen dimensions in pixels with separate paths for older API levels.
 */
package com.ralvirix.generica;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {
	/**
	 * Parses timestamps like 2015-03-04T10:20:30 with no zone, so they are read in the device's
	 * default zone. Returns null when parsing fails, after logging.
	 */
	public static Date stringToDate(String sDate){
		SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date d = null;
		try {
		    d = myFormat.parse(sDate);
		} catch (ParseException e) {
			Log.e("Util","stringToDate",e);
		}
		return d;
	}
	/**
	 * date_ is epoch milliseconds. The difference is cut to whole seconds and then bucketed. For
	 * example, 150 s gives "HACE 2 MIN.", 5400 s gives "HACE UNA HORA", 10800 s gives "HACE 3 H.",
	 * and 200000 s gives "HACE 2 DÍAS". A time in the future gives a negative difference and lands
	 * in the first branch.
	 */
	public static String prettyDate(long date_){
		
		long now = System.currentTimeMillis();
		long unix_diff = (now - date_)/1000;
		String date="";
		
		// Whole days elapsed, truncated: 90000 s gives 1, which picks the singular label below.
		int day_diff=(int)Math.floor(unix_diff/86400);

		
		if ( unix_diff <= 1){
			
			date= "HACE UN SEGUNDO";
			
		}else if ( unix_diff < 60 ){
			
			date = "HACE "+unix_diff+"SEG.";
			
		}else if ( unix_diff < 120 ){
			
			date = "HACE UN MINUTO";
			
		}else if ( unix_diff < 3600 ){
			
			date = "HACE "+(int)Math.floor(unix_diff / 60.0)+" MIN.";
			
		}else if ( unix_diff < 7200 ){
			
			date = "HACE UNA HORA";
			
		}else if ( unix_diff < 86400 ){
			
			date = "HACE "+(int)Math.floor(unix_diff / 3600.0)+" H.";
			
		}else if ( day_diff == 1 ){
			
			date = "HACE UN D\u00cdA";
			
		}else{
			
			date = "HACE "+day_diff+" D\u00cdAS";
			
		}
		return date;
		
	}
	@SuppressLint("NewApi")
	public static float get_screenWidth(Context contexto){
		Point size = new Point();
		WindowManager wm = (WindowManager) contexto.getSystemService(Context.WINDOW_SERVICE);
		if (Build.VERSION.SDK_INT >= 17) {
			//new pleasant way to get real metrics
		    wm.getDefaultDisplay().getRealSize(size);
		    return size.x;
		} else if (Build.VERSION.SDK_INT >= 13) {
		    wm.getDefaultDisplay().getSize(size);
		    return size.x;
		}
		//Below API 13 : 
		Display display = wm.getDefaultDisplay();
	    return display.getWidth();	
	}

	@SuppressLint("NewApi")
	public static float get_screenMinWidth(Context contexto){
		Point size = new Point();
		WindowManager wm = (WindowManager) contexto.getSystemService(Context.WINDOW_SERVICE);
		if (Build.VERSION.SDK_INT >= 17) {
			//new pleasant way to get real metrics
		    wm.getDefaultDisplay().getRealSize(size);
		    return (size.x<size.y)?size.x:size.y;
		} else if (Build.VERSION.SDK_INT >= 13) {
		    wm.getDefaultDisplay().getSize(size);
		    return (size.x<size.y)?size.x:size.y;
		}
		//Below API 13 : 
		Display display = wm.getDefaultDisplay();
	    return (display.getWidth()<display.getHeight())?display.getWidth():display.getHeight();	
	}
	/**
	 * Height for the current orientation, using the same API-level branches as get_screenWidth.
	 */
	public static float get_screenHeight(Context contexto){
		Point size = new Point();
		WindowManager wm = (WindowManager) contexto.getSystemService(Context.WINDOW_SERVICE);
		if (Build.VERSION.SDK_INT >= 17) {
			//new pleasant way to get real metrics
		    wm.getDefaultDisplay().getRealSize(size);
		    return size.y;
		} else if (Build.VERSION.SDK_INT >= 13) {
		    wm.getDefaultDisplay().getSize(size);
		    return size.y;
		}
		//Below API 13 : 
		Display display = wm.getDefaultDisplay();
	    return display.getHeight();	
	}
	/**
	 * Returns the longer side whatever the orientation; a 1080x1920 display gives 1920.
	 */
	public static float get_screenMaxHeight(Context contexto){
		Point size = new Point();
		WindowManager wm = (WindowManager) contexto.getSystemService(Context.WINDOW_SERVICE);
		if (Build.VERSION.SDK_INT >= 17) {
			//new pleasant way to get real metrics
		    wm.getDefaultDisplay().getRealSize(size);
		    return (size.x<size.y)?size.y:size.x;
		} else if (Build.VERSION.SDK_INT >= 13) {
		    wm.getDefaultDisplay().getSize(size);
		    return (size.x<size.y)?size.y:size.x;
		}
		//Below API 13 : 
		Display display = wm.getDefaultDisplay();
	    return (display.getWidth()<display.getHeight())?display.getHeight():display.getWidth();	
	}
}
