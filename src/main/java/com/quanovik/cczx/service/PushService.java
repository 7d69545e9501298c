/*
 * A started service that keeps one MQTT client connected from a background thread. onStartCommand
 * starts a thread to connect unless a client already exists. connect, synchronized with onDestroy,
 * subscribes at QoS 1, using the stored device id as both client id and topic. Each JSON payload
 * that arrives is copied into extras under fixed keys and posted as its own notification.
 */
package com.quanovik.cczx.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.quanovik.cczx.R;
import com.quanovik.cczx.act.content.ContentpushActivity;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;

/**
 * While it runs, keeps an MQTT subscription on the push broker to the topic named by this
 * device's id (pref "deviceID" in the prefs "PushService"); each message, a JSON object, becomes a
 * notification that opens ContentpushActivity.
 */
public class PushService extends Service implements MqttCallback {
	public static final String TAG = "PushService";
	private static final String BROKER = "tcp://portal.example:1883";
	/**
	 * Keys copied unchanged from the payload into the intent extras, each as a string.
	 */
	private static final String[] EXTRAS = { "content_id", "content_url", "comment_url",
			"comment_num", "isComment", "isIncoComment" };
	private MqttClient client;
	private int notificationId;

	public static void actionStart(Context ctx) {
		ctx.startService(new Intent(ctx, PushService.class));
	}

	public static void actionStop(Context ctx) {
		ctx.stopService(new Intent(ctx, PushService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// connect checks again, because two start commands can both see null before the first
		// thread sets client.
		if (client == null) {
			new Thread() {
				@Override
				public void run() {
					connect();
				}
			}.start();
		}
		// The system recreates the service after killing it, which runs this method again and
		// retries the connection.
		return START_STICKY;
	}

	private synchronized void connect() {
		if (client != null) {
			return;
		}
		String deviceID = getSharedPreferences(TAG, 0).getString("deviceID", "");
		try {
			client = new MqttClient(BROKER, deviceID, new MemoryPersistence());
			client.setCallback(this);
			client.connect();
			client.subscribe(deviceID, 1);
		} catch (MqttException e) {
			Log.e(TAG, "connect", e);
			// Reset so that a later start command tries to connect again.
			client = null;
		}
	}

	@Override
	public synchronized void onDestroy() {
		try {
			if (client != null) {
				client.disconnect();
				client.close();
			}
		} catch (MqttException e) {
			Log.e(TAG, "disconnect", e);
		}
		client = null;
		super.onDestroy();
	}

	@Override
	public void messageArrived(String topic, MqttMessage message) throws Exception {
		JSONObject json = new JSONObject(new String(message.getPayload(), "UTF-8"));
		Intent intent = new Intent(this, ContentpushActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		for (String key : EXTRAS) {
			intent.putExtra(key, json.optString(key));
		}
		// The rising counter is both request code and notification id, so each message gets its
		// own notification and PendingIntent; with a shared code, FLAG_UPDATE_CURRENT would
		// overwrite the extras of the earlier one.
		PendingIntent pi = PendingIntent.getActivity(this, ++notificationId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher).setContentTitle(json.optString("title"))
				.setContentIntent(pi).setAutoCancel(true).build();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(notificationId,
				notification);
	}

	@Override
	public void connectionLost(Throwable cause) {
		Log.w(TAG, "connection lost", cause);
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
	}
}
