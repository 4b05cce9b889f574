package com.example.app;

public final class R {

	private R() {
	}

	public static final class array {
		private array() {
		}

		public static int app_language = 0x7f030000;
		public static int app_language_code = 0x7f030001;
		public static int app_store_key = 0x7f030004;
		public static int external_links_titles = 0x7f03000a;
		public static int nav_drawer_general_Categories = 0x7f03000f;
		public static int nav_drawer_main_Categories = 0x7f030010;
		public static int nav_drawer_position = 0x7f030011;
	}

	public static final class color {
		private color() {
		}

		public static int actionbar_bg = 0x7f06001e;
		public static int actionbar_dark_bg = 0x7f06001f;
		public static int actionbar_dark_bg_top = 0x7f060020;
		public static int artcle_title_new = 0x7f06002f;
		public static int article_category_text_color = 0x7f060030;
		public static int article_category_text_new = 0x7f060031;
		public static int article_detail_action_text = 0x7f060036;
		public static int article_detail_normal_text = 0x7f060037;
		public static int article_grid_bg = 0x7f060039;
		public static int article_grid_item_bg = 0x7f06003a;
		public static int article_grid_item_text = 0x7f06003b;
		public static int article_grid_text_bg = 0x7f06003c;
		public static int article_grid_text_color = 0x7f06003d;
		public static int article_header_text = 0x7f06003e;
		public static int article_header_text_new_more = 0x7f060041;
		public static int back_button_color = 0x7f060050;
		public static int base_color = 0x7f060056;
		public static int base_color_secondry = 0x7f060057;
		public static int bluee = 0x7f06005b;
		public static int bottom_image_tint_color = 0x7f06005c;
		public static int bottom_tab_nonselected_color = 0x7f06005d;
		public static int bottom_tab_selected_color = 0x7f06005e;
		public static int bottom_tab_text_color = 0x7f06005f;
		public static int bottom_view_bg_color = 0x7f060060;
		public static int botton_menu_subscribe_btn = 0x7f060061;
		public static int circlepageindicator_active = 0x7f06007d;
		public static int circlepageindicator_background = 0x7f06007e;
		public static int circlepageindicator_default = 0x7f06007f;
		public static int close_btn_subscirbe_color = 0x7f060081;
		public static int colorPrimary = 0x7f060085;
		public static int detail_screen_btn_color = 0x7f0600e5;
		public static int dialog_button_color = 0x7f0600ef;
		public static int dividercolor_gerelated = 0x7f0600f7;
		public static int dividerhighlightcolor = 0x7f0600f8;
		public static int drawer_background = 0x7f060100;
		public static int drawer_category_background = 0x7f060101;
		public static int drawer_home_bg_color = 0x7f060104;
		public static int drawer_item_text = 0x7f060105;
		public static int drawermain_header_text_color = 0x7f060108;
		public static int drawermain_text_color = 0x7f060109;
		public static int feed_title_color = 0x7f06011a;
		public static int gray = 0x7f060128;
		public static int header_alt_segment_checked_text_color = 0x7f06012b;
		public static int header_alt_segment_tint_color = 0x7f06012c;
		public static int header_article_segment_tint_color = 0x7f06012d;
		public static int header_footer_text = 0x7f06012e;
		public static int header_segment_checked_text_color = 0x7f060130;
		public static int header_segment_tint_color = 0x7f060131;
		public static int home_screen_item_bg = 0x7f060138;
		public static int light_gray_background = 0x7f060145;
		public static int loggedin_text_color = 0x7f06014f;
		public static int login_close_icon_color = 0x7f060151;
		public static int magazine_action_text = 0x7f06030c;
		public static int magazine_detail_subscribe_btn = 0x7f060313;
		public static int magazine_menu_splitline = 0x7f060318;
		public static int magazine_normal_text = 0x7f060319;
		public static int magazine_title_text = 0x7f06031a;
		public static int mainHeaderStyle_backgroundcolor = 0x7f060320;
		public static int mainHeaderStyle_textcolor = 0x7f060321;
		public static int mainHeaderStyle_textcolor_base_secondry = 0x7f060322;
		public static int more_child_bg_color = 0x7f0603d0;
		public static int my_magazine_header_linktext = 0x7f060409;
		public static int my_magazine_header_text = 0x7f06040a;
		public static int new_brand_buy_button_background_color = 0x7f06040f;
		public static int new_brand_buy_button_stroke_color = 0x7f060410;
		public static int normaltextstyle_color = 0x7f060422;
		public static int red = 0x7f060450;
		public static int red_elsevier = 0x7f060451;
		public static int sb3_base_color = 0x7f06045c;
		public static int sb3_magazinestore_titlecolor = 0x7f06045d;
		public static int sb_buy_button_textcolor = 0x7f060460;
		public static int searchbar_textcolor = 0x7f060469;
		public static int searchresult_button_bgcolor = 0x7f06046a;
		public static int searchresult_button_textcolor = 0x7f06046b;
		public static int service_divider_color = 0x7f060478;
		public static int shadow_color = 0x7f06047c;
		public static int splash_bg = 0x7f060482;
		public static int swype_1 = 0x7f060494;
		public static int swype_2 = 0x7f060495;
		public static int swype_3 = 0x7f060496;
		public static int swype_4 = 0x7f060497;
		public static int tabRippleColor_article_categories_tab_pressed = 0x7f060498;
		public static int tab_indicator_selected_color_article_categories = 0x7f06049a;
		public static int tab_indicator_selected_color_single_brand = 0x7f06049c;
		public static int tab_selected_text_color_article_categories = 0x7f06049d;
		public static int tab_selected_text_color_single_brand = 0x7f06049f;
		public static int tab_text_color_article_categories = 0x7f0604a0;
		public static int tab_unselected_text_color_article_categories = 0x7f0604a2;
		public static int tab_unselected_text_color_single_brand = 0x7f0604a3;
		public static int title_bar_color = 0x7f0604af;
		public static int title_bar_color_button = 0x7f0604b0;
		public static int update_color = 0x7f0604b7;
		public static int webview_bg_color = 0x7f0604be;
		public static int webview_text_color = 0x7f0604c0;
		public static int white = 0x7f0604c1;
	}

