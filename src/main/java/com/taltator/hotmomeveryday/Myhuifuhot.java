/*
 * Shows a pull-to-refresh XListView of topics, one row per map in `topics`, each bound by
 * TopicAdapter. onResume reads the user from the intent extras and checks a one-shot flag in the
 * "discuss" preferences. It then resets the static paging counters and calls loadTopics, which
 * starts TopicLoadThread; the list's refresh and load-more gestures start RefreshTask and
 * LoadMoreTask. A row shows the title, author and time, then either an expert reply or up to two
 * comment lines, a photo strip bound by the nested TipAdapter, and a topic image with hidden tag
 * overlays parsed from the row's "tips" string. Tag views are recorded in tagsByTopic and
 * tagTopicIds so that a recycled row can first strip tags left by an earlier topic. Upload,
 * delete, praise and favorite work each run on their own Thread subclass, started from small
 * wrapper methods.
 */
package com.taltator.hotmomeveryday;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taltator.hotmomeveryday.hotmothersaid.Hotmomsaid;
import com.taltator.hotmomeveryday.hotmothersaid.ImageCache;
import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.hotmothersaidservice.TagInfo;
import com.taltator.hotmomeveryday.hotmothersaidservice.TagView;
import com.taltator.hotmomeveryday.hotmothersaidservice.TagViewLeft;
import com.taltator.hotmomeveryday.hotmothersaidservice.TagViewRight;
import com.taltator.hotmomeveryday.service.AbsListViewBaseActivity;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * Acts as both the tag-click listener and the XListView refresh and load-more listener; action
 * button sizes and tag positions are derived from screenWidth.
 */
public class Myhuifuhot extends  AbsListViewBaseActivity   implements TagView.OnTagClickListener,XListView.XListViewListener{
	
	private View rootLayoutView;
	private View rootView;
	private RelativeLayout.LayoutParams backLayoutParams;
	private RelativeLayout.LayoutParams contentLayoutParams;
	private RelativeLayout backLayout;
	TopicAdapter topicAdapter;
	private ArrayList<String> photoUrls;
	private TagView topTag=null;
	private TagView bottomTag=null;
	/**
	 * Static, so the paging position is shared by every instance of this activity in the process;
	 * onResume rewrites it before each fresh load.
	 */
	static int pageOffset=0;
	static int pageNumber=1;
	boolean loading=false;
	private boolean refreshing=false;	
	static int MODE_REFRESH=0;
	/*加载图片相关的变量*/
	DisplayImageOptions displayOptions;
	DisplayImageOptions fullOptions;
	Bitmap placeholderBitmap=null;
	String baseUrlPath=AppUtils.IMAGE_DIR;
	String imageBaseUrl=com.taltator.hotmomeveryday.service.ApiClient.baseUrl;
	
	LoadingDialog tagManager = null;
	boolean tipShown=false;
	int topicCount;
	ArrayList<Map<Object,Object>> topics;  //列表数据
	/*屏幕的宽度，用于转换标注坐标*/
	int screenWidth; 
	int tagContainerWidth;

	/**Progress dialog displayed during long loading */
	private ProgressDialog progressDialog = null;
	
	/**Id of the progress dialog */
	private final int DIALOG_PROGRESS = 1;
	
	private final int ACTION_SHARE = 2;
    private final int ACTION_DELETE = 3;
    private final int ACTION_REPORT = 4;
    

    /** Tag views of each topic, keyed by topic id */
	HashMap<String, List<TagView>> tagsByTopic = new HashMap<String, List<TagView>>();
    /**
     * Ids whose tag views are stored in tagsByTopic; an id is appended once per tag, so a topic
     * with three tags appears three times.
     */
    private List<Integer> tagTopicIds = new ArrayList<Integer>();
	
	/** For UI-thread jobs */
    Handler uiHandler = new UiHandler(this);
    
    SocialShareHelper topicStore = new SocialShareHelper();
    

    /**
     * cachePrefs ("tiezizan") holds the saved topic-id list written by saveFavoriteIds;
     * followPrefs ("guanzhu") supplies the flag that picks the screen title.
     */
    private SharedPreferences cachePrefs, followPrefs;
    
    SharedPreferences positionPrefs;
    
    
	SharedPreferences.Editor positionEditor;
    
    private SharedPreferences.Editor cacheEditor;
    private String cachedAccount;
    
    String userName;
    
    int userId;
    
    private String cachedTitle;
    private String cachedText;
    private String cachedLink;
    
