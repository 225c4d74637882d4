/*
 * Runs the personal settings screen, which loads the user's profile when it opens, lets the user
 * change avatar, nickname, sex, region and due date, and submits the changes. onCreate gives each
 * row its own small listener class built with this activity, and those classes reach the fields
 * and methods here. UserInfoLoadThread and UserInfoUpdateThread do the server work and report back
 * through uiHandler and photoHandler. To change the avatar, the popup offers camera or album,
 * onActivityResult puts the image at photoPath and passes it to CropActivity, and this instance
 * then finishes. onCreate shows any bytes passed in a "bitmap" extra as the pending avatar. The
 * province and city tables are static so that RigisterNextActivity can reuse them.
 */
package com.taltator.hotmomeveryday;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;

import com.taltator.hotmomeveryday.hotmothersaid.CropActivity;
import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 个人设置：头像、昵称、性别、所在地区、预产期，保存到服务器；意见反馈，壁纸，注销。
 * 打开时从服务器读取资料（startUploadThread），保存按钮提交修改（startLoadThread），提交后重新读取。
 * 从 CropActivity 回来时带着裁剪好的头像（extra "bitmap"），保存时一起上传。
 */
public class Personshezhi extends Activity {

	SharedPreferences clientPrefs;
	/**
	 * Holds the numeric "ID" that uploadPhoto reads; a missing key gives 0.
	 */
	SharedPreferences userPrefs;

	/**
	 * dueDateTitle is also written from outside this class, by BirthdayDateSetListener.
	 */
	TextView accountTitle, nicknameTitle, regionTitle, dueDateTitle, integralTitle;
	/**
	 * Filled from R.array.sexs in onCreate; SpinnerTextStyler receives its selection events.
	 */
	Spinner sexSpinner;
	ImageView avatarView;
	View rootView;

	/** 头像来源（拍照、相册）的弹出窗口 */
	PopupWindow phonePopup;
	/**
	 * Grid inside phonePopup's layout; photoAdapter, created in onCreate, supplies its two rows
	 * for camera and album.
	 */
	GridView phoneGrid;
	PhotoAdapter photoAdapter;

	/** 裁剪好、待上传的头像 */
	Bitmap photoBitmap;
	/** 显示用：outputBitmap 是本次选的头像，scaledBitmap 是服务器上的头像 */
	Bitmap outputBitmap, scaledBitmap;

	LoadingDialog infoService;
	Handler uiHandler = new PersonSettingsHandler(this);
	Handler photoHandler = new PersonshezhiHandler(this);

	/** user/getInfo 的结果 */
	ArrayList<String> pathList = new ArrayList<String>();
	Boolean isBusy = false;
	/** 服务器上头像的地址 */
	String nicknameText;
	/**
	 * Takes ApiClient.baseUrl when the activity is constructed; if that static field is later
	 * reassigned, this copy keeps the old reference.
	 */
	String serverUrl = ApiClient.baseUrl;
	/** 提交资料时的 roleId */
	int zoomLevel = 1;

	String provinceName, cityName, countyName;
	/**
	 * These are boxed Integers, so they are null until a region selection assigns them.
	 */
	Integer selectedProvince, selectedCity;
	Spinner spinnerOne, spinnerTwo;
	ArrayAdapter<CharSequence> provinceAdapter, cityAdapter, countyAdapter;
	/**
	 * These are static so the region dialog's listener classes can reach the dialog's city and
	 * county spinners. showRegionDialog reassigns them each time, so they always point at the
	 * newest dialog's views.
	 */
	static Spinner citySpinner, countySpinner;

	/**
	 * The camera output and the album copy both go to this single file, so each new choice
	 * overwrites the previous image.
	 */
	private String photoPath = AppUtils.IMAGE_DIR + "userphoto.jpg";
	/**
	 * Request codes passed to startActivityForResult and compared in onActivityResult.
	 */
	private final int requestAlbum = 1, requestCamera = 2;