	public static final class dimen {
		private dimen() {
		}

		public static int activity_horizontal_margin = 0x7f070055;
		public static int activity_vertical_margin = 0x7f070056;
		public static int article_detail_normal_text = 0x7f07005d;
		public static int article_detail_normal_text_new = 0x7f070060;
		public static int article_detail_normal_text_new_small = 0x7f070064;
		public static int article_detail_normal_text_new_white = 0x7f070065;
		public static int magazine_header_text = 0x7f0702c3;
		public static int magazine_horizontal_image_height = 0x7f0702c5;
		public static int magazine_horizontal_image_margin = 0x7f0702c7;
		public static int magazine_horizontal_image_width = 0x7f0702c8;
		public static int magazine_normal_text = 0x7f0702cf;
		public static int magazine_title_text = 0x7f0702d0;
		public static int sb_horizontal_list_cover_height = 0x7f07040b;
		public static int sb_horizontal_list_cover_width = 0x7f07040c;
		public static int sb_horizontsl_list_image_height = 0x7f07040d;
		public static int sb_horizontsl_list_image_width = 0x7f07040e;
		public static int single_brand_magazine_height = 0x7f07041d;
		public static int single_brand_magazine_width = 0x7f07041f;
	}

	public static final class drawable {
		private drawable() {
		}

		public static int actionbar_app_logo = 0x7f080078;
		public static int app_icon = 0x7f08007d;
		public static int app_icon_background = 0x7f08007e;
		public static int app_icon_notification = 0x7f08007f;
		public static int background_magazine_content = 0x7f080089;
		public static int background_magazine_content_complete = 0x7f08008a;
		public static int bg_container = 0x7f08008d;
		public static int bg_loginbtn = 0x7f08008e;
		public static int bg_main = 0x7f08008f;
		public static int black_tick = 0x7f080090;
		public static int blue_close_btn = 0x7f080091;
		public static int border_design_shape = 0x7f080093;
		public static int btn_alt = 0x7f080096;
		public static int btn_claim_background_shape = 0x7f08009b;
		public static int btn_main = 0x7f08009c;
		public static int button_background_shape = 0x7f0800a3;
		public static int close_btn = 0x7f0800a7;
		public static int coverview_bg = 0x7f0800d8;
		public static int default_red_bg = 0x7f0800df;
		public static int delete_magazine = 0x7f0800e2;
		public static int edities = 0x7f0800eb;
		public static int edittext_bg = 0x7f0800ec;
		public static int favorite = 0x7f080142;
		public static int favorite_red = 0x7f080146;
		public static int gradient = 0x7f080149;
		public static int home = 0x7f080150;
		public static int ic_add_a_photo_black_test = 0x7f080154;
		public static int ic_agenda = 0x7f080155;
		public static int ic_arrow = 0x7f080157;
		public static int ic_camera_alt_black_24dp = 0x7f080163;
		public static int ic_launcher = 0x7f08017e;
		public static int ic_menu = 0x7f080186;
		public static int ic_next = 0x7f08018e;
		public static int ic_previous = 0x7f080196;
		public static int ic_search_white = 0x7f0801a0;
		public static int ic_splash = 0x7f0801a7;
		public static int magazine_banner1 = 0x7f0801d4;
		public static int magazine_banner2 = 0x7f0801d5;
		public static int nextsmall = 0x7f080217;
		public static int no_image_default = 0x7f080219;
		public static int overlay_bg = 0x7f08022c;
		public static int podcast_menu = 0x7f080238;
		public static int premium = 0x7f08023a;
		public static int premium_login_button = 0x7f08023b;
		public static int progress_round_rect = 0x7f08023c;
		public static int ripple = 0x7f080252;
		public static int rounded_button_buy = 0x7f080254;
		public static int rounded_button_login = 0x7f080255;
		public static int rounded_button_subscribe = 0x7f080256;
		public static int roundedsearch = 0x7f08025a;
		public static int search_close_btn = 0x7f080261;
		public static int searchbg = 0x7f080262;
		public static int shadow = 0x7f08026f;
		public static int shadow_divider = 0x7f080270;
		public static int share = 0x7f080271;
		public static int video_menu = 0x7f080286;
		public static int white_tick = 0x7f08028a;
		public static int zoom_btn = 0x7f080291;
	}

