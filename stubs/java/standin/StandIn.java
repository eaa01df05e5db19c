// Stands in for no outside class: shared plumbing of the stand-ins in stubs/java (Twitter Kit,
// Facebook SDK, Google Play services sign-in). It reads the stand-in accounts of
// stubs/accounts.properties, reads host settings from the app's string resources, and makes the
// HTTP calls that the stand-ins send to the stand-in server, answering on the main thread.
package standin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class StandIn {

    private static final String TAG = "StandIn";
    private static final String ACCOUNTS = "/accounts.properties";

    private static Properties sAccounts;
    private static final ExecutorService sNetwork = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }
    });

    public interface Reply {
        /** code is -1 and body null when the call could not be made (error says why). */
        void onReply(int code, String body, IOException error);
    }

    private StandIn() {
    }

    /** The running application (a fresh one in each Robolectric test). */
    public static Context context() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Context) app;
            }
        } catch (Exception e) {
            Log.w(TAG, "no application context", e);
        }
        return null;
    }

    /**
     * A value of the stand-in accounts file. A system property "standin.<key>" overrides the file,
     * so a run can choose another outcome (signin, cancel or error) without editing it.
     */
    public static synchronized String account(String key) {
        String override = System.getProperty("standin." + key);
        if (override != null) {
            return override;
        }
        if (sAccounts == null) {
            Properties p = new Properties();
            InputStream in = StandIn.class.getResourceAsStream(ACCOUNTS);
            try {
                if (in != null) {
                    p.load(new java.io.InputStreamReader(in, "UTF-8"));
                    in.close();
                } else {
                    Log.w(TAG, "stubs/accounts.properties is not on the class path");
                }
            } catch (IOException e) {
                Log.e(TAG, "reading accounts", e);
            }
            sAccounts = p;
        }
        return sAccounts.getProperty(key, "");
    }

    /** The string resource of that name in the app (a host setting), or null when there is none. */
    public static String setting(String name) {
        Context c = context();
        if (c == null) {
            return null;
        }
        int id = c.getResources().getIdentifier(name, "string", c.getPackageName());
        return id == 0 ? null : c.getString(id);
    }

    /** host (from the setting) joined with the path, with exactly one slash between them. */
    public static String url(String hostSetting, String path) {
        String host = setting(hostSetting);
        if (host == null) {
            host = "http://localhost:8088/";
        }
        if (!host.endsWith("/")) {
            host = host + "/";
        }
        return host + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static String query(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** Runs on the main thread, after what is already queued there. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Sends method to url off the main thread (form, when not null, as a urlencoded body) and
     * hands the status and body to reply on the main thread.
     */
    public static void call(final String method, final String url, final Map<String, String> form,
                            final Reply reply) {
        sNetwork.execute(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String body = null;
                IOException error = null;
                try {
                    HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
                    con.setRequestMethod(method);
                    con.setConnectTimeout(15000);
                    con.setReadTimeout(30000);
                    if (form != null) {
                        byte[] bytes = query(form).getBytes("UTF-8");
                        con.setDoOutput(true);
                        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = con.getOutputStream();
                        out.write(bytes);
                        out.close();
                    }
                    code = con.getResponseCode();
                    InputStream in = code >= 400 ? con.getErrorStream() : con.getInputStream();
                    body = in == null ? "" : read(in);
                    con.disconnect();
                } catch (IOException e) {
                    Log.w(TAG, method + " " + url, e);
                    error = e;
                }
                final int c = code;
                final String b = body;
                final IOException err = error;
                post(new Runnable() {
                    @Override
                    public void run() {
                        reply.onReply(c, b, err);
                    }
                });
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
