package com.taltator.hotmomeveryday;

public final class R {
	public static final class string {
		public static final int umeng_xp_size=0x7f09023b;
		public static final int umeng_xp_title_info=0x7f090246;
		public static final int unfinished=0x7f09010a;
		public static final int updatefail=0x7f09006c;
		public static final int updateno=0x7f090071;
		public static final int updatewin=0x7f09006b;
		public static final int updateyn=0x7f090070;
		public static final int upphoto=0x7f0900c6;
		public static final int user=0x7f090095;
		public static final int userSex=0x7f09010e;
		public static final int usernamewrong=0x7f09009a;
		public static final int wait=0x7f0900f3;
		public static final int waitnew=0x7f0900f4;
		public static final int waitno=0x7f0900f5;
		public static final int weekchange=0x7f09013c;
		public static final int weekknow=0x7f0900ef;
		public static final int weektip=0x7f0900f0;
		public static final int weixin=0x7f090015;
		public static final int wen=0x7f0900f6;
		public static final int woman=0x7f0900ac;
		public static final int write=0x7f0900c9;
		public static final int xldaren=0x7f090027;
		public static final int xlistview_footer_hint_normal=0x7f090022;
		public static final int xlistview_footer_hint_ready=0x7f090023;
		public static final int xlistview_header_hint_loading=0x7f090020;
		public static final int xlistview_header_hint_normal=0x7f09001e;
		public static final int xlistview_header_hint_ready=0x7f09001f;
		public static final int xlistview_header_last_time=0x7f090021;
		public static final int yanlun=0x7f0901cc;
		public static final int yanlunc=0x7f0901cd;
		public static final int year=0x7f0900c0;
		public static final int year1=0x7f0900cd;
		public static final int yes=0x7f090136;
		public static final int yesfocuson=0x7f09004a;
		public static final int yinsi=0x7f0901c8;
		public static final int yinsic=0x7f0901c9;
		public static final int yljkdaren=0x7f090029;
		public static final int yunqi=0x7f090036;
		public static final int yydaren=0x7f090028;
		public static final int zaobirth=0x7f090077;
		public static final int zhi=0x7f09007f;
		public static final int zhishi=0x7f0901ca;
		public static final int zhishic=0x7f0901cb;
		public static final int zhou=0x7f090083;
		public static final int zhou1=0x7f090087;
		public static final int zhou2=0x7f0900f2;
	}

	public static final class style {
		public static final int ActionBar = 0x7f0a0010;
		public static final int ActionBarHomeItem = 0x7f0a0012;
		public static final int ActionBarHomeLogo = 0x7f0a0013;
		public static final int ActionBarItem = 0x7f0a0011;
		public static final int ActionBarProgressBar = 0x7f0a0014;
		public static final int AnimBottom = 0x7f0a000e;
		public static final int AnimRight = 0x7f0a000f;
		public static final int ContentOverlay = 0x7f0a0001;
		public static final int CustomDialog = 0x7f0a0004;
		public static final int CustomProgressDialog = 0x7f0a0005;
		public static final int DashboardButton = 0x7f0a000b;
		public static final int Dialog = 0x7f0a0009;
		public static final int MyDialogStyle = 0x7f0a0015;
		public static final int MyDialogStyleBottom = 0x7f0a000c;
		public static final int MyDialogStyleRight = 0x7f0a000d;
		public static final int Theme_FloatActivity = 0x7f0a0002;
		public static final int Theme_IOSched = 0x7f0a0003;
		public static final int Theme_UMDefault = 0x7f0a001f;
		public static final int Theme_UMDialog = 0x7f0a001e;
		public static final int Transparent = 0x7f0a0000;
		public static final int animation = 0x7f0a000a;
		public static final int dialog = 0x7f0a0008;
		public static final int main_footbar_cutline = 0x7f0a0007;
		public static final int main_footbar_image = 0x7f0a0006;
		public static final int umeng_socialize_action_bar_item_im = 0x7f0a0017;
		public static final int umeng_socialize_action_bar_item_tv = 0x7f0a0018;
		public static final int umeng_socialize_action_bar_itemlayout = 0x7f0a0016;
		public static final int umeng_socialize_dialog_anim_fade = 0x7f0a001c;
		public static final int umeng_socialize_dialog_animations = 0x7f0a001b;
		public static final int umeng_socialize_divider = 0x7f0a0020;
		public static final int umeng_socialize_edit_padding = 0x7f0a0022;
		public static final int umeng_socialize_list_item = 0x7f0a0021;
		public static final int umeng_socialize_popup_dialog = 0x7f0a001a;
		public static final int umeng_socialize_popup_dialog_anim = 0x7f0a0019;
		public static final int umeng_socialize_shareboard_animation = 0x7f0a001d;
		public static final int umeng_xp_dialog_animations = 0x7f0a002a;
		public static final int umeng_xp_dialog_but = 0x7f0a0026;
		public static final int umeng_xp_dialog_cancel = 0x7f0a0028;
		public static final int umeng_xp_dialog_download = 0x7f0a0027;
		public static final int umeng_xp_dialog_download_window = 0x7f0a0029;
		public static final int umeng_xp_download_but = 0x7f0a0024;
		public static final int umeng_xp_grad_but = 0x7f0a0023;
		public static final int umeng_xp_more_but = 0x7f0a0025;
	}

	public static final class styleable {
		public static final int ActionBar_title = 0;
		public static final int JazzyListView_effect = 0;
		public static final int JazzyListView_max_velocity = 4;
		public static final int JazzyListView_only_animate_fling = 2;
		public static final int JazzyListView_only_animate_new_items = 1;
		public static final int JazzyListView_simulate_grid_with_list = 3;
		public static final int MultiDirectionSlidingDrawer_allowSingleTap = 5;
		public static final int MultiDirectionSlidingDrawer_animateOnClick = 6;
		public static final int MultiDirectionSlidingDrawer_bottomOffset = 3;
		public static final int MultiDirectionSlidingDrawer_content = 2;
		public static final int MultiDirectionSlidingDrawer_direction = 0;
		public static final int MultiDirectionSlidingDrawer_handle = 1;
		public static final int MultiDirectionSlidingDrawer_topOffset = 4;
		public static final int Panel_animationDuration = 0;
		public static final int Panel_closedHandle = 4;
		public static final int Panel_linearFlying = 2;
		public static final int Panel_openedHandle = 3;
		public static final int Panel_position = 1;
		public static final int com_Uyun_View_AdView_backgroundColor = 0;
		public static final int com_Uyun_View_AdView_backgroundTransparent = 2;
		public static final int com_Uyun_View_AdView_textColor = 1;
		public static final int roundedimageview_border_inside_color = 1;
		public static final int roundedimageview_border_outside_color = 2;
		public static final int roundedimageview_border_thickness = 0;
		public static final int[] singleAttrIds = {
			0x7f010000
		};
		public static final int[] fiveAttrIdsA = {
			0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
			0x7f01000f
		};
		public static final int[] sevenAttrIds = {
			0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
			0x7f010005, 0x7f010006, 0x7f010007
		};
		public static final int[] fiveAttrIdsB = {
			0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
			0x7f010014
		};
		public static final int[] threeAttrIdsA = {
			0x7f010015, 0x7f010016, 0x7f010017
		};
		public static final int[] threeAttrIdsB = {
			0x7f010008, 0x7f010009, 0x7f01000a
		};
	};
}