	public static final class layout {
		private layout() {
		}

		public static int activity_splash = 0x7f0d0036;
	}

	public static final class mipmap {
		private mipmap() {
		}

		public static int app_icon = 0x7f100000;
		public static int app_icon_foreground = 0x7f100001;
		public static int app_icon_round = 0x7f100002;
	}

	public static final class string {
		private string() {
		}

		public static int actief = 0x7f130033;
		public static int add_subscription = 0x7f130039;
		public static int additional_subscription = 0x7f13003a;
		public static int agenda = 0x7f13003f;
		public static int all_expenses = 0x7f130044;
		public static int all_magazines = 0x7f130045;
		public static int app_info = 0x7f13004d;
		public static int app_name = 0x7f130050;
		public static int appstore_subscription_view = 0x7f130055;
		public static int article = 0x7f130056;
		public static int article_bottom = 0x7f130057;
		public static int article_buy = 0x7f130058;
		public static int article_search_body = 0x7f130059;
		public static int article_search_title = 0x7f13005a;
		public static int author = 0x7f13005c;
		public static int buy = 0x7f13006f;
		public static int buy_button_lable = 0x7f130070;
		public static int buy_latest_magazine = 0x7f130071;
		public static int buy_more = 0x7f130072;
		public static int buy_special_magazine = 0x7f130073;
		public static int cannot_open_buffer = 0x7f13007f;
		public static int cannot_open_document = 0x7f130080;
		public static int cannot_open_document_Reason = 0x7f130081;
		public static int cannot_open_document_message = 0x7f130082;
		public static int cannot_open_file_Path = 0x7f130083;
		public static int change = 0x7f130086;
		public static int change_language = 0x7f130087;
		public static int change_password = 0x7f130089;
		public static int choose_purchase = 0x7f13008f;
		public static int choose_sub = 0x7f130090;
		public static int close = 0x7f130099;
		public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f1300a0;
		public static int com_google_firebase_crashlytics_version_control_info = 0x7f1300a1;
		public static int contact_detail = 0x7f1300cd;
		public static int contacts_text = 0x7f1300d7;
		public static int content = 0x7f1300d8;
		public static int content_meer = 0x7f1300d9;
		public static int create_my_account_suggestion = 0x7f1300e2;
		public static int current_password = 0x7f1300e6;
		public static int default_web_client_id = 0x7f1300ee;
		public static int detail = 0x7f130106;
		public static int detail_buy = 0x7f130107;
		public static int details = 0x7f130109;
		public static int device_info = 0x7f13010a;
		public static int dnt_show = 0x7f130112;
		public static int download = 0x7f130116;
		public static int downloading = 0x7f13011d;
		public static int drawer_home = 0x7f130126;
		public static int edities = 0x7f130129;
		public static int extra_benefit_lable = 0x7f130177;
		public static int favorite = 0x7f130182;
		public static int filter_noresults = 0x7f130189;
		public static int forgot_password = 0x7f130195;
		public static int free = 0x7f13019f;
		public static int frequently_asked = 0x7f1301a0;
		public static int from_vlimmeran = 0x7f1301a2;
		public static int full_desciption = 0x7f1301a3;
		public static int full_screen_dialog_advance = 0x7f1301a4;
		public static int full_screen_dialog_articles = 0x7f1301a5;
		public static int full_screen_dialog_counts = 0x7f1301a6;
		public static int full_screen_dialog_edities = 0x7f1301a7;
		public static int gcm_defaultSenderId = 0x7f1301a9;
		public static int google_api_key = 0x7f1301ac;
		public static int google_app_id = 0x7f1301ad;
		public static int google_crash_reporting_api_key = 0x7f1301ae;
		public static int google_storage_bucket = 0x7f1301af;
		public static int history = 0x7f1301b6;
		public static int home = 0x7f1301b8;
		public static int invalid_data_description = 0x7f1301cc;
		public static int invalid_data_title = 0x7f1301cd;
		public static int judge = 0x7f1301db;
		public static int last_added = 0x7f1301de;
		public static int last_logged = 0x7f1301df;
		public static int loading = 0x7f1301e4;
		public static int logged_user = 0x7f1301ed;
		public static int login = 0x7f1301ee;
		public static int login_button = 0x7f1301f0;
		public static int login_button_dialog = 0x7f1301f1;
		public static int login_fail_description = 0x7f1301f5;
		public static int login_fail_title = 0x7f1301f6;
		public static int login_required_message = 0x7f1301f9;
		public static int login_required_message_alternate = 0x7f1301fa;
		public static int logout = 0x7f130205;
		public static int look_into = 0x7f130207;
		public static int magazine = 0x7f130252;
		public static int magazines = 0x7f130256;
		public static int mediaitem_radio = 0x7f130270;
		public static int mediaitem_tv = 0x7f130271;
		public static int meer = 0x7f130272;
		public static int meer_over = 0x7f130273;
		public static int member_button = 0x7f130274;
		public static int more = 0x7f130280;
		public static int my_account = 0x7f1302c0;
		public static int my_favorite_article = 0x7f1302c4;
		public static int my_favorite_magazines = 0x7f1302c7;
		public static int my_history = 0x7f1302ca;
		public static int my_magazines = 0x7f1302cb;
		public static int my_personal_offer = 0x7f1302cc;
		public static int my_subscription = 0x7f1302cf;
		public static int new_password = 0x7f1302d5;
		public static int next = 0x7f1302dc;
		public static int no_favorite_article = 0x7f1302e3;
		public static int no_favorite_magazines = 0x7f1302e4;
		public static int no_history = 0x7f1302e6;
		public static int no_internet_message = 0x7f1302e8;
		public static int no_internet_title = 0x7f1302e9;
		public static int no_payment_msg = 0x7f1302ef;
		public static int no_payment_title = 0x7f1302f0;
		public static int no_subscription = 0x7f1302f5;
		public static int offline_error_title = 0x7f13030e;
		public static int ok_text = 0x7f130316;
		public static int password = 0x7f130321;
		public static int password_hint = 0x7f130322;
		public static int permission_message = 0x7f13032b;
		public static int permission_message_location = 0x7f13032c;
		public static int permission_title = 0x7f130330;
		public static int permissions_required = 0x7f130331;
		public static int pffline_error_body = 0x7f130332;
		public static int plese_wait = 0x7f130336;
		public static int preview = 0x7f13033d;
		public static int previous = 0x7f13033e;
		public static int privacy = 0x7f130344;
		public static int project_id = 0x7f130349;
		public static int published_date = 0x7f13034b;
		public static int purchase_success_message = 0x7f130350;
		public static int read = 0x7f130364;
		public static int read_further = 0x7f130365;
		public static int read_more = 0x7f130366;
		public static int reader_articles = 0x7f130367;
		public static int reader_back = 0x7f130368;
		public static int reader_close = 0x7f130369;
		public static int reader_content = 0x7f13036a;
		public static int reader_settings = 0x7f13036d;
		public static int register = 0x7f130375;
		public static int registerKIWI = 0x7f130376;
		public static int related = 0x7f130379;
		public static int remainingTimeHeader = 0x7f13037b;
		public static int remember_password = 0x7f13037c;
		public static int reminingTimeValues = 0x7f13037e;
		public static int repair_purchase = 0x7f130381;
		public static int repeat_password = 0x7f130382;
		public static int restore_sub = 0x7f130389;
		public static int route = 0x7f130390;
		public static int search = 0x7f1303a2;
		public static int search_not_found = 0x7f1303a8;
		public static int searching = 0x7f1303ab;
		public static int service = 0x7f1303b7;
		public static int share = 0x7f1303bb;
		public static int show_description = 0x7f1303be;
		public static int sub_via_itune = 0x7f13040d;
		public static int subscribe = 0x7f13040f;
		public static int subscribe1 = 0x7f130410;
		public static int subscribe_articles = 0x7f130412;
		public static int subscribe_button_lable = 0x7f130413;
		public static int subscribe_create_account = 0x7f130415;
		public static int subscribe_detail_1_1 = 0x7f130416;
		public static int subscribe_detail_1_2 = 0x7f130417;
		public static int subscribe_detail_1_3 = 0x7f130418;
		public static int subscribe_detail_extra_a = 0x7f130419;
		public static int subscribe_detail_extra_a_text = 0x7f13041a;
		public static int subscribe_detail_extra_b = 0x7f13041b;
		public static int subscribe_detail_extra_b_text = 0x7f13041c;
		public static int subscribe_detail_extra_c = 0x7f13041d;
		public static int subscribe_footer_1_0 = 0x7f13041e;
		public static int subscribe_footer_1_1 = 0x7f13041f;
		public static int subscribe_footer_1_2 = 0x7f130420;
		public static int subscribe_footer_1_3 = 0x7f130421;
		public static int subscribe_footer_3_0 = 0x7f130422;
		public static int subscribe_footer_3_1 = 0x7f130423;
		public static int subscribe_footer_3_2 = 0x7f130424;
		public static int subscribe_footer_3_3 = 0x7f130425;
		public static int subscribe_forgot_password = 0x7f130428;
		public static int subscribe_header_1_0 = 0x7f130429;
		public static int subscribe_header_1_1 = 0x7f13042a;
		public static int subscribe_header_1_2 = 0x7f13042b;
		public static int subscribe_header_1_2b = 0x7f13042c;
		public static int subscribe_header_1_3 = 0x7f13042d;
		public static int subscribe_header_3_0 = 0x7f13042e;
		public static int subscribe_header_3_1 = 0x7f13042f;
		public static int subscribe_header_3_2 = 0x7f130430;
		public static int subscribe_header_3_3 = 0x7f130431;
		public static int subscribe_magazinedetailfragment = 0x7f130435;
		public static int subscribe_now = 0x7f130436;
		public static int subscribed_message_body = 0x7f13043a;
		public static int subscribed_message_title = 0x7f13043b;
		public static int subscriber = 0x7f13043d;
		public static int subscription = 0x7f13043e;
		public static int subscription_logout = 0x7f130440;
		public static int subscription_unlimited = 0x7f130443;
		public static int support = 0x7f130444;
		public static int support_only = 0x7f130446;
		public static int term_of_use = 0x7f13044c;
		public static int text_share_articles = 0x7f130453;
		public static int text_share_publications = 0x7f130454;
		public static int text_share_subject_articles = 0x7f130455;
		public static int text_share_subject_publications = 0x7f130456;
		public static int title = 0x7f130458;
		public static int update = 0x7f130465;
		public static int updating = 0x7f130466;
		public static int user_hint = 0x7f13046d;
		public static int user_lbl = 0x7f13046e;
		public static int username = 0x7f13046f;
		public static int utilisateur_logé = 0x7f130470;
		public static int version = 0x7f130472;
		public static int x_close = 0x7f13048d;
	}

