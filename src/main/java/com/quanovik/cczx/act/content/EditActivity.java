/*
 * Shows a screen for writing a comment on the item named by the "aid" extra and posts it. When the
 * send button is pressed, the trimmed text is checked, a progress dialog is shown, and an
 * asynchronous POST carries do=add, aid, uid, msg and anonymity. On success the screen returns
 * RESULT_OK, hides the keyboard and finishes. On failure it dismisses the dialog and shows a
 * toast. The "flag" extra decides the uid: "0" means the uid is read from the app's private file
 * "cczx" through readFileData, and any other value is sent as the uid itself.
 */
package com.quanovik.cczx.act.content;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovik.cczx.R;
import com.quanovik.cczx.constant.Constant;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.FileInputStream;
import java.util.HashMap;

import org.apache.http.util.EncodingUtils;

/**
 * 编辑评论活动类
 */
public class EditActivity extends Activity implements Constant {

    private EditText commentEdit;
    /**
     * aid names the item being commented on. flag is sent as "anonymity" and also picks where uid
     * comes from.
     */
    private String aid, flag;
    private InputMethodManager imm;
    private TextView topBarTitleTextView;
    private Button sendComment;
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, and the custom title layout can
        // only be set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.edit_comment);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);

        Intent intent = getIntent();

        aid = intent.getStringExtra("aid");
        flag = intent.getStringExtra("flag");

        topBarTitleTextView = (TextView) findViewById(R.id.titleName);
        topBarTitleTextView.setText(R.string.app_name);
        //实例化发送评论前的自定义UI
        pd = new ProgressDialog(this);
        pd.setMessage("发送中...");
        pd.setCanceledOnTouchOutside(false);//取消背景触屏事件

        commentEdit = (EditText) findViewById(R.id.commentEdit);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        sendComment = (Button) findViewById(R.id.sendComment);
        sendComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                try{
                    String url = "http://feed.example/plus/comment.php";

                    // Input made only of whitespace trims to "", so it gets the empty-content
                    // toast and no request is sent.
                    if (!commentEdit.getText().toString().trim().equals("")
                            && commentEdit.getText().toString().trim() != null) {
                        pd.show();
                        HashMap<String, String> paramMap = new HashMap<String, String>();
                        paramMap.put("do", "add");
                        paramMap.put("aid", aid);
                        // With flag "0" the uid is whatever text the "cczx" file holds, or "" if
                        // it cannot be read. With flag "1" the uid sent is "1".
                        String uid = flag.equals("0") ? readFileData("cczx") : flag;
                        paramMap.put("uid", uid);
                        paramMap.put("msg", commentEdit.getText().toString().trim());
                        paramMap.put("anonymity", flag);
                        RequestParams params = new RequestParams(paramMap);
                        AsyncHttpClient client = new AsyncHttpClient();
                       client.post(url, params, new AsyncHttpResponseHandler(){
                           @Override
                           public void onSuccess(String response) {
                               Intent intent = new Intent();
                               // The caller gets RESULT_OK with an empty intent, so it learns that
                               // the post succeeded but receives no data.
                               setResult(RESULT_OK, intent);

                               // v is the send button, and its window token is used to close the
                               // soft keyboard before the screen finishes.
                               imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                               finish();
                           }

                           @Override
                           public void onFailure(Throwable error, String content) {
                               pd.dismiss();
                               Toast.makeText(EditActivity.this, "发送失败!", Toast.LENGTH_SHORT).show();
                           }
                       });
                    } else {
                        //提示用户“内容不能为空！”
                        Toast.makeText(EditActivity.this, "内容不能为空!", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){

                }
            }
        });
    }

    /**
     * 销毁
     */
    @Override
    protected void  onDestroy(){
        super.onDestroy();
        // The success path finishes without dismissing pd, so the dialog is dismissed here and
        // does not outlive the window.
        pd.dismiss();
    }
    /**
     * 读取app缓存文件
     */
    public String readFileData(String fileName) {

        // Any exception while opening or reading leaves result as "", so a missing file yields an
        // empty uid.
        String result="";
        try {
            FileInputStream  fin = openFileInput(fileName);
            // The buffer is sized from available() and filled by a single read, then decoded with
            // the ENCODING constant.
            int length = fin.available();
            byte  [] buffer = new byte[length];
            fin.read(buffer);
            fin.close();
            result = EncodingUtils.getString(buffer, ENCODING);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
