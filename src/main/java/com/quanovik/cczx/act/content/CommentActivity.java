/*
 * Shows the comment list for one article and lets the user post a new comment. onCreate takes the
 * comment URL and flags from the launching intent and fetches the list on the shared thread pool
 * with DefaultCommentHandler. The request callback only stores the parsed list and posts a
 * message, and the handler field binds that list to the ListView on the main thread. Posting opens
 * EditActivity directly when a file named cczx exists in the app's files directory; otherwise a
 * choice dialog comes first. A RESULT_OK return from either path repeats the fetch so the list is
 * reloaded.
 */
package com.quanovik.cczx.act.content;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovik.cczx.R;
import com.quanovik.cczx.act.BaseActivity;
import com.quanovik.cczx.act.about.LoginActivity;
import com.quanovik.cczx.async.AsyncHttpGet;
import com.quanovik.cczx.async.DefaultThreadPool;
import com.quanovik.cczx.async.RequestResultCallback;
import com.quanovik.cczx.beans.CommentBean;
import com.quanovik.cczx.constant.Constant;
import com.quanovik.cczx.utils.FileUtils;
import com.quanovik.cczx.xml.handler.DefaultCommentHandler;

import java.util.List;

/**
 * @Description: 评论主界面
 * 
 */
public class CommentActivity extends BaseActivity implements Constant {
	