	/** 省份列表里每个省对应的市列表（R.array.*_province_item），顺序同 R.array.province_item */
	static final int[] provinceItems = {
			R.array.beijin_province_item, R.array.tianjin_province_item, R.array.heibei_province_item,
			R.array.shanxi1_province_item, R.array.neimenggu_province_item, R.array.liaoning_province_item,
			R.array.jilin_province_item, R.array.heilongjiang_province_item, R.array.shanghai_province_item,
			R.array.jiangsu_province_item, R.array.zhejiang_province_item, R.array.anhui_province_item,
			R.array.fujian_province_item, R.array.jiangxi_province_item, R.array.shandong_province_item,
			R.array.henan_province_item, R.array.hubei_province_item, R.array.hunan_province_item,
			R.array.guangdong_province_item, R.array.guangxi_province_item, R.array.hainan_province_item,
			R.array.chongqing_province_item, R.array.sichuan_province_item, R.array.guizhou_province_item,
			R.array.yunnan_province_item, R.array.xizang_province_item, R.array.shanxi2_province_item,
			R.array.gansu_province_item, R.array.qinghai_province_item, R.array.linxia_province_item,
			R.array.xinjiang_province_item, R.array.taiwan_province_item, R.array.hongkong_province_item,
			R.array.aomen_province_item };
	/** 每个省里各市对应的区县列表（R.array.*_city_item），顺序同该省的市列表 */
	static final int[] beijingCityItems = {
			R.array.beijin_city_item };
	/**
	 * Each table must list one county array per city, in the same order as its province's city
	 * list. This province has a single city, so it has one entry.
	 */
	static final int[] tianjinCityItems = {
			R.array.tianjin_city_item };
	static final int[] hebeiCityItems = {
			R.array.shijiazhuang_city_item, R.array.tangshan_city_item, R.array.qinghuangdao_city_item,
			R.array.handan_city_item, R.array.xingtai_city_item, R.array.baoding_city_item,
			R.array.zhangjiakou_city_item, R.array.chengde_city_item, R.array.cangzhou_city_item,
			R.array.langfang_city_item, R.array.hengshui_city_item };
	/**
	 * Pairs with index 3 of provinceItems, the shanxi1 row, which has 11 cities.
	 */
	static final int[] shanxiCityItems = {
			R.array.taiyuan_city_item, R.array.datong_city_item, R.array.yangquan_city_item,
			R.array.changzhi_city_item, R.array.jincheng_city_item, R.array.shuozhou_city_item,
			R.array.jinzhong_city_item, R.array.yuncheng_city_item, R.array.xinzhou_city_item,
			R.array.linfen_city_item, R.array.lvliang_city_item };
	static final int[] innerMongoliaCityItems = {
			R.array.huhehaote_city_item, R.array.baotou_city_item, R.array.wuhai_city_item,
			R.array.chifeng_city_item, R.array.tongliao_city_item, R.array.eerduosi_city_item,
			R.array.hulunbeier_city_item, R.array.bayannaoer_city_item, R.array.wulanchabu_city_item,
			R.array.xinganmeng_city_item, R.array.xilinguolemeng_city_item, R.array.alashanmeng_city_item };
	static final int[] liaoningCityItems = {
			R.array.shenyang_city_item, R.array.dalian_city_item, R.array.anshan_city_item,
			R.array.wushun_city_item, R.array.benxi_city_item, R.array.dandong_city_item,
			R.array.liaoning_jinzhou_city_item, R.array.yingkou_city_item, R.array.fuxin_city_item,
			R.array.liaoyang_city_item, R.array.panjin_city_item, R.array.tieling_city_item,
			R.array.zhaoyang_city_item, R.array.huludao_city_item };
	static final int[] jilinCityItems = {
			R.array.changchun_city_item, R.array.jilin_city_item, R.array.siping_city_item,
			R.array.liaoyuan_city_item, R.array.tonghua_city_item, R.array.baishan_city_item,
			R.array.songyuan_city_item, R.array.baicheng_city_item, R.array.yanbian_city_item };
	static final int[] heilongjiangCityItems = {
			R.array.haerbing_city_item, R.array.qiqihaer_city_item, R.array.jixi_city_item,
			R.array.hegang_city_item, R.array.shuangyashan_city_item, R.array.daqing_city_item,
			R.array.heilongjiang_yichun_city_item, R.array.jiamusi_city_item, R.array.qitaihe_city_item,
			R.array.mudanjiang_city_item, R.array.heihe_city_item, R.array.suihua_city_item,
			R.array.daxinganling_city_item };
	static final int[] shanghaiCityItems = {
			R.array.shanghai_city_item };
	static final int[] jiangsuCityItems = {
			R.array.nanjing_city_item, R.array.wuxi_city_item, R.array.xuzhou_city_item,
			R.array.changzhou_city_item, R.array.nanjing_suzhou_city_item, R.array.nantong_city_item,
			R.array.lianyungang_city_item, R.array.huaian_city_item, R.array.yancheng_city_item,
			R.array.yangzhou_city_item, R.array.zhenjiang_city_item, R.array.jiangsu_taizhou_city_item,
			R.array.suqian_city_item };
	static final int[] zhejiangCityItems = {
			R.array.hangzhou_city_item, R.array.ningbo_city_item, R.array.wenzhou_city_item,
			R.array.jiaxing_city_item, R.array.zejiang_huzhou_city_item, R.array.shaoxing_city_item,
			R.array.jinhua_city_item, R.array.quzhou_city_item, R.array.zhoushan_city_item,
			R.array.zejiang_taizhou_city_item, R.array.lishui_city_item };
	static final int[] anhuiCityItems = {
			R.array.hefei_city_item, R.array.wuhu_city_item, R.array.bengbu_city_item,
			R.array.huainan_city_item, R.array.maanshan_city_item, R.array.huaibei_city_item,
			R.array.tongling_city_item, R.array.anqing_city_item, R.array.huangshan_city_item,
			R.array.chuzhou_city_item, R.array.fuyang_city_item, R.array.anhui_suzhou_city_item,
			R.array.luan_city_item, R.array.haozhou_city_item, R.array.chizhou_city_item,
			R.array.xuancheng_city_item, R.array.chaohu_city_item };
	static final int[] fujianCityItems = {
			R.array.huzhou_city_item, R.array.xiamen_city_item, R.array.putian_city_item,
			R.array.sanming_city_item, R.array.quanzhou_city_item, R.array.zhangzhou_city_item,
			R.array.nanp_city_item, R.array.longyan_city_item, R.array.ningde_city_item };
	static final int[] jiangxiCityItems = {
			R.array.nanchang_city_item, R.array.jingdezhen_city_item, R.array.pingxiang_city_item,
			R.array.jiujiang_city_item, R.array.xinyu_city_item, R.array.yingtan_city_item,
			R.array.ganzhou_city_item, R.array.jian_city_item, R.array.jiangxi_yichun_city_item,
			R.array.jiangxi_wuzhou_city_item, R.array.shangrao_city_item };
	static final int[] shandongCityItems = {
			R.array.jinan_city_item, R.array.qingdao_city_item, R.array.zaobo_city_item,
			R.array.zaozhuang_city_item, R.array.dongying_city_item, R.array.yantai_city_item,
			R.array.weifang_city_item, R.array.jining_city_item, R.array.taian_city_item,
			R.array.weihai_city_item, R.array.rizhao_city_item, R.array.linxi_city_item,
			R.array.dezhou_city_item, R.array.liaocheng_city_item, R.array.shandong_bingzhou_city_item,
			R.array.heze_city_item, R.array.laiwu_city_item };
	static final int[] henanCityItems = {
			R.array.zhenshou_city_item, R.array.kaifang_city_item, R.array.luoyang_city_item,
			R.array.kaipingshan_city_item, R.array.anyang_city_item, R.array.hebi_city_item,
			R.array.xinxiang_city_item, R.array.jiaozuo_city_item, R.array.buyang_city_item,
			R.array.xuchang_city_item, R.array.leihe_city_item, R.array.sanmenxia_city_item,
			R.array.nanyang_city_item, R.array.shangqiu_city_item, R.array.xinyang_city_item,
			R.array.zhoukou_city_item, R.array.zhumadian_city_item };
	static final int[] hubeiCityItems = {
			R.array.wuhan_city_item, R.array.huangshi_city_item, R.array.shiyan_city_item,
			R.array.yichang_city_item, R.array.xiangpan_city_item, R.array.erzhou_city_item,
			R.array.jinmen_city_item, R.array.xiaogan_city_item, R.array.hubei_jinzhou_city_item,
			R.array.huanggang_city_item, R.array.xianning_city_item, R.array.suizhou_city_item,
			R.array.enshi_city_item, R.array.shenglongjia_city_item };
	static final int[] hunanCityItems = {
			R.array.changsha_city_item, R.array.zhuzhou_city_item, R.array.xiangtan_city_item,
			R.array.hengyang_city_item, R.array.shaoyang_city_item, R.array.yueyang_city_item,
			R.array.changde_city_item, R.array.zhangjiajie_city_item, R.array.yiyang_city_item,
			R.array.hunan_bingzhou_city_item, R.array.yongzhou_city_item, R.array.huaihua_city_item,
			R.array.loudi_city_item, R.array.xiangxi_city_item };
	static final int[] guangdongCityItems = {
			R.array.guangzhou_city_item, R.array.shaoguan_city_item, R.array.shenzhen_city_item,
			R.array.zhuhai_city_item, R.array.shantou_city_item, R.array.foshan_city_item,
			R.array.jiangmen_city_item, R.array.zhangjiang_city_item, R.array.maoming_city_item,
			R.array.zhaoqing_city_item, R.array.huizhou_city_item, R.array.meizhou_city_item,
			R.array.shanwei_city_item, R.array.heyuan_city_item, R.array.yangjiang_city_item,
			R.array.qingyuan_city_item, R.array.dongguan_city_item, R.array.zhongshan_city_item,
			R.array.chaozhou_city_item, R.array.jiyang_city_item, R.array.yunfu_city_item };
	static final int[] guangxiCityItems = {
			R.array.nanning_city_item, R.array.liuzhou_city_item, R.array.guilin_city_item,
			R.array.guangxi_wuzhou_city_item, R.array.beihai_city_item, R.array.fangchenggang_city_item,
			R.array.qinzhou_city_item, R.array.guigang_city_item, R.array.yuelin_city_item,
			R.array.baise_city_item, R.array.hezhou_city_item, R.array.hechi_city_item,
			R.array.laibing_city_item, R.array.chuangzuo_city_item };
	static final int[] hainanCityItems = {
			R.array.haikou_city_item, R.array.sanya_city_item };
	static final int[] chongqingCityItems = {
			R.array.chongqing_city_item };
	static final int[] sichuanCityItems = {
			R.array.chengdu_city_item, R.array.zigong_city_item, R.array.panzhihua_city_item,
			R.array.luzhou_city_item, R.array.deyang_city_item, R.array.mianyang_city_item,
			R.array.guangyuan_city_item, R.array.suining_city_item, R.array.neijiang_city_item,
			R.array.leshan_city_item, R.array.nanchong_city_item, R.array.meishan_city_item,
			R.array.yibing_city_item, R.array.guangan_city_item, R.array.dazhou_city_item,
			R.array.yaan_city_item, R.array.bazhong_city_item, R.array.ziyang_city_item, R.array.abei_city_item,
			R.array.ganmu_city_item, R.array.liangshan_city_item };
	static final int[] guizhouCityItems = {
			R.array.guiyang_city_item, R.array.lupanshui_city_item, R.array.zhunyi_city_item,
			R.array.anshun_city_item, R.array.biji_city_item, R.array.tongren_city_item,
			R.array.qingxinan_city_item, R.array.qingdongnan_city_item, R.array.qingnan_city_item };
	static final int[] yunnanCityItems = {
			R.array.kunming_city_item, R.array.qujing_city_item, R.array.yuexi_city_item,
			R.array.baoshan_city_item, R.array.zhaotong_city_item, R.array.lijiang_city_item,
			R.array.simao_city_item, R.array.lingcang_city_item, R.array.chuxiong_city_item,
			R.array.honghe_city_item, R.array.wenshan_city_item, R.array.xishuangbanna_city_item,
			R.array.dali_city_item, R.array.dehuang_city_item, R.array.nujiang_city_item,
			R.array.diqing_city_item };
	static final int[] tibetCityItems = {
			R.array.lasa_city_item, R.array.rgeze_city_item, R.array.changdu_city_item,
			R.array.linzhi_city_item, R.array.shannan_city_item, R.array.naqu_city_item, R.array.ali_city_item };
	/**
	 * Pairs with index 26 of provinceItems, the shanxi2 row, which comes after xizang at index 25.
	 */
	static final int[] shaanxiCityItems = {
			R.array.xian_city_item, R.array.tongchuan_city_item, R.array.baoji_city_item,
			R.array.xianyang_city_item, R.array.weinan_city_item, R.array.yanan_city_item,
			R.array.hanzhong_city_item, R.array.yulin_city_item, R.array.ankang_city_item,
			R.array.shangluo_city_item };
	static final int[] gansuCityItems = {
			R.array.lanzhou_city_item, R.array.jiayuguan_city_item, R.array.jinchang_city_item,
			R.array.baiyin_city_item, R.array.tianshui_city_item, R.array.wuwei_city_item,
			R.array.zhangyue_city_item, R.array.pingliang_city_item, R.array.jiuquan_city_item,
			R.array.qingyang_city_item, R.array.dingxi_city_item, R.array.longnan_city_item,
			R.array.linxia_city_item, R.array.gannan_city_item };
	static final int[] qinghaiCityItems = {
			R.array.xining_city_item, R.array.haidong_city_item, R.array.haibai_city_item,
			R.array.huangnan_city_item, R.array.hainan_city_item, R.array.guluo_city_item,
			R.array.yushu_city_item, R.array.haixi_city_item };
	static final int[] ningxiaCityItems = {
			R.array.yinchuan_city_item, R.array.shizuishan_city_item, R.array.wuzhong_city_item,
			R.array.guyuan_city_item, R.array.zhongwei_city_item };
	static final int[] xinjiangCityItems = {
			R.array.wulumuqi_city_item, R.array.kelamayi_city_item, R.array.tulyfan_city_item,
			R.array.hami_city_item, R.array.changji_city_item, R.array.boertala_city_item,
			R.array.bayinguolen_city_item, R.array.akesu_city_item, R.array.kemuleisu_city_item,
			R.array.geshen_city_item, R.array.hetian_city_item, R.array.yili_city_item,
			R.array.tacheng_city_item, R.array.aleitai_city_item, R.array.alaer_city_item,
			R.array.shihezi_city_item, R.array.tumushihe_city_item, R.array.wujiaqu_city_item };
	/**
	 * These three single-entry tables pair with the last three rows of provinceItems, indices 31
	 * to 33, for Taiwan, Hong Kong and Macau.
	 */
	static final int[] noItemsA = {
			R.array.taiwan_city_item };
	static final int[] noItemsB = {
			R.array.hongkong_city_item };
	static final int[] noItemsC = {
			R.array.aomen_city_item };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personshezhi);
		MyApplication.getInstance().addActivity(this);
		infoService = new LoadingDialog(this);
		// uploadPhoto reads the user "ID" from the preference file named "uerid", so that name
		// must stay exactly as written.
		clientPrefs = getSharedPreferences("clientInfo", MODE_PRIVATE);
		userPrefs = getSharedPreferences("uerid", MODE_PRIVATE);

		rootView = findViewById(R.id.layout_root);
		accountTitle = (TextView) findViewById(R.id.titleaccount);
		nicknameTitle = (TextView) findViewById(R.id.titlenickname);
		regionTitle = (TextView) findViewById(R.id.titleregion);
		dueDateTitle = (TextView) findViewById(R.id.title_due_date);
		integralTitle = (TextView) findViewById(R.id.title_integral);
		avatarView = (ImageView) findViewById(R.id.imageview);
		sexSpinner = (Spinner) findViewById(R.id.sex);
		// The adapter argument is null because loadSpinnerItems builds its own adapter from
		// R.array.sexs.
		loadSpinnerItems(sexSpinner, null, R.array.sexs);
		sexSpinner.setOnItemSelectedListener(new SpinnerTextStyler(this));

		// Each listener gets this activity in its constructor and reaches the fields and methods
		// here through that reference.
		findViewById(R.id.back).setOnClickListener(new BackClickListener4(this));
		findViewById(R.id.complete).setOnClickListener(new ActionClickListener2(this));
		findViewById(R.id.rela_userphone).setOnClickListener(new PopupOpenClickListener(this));
		findViewById(R.id.rela_nickname).setOnClickListener(new NicknameEditClickListener(this));
		findViewById(R.id.rela_region).setOnClickListener(new SecondaryActionClickListener(this));
		findViewById(R.id.rela_due_date).setOnClickListener(new BirthdayPickClickListener(this));
		findViewById(R.id.rela_reply).setOnClickListener(new FeedbackClickListener(this));
		findViewById(R.id.rela_nologin).setOnClickListener(new ExitClickListener(this));
		// 壁纸
		findViewById(R.id.background).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Personshezhi.this, Backgroundlist.class));
			}
		});

		View phonePopupView = getLayoutInflater().inflate(R.layout.phonepop, null);
		phoneGrid = (GridView) phonePopupView.findViewById(R.id.phoneView);
		// A width of -1 is MATCH_PARENT, so the popup spans the whole width, while its height
		// wraps the grid.
		phonePopup = new PopupWindow(phonePopupView, -1, WindowManager.LayoutParams.WRAP_CONTENT);
		// With focus and a non-null background drawable, a touch outside the popup or the Back key
		// dismisses it.
		phonePopup.setFocusable(true);
		phonePopup.setBackgroundDrawable(new BitmapDrawable());
		phonePopup.setAnimationStyle(R.style.animation);
		photoAdapter = new PhotoAdapter();

		// 从裁剪界面回来：显示裁剪好的头像，保存时上传
		Bundle extras = getIntent().getExtras();
		// Only a launch that carries a "bitmap" byte array sets an avatar; a plain launch leaves
		// photoBitmap and outputBitmap null. If the bytes cannot be decoded, decodeByteArray
		// returns null and the image view is cleared.
		if (extras != null && extras.getByteArray("bitmap") != null) {
			byte[] in = extras.getByteArray("bitmap");
			photoBitmap = BitmapFactory.decodeByteArray(in, 0, in.length);
			outputBitmap = photoBitmap;
			avatarView.setImageBitmap(photoBitmap);
		}

		// The profile fetch starts last, after every view field and the popup have been assigned.
		startUploadThread();
	}

	/** 保存：把资料（和新头像）提交到服务器，提交线程结束时发消息 3 重新读取 */
	void startLoadThread() {
		// Each call starts a new thread, and nothing here stops two submit threads from running at
		// the same time.
		new UserInfoUpdateThread(this).start();
	}

	/** 从服务器读取资料 */
	void startUploadThread() {
		new UserInfoLoadThread(this).start();
	}

	/** 选择所在地区：省、市、区县三个联动的下拉框 */
	void showRegionDialog() {
		// A fresh layout is inflated on every call, so the spinners from earlier dialogs are no
		// longer referenced by the static fields.
		View regionView = LayoutInflater.from(this).inflate(R.layout.persion_center_item2, null);
		Spinner provinceSpinner = (Spinner) regionView.findViewById(R.id.province_spinner);
		citySpinner = (Spinner) regionView.findViewById(R.id.city_spinner);
		countySpinner = (Spinner) regionView.findViewById(R.id.county_spinner);
		provinceSpinner.setPrompt(getResources().getString(R.string.choiceprovince));
		// Only the province spinner is filled here. ProvinceSelectedListener receives this
		// activity and the province spinner, and it reaches the city and county spinners through
		// the static fields.
		loadSpinnerItems(provinceSpinner, provinceAdapter, R.array.province_item);
		provinceSpinner.setOnItemSelectedListener(new ProvinceSelectedListener(this, provinceSpinner));
		// CancelDialogListener2 does nothing, so cancelling closes the dialog and leaves
		// regionTitle and the stored names unchanged.
		new AlertDialog.Builder(this).setTitle(R.string.choicewhere).setView(regionView)
				.setPositiveButton(R.string.sure, new AreaConfirmListener(this))
				.setNegativeButton(R.string.giveup, new CancelDialogListener2(this)).show();
	}

	/** 把数组资源装进下拉框 */
	void loadSpinnerItems(Spinner spinner, ArrayAdapter<CharSequence> adapter, int arrayRes) {
		// The closed spinner and its drop-down use the platform's standard simple spinner layouts.
		adapter = ArrayAdapter.createFromResource(this, arrayRes, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	/** 压缩头像（不超过 200K）存成文件，返回路径 */
	String compressForUpload(Bitmap bitmap) {
		// JPEG quality starts at 100 and drops by 10 while the output is over 200 KB. For example,
		// 450 KB at 100, then 280 KB at 90, then 190 KB at 80 stops at quality 80.
		int options = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// The size uses integer KB, so anything up to 205823 bytes passes as 200. The loop also
		// stops at quality 10 even if the output is still larger than that.
		while ((baos.toByteArray().length / 1024) > 200 && options > 10) {
			// reset is required because compress appends to the stream, and without it the old
			// bytes would stay in front of the new ones.
			baos.reset();
			options -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		// The same cache file is overwritten on every call. If the write fails, the exception is
		// only printed and the path is still returned, so the file may be old or missing.
		File file = new File(getCacheDir(), "userphoto.jpg");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(baos.toByteArray());
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file.getPath();
	}

	/** 上传头像：参数都在地址里，请求体是图片。失败返回 -1，否则 0 */
	int uploadPhoto(File file, String url) {
		// With no stored ID the request still goes out, with user=0.
		long id = userPrefs.getLong("ID", 0);
		// The user id and the method name go in the query string, and the request body holds only
		// the raw bytes of the file.
		String strURL = url + "?user=" + id + "&method=upphoto";
		LogUtils.logInfo(strURL);
		PostMethod postMethod = new PostMethod();
		HttpClient httpClient = new HttpClient();
		try {
			FileInputStream fis = new FileInputStream(file);
			try {
				postMethod.setRequestBody(fis);
				postMethod.setPath(strURL);
				int status = httpClient.executeMethod(postMethod);
				// Any status outside 200 to 299 counts as failure; for example, 302 or 500 both
				// return -1.
				if (status < HttpStatus.SC_OK || status >= HttpStatus.SC_MULTIPLE_CHOICES) {
					return -1;
				}
			} finally {
				// The connection is released and the stream closed whether the request succeeded,
				// failed or returned early.
				postMethod.releaseConnection();
				fis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

	/** 头像来源：拍照或相册 */
	class PhotoAdapter extends BaseAdapter {
		/**
		 * These are string resource ids, so getItem returns an Integer id, not text. Position 0 is
		 * the camera and position 1 is the album.
		 */
		final int[] items = { R.string.takephoto, R.string.fromphoto };

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and any recycled view is ignored.
			convertView = LayoutInflater.from(Personshezhi.this).inflate(R.layout.personshezhiiadapt, null);
			((TextView) convertView.findViewById(R.id.text)).setText(items[position]);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup is dismissed first so it is gone before the camera or gallery
					// screen opens.
					phonePopup.dismiss();
					if (position == 0) {
						// The camera writes its full-size picture straight to photoPath, so
						// onActivityResult has nothing to copy for this request.
						File file = new File(photoPath);
						// mkdirs creates the image directory when it is missing; its return value
						// is not checked.
						file.getParentFile().mkdirs();
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
						startActivityForResult(intent, requestCamera);
					} else {
						// The album returns a content URI, which onActivityResult copies to
						// photoPath.
						Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						intent.setType("image/*");
						startActivityForResult(intent, requestAlbum);
					}
				}
			});
			return convertView;
		}
	}

	/** 拍好或选好的照片交给 CropActivity 裁剪，裁好后带着 "bitmap" 回到本界面 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick leaves the screen unchanged and does not start cropping.
		if (resultCode != RESULT_OK) {
			return;
		}
		// Only album results with a URI are copied. A camera result, or an album result without
		// data, goes straight to cropping whatever file is already at photoPath.
		if (requestCode == requestAlbum && data != null && data.getData() != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				try {
					File file = new File(photoPath);
					file.getParentFile().mkdirs();
					FileOutputStream fos = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[8192];
						// The loop copies in 8 KB chunks and stops when read returns -1 at the end
						// of the stream, or 0.
						for (int n; (n = in.read(buffer)) > 0;) {
							fos.write(buffer, 0, n);
						}
					} finally {
						fos.close();
					}
				} finally {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		// CropActivity receives the image path and the name of this screen as string extras.
		Bundle bundle = new Bundle();
		bundle.putString("string", photoPath);
		bundle.putString("activity", "Personshezhi");
		Intent intent = new Intent(this, CropActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		// This instance finishes right after starting the crop, so any unsaved edits here are
		// lost, and a later instance starts again from onCreate.
		finish();
	}
}
