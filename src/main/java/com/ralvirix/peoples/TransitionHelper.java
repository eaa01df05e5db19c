package com.ralvirix.peoples;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the shared elements of a scene transition: the given pairs whose view exists, plus the
 * navigation bar background and, when asked, the status bar background, so that the system bars
 * do not blink over the animation.
 */
public class TransitionHelper {

    public static Pair<View, String>[] createSafeTransitionParticipants(Activity activity,
                                                                        boolean includeStatusBar,
                                                                        Pair... otherParticipants) {
        View decor = activity.getWindow().getDecorView();
        List<Pair<View, String>> participants = new ArrayList<>();

        if (includeStatusBar) {
            addNonNull(participants, decor.findViewById(android.R.id.statusBarBackground),
                    Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME);
        }
        addNonNull(participants, decor.findViewById(android.R.id.navigationBarBackground),
                Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME);

        if (otherParticipants != null) {
            for (Pair pair : otherParticipants) {
                if (pair != null) {
                    addNonNull(participants, (View) pair.first, (String) pair.second);
                }
            }
        }
        return participants.toArray(new Pair[participants.size()]);
    }

    private static void addNonNull(List<Pair<View, String>> participants, View view, String name) {
        if (view != null && name != null) {
            participants.add(new Pair<>(view, name));
        }
    }
}
