/*
 * Shows a full-screen photo gallery for one article, one page per image. onCreate runs an
 * AsyncHttpGet on the shared thread pool, which fetches an XML image list from the "xmlurl" path
 * and parses it into ImageBeans. Results reach the main thread through handler: message 0 runs
 * pageSwitch, which inflates a page for each image and wires up the ViewPager. Each image then
 * loads through ImageLoader and returns as message 1 carrying its page index, which fills that
 * page. A double tap toggles the caption text, and the comment button carries a count badge and
 * opens CommentActivity. onDestroy aborts the tracked request.
 */
package com.quanovik.cczx.act.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovik.cczx.R;
import com.quanovik.cczx.act.content.CommentActivity;
import com.quanovik.cczx.async.AsyncHttpGet;
import com.quanovik.cczx.async.BaseRequest;
import com.quanovik.cczx.async.DefaultThreadPool;
import com.quanovik.cczx.async.RequestResultCallback;
import com.quanovik.cczx.beans.ImageBean;
import com.quanovik.cczx.constant.Constant;
import com.quanovik.cczx.xml.handler.DefaultImageHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片分页视图类
 */
public class PageActivity extends Activity implements Constant {

    /**
     * Path taken from the intent and appended to the host to form the XML list URL.
     */
    private String XML_URL;
    private ViewPager mPager;
    private PageAdapter mAdapter;
    private LayoutInflater mInflater;
    /**
     * Index i here matches index i in image_list. Message 1 looks up pages by that index.
     */
    private List<View> view_list;
    /**
     * imageView, titleText and infoText point at the views of the page most recently filled by
     * message 1. The double-tap toggle acts on these views.
     */
    private ImageView imageView;
    private TextView titleText, infoText;

    private String aid;
    private String title;
    private String anonymity;
    private String comment_url;
    private String copen;
    private String ccount;
    private Button commentBtn;

    /**
     * Becomes true when a page is filled, because its text is then visible. Each double tap flips
     * it.
     */
    private boolean isDisplay;
    /**
     * Counts ACTION_DOWN events in the current pair, as 1 or 2. firClick and secClick hold their
     * times in milliseconds.
     */
    private int count = 0;
    private long firClick, secClick;

    public AsyncHttpGet httpGet;
    /**
     * Requests started by this screen, kept so that cancelRequest can abort them.
     */
    public List<BaseRequest> requestList = null;
    public Context context;
    /**
     * Assigned in the fetch callback before message 0 is sent, so pageSwitch and message 1 read a
     * list that is already set.
     */
    private List<ImageBean> image_list;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private BadgeView badge;

    /**
     * Runs on the main thread because the handler is created along with the activity. what 0
     * builds the pages once the image list has arrived. what 1 shows a loaded bitmap on the page
     * at index arg1. what 2 tells that the image list failed.
     */
    public Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    pageSwitch();
                    break;
                case 1:
                     // An image result that arrives when no pages exist is dropped.
                     if(null == view_list || view_list.size()==0){
                        return;
                    }
                    // arg1 is the page index and obj is the decoded bitmap, as sent from
                    // pageSwitch.
                    int p = msg.arg1;
                    Bitmap b = (Bitmap) msg.obj;
                    View v = view_list.get(p);
                    isDisplay = true;
                    imageView = (ImageView) v.findViewById(R.id.page_image);
                    imageView.setImageBitmap(b);
                    ProgressBar pb = (ProgressBar) v.findViewById(R.id.page_progress);
                    pb.setVisibility(View.GONE);
                    titleText = (TextView) v.findViewById(R.id.page_title);
                    infoText = (TextView) v.findViewById(R.id.page_text);
                    // Only the first page shows the article title from the intent. For example,
                    // p=0 gets the title and the info of image 0, while p=3 gets only the info of
                    // image 3, with its title view hidden.
                    if (p == 0) {
                        titleText.setText(title);
                        infoText.setText(image_list.get(p).getInfo());
                    } else {
                        infoText.setText(image_list.get(p).getInfo());
                        titleText.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 2:
                    // an abort at onDestroy is no failure to show
                    if (!isFinishing()) {
                        Toast.makeText(context, "加载失败!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen with no title bar. requestWindowFeature runs here, before setContentView
        // further down.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        //图片加载实例化
        imageLoader = ImageLoader.getInstance();
        // Images with an empty URI show ic_empty. These options ask for memory and disc caching.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_empty).cacheInMemory().
                cacheOnDisc().bitmapConfig(Bitmap.Config.ARGB_8888).build();
        mInflater = LayoutInflater.from(context);
        requestList = new ArrayList<BaseRequest>();
        //获取图片信息
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        XML_URL = intent.getStringExtra("xmlurl");
        comment_url = intent.getStringExtra("comment_url");
        aid = intent.getStringExtra("aid");

        ccount = intent.getStringExtra("ccount");
        copen = intent.getStringExtra("copen");
        anonymity = intent.getStringExtra("anonymity");

        setContentView(R.layout.page);

        view_list = new ArrayList<View>();
        // DefaultImageHandler parses the response, so onSuccess receives the parsed
        // List<ImageBean>. onSuccess posts a runnable that then sends message 0, so pageSwitch
        // always runs on the main thread.
        httpGet = new AsyncHttpGet(new DefaultImageHandler(), "http://feed.example" + XML_URL, null, new RequestResultCallback() {
            @Override
            public void onSuccess(Object result) {
                image_list = (List<ImageBean>) result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }
                });
            }

            @Override
            public void onFail(Exception e) {
                // Any fetch failure becomes message 2, which shows a toast unless the screen is
                // finishing.
                handler.sendEmptyMessage(2);
            }
        });
        DefaultThreadPool.getInstance().execute(httpGet);
        // Kept so cancelRequest can abort it when the activity is destroyed.
        requestList.add(httpGet);

