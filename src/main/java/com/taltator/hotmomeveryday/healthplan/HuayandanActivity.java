/*
 * Lists uploaded images with their timestamps and lets the user add one from the camera or the
 * gallery. onCreate reads the list position (default "1_0", replaced by a "weizhi" intent extra)
 * and a text value from preferences, and wires the two capture buttons. onResume initializes
 * imageLoader and starts LoadMessagesThread. A returned image is written to one JPEG path, shrunk
 * by compressBitmapForUpload and saveBitmapToFile, and posted by uploadHealthRecord with position
 * and text in the query string. imagePath is the shared file that these steps read and overwrite
 * in turn.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.hotmothersaid.Hotmomsaid;
import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.service.AbsListBaseActivity;
import com.taltator.hotmomeveryday.service.LayoutViewHolder;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.service.SocialShareHelper;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;

public class HuayandanActivity extends AbsListBaseActivity{

    DisplayImageOptions              displayOptions;
    
    HealthListAdapter  adapter;
    
    /**
     * Rows for HealthListAdapter; each map gives the image URI under "phonename" and a display
     * string under "timestamp".
     */
    ArrayList<HashMap<Object, Object>> dataList;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Sent as the position query parameter on upload; HuayandanPut strips its last two characters
     * to get a month code, so "1_0" gives "1".
     */
    String position;
    private  ProgressDialog progressDialog = null;
    
    private static final int REQUEST_CAMERA     = 1;
    private static final int REQUEST_GALLERY    = 2;
    /**
     * A final int with a constant initializer is a compile-time constant, which lets these serve
     * as case labels in onActivityResult: 1 is the camera request, 2 the gallery pick.
     */
    private final int cameraRequestCode =1;
    private final int galleryRequestCode=2;
    private final int thirdRequestCode=3;
    private final int fourthRequestCode=4;
    
    /**
     * File handed to the camera through EXTRA_OUTPUT; onActivityResult decodes the photo from
     * here, so it must be set before the capture intent starts.
     */
    String pendingImagePath = null;
    /**
     * JPEG currently being prepared; saveBitmapToFile overwrites this file and returns its path,
     * so it must be set before compressBitmapForUpload runs.
     */
    private String imagePath;
    private android.graphics.Bitmap bitmap = null;
    /**
     * Paths are built by appending "takepicture.jpg" directly, so the file lands inside this
     * directory only if the value ends with a separator.
     */
    private String savePath = AppUtils.IMAGE_DIR;
    
    private String text;
    
    LoadingDialog service=null;
    private String serverUrl =com.taltator.hotmomeveryday.service.ApiClient.baseUrl;
    private Drawable placeholder;
    Handler handler = new ActivityHandler(this);
    SocialShareHelper shareHelper = new SocialShareHelper();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huanyandanactivity);
		MyApplication.getInstance().addActivity(HuayandanActivity.this);
		service = new LoadingDialog(HuayandanActivity.this);
    	 // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving the memory of
    	 // each decoded row image.
    	 displayOptions = new DisplayImageOptions.Builder()
         .showImageOnLoading(R.drawable.loading)
         .showImageForEmptyUri(R.drawable.point)
         .showImageOnFail(R.drawable.wrongimageurl)
         .cacheInMemory(true)
         .cacheOnDisk(true)
         .displayer(new SimpleBitmapDisplayer())
         .imageScaleType(ImageScaleType.EXACTLY)
         .bitmapConfig(Bitmap.Config.RGB_565)
         .build();
    	 // The "position" preferences hold the last position under "weizhi" and the upload text
    	 // under "text"; an intent extra "weizhi", as sent by HuayandanPut.onBackPressed, wins
    	 // over the stored value.
    	 prefs=getSharedPreferences("position", 0);
    	 prefsEditor=prefs.edit();
    	 position=prefs.getString("weizhi", "1_0");
    	 if (getIntent().getStringExtra("weizhi") != null) position = getIntent().getStringExtra("weizhi");
    	 text=prefs.getString("text", "");
    	dataList=new ArrayList<HashMap<Object,Object>>();
        listView=(ListView)findViewById(R.id.list);
    	adapter = new HealthListAdapter();

    	ImageButton home=(ImageButton)findViewById(R.id.back);
    	home.setOnClickListener(new ToMainClickListener(HuayandanActivity.this));

    	
    	Button xiangce=(Button)findViewById(R.id.xiangce);
    	xiangce.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, galleryRequestCode);
			}
		});
    	
    	Button paizhao=(Button)findViewById(R.id.paizhao);
    	paizhao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Stored before launching so the result handler knows where the camera wrote; when
				// storage is not mounted this is "" and a toast has already been shown.
				pendingImagePath = getPhotoPath();
				File file = new File(pendingImagePath);
				Uri uri = Uri.fromFile(file);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intent, cameraRequestCode);
			}
		});
    	

	}
	
	/**
	 * Ensures the directory exists (mkdir creates only the last level) and returns savePath +
	 * "takepicture.jpg", or "" if external storage is not mounted. Camera and gallery both reuse
	 * this one name, so each new image replaces the previous one.
	 */
	final String getPhotoPath(){
		String imgPath = "";		
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File imgDir = new File(savePath);
            if (imgDir.exists() || imgDir.isDirectory()) {
            	LogUtils.logError("file存在");
            } else {
            	LogUtils.logError("file不存在");
                imgDir.mkdir();
            }					
            imgPath = savePath + "takepicture" + ".jpg";	
		} else {
			Toast.makeText(HuayandanActivity.this, "亲,SD卡不可用", Toast.LENGTH_SHORT).show();
		}		
		return imgPath;
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}
	
	@Override
	public void onResume() {
		// Rebuilt on every resume before refreshList, because the rows load their pictures through
		// imageLoader. Memory cache is weak-referenced, capped at 2 MB and limited to images of at
		// most 480x800; connect and read timeouts are 5 s and 30 s.
		File cacheDir=StorageUtils.getOwnCacheDirectory(getApplicationContext(), "imageloader/Cache");
        LogUtils.logInfo(cacheDir+"");
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(HuayandanActivity.this)
    	.memoryCacheExtraOptions(480, 800) 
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
        .imageDownloader(new BaseImageDownloader(HuayandanActivity.this, 5 * 1000, 30 * 1000))
        .writeDebugLogs()
        .build();
        imageLoader.init(config);
        refreshList();
		super.onResume();

	}
	@Override
    protected void onPause() {
        LogUtils.logInfo("onPause");
        super.onPause();
    }
	
	/**
	 * Row views are recycled through a LayoutViewHolder kept as the view tag; holder is a field
	 * reassigned on each getView call.
	 */
	class HealthListAdapter extends BaseAdapter{LayoutInflater inflater=LayoutInflater.from(HuayandanActivity.this);LayoutViewHolder holder;
	final HuayandanActivity activity = HuayandanActivity.this;
	public ImageLoadingListener loadingListener =new Hotmomsaid.FadeInDisplayListener();
	
	@Override
	public int getCount() {
		return dataList.size();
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
	public View getView(final int position, View contentView, ViewGroup parent) {
		if(contentView==null){
			holder=new LayoutViewHolder();contentView=inflater.inflate(R.layout.huanyandanadapt, null);
			holder.textView1=(TextView)contentView.findViewById(R.id.time);
			holder.imageView1=(ImageView)contentView.findViewById(R.id.huayandan);
	    	holder.relativeLayout1=(RelativeLayout)contentView.findViewById(R.id.zhong);
	    	holder.relativeLayout2=(RelativeLayout)contentView.findViewById(R.id.you);
	    	holder.relativeLayout10=(RelativeLayout)contentView.findViewById(R.id.zuo);
	    	contentView.setTag(holder);
		}else{holder=(LayoutViewHolder) contentView.getTag();}
		HashMap<Object,Object> map=new HashMap<Object, Object>();
		map=dataList.get(position);
		// The same "phonename" value serves as the image URI to load and as the record id passed
		// to the row listeners.
		final String recordID=(String)map.get("phonename");
		final String time=(String)map.get("timestamp");
		holder.textView1.setText(new StringBuilder(String.valueOf(time)).toString());
		imageLoader.displayImage(recordID, holder.imageView1,displayOptions,loadingListener);

    	// Listeners are re-created on every bind, so a recycled row never keeps the position or id
    	// of the item it showed before.
    	holder.imageView1.setOnClickListener(new OpenBigViewListener(this, position, recordID));
    	holder.relativeLayout1.setOnClickListener(new EditRecordListener(this, recordID));
    	holder.relativeLayout10.setOnClickListener(new DeleteConfirmListener(this, position, recordID));
    	holder.relativeLayout2.setOnClickListener(new DeleteClickListener(this, recordID));
		return contentView;
	}
      }

	void deleteRecordByPhone(final String recordID) {
		new DeleteRecordThread(HuayandanActivity.this, recordID).start();
	}

	
	  @Override
	    protected  Dialog onCreateDialog(int id)  {
	            switch (id)  {
	                case 1 :
	                    progressDialog = new ProgressDialog(HuayandanActivity.this);
	                    progressDialog.setTitle(R.string.tip_two);
	                    progressDialog.setMessage(getResources().getString(R.string.hold));
	                    progressDialog.setCancelable(false);
	                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	                    progressDialog.setIndeterminate(false);
	                    break ;
	            }
	          return progressDialog;
	    }
	  
	  @Override  
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	        super.onActivityResult(requestCode, resultCode, data);  
	        if (resultCode == RESULT_OK) {  
	            switch (requestCode) {  
	            case cameraRequestCode: {
	            	// The camera writes to the EXTRA_OUTPUT file instead of returning data, so the
	            	// photo is read back from pendingImagePath.
	            	if (pendingImagePath != null) {
					     bitmap = BitmapFactory.decodeFile(pendingImagePath);
					     imagePath = pendingImagePath;
					      }
				if (bitmap != null) {
					  String b=compressBitmapForUpload(bitmap);
		            	bitmap.recycle();
					  File test=new File(b);
					// Runs on the calling thread and blocks until the request ends; -1 means a
					// status outside 2xx or an I/O failure.
					int result = uploadHealthRecord(test);
					if (result == -1) {
						Toast.makeText(HuayandanActivity.this, "亲,添加化验单失败",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(HuayandanActivity.this, "亲,添加化验单成功",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(HuayandanActivity.this, "亲,添加化验单失败",
							Toast.LENGTH_SHORT).show();
				}
	                break;  
	            }
	            case galleryRequestCode:  
	                ContentResolver resolver = getContentResolver();  
	                Uri originalUri = data.getData();  
                    try {  
                    	// The picked image is first saved as a quality-100 JPEG at the
                    	// takepicture.jpg path, so imagePath names a real file before
                    	// compressBitmapForUpload overwrites it.
                    	bitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);  
                    	 if(bitmap!=null) {
     						String savePath2 = savePath + "takepicture" + ".jpg";
     						File f = new File(savePath2);                      
     						if (!f.getParentFile().exists()) {
     							f.getParentFile().mkdirs();
     						}
     						if (f.exists()) {
     							f.delete();
     						}
     						Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
     						FileOutputStream out = null;
     						try {
     							out = new FileOutputStream(savePath2);
     						} catch (FileNotFoundException e) {
     							e.printStackTrace();
     						}
     						bitmap.compress(format, 100, out); 

     						imagePath = savePath2;
            }

		            	String b=compressBitmapForUpload(bitmap);
		            	bitmap.recycle();
		            	File test=new File(b);
		            	
						if (test != null && bitmap != null) {
							int result = uploadHealthRecord(test);
							if (result == -1) {
								Toast.makeText(HuayandanActivity.this, "亲,添加化验单失败",
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(HuayandanActivity.this, "亲,添加化验单成功",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(HuayandanActivity.this, "亲,添加化验单失败",
									Toast.LENGTH_SHORT).show();
						}
                    } catch (Exception e) {  
                    }  
                    break;  
                default :break;
	            }  
	        }  
	    }
	  
	// 上传化验单
		private int uploadHealthRecord(File file) {
			// Becomes 0 only for a status from 200 to 299; every exception is printed and leaves
			// -1.
			int result = -1;

			//建立HttpClient
			String url = serverUrl+"health"+"";
			SharedPreferences pre2=HuayandanActivity.this.getSharedPreferences("uerid", MODE_PRIVATE);
			long a = pre2.getLong("ID", 0);
			SharedPreferences client=HuayandanActivity.this.getSharedPreferences("clientInfo", MODE_PRIVATE);
			String name=client.getString("name", "");
			LogUtils.logInfo(name);
			String encodedText = text;
			try {
				// If GB2312 is unsupported the raw text is sent. Example: stored ID 42, position
				// "1_0", text "" give serverUrl +
				// "health?user=42&method=upmessage&position=1_0&text="; a missing ID sends user=0.
				encodedText=URLEncoder.encode(text, "GB2312");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			url += "?user="+a+"&method="+"upmessage"+"&position="+position+"&text="+encodedText;
			//建立HttpPost发送数据
			PostMethod mPost = new PostMethod();
			HttpClient mClient = new HttpClient();
			FileInputStream stream = null;
			// 提交

			try {				
				stream = new FileInputStream(file);
				// The body is the raw JPEG bytes streamed from the file, not a multipart form; the
				// connection and stream are closed in finally on every path.
				mPost.setRequestBody(stream);
				mPost.setPath(url);
				int status = mClient.executeMethod(mPost);
				if (status >= HttpStatus.SC_OK && status < HttpStatus.SC_MULTIPLE_CHOICES) {
					result = 0;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				mPost.releaseConnection();
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return result;

		}
		
	    /**
	     * Called from onResume, so a new LoadMessagesThread starts each time the screen comes
	     * back.
	     */
	    private void refreshList(){
	    	new LoadMessagesThread(HuayandanActivity.this).start();
        }
	    
//压缩bitmap大小并保存在同一路径，返回该路径
	    private String saveBitmapToFile(Bitmap bitmap) {
	        int options = 100;
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); // 质量压缩方法，这里100表示不压缩，		
	        LogUtils.logInfo(baos.toByteArray().length / 1024 + "");
	        while (baos.toByteArray().length / 1024 > 100 && options >= 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩		
	            baos.reset(); // 重置baos即清空baos
	            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
	            options -= 10;// 每次都减少10
	        }
	        LogUtils.logInfo(baos.toByteArray().length / 1024 + "");
	        byte[] result = baos.toByteArray();		
	        
	        // A write failure is only printed; imagePath is returned either way.
	        File file = new File(imagePath);            
	        file.delete();
	        
	        FileOutputStream fos;
	        try {
	            fos = new FileOutputStream(file);
	            BufferedOutputStream bos = new BufferedOutputStream(fos);
	            bos.write(result);
	            bos.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }	        
	        
	        return imagePath;
	    }
	    
	    /**
	     * Encodes as JPEG, falling back to quality 50 when quality 100 exceeds 1024 KB, reads the
	     * dimensions, decodes a subsampled copy and passes it to saveBitmapToFile.
	     */
	    private String compressBitmapForUpload(Bitmap bitmap){	    	
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			if(baos.toByteArray().length / 1024 > 1024) {
				baos.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
			}			
	 
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());

		    BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			// The bounds-only decode fills outWidth and outHeight without allocating pixels but
			// consumes the stream, so a new stream is made for the real decode.
			BitmapFactory.decodeStream(bais, null, opt);
			opt.inJustDecodeBounds = false;
		    int width=opt.outWidth;
		    int height=opt.outHeight;
		    float targetwidth=480;
		    float targetheight=800;
			int sampleSize = 1;
			// The factor is the long side divided by 480 for landscape or by 800 for portrait,
			// truncated. Example: 3264x2448 gives 6.8, so 6; 2448x3264 gives 4.08, so 4; a square
			// image or one within the limit keeps 1.
			if (width>height&&width>targetwidth){sampleSize=(int) (opt.outWidth/targetwidth);}
			else if (width<height&&height>targetheight){sampleSize=(int) (opt.outHeight/targetheight);}
			else sampleSize=1;
			opt.inSampleSize = sampleSize > 0 ? sampleSize : 1;
			bais = new ByteArrayInputStream(baos.toByteArray());
			return saveBitmapToFile(BitmapFactory.decodeStream(bais, null, opt));
		}
}
