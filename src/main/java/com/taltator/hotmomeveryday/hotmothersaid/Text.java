/*
 * Compose screen for a titled text post. onCreate reads the month, category and audience extras
 * that Template sends under the keys title, clsstr and duixiangstring. It builds four popup
 * windows with grids and wires the back, complete, text-size and background controls to listener
 * classes that receive this activity. The adapters feed those grids and pass themselves, with an
 * activity field pointing back here, to per-row listeners, so package-private fields such as
 * textSize, bodyText and the popups are state shared with those listeners and with worker threads.
 * onResume starts a load thread, startUploadThread starts a post thread, submitPost sends one
 * post, and saveScaledBitmap shrinks an image into a JPEG file.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;

public class Text extends Activity
{
    /**
     * Editor on the "backcolor" preferences. onCreate writes through it, and TextColorAdapter
     * commits it again on every row bind.
     */
    SharedPreferences.Editor backColorEditor;
    SharedPreferences backColorPrefs;
    private ArrayList<String> textTypeItems;
    private ArrayList<String> popMenuItems;
    RelativeLayout backgroundLayout;
    EditText bodyEdit;
    GridView colorGrid;
    String clsStr;
    PopupWindow colorPopup;
    EditText titleEdit;
    TextSizeAdapter textSizeAdapter;
    private View textSizePopupView;
    GridView textSizeGrid;
    PopupWindow textSizePopup;
    private View monthPopupView;
    GridView monthGrid;
    PopupWindow monthPopup;
    private View colorPopupView;
    private View phonePopupView;
    private GridView phoneGrid;
    PopupWindow phonePopup;
    String bodyText;
    View rootView;
    /**
     * Rows for UserListAdapter. Each row is a map read by the "username" key, and the list starts
     * empty in onCreate.
     */
    ArrayList<HashMap<Object, Object>> userList;
    UserListAdapter userAdapter;
    PostTypeAdapter postTypeAdapter;
    private ImageButton completeButton;
    public String titleText;
    private SharedPreferences draftPrefs;
    private ArrayList<String> postTypes;
    String duixiangStr;
    /**
     * Body and title sizes in pixels, as read from the two EditTexts minus 10, set once in
     * onCreate.
     */
    float textSize;
    float titleSize;
    private String imagePath;
    /**
     * Copied from ApiClient.baseUrl when the activity object is constructed, before onCreate.
     */
    String serverUrl = com.taltator.hotmomeveryday.service.ApiClient.baseUrl;
    private final int requestCamera = 1;
    private final int softInputMode = 3;
    BackColorAdapter backColorAdapter;
    private PopMenuAdapter popMenuAdapter;
    private final int requestGallery = 2;
    TextColorAdapter textColorAdapter;
    /**
     * Stays null until onCreate builds it with this activity.
     */
    com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog serviceClient = null;
    /**
     * A field initializer, so it is created when the activity is constructed, before onCreate
     * runs.
     */
    Handler uiHandler = new TextHandler(this);
    /**
     * Both indices start at 0 and are not changed anywhere in this class.
     */
    int backColorIndex = 0;
    int textSizeIndex = 0;
    String title = "";
    /**
     * Cleared together with tempText and bodyText by resetContent after a post.
     */
    String tempPath = "";
    String tempText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text);
        MyApplication.getInstance().addActivity(this);
        serviceClient = new com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog(this);
        getWindow().setSoftInputMode(softInputMode);
        // Mode 0 is private mode. This file, "tiezizan", is separate from the "backcolor" file
        // opened below.
        draftPrefs = getSharedPreferences("tiezizan", 0);
        userList = new ArrayList<HashMap<Object, Object>>();
        userList.clear();
        userAdapter = new UserListAdapter();
        postTypes = new ArrayList<String>();
        postTypes.add("直接发表");
        postTypes.add("邀请达人评论");
        postTypeAdapter = new PostTypeAdapter();

        // Requires an intent with extras, because getExtras gives null when none were put.
        // Template.launchActivity always supplies all three keys.
        Bundle textbundle = getIntent().getExtras();
        title = textbundle.getString("title");
        clsStr = textbundle.getString("clsstr");
        duixiangStr = textbundle.getString("duixiangstring");
        LogUtils.logError(title);
        LogUtils.logError(clsStr);

        backColorPrefs = getSharedPreferences("backcolor", 0);
        backColorEditor = backColorPrefs.edit();
        // Both values are reset to 12 on every creation. That is one past index 11, the highest
        // index that BackColorAdapter and TextColorAdapter colour.
        backColorEditor.putInt("textcolor", 12);
        backColorEditor.putInt("backnum", 12);
        backColorEditor.commit();
        titleEdit = (EditText) findViewById(R.id.title);
        bodyEdit = (EditText) findViewById(R.id.text);
        // getTextSize is in pixels, so a 40 px body field gives a textSize of 30.
        textSize = (bodyEdit.getTextSize() - 10);
        titleSize = titleEdit.getTextSize() - 10;
        LogUtils.logError(bodyEdit.getTextSize() + "");
        ((ImageButton) findViewById(R.id.back)).setOnClickListener(new OpenTemplateListener(this));
        rootView = findViewById(R.id.rela);
        backgroundLayout = (RelativeLayout) findViewById(R.id.background);
        textTypeItems = new ArrayList<String>();
        textTypeItems.add("大小");
        textTypeItems.add("颜色");
        popMenuItems = new ArrayList<String>();
        popMenuItems.add("标题");
        popMenuItems.add("正文");
        backColorAdapter = new BackColorAdapter();
        popMenuAdapter = new PopMenuAdapter();
        textColorAdapter = new TextColorAdapter();
        textSizeAdapter = new TextSizeAdapter();
        // The four popups are built once here and reused; each grid is looked up inside its own
        // inflated root view, not the activity layout.
        colorPopupView = getLayoutInflater().inflate(R.layout.colorpop, null);
        colorGrid = (GridView) colorPopupView.findViewById(R.id.liniView);
        // A width of -1 is MATCH_PARENT and the height wraps content. A non-null background is set
        // so the focusable window can be dismissed by touching outside it.
        colorPopup = new PopupWindow(colorPopupView, -1, WindowManager.LayoutParams.WRAP_CONTENT);
        colorPopup.setFocusable(true);
        colorPopup.setBackgroundDrawable(new BitmapDrawable());
        colorPopup.setAnimationStyle(R.style.animation);
        phonePopupView = getLayoutInflater().inflate(R.layout.phonepop, null);
        phoneGrid = (GridView) phonePopupView.findViewById(R.id.phoneView);
        phonePopup = new PopupWindow(phonePopupView, -1, WindowManager.LayoutParams.WRAP_CONTENT);
        phonePopup.setFocusable(true);
        phonePopup.setBackgroundDrawable(new BitmapDrawable());
        phonePopup.setAnimationStyle(R.style.animation);
        textSizePopupView = getLayoutInflater().inflate(R.layout.textsizepop, null);
        textSizeGrid = (GridView) textSizePopupView.findViewById(R.id.liniView);
        textSizePopup = new PopupWindow(textSizePopupView, -1, WindowManager.LayoutParams.WRAP_CONTENT);
        textSizePopup.setFocusable(true);
        textSizePopup.setBackgroundDrawable(new BitmapDrawable());
        textSizePopup.setAnimationStyle(R.style.animation);
        monthPopupView = getLayoutInflater().inflate(R.layout.monthpop, null);
        monthGrid = (GridView) monthPopupView.findViewById(R.id.liniView);
        monthPopup = new PopupWindow(monthPopupView, -1, WindowManager.LayoutParams.WRAP_CONTENT);
        monthPopup.setFocusable(true);
        monthPopup.setBackgroundDrawable(new BitmapDrawable());
        monthPopup.setAnimationStyle(R.style.animation);
        completeButton = (ImageButton) findViewById(R.id.complete);
        completeButton.setOnClickListener(new TextPublishListener(this));
        // Only the phone grid gets an adapter in this method: the two-entry menu. colorGrid,
        // textSizeGrid and monthGrid are left unbound here.
        phoneGrid.setAdapter(popMenuAdapter);
        // One listener class serves both controls; the second argument, 0 for the size button and
        // 1 for the background layout, tells them apart.
        findViewById(R.id.textsize).setOnClickListener(new TextStyleClickListener(this, 0));
        backgroundLayout.setOnClickListener(new TextStyleClickListener(this, 1));
    }

    /**
     * 发帖后清空已提交的内容
     */
    final void resetContent()
    {
        // Leaves titleText and the contents of both EditTexts as they are.
        tempPath = "";
        tempText = "";
        bodyText = "";
    }

    @Override
    protected void onResume()
    {
        // Runs before super.onResume and starts a fresh TextLoadThread on every resume, including
        // the first one after onCreate.
        startLoadThread();
        super.onResume();
    }


    /**
     *将bitmap转换为JPG格式文件，便于上传；
     *
     * @param bitmap
     * @return 返回String类型的图片文件路径
     */
    private String saveScaledBitmap(Bitmap bitmap)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes at quality 100 first. If that is over 1024 KB, using integer KB division, it is
        // redone once at quality 50.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > 1024)
        {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        InputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only pass fills outWidth and outHeight without decoding pixels. The stream is
        // used up, so a new one is built for the real decode.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(isBm, null, opts);
        opts.inJustDecodeBounds = false;
        float newWidth = (float) 480.0;
        float newHeight = (float) 800.0;

        int width = opts.outWidth;
        int height = opts.outHeight;
        int scale = 1;

        // Landscape images are scaled against 480 and portrait against 800, with truncation. A
        // 1080x1920 image gives (int)(1920/800)=2, and a 2000x1200 image gives (int)(2000/480)=4.
        // Square images match neither branch and keep scale 1.
        if (width > height && width > newWidth)
        {
            scale = (int) (opts.outWidth / newWidth);
        } else if (width < height && height > newHeight)
        {
            scale = (int) (opts.outHeight / newHeight);
        }
        if (scale <= 0)
        {
            scale = 1;
        }
        // The decoder rounds inSampleSize down to a power of two, so a scale of 3 samples like 2.
        opts.inSampleSize = scale;
        InputStream isB = new ByteArrayInputStream(baos.toByteArray());
        Bitmap cbitmap = BitmapFactory.decodeStream(isB, null, opts);
        return saveBitmapToFile(cbitmap);
    }

    /**
     * Encodes at falling JPEG quality until the data is at most 100 KB or the quality drops below
     * 0. It then writes the bytes over the file at imagePath and returns that path.
     */
    private String saveBitmapToFile(Bitmap bitmap)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        LogUtils.logInfo(baos.toByteArray().length / 1024 + "");
        int options = 100;
        // The first pass repeats quality 100; later passes step through 90, 80 and down to 0.
        // After that options is -10 and the loop stops even if the data is still above 100 KB.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0)
        {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        LogUtils.logInfo((baos.toByteArray().length / 1024) + "");
        byte[] arrays = baos.toByteArray();
        File file = new File(imagePath);
        // Any old file is removed before writing. On an IOException the trace is printed and the
        // path is returned anyway.
        file.delete();

        try
        {
            FileOutputStream os = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(os);
            bos.write(arrays);
            bos.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return imagePath;
    }

    /**
     * 按照API提交帖子及其它相关信息；
     *
     * @param serverpath 服务器地址
     * @return 返回0表示成功，-1表示失败；
     */
    final int submitPost(String pic, String serverpath, String biaotis, String clsstr, String duxianstr, String editstring, String textstring,
                         String backnum, String textnum, float edittext, float edittitle, String expertname, String boo, int show)
    {
        // The user id falls back to 0 and the name to an empty string when the preferences lack
        // them.
        long userId = getSharedPreferences("uerid", 0).getLong("ID", 0);
        String userName = getSharedPreferences("clientInfo", 0).getString("name", "");
        LogUtils.logInfo(userName);
        // Every field goes into the URL query string, and the POST gets no request entity. String
        // values are URL-encoded, while the two float sizes and show are appended as they are.
        String targetUrl = serverpath + "?user=" + userId + "&method=" + "upmessage" + "&includePic=" + encodeParam(pic) + "&username=" + encodeParam(userName) + "&biaotis=" + encodeParam(biaotis) + "&clsstr=" + encodeParam(clsstr) + "&duixiangstring=" + encodeParam(duxianstr) + "&edittitles=" + encodeParam(editstring) + "&texts=" + encodeParam(textstring) + "&backnum=" + encodeParam(backnum) + "&textnum=" + encodeParam(textnum) + "&edittextsize=" + edittext + "&edittitlesize=" + edittitle + "&expertname=" + encodeParam(expertname) + "&bool=" + encodeParam(boo) + "&intnum=" + show;
        LogUtils.logInfo(userId + "");
        LogUtils.logInfo(targetUrl);

        PostMethod postMethod = new PostMethod();
        HttpClient client = new HttpClient();
        try
        {
            postMethod.setPath(targetUrl);
            // Only a 2xx status counts as success (0). Any other status, and every exception
            // below, gives -1.
            int status = client.executeMethod(postMethod);
            if (status < HttpStatus.SC_OK || status >= HttpStatus.SC_MULTIPLE_CHOICES)
            {
                return -1;
            }
            return 0;
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return -1;
        } catch (HttpException e)
        {
            e.printStackTrace();
            return -1;
        } catch (IOException e)
        {
            e.printStackTrace();
            return -1;
        } finally
        {
            // Runs on every path, including the returns inside try, so the connection is released
            // whether the call worked or not.
            postMethod.releaseConnection();
        }
    }

    /**
     * String.valueOf turns null into the text "null", so a null argument is sent as that word.
     * UTF-8 is always supported, and the checked exception is wrapped only to fit the signature.
     */
    private static String encodeParam(String value)
    {
        try
        {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each call starts a separate PostTopicThread holding this activity.
     */
    final void startUploadThread()
    {
        new PostTopicThread(this).start();
    }

    final void startLoadThread()
    {
        // Called from onResume, so a new load thread starts each time the screen comes back to the
        // front.
        new TextLoadThread(this).start();
    }


    /**
     * 填充字体大小、颜色两项操作；
     */
    class PopMenuAdapter extends BaseAdapter
    {
        /**
         * Exposes the enclosing activity to TextAdapterSwitchListener, which is given this
         * adapter.
         */
        final Text activity = Text.this;
        LayoutInflater inflater = LayoutInflater.from(Text.this);

        @Override
        public int getCount()
        {
            // Follows textTypeItems, which onCreate fills with two entries.
            return textTypeItems.size();
        }

        @Override
        public Object getItem(int arg0)
        {
            // Every adapter here returns null items and id 0, so rows are identified only by the
            // index their listeners receive.
            return null;
        }

        @Override
        public long getItemId(int arg0)
        {
            return 0;
        }

        @Override
        public View getView(final int index, View convertView, ViewGroup parent)
        {
            // Inflates a new row on every call without reusing convertView; the row index goes to
            // TextAdapterSwitchListener.
            convertView = inflater.inflate(R.layout.popadapter, null);
            Button button1 = (Button) convertView.findViewById(R.id.btn);
            button1.setText(textTypeItems.get(index));
            button1.setOnClickListener(new TextAdapterSwitchListener(this, index));
            return convertView;
        }
    }


    /**
     * Rows for the two popMenuItems entries; each row has increase and decrease buttons, and both
     * are given the row index.
     */
    class TextSizeAdapter extends BaseAdapter
    {
        final Text activity = Text.this;
        LayoutInflater inflater = LayoutInflater.from(Text.this);
        /**
         * A single field, so after each bind it refers to the holder of the row bound last.
         */
        com.taltator.hotmomeveryday.service.LayoutViewHolder holder;

        @Override
        public int getCount()
        {
            return popMenuItems.size();
        }

        @Override
        public Object getItem(int arg0)
        {
            return null;
        }

        @Override
        public long getItemId(int arg0)
        {
            return 0;
        }

        @Override
        public View getView(final int index, View convertView, ViewGroup parent)
        {
            // Inflates and looks up the three views only for a new row; a recycled row gets its
            // holder back from the tag.
            if (convertView == null)
            {
                holder = new com.taltator.hotmomeveryday.service.LayoutViewHolder();
                convertView = inflater.inflate(R.layout.textsizeadapt, null);
                holder.textView1 = (TextView) convertView.findViewById(R.id.name);
                holder.button3 = (Button) convertView.findViewById(R.id.add);
                holder.button4 = (Button) convertView.findViewById(R.id.mis);
                convertView.setTag(holder);
            } else
            {
                holder = (com.taltator.hotmomeveryday.service.LayoutViewHolder) convertView.getTag();
            }
            holder.textView1.setText(popMenuItems.get(index));
            // Listeners are set on every bind and replace those on a recycled row, so they always
            // carry the current index.
            holder.button3.setOnClickListener(new TextSizeIncreaseListener(this, index));
            holder.button4.setOnClickListener(new TextSizeDecreaseListener(this, index));
            return convertView;
        }
    }


    /**
     * Two rows taken from postTypes; SendClickListener gets row index 0 or 1.
     */
    class PostTypeAdapter extends BaseAdapter
    {
        final Text activity = Text.this;
        LayoutInflater inflater = LayoutInflater.from(Text.this);
        com.taltator.hotmomeveryday.service.LayoutViewHolder holder;

        @Override
        public int getCount()
        {
            return postTypes.size();
        }

        @Override
        public Object getItem(int arg0)
        {
            return null;
        }

        @Override
        public long getItemId(int arg0)
        {
            return 0;
        }

        @Override
        public View getView(final int index, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                holder = new com.taltator.hotmomeveryday.service.LayoutViewHolder();
                // Uses the same layout and button id as UserListAdapter.
                convertView = inflater.inflate(R.layout.monthadapt, null);
                holder.button3 = (Button) convertView.findViewById(R.id.color);
                convertView.setTag(holder);
            } else
            {
                holder = (com.taltator.hotmomeveryday.service.LayoutViewHolder) convertView.getTag();
            }
            holder.button3.setText(postTypes.get(index));
            holder.button3.setOnClickListener(new SendClickListener(this, index));
            return convertView;
        }
    }

    //戴达人控件

    class UserListAdapter extends BaseAdapter
    {
        /**
         * Gives RewardDialogListener a path back to the activity through the adapter.
         */
        final Text activity = Text.this;
        LayoutInflater inflater = LayoutInflater.from(Text.this);
        com.taltator.hotmomeveryday.service.LayoutViewHolder holder;
        HashMap<Object, Object> currentUser = null;

        @Override
        public int getCount()
        {
            return userList.size();
        }

        @Override
        public Object getItem(int arg0)
        {
            return null;
        }

        @Override
        public long getItemId(int arg0)
        {
            return 0;
        }

        @Override
        public View getView(final int index, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                holder = new com.taltator.hotmomeveryday.service.LayoutViewHolder();
                convertView = inflater.inflate(R.layout.monthadapt, null);
                holder.button3 = (Button) convertView.findViewById(R.id.color);
                convertView.setTag(holder);
            } else
            {
                holder = (com.taltator.hotmomeveryday.service.LayoutViewHolder) convertView.getTag();
            }
            currentUser = new HashMap<Object, Object>();
            // The row's map from userList replaces the freshly made one. Its "username" value must
            // be a String or the cast throws.
            currentUser = userList.get(index);
            holder.button3.setText((String) currentUser.get("username"));
            // The listener gets the same map instance that is stored in userList.
            holder.button3.setOnClickListener(new RewardDialogListener(this, currentUser));
            return convertView;
        }
    }


    /**
     * Twelve fixed swatches, indices 0 to 11, each coloured by the if chain below.
     * TextColorAdapter uses the same twelve colours in the same order.
     */
    class BackColorAdapter extends BaseAdapter
    {
        final Text activity = Text.this;
        LayoutInflater inflater = LayoutInflater.from(Text.this);
        com.taltator.hotmomeveryday.service.LayoutViewHolder holder;
        ImageView colorSwatch;

        @Override
        public int getCount()
        {
            // Fixed at 12 to match the branches, so every index that is shown gets a colour.
            return 12;
        }

        @Override
        public Object getItem(int arg0)
        {
            return null;
        }

        @Override
        public long getItemId(int arg0)
        {
            return 0;
        }

        @Override
        public View getView(final int index, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                holder = new com.taltator.hotmomeveryday.service.LayoutViewHolder();
                convertView = inflater
                        .inflate(R.layout.coloradapt, null);
                holder.imageView1 = (ImageView) convertView.findViewById(R.id.color);
                convertView.setTag(holder);
            } else
            {
                holder = (com.taltator.hotmomeveryday.service.LayoutViewHolder) convertView.getTag();
            }
            if (index == 0)
            {
                holder.imageView1.setBackgroundColor(Color
                        .parseColor("#fb4250"));
            } else if (index == 1)
            {
                holder.imageView1.setBackgroundColor(Color
                        .parseColor("#eb6abe"));
            } else if (index == 2)
            {
                holder.imageView1.setBackgroundColor(Color
                        .parseColor("#dc6176"));
            } else if (index == 3)
            {
                holder.imageView1.setBackgroundColor(Color
                        .parseColor("#e5a8b0"));
            } else if (index == 4)
            {
                holder.imageView1.setBackgroundColor(Color
                        .parseColor("#dc9e75"));
            } else if (index == 5)
            {
                holder.imageView1.setBackgroundColor(Color
                        .parseColor("#3bafa6"));
            } else if (index == 6)
            {
                holder.imageView1.setBackgroundColor(Color
                        .parseColor("#00a585"));
            } else if (index == 7)
            {
                holder.imageView1.setBackgroundColor(Color
                        .parseColor("#0083c7"));
            } else if (index == 8)
            {
                holder.imageView1.setBackgroundColor(Color
                        .parseColor("#27aabe"));
            } else if (index == 9)
            {
                holder.imageView1.setBackgroundColor(Color
                        .parseColor("#848ebf"));
            } else if (index == 10)
            {
                holder.imageView1.setBackgroundColor(Color
                        .parseColor("#c488c6"));
            } else if (index == 11)
            {
                holder.imageView1.setBackgroundColor(Color
                        .parseColor("#6c7e7e"));
            }
            // The swatch's index, not its colour, is what BackgroundColorListener receives.
            holder.imageView1.setOnClickListener(new BackgroundColorListener(this, index));
            return convertView;
        }


    }

    /**
     * Same swatch grid as BackColorAdapter, but each tap goes to TextColorListener.
     */
    class TextColorAdapter extends BaseAdapter
    {
        final Text activity = Text.this;
        LayoutInflater inflater = LayoutInflater.from(Text.this);
        com.taltator.hotmomeveryday.service.LayoutViewHolder holder;
        ImageView colorSwatch;

        @Override
        public int getCount()
        {
            return 12;
        }

        @Override
        public Object getItem(int arg0)
        {
            return null;
        }

        @Override
        public long getItemId(int arg0)
        {
            return 0;
        }

        @Override
        public View getView(final int index, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                holder = new com.taltator.hotmomeveryday.service.LayoutViewHolder();
                convertView = inflater
                        .inflate(R.layout.coloradapt, null);
                holder.imageView1 = (ImageView) convertView.findViewById(R.id.color);
                convertView.setTag(holder);
            } else
            {
                holder = (com.taltator.hotmomeveryday.service.LayoutViewHolder) convertView.getTag();
            }


            if (index == 0)
            {
                holder.imageView1.setBackgroundColor(Color
                        .parseColor("#fb4250"));

            } else if (index == 1)
            {
                holder.imageView1.setBackgroundColor(Color
                        .parseColor("#eb6abe"));

            } else if (index == 2)
            {
                holder.imageView1.setBackgroundColor(Color
                        .parseColor("#dc6176"));

            } else if (index == 3)
            {
                holder.imageView1.setBackgroundColor(Color
                        .parseColor("#e5a8b0"));

            } else if (index == 4)
            {
                holder.imageView1.setBackgroundColor(Color
                        .parseColor("#dc9e75"));

            } else if (index == 5)
            {
                holder.imageView1.setBackgroundColor(Color
                        .parseColor("#3bafa6"));

            } else if (index == 6)
            {
                holder.imageView1.setBackgroundColor(Color
                        .parseColor("#00a585"));

            } else if (index == 7)
            {
                holder.imageView1.setBackgroundColor(Color
                        .parseColor("#0083c7"));

            } else if (index == 8)
            {
                holder.imageView1.setBackgroundColor(Color
                        .parseColor("#27aabe"));

            } else if (index == 9)
            {
                holder.imageView1.setBackgroundColor(Color
                        .parseColor("#848ebf"));

            } else if (index == 10)
            {
                holder.imageView1.setBackgroundColor(Color
                        .parseColor("#c488c6"));

            } else if (index == 11)
            {
                holder.imageView1.setBackgroundColor(Color
                        .parseColor("#6c7e7e"));

            }
            // As in the background grid, the listener receives the swatch index.
            holder.imageView1.setOnClickListener(new TextColorListener(this, index));
            // Commits whatever edits are pending in the shared backcolor editor each time any
            // swatch row binds.
            backColorEditor.commit();

            return convertView;

        }


    }

}