        //添加图片评论信息
        commentBtn = (Button) findViewById(R.id.pagerComment);
        // The badge is attached to the comment button and shows the comment count passed in as
        // "ccount".
        badge = new BadgeView(this, commentBtn);
        badge.setText(ccount);
        badge.setBadgePosition(2);
        badge.toggle();
        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the article's comment settings so that the comment list can load and
                // post for the same aid.
                Intent intent = new Intent(PageActivity.this, CommentActivity.class);
                intent.putExtra("comment_url", comment_url);
                intent.putExtra("aid", aid);
                intent.putExtra("copen", copen);
                intent.putExtra("anonymity", anonymity);
                startActivity(intent);
            }
        });

    }

    private void pageSwitch() {
        // Cleared first so that a repeated message 0 rebuilds the pages rather than appending a
        // second set.
        view_list.clear();
        // An empty list builds no pages, and has no first image to load below.
        for (int i = 0; i < image_list.size(); i++) {
            view_list.add(addView(i));
        }

        // The adapter holds this same list instance, so the pages are prebuilt and the adapter
        // only attaches and detaches them.
        mAdapter = new PageAdapter(view_list);
        mPager = (ViewPager) findViewById(R.id.myPager);
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(0);
        // The listener is registered after setCurrentItem(0), so page 0 fires no selection. That
        // is why the first image is loaded explicitly at the end of this method.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // Each selection starts a new load, so returning to a page loads and fills it
                // again. SERVER_ADDRESS is prefixed to the image's relative path.
                imageLoader.loadImage(PageActivity.this, SERVER_ADDRESS + image_list.get(position).getImg(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(Bitmap loadedImage) {
                        // position is captured per selection, so a late result still fills the
                        // page that asked for it, even after the user has swiped on.
                        handler.obtainMessage(1, position, 0, loadedImage).sendToTarget();
                    }
                });
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
        if (image_list.isEmpty()) {
            return;
        }
        imageLoader.loadImage(this, SERVER_ADDRESS + image_list.get(0).getImg(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(Bitmap loadedImage) {
                handler.obtainMessage(1, 0, 0, loadedImage).sendToTarget();
            }
        });

    }

    private View addView(int position) {
        // Inflated with no parent. The pager attaches the view later, in instantiateItem.
        View v = mInflater.inflate(R.layout.page_text_item, null);
        // Each page gets its own listener, but all of them share the activity's count and click
        // times.
        v.setOnTouchListener(new onDoubleClick());
        return v;
    }

    public class PageAdapter extends PagerAdapter {
        private static final String TAG = "PageActivity";

        public PageAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        public List<View> mListViews;

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Detaches the prebuilt view at this position. instantiateItem can add the same view
            // back later.
            Log.d(TAG, "destroyItem");
            ((ViewPager) container).removeView(mListViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {
            Log.d(TAG, "finishUpdate");
        }

        @Override
        public int getCount() {
            Log.d(TAG, "getCount");
            return mListViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // The view itself is returned as the page key, and isViewFromObject matches it by
            // identity.
            Log.d(TAG, "instantiateItem");
            ((ViewPager) container).addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            Log.d(TAG, "isViewFromObject");
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            Log.d(TAG, "restoreState");
        }

        @Override
        public Parcelable saveState() {
            Log.d(TAG, "saveState");
            // No pager state is saved, and restoreState ignores whatever it is given.
            return null;
        }

        @Override
        public void startUpdate(View container) {
            Log.d(TAG, "startUpdate");
        }

    }

    class onDoubleClick implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only finger-down events are counted. Returning true consumes every touch on the
            // page.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                count++;

                // For example, downs at 1000 ms and 1600 ms differ by 600 and toggle the text.
                // Downs at 1000 ms and 2500 ms do not toggle, and both still end the pair.
                if (count == 1) {
                    firClick = System.currentTimeMillis();
                } else if (count == 2) {
                    secClick = System.currentTimeMillis();

                    //两次点击间隔小于1000毫秒为双击事件
                    if (secClick - firClick < 1000) {
                        if (isDisplay == true) {
                            titleText.setVisibility(View.INVISIBLE);
                            infoText.setVisibility(View.INVISIBLE);
                            isDisplay = false;
                        } else {
                            titleText.setVisibility(View.VISIBLE);
                            infoText.setVisibility(View.VISIBLE);
                            isDisplay = true;
                        }
                    }
                    // The counter and times are reset after every second tap, so the next tap
                    // always starts a new pair.
                    count = 0;
                    firClick = 0;
                    secClick = 0;
                }

            }
            return true;
        }
    }

    /**
     * onDestroy 暂停网络下载
     */

    @Override
    protected void onDestroy() {
        // Requests are aborted before the activity is torn down. Message 2 from the abort is then
        // silenced by the isFinishing check.
        cancelRequest();
        super.onDestroy();
    }

    /**
     * Aborts the HTTP request behind each tracked request and forgets them. An
     * UnsupportedOperationException from abort is ignored.
     */
    private void cancelRequest() {
        if (requestList != null && requestList.size() > 0) {
            for (BaseRequest request : requestList) {
                // A tracked request with no underlying HTTP request is skipped.
                if (request.getRequest() != null) {
                    try {
                        request.getRequest().abort();
                        Log.d("netlib", "netlib ,onDestroy request to  " + request.getRequest().getURI() + "  is removed");
                    } catch (UnsupportedOperationException e) {
                    }
                }
            }
            // Clearing the list makes a second call do nothing.
            requestList.clear();
        }
    }

}
