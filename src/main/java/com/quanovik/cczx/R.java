package com.quanovik.cczx;

public final class R {
	public static final class array {
		public static final int comment = 0x7f070000;
	}

	public static final class attr {
	}

	public static final class color {
		public static final int black = 0x7f08001b;
		public static final int blue = 0x7f08001d;
		public static final int color_radiobutton = 0x7f080024;
		public static final int color_text_normal = 0x7f080022;
		public static final int color_text_selected = 0x7f080023;
		public static final int contents_text = 0x7f080000;
		public static final int encode_view = 0x7f080001;
		public static final int focused = 0x7f080021;
		public static final int gray = 0x7f08001a;
		public static final int help_button_view = 0x7f080002;
		public static final int help_view = 0x7f080003;
		public static final int orange = 0x7f08001c;
		public static final int possible_result_points = 0x7f080004;
		public static final int pressed = 0x7f08001f;
		public static final int red = 0x7f080018;
		public static final int result_image_border = 0x7f080005;
		public static final int result_minor_text = 0x7f080006;
		public static final int result_points = 0x7f080007;
		public static final int result_text = 0x7f080008;
		public static final int result_view = 0x7f080009;
		public static final int sbc_header_text = 0x7f08000a;
		public static final int sbc_header_view = 0x7f08000b;
		public static final int sbc_layout_view = 0x7f08000d;
		public static final int sbc_list_item = 0x7f08000c;
		public static final int sbc_page_number_text = 0x7f08000e;
		public static final int sbc_snippet_text = 0x7f08000f;
		public static final int selected = 0x7f080020;
		public static final int share_text = 0x7f080010;
		public static final int share_view = 0x7f080011;
		public static final int status_text = 0x7f080013;
		public static final int status_view = 0x7f080012;
		public static final int transparent = 0x7f080014;
		public static final int unfocused = 0x7f08001e;
		public static final int viewfinder_frame = 0x7f080015;
		public static final int viewfinder_laser = 0x7f080016;
		public static final int viewfinder_mask = 0x7f080017;
		public static final int white = 0x7f080019;
	}

	public static final class dimen {
		public static final int pulldown_auto_incremental = 0x7f090002;
		public static final int pulldown_headerview_height = 0x7f090000;
		public static final int pulldown_move_deviation = 0x7f090001;
	}

	public static final class drawable {
		public static final int app_list_corner_round = 0x7f020000;
		public static final int app_list_corner_round_bottom = 0x7f020001;
		public static final int app_list_corner_round_center = 0x7f020002;
		public static final int app_list_corner_round_top = 0x7f020003;
		public static final int bg_block = 0x7f020004;
		public static final int btn_about_foot = 0x7f020005;
		public static final int btn_about_top = 0x7f020006;
		public static final int btn_background = 0x7f020007;
		public static final int btn_comment = 0x7f020008;
		public static final int btn_normal = 0x7f020009;
		public static final int btn_round = 0x7f02000a;
		public static final int btn_round_bottom = 0x7f02000b;
		public static final int btn_round_top = 0x7f02000c;
		public static final int btn_selected = 0x7f02000d;
		public static final int cate_bg = 0x7f02000e;
		public static final int comment = 0x7f02000f;
		public static final int edit_bg = 0x7f020010;
		public static final int foward = 0x7f020011;
		public static final int ic_comment = 0x7f020012;
		public static final int ic_empty = 0x7f020013;
		public static final int ic_foward = 0x7f020014;
		public static final int ic_launcher = 0x7f020015;
		public static final int ic_next = 0x7f020016;
		public static final int ic_pulltorefresh_arrow = 0x7f020017;
		public static final int ic_pulltorefresh_arrow_up = 0x7f020018;
		public static final int icon = 0x7f020019;
		public static final int icon1 = 0x7f02001a;
		public static final int icon2 = 0x7f02001b;
		public static final int icon3 = 0x7f02001c;
		public static final int icon4 = 0x7f02001d;
		public static final int icon5 = 0x7f02001e;
		public static final int left_point = 0x7f02001f;
		public static final int list_selector_bg = 0x7f020020;
		public static final int logo = 0x7f020021;
		public static final int next = 0x7f020022;
		public static final int radiobutton_bottom_bg = 0x7f020023;
		public static final int right_point = 0x7f020024;
		public static final int shape = 0x7f020025;
		public static final int tabbar_bg = 0x7f020026;
		public static final int title_bg = 0x7f020027;
		public static final int xlistview_arrow = 0x7f020028;
		public static final int z_arrow_down = 0x7f020029;
		public static final int z_arrow_up = 0x7f02002a;
	}

