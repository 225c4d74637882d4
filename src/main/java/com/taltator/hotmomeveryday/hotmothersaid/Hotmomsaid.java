/*
 * Drives a discussion-feed screen. It has a pull-to-load XListView of topic rows, a sliding top
 * Panel, a search box, sort and category controls, and a banner area whose pages auto-advance. Row
 * data sits in commentItems as maps with string keys. CommentAdapter parses each map's
 * '#'-separated comment, photo and tag strings into views and attaches a fresh click listener per
 * row. Network and loading work runs in thread classes started by small methods such as
 * loadTopics, onRefresh and onLoadMore, each handed this activity. onCreate must run first,
 * because getView relies on the screen metrics, image options and id lists it sets up. onResume
 * then configures the image loader and decides whether to reload from a saved list position.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.hotmothersaidservice.OnPositionChangeListener;
import com.taltator.hotmomeveryday.hotmothersaidservice.TagInfo;
import com.taltator.hotmomeveryday.hotmothersaidservice.TagView;
import com.taltator.hotmomeveryday.hotmothersaidservice.TagViewLeft;
import com.taltator.hotmomeveryday.hotmothersaidservice.TagViewRight;
import com.taltator.hotmomeveryday.service.Guide;
import com.taltator.hotmomeveryday.service.LayoutViewHolder;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.service.SocialShareHelper;
import com.taltator.hotmomeveryday.service.XListView;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * 辣妈说：帖子列表页
 */
