package com.ralvirix.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the Android system's side of running the app, for the app run in Robolectric
 * (which already creates the manifest's application): the process setting that Android gives
 * every app (http.agent), the launcher's intent, an activity stack that follows the activities
 * the app starts, finishes them and hands their results back to the activity that asked, and the
 * main looper run in step with real time, so that answers from background threads arrive.
 */
public class Host {

    /** One activity of the stack, with the intent and request code it was started with. */
    public static class Entry {
        public final ActivityController<? extends Activity> controller;
        public final Activity activity;
        final Intent intent;
        final int requestCode;
        final Entry requester;
        boolean paused;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode, Entry requester) {
            this.controller = controller;
            this.activity = controller.get();
            this.intent = intent;
            this.requestCode = requestCode;
            this.requester = requester;
        }
    }

    /** What an activity showed when it left the top of the stack (or when asked). */
    public static class Screen {
        public final String activity;
        public final List<String> texts;

        Screen(String activity, List<String> texts) {
            this.activity = activity;
            this.texts = texts;
        }

        @Override
        public String toString() {
            StringBuilder out = new StringBuilder("== ").append(activity).append('\n');
            for (String text : texts) {
                out.append("   ").append(text).append('\n');
            }
            return out.toString();
        }
    }

    private static final long STEP_MS = 25;

    private final List<Entry> mStack = new ArrayList<>();
    private final List<Screen> mScreens = new ArrayList<>();
    private final List<String> mOutside = new ArrayList<>();
    private List<String> mTopTexts = new ArrayList<>();
    private int mToasts = ShadowToast.shownToastCount();

    /**
     * The property that Android sets in every app process (RuntimeInit) and that the app's user
     * agent starts with. Call it before the application is created (a @BeforeClass method).
     */
    public static void setUpProcess() {
        if (System.getProperty("http.agent") == null) {
            System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15; Robolectric Build/AP4A)");
        }
    }

    /**
     * Starts the manifest's LAUNCHER activity as the launcher does.
     */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        main.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no LAUNCHER activity in the manifest");
        }
        main.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        main.setPackage(null);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(main, -1, null);
    }

    /**
     * Starts an activity of the app with an intent, on top of the stack.
     */
    public Activity start(Intent intent) {
        return start(intent, -1, null);
    }

    private Activity start(Intent intent, int requestCode, Entry requester) {
        Class<? extends Activity> type = activityClass(intent);
        if (type == null) {
            throw new IllegalStateException("no activity of the app for " + intent);
        }
        Entry below = top();
        if (below != null) {
            pause(below);
            remember(below);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        Entry entry = new Entry(controller, intent, requestCode, requester);
        mStack.add(entry);
        controller.setup();
        if (below != null && !below.activity.isFinishing()) {
            stop(below);
        }
        mTopTexts = texts(entry.activity);
        return entry.activity;
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                return null;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        try {
            return (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public Entry topEntry() {
        return top();
    }

    private Entry top() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
    }

    /** The activity on top of the stack, null once the app has finished them all. */
    public Activity current() {
        Entry top = top();
        return top == null ? null : top.activity;
    }

    /** The screens left so far, then the one on top now. */
    public List<Screen> screens() {
        List<Screen> all = new ArrayList<>(mScreens);
        Entry top = top();
        if (top != null) {
            all.add(new Screen(top.activity.getClass().getName(), texts(top.activity)));
        }
        return all;
    }

    /** Intents that no activity of the app takes (a browser, a mail chooser). */
    public List<String> outside() {
        return mOutside;
    }

    /**
     * Runs the main looper in step with real time until nothing has changed for quietMs, or
     * maxMs have passed.
     */
    public void settle(long quietMs, long maxMs) {
        long now = System.currentTimeMillis();
        long deadline = now + maxMs;
        long quietSince = now;
        while (System.currentTimeMillis() < deadline) {
            if (step()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= quietMs) {
                return;
            }
        }
    }

    /**
     * Runs the main looper in step with real time until the condition holds; false if it did not
     * within maxMs.
     */
    public boolean settleUntil(Condition condition, long maxMs) {
        long deadline = System.currentTimeMillis() + maxMs;
        while (true) {
            step();
            if (condition.holds()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
        }
    }

    public interface Condition {
        boolean holds();
    }

    /**
     * One round: let STEP_MS pass, run what is due on the main looper, then follow the activities
     * started and finished meanwhile. True if anything changed.
     */
    private boolean step() {
        try {
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        boolean changed = follow();
        int toasts = ShadowToast.shownToastCount();
        if (toasts != mToasts) {
            mToasts = toasts;
            changed = true;
        }
        Entry top = top();
        if (top != null) {
            List<String> texts = texts(top.activity);
            if (!texts.equals(mTopTexts)) {
                mTopTexts = texts;
                changed = true;
            }
        }
        return changed;
    }

    private boolean follow() {
        boolean changed = false;
        boolean again = true;
        while (again) {
            again = false;
            // The activity on top asked for what was started: it gets the result back.
            Entry top = top();
            Intent intent;
            int requestCode = -1;
            if (top != null) {
                ShadowActivity.IntentForResult started = shadowOf(top.activity).getNextStartedActivityForResult();
                intent = started == null ? null : started.intent;
                requestCode = started == null ? -1 : started.requestCode;
            } else {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (intent != null) {
                if (activityClass(intent) == null) {
                    mOutside.add(intent.toString());
                } else {
                    start(intent, requestCode, top);
                }
                again = true;
                continue;
            }
            for (int i = mStack.size() - 1; i >= 0; i--) {
                Entry entry = mStack.get(i);
                if (entry.activity.isFinishing() || entry.activity.isDestroyed()) {
                    finish(entry);
                    again = true;
                    break;
                }
            }
            changed |= again;
        }
        return changed;
    }

    private void finish(Entry entry) {
        boolean wasTop = entry == top();
        if (wasTop) {
            remember(entry);
        }
        mStack.remove(entry);
        pause(entry);
        Entry top = top();
        if (wasTop && top != null) {
            if (entry.requestCode >= 0 && entry.requester == top) {
                ShadowActivity finished = shadowOf(entry.activity);
                shadowOf(top.activity).receiveResult(entry.intent, finished.getResultCode(), finished.getResultIntent());
            }
            if (top.stopped) {
                top.controller.restart().start();
            }
            top.controller.resume();
            top.paused = false;
            top.stopped = false;
            mTopTexts = texts(top.activity);
        }
        stop(entry);
        if (!entry.activity.isDestroyed()) {
            entry.controller.destroy();
        }
    }

    private void pause(Entry entry) {
        if (!entry.paused && !entry.activity.isDestroyed()) {
            entry.controller.pause();
        }
        entry.paused = true;
    }

    private void stop(Entry entry) {
        if (!entry.stopped && !entry.activity.isDestroyed()) {
            entry.controller.stop();
        }
        entry.stopped = true;
    }

    private void remember(Entry entry) {
        List<String> texts = entry == top() && !mTopTexts.isEmpty() ? mTopTexts : texts(entry.activity);
        mScreens.add(new Screen(entry.activity.getClass().getName(), texts));
    }

    /**
     * The texts a user sees: the visible views' texts (buttons in brackets, empty fields by their
     * hint in angle brackets), a showing dialog's and the latest toast.
     */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        if (activity.getWindow() != null) {
            collect(activity.getWindow().getDecorView(), texts);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            List<String> dialogTexts = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            for (String text : dialogTexts) {
                texts.add("(dialog) " + text);
            }
        }
        return texts;
    }

    /** The text of the latest toast, or null. */
    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A closed drawer is off the screen.
        if (view.getParent() instanceof DrawerLayout
                && ((DrawerLayout.LayoutParams) view.getLayoutParams()).gravity != 0
                && !((DrawerLayout) view.getParent()).isDrawerOpen(view)) {
            return;
        }
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            if (edit.getText().length() > 0) {
                texts.add("<" + edit.getText() + ">");
            } else if (edit.getHint() != null) {
                texts.add("<" + edit.getHint() + ">");
            } else {
                texts.add("<>");
            }
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(view instanceof android.widget.Button ? "[" + text + "]" : text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
