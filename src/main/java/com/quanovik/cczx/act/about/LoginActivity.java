/*
 * Handles login and logout, keeping state in two private files in the app's files directory. The
 * FILE_NAME file holds the text the server returns after login, and the "user" file holds the
 * username and encrypted password joined by '|'. onCreate picks the button's role from whether
 * "user" exists. Without it, the button checks the input and calls login(). With it, the form is
 * filled from that file and the button either logs in or deletes both files. login() posts the
 * credentials, and when the reply starts with "0" it writes both files and finishes. A result from
 * RegisterActivity fills in the form.
 */
package com.quanovik.cczx.act.about;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovik.cczx.R;
import com.quanovik.cczx.constant.Constant;
import com.quanovik.cczx.utils.DES;
import com.quanovik.cczx.utils.FileUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.apache.http.util.EncodingUtils;

public class LoginActivity extends Activity implements Constant {

	private TextView topBarTitleTextView;
	private EditText usernameText;
	private EditText passwordText;
	private Button loginBtn;
	private Button registerBtn;
	private String username;
	private String password;
	/**
	 * Whether this file exists is what the click handlers treat as being logged in.
	 */
	private String FILE_NAME = "cczx";
	private View methodView;
	/**
	 * Absolute path of the files directory, given to FileUtils so its checks and deletes point at
	 * the same files that openFileInput and openFileOutput use.
	 */
	public String DIR;
	private InputMethodManager imm;
	/**
	 * One instance encrypts passwords before they are sent and stored, and decrypts them for
	 * display.
	 */
	private DES des = new DES();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 不加会影响自定义titlebar的显示
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// 读取布局文件
		setContentView(R.layout.login);
		// 设置自定义标题指定的布局文件
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);

		DIR = getApplicationContext().getFilesDir().getAbsolutePath();
		// 获取Activity中自定义Titlebar的中间的标题TextView
		topBarTitleTextView = (TextView) findViewById(R.id.titleName);
		topBarTitleTextView.setText(R.string.app_name);
		usernameText = (EditText) findViewById(R.id.usernameEditText);
		passwordText = (EditText) findViewById(R.id.passwordEditText);
		loginBtn = (Button) findViewById(R.id.defineLoginBtn);
		registerBtn = (Button) findViewById(R.id.registerBtn);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		
		if(!FileUtils.fileIsExists(DIR, "user")){
			//登陆
			loginBtn.setText("登陆");
			loginBtn.setOnClickListener(new OnClickListener(){
				
				public void onClick(View v){
					methodView = v;
					// "user" was missing at start, but FILE_NAME can exist if registration has
					// since logged in; in that case the click logs out by deleting both files and
					// clearing the fields instead of logging in.
					if(FileUtils.fileIsExists(DIR, FILE_NAME)){
						//注册后已登录,注销
						loginBtn.setText("登陆");
						FileUtils.deleteFileData(DIR, FILE_NAME);
						FileUtils.deleteFileData(DIR, "user");
						usernameText.setText("");
						passwordText.setText("");
					}
					else if(usernameText.getText().toString().trim().equals(""))
						Toast.makeText(LoginActivity.this, "用户名不能为空!",Toast.LENGTH_SHORT).show();
					else if(passwordText.getText().toString().trim().equals(""))
						Toast.makeText(LoginActivity.this, "密码不能为空!",Toast.LENGTH_SHORT).show();
					else login(v);
				}
			});
		} 
		else {
			//注销
			loginBtn.setText("注销");
			registerBtn.setVisibility(View.INVISIBLE);
			String user = readFileData("user");
			// The content has the form name|encrypted and indexOf finds the first '|'; for
			// "abc|X9", loc is 3, pos is 4, the name is "abc" and the stored value is "X9". A '|'
			// must be present, otherwise substring(0, -1) throws.
			int loc = user.indexOf("|");
			int pos = loc + 1;

			String un = user.substring(0,pos-1);
			String pw = user.substring(pos,user.length());
			usernameText.setText(un);
			passwordText.setText(des.decrypt(pw));
			loginBtn.setOnClickListener(new OnClickListener(){
				
				public void onClick(View v){
					// The click logs in only while FILE_NAME is absent; otherwise it logs out and
					// shows the register button again, which was hidden at start.
					if(!FileUtils.fileIsExists(DIR, FILE_NAME))
						login(v);
					else {
						loginBtn.setText("登陆");
						registerBtn.setVisibility(View.VISIBLE);
						FileUtils.deleteFileData(DIR, FILE_NAME);
						FileUtils.deleteFileData(DIR, "user");
						usernameText.setText("");
						passwordText.setText("");
					}
				}
			});
		}

		registerBtn.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,RegisterActivity.class);
				// onActivityResult ignores request code 0 and decides only on the result code.
				startActivityForResult(intent, 0);
			}
		});

	}
	@Override
	protected void onActivityResult(int requestCode,int resultCode, Intent data){
		switch(resultCode){
		case RESULT_OK:
			loginBtn.setText("注销");
			// The returned password is passed through decrypt for display, so RegisterActivity has
			// to return it in encrypted form.
			usernameText.setText(data.getExtras().getString("username"));
			passwordText.setText(des.decrypt(data.getExtras().getString("password")));
			break;
		default:
			break;
		}
	}
	
	public void login(final View v){
		try {
			username = usernameText.getText().toString().trim();
			// The password is trimmed and then encrypted, and that encrypted value is both sent
			// and written to the "user" file.
			password = des.encrypt(passwordText.getText().toString().trim());
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("username", username);
			paramsMap.put("password", password);
			//构建请求参数
			RequestParams params = new RequestParams(paramsMap);
			AsyncHttpClient client = new AsyncHttpClient();
			client.post("https://news.portal.example/plus/login.php", params, new AsyncHttpResponseHandler(){

				public void onSuccess(String response){
					System.out.println("response ===== "+response);
					// The reply is a status character, then '|' and a payload: "0|abc" gives str
					// "0" and subStr "abc". With no '|', loc is -1, pos is 0 and subStr is the
					// whole reply. The reply must be non-empty for substring(0, 1).
					String str = response.substring(0,1);
					int loc = response.indexOf("|");
					int pos = loc + 1;
					String subStr = response.substring(pos,response.length());
					if(str.equals("0")){
						Toast.makeText(LoginActivity.this, "登录成功!",Toast.LENGTH_SHORT).show();
						// Both files are written only for status "0"; any other status shows the
						// payload as the error message.
						writeFileData(FILE_NAME,subStr);
						writeFileData("user", username+"|"+password);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						finish();
					}
					else Toast.makeText(LoginActivity.this, subStr,Toast.LENGTH_SHORT).show();
				}
			});
		} catch (Exception e) {
			// Failures during encryption or request setup are only printed, and the user sees no
			// message.
			e.printStackTrace();
		}
	}
	public String readFileData(String fileName){
		String result="";
		try{
			FileInputStream  fin = openFileInput(fileName);
			// available() is taken as the whole file length and read in one call; on any exception
			// the method returns the empty string.
			int length = fin.available();
			byte[]  buffer = new byte[length];
			fin.read(buffer);     
			fin.close();

			result = EncodingUtils.getString(buffer, ENCODING);
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	public void writeFileData(String fileName,String message)
	{
	      try{
	         FileOutputStream fout = openFileOutput(fileName, MODE_PRIVATE);   
	         // getBytes uses the platform default charset, while readFileData decodes with
	         // ENCODING, so the two must match for non-ASCII text.
	         byte [] bytes = message.getBytes();  
	         fout.write(bytes);   
	         fout.close();        
	      }
	      catch(Exception e){
	         e.printStackTrace();
	      }
	}
}