public class Hotmomsaid extends Guide implements
        Panel.PanelListener, TagView.OnTagClickListener, OnPositionChangeListener,
        XListView.XListViewListener {
    private static final int MODE_HOT = 2;
    private static final int MODE_ALL = 0;
    private static final int MODE_FOLLOW = 1;
    /**
     * resumeFlag and loadMode are static, so every instance of this activity shares them and they
     * outlive a single instance within the process; onResume sets resumeFlag back to 0 before each
     * reload it triggers.
     */
    static int resumeFlag = 0;
    static int loadMode = 0;
    /**
     * 首页页码
     */
    static int currentPageNumber = 1;

    /**
     * 适配器
     */
    CommentAdapter commentAdapter;
    private TipPictureAdapter tipAdapter;
    /**
     * Built once in onCreate; it serves one row per entry in sortNames, so sortNames must be
     * filled before anything asks it for a count.
     */
    private MonthAdapter monthAdapter;

    String serverBaseUrl = AppUtils.IMAGE_DIR;
    String imageBaseUrl = com.taltator.hotmomeveryday.service.ApiClient.baseUrl;

    private int pendingDuration = 0;
    private int currentOffset = 0;
    private boolean moved = false;
    private int moveCount = 0;

    /**
     * 图片加载的options
     */
    DisplayImageOptions sampledDisplayOptions;
    /**
     * Differs from sampledDisplayOptions only in using ImageScaleType.EXACTLY instead of
     * IN_SAMPLE_INT. CommentAdapter picks between the two per row from the width the row was
     * authored for, while TipPictureAdapter always uses this one for its small thumbnails.
     */
    DisplayImageOptions exactDisplayOptions;
    /**
     * Holds one view per banner or category page. AutoScrollTask uses its size as the wrap-around
     * modulus, and GridPagerAdapter adds its entries to the pager. It must therefore be filled,
     * with at least pageCounts.length entries, before either runs.
     */
    List<View> pageViews;

    /**
     * 布局
     */
    LinearLayout bannerLayout;
    private ArrayList<String> actionNames;

    private TranslateAnimation slideAnimation;
    private int slideWidth;
    private int startOffset;
    /**
     * Screen width in density-independent units, computed in onCreate as pixels divided by
     * density; for example, 720 px at density 2.0 gives 360.
     */
    private float screenWidthDp;
    private int screenHeight;//屏幕高度像素

    /**
     * topicItems is the list that onResume clears and the fetch methods return, while commentItems
     * backs CommentAdapter; getCount and getView read only commentItems.
     */
    ArrayList<HashMap<Object, Object>> topicItems;
    ArrayList<HashMap<Object, Object>> commentItems;
    /**
     * Replaced with a new list for every row that has photos, so the list already handed to an
     * earlier row's TipPictureAdapter is never changed afterwards.
     */
    private ArrayList<String> photoNames;//帖子图片
    /**
     * Fixed tab type codes 1 to 5, one per entry added to tabNames in onCreate.
     */
    private final int firstTabType = 1;
    private final int secondTabType = 2;
    private final int thirdTabType = 3;
    private final int fourthTabType = 4;
    private final int fifthTabType = 5;

    private int pendingSlideOffset;
    int unusedCounter;

    int unusedIndex;
    int unusedOffset;
    /**
     * 当前用户的id
     */
    int currentUserId;
    int pendingCount;
    private boolean loading = false;
    /**
     * Created only in onStart, and only when an executor already exists and has been shut down;
     * onDestroy shuts it down if present.
     */
    ScheduledExecutorService scheduler;
    /**
     * Index of the current banner page. AutoScrollTask advances it on the scheduler thread, and
     * PageChangeListener overwrites it on the UI thread when the user swipes, so auto-advance
     * continues from the page the user chose.
     */
    int currentPage = 0;

    ArrayList<String> sortNames;
    ArrayList<String> tabNames;

    String pendingTag;
    String pendingText;
    String pendingUrl;
    String pendingTitle;

    /**
     * ListView滚动记录
     */
    private SharedPreferences.Editor scrollPrefsEditor;

    Button monthButton;
    ArrayList<String> categoryNames;
    /**
     * Starts at 0, so the first back press always lands in the toast branch of onKeyDown, since
     * the current time minus 0 is far above 2000 ms.
     */
    private long lastBackPressTime = 0;
    private boolean autoLoad = true;
    TextView categoryNameView;
    PopupWindow categoryPopup;
    /**
     * 帖子情况的跟踪记录
     */
    ArrayList<Integer> favoriteTopicIds;
    /**
     * Like favoriteTopicIds below it, this list holds topic ids; CommentAdapter checks
     * likedTopicIds and favoriteTopicIds by membership to choose the highlighted or plain drawable
     * for each row's buttons.
     */
    ArrayList<Integer> reportedTopicIds;
    ArrayList<Integer> likedTopicIds;

    private ExpandableListView categoryListView;
    private View categoryView;
    SharedPreferences tieziPrefs;
    /**
     * Name of the preferences file that onCreate opens as tieziPrefs and edits through
     * scrollPrefsEditor; onPositionChanged writes the list scroll offsets into it.
     */
    private final static String TIEZIPREFS = "tiezizan";
    /**
     * Set to true at the end of every CommentAdapter.getView call, whether or not the row had any
     * tags.
     */
    boolean tagsReady = false;
    private ProgressDialog progressDialog = null;
    Panel topPanel;
    EditText searchEdit;
    Button classificationButton;
    Button defaultSortButton;
    int screenWidth;//屏幕宽度像素
    /**
     * Refreshed from the row's tag container width each time a row with tags is bound; the tag
     * margins themselves are scaled from screen widths, not from this value.
     */
    int tagContainerWidth;
    ViewPager bannerPager;
    /**
     * Its length alone sets how many pages GridPagerAdapter reports.
     */
    int[] pageCounts;
    Bitmap bitmap = null;
    LoadingDialog tipHelper = null;
    SocialShareHelper topicCache = new SocialShareHelper();
    /**
     * Together with topicTagViews, this records every TagView added to a row, keyed by topic id. A
     * recycled row can then strip the tags of whichever topic it showed before, and ids are
     * appended once per tag added.
     */
    List<Integer> tagTopicIds = new ArrayList<Integer>();
    /**
     * Maps a topic id, written as a decimal string such as "42", to the TagViews created for that
     * topic in the most recent getView that bound it.
     */
    HashMap<String, List<TagView>> topicTagViews = new HashMap<String, List<TagView>>();
    boolean tagsLoaded = false;
    /**
     * Both handlers are created while the activity object is constructed, so they are bound to the
     * thread that constructs the activity.
     */
    Handler refreshHandler = new MainHandler(this);
    private Handler handler = new PageHandler(this);

    /**
     * onResume reads the int stored under "position" here to work out which page to reload;
     * positionEditor writes to the same file.
     */
    SharedPreferences positionPrefs;
    SharedPreferences.Editor positionEditor;

    /**
     * 滚动图片
     */
    public class FixedSpeedScroller extends Scroller {
        /**
         * Scroll time in milliseconds used for every scroll this scroller starts, 2000 unless
         * setDuration changes it.
         */
        private int duration = 2000;

        public FixedSpeedScroller(Context context) {
            super(context);
        }


        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator,
                                  boolean flywheel) {
            super(context, interpolator, flywheel);


        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        /**
         * Ignores the duration the caller passes and uses the field instead, so every page change
         * the ViewPager animates takes the same fixed time.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy,
                                int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }


        /**
         * The four-argument form would otherwise use Scroller's default duration; routing it
         * through the field keeps both entry points at the same speed.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);

        }

        /**
         * 调用改变ViewPager的速率
         *
         * @param viewpager
         */
        public void injectIntoPager(ViewPager viewpager) {
            // ViewPager has no public setter for its scroller, so this swaps the private
            // "mScroller" field by reflection. If the field is absent or inaccessible, the
            // exception is printed and the pager keeps its own scroller.
            try {
                Field field;
                field = ViewPager.class.getDeclaredField("mScroller");
                field.setAccessible(true);
                field.set(viewpager, this);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Binds one topic row per entry in commentItems. It reads the map's keys, sizes the action
     * buttons from the screen width, fills comments, photos, link button, main image and
     * positioned tags, and gives each button a new listener carrying that row's position and topic
     * id.
     */
    class CommentAdapter extends BaseAdapter {
        /**
         * Shared by all calls, and reassigned at the start of each getView from the new or
         * recycled row, so it is only valid during the current call.
         */
        LayoutViewHolder viewHolder = null;
        final Hotmomsaid outer = Hotmomsaid.this;
        LayoutInflater inflater = LayoutInflater.from(Hotmomsaid.this);
        public ImageLoadingListener imageListener;

        public CommentAdapter() {
            imageListener = new FadeInDisplayListener();
        }

        @Override
        public int getCount() {
            return commentItems.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the map; callers that need row data index
            // commentItems directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A null convertView means no row is available for reuse, so a new one is inflated and
            // its child views are looked up once and cached in a LayoutViewHolder stored as the
            // row's tag.
            if (convertView == null) {
                viewHolder = new LayoutViewHolder();
                LogUtils.logInfo("int");

                convertView = inflater.inflate(
                        R.layout.hotmomsaidadapt,
                        null);
                viewHolder.textView37 = (TextView) convertView
                        .findViewById(R.id.username_one);
                // Stores the name view's original colour list in its own tag, so a recycled row
                // that last showed a red expert name can be set back to the default colour later.
                viewHolder.textView37.setTag(viewHolder.textView37.getTextColors());
                viewHolder.textView38 = (TextView) convertView
                        .findViewById(R.id.user_comments_one);
                viewHolder.textView39 = (TextView) convertView
                        .findViewById(R.id.username_two);
                viewHolder.textView40 = (TextView) convertView
                        .findViewById(R.id.user_comments_two);
                viewHolder.relativeLayout10 = (RelativeLayout) convertView
                        .findViewById(R.id.comments);

                viewHolder.gridView1 = (GridView) convertView
                        .findViewById(R.id.zanpeople);
                viewHolder.button3 = (Button) convertView
                        .findViewById(R.id.linkbtn);
                viewHolder.relativeLayout3 = (RelativeLayout) convertView.findViewById(R.id.usertitle);
                viewHolder.imageView1 = (ImageView) convertView
                        .findViewById(R.id.view);
                viewHolder.imageView2 = (ImageView) convertView
                        .findViewById(R.id.userlogo);
                viewHolder.textView1 = (TextView) convertView
                        .findViewById(R.id.biaoti);
                viewHolder.relativeLayout1 = (RelativeLayout) convertView
                        .findViewById(R.id.rela);
                viewHolder.textView10 = (TextView) convertView
                        .findViewById(R.id.time);
                viewHolder.textView5 = (TextView) convertView
                        .findViewById(R.id.username);
                viewHolder.imageButton1 = (ImageButton) convertView
                        .findViewById(R.id.zantong);
                viewHolder.imageButton2 = (ImageButton) convertView
                        .findViewById(R.id.fapinglun);
                viewHolder.imageButton3 = (ImageButton) convertView
                        .findViewById(R.id.fenxiang);

                viewHolder.imageButton5 = (ImageButton) convertView
                        .findViewById(R.id.shoucang);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (LayoutViewHolder) convertView.getTag();
            }
            // Every value below is cast straight from the map, so each key must be present with
            // the expected type. For example, "textsize" must hold an Integer, and the strings
            // compared later must be non-null or equals will throw.
            HashMap<Object, Object> map = new HashMap<Object, Object>();
            LogUtils.logInfo(commentItems.size() + "");

            map = commentItems.get(position);
            String userphoto = (String) map.get("userphoto");//图片Url
            String phone = (String) map.get("phone");
            String sharephone = (String) map.get("sharephone");
            String biaoti = (String) map.get("biaoti");
            String title = (String) map.get("title");
            String text = (String) map.get("text");
            Integer textsize = (Integer) map.get("textsize");
            Integer textsizetitle = (Integer) map.get("textsizetitle");
            Integer backcolor = (Integer) map.get("backcolor");
            Integer textcolor = (Integer) map.get("textcolor");
            String username = (String) map.get("username");
            Integer dianzan = (Integer) map.get("dianzan");
            Integer fandui = (Integer) map.get("fandui");
            Integer topicid = (Integer) map.get("topicid");
            String expertcotent = (String) map.get("expertcotent");
            String expertname = (String) map.get("expertname");
            String expertphoto = (String) map.get("expertphoto");
            Integer expertuserid = (Integer) map.get("expertuserid");
            String time = (String) map.get("time");
            Integer shoucang = (Integer) map.get("shoucang");
            Integer discuss = (Integer) map.get("discuss");
            String duixiang = (String) map.get("duixiang");
            String tips = (String) map.get("tips");
            Integer screenWidth = (Integer) map.get("screenWidth");
            Integer pictureWidth = (Integer) map.get("pictureWith");
            Integer pictureHeight = (Integer) map.get("pictureHight");
            String expertcontent = (String) map.get("expertcotent");
            String linkurl = (String) map.get("linkurl");
            String photonames = (String) map.get("photonames");
            String comments = (String) map.get("comments");
            // Each of the four action buttons takes a fifth of the screen width; for example, 720
            // px gives 144 px per button.
            viewHolder.imageButton1.getLayoutParams().width = Hotmomsaid.this.screenWidth / 5;
            viewHolder.imageButton2.getLayoutParams().width = Hotmomsaid.this.screenWidth / 5;
            viewHolder.imageButton3.getLayoutParams().width = Hotmomsaid.this.screenWidth / 5;
            viewHolder.imageButton5.getLayoutParams().width = Hotmomsaid.this.screenWidth / 5;
            // Height keeps a 130:52 width-to-height ratio with integer division. For 720 px this
            // is 720 / 5 = 144, then 144 * 52 / 130 = 57.
            viewHolder.imageButton1.getLayoutParams().height = Hotmomsaid.this.screenWidth / 5 * 52 / 130;
            viewHolder.imageButton2.getLayoutParams().height = Hotmomsaid.this.screenWidth / 5 * 52 / 130;
            viewHolder.imageButton3.getLayoutParams().height = Hotmomsaid.this.screenWidth / 5 * 52 / 130;
            viewHolder.imageButton5.getLayoutParams().height = Hotmomsaid.this.screenWidth / 5 * 52 / 130;
            // The same row view is reused for different topics, so both the liked and the plain
            // drawable must be set explicitly here on every bind.
            if (likedTopicIds.contains(topicid)) {

                viewHolder.imageButton1
                        .setBackgroundResource(R.drawable.zhantongclick);
            } else {
                viewHolder.imageButton1
                        .setBackgroundResource(R.drawable.zhantong);
            }
            if (favoriteTopicIds.contains(topicid)) {

                viewHolder.imageButton5
                        .setBackgroundResource(R.drawable.shoucangtwoclick);

            } else {

                viewHolder.imageButton5
                        .setBackgroundResource(R.drawable.shoucangtwo);
            }

            // 评论格式：用户名/内容，多条以#分隔
            if (expertcontent.equals("") || expertcontent.equals("null")) {
                // With no expert comment, up to two user comments fill the two name and text
                // pairs, and the first name gets its default colour back from the tag saved at
                // inflation.
                viewHolder.textView37.setTextColor((ColorStateList) viewHolder.textView37.getTag());
                if (comments.equals("")) {
                    viewHolder.relativeLayout10.setVisibility(View.GONE);
                } else {
                    viewHolder.relativeLayout10.setVisibility(View.VISIBLE);
                    String[] Comments = null;
                    Comments = comments.split("#");
                    // One '#'-separated entry fills only the first pair and hides the second. Two
                    // or more entries fill both pairs and ignore the rest. Each entry is split on
                    // '/', and partAt gives "" for a missing text; for example, "Ann/hi#Bob" shows
                    // "Ann : hi" and "Bob : ".
                    if (Comments.length < 2) {
                        String author = Comments[0].split("/")[0];
                        String authorComments = partAt(Comments[0].split("/"), 1);
                        viewHolder.textView37.setText(author + " : ");
                        viewHolder.textView38.setText(parseHtmlWithLinks(authorComments));
                        viewHolder.textView39.setVisibility(View.GONE);
                        viewHolder.textView40.setVisibility(View.GONE);
                    } else {
                        String author1 = Comments[0].split("/")[0];
                        String authorComments1 = partAt(Comments[0].split("/"), 1);
                        String author2 = Comments[1].split("/")[0];
                        String authorComments2 = partAt(Comments[1].split("/"), 1);
                        viewHolder.textView39.setVisibility(View.VISIBLE);
                        viewHolder.textView40.setVisibility(View.VISIBLE);
                        viewHolder.textView37.setText(author1 + " : ");
                        viewHolder.textView38.setText(parseHtmlWithLinks(authorComments1));
                        viewHolder.textView39.setText(author2 + " : ");
                        viewHolder.textView40.setText(parseHtmlWithLinks(authorComments2));

                    }

                }


            } else {
                // An expert comment takes the first pair, with its name in red, and only the first
                // user comment, if any, goes into the second pair.
                viewHolder.relativeLayout10.setVisibility(View.VISIBLE);
                viewHolder.textView37.setText(expertname + " : ");
                viewHolder.textView37.setTextColor(getResources().getColor(R.color.Red));
                viewHolder.textView38.setText(parseHtmlWithLinks(expertcotent));
                if (comments.equals("")) {
                    viewHolder.textView39.setVisibility(View.GONE);
                    viewHolder.textView40.setVisibility(View.GONE);
                } else {
                    String[] Comments = null;
                    Comments = comments.split("#");
                    String author = Comments[0].split("/")[0];
                    String authorComments = partAt(Comments[0].split("/"), 1);
                    viewHolder.textView39.setVisibility(View.VISIBLE);
                    viewHolder.textView40.setVisibility(View.VISIBLE);
                    viewHolder.textView39.setText(author + " : ");
                    viewHolder.textView40.setText(parseHtmlWithLinks(authorComments));
                }


            }
            // Font sizes are recomputed on every bind through AppUtils.scaleForScreen from the
            // same base values, so recycled rows keep uniform text whatever row they showed
            // before.
            viewHolder.textView37.setTextSize(AppUtils.scaleForScreen(Hotmomsaid.this, 20));
            viewHolder.textView38.setTextSize(AppUtils.scaleForScreen(Hotmomsaid.this, 20));
            viewHolder.textView39.setTextSize(AppUtils.scaleForScreen(Hotmomsaid.this, 20));
            viewHolder.textView40.setTextSize(AppUtils.scaleForScreen(Hotmomsaid.this, 20));
            viewHolder.textView37.getPaint().setFakeBoldText(true);
            viewHolder.textView39.getPaint().setFakeBoldText(true);
            LogUtils.logError(photonames);
            // Photo URLs arrive '#'-separated. They feed a new TipPictureAdapter, which adds one
            // extra cell for the like count, and the grid height is a tenth of the screen plus 10
            // px, so 720 px gives 82.
            if (!photonames.equals("")) {
                photoNames = new ArrayList<String>();
                String[] Photonames = null;
                Photonames = photonames.split("#");
                for (int i = 0; i < Photonames.length; i++) {
                    photoNames.add(Photonames[i]);
                }

                viewHolder.gridView1.setVisibility(View.VISIBLE);
                viewHolder.gridView1.getLayoutParams().height = Hotmomsaid.this.screenWidth / 10 + 10;
                TipPictureAdapter pictureAdapter = new TipPictureAdapter(Hotmomsaid.this, photoNames, dianzan);
                viewHolder.gridView1.setAdapter(pictureAdapter);
            } else {
                viewHolder.gridView1.setVisibility(View.GONE);
            }
            // The link button shows only when linkurl is neither empty nor the literal text
            // "null".
            if (!linkurl.equals("") && !linkurl.equals("null")) {
                viewHolder.button3.setVisibility(View.VISIBLE);
            } else {
                viewHolder.button3.setVisibility(View.GONE);
            }

            // A zero width or height hides the main image; this check also keeps the division
            // below from ever using a zero width.
            if (pictureWidth == 0 || pictureHeight == 0) {
                viewHolder.imageView1.setVisibility(View.GONE);

            } else {
                viewHolder.imageView1.setVisibility(View.VISIBLE);

                // Scales the image to full screen width while keeping its aspect ratio. For
                // example, 800x600 on a 720 px screen gives 720 * 600 / 800 = 540 px of height.
                viewHolder.imageView1.getLayoutParams().height = Hotmomsaid.this.screenWidth
                        * pictureHeight / pictureWidth;
            }
            // Overwritten from each row as it is bound, so after a scroll it holds the user id of
            // the most recently bound row.
            currentUserId = (Integer) map.get("userid");
            //链接打开
            viewHolder.button3.setOnClickListener(new OpenUrlClickListener(this, linkurl));
            LogUtils.logInfo(textcolor + "");
            LogUtils.logInfo(textsize + "");

            // The title is parsed as HTML through LargeImageGetter, while comment texts use
            // SmallImageGetter, so inline images in titles and comments are fetched by different
            // getters.
            viewHolder.textView1.setText(parseHtmlWithImages(title));
            viewHolder.textView1.setTextSize(AppUtils.scaleForScreen(Hotmomsaid.this, 26));
            viewHolder.textView5.setText(username);
            viewHolder.textView5.setTextSize(AppUtils.scaleForScreen(Hotmomsaid.this, 26));
            viewHolder.textView5.getPaint().setFakeBoldText(true);
            viewHolder.textView10.setText(time);
            viewHolder.textView10.setTextSize(AppUtils.scaleForScreen(Hotmomsaid.this, 22));

            //用于检测手机的尺寸，再决策图片缓存采样大小
            LogUtils.logError(screenWidth + "");
            // The local screenWidth is the width stored with the row, and the field is the device
            // width. A device narrower than three quarters of it gets exact scaling, otherwise
            // sampled. For example, 720 < 1080 / 4 * 3 = 810 picks exactDisplayOptions.
            if (Hotmomsaid.this.screenWidth < screenWidth / 4 * 3) {

                imageLoader.displayImage(phone, viewHolder.imageView1,
                        exactDisplayOptions, imageListener);
                imageLoader.displayImage(userphoto, viewHolder.imageView2,
                        exactDisplayOptions, imageListener);
            } else {
                imageLoader.displayImage(phone, viewHolder.imageView1,
                        sampledDisplayOptions, imageListener);
                imageLoader.displayImage(userphoto, viewHolder.imageView2,
                        sampledDisplayOptions, imageListener);
            }
            // Before new tags are added, every TagView recorded for any topic is removed from this
            // row's container, so a recycled row never keeps the tags of the topic it showed
            // before.
            for (int i = 0; i < tagTopicIds.size(); i++) {
                LogUtils.logError(tagTopicIds.get(i) + "");
                List<TagView> tagviews = topicTagViews.get(tagTopicIds.get(i) + "");


                for (TagView tag : tagviews) {
                    viewHolder.relativeLayout1.removeView(tag);
                }

            }
            // 标签格式：x|y|方向|文字，多个以#分隔
            if (tips.equals("null") || tips.equals("")) {
                LogUtils.logError(tips);
            } else {
                // Each '#'-separated tag is "x|y|direction|label", for example
                // "100|200|left|shoes". Fewer than four fields, or a non-numeric x or y, makes the
                // parsing below throw.
                tagContainerWidth = viewHolder.relativeLayout1.getWidth();
                List<TagView> tagviews = new ArrayList<TagView>();
                List<TagInfo> mTags = new ArrayList<TagInfo>();
                String[] tag = tips.split("#");
                for (int i = 0; i < tag.length; i++) {
                    TagInfo mTag = new TagInfo();
                    // split takes a regular expression, so the pipe has to be escaped to be
                    // matched literally.
                    String[] s = tag[i].split("\\|");
                    mTag.setX(Integer.parseInt(s[0]));
                    mTag.setY(Integer.parseInt(s[1]));
                    mTag.setDirection(s[2]);
                    mTag.setLabel(s[3]);
                    mTags.add(mTag);

                }
                for (TagInfo tag1 : mTags) {
                    LogUtils.logError(String.valueOf(tag1.getX()) + tag1.getY() + tag1.getDirection() + tag1.getLabel());
                    TagView tagView = null;

                    // Only the exact text "left" picks TagViewLeft; any other direction value
                    // falls through to TagViewRight.
                    if (tag1.getDirection().equals("left")) {
                        tagView = new TagViewLeft(Hotmomsaid.this, null);
                    } else {
                        tagView = new TagViewRight(Hotmomsaid.this, null);

                    }
                    tagView.setTagInfo(tag1);

                    tagView.setClickListener(Hotmomsaid.this);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    LogUtils.logError(Hotmomsaid.this.screenWidth + "");
                    LogUtils.logError(tagContainerWidth + "");

                    // Tag coordinates are in the row's authored width and are scaled to the device
                    // width, with x then moved 20 px left. For example, x = 540 with device 720
                    // and row 1080 gives 540 * 720 / 1080 - 20 = 340.
                    layoutParams.setMargins(tag1.getX() * Hotmomsaid.this.screenWidth / screenWidth - 20,
                            tag1.getY() * Hotmomsaid.this.screenWidth / screenWidth, 0, 0);
                    viewHolder.relativeLayout1.addView(tagView, layoutParams);
                    tagView.setVisibility(View.VISIBLE);
                    tagviews.add(tagView);
                    // Runs once per tag, putting the same list again and appending the topic id
                    // each time, so tagTopicIds gets one entry per tag added.
                    topicTagViews.put(topicid + "", tagviews);
                    tagTopicIds.add(topicid);
                }
            }
            tagsReady = true;
            //触摸监听
            viewHolder.imageView1
                    .setOnTouchListener(new TagToggleTouchListener(this, tips, topicid));

            // New listeners are created on every bind so each one captures the current row's
            // position, topic id and strings, not values from whatever topic this recycled view
            // showed earlier.
            viewHolder.imageView2
                    .setOnClickListener(new OpenPersonalPageClickListener(this, position, username, userphoto));

            //收藏
            viewHolder.imageButton5.setOnClickListener(new SetSelectedClickListener(this, position, topicid));
            //分享
            viewHolder.imageButton3.setOnClickListener(new ItemActionClickListener(this, position, tips, title, phone, sharephone, topicid, screenWidth));
            //发表评论
            viewHolder.imageButton2.setOnClickListener(new OpenDiscussClickListener(this, position, topicid));
            //点赞
            viewHolder.imageButton1.setOnClickListener(new ItemCommandClickListener(this, position, topicid));

            // The returned row keeps its holder in the tag, so the next getView call that receives
            // it as convertView takes the reuse branch.
            return convertView;
        }

    }

    /**
     * Fills a row's small photo grid: one square thumbnail per URL in photoList, plus one last
     * cell showing the like count, so three photos give four cells with the count at position 3.
     */
    public class TipPictureAdapter extends BaseAdapter {

        LayoutViewHolder itemHolder;//图片
        LayoutViewHolder zanHolder;//赞数条目
        public ImageLoadingListener imageListener;
        final int TYPE_PICTURE = 1;
        final int TYPE_ZAN = 2;
        LayoutInflater inflater;
        private ArrayList<String> photoList;
        /**
         * The like count shown in the final cell, fixed when the adapter is built for a row.
         */
        private int zanCount;

        public TipPictureAdapter(Context context, ArrayList<String> photoList, int zancount) {
            imageListener = new FadeInDisplayListener();
            this.inflater = LayoutInflater.from(context);
            this.photoList = photoList;
            this.zanCount = zancount;

        }

        @Override
        public int getCount() {
            // The extra cell is the like-count cell, so an empty photo list still yields one cell.
            return photoList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the position one past the last photo is the count cell, and every other
            // position is a picture.
            return position == photoList.size() ? TYPE_ZAN : TYPE_PICTURE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            // Inflates the layout that matches the cell type and caches its holder. A reused view
            // is assumed to have come from the same type, which is why getItemViewType is
            // consulted before this branch.
            if (convertView == null) {
                switch (type) {
                    case TYPE_PICTURE:

                        itemHolder = new LayoutViewHolder();
                        convertView = inflater.inflate(R.layout.tippictureadapt, null);
                        itemHolder.imageView1 = (ImageView) convertView.findViewById(
                                R.id.imageview_tip);

                        convertView.setTag(itemHolder);
                        break;
                    case TYPE_ZAN:

                        zanHolder = new LayoutViewHolder();
                        convertView = inflater.inflate(R.layout.zanpeopletext, null);
                        zanHolder.textView1 = (TextView) convertView.findViewById(R.id.zannum);
                        convertView.setTag(zanHolder);
                        break;

                    default:
                        break;
                }
            } else {
                switch (type) {
                    case TYPE_PICTURE:
                        itemHolder = (LayoutViewHolder) convertView.getTag();

                        break;
                    case TYPE_ZAN:
                        zanHolder = (LayoutViewHolder) convertView.getTag();
                        break;
                    default:
                        break;
                }
            }
            switch (type) {
                case TYPE_PICTURE:
                    // Thumbnails and the count cell are both squares one tenth of the screen
                    // width, for example 72 px on a 720 px screen.
                    itemHolder.imageView1.getLayoutParams().width = screenWidth / 10;
                    itemHolder.imageView1.getLayoutParams().height = screenWidth / 10;

                    imageLoader.displayImage(photoList.get(position), itemHolder.imageView1,
                            exactDisplayOptions, imageListener);
                    // Every thumbnail gets a fresh NoOpClickListener2 built with this adapter.
                    itemHolder.imageView1.setOnClickListener(new NoOpClickListener2(this));
                    break;

                case TYPE_ZAN:
                    // The count is turned into text with String.valueOf; an int passed straight to
                    // setText would be taken as a string resource id.
                    zanHolder.textView1.setText(String.valueOf(zanCount));
                    zanHolder.textView1.getLayoutParams().width = screenWidth / 10;
                    zanHolder.textView1.getLayoutParams().height = screenWidth / 10;
                    break;
                default:
                    break;
            }
            return convertView;
        }
    }

    /**
     * 排序列表适配器
     */
    class MonthAdapter extends BaseAdapter {
        /**
         * Reassigned on every getView, as in CommentAdapter, and only meaningful within that call.
         */
        LayoutViewHolder holder;
        final Hotmomsaid outer = Hotmomsaid.this;
        LayoutInflater inflater = LayoutInflater.from(Hotmomsaid.this);

        @Override
        public int getCount() {
            // One row per sort label, so this adapter's size changes only if sortNames is changed.
            return sortNames.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new LayoutViewHolder();
                convertView = inflater.inflate(
                        R.layout.monthadapt, null);
                holder.textView10 = (TextView) convertView.findViewById(R.id.color);
                holder.textView1 = (TextView) convertView.findViewById(R.id.conner);
                holder.textView2 = (TextView) convertView.findViewById(R.id.arrow);
                holder.relativeLayout2 = (RelativeLayout) convertView.findViewById(R.id.rela);
                convertView.setTag(holder);
            } else {
                holder = (LayoutViewHolder) convertView.getTag();
            }

            holder.textView10.setText(sortNames.get(position));
            // The corner and arrow drawables come from AppUtils by row position, so the order of
            // sortNames has to match the order AppUtils expects.
            holder.textView1.setBackgroundResource(AppUtils.getActionDrawable(position));
            holder.textView2.setBackgroundResource(AppUtils.getArrowDrawable(position));
            // Each row's whole layout gets its own ChoiceClickListener carrying the row position,
            // which identifies the chosen sort entry.
            holder.relativeLayout2.setOnClickListener(new ChoiceClickListener(this, position));
            return convertView;
        }


    }

    /**
     * Sets up the screen in an order the rest of the class relies on. It loads the layout, starts
     * the banner load, reads the screen size, builds both image option sets and the preference
     * handles, fills the label lists and the empty id lists, then wires the list, popup and
     * buttons. It ends with the list adapter created but no data loaded; loading starts in
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hotmomsaid);
        ArrayList<Integer> guideImages = new ArrayList<Integer>();
        guideImages.add(R.drawable.hotmotheryindao1);
        guideImages.add(R.drawable.hotmotheryindao2);
        // Passes the two guide drawables, in order, to showGuide from the parent class Guide.
        showGuide(guideImages);
        MyApplication.getInstance().addActivity(this);
        tipHelper = new LoadingDialog(Hotmomsaid.this);
        // Starts the banner load task right after the layout is set and before the screen metrics
        // are read.
        g();
        // Screen width and height in pixels come from the default display; later sizing in this
        // class is based on screenWidth and screenHeight.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        float dpi = dm.density;

        screenWidthDp = screenWidth / dpi;
        // Clearing the tag registry ensures no TagView from an earlier instance is looked up for
        // removal by the rows of this one.
        topicTagViews.clear();
        tagTopicIds.clear();
        /////////////////////////////////广告轮播，banner/////////////////////////////////////////
        bannerLayout = (LinearLayout) findViewById(R.id.lunbo);
        // The banner takes 150/1280 of the screen height, for example 150 px on a 1280 px screen
        // or 225 px on a 1920 px screen.
        bannerLayout.getLayoutParams().height = screenHeight * 150 / 1280;
        bannerLayout.setAlpha(80);
        ////////////////////////////////必要布局///////////////////////////////////////////////
        searchEdit = (EditText) findViewById(R.id.searchedit);
        searchEdit.setTextSize(AppUtils.scaleForScreen(this, 24));
        // Text changes in the search box go to an InputTextWatcher bound to this activity.
        searchEdit.addTextChangedListener(new InputTextWatcher(this));
        topPanel = (Panel) findViewById(R.id.topPanel);
        topPanel.setPanelListener(this);
        // The top panel animates with a bounce interpolator set to Directions.Direction.OUT.
        topPanel.setInterpolator(new BounceInterpolator(Directions.Direction.OUT));
        Button disclear = (Button) findViewById(R.id.disclear);
        disclear.setOnClickListener(new ToggleClickListener(this));

        // Sampled options decode with an inSampleSize power-of-two reduction in RGB_565, used for
        // rows authored at widths the device can cover.
        sampledDisplayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.anim.dialog_huancong)   //设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.point) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.wrongimageurl)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)    //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)    //设置下载的图片是否缓存在SD卡中
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)  //设置图片的解码类型
                .build();         //构建完成


        exactDisplayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.anim.dialog_huancong)   //设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.point) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.wrongimageurl)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)    //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)    //设置下载的图片是否缓存在SD卡中
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)  //设置图片的解码类型
                .build();         //构建完成

        // Opened in mode 0, which is MODE_PRIVATE; onResume reads "position" from this file.
        positionPrefs = getSharedPreferences("position", 0);
        positionEditor = positionPrefs.edit();
        tabNames = new ArrayList<String>();
        tabNames.add(getResources().getString(R.string.nutrition));
        tabNames.add(getResources().getString(R.string.healthcare));
        tabNames.add(getResources().getString(R.string.fashion));
        tabNames.add(getResources().getString(R.string.emotional));
        tabNames.add(getResources().getString(R.string.troubleexpert));
        sortNames = new ArrayList<String>();
        // The order of these four labels is the row order in MonthAdapter, and so the positions
        // passed to ChoiceClickListener.
        sortNames.add("最近更新");
        sortNames.add("我关注的");
        sortNames.add("赞同最多");
        sortNames.add("达人点评");
        actionNames = new ArrayList<String>();
        actionNames.add("分享");
        actionNames.add("收藏");
        actionNames.add("举报");
        monthAdapter = new MonthAdapter();
        // Scroll offsets from onPositionChanged are written through scrollPrefsEditor into this
        // file.
        tieziPrefs = getSharedPreferences(TIEZIPREFS, MODE_PRIVATE);
        scrollPrefsEditor = tieziPrefs.edit();

        topicItems = new ArrayList<HashMap<Object, Object>>();
        commentItems = new ArrayList<HashMap<Object, Object>>();
        photoNames = new ArrayList<String>();
        categoryNames = new ArrayList<String>();
        favoriteTopicIds = new ArrayList<Integer>();
        reportedTopicIds = new ArrayList<Integer>();
        likedTopicIds = new ArrayList<Integer>();
        // Each id list starts empty, so every row shows the plain like and favourite drawables
        // until ids are added.
        listView = (XListView) findViewById(R.id.list);

        listView.setItemsCanFocus(true);
        commentAdapter = new CommentAdapter();
        listView.setPullLoadEnable(true);
        //listview 下拉刷新
        listView.setXListViewListener(this);
        //监听器获取item高度
        listView.setOnPositionChangeListener(this);
        // The list registers itself through attach; its refresh and load-more callbacks come back
        // to onRefresh and onLoadMore, and its position changes to onPositionChanged.
        listView.attach(listView);
        monthButton = (Button) findViewById(R.id.month);
        classificationButton = (Button) findViewById(R.id.classification);
        defaultSortButton = (Button) findViewById(R.id.defaultsort);
        categoryNameView = (TextView) findViewById(R.id.leiname);
        monthButton.setTextSize(AppUtils.scaleForScreen(this, 26));
        classificationButton.setTextSize(AppUtils.scaleForScreen(this, 26));
        defaultSortButton.setTextSize(AppUtils.scaleForScreen(this, 26));
        categoryNameView.setTextSize(AppUtils.scaleForScreen(this, 26));
        LogUtils.logInfo(autoLoad + "");
        categoryView = (View) getLayoutInflater().inflate(
                R.layout.categories, null);
        categoryListView = (ExpandableListView)categoryView
                .findViewById(R.id.liniView);
        categoryListView.setGroupIndicator(null);
        categoryListView.setDivider(null);
        // A width of -1 is MATCH_PARENT, so the category popup spans the full width and is as tall
        // as its content.
        categoryPopup = new PopupWindow(categoryView, -1,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        categoryPopup.setFocusable(true);
        // Giving a focusable PopupWindow a background drawable lets it be dismissed by touches
        // outside it and by the back key.
        categoryPopup.setBackgroundDrawable(new BitmapDrawable());
        categoryPopup.setAnimationStyle(R.style.animation);
        // Each of the three header buttons gets its own listener class bound to this activity.
        classificationButton.setOnClickListener(new AllTabClickListener(this));
        monthButton.setOnClickListener(new SecondTabClickListener(this));
        defaultSortButton.setOnClickListener(new LoginGateClickListener(this));
    }

    /**
     * Runs a new BannerLoadTask for this activity; AsyncTask allows each instance to be executed
     * only once, so each call creates a new task.
     */
    private void g() {
        new BannerLoadTask(this).execute();
    }

    @Override
    protected void onStart() {
        // Schedules banner auto-advance every 5 seconds after a 5-second delay, but only when an
        // existing scheduler has been shut down.
        if (scheduler != null && scheduler.isShutdown()) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.scheduleAtFixedRate(new AutoScrollTask(), 5, 5,
                    TimeUnit.SECONDS);
        }
        super.onStart();
    }
    /**
     * 主界面自动滚动图的线程
     */
    class AutoScrollTask implements Runnable {
        /**
         * Runs on the scheduler thread and does no view work itself; it only advances the page
         * index and hands off a message to handler.
         */
        public void run() {
            // Locks on bannerPager, which must therefore be non-null when the first tick fires, or
            // synchronized throws.
            synchronized (bannerPager) {
                // Wraps around at the end; with 5 pages, index 4 becomes 0. An empty pageViews
                // would make this divide by zero.
                currentPage = (currentPage + 1) % pageViews.size();
               handler.obtainMessage()
                        .sendToTarget();
            }
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        private int selectedIndex = 0;

        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int positionOffset, float positionOffsetPixels,
                                   int positionOffsetPixels2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currentPage in step with manual swipes and shows that page's tab label, so the
            // position must be below tabNames.size(), which is 5.
            currentPage = position;
            categoryNameView.setText(tabNames.get(position));
            selectedIndex = position;
        }


    }

    /**
     * Fills one category page with labelled buttons. The page index passed as categoryType picks
     * the label list; 0 to 3 choose the meal, exercise, clothing and room lists, and any other
     * value chooses the checkup list.
     */
    class CategoryGridAdapter extends BaseAdapter {
        LayoutViewHolder holder;
        final Hotmomsaid outer = Hotmomsaid.this;
        ArrayList<String> mealNames = new ArrayList<String>();
        ArrayList<String> exerciseNames = new ArrayList<String>();
        ArrayList<String> clothingNames = new ArrayList<String>();
        ArrayList<String> roomNames = new ArrayList<String>();
        ArrayList<String> checkupNames = new ArrayList<String>();

        ArrayList<Integer> iconIds = new ArrayList<Integer>();
        int categoryType;
        LayoutInflater inflater;

        public CategoryGridAdapter(int categoryType, Context context) {
            this.categoryType = categoryType;
            inflater = LayoutInflater.from(context);
            mealNames.add("早饭");
            mealNames.add("中饭");
            mealNames.add("晚饭");
            mealNames.add("零食");

            exerciseNames.add("健身房");
            exerciseNames.add("瑜伽");
            exerciseNames.add("慢跑");
            exerciseNames.add("游泳");

            clothingNames.add("裙子");
            clothingNames.add("大衣");
            clothingNames.add("毛衣");
            clothingNames.add("衬衫");

            roomNames.add("婴儿房");
            roomNames.add("孕期用");
            roomNames.add("宝宝用");
            roomNames.add("孕期照");

            checkupNames.add("产检单");
            checkupNames.add("血糖");
            checkupNames.add("体重");

            iconIds.add(R.drawable.point1);
            iconIds.add(R.drawable.point2);
            iconIds.add(R.drawable.point3);
            iconIds.add(R.drawable.point4);

        }

        @Override
        public int getCount() {
            // Nested choice matching the switch in getView; types 0 to 3 give 4 items, and any
            // other value gives the 3 checkup items.
            return categoryType == 0 ? mealNames.size() : (categoryType == 1 ? exerciseNames.size() :
                    (categoryType == 2 ? clothingNames.size() : (categoryType == 3 ? roomNames.size() : checkupNames.size())));
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new LayoutViewHolder();
                convertView = inflater.inflate(R.layout.button, null);
                holder.relativeLayout1 = (RelativeLayout) convertView.findViewById(R.id.childbutton);
                holder.textView1 = (TextView) convertView.findViewById(R.id.text);
                holder.imageView1 = (ImageView) convertView.findViewById(R.id.point);
                convertView.setTag(holder);
            } else {
                holder = (LayoutViewHolder) convertView.getTag();
            }

            switch (categoryType) {
                case 0:
                    holder.textView1.setText(mealNames.get(position));
                    break;
                case 1:
                    holder.textView1.setText(exerciseNames.get(position));
                    break;
                case 2:
                    holder.textView1.setText(clothingNames.get(position));
                    break;
                case 3:
                    holder.textView1.setText(roomNames.get(position));
                    break;

                default:
                    holder.textView1.setText(checkupNames.get(position));
                    break;
            }
            // iconIds has 4 entries, so it must have at least as many items as any label list;
            // with 4 labels at most, every position finds an icon.
            holder.imageView1.setBackgroundResource(iconIds.get(position));
            holder.textView1.setTextSize(AppUtils.scaleForScreen(Hotmomsaid.this, 26));
            // The click listener gets this adapter, which knows the category type, and the
            // position, which identifies the chosen label within it.
            holder.relativeLayout1.setOnClickListener(new CategoryChoiceClickListener(this, position));

            return convertView;
        }


    }

    /**
     * Viewpager嵌套GridView，九宫格界面展示
     */
    class GridPagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            // The page count comes from pageCounts alone, so pageViews must hold at least that
            // many views for instantiateItem.
            return pageCounts.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new CategoryGridAdapter is built each time a page is instantiated, so returning to
            // a page rebuilds its labels from scratch.
            final CategoryGridAdapter adapter = new CategoryGridAdapter(position, Hotmomsaid.this);

            GridView gridView = (GridView) pageViews.get(position).findViewById(R.id.liniView);
            gridView.setAdapter(adapter);
            // Adds the prebuilt view for this page to the container and returns that same view as
            // the key, which isViewFromObject then matches by identity.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Reference comparison works because instantiateItem returns the page view itself as
            // its key object.
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // Returns no saved state, and restoreState ignores whatever it is given, so pages are
            // rebuilt from pageViews after recreation.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public void finishUpdate(View container) {

        }


    }

    @Override
    protected void onDestroy() {
        // Stops the banner auto-advance so no tick runs against this activity after it is
        // destroyed.
        if (scheduler != null) scheduler.shutdown();
        super.onDestroy();
    }

    /**
     * Starts a new SearchThread bound to this activity each time it is called.
     */
    final void refreshData() {
        new SearchThread(this).start();
    }

    @Override
    public void onResume() {
        // Rebuilds and initialises the image loader on every resume before any reload. It uses a
        // disk cache under "imageloader/Cache", a 2 MB weak memory cache, 10 LIFO threads, and
        // downloads with a 5 s connect and 30 s read timeout.
        File cacheDir = StorageUtils.getOwnCacheDirectory(
                getApplicationContext(), "imageloader/Cache");
        LogUtils.logInfo(cacheDir + "");
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this)
                .memoryCacheExtraOptions(800, 1200)
                .threadPoolSize(10)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new WeakMemoryCache())
                .diskCacheFileCount(50)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(
                        new BaseImageDownloader(
                                this, 5000, 30000)).writeDebugLogs().build();

        // Image loading in CommentAdapter and TipPictureAdapter uses imageLoader, so it must be
        // initialised before the reload below fills any rows.
        imageLoader.init(config);

        SharedPreferences preferences = getSharedPreferences("discuss",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // A "resume" value of "discuss" in the "discuss" preferences means a reload from the saved
        // list position, and any other value reloads only when nothing has been loaded yet.
        if (preferences.getString("resume", "").equals("discuss")) {
            resumeFlag = 0;
            // Pages are counted from 1 with ten rows each, so a saved position of 25 gives page 25
            // / 10 + 1 = 3, and position 0 gives page 1.
            currentPageNumber = positionPrefs
                    .getInt("position", 0) / 10 + 1;
            LogUtils.logError(currentPageNumber + "");

            topicItems.clear();
            loadTopics();

        } else {
            // Reloads from page 1 only when topicItems is empty, so a plain return to this screen
            // keeps what is already loaded.
            if (topicItems.size() == 0) {
                resumeFlag = 0;
                currentPageNumber = 1;
                loadTopics();

            }
        }

        // Clearing the "discuss" preferences after the check makes the reload request one-shot;
        // the next resume falls back to the empty-list rule.
        editor.clear();
        editor.commit();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 点击两次返回退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of the back key is handled here; other keys and actions go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Two back presses within 2000 ms exit; a slower second press shows the toast again
            // and restarts the window.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(getApplicationContext(), R.string.quit,
                        Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // On exit, both image caches are cleared, the "tab" value in the "zy" preferences
                // is reset to 0, and the home screen is launched before the process ends.
                imageLoader.clearMemoryCache();

                imageLoader.clearDiskCache();
                getSharedPreferences("zy", 0).edit().putInt("tab", 0)
                        .commit();
                // The MAIN action with the HOME category opens the home screen, and NEW_TASK is
                // set on the intent.
                Intent home = new Intent("android.intent.action.MAIN");
                home.addCategory("android.intent.category.HOME");
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().exit();
                startActivity(home);
                System.gc();
                System.exit(0);

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 图片首次加载完成时播放动画
     */
    public static class FadeInDisplayListener extends SimpleImageLoadingListener {
        /**
         * Static and synchronized, so all listener instances and loader threads share one record
         * of URIs already shown; entries are added and never removed here.
         */
        public static final List<String> loadedUris = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {

            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                // The fade-in runs only the first time a URI completes in this process, so rows
                // scrolled back into view show their image without animating again.
                boolean firstDisplay = !loadedUris.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);

                    loadedUris.add(imageUri);
                }

            }
        }
    }

    /**
     * @param userId
     * @param page
     */
    private void fetchUserTopics(Long userId,int page) {
        // Starts a FollowThread with the user id and page number; the results are not returned to
        // the caller.
        new FollowThread(this, userId,page).start();
    }

    /**
     * Starts the thread and returns topicItems at once, so the caller gets the shared list as it
     * is before the thread has done any work.
     */
    ArrayList<HashMap<Object, Object>> fetchTopicsFor(
            Long userId) {
        new NowNewsThread(this, userId).start();
        return topicItems;
    }

    /**
     * Same pattern as fetchTopicsFor: starts a MonthThread and immediately returns the shared
     * topicItems list.
     */
    final ArrayList<HashMap<Object, Object>> fetchTopics() {
        new MonthThread(this).start();
        return topicItems;
    }

    /**
     * Starts a ClassThread and immediately returns the shared topicItems list.
     */
    final ArrayList<HashMap<Object, Object>> fetchRecommendTopics() {
        new ClassThread(this).start();
        return topicItems;
    }


    /**
     * 含有图片展示处理。内容,图片
     *
     * @param html
     * @return
     */
    private CharSequence parseHtmlWithImages(String html) {
        // The HTML is first rewritten by AppUtils.formatImageTags, then parsed with
        // LargeImageGetter resolving img sources; the null tag handler leaves unknown tags to
        // Html's defaults.
        return Html.fromHtml(AppUtils.formatImageTags(html), new LargeImageGetter(this),
                null);
    }

    /**
     * @param html
     * @return
     */
    private String partAt(String[] parts, int index) {
        // Returns "" instead of throwing when the index is out of range; "Bob".split("/") has one
        // element, so index 1 gives "".
        return index < parts.length ? parts[index] : "";
    }

    private CharSequence parseHtmlWithLinks(String html) {
        // Same pipeline as parseHtmlWithImages, but inline images are resolved by
        // SmallImageGetter.
        return Html.fromHtml(AppUtils.formatImageTags(html), new SmallImageGetter(this),
                null);
    }


    /**
     * Starts a SavePictureThread with the comment text, picture path, user id, topic id and URL;
     * nothing is returned.
     */
    final void sendComment(String urlString, String text, String picturePath, int topicid, int userid) {
        new SavePictureThread(this, text, picturePath, userid, topicid, urlString).start();
    }

    /**
     * 分享保存图片
     *
     * @param filepath
     * @param urlString
     * @param topicid
     */
    final String uploadSharePicture(File filepath, String urlString, int topicid, String time) {
        // The user id is read from "uerid"/"ID" with default 0, and the user name from
        // "clientInfo"/"name" with default "".
        SharedPreferences userIdPrefs = getSharedPreferences("uerid",
                MODE_PRIVATE);
        long userId = userIdPrefs.getLong("ID", 0);
        SharedPreferences userNamePrefs = getSharedPreferences("clientInfo",
                MODE_PRIVATE);
        String userName = userNamePrefs.getString("name", "");
        LogUtils.logInfo(userName);
        // Only the user name is URL-encoded; the other query values are appended as they are, so
        // time must already be safe to use in a URL.
        String urlpath = urlString + "?user=" + userId
                + "&method=" + "upmessagesharepic" + "&username=" + Uri.encode(userName) + "&topicid=" + topicid + "&time=" + time;
        LogUtils.logInfo(userId + "");
        LogUtils.logInfo(urlpath);
        // Posts the file as the raw request body with commons-httpclient and blocks until the
        // response arrives, so this must not run on the UI thread.
        PostMethod post = new PostMethod();
        HttpClient hc = new HttpClient();
        FileInputStream in = null;
        try {
            in = new FileInputStream(filepath);
            post.setRequestBody(in); // 设置Body发送方式
            post.setPath(urlpath);
            int status = hc.executeMethod(post);
            // Any status outside 200 to 299 counts as failure; a 302 or a 404 both return "-1".
            if (status < HttpStatus.SC_OK || status >= HttpStatus.SC_MULTIPLE_CHOICES) {
                return "-1";
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "-1";
        } catch (HttpException e) {
            e.printStackTrace();
            return "-1";
        } catch (IOException e) {
            e.printStackTrace();
            return "-1";
        } finally {
            // Runs on every path, including the early returns, so the connection is released and
            // the file stream closed whether the upload succeeded or not.
            post.releaseConnection();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // On success, returns the image URL built from the same values as the request. For
        // example, user 7, topic 12 and time "123" give baseUrl + "images/7share12(123).png".
        return com.taltator.hotmomeveryday.service.ApiClient.baseUrl + "images/" + userId + "share" + topicid + "(" + time + ")" + ".png";

    }


    /**
     * The lock covers only creating and starting the thread, not the load itself, so overlapping
     * calls can still run two loads at once.
     */
    final synchronized void loadTopics() {
        new FetchInboxThread(this).start();
    }

    /**
     * Starts a new CollectTopicThread bound to this activity each time it is called.
     */
    final void loadMoreTopics() {
        new CollectTopicThread(this).start();

    }

    /**
     * @param topicid
     */
    final void loadPageAt(int topicid) {
        // Starts a LikeTopicThread for the given topic id.
        new LikeTopicThread(this, topicid).start();

    }

    /**
     * @param topicid
     */
    private void loadTabPage(int topicid) {
        // Starts an OpposeTopicThread for the given topic id.
        new OpposeTopicThread(this, topicid).start();

    }

    /**
     * 进度条
     *
     * @param id
     * @return
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 1 builds a new spinner dialog that cannot be cancelled; any other id returns
        // whatever progressDialog currently holds, which is null until id 1 has been requested
        // once.
        switch (id) {
            case 1:
                progressDialog = new ProgressDialog(
                        Hotmomsaid.this);
                progressDialog.setTitle(R.string.tip_two);
                progressDialog.setMessage(getResources().getString(R.string.hold));
                progressDialog.setCancelable(false);
                progressDialog
                        .setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(false);
                break;
        }
        return progressDialog;

    }

    /**
     * Ends both the pull-to-refresh and the load-more indicators together, so either load can call
     * it when it finishes.
     */
    final void resetListView() {
        listView.stopRefresh();
        listView.stopLoadMore();

    }

    @Override
    public void onRefresh() {
        // Each pull-to-refresh starts a new ResetListThread, even if an earlier one is still
        // running.
        new ResetListThread(this).start();


    }

    @Override
    public void onLoadMore() {


        // Each load-more request starts a new NextPageThread.
        new NextPageThread(this).start();

    }

    @Override
    public void onPanelClosed(Panel panel) {
        // Logs the panel's resource entry name, which requires the panel to have an id defined as
        // a resource.
        Log.d("Test", "Panel [" + getResources().getResourceEntryName(panel.getId()) + "] closed");
    }

    @Override
    public void onPanelOpened(Panel panel) {
        Log.d("Test", "Panel [" + getResources().getResourceEntryName(panel.getId()) + "] opened");
    }

    @Override
    public void onTagClick(View view, TagInfo tag) {
        // Opens TipPicture with the tapped tag's label passed under "keyword".
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(Hotmomsaid.this, TipPicture.class);
        bundle.putString("keyword", tag.getLabel());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 记录列表滚动位置
     */
    @Override
    public void onPositionChanged(int x, int y) {
        // Writes both offsets under "scrolledX" and "scrolledY" and commits, which writes to disk
        // synchronously on every position change.
        LogUtils.logError(x + "     " + y);
        scrollPrefsEditor.putInt("scrolledX", x);
        scrollPrefsEditor.putInt("scrolledY", y);
        scrollPrefsEditor.commit();

    }


}