	public static final class style {
		private style() {
		}

		public static int AlertDialog = 0x7f140001;
		public static int AlertDialogCustom = 0x7f140004;
		public static int AppTheme = 0x7f140014;
		public static int CustomActionBarTheme = 0x7f14012e;
		public static int PositiveButtonStyle = 0x7f14018d;
		public static int articleDetailNormalTextStyle_new = 0x7f1404c7;
		public static int descriptionIndexLinearLayout = 0x7f1404fc;
		public static int detail_text = 0x7f1404fd;
		public static int dialogButtonStyle = 0x7f1404fe;
		public static int dialogButtonStyle_magazine = 0x7f1404ff;
		public static int dialogButtonStyle_magazine_download = 0x7f140500;
		public static int dialogButtonStyle_magazine_selected = 0x7f140502;
		public static int inloggen_button = 0x7f140513;
		public static int loggedin_text_color = 0x7f140514;
		public static int loginButtonStyle = 0x7f140515;
		public static int login_dialogselected = 0x7f140519;
		public static int login_title = 0x7f14051e;
		public static int new_brand_buy_button_style = 0x7f14052e;
		public static int service_header_text_style = 0x7f14054b;
		public static int textGerelateerd = 0x7f140553;
	}

	public static final class xml {
		private xml() {
		}

		public static int network_security_config = 0x7f160005;
	}
}
