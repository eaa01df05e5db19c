// Stand-in for com.google.android.gms.maps.MapView (Google Maps Android API, stood in): a plain
// view that shows, as text, the camera and the markers of its GoogleMap, which getMapAsync hands
// over on the main thread.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

public class MapView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView text;
    private final GoogleMap map;
    private boolean firstDrawn;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        text = new TextView(context);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        map = new GoogleMap(context, new Runnable() {
            @Override
            public void run() {
                draw();
            }
        });
        draw();
    }

    /**
     * Empty here, unlike the library's MapView, which needs each of these lifecycle calls
     * forwarded from its host, starting with onCreate, before it shows a map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
                if (!firstDrawn) {
                    firstDrawn = true;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            map.cameraSettled();
                        }
                    });
                }
            }
        });
    }

    private void draw() {
        StringBuilder sb = new StringBuilder("Map: ").append(map.camera);
        if (map.myLocationEnabled) {
            sb.append("\nmy location shown");
        }
        for (Marker marker : map.markers) {
            sb.append('\n').append(marker);
        }
        text.setText(sb);
    }
}
