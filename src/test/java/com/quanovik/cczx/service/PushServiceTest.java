/*
 * Tests PushService, which turns MQTT messages into notifications. One test checks that starting
 * the main screen starts the service, and stops it instead once is_checked in the "PushService"
 * preferences is false. The other publishes a message on the device's topic and waits for the
 * notification. It then checks that a stopped and destroyed service posts nothing more, and
 * follows the notification into ContentpushActivity, its comment button and its back button.
 */
package com.quanovik.cczx.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quanovik.cczx.AppTest;
import com.quanovik.cczx.R;
import com.quanovik.cczx.act.MainActivity;
import com.quanovik.cczx.act.content.CommentActivity;
import com.quanovik.cczx.act.content.ContentpushActivity;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushServiceTest extends AppTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowApplication shadowApp = shadowOf(app);

	@Test
	public void registrationStartsThePushServiceUnlessItWasTurnedOff() {
		startMain();
		waitFor(() -> shadowApp.peekNextStartedService() != null);
		assertEquals(PushService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
		// Turning is_checked off must make the next start of the main screen stop the service
		// instead of starting it.
		SharedPreferences prefs = app.getSharedPreferences("PushService", 0);
		prefs.edit().putBoolean("is_checked", false).commit();
		startMain();
		Intent[] stopped = new Intent[1];
		// The one-element array lets the lambda hand out the stopped intent, since a lambda can
		// only capture effectively final locals.
		waitFor(() -> (stopped[0] = shadowApp.getNextStoppedService()) != null);
		assertEquals(PushService.class.getName(), stopped[0].getComponent().getClassName());
		assertNull(shadowApp.peekNextStartedService());
	}

	@Test
	public void aMessageBecomesANotificationThatOpensTheArticle() throws Exception {
		// Stores DEVICE as the deviceID; the message below is published on the topic of that same
		// string, for the service started after it to receive.
		app.getSharedPreferences("PushService", 0).edit().putString("deviceID", DEVICE).commit();
		// The publisher connects to the broker at portal.example:1883 under its own client id,
		// "test-" plus the device ID. MemoryPersistence keeps its in-flight state in memory only.
		MqttClient publisher = new MqttClient("tcp://portal.example:1883", "test-" + DEVICE, new MemoryPersistence());
		publisher.connect();
		byte[] message = ("{\"title\":\"快讯\",\"content_id\":\"101\",\"content_url\":\"/a/101.html\","
				+ "\"comment_url\":\"/plus/feedback.php?aid=101\",\"comment_num\":\"3\",\"isComment\":\"1\","
				+ "\"isIncoComment\":\"0\"}").getBytes("UTF-8");
		publisher.publish(DEVICE, message, 1, true); // retained: it reaches the service once subscribed
		ServiceController<PushService> service = Robolectric.buildService(PushService.class).create()
				.startCommand(0, 1);
		ShadowNotificationManager notifications = shadowOf(
				(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		waitFor(() -> notifications.size() == 1);
		Notification notification = notifications.getAllNotifications().get(0);
		assertEquals("快讯", notification.extras.getString(Notification.EXTRA_TITLE));

		// actionStop must send a stop for PushService, and destroy then runs the service's
		// teardown.
		PushService.actionStop(app);
		assertEquals(PushService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
		service.destroy();
		// Publishes a second, unretained copy after the service is gone. One second of uptime
		// later, there must still be only one notification.
		publisher.publish(DEVICE, message, 1, false);
		long end = SystemClock.uptimeMillis() + 1000;
		waitFor(() -> SystemClock.uptimeMillis() > end);
		assertEquals(1, notifications.size());
		publisher.disconnect();

		// The notification's PendingIntent holds the intent to replay. It opens
		// ContentpushActivity, which must load the content_url "/a/101.html" under the portal
		// host.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		ContentpushActivity push = Robolectric.buildActivity(ContentpushActivity.class, open).setup().get();
		assertEquals("http://portal.example/a/101.html",
				shadowOf((WebView) push.findViewById(R.id.push_content_view)).getLastLoadedUrl());
		ViewGroup frame = (ViewGroup) push.findViewById(R.id.push_discuss_btn).getParent();
		// The badge is the second child of the discuss button's frame and shows comment_num, 3.
		assertEquals("3", ((TextView) frame.getChildAt(1)).getText().toString());
		frame.getChildAt(0).performClick();
		Intent comments = nextStarted();
		assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("/plus/feedback.php?aid=101", comments.getStringExtra("comment_url"));
		// Back from a pushed article starts MainActivity and finishes this activity.
		push.onBackPressed();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(push.isFinishing());
	}
}