	public static final class id {
		public static final int ButtonLayout = 0x7f0a0028;
		public static final int aboutBtn = 0x7f0a002c;
		public static final int activity_group_container = 0x7f0a0001;
		public static final int activity_group_radioButton0 = 0x7f0a0003;
		public static final int activity_group_radioButton1 = 0x7f0a0004;
		public static final int activity_group_radioButton2 = 0x7f0a0005;
		public static final int activity_group_radioButton3 = 0x7f0a0006;
		public static final int activity_group_radioButton4 = 0x7f0a0007;
		public static final int activity_group_radioGroup = 0x7f0a0002;
		public static final int cancelRegisterLoginBtn = 0x7f0a005a;
		public static final int check_push = 0x7f0a002d;
		public static final int commentDate = 0x7f0a000b;
		public static final int commentEdit = 0x7f0a0013;
		public static final int commentInfo = 0x7f0a000c;
		public static final int commentList = 0x7f0a0008;
		public static final int commentUsername = 0x7f0a000a;
		public static final int contentView = 0x7f0a000d;
		public static final int defineLoginBtn = 0x7f0a0029;
		public static final int definePasswordRegisterEditText = 0x7f0a0054;
		public static final int definePasswordRegisterLayout = 0x7f0a0052;
		public static final int definePasswordRegisterTextView = 0x7f0a0053;
		public static final int defineRegisterLoginBtn = 0x7f0a0059;
		public static final int discussBtn = 0x7f0a000f;
		public static final int emailRegisterEditText = 0x7f0a0057;
		public static final int emailRegisterLayout = 0x7f0a0055;
		public static final int emailRegisterTextView = 0x7f0a0056;
		public static final int forwardBtn = 0x7f0a000e;
		public static final int grid_image = 0x7f0a0015;
		public static final int grid_text = 0x7f0a0016;
		public static final int gridview = 0x7f0a003c;
		public static final int groupListView = 0x7f0a0017;
		public static final int groupTitle = 0x7f0a001b;
		public static final int group_image = 0x7f0a0019;
		public static final int group_progressBar = 0x7f0a001a;
		public static final int group_title = 0x7f0a0018;
		public static final int hScroll = 0x7f0a002f;
		public static final int header_image = 0x7f0a001c;
		public static final int header_progressBar = 0x7f0a001d;
		public static final int homeInfo = 0x7f0a001f;
		public static final int homeTitle = 0x7f0a001e;
		public static final int leftPoint = 0x7f0a0031;
		public static final int list1 = 0x7f0a0034;
		public static final int list2 = 0x7f0a0033;
		public static final int listDate = 0x7f0a0021;
		public static final int listTitle = 0x7f0a0020;
		public static final int loginBtn = 0x7f0a002b;
		public static final int logo_image = 0x7f0a005d;
		public static final int main_pull_refresh_view = 0x7f0a003b;
		public static final int myPager = 0x7f0a0035;
		public static final int newsTabHost = 0x7f0a002e;
		public static final int nextBtn = 0x7f0a0010;
		public static final int page_image = 0x7f0a0037;
		public static final int page_progress = 0x7f0a0038;
		public static final int page_text = 0x7f0a003a;
		public static final int page_title = 0x7f0a0039;
		public static final int pagerComment = 0x7f0a0036;
		public static final int passwordEditText = 0x7f0a0027;
		public static final int passwordLayout = 0x7f0a0025;
		public static final int passwordRegisterEditText = 0x7f0a0051;
		public static final int passwordRegisterLayout = 0x7f0a004f;
		public static final int passwordRegisterTextView = 0x7f0a0050;
		public static final int passwordTextView = 0x7f0a0026;
		public static final int pull_to_load_image = 0x7f0a0046;
		public static final int pull_to_load_progress = 0x7f0a0045;
		public static final int pull_to_load_text = 0x7f0a0047;
		public static final int pull_to_refresh_header = 0x7f0a0044;
		public static final int pull_to_refresh_image = 0x7f0a0049;
		public static final int pull_to_refresh_progress = 0x7f0a0048;
		public static final int pull_to_refresh_text = 0x7f0a004a;
		public static final int pull_to_refresh_updated_at = 0x7f0a004b;
		public static final int pulldown_footer_loading = 0x7f0a003e;
		public static final int pulldown_footer_text = 0x7f0a003d;
		public static final int pulldown_header_arrow = 0x7f0a003f;
		public static final int pulldown_header_date = 0x7f0a0041;
		public static final int pulldown_header_loading = 0x7f0a0042;
		public static final int pulldown_header_text = 0x7f0a0040;
		public static final int push_content_view = 0x7f0a0011;
		public static final int push_discuss_btn = 0x7f0a0012;
		public static final int radioContainer = 0x7f0a0030;
		public static final int rankListView = 0x7f0a0043;
		public static final int registerBtn = 0x7f0a002a;
		public static final int registerButtonLayout = 0x7f0a0058;
		public static final int releaseComment = 0x7f0a0009;
		public static final int rightPoint = 0x7f0a0032;
		public static final int sendComment = 0x7f0a0014;
		public static final int titleName = 0x7f0a005b;
		public static final int topicListView = 0x7f0a005c;
		public static final int usernameEditText = 0x7f0a0024;
		public static final int usernameLayout = 0x7f0a0022;
		public static final int usernameRegisterEditText = 0x7f0a004e;
		public static final int usernameRegisterLayout = 0x7f0a004c;
		public static final int usernameRegisterTextView = 0x7f0a004d;
		public static final int usernameTextView = 0x7f0a0023;
		public static final int wv = 0x7f0a0000;
		public static final int xlistview_footer_content = 0x7f0a005e;
		public static final int xlistview_footer_hint_textview = 0x7f0a0060;
		public static final int xlistview_footer_progressbar = 0x7f0a005f;
		public static final int xlistview_header_arrow = 0x7f0a0065;
		public static final int xlistview_header_content = 0x7f0a0061;
		public static final int xlistview_header_hint_textview = 0x7f0a0063;
		public static final int xlistview_header_progressbar = 0x7f0a0066;
		public static final int xlistview_header_text = 0x7f0a0062;
		public static final int xlistview_header_time = 0x7f0a0064;
	}