	/**
	 * Static like copen and anonymity below, so each launch of this screen overwrites the value
	 * seen by every instance; onActivityResult reuses it to build the refetch URL.
	 */
	private static String comment_url;
	private static String copen;
	/**
	 * When exactly "1", ListItemAdapter gives the posting dialog two choices instead of one.
	 */
	private static String anonymity;
	private String aid;
	public AsyncHttpGet httpGet;
	public ProgressDialog pd;
	private TextView topBarTitleTextView;
	/**
	 * Written by the request callback just before it sends message 0, then wrapped in a new
	 * MyListAdapter by the handler.
	 */
	private List<CommentBean> comment_list;
	private ListView commentListView;
	private MyListAdapter mAdapter;
	private Handler mHandler;
	private Button releaseComment;
	/**
	 * Id passed to showDialog and matched in onCreateDialog.
	 */
	private final int LIST_DIALOG=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.comment);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		topBarTitleTextView = (TextView) findViewById(R.id.titleName);
		topBarTitleTextView.setText(R.string.app_name);
		Intent intent=getIntent();
		comment_url=intent.getStringExtra("comment_url");
		aid=intent.getStringExtra("aid");
		copen=intent.getStringExtra("copen");
		anonymity=intent.getStringExtra("anonymity");
		// Stays up until the handler receives message 0 or 1.
		pd = new ProgressDialog(CommentActivity.this);
		pd.setMessage("载入中...");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		commentListView = (ListView) this.findViewById(R.id.commentList);
		// The URL is the fixed host followed by the relative comment_url; the callback leaves
		// every view change to handler, so nothing touches the UI from the pool thread.
		httpGet = new AsyncHttpGet(new DefaultCommentHandler(), "http://app.portal.example"
				+ comment_url, null, new RequestResultCallback() {
			@Override
			public void onSuccess(Object result) {
				comment_list = (List<CommentBean>) result;
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
							}

			@Override
			public void onFail(Exception ex) {
				handler.sendEmptyMessage(1);
			}
		});
		DefaultThreadPool.getInstance().execute(httpGet);
		requestList.add(httpGet);
		releaseComment=(Button)this.findViewById(R.id.releaseComment);
		releaseComment.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The cczx file in the app's files directory decides the path: present means go
				// straight to EditActivity with flag "0", absent means show the choice dialog.
				if(FileUtils.fileIsExists(getApplicationContext().getFilesDir()
						.getAbsolutePath(), "cczx")){
					Intent intent = new Intent(CommentActivity.this, EditActivity.class);
					intent.putExtra("aid", aid);
					intent.putExtra("flag", "0");
					startActivityForResult(intent, 0);
				}else {
					showDialog(LIST_DIALOG);
				}		
			}			
		});
		// Only the exact text "1" shows the button; a missing copen extra (null) hides it.
		if("1".equals(copen)){
			releaseComment.setVisibility(View.VISIBLE);
		}else{
			releaseComment.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		// Only resultCode is checked, so RESULT_OK from either EditActivity launch triggers a
		// fresh fetch. The progress dialog is not shown again, so the later dismiss in the handler
		// has no visible effect.
		switch (resultCode)
		{
		case RESULT_OK:
			httpGet = new AsyncHttpGet(new DefaultCommentHandler(), "http://app.portal.example"
					+ comment_url, null, new RequestResultCallback() {
				@Override
				public void onSuccess(Object result) {
					comment_list = (List<CommentBean>) result;
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
								}

				@Override
				public void onFail(Exception ex) {
					handler.sendEmptyMessage(1);
				}
			});
			DefaultThreadPool.getInstance().execute(httpGet);
			requestList.add(httpGet);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
			case LIST_DIALOG:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);						
				builder.setIcon(R.drawable.ic_launcher);
				builder.setTitle("发布方式");
				BaseAdapter adapter=new ListItemAdapter();
				DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Position 0 opens LoginActivity; position 1 opens EditActivity with flag
						// "1", and it only exists when ListItemAdapter reports two rows.
						switch (which) {
						case 0:
							Intent i=new Intent(CommentActivity.this, LoginActivity.class);
							startActivity(i);
							break;
						case 1:
							Intent intent = new Intent(CommentActivity.this, EditActivity.class);
							intent.putExtra("aid", aid);
							intent.putExtra("flag", "1");
							startActivityForResult(intent, 0);
							break;
						}
					}
				};
				builder.setAdapter(adapter, listener);
				dialog = builder.create();
				break;
			default:
				break;
		}
		return dialog;
	}
	
	/**
	 * Rows are taken by position from R.array.comment, so that array needs as many entries as
	 * getCount returns: one, or two when anonymity is "1".
	 */
	class ListItemAdapter extends BaseAdapter{
	    @Override
		public int getCount() {
	    	if(anonymity.equals("1")){
	    		return 2;
	    	}else{
	    		return 1;
	    	}
		}
		@Override
		public Object getItem(int position) {
			// The dialog listener works from the index alone, so no item object is needed.
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			TextView textView = new TextView(CommentActivity.this);
			String text = getResources().getStringArray(R.array.comment)[position];
			textView.setText(text);			
			textView.setTextSize(24);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(layoutParams);
			textView.setGravity(Gravity.CENTER);
			textView.setMinHeight(65);
			textView.setTextColor(Color.BLACK);
			textView.setPadding(0, 20, 0, 20);
			textView.setCompoundDrawablePadding(15);
			return textView;
		}
	}
	
	/**
	 * Field initializers run while the activity is constructed on the main thread, so this no-arg
	 * Handler delivers to the main looper. Message 0 means the list arrived and message 1 means
	 * the request failed.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// A new adapter is built on each success, so a refetch replaces the whole list
				// rather than appending.
				mAdapter = new MyListAdapter(CommentActivity.this, comment_list);
				commentListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				pd.dismiss();
				break;
			case 1:
				// the list failed; an abort at onDestroy is no failure to show
				if (!isFinishing()) {
					pd.dismiss();
					Toast.makeText(CommentActivity.this, "加载失败!", Toast.LENGTH_SHORT).show();
				}
				break;
			}

		}

	};

	public class MyListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		public List<CommentBean> mlist;

		public MyListAdapter(Context context, List<CommentBean> list) {
			super();
			this.inflater = LayoutInflater.from(context);
			this.mlist = list;
		}

		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a fresh comment_item row for every position instead of reusing convertView, and
		 * trims the username, date and message text before showing them.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = inflater.inflate(R.layout.comment_item, null);
			TextView commentUsername = (TextView) view
					.findViewById(R.id.commentUsername);
			TextView commentDate = (TextView) view
					.findViewById(R.id.commentDate);
			TextView commentInfo = (TextView) view
					.findViewById(R.id.commentInfo);
			commentUsername.setText(mlist.get(position).getUsername().trim());
			commentDate.setText(mlist.get(position).getCtime().trim());
			commentInfo.setText(mlist.get(position).getMessage().trim());

			return view;
		}
	}

}
