package com.quanovik.cczx;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.quanovik.cczx.act.MainActivity;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs against the stand-ins that stubs/standins starts; each test starts with no database. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static final String DEVICE = "device-" + System.nanoTime();
	protected static final File DATABASE = new File("/data/data/com.quanovik.cczx/databases/cczx.db");

	@Before
	public void setUpHost() {
		DATABASE.delete();
		DATABASE.getParentFile().getParentFile().mkdirs();
		// host fix: LocalActivityManager needs the system context in place
		ActivityThread.currentActivityThread().getSystemContext();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, DEVICE);
	}

	/** Runs the main looper until done holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Sends a request to the portal stand-in and returns its answer's text. */
	public static String portal(String method, String url, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestMethod(method);
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Chooses tab i (0 to 4) of the tab screen and returns the tab's activity. */
	public static Activity openTab(MainActivity main, int i) {
		((RadioGroup) main.findViewById(R.id.activity_group_radioGroup)).getChildAt(i).performClick();
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** Drags a finger down (or up, for a negative distance) over view, in 10 moves, and lets go. */
	public static void drag(View view, int distance) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50,
					200 + distance * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 50,
				200 + distance, 0));
	}

	/** The next activity that the app asked to start. */
	public static Intent nextStarted() {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