	public static final class layout {
		public static final int about = 0x7f030000;
		public static final int activity_group_bottom5_layout = 0x7f030001;
		public static final int activity_group_left5_layout = 0x7f030002;
		public static final int comment = 0x7f030003;
		public static final int comment_item = 0x7f030004;
		public static final int content = 0x7f030005;
		public static final int content_push = 0x7f030006;
		public static final int edit_comment = 0x7f030007;
		public static final int grid_item = 0x7f030008;
		public static final int group = 0x7f030009;
		public static final int group_header = 0x7f03000a;
		public static final int group_item = 0x7f03000b;
		public static final int group_item_tag = 0x7f03000c;
		public static final int header_image = 0x7f03000d;
		public static final int list_home = 0x7f03000e;
		public static final int list_item = 0x7f03000f;
		public static final int login = 0x7f030010;
		public static final int main = 0x7f030011;
		public static final int more = 0x7f030012;
		public static final int news = 0x7f030013;
		public static final int page = 0x7f030014;
		public static final int page_item = 0x7f030015;
		public static final int page_text_item = 0x7f030016;
		public static final int photo = 0x7f030017;
		public static final int pulldown_footer = 0x7f030018;
		public static final int pulldown_header = 0x7f030019;
		public static final int radiobtn = 0x7f03001a;
		public static final int rank = 0x7f03001b;
		public static final int refresh_footer = 0x7f03001c;
		public static final int refresh_header = 0x7f03001d;
		public static final int register = 0x7f03001e;
		public static final int titlebar = 0x7f03001f;
		public static final int topic = 0x7f030020;
		public static final int update = 0x7f030021;
		public static final int welcome = 0x7f030022;
		public static final int xlistview_footer = 0x7f030023;
		public static final int xlistview_header = 0x7f030024;
	}

	public static final class raw {
		public static final int cczx = 0x7f040000;
	}

	public static final class string {
		public static final int app_name = 0x7f050000;
		public static final int define_password = 0x7f050007;
		public static final int desc = 0x7f050004;
		public static final int email = 0x7f050008;
		public static final int hello = 0x7f050001;
		public static final int password = 0x7f050006;
		public static final int pull_to_refresh_footer_pull_label = 0x7f050013;
		public static final int pull_to_refresh_footer_refreshing_label = 0x7f050014;
		public static final int pull_to_refresh_footer_release_label = 0x7f050012;
		public static final int pull_to_refresh_pull_label = 0x7f05000f;
		public static final int pull_to_refresh_refreshing_label = 0x7f050011;
		public static final int pull_to_refresh_release_label = 0x7f050010;
		public static final int push_str = 0x7f050002;
		public static final int update_str = 0x7f050003;
		public static final int username = 0x7f050005;
		public static final int xlistview_footer_hint_normal = 0x7f05000d;
		public static final int xlistview_footer_hint_ready = 0x7f05000e;
		public static final int xlistview_header_hint_loading = 0x7f05000b;
		public static final int xlistview_header_hint_normal = 0x7f050009;
		public static final int xlistview_header_hint_ready = 0x7f05000a;
		public static final int xlistview_header_last_time = 0x7f05000c;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f060000;
		public static final int AppTheme = 0x7f060001;
		public static final int CustomTheme = 0x7f060004;
		public static final int CustomWindowTitle = 0x7f060003;
		public static final int StatusBarBackground = 0x7f060002;
		public static final int bottombar_radioButton = 0x7f060007;
		public static final int bottombar_radioGroup = 0x7f060006;
		public static final int layout_full = 0x7f060008;
		public static final int layout_horizontal = 0x7f06000a;
		public static final int layout_vertical = 0x7f06000b;
		public static final int layout_wrap = 0x7f060009;
		public static final int leftbar_radioButton = 0x7f06000d;
		public static final int leftbar_radioGroup = 0x7f06000c;
		public static final int main_tab_bottom = 0x7f060005;
	}

	public static final class update_id {
		public static final int ivLogo = 0x7f0b0000;
		public static final int pbDownload = 0x7f0b0001;
		public static final int tvProcess = 0x7f0b0002;
	}
}
