/*
 * Robolectric tests of the account screens: registering from the login screen, logging out and in
 * again, the refusals for bad input, and the More tab's push switch and buttons. Registration and
 * login share state through two files in the app's files directory: "user" holds the saved name
 * and encrypted password, and "cczx" holds a numeric id once logged in. A RegisterActivity's
 * result only reaches its LoginActivity when the test hands it back with receiveResult, using the
 * intent that the login screen started. Push state is read back from the portal's registration
 * endpoint for DEVICE.
 */
package com.quanovik.cczx.act.about;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quanovik.cczx.AppTest;
import com.quanovik.cczx.R;
import com.quanovik.cczx.service.PushService;
import com.quanovik.cczx.utils.DES;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {
	/**
	 * The nanoTime suffix gives each run a name the portal has not seen, so registering it
	 * succeeds; the second test prefixes "taken" to get a different name of its own.
	 */
	private static final String NAME = "reader" + System.nanoTime();

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((Button) activity.findViewById(id)).getText().toString();
	}

	private static File file(String name) {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
	}

	/**
	 * The only check that the expected toast appeared is the condition handed to waitFor.
	 */
	private static void click(Activity activity, int id, String toast) {
		activity.findViewById(id).performClick();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Fills in the form but clicks nothing, so the caller chooses the button; intent may be null,
	 * and the email is always the same valid-looking address.
	 */
	private static RegisterActivity register(Intent intent, String name, String password, String again) {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		type(register, R.id.usernameRegisterEditText, name);
		type(register, R.id.passwordRegisterEditText, password);
		type(register, R.id.definePasswordRegisterEditText, again);
		type(register, R.id.emailRegisterEditText, "a@b.c");
		return register;
	}

	@Test
	public void registerLogOutAndLogInAgain() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.registerBtn).performClick();
		// This started intent both builds the register screen and serves as the request intent in
		// receiveResult below.
		Intent intent = nextStarted();
		RegisterActivity register = register(intent, NAME, "secret", "secret");
		click(register, R.id.defineRegisterLoginBtn, "注册成功!");
		assertTrue(register.isFinishing());
		// The file must hold the name, a pipe, then the DES encryption of the password.
		assertEquals(NAME + "|" + new DES().encrypt("secret"), Files.readString(file("user").toPath()));
		// The login screen fills its password field from the register screen's result intent.
		shadowOf(login).receiveResult(intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
		assertEquals("secret", ((EditText) login.findViewById(R.id.passwordEditText)).getText().toString());

		// A fresh login screen fills in the name from the saved "user" file, and while that file
		// exists the login button logs out, removing both files.
		LoginActivity logout = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(NAME, ((EditText) logout.findViewById(R.id.usernameEditText)).getText().toString());
		logout.findViewById(R.id.defineLoginBtn).performClick();
		assertFalse(file("cczx").exists() || file("user").exists());

		type(logout, R.id.usernameEditText, NAME);
		type(logout, R.id.passwordEditText, "secret");
		click(logout, R.id.defineLoginBtn, "登录成功!");
		assertTrue(logout.isFinishing());
		// After a real login, "cczx" holds only digits.
		assertTrue(Files.readString(file("cczx").toPath()).matches("\\d+"));
	}

	@Test
	public void wrongPasswordTakenNameAndEmptyFieldsAreRefused() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The checks run in order: empty name, then empty password, then a wrong name or password,
		// each with its own toast.
		click(login, R.id.defineLoginBtn, "用户名不能为空!");
		type(login, R.id.usernameEditText, "nobody");
		click(login, R.id.defineLoginBtn, "密码不能为空!");
		type(login, R.id.passwordEditText, "wrong");
		click(login, R.id.defineLoginBtn, "用户名或密码错误");
		assertFalse(login.isFinishing() || file("cczx").exists());

		// Registration refuses an empty name and mismatched passwords, then registers a name and
		// refuses the same name the second time, leaving that screen open until cancel finishes
		// it.
		click(register(null, "", "a", "a"), R.id.defineRegisterLoginBtn, "用户名不能为空!");
		click(register(null, NAME, "a", "b"), R.id.defineRegisterLoginBtn, "两次输入的密码不一致!");
		click(register(null, "taken" + NAME, "a", "a"), R.id.defineRegisterLoginBtn, "注册成功!");
		RegisterActivity taken = register(null, "taken" + NAME, "a", "a");
		click(taken, R.id.defineRegisterLoginBtn, "用户名已存在");
		assertFalse(taken.isFinishing());
		taken.findViewById(R.id.cancelRegisterLoginBtn).performClick();
		assertTrue(taken.isFinishing());
	}

	/**
	 * Wraps checked exceptions in AssertionError so that the call can run inside a waitFor lambda.
	 */
	private static String online() {
		try {
			return portal("GET", "http://portal.example/plus/push_regist_2.php?deviceCode=" + DEVICE, null);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void moreTabTogglesPushAndOpensItsScreens() {
		MoreActivity more = (MoreActivity) openTab(startMain(), 4);
		CheckBox push = more.findViewById(R.id.check_push);
		assertTrue(push.isChecked());
		for (String state : new String[] { "0", "1" }) {
			push.performClick();
			// Clicking turns push off ("0") first, then on ("1"); each time the portal must report
			// that online state, and the "is_checked" preference must match it.
			waitFor(() -> online().contains("\"online\":\"" + state + "\""));
			assertEquals(state.equals("1"), more.getSharedPreferences("PushService", 0).getBoolean("is_checked", false));
		}
		// Turning push off must have stopped PushService.
		assertEquals(PushService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		int[] buttons = { R.id.loginBtn, R.id.registerBtn, R.id.aboutBtn };
		Class<?>[] screens = { LoginActivity.class, RegisterActivity.class, AboutActivity.class };
		for (int i = 0; i < 3; i++) {
			more.findViewById(buttons[i]).performClick();
			// Idling the main looper lets the click's activity start run before the started intent
			// is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
		}
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("http://news.portal.example/shezhi/index.html",
				shadowOf((WebView) about.findViewById(R.id.wv)).getLastLoadedUrl());
	}
}
