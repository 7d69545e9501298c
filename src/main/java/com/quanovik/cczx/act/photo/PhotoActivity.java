/*
 * Loads the photo-set list once, on creation, through loadNews. When the handler receives the
 * list, it stores it and binds a grid whose cells show each set's title and fetch its thumbnail.
 * Tapping a cell opens PageActivity with that set's fields as extras.
 */
package com.quanovik.cczx.act.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovik.cczx.R;
import com.quanovik.cczx.act.AbsSubActivity;
import com.quanovik.cczx.beans.NewsBean;
import com.quanovik.cczx.constant.Constant;
import com.quanovik.cczx.galhttp.GalHttpRequest;

import java.util.List;

/**
 * 图片 tab: the photo sets as a grid of thumbnails and titles; a set opens in PageActivity.
 */
public class PhotoActivity extends AbsSubActivity implements Constant {
	private GridView gridview;
	private List<NewsBean> photo_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo);
		gridview = (GridView) findViewById(R.id.gridview);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// photo_list is set only by the handler, so taps can only come once the list has
				// arrived and an adapter exists; position indexes the same list the adapter holds.
				NewsBean bean = photo_list.get(position);
				Intent intent = new Intent(PhotoActivity.this, PageActivity.class);
				intent.putExtra("title", bean.getTitle());
				intent.putExtra("xmlurl", bean.getUrl());
				intent.putExtra("comment_url", bean.getCurl());
				intent.putExtra("aid", bean.getAid());
				intent.putExtra("ccount", bean.getCcount());
				intent.putExtra("copen", bean.getCopen());
				intent.putExtra("anonymity", bean.getAnonymity());
				startActivity(intent);
			}
		});
		loadNews(SERVER_ADDRESS_HTTP + "/plus/list.php?tid=1309", handler, 0);
	}

	/**
	 * Built with the activity, before onCreate runs and on the main thread, so it is non-null when
	 * onCreate hands it to loadNews and it handles its messages on the main looper.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			photo_list = (List<NewsBean>) msg.obj;
			gridview.setAdapter(new ArrayAdapter<NewsBean>(PhotoActivity.this, 0, photo_list) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// A fresh cell is made on every call, and each call starts its own thumbnail
					// download.
					View view = getLayoutInflater().inflate(R.layout.grid_item, null);
					((TextView) view.findViewById(R.id.grid_text)).setText(getItem(position).getTitle());
					final ImageView image = (ImageView) view.findViewById(R.id.grid_image);
					// getImg is appended to SERVER_ADDRESS as given; the bitmap arrives on the
					// main thread, and a null one from a failed read leaves the cell without an
					// image.
					GalHttpRequest.requestWithURL(PhotoActivity.this, SERVER_ADDRESS + getItem(position).getImg())
							.startAsynRequestBitmap(new GalHttpRequest.GalHttpLoadImageCallBack() {
								@Override
								public void imageLoaded(Bitmap bitmap) {
									image.setImageBitmap(bitmap);
								}
							});
					return view;
				}
			});
		}
	};
}
