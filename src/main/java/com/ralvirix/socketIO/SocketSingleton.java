/*
 * Keeps one Socket.IO connection per atcode, shared by the screens that call start and stop, and
 * passes what the server sends to registered callbacks as JSON strings. start counts callers, and
 * the first one posts socketStartThread to a Handler. That runnable builds a SocketIO for baseUrl
 * plus "iamat/" plus the atcode and connects it on a background thread with mSocketIOCallback.
 * sendOrder turns named orders into emits or into control actions such as restart and reconnect.
 * While callers remain, onDisconnect and onError post socketStartThread again with growing delays.
 * Each server event goes through orderReceived, which wraps it as {"event", "args"} before handing
 * it on.
 */
package com.ralvirix.socketIO;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.ralvirix.core.Iamat;
import com.ralvirix.socketIO.socket.IOAcknowledge;
import com.ralvirix.socketIO.socket.IOCallback;
import com.ralvirix.socketIO.socket.SocketIO;
import com.ralvirix.socketIO.socket.SocketIOException;

import java.net.MalformedURLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SocketSingleton {
	
	/**
	 * Local status events: orderReceived hands them to receivers the same way as server events,
	 * and they are not emitted to the server.
	 */
	public static final String EVENT_SUBSCRIBED = "Subscribed";
	public static final String EVENT_SOCKET_DISCONNECTED = "SocketDisconnected";
	public static final String EVENT_SOCKET_ALIVE = "SocketAlive";
	public static final String EVENT_SOCKET_CONNECTING = "SocketConnecting";
	public static final String EVENT_SOCKET_RECONNECT = "SocketReconnect";
	public static final String EVENT_SOCKET_RESTARTING = "SocketRestarting";
	public static final String EVENT_SOCKET_RETRYING = "SocketRetrying";
	/**
	 * CONNECTION_ERROR is sent to receivers once the retry counter reaches maxLoopReconnects, and
	 * SOCKET_RESTART and CHAT_MESSAGE match order names handled in sendOrderExecutor.
	 */
	public static final String CONNECTION_ERROR = "conection_error";
	public static final String SOCKET_RESTART = "socket_restart";
	public static final String CHAT_MESSAGE = "chat_message";

	/**
	 * Gets the wrapped JSON string built by orderReceived, for the one event name it was
	 * registered under through setEventReceiver.
	 */
	public interface EventReceivedCallback {
		void onEventReceived(String eventJson);
	}

	/**
	 * Gets the wrapped JSON of every event, whatever its name, after any per-event callback and
	 * deeplink callback.
	 */
	public interface SocketEventReceiverHandler {
		void onReceive(String jSONObject);
	}

	/*-----------------------------------Variables----------------------------------------------*/
	private static HashMap<String, SocketSingleton> instances = new HashMap<>();
	private SocketIO socket;

	private SocketEventReceiverHandler mReceiverHandler;
	/**
	 * Count of start calls not yet matched by stop: the socket is opened when it goes from 0 to 1
	 * and disconnected when stop brings it back to 0, and sendOrderExecutor ignores every order
	 * while it is 0.
	 */
	private int activitiesWhoCalled = 0;
	private SyncTime mSyncTime;
	private int mSocketWindow = 10;
	private String mBaseUrl;
	private String mCookie;
	private String mUserAgent;
    /**
     * Extra callback for "sh_card_deeplink" events, called in addition to any receiver registered
     * for that event name.
     */
    EventReceivedCallback mCardDeeplinkEventReceived;

	/**
	 * Creates one instance per atcode on first use and also replaces a stored null, so SyncTime
	 * and the screens reach the same connection only if they pass the same atcode string.
	 */
	public static SocketSingleton getInstance(String atcode) {
		if (!instances.containsKey(atcode) || instances.get(atcode) == null) {
			instances.put(atcode, new SocketSingleton(atcode));
		}

		return instances.get(atcode);
	}

	/**
	 * Calls stop once on each instance, so each counter drops by one and only instances that reach
	 * 0 disconnect.
	 */
	public static void stopAll(String activityName) {
		for (Map.Entry<String, SocketSingleton> entry : instances.entrySet()) {
			entry.getValue().stop(activityName);
		}
	}

	private SocketSingleton(String atcode) {
		mAtcode = atcode;
	}

	/**
	 * Example: two screens call start, the counter goes to 1 and then 2, only the first call posts
	 * socketStartThread, and the second call only sends SocketAlive to receivers; baseUrl and
	 * cookie are kept for later reconnects.
	 */
	public void start(String activity, String baseUrl, String cookie, String userAgent) {
		mBaseUrl = baseUrl;
		mCookie = cookie;
		mUserAgent = Iamat.getUserAgent();
		Log.i("StateMachine." + mAtcode + ".start", "SocketSingleton " + mAtcode + " " + activity);
		activitiesWhoCalled++;
		Log.d("test_socket." + mAtcode + ".start", "activitiesWhoCalled.size " + activitiesWhoCalled);

		if (activitiesWhoCalled == 1) {
			// The no-argument Handler binds to the calling thread's Looper, so start must run on a
			// thread that has one, and later retry and reconnect posts run on that same thread.
			socketStartHandler = new Handler();
			// Clears the in-progress flag so a value left over from an earlier session cannot make
			// socketStartThread return at once.
			mConnecting = false;
			if (this.socketEndTask != null) {
				this.socketEndTask.cancel(true);
				Log.d("test_socket", "endConnectionTask canceled");
			}
			// If the socket from an earlier session is still connected, receivers only get
			// SocketAlive and no new connection is made.
			if (socket != null && socket.isConnected()) {
				Log.d("test_socket", "socket already connected " + mAtcode);
				orderReceived(EVENT_SOCKET_ALIVE);
			} else {
				Log.d("test_socket", "socket start " + mAtcode);
				socketStartHandler.post(socketStartThread);
			}
		} else {
			Log.d("test_socket", "socket already connected " + mAtcode);
			orderReceived(EVENT_SOCKET_ALIVE);
		}
	}

	/**
	 * Holds one callback per event name; registering again for the same name replaces the earlier
	 * callback.
	 */
	public void setEventReceiver(String event, EventReceivedCallback callback) {
		this.mEventReceivers.put(event, callback);
	}
    public void setCardDeeplinkEventReceived(EventReceivedCallback cardDeeplinkEventReceived) {
        mCardDeeplinkEventReceived = cardDeeplinkEventReceived;
    }

	/**
	 * Each order runs on its own new thread, so emits and disconnects never block the caller, but
	 * two quick calls may run in either order.
	 */
	public void sendOrder(final String order, final String data) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				sendOrderExecutor(order, data);
			}
		}).start();
	}

	/**
	 * Each known order parses data as a JSON object and emits it under the same event name; if
	 * parsing fails the error is only logged and nothing is sent, and unknown orders do nothing.
	 */
	public void sendOrderExecutor(final String order, final String data) {
		Log.d("test_socket." + mAtcode, "order=" + order + " " + System.currentTimeMillis());
		if (activitiesWhoCalled != 0) {
			if (order.equals("chat_message")) {
				try {
					JSONObject jsonAux = new JSONObject(new JSONTokener(data));
					emit("chat_message", jsonAux);
					Log.d("attendees", "chat_messages=" + jsonAux);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (order.equals("poll_answered")) {
				try {
					JSONObject jsonAux = new JSONObject(new JSONTokener(data));
					emit("poll_answered", jsonAux);
					Log.d("polls", "poll_answered" + jsonAux);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (order.equals("poll_answered2")) {
				try {
					JSONObject jsonAux = new JSONObject(new JSONTokener(data));
					// Writes the emit time into the payload's "timing" object; if data has no such
					// object, getJSONObject throws and poll_answered2_error is sent locally
					// instead of poll_answered2_emit.
					jsonAux.getJSONObject("timing").put("emit", System.currentTimeMillis());
					emit("poll_answered2", jsonAux);
					Log.d("poll2", "poll_answered2" + jsonAux + " " + System.currentTimeMillis());
					// Sends a local event carrying the original data so receivers can tell the
					// poll answer was handed to the socket.
					orderReceived("poll_answered2_emit", data);
				} catch (Exception e) {
					Log.e("poll2", "socket poll_answered2", e);
					orderReceived("poll_answered2_error", data);
				}
			}
			if (order.equals(SOCKET_RESTART)) {
				Log.w("test_socket." + mAtcode, "restart socket received " + System.currentTimeMillis());
				// onDisconnect reads this flag and then reconnects at once with delay 0 and sends
				// SocketRestarting, instead of using the usual backoff.
				socket_restarting = true;
				if (socket != null) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							Log.d("test_socket." + mAtcode, "disconnect on noMoreConections");
							socket.disconnect();
						}
					}).start();
				}
			}
			if (order.equals("reconnect_socket")) {
				if (socket != null && !mConnecting) {
					// Resets the retry counter and delay so reconnects start the backoff over;
					// skipped while a connect is in progress so this disconnect cannot cut it
					// short.
					loopReconnectCounter = 1;
					delayMilisToReconnect = 500;
					socket.disconnect();
				}
			}
			if (order.equals("game_join")) {
				try {
					JSONObject jsonAux = new JSONObject(new JSONTokener(data));
					emit("game_join", jsonAux);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (order.equals("game_input")) {
				try {
					JSONObject jsonAux = new JSONObject(new JSONTokener(data));
					emit("game_input", jsonAux);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (order.equals("chat_enter")) {
				try {
					JSONObject jsonAux = new JSONObject(new JSONTokener(data));
					emit("chat_enter", jsonAux);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (order.equals("chat_leave")) {
				try {
					JSONObject jsonAux = new JSONObject(new JSONTokener(data));
					emit("chat_leave", jsonAux);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (order.equals("chat_msg")) {
				try {
					JSONObject jsonAux = new JSONObject(new JSONTokener(data));
					emit("chat_msg", jsonAux);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (order.equals("sync_time")) {
				try {
					Log.d("synctime", "emit sync_time " + (new Date()).getTime());
					// sync_time ignores data and sends an empty object; the server's reply comes
					// back as sync_time_response, which orderReceived reshapes for SyncTime.
					JSONObject jsonAux = new JSONObject();
					emit("sync_time", jsonAux);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (order.equals("tweet_action_done")) {
				try {
					JSONObject jsonAux = new JSONObject(new JSONTokener(data));
					emit("tweet_action_done", jsonAux);
				} catch (Exception e) {
					Log.e("SocketSingleton", "tweet_action_done", e);
				}
			}
			if (order.equals("stats")) {
				try {
					JSONObject jsonAux = new JSONObject(new JSONTokener(data));
					emit("stats", jsonAux);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Each arg whose text starts with "[" is parsed as a JSON array, and any other arg as an
	 * object; one arg makes "args" that value, and several become an array through accumulate. The
	 * result then goes to the per-event callback, then the deeplink callback, then the global
	 * handler.
	 */
	private void orderReceived(String event, Object... args) {
		try {
			Date received = new Date();
			long timeReceived = received.getTime();
			JSONObject infoPassing = new JSONObject();
			JSONObject argsJson = new JSONObject();
			String auxStr = null;
			for (Object arg : args) {
				try {
					// For sync_time_response, each arg becomes {timeReceived: local milliseconds
					// at arrival, timestamp: args[0]}, which is the shape SyncTime parses; args[0]
					// is used whatever the loop position.
					if (event.equals("sync_time_response")) {
						JSONObject syncTime = new JSONObject();
						syncTime.put("timeReceived", timeReceived);
						syncTime.put("timestamp", args[0]);
						infoPassing.accumulate("args", syncTime);

					} else {
						auxStr = arg.toString();
						if (auxStr.startsWith("["))
							infoPassing.accumulate("args", new JSONArray(auxStr));
						else {
							argsJson = new JSONObject(new JSONTokener(auxStr));
							infoPassing.accumulate("args", argsJson);
						}
					}
				} catch (JSONException e) {
					// An arg that fails to parse is skipped, and the other args and the hand-off
					// still go ahead.
					Log.d("test_socket", "Error con " + auxStr);
					e.printStackTrace();
				}
			}
			try {
				infoPassing.put("event", event);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// For update_feed, "args" is removed before the hand-off, so receivers get only the
			// event name.
			if (event.equalsIgnoreCase("update_feed")) {
				try {
					JSONObject args2 = infoPassing.getJSONObject("args");
					JSONArray fcbk = null, twitter = null;
					if (args2.has("facebook"))
						fcbk = args2.getJSONArray("facebook");
					if (args2.has("twitter"))
						twitter = args2.getJSONArray("twitter");
					infoPassing.remove("args");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.d("test_socket." + mAtcode, "evento=" + infoPassing.toString());
			}

			// Callbacks run on whatever thread called orderReceived: the thread that invoked the
			// IOCallback, the Handler's thread, or a sendOrder worker thread.
			if (mEventReceivers.containsKey(event))
				mEventReceivers.get(event).onEventReceived(infoPassing.toString());

            if (event.equals("sh_card_deeplink") && mCardDeeplinkEventReceived != null) {
                mCardDeeplinkEventReceived.onEventReceived(infoPassing.toString());
            }


			if (getReceiverHandler() != null) {
				getReceiverHandler().onReceive(infoPassing.toString());
			}
		} catch (Exception e) {
			Log.e("test_socket." + mAtcode, "orderReceived", e);
		}
	}

	public SocketEventReceiverHandler getReceiverHandler() {
		return mReceiverHandler;
	}

	public void setReceiverHandler(SocketEventReceiverHandler mReceiverHandler) {
		this.mReceiverHandler = mReceiverHandler;
	}

	/**
	 * The counter never goes below 0, and every stop call that leaves it at 0 calls
	 * noMoreConections again.
	 */
	public void stop(String activityName) {
		Log.i("StateMachine." + mAtcode + ".stop", "SocketSingleton " + activityName);
		Log.d("test_socket." + mAtcode, "stop");
		if (activitiesWhoCalled > 0)
			activitiesWhoCalled--;
		Log.d("test_socket." + mAtcode, "activitiesWhoCalled.size " + activitiesWhoCalled);
		if (activitiesWhoCalled == 0) {
			noMoreConections();
		}
	}

	/**
	 * The disconnect runs off the caller's thread; onDisconnect then finds the counter at 0 and
	 * sends SocketDisconnected instead of reconnecting.
	 */
	private void noMoreConections() {
		if (socket != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Log.d("test_socket." + mAtcode, "disconnect on noMoreConections " + System.currentTimeMillis());
					socket.disconnect();
				}
			}).start();
		}
	}

	/**
	 * Wraps the payload in a one-element array for SocketIO.emit, together with the shared ack,
	 * which only logs; if no socket exists yet the order is logged and dropped.
	 */
	private void emit(String orderPassed, Object jsonAux) {
		if (socket != null) {
			Log.d("test_socket.emit." + mAtcode, orderPassed + " Sent! " + System.currentTimeMillis());
			socket.emit(orderPassed, ack, new Object[] {jsonAux});
		} else
			Log.d("test_socket.emit." + mAtcode, orderPassed + " socket null " + System.currentTimeMillis());
	}

	/**
	 * The SyncTime is created on first use and then reused, so its cached offset lasts across
	 * calls on this instance.
	 */
	public void Sync(final Context context, SyncTime.SyncFinishedListener listener) {
		if (mSyncTime == null) {
			mSyncTime = new SyncTime();
		}
		mSyncTime.setSyncFinishedListener(listener);
		mSyncTime.Sync(context, mAtcode);
	}

	/**
	 * Offset in milliseconds, server clock minus local clock, taken from memory or
	 * SharedPreferences, or 0 if no sync was ever stored.
	 */
	public long getServerOffset(final Context context) {
		if (mSyncTime == null) {
			mSyncTime = new SyncTime();
		}
		return mSyncTime.getServerOffset(context, mAtcode);
	}

	/**
	 * True only after this instance's SyncTime has handled a sync_time_response.
	 */
	public boolean isSyncTimeFinished() {
		if (mSyncTime == null) {
			mSyncTime = new SyncTime();
		}
		return mSyncTime.syncTimeFinished;
	}

	public int getSocketWindow() {
		return mSocketWindow;
	}

	public void setSocketWindow(int socketWindow) {
		this.mSocketWindow = socketWindow;
	}

	/* -----------------------------------------------------------------------------------------*/
	/* Variables */
	HashMap<String, EventReceivedCallback> mEventReceivers = new HashMap<>();
	protected Handler socketStartHandler;

	/**
	 * The mConnecting guard lets overlapping posts from retry, reconnect or restart create only
	 * one socket at a time; onConnect or retryConnection clears it.
	 */
	protected Runnable socketStartThread = new Runnable() {

		@Override
		public void run() {
			Log.d("test_socket." + mAtcode, "now running " + System.currentTimeMillis());
			Log.d("test_socket." + mAtcode, "delay running " + delayMilisToReconnect);
			try {

				Log.d("test_socket." + mAtcode, "mConnecting " + mConnecting);

				if (mConnecting)
					return;
				mConnecting = true;
				orderReceived(EVENT_SOCKET_CONNECTING);

				if (activitiesWhoCalled > 0) {
					String cookies = mCookie;
					// the cookie value is a session credential, so only its presence is logged
					Log.d("test_socket." + mAtcode, "cookies=" + (cookies != null ? "<set>" : null));
					// Cookies are set on the SocketIO class before the new instance is built, so
					// the connection made below uses them.
					SocketIO.setCookies(cookies);

					if (socket != null && socket.isConnected()) {
						Log.d("test_socket." + mAtcode, "socket ya estaba conectado");
						socket.disconnect();
					} else {
						Log.d("test_socket." + mAtcode, "socket no estaba conectado");
					}

					// Example: base URL "base" and atcode "abc" give "base/iamat/abc"; the slash
					// is added only when it is missing.
					if (!mBaseUrl.endsWith("/")) {
						mBaseUrl += "/";
					}
					// Each run builds a fresh SocketIO and replaces the field, so callbacks and
					// emits afterwards refer to the new socket.
					socket = new SocketIO(mBaseUrl + "iamat/" + mAtcode);
                    socket.addHeader("User-Agent", mUserAgent);
					// Connects on its own thread so the Handler's thread is not blocked while the
					// connection is made.
					new Thread(new Runnable() {
						@Override
						public void run() {
							if (!socket.isConnected()) {
								Log.d("test_socket." + mAtcode, "connect");
								socket.connect(mSocketIOCallback);
							} else
								Log.d("test_socket." + mAtcode, "it's already connected");
						}
					}).start();
				} else {
					Log.w("test_socket." + mAtcode, "Connection not restarted.");
				}
			} catch (MalformedURLException e) {
				Log.e("test_socket." + mAtcode, "problema creando socket", e);
			} catch (NullPointerException npe) {
				Log.e("test_socket." + mAtcode, "npe en cookies", npe);
			}
		}
	};

	/**
	 * Delay for reconnects after a disconnect: 500, 1000, 2000, 4000, 8000, then 16000 ms, which
	 * holds because every doubling above 15000 is set back to 16000; onConnect resets it to 500.
	 */
	protected int reconectTimer = 500;
	private String mAtcode = "";
	/**
	 * State for retries after an error, kept separate from reconectTimer; all of it is reset by
	 * onConnect and by the reconnect_socket order.
	 */
	int loopReconnectCounter = 1, maxLoopReconnects = 8, delayMilisToReconnect = 500;
	/**
	 * Shared acknowledgement for every emit, and it only logs the first reply argument.
	 */
	IOAcknowledge ack = new IOAcknowledge() {

		@Override
		public void ack(Object... args) {
			if (args.length > 0)
				Log.d("test_socket." + mAtcode, "Acknowledge" + args[0] + " " + System.currentTimeMillis());
		}
	};

	IOCallback mSocketIOCallback = new IOCallback() {

		@Override
		public void onMessage(JSONObject json, IOAcknowledge ack) {
			try {
				Log.d("test_socket" + mAtcode, "onMessage json " + json.toString(2));
			} catch (JSONException e) {
				Log.e("SocketIOCallback", "onMessage", e);

			}
		}

		@Override
		public void onMessage(String data, IOAcknowledge ack) {
			Log.d("test_socket" + mAtcode, "onMessage data " + data);
		}

		@Override
		public void onError(SocketIOException socketIOException) {
			Log.e("test_socket." + mAtcode, "onError", socketIOException);

			if (socket != null) {
				socket.disconnect();
			}

			retryConnection();
		}

		private void retryConnection() {
			Log.d("test_socket" + mAtcode, "retryConnection");
			mConnecting = false;

			// Example from a reset: counter 1 with 500 ms becomes counter 2 with 1000 ms, and so
			// on up to counter 8 with 64000 ms. That gives seven retries, and the next error sends
			// CONNECTION_ERROR with no further post.
			if (loopReconnectCounter < maxLoopReconnects) {
				loopReconnectCounter = loopReconnectCounter + 1;
				delayMilisToReconnect = delayMilisToReconnect * 2;
				Log.d("test_socket", "retryConnection now " + System.currentTimeMillis());
				Log.d("test_socket", "retryConnection loopReconnectCounter " + loopReconnectCounter);
				Log.d("test_socket", "retryConnection delayMilisToReconnect " + delayMilisToReconnect);
				socketStartHandler.postDelayed(socketStartThread, delayMilisToReconnect);
				orderReceived(EVENT_SOCKET_RETRYING);
			} else {
				orderReceived(CONNECTION_ERROR);
				Log.d("test_socket", "retryConnection send CONNECTION_ERROR");
			}
		}

		@Override
		public void onDisconnect() {
			Log.d("test_socket." + mAtcode, "onDisconnect");

			// The restart path reconnects with no delay and leaves both backoff sequences as they
			// are.
			if (socket_restarting) {
				socket_restarting = false;
				socketStartHandler.postDelayed(socketStartThread, 0);
				orderReceived(EVENT_SOCKET_RESTARTING);
			} else {
				if (activitiesWhoCalled > 0) {
					// Skipped while a connect is already pending, so a disconnect during a connect
					// attempt does not queue a second one.
					if (!mConnecting) {
						socketStartHandler.postDelayed(socketStartThread, reconectTimer);
						orderReceived(EVENT_SOCKET_RECONNECT);

						reconectTimer = reconectTimer * 2;
						if (reconectTimer > 15000)
							reconectTimer = 16000;
					}
				} else {
					orderReceived(EVENT_SOCKET_DISCONNECTED);
					Log.d("test_socket." + mAtcode, "Disconnected from socket IO.");
				}
			}
		}

		@Override
		public void onConnect() {
			// A successful connect resets both backoff sequences and clears the in-progress flag.
			mConnecting = false;
			Log.d("test_socket" + mAtcode, "Socket IO Connection established");
			orderReceived(EVENT_SUBSCRIBED);
			reconectTimer = 500;
			delayMilisToReconnect = 500;
			loopReconnectCounter = 1;
		}

		// Every named server event is passed with its raw args to orderReceived for wrapping and
		// hand-off.
		@Override
		public void on(String event, IOAcknowledge ack, Object... args) {
			orderReceived(event, args);
			Log.d("test_socket." + mAtcode, "Server triggered event '" + event + "' on atcode " + mAtcode);
		}
	};
	ScheduledFuture<?> socketEndTask;
	/**
	 * True from the time socketStartThread begins a connect until onConnect or retryConnection
	 * clears it.
	 */
	private boolean mConnecting;
	ScheduledExecutorService socketEndTaskExecutor;
	/* Variables */

	boolean socket_restarting = false;
}
