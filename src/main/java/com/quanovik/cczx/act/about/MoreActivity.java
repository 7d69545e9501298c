/*
 * Settings screen that switches push notifications on or off and opens the login, register and
 * about screens. The push choice is stored as "is_checked" in the "PushService" preferences and
 * sets the checkbox at start. Toggling the box saves the new value and starts or stops
 * PushService. It then sends a GET with online set to "1" or "0" and the stored "deviceID" as
 * deviceCode, and only logs the reply. The back key is passed to goback().
 */
package com.quanovik.cczx.act.about;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.quanovik.cczx.R;
import com.quanovik.cczx.act.AbsSubActivity;
import com.quanovik.cczx.constant.Constant;
import com.quanovik.cczx.service.PushService;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 更多 Activity
 * 
 */
public class MoreActivity extends AbsSubActivity implements Constant {
	/**
	 * Read once in onCreate to set the checkbox; the listener's parameter of the same name shadows
	 * this field.
	 */
	private boolean isChecked;
	private Button loginBtn;
	private Button registerBtn;
	private Button aboutBtn;
	private CheckBox check_push;
	private SharedPreferences spn;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		spn = getSharedPreferences("PushService",MODE_PRIVATE);
		editor = spn.edit();
		// The default is true, so with nothing stored the box starts checked.
		isChecked = spn.getBoolean("is_checked", true);
		loginBtn = (Button) findViewById(R.id.loginBtn);
		registerBtn = (Button) findViewById(R.id.registerBtn);
		aboutBtn = (Button) findViewById(R.id.aboutBtn);
		check_push = (CheckBox) findViewById(R.id.check_push);
		if (isChecked) {
			check_push.setChecked(true);
		} else {
			check_push.setChecked(false);
		}

		check_push.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				RequestParams param = new RequestParams();

				if (isChecked) {
					// Setting the value the box already has does not fire the listener again, so
					// this call causes no recursion.
					check_push.setChecked(true);
					editor.putBoolean("is_checked", true);
					param.put("online", "1");
					PushService.actionStart(MoreActivity.this);
					
				} else {
					check_push.setChecked(false);
					editor.putBoolean("is_checked", false);
					param.put("online", "0");
					PushService.actionStop(MoreActivity.this);
				}
				// commit writes the choice synchronously before the request, so the stored setting
				// remains even if the request fails.
				editor.commit();
				// An empty deviceCode is sent when no "deviceID" is stored in these preferences.
				param.put("deviceCode", spn.getString("deviceID", ""));

				AsyncHttpClient client = new AsyncHttpClient();
				client.get("http://portal.example/plus/push_regist_2.php", param,
						new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(String response) {
								Log.i("response", "response ==== " + response);
							}

							@Override
							public void onFailure(Throwable error, String content) {
								// Failures are only logged, and the saved preference and service
								// state are left as they are.
								Log.i("onFail", "on fail === " + content);
							}
						});
			}

		});

		loginBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		});

		registerBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreActivity.this, RegisterActivity.class);
				startActivity(intent);
			}

		});

		aboutBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreActivity.this, AboutActivity.class);
				startActivity(intent);
			}

		});
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				goback();
			}
			// Both down and up back events are consumed, and only the down event calls goback(),
			// so one press acts once.
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

}