    ArrayList<Integer> repliedIds;
    /**
     * getView checks these ids to choose the pressed or normal icon for the favorite and praise
     * buttons.
     */
    ArrayList<Integer> favoriteIds;
    ArrayList<Integer> praisedIds;

    private ArrayList<Integer> savedTopicIds;
    private String replyTarget;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfabulist);

		MyApplication.getInstance().addActivity(this);

		tagManager = new LoadingDialog(this);
		/*获取屏幕的宽度，作为标注坐标转换的基础*/
		screenWidth=getWindowManager().getDefaultDisplay().getWidth();	
		
		// Keeps images at native size (ImageScaleType.NONE) with RGB_565, 2 bytes per pixel
		// instead of 4; getView uses it when the device is at least three quarters as wide as the
		// width stored with the topic.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.anim.dialog_huancong )
		.showImageForEmptyUri(R.drawable.point)
		.showImageOnFail(R.drawable.wrongimageurl)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.displayer(new SimpleBitmapDisplayer())
		.imageScaleType(ImageScaleType.NONE).bitmapConfig( Bitmap.Config.RGB_565)
		.build();
		
		// Same placeholders and caching, but ImageScaleType.EXACTLY scales down to the target view
		// size; used for the photo strip and for devices narrower than three quarters of the
		// topic's stored width.
		fullOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.anim.dialog_huancong)
		.showImageForEmptyUri(R.drawable.point).showImageOnFail(R.drawable.wrongimageurl)
		.cacheInMemory(true)
		.cacheOnDisk(true).displayer(new SimpleBitmapDisplayer())
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig( Bitmap.Config.RGB_565)
		.build();
		

		positionPrefs = getSharedPreferences("position", MODE_PRIVATE);
		positionEditor = positionPrefs.edit();
		
		rootLayoutView = this.findViewById(R.id.rela);										//获取整个界面
		backLayout=(RelativeLayout)this.findViewById(R.id.back);
		backLayout.setOnClickListener (new BackClickListener2(this));                       //返回键的作用
		
		cachePrefs = getSharedPreferences("tiezizan", MODE_PRIVATE);
		followPrefs = getSharedPreferences("guanzhu", MODE_PRIVATE);
		cacheEditor = cachePrefs.edit();
		topics = new ArrayList<Map<Object,Object>>(); 
		savedTopicIds = new ArrayList<Integer>();
		 repliedIds= new ArrayList<Integer>();
		 favoriteIds= new ArrayList<Integer>();
		 praisedIds= new ArrayList<Integer>();
		 photoUrls=new ArrayList<String>();
		 rootView = findViewById(R.id.rela); 
		
		 listView = (XListView) findViewById(R.id.list);	                         //数据显示为XListView
		 listView.setPullLoadEnable(true);
		 listView.setXListViewListener(this);
		 // A stored 0, or no stored value, selects the title for another user's replies; any other
		 // value selects the title for the user's own.
		 int biaojihuifu=followPrefs.getInt("biaojihuifu", 0);
		 TextView title=(TextView) findViewById(R.id.title);
		 title.setTextSize(AppUtils.scaleForScreen(this,26));
		 if(biaojihuifu==0){
			 title.setText("他的回复");
		 }
		 else{
			 title.setText("我的回复"); 
		 }
	}
	
	protected void onPause() {
		LogUtils.logInfo("Pause");
		super.onPause();
	}

	@Override
	public void onResume() {
		// Precondition: the starting intent carries "username" and an Integer "userid"; the cast
		// unboxes the id, so a missing id throws here.
		Bundle bundle=this.getIntent().getExtras();
		userName=(String)bundle.get("username");
		userId=(Integer)bundle.get("userid");
		SharedPreferences pref=getSharedPreferences("discuss",MODE_PRIVATE);
		SharedPreferences.Editor editor=pref.edit();
		// When returning with the flag set, rebuild from the page that holds the stored topic id,
		// taking ten ids per page; e.g. topicid 25 gives 25/10+1 = 3, and topicid 0 gives page 1.
		if(pref.getString("resume", "").equals("discuss")){
			pageOffset=0;
			pageNumber=pref.getInt("topicid", 0)/10+1;
			LogUtils.logError(pageNumber+"");
			topics.clear();
			loadTopics();
		}
		else{
			// Otherwise load only when the list is empty, so returning from other screens keeps
			// the rows already shown.
			if(topics.size()==0){
				MODE_REFRESH=0;
				pageOffset=0;
				pageNumber=1;
				loadTopics();
			}	
		}
		// Clearing the whole "discuss" file makes the flag one-shot: the next resume takes the
		// empty-list path unless the flag is written again.
		editor.clear();
		editor.commit();
		super.onResume();
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Each call starts a fresh TopicLoadThread holding this activity and returns at once.
	 */
	final void loadTopics(){
		new TopicLoadThread(Myhuifuhot.this).start();
	}
	
	final void loadReplies(){
		new ReplyLoadThread(Myhuifuhot.this).start();
	}

	/**
	 * First rewrites image tags with AppUtils.formatImageTags; Html.fromHtml then fetches each img
	 * through HtmlImageGetter2, and because no tag handler is passed, unknown tags are ignored.
	 */
	private CharSequence toHtmlText(String text){
		CharSequence char2=Html.fromHtml(AppUtils.formatImageTags(text),new HtmlImageGetter2(Myhuifuhot.this), null);
		return char2;
	}
	
	final void shareTopic(String shareMessage, String shareBody, String attachImageURL,int userId,int topicId) {
		// The thread takes the arguments in a different order from this method: body, image URL,
		// topic id, user id, then message.
		new TagImageUploadThread(Myhuifuhot.this,shareBody,attachImageURL,topicId,userId,shareMessage).start();
	}
	
	/** Uploads the given share image and returns its URL, or "-1" on failure */
	final String uploadSharePicture(File image,
			String storedImagePath, int userId, String topicNumber) {
		// The "user" query value comes from the "uerid" preferences (0 when absent); the userId
		// parameter is sent as the "topicid" query value.
		final long userID = this.getSharedPreferences("uerid", MODE_PRIVATE).getLong("ID", 0);
		String username=this.getSharedPreferences("clientInfo", MODE_PRIVATE).getString("name", "");
		LogUtils.logInfo(username);
		// Only the username is percent-encoded; topicNumber is appended as given.
		String url1 = storedImagePath + "?user=" + userID
				+ "&method=" + "upmessagesharepic"+"&username="+Uri.encode(username)+"&topicid="+userId+"&time="+topicNumber;

		LogUtils.logInfo(userID+"");
		LogUtils.logInfo(url1);

		// Commons HttpClient posts the file stream as the raw request body.
		PostMethod postMethod = new PostMethod();
		HttpClient client = new HttpClient();
		FileInputStream imageStream = null;

		// upload the image
		try {
			imageStream = new FileInputStream(image);
			postMethod.setRequestBody(imageStream);
			postMethod.setPath(url1);
			int status = client.executeMethod(postMethod);
			// Any status outside 200–299 counts as failure; e.g. 302 or 404 returns "-1".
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
			// Runs on every path, including the early "-1" returns, so the connection is always
			// released and any opened stream closed.
			postMethod.releaseConnection();
			if (imageStream != null) {
				try {
					imageStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// The URL is built locally, not read from the response; e.g. userID 7, userId 12 and
		// topicNumber "3" give baseUrl + "images/7share12(3).png".
		final String sharedImageURL = com.taltator.hotmomeveryday.service.ApiClient.baseUrl + "images/"+ userID
		+"share"+userId +"("+topicNumber+")"+ ".png";
		
		return sharedImageURL;
	}

	private void deleteTopic(Long topicId,int id) {
		// Like praiseTopic and favoriteTopic, this only starts one thread class and returns at
		// once, with nothing handed back to the caller.
		new  FollowUserThread(Myhuifuhot.this,topicId,id).start();
	}
	
	private void praiseTopic(int id) {
		new OpposeTopicThread(Myhuifuhot.this,id).start();
	}
	
	final void favoriteTopic(int id) {
		new LikeTopicThread(Myhuifuhot.this,id).start();
	}
	
	private void saveFavoriteIds() {
		// Stores the count under "size" and each id under "tiezi" plus its index. Keys above a
		// shrunk size are left behind but never read, because loadFavoriteIds stops at "size".
		cacheEditor.putInt("size",savedTopicIds.size());
		for (int i = 0; i < savedTopicIds.size(); i++)
		{
			cacheEditor.remove("tiezi" + i);
			cacheEditor.putInt("tiezi" + i,
					savedTopicIds.get(i));
		}
		 cacheEditor.commit();
	}
	
	private void loadFavoriteIds() {
		// Replaces rather than merges: the list is cleared first, and an index with no stored
		// entry reads as 0.
		savedTopicIds.clear();
		int size = cachePrefs.getInt("size", 0);
		for (int i = 0; i < size; i++)
		{
			savedTopicIds.add(cachePrefs.getInt("tiezi" + i, 0));
		}		
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only DIALOG_PROGRESS builds a dialog; any other id returns the current progressDialog,
		// which is null if none was built. The dialog is not cancelable, so it stays up until
		// dismissed in code.
		switch (id) {
		case DIALOG_PROGRESS:
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(R.string.tip_two);
			progressDialog.setMessage(getResources().getString(R.string.hold));			
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(false);
			break;
		}
		
		return progressDialog;
	}
	
	/**
	 * Rows map one-to-one to `topics`; getItem and getItemId both return the position itself.
	 */
	class TopicAdapter extends BaseAdapter{
		LayoutInflater inflater;
		public  ImageLoadingListener	imageOptions=new Hotmomsaid.FadeInDisplayListener();
		/**
		 * Holder of the row being bound; it is reassigned on every getView call, so it is valid
		 * only during that call.
		 */
		LayoutViewHolder currentHolder=null;
		final Myhuifuhot activity=Myhuifuhot.this;
		ImageCache itemCache = new ImageCache();
		
		public TopicAdapter(){
			inflater= (LayoutInflater)LayoutInflater.from(Myhuifuhot.this);
		}


		public int getCount() {
			return  topics.size();
		}

		/*获取item项*/
		public Object getItem(int position) {
			return position;
		}

		/*返回项ID*/
		public long getItemId(int position) {
			return position;
		}
		
		/*定义的界面主体*/
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row inflates the layout and caches its views in a LayoutViewHolder kept as the
			// view's tag; a recycled row reuses that holder.
			if(convertView==null)
			{
				currentHolder=new LayoutViewHolder();
				LogUtils.logInfo("int");
				convertView = inflater.inflate(R.layout.hotmomsaidadapt,null);
				currentHolder.textView37=(TextView)convertView.findViewById(R.id.username_one);
				// Saves the default text colors so that rows without an expert reply can undo the
				// red left on a recycled view.
				currentHolder.textView37.setTag(currentHolder.textView37.getTextColors());
				currentHolder.textView38=(TextView)convertView.findViewById(R.id.user_comments_one);
				currentHolder.textView39=(TextView)convertView.findViewById(R.id.username_two);
				currentHolder.textView40=(TextView)convertView.findViewById(R.id.user_comments_two);
				currentHolder.relativeLayout10=(RelativeLayout)convertView.findViewById(R.id.comments);	
				currentHolder. gridView1=(GridView) convertView.findViewById(R.id.zanpeople);
				currentHolder. button3=(Button) convertView.findViewById(R.id.linkbtn);

			    currentHolder.relativeLayout3=(RelativeLayout)convertView.findViewById(R.id.usertitle);
			    currentHolder.imageView1=(ImageView)convertView.findViewById(R.id.view);
			    currentHolder.imageView2=(ImageView)convertView.findViewById(R.id.userlogo);
			   	currentHolder.textView1=(TextView)convertView.findViewById(R.id.biaoti);
			   	currentHolder.relativeLayout1=(RelativeLayout)convertView.findViewById(R.id.rela);
				currentHolder.textView10=(TextView)convertView.findViewById(R.id.time);
				currentHolder.textView5=(TextView)convertView.findViewById(R.id.username);
				currentHolder.imageButton2=(ImageButton)convertView.findViewById(R.id.zantong);
				currentHolder.imageButton3=(ImageButton)convertView.findViewById(R.id.fapinglun);
				currentHolder.imageButton4=(ImageButton)convertView.findViewById(R.id.fenxiang);
				currentHolder.imageButton5=(ImageButton)convertView.findViewById(R.id.shoucang);
				convertView.setTag(currentHolder);
			}
			else
			{
				currentHolder=(LayoutViewHolder) convertView.getTag();
			}
			
			Map<Object,Object> map=new HashMap<Object,Object>();
			LogUtils.logInfo(topics.size()+"");
			map=topics.get(position);
 			
			// Each row map must hold every key read below. expertcotent, comments, photonames,
			// linkurl and tips are compared with equals, so none may be null; pictureWith,
			// pictureHight and screenWidth are unboxed.
			String user_logo=(String) map.get("userphoto");
			String image=(String) map.get("phone");                     //话题图片
			String sharephone=(String) map.get("sharephone");           //分享图片

			String bottomtext=(String) map.get("biaoti");				 //话题
			String title = (String)map.get("title");
			String text = (String)map.get("text");
			Integer textsize=(Integer)map.get("textsize");
			Integer titlesize=(Integer)map.get("textsizetitle");
			Integer backcolor=(Integer)map.get("backcolor");
			Integer textcolor=(Integer)map.get("textcolor");
			

			String username=(String)map.get("username");                   //用户名
			Integer favoriteCount=(Integer)map.get("dianzan");             //点赞数
			Integer opposeCount=(Integer)map.get("fandui");                    //反对数
			Integer topicId=(Integer)map.get("topicid");                   //话题ID
			final String expertTitle=(String)map.get("expertcotent");
			
			String expertName=(String)map.get("expertname");
			String expertPhoto=(String)map.get("expertphoto");
			Integer expertUserId=(Integer)map.get("expertuserid");
		  final	String time = (String)map.get("time");
			Integer shoucang=(Integer)map.get("shoucang");
			Integer discuss=(Integer)map.get("discuss");
			String duixiang=(String)map.get("duixiang");
			String tips=(String)map.get("tips");															
			Integer screenwith=(Integer)map.get("screenWidth");
			Integer pictureWith=(Integer)map.get("pictureWith");
			Integer pictureHight=(Integer)map.get("pictureHight");
			String expertcotent=(String)map.get("expertcotent");
			String linkurl=(String)map.get("linkurl");
			String photonames=(String)map.get("photonames");
			String commentes=(String)map.get("comments");

			
			// Each action button is a fifth of the screen wide at a 130:52 aspect; e.g. width 720
			// gives 144 wide and 144*52/130 = 57 high, using integer division.
			currentHolder.imageButton2.getLayoutParams().width=screenWidth/5;
			currentHolder.imageButton3.getLayoutParams().width=screenWidth/5;
			currentHolder.imageButton4.getLayoutParams().width=screenWidth/5;
			currentHolder.imageButton5.getLayoutParams().width=screenWidth/5;
			currentHolder.imageButton2.getLayoutParams().height=screenWidth/5*52/130;
			currentHolder.imageButton3.getLayoutParams().height=screenWidth/5*52/130;
			currentHolder.imageButton4.getLayoutParams().height=screenWidth/5*52/130;
			currentHolder.imageButton5.getLayoutParams().height=screenWidth/5*52/130;
			// Integer ids compare by value in contains, so a boxed id from the map matches a
			// stored one.
			if (praisedIds.contains(topicId)) {
				currentHolder.imageButton2
						.setBackgroundResource(R.drawable.zhantongclick);
			} else {
				currentHolder.imageButton2
						.setBackgroundResource(R.drawable.zhantong);
			}
			/*判断list中的收藏详细，变更收藏图片*/
			if (favoriteIds.contains(topicId)) {
				currentHolder.imageButton5
						.setBackgroundResource(R.drawable.shoucangtwoclick);
			} else {
				currentHolder.imageButton5
						.setBackgroundResource(R.drawable.shoucangtwo);
			}
			
			// Expert branch: the expert's name in red on the first line, and only the first
			// regular comment on the second. The literal string "null" counts as empty.
			if(!expertcotent.equals("")&&!expertcotent.equals("null")){
				currentHolder.relativeLayout10.setVisibility(View.VISIBLE);
				currentHolder.textView37.setText(expertName+" : ");
				currentHolder.textView37.setTextColor(getResources().getColor(R.color.Red));
				currentHolder.textView38.setText(toHtmlText(expertTitle));
				if(commentes.equals("")){
					currentHolder.textView39.setVisibility(View.GONE);
					currentHolder.textView40.setVisibility(View.GONE);
				}
				else{
					
					// Comments are '#'-separated entries of the form name/text, and each entry
					// needs a '/'; e.g. "amy/hi#bob/ok" shows amy with hi.
					String[] temp=commentes.split("#");
				
					
					String username11=temp[0].split("/")[0];
					String usertitle11=temp[0].split("/")[1];
					
				
					
					currentHolder.textView39.setVisibility(View.VISIBLE);
					currentHolder.textView40.setVisibility(View.VISIBLE);
					
					currentHolder.textView39.setText(username11+" : ");
					currentHolder.textView40.setText(toHtmlText(usertitle11));
				}
			}
			else{
				// Restores the saved default color, since a recycled row may still be red from an
				// expert row.
				currentHolder.textView37.setTextColor((ColorStateList) currentHolder.textView37.getTag());
				if(commentes.equals("")){
					currentHolder.relativeLayout10.setVisibility(View.GONE);
				}
				else{
					
					currentHolder.relativeLayout10.setVisibility(View.VISIBLE);
					String[] temp=commentes.split("#");
					// One entry fills the first line and hides the second; two or more fill both
					// lines and ignore the rest, e.g. "amy/hi#bob/ok#cy/yo" shows only amy and
					// bob.
					if(temp.length<2){
						
						String username11=temp[0].split("/")[0];
						String usertitle11=temp[0].split("/")[1];
						
						currentHolder.textView37.setText(username11+" : ");
						currentHolder.textView38.setText(toHtmlText(usertitle11));
						currentHolder.textView39.setVisibility(View.GONE);
						currentHolder.textView40.setVisibility(View.GONE);
					}
					else{
						
						String username11=temp[0].split("/")[0];
						String usertitle11=temp[0].split("/")[1];
						String username22=temp[1].split("/")[0];
						String usertitle22=temp[1].split("/")[1];
						
						currentHolder.textView39.setVisibility(View.VISIBLE);
						currentHolder.textView40.setVisibility(View.VISIBLE);
						
						currentHolder.textView37.setText(username11+" : ");
						currentHolder.textView38.setText(toHtmlText(usertitle11));
						currentHolder.textView39.setText(username22+" : ");
						currentHolder.textView40.setText(toHtmlText(usertitle22));
					}
				}
			}
			currentHolder.textView37.setTextSize(AppUtils.scaleForScreen(Myhuifuhot.this,20));
			currentHolder.textView38.setTextSize(AppUtils.scaleForScreen(Myhuifuhot.this,20));
			currentHolder.textView39.setTextSize(AppUtils.scaleForScreen(Myhuifuhot.this,20));
			currentHolder.textView40.setTextSize(AppUtils.scaleForScreen(Myhuifuhot.this,20));
			
			currentHolder.textView37.getPaint().setFakeBoldText(true);
			currentHolder.textView39.getPaint().setFakeBoldText(true);
			
			LogUtils.logError(photonames);
			// photonames is a '#'-separated list of image URLs; each row builds a new list, so
			// every TipAdapter keeps its own URLs even though the field is reassigned.
			if(!photonames.equals("")){
				photoUrls=new ArrayList<String>();
				String[] temp=photonames.split("#");
				
				for(int i=0;i<temp.length;i++){
					photoUrls.add(temp[i]);
				}
				currentHolder. gridView1.setVisibility(View.VISIBLE);
				// The strip is one cell high: the cell side of screenWidth/10 plus 10 px.
				currentHolder. gridView1.getLayoutParams().height=screenWidth/10+10;
				// The "dianzan" count is passed for the strip's extra last cell.
				TipAdapter tip=new TipAdapter(Myhuifuhot.this, photoUrls,favoriteCount);
				currentHolder. gridView1.setAdapter(tip);
			}
			else{
				currentHolder. gridView1.setVisibility(View.GONE);
			}
			
			if(!linkurl.equals("")&&!linkurl.equals("null")){
				currentHolder. button3.setVisibility(View.VISIBLE);
			}
			else{
				currentHolder. button3.setVisibility(View.GONE);
			}
			
			
			
			// Scales the stored picture to the full screen width and keeps its aspect ratio; e.g.
			// 800 wide by 600 high on a 720 screen gives 600*720/800 = 540. Either dimension at 0
			// hides the image.
			if(pictureWith!=0&&pictureHight!=0){
				currentHolder. imageView1.setVisibility(View.VISIBLE);
				currentHolder. imageView1.getLayoutParams().height=pictureHight*screenWidth/pictureWith;
			}
			else{
				currentHolder. imageView1.setVisibility(View.GONE);
			}
			
			
			currentHolder.button3.setOnClickListener(new OpenUrlClickListener(this,linkurl));

			
			LogUtils.logInfo(""+textcolor);
			LogUtils.logInfo(""+textsize);
			
			currentHolder.textView1.setText(toHtmlText(title));
			currentHolder.textView1.setTextSize(AppUtils.scaleForScreen(Myhuifuhot.this,26));
			currentHolder.textView5.setText(username);
			currentHolder.textView5.setTextSize(AppUtils.scaleForScreen(Myhuifuhot.this,26));
			currentHolder.textView5.getPaint().setFakeBoldText(true);
			currentHolder.textView10.setText(time);
			currentHolder.textView10.setTextSize(AppUtils.scaleForScreen(Myhuifuhot.this,22));
			LogUtils.logError(""+screenwith);

			/*加载话题图片和头像*/
			if(screenWidth<screenwith/4*3){
				// Reached when the device is narrower than three quarters of the stored width;
				// e.g. a stored 1080 gives 1080/4*3 = 810, so a 720-wide device uses fullOptions.
				Myhuifuhot.this.imageLoader.displayImage(image, currentHolder.imageView1, fullOptions, imageOptions);
				Myhuifuhot.this.imageLoader.displayImage(user_logo, currentHolder.imageView2, fullOptions, imageOptions);
			}
			else{
				Myhuifuhot.this.imageLoader.displayImage(image, currentHolder.imageView1, displayOptions, imageOptions);
				Myhuifuhot.this.imageLoader.displayImage(user_logo, currentHolder.imageView2, displayOptions, imageOptions);
			}
			
			/*移除之前添加的tag*/
			for(int i=0;i<tagTopicIds.size();i++){
				// A recycled row may still hold another topic's tags, so every recorded tag view
				// is removed from this row's container first; views that are not its children are
				// left untouched.
				LogUtils.logError(""+tagTopicIds.get(i));
				for (TagView tag : tagsByTopic.get(""+tagTopicIds.get(i))) {
					currentHolder.relativeLayout1.removeView(tag);
				}
			}
			
			// An empty tips string, or the literal "null", adds no tags.
			if (tips.equals("null")||tips.equals("")) {
				LogUtils.logError(tips);
			} else {
				
				tagContainerWidth = currentHolder.relativeLayout1.getWidth();

				final List<TagView> mTagViews = new ArrayList<TagView>();
				List<TagInfo> mTags = new ArrayList<TagInfo>();
				// Each '#'-separated entry is x|y|direction|label; the '|' is escaped because
				// split takes a regex, and x and y must parse as integers.
				String[] taginfo=tips.split("#");
				for(int j=0;j<taginfo.length;j++){
					TagInfo tag=new TagInfo();
					String[] taginfo2=taginfo[j].split("\\|");
					tag.setX(Integer.parseInt(taginfo2[0]));
					tag.setY(Integer.parseInt(taginfo2[1]));
					tag.setDirection(taginfo2[2]);
					tag.setLabel(taginfo2[3]);
					mTags.add(tag);
				}
				
				for (TagInfo tag : mTags) {
					LogUtils.logError(tag.getX()+""+tag.getY()+""+tag.getDirection()+""+tag.getLabel());
					final TagView view;
					// Only "left" gives TagViewLeft; any other direction gets TagViewRight.
					if (tag.getDirection().equals("left")) {
						view = new TagViewLeft(Myhuifuhot.this, null);
					} else {
						view = new TagViewRight(Myhuifuhot.this, null);
					}
					view.setTagInfo(tag);
					view.setClickListener(Myhuifuhot.this);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					LogUtils.logError(screenWidth+"");
					LogUtils.logError(tagContainerWidth+"");
					
					// Coordinates stored against the topic's screenwith are rescaled to this
					// screen and shifted 20 px left; e.g. x 300, stored 1080, screen 720 gives
					// 300*720/1080-20 = 180. Multiplying before dividing keeps integer precision,
					// and screenwith must be nonzero.
					params.setMargins(tag.getX()*screenWidth/screenwith-20, tag.getY()
							*screenWidth/screenwith, 0, 0);
					
					currentHolder.relativeLayout1.addView(view, params);
					// Tags are added hidden; getView itself never makes them visible.
					view.setVisibility(View.GONE);
					mTagViews.add(view);
					
					// The same list is stored again on each pass, so the map ends up holding all
					// of this topic's views.
					tagsByTopic.put(""+topicId, mTagViews);
					tagTopicIds.add(topicId);
				}
			}
			
			tipShown=false;
			// New listeners are built on every bind, so a recycled row never acts on the previous
			// topic's position, id or tips.
			currentHolder.imageView1.setOnTouchListener(new TagToggleTouchListener(
					this, tips, topicId));
			currentHolder.imageView2.setOnClickListener(new OpenHomePageClickListener(this,position,username,user_logo));
			currentHolder.imageButton5.setOnClickListener(new ChooseItemClickListener(
					this, position, topicId)); 

			currentHolder.imageButton4.setOnClickListener(new ReplyClickListener(
					this, position, tips, title, image, sharephone,
					topicId, screenwith));

			currentHolder.imageButton3.setOnClickListener(new OpenDiscussClickListener(this,position,topicId));
			
			currentHolder.imageButton2.setOnClickListener(new ActionClickListener(this, position,topicId));
			
			return convertView;
		}
	}
	
	/**
	 * One picture cell per URL plus a trailing count cell; e.g. three URLs give four cells, with
	 * positions 0–2 as pictures and 3 as the count.
	 */
	public class TipAdapter extends BaseAdapter {
		final int PICTURE_TYPE=1,ZAN_TYPE=2;
		LayoutInflater inflater;
		LayoutViewHolder pictureHolder;
		LayoutViewHolder zanHolder;
		public  ImageLoadingListener	imageOptions=new Hotmomsaid.FadeInDisplayListener();

		private ArrayList<String> photoUrls;

		private int praiseCount;

		public TipAdapter(Context context, ArrayList<String> photoUrls,int praiseCount2){
			inflater= (LayoutInflater)LayoutInflater.from(context);
			this.photoUrls=photoUrls;
			this.praiseCount=praiseCount2;
		}


		@Override
		public int getCount() {
			return photoUrls.size()+1;
		}

		/*获取item项*/
		@Override
		public Object getItem(int position) {
			return null;
		}

		/*返回项ID*/
		public long getItemId(int position) {
			return 0;
		}
		
		/**
		 * Recyclers need every view-type id below this count; the ids used are 1 and 2, so 3
		 * covers both.
		 */
		public int getViewTypeCount() {
			return 3;
		}
		
	    public int getItemViewType(int position) {
			return position==photoUrls.size()?ZAN_TYPE:PICTURE_TYPE;
	    }
		
		/*定义的界面主体*/
		@Override
	     public View getView( int position,  View convertView,  ViewGroup parent) {
			final int type = getItemViewType(position);
			// New cells inflate the layout for their type; recycled cells already match it,
			// because the recycler sorts them by getItemViewType.
			if(convertView==null)
			{
				switch (type) {
				case PICTURE_TYPE:
					pictureHolder=new LayoutViewHolder();
					 convertView = inflater.inflate(R.layout.tippictureadapt,null);			
					 pictureHolder. imageView1=(ImageView)convertView.findViewById(R.id.imageview_tip);
					 convertView.setTag(pictureHolder);
					break;
				case ZAN_TYPE:
					zanHolder=new LayoutViewHolder();
					 convertView = inflater.inflate(R.layout.zanpeopletext,null);
					 zanHolder.textView1=(TextView)convertView.findViewById(R.id.zannum);
					 convertView.setTag(zanHolder);
					break;
				default:
					break;
				}
			}
			else
			{
				switch (type) {
				case PICTURE_TYPE:
					 pictureHolder=(LayoutViewHolder) convertView.getTag();
					break;
				case ZAN_TYPE:
					 zanHolder=(LayoutViewHolder) convertView.getTag();
					break;
				default:
					break;
				}
		
			}
					
		
			
			switch (type) {
			case PICTURE_TYPE:
	    	// Square picture cells one tenth of the screen wide, e.g. 72 px on a 720 screen.
	    	pictureHolder. imageView1.getLayoutParams().width=screenWidth/10;
	    	pictureHolder. imageView1.getLayoutParams().height=screenWidth/10;
	  	  Myhuifuhot.this.imageLoader.displayImage(photoUrls.get(position), pictureHolder.imageView1, fullOptions, imageOptions);
			
	  	  pictureHolder. imageView1.setOnClickListener(new EmptyClickListener(this));
				break;
			case ZAN_TYPE:
				// The count cell matches the picture cells' size so the strip stays aligned.
				zanHolder.textView1.setText(praiseCount+"");
				zanHolder.textView1.getLayoutParams().width =screenWidth/10;
				zanHolder.textView1.getLayoutParams().height=screenWidth/10;
				break;
			default:
				break;
			}
			

			

			
			return convertView;
		}

	}

	/**
	 * Ends both the pull-down refresh and the load-more footer, whichever one is running.
	 */
	final void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/*用户下拉列表时刷新数据*/
	@Override
	public void onRefresh() {
		// The task runs on its own thread; this callback returns at once.
		new RefreshTask(Myhuifuhot.this).start();
	}

	@Override
	public void onLoadMore() {
		new LoadMoreTask(Myhuifuhot.this).start();
	}
	
	@Override
	public void onTagClick(View view, TagInfo tagInfo) {
	}

}
