/*
 * Collects a user name, a password, its confirmation and an email, and checks them when the
 * confirm button is pressed. It then posts them to the register endpoint with the password
 * DES-encrypted. A server reply starting with "0" counts as success; any other reply is shown as a
 * toast. On success it writes two private files, one with the reply's tail and one with the user
 * name and encrypted password, and then returns the result to the caller.
 */
package com.quanovik.cczx.act.about;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovik.cczx.R;
import com.quanovik.cczx.constant.Constant;
import com.quanovik.cczx.utils.DES;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 注册: on success the user is logged in, as after LoginActivity, and the caller gets RESULT_OK
 * with the extras username and password (DES).
 */
public class RegisterActivity extends Activity implements Constant {

	private EditText usernameText, passwordText, definePasswordText, emailText;
	private DES des = new DES();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.register);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		((TextView) findViewById(R.id.titleName)).setText(R.string.app_name);
		usernameText = (EditText) findViewById(R.id.usernameRegisterEditText);
		passwordText = (EditText) findViewById(R.id.passwordRegisterEditText);
		definePasswordText = (EditText) findViewById(R.id.definePasswordRegisterEditText);
		emailText = (EditText) findViewById(R.id.emailRegisterEditText);

		findViewById(R.id.defineRegisterLoginBtn).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Trimmed, so a password of only spaces counts as empty; the checks run in order
				// and stop at the first failure, and register runs only when all of them pass.
				String password = passwordText.getText().toString().trim();
				if (usernameText.getText().toString().trim().equals(""))
					Toast.makeText(RegisterActivity.this, "用户名不能为空!", Toast.LENGTH_SHORT).show();
				else if (password.equals(""))
					Toast.makeText(RegisterActivity.this, "密码不能为空!", Toast.LENGTH_SHORT).show();
				else if (definePasswordText.getText().toString().trim().equals(""))
					Toast.makeText(RegisterActivity.this, "确认密码不能为空!", Toast.LENGTH_SHORT).show();
				else if (emailText.getText().toString().trim().equals(""))
					Toast.makeText(RegisterActivity.this, "邮箱不能为空!", Toast.LENGTH_SHORT).show();
				else if (!password.equals(definePasswordText.getText().toString().trim()))
					Toast.makeText(RegisterActivity.this, "两次输入的密码不一致!", Toast.LENGTH_SHORT).show();
				else register();
			}
		});
		findViewById(R.id.cancelRegisterLoginBtn).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void register() {
		final String username = usernameText.getText().toString().trim();
		// The Base64 cipher text, not the typed password, is what gets posted, written to the file
		// and returned in the extras.
		final String password = des.encrypt(passwordText.getText().toString().trim());
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("username", username);
		paramsMap.put("password", password);
		paramsMap.put("email", emailText.getText().toString().trim());
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("https://news.portal.example/plus/register.php", new RequestParams(paramsMap),
				new AsyncHttpResponseHandler() {
					public void onSuccess(String response) {
						// Takes the text after the first "|"; with no "|", indexOf gives -1 and
						// the whole reply is kept. For example "0|abc" succeeds with subStr "abc",
						// while "1|taken" shows "taken" as the toast.
						String subStr = response.substring(response.indexOf("|") + 1);
						if (!response.startsWith("0")) {
							Toast.makeText(RegisterActivity.this, subStr, Toast.LENGTH_SHORT).show();
							return;
						}
						// A failed write is only logged; the user is still told of success and the
						// result is still set.
						try {
							writeFileData("cczx", subStr);
							// Stored as user name, "|", encrypted password; Base64 never contains
							// "|", so the last "|" in the file separates the two.
							writeFileData("user", username + "|" + password);
						} catch (IOException e) {
							e.printStackTrace();
						}
						Toast.makeText(RegisterActivity.this, "注册成功!", Toast.LENGTH_SHORT).show();
						Intent data = new Intent();
						data.putExtra("username", username);
						data.putExtra("password", password);
						// setResult has to come before finish for the caller to receive RESULT_OK
						// and the extras.
						setResult(RESULT_OK, data);
						finish();
					}
				});
	}

	private void writeFileData(String fileName, String message) throws IOException {
		// MODE_PRIVATE replaces any earlier content, so each successful registration overwrites
		// both files.
		FileOutputStream fout = openFileOutput(fileName, MODE_PRIVATE);
		fout.write(message.getBytes());
		fout.close();
	}
}
