package com.jaldatix.storyboard5;

/**
 * Wrapper class for the resources of an android project.
 * 
 */
public final class R {
	private R() {
	}

	public static final class array {
		private array() {
		}

		public static int bottom_tab_titles = 2130903046;
		public static int bottom_tab_titles_phone = 2130903047;
		public static int nav_drawer_general_Categories = 2130903055;
		public static int nav_drawer_main_Categories = 2130903056;
		public static int tab_title_tags = 2130903058;
		public static int tab_title_tags_phone = 2130903059;
	}

	public static final class color {
		private color() {
		}

		public static int actionbar_bg = 2131099678;
		public static int actionbar_dark_bg = 2131099679;
		public static int alt_base_color = 2131099690;
		public static int base_color = 2131099734;
		public static int black = 2131099737;
		public static int dialog_button_color = 2131099887;
		public static int drawer_category_background = 2131099905;
		public static int gray = 2131099944;
		public static int header_footer_text = 2131099950;
		public static int magazine_cover_title = 2131100429;
		public static int magazine_normal_text = 2131100441;
		public static int magazine_title_text = 2131100442;
		public static int magazinecontent_bg = 2131100444;
		public static int magazinecontentsmallbutton = 2131100445;

		public static int my_magazine_header_text = 2131100682;
		public static int my_magazines_backgroundcolor = 2131100683;
		public static int mymagazines_title = 2131100684;
		public static int searchbar_background = 2131100776;
		public static int separator = 2131100790;
		public static int seperate_red = 2131100791;
		public static int subscribe_textcolor = 2131100809;
		public static int title_bar_color = 2131100847;
	}

	public static final class dimen {
		private dimen() {
		}

		public static int button_height = 2131165309;
		public static int button_width = 2131165310;
		public static int default_button_width = 2131165348;
		public static int default_padding = 2131165354;
		public static int dialog_magazine_cover_height = 2131165412;
		public static int dialog_magazine_cover_width = 2131165413;
		public static int dialog_normal_text = 2131165414;
		public static int drawer_item_height = 2131165417;
		public static int example_coverflow_imageheight = 2131165426;
		public static int example_coverflow_imagewidth = 2131165427;
		public static int image_height = 2131165487;
		public static int image_width = 2131165488;
		public static int magazine_coverflow_imageheight = 2131165889;
		public static int magazine_coverflow_imagewidth = 2131165890;
		public static int magazine_header_text = 2131165891;
		public static int magazine_title_text = 2131165904;
		public static int magazinecontent_description_scroll_height = 2131165905;
		public static int main_coverflow_height = 2131165906;
		public static int my_magazine_header_text = 2131166151;
		public static int normal_text = 2131166162;
		public static int preview_coverflow_height = 2131166198;
		public static int search_header_height = 2131166223;
		public static int searchbar_height = 2131166224;
		public static int searchbar_width = 2131166225;
		public static int sub_title_text = 2131166242;
	}

	public static final class drawable {
		private drawable() {
		}

		public static int be = 2131230859;
		public static int bg_main = 2131230863;
		public static int black_tick = 2131230864;
		public static int blue_close_btn = 2131230865;
		public static int btn_alt = 2131230870;
		public static int btn_main = 2131230876;
		public static int coverview_bg = 2131230936;
		public static int favorite = 2131231042;
		public static int favorite_red = 2131231046;
		public static int ic_launcher = 2131231102;
		public static int ic_splash = 2131231143;
		public static int logo = 2131231174;
		public static int lux = 2131231176;
		public static int menu = 2131231200;
		public static int no_image_default = 2131231257;
		public static int remove = 2131231309;
		public static int right = 2131231313;
		public static int search = 2131231326;
		public static int searchbg = 2131231330;
		public static int share = 2131231345;
	}

	public static final class id {
		private id() {
		}

		public static int ScrollView01 = 2131361808;
		public static int ab_search_view = 2131361812;
		public static int action_bar_filter = 2131361861;
		public static int action_bar_language = 2131361862;
		public static int action_bar_logo = 2131361863;
		public static int action_bar_search_spinner = 2131361865;
		public static int action_bar_settings = 2131361866;
		public static int action_buttons = 2131361870;
		public static int action_drawer_show = 2131361875;
		public static int add_subscription_tv = 2131361906;
		public static int article_btn = 2131361937;
		public static int belgi_fr = 2131362001;
		public static int belgi_nl = 2131362002;
		public static int change_password_ll = 2131362105;
		public static int change_password_tv = 2131362106;
		public static int change_tv = 2131362107;
		public static int check_iv = 2131362108;
		public static int close_btn = 2131362123;
		public static int close_iv = 2131362126;
		public static int content_pb = 2131362158;
		public static int continue_tv = 2131362161;
		public static int cover_iv = 2131362168;
		public static int cover_loading_pb = 2131362169;
		public static int credential_ll = 2131362174;
		public static int current_password_et = 2131362178;
		public static int current_password_tv = 2131362179;
		public static int description_tv = 2131362204;
		public static int dialog_close = 2131362223;
		public static int download_btn = 2131362242;
		public static int example_coverflow = 2131362286;
		public static int example_coverflow_pb = 2131362287;
		public static int favorite_article_gv = 2131362354;
		public static int favorite_indicator = 2131362356;
		public static int forgot_password_tv = 2131362395;
		public static int header = 2131362413;
		public static int imageView1 = 2131362473;
		public static int line = 2131362619;
		public static int ll_section_account_create = 2131362790;
		public static int ll_section_account_functions = 2131362791;
		public static int ll_section_subscription_add = 2131362794;
		public static int ll_section_subscriptions = 2131362795;
		public static int loggedin_username_et = 2131362823;
		public static int loggedin_username_tv = 2131362824;
		public static int login_btn = 2131362830;
		public static int login_container = 2131362834;
		public static int login_tv = 2131362843;
		public static int logout_tv = 2131362847;
		public static int lux = 2131362849;
		public static int magazineContent_ll = 2131362853;
		public static int magazine_btn = 2131362854;
		public static int magazine_content_btn = 2131362855;
		public static int magazine_content_description_tv = 2131362856;
		public static int magazine_content_download_btn = 2131362857;
		public static int magazine_content_example_btn = 2131362858;
		public static int magazine_content_favorite_btn = 2131362859;
		public static int magazine_content_published_date_tv = 2131362861;
		public static int magazine_content_rl = 2131362862;
		public static int magazine_content_share_btn = 2131362863;
		public static int magazine_content_thumbnail_fl = 2131362865;
		public static int magazine_content_thumbnail_iv = 2131362866;
		public static int magazine_content_title_tv = 2131362867;
		public static int magazine_cover_relative_layout = 2131362869;
		public static int magazine_coverflow = 2131362870;
		public static int magazine_example_close_btn = 2131362875;
		public static int magazine_example_lbl = 2131362876;
		public static int magazine_example_rl = 2131362877;
		public static int magazine_indicator = 2131362881;
		public static int magazine_sv = 2131362884;
		public static int magazine_title_tv = 2131362885;
		public static int main_scroll_view = 2131362896;
		public static int member_code_et = 2131362927;
		public static int member_code_tv = 2131362928;
		public static int menu_category_tv = 2131362934;
		public static int menu_item_tv = 2131362936;
		public static int my_favorite_vp = 2131362975;
		public static int my_favorites_rl = 2131362976;
		public static int my_favorites_tv = 2131362977;
		public static int my_magazine_btn = 2131362980;
		public static int my_magazine_page_tv = 2131362981;
		public static int my_magazine_pb = 2131362982;
		public static int my_magazine_published_date_tv = 2131362983;
		public static int my_magazine_read_btn = 2131362984;
		public static int my_magazine_remove_iv = 2131362985;
		public static int my_magazine_share_btn = 2131362986;
		public static int my_magazine_thumbnail_fl = 2131362987;
		public static int my_magazine_thumbnail_iv = 2131362988;
		public static int my_magazine_title_tv = 2131362989;
		public static int my_magazine_tv = 2131362990;
		public static int my_magazine_vp = 2131362991;
		public static int my_magazines_rl = 2131362992;
		public static int my_magazines_tv = 2131362993;
		public static int my_pinpoints_page_tv = 2131362994;
		public static int my_pinpoints_rl = 2131362995;
		public static int my_pinpoints_vp = 2131362996;
		public static int new_password_et = 2131363012;
		public static int new_password_tv = 2131363013;
		public static int no_favorites_tv = 2131363024;
		public static int no_magazine_tv = 2131363026;
		public static int no_magazines_tv = 2131363027;
		public static int no_pinpoints_tv = 2131363028;
		public static int password_et = 2131363090;
		public static int password_tv = 2131363092;
		public static int pinpoint_indicator = 2131363104;
		public static int price_tv = 2131363127;
		public static int product_lv = 2131363129;
		public static int reg_aanhef = 2131363170;
		public static int reg_achternaam = 2131363171;
		public static int reg_email_id = 2131363172;
		public static int reg_geboortedatum = 2131363173;
		public static int reg_huisnummer = 2131363174;
		public static int reg_klantnummer = 2131363175;
		public static int reg_postcode = 2131363176;
		public static int reg_telefoon = 2131363178;
		public static int reg_voornaam = 2131363179;
		public static int reg_wachtwoord = 2131363180;
		public static int reg_wachtwoord_herhalen = 2131363181;
		public static int register_tv = 2131363188;
		public static int registreren_btn = 2131363189;
		public static int remove_btn = 2131363199;
		public static int repeat_new_password_et = 2131363200;
		public static int repeat_new_password_tv = 2131363201;
		public static int section_login_ll = 2131363317;
		public static int section_membercode_ll = 2131363320;
		public static int section_title_tv = 2131363321;
		public static int segment_radio_text = 2131363329;
		public static int setting_fl = 2131363348;
		public static int share_iv = 2131363358;
		public static int store_title_tv = 2131363404;
		public static int sub_alt_tv = 2131363407;
		public static int sub_via_itune_tv = 2131363409;
		public static int subscribe_btn = 2131363413;
		public static int subscribe_header_1_tv = 2131363415;
		public static int subscriber_btn = 2131363417;
		public static int subscription_title_ll = 2131363421;
		public static int subscription_title_tv = 2131363422;
		public static int supportbtn = 2131363428;
		public static int tick_belgi_fr = 2131363517;
		public static int tick_belgi_nl = 2131363518;
		public static int tick_lux = 2131363519;
		public static int title_tv = 2131363527;
		public static int titlebar_title_tv = 2131363528;
		public static int tv_subscribe_footer_3_0 = 2131363722;
		public static int tv_subscribe_footer_3_1 = 2131363723;
		public static int ur_subscription_ll = 2131363770;
		public static int username_et = 2131363772;
		public static int username_tv = 2131363773;
		public static int web_view = 2131363813;
	}

	public static final class layout {
		private layout() {
		}

		public static int activity_subscriber_webview = 2131558456;
		public static int activity_subscription = 2131558457;
		public static int drawer_list_item = 2131558536;
		public static int fragment_favorite = 2131558570;
		public static int fragment_header_simple = 2131558572;
		public static int fragment_magazine1 = 2131558577;
		public static int fragment_magazine_detail = 2131558578;
		public static int fragment_my_magazine1 = 2131558585;
		public static int fragment_registration = 2131558591;
		public static int fragment_subscribe1 = 2131558599;
		public static int fragment_subscriptions = 2131558602;
		public static int fragment_titlebar = 2131558603;
		public static int language_change = 2131558627;
		public static int list_section_header = 2131558636;
		public static int my_magazine_content = 2131558720;
		public static int search_popup_content = 2131558785;
		public static int subscription_row = 2131558806;
	}

	public static final class string {
		private string() {
		}

		public static int Belgie_fr = 2131951616;
		public static int Belgie_nl = 2131951617;
		public static int Storyboard_No_Magazines = 2131951626;
		public static int Storyboard_SearchtNotFound_Body = 2131951627;
		public static int Storyboard_searchtnotfound_Title = 2131951628;
		public static int aanhef = 2131951631;
		public static int achternaam = 2131951666;
		public static int add_subscription = 2131951673;
		public static int already_owned = 2131951686;
		public static int app_name = 2131951696;
		public static int appstore_subscription_view = 2131951701;
		public static int buy = 2131951727;
		public static int buy_button_lable = 2131951728;
		public static int change = 2131951750;
		public static int choose_purchase = 2131951759;
		public static int choose_sub = 2131951760;
		public static int clear = 2131951767;
		public static int close = 2131951769;
		public static int code_accepted = 2131951774;
		public static int content = 2131951832;
		public static int continue_btn = 2131951834;
		public static int current_password = 2131951846;
		public static int dialog_service = 2131951884;
		public static int download = 2131951894;
		public static int downloading = 2131951901;
		public static int downloading_failed = 2131951903;
		public static int email = 2131951916;
		public static int enter_code = 2131951919;
		public static int example = 2131951933;
		public static int extra_benefit_lable = 2131951991;
		public static int favorite = 2131952002;
		public static int forgot_password = 2131952021;
		public static int geboortedatum = 2131952042;
		public static int huisnummer = 2131952067;
		public static int invalid_data_description = 2131952076;
		public static int invalid_data_title = 2131952077;
		public static int invalid_email_description = 2131952078;
		public static int invalid_email_title = 2131952079;
		public static int invalid_password_description = 2131952083;
		public static int invalid_password_title = 2131952084;
		public static int invalid_registration_description = 2131952085;
		public static int invalid_registration_title = 2131952086;
		public static int klantnummer = 2131952093;
		public static int loading = 2131952100;
		public static int login = 2131952110;
		public static int login_fail_description = 2131952117;
		public static int login_fail_title = 2131952118;
		public static int lux = 2131952136;
		public static int member_code = 2131952245;
		public static int my_favorites = 2131952329;
		public static int my_magazines = 2131952331;
		public static int my_pinpoints = 2131952334;
		public static int new_password = 2131952341;
		public static int news_feed_url = 2131952344;
		public static int no_downloaded_magazines = 2131952354;
		public static int no_favorite_magazines = 2131952356;
		public static int no_internet_connection = 2131952359;
		public static int no_internet_message = 2131952360;
		public static int no_internet_title = 2131952361;
		public static int no_pinpoints = 2131952369;
		public static int no_subscription = 2131952373;
		public static int password = 2131952417;
		public static int password_hint = 2131952418;
		public static int postcode = 2131952442;
		public static int purchase_error_title = 2131952461;
		public static int purchase_success_message = 2131952464;
		public static int purchase_success_title = 2131952465;
		public static int read = 2131952484;
		public static int register = 2131952501;
		public static int registreren = 2131952504;
		public static int remove = 2131952512;
		public static int repeat_password = 2131952514;
		public static int restore_sub = 2131952521;
		public static int retype_password = 2131952527;
		public static int search = 2131952546;
		public static int share = 2131952571;
		public static int store_key = 2131952622;
		public static int subscribe_alt_button_text = 2131952657;
		public static int subscribe_button_lable = 2131952659;
		public static int subscribe_change_password = 2131952660;
		public static int subscribe_detail_1_1 = 2131952662;
		public static int subscribe_detail_1_2 = 2131952663;
		public static int subscribe_detail_1_3 = 2131952664;
		public static int subscribe_footer_1_0 = 2131952670;
		public static int subscribe_footer_1_1 = 2131952671;
		public static int subscribe_footer_1_2 = 2131952672;
		public static int subscribe_footer_3_0 = 2131952674;
		public static int subscribe_footer_3_1 = 2131952675;
		public static int subscribe_header_1_0 = 2131952681;
		public static int subscribe_header_1_1 = 2131952682;
		public static int subscribe_header_1_2 = 2131952683;
		public static int subscribe_header_3_0 = 2131952686;
		public static int subscribe_header_3_1 = 2131952687;
		public static int subscribe_header_3_2 = 2131952688;
		public static int subscribe_header_3_3 = 2131952689;
		public static int subscribe_now = 2131952694;
		public static int subscription_logout = 2131952704;
		public static int telefoon = 2131952713;
		public static int try_again_message = 2131952735;
		public static int update = 2131952741;
		public static int user_hint = 2131952749;
		public static int user_lbl = 2131952750;
		public static int username = 2131952751;
		public static int voornaam = 2131952757;
	}

	public static final class style {
		private style() {
		}

		public static int AppBaseTheme = 2132017171;
		public static int AppTheme = 2132017172;
		public static int CustomActionBarTheme = 2132017454;
		public static int DrawerArrowStyle = 2132017457;
		public static int dialogButtonStyle = 2132018430;
		public static int dialogHeaderStyle = 2132018435;
		public static int dialogTitleStyle = 2132018436;
		public static int loginButtonStyle = 2132018453;
		public static int magazineAltButtonTextStyle = 2132018465;
		public static int magazineButtonTextStyle = 2132018466;
		public static int magazineHeaderTextStyle = 2132018469;
		public static int magazineNoFavoritesTextStyle = 2132018470;
		public static int magazineSubTitleTextStyle = 2132018472;
		public static int magazineTitleTextStyle = 2132018473;
		public static int magazineTitleTextStyle1 = 2132018474;
		public static int mainHeaderStyle = 2132018475;
		public static int mymagazineHeaderTextStyle = 2132018477;
		public static int normalTextStyle = 2132018485;
		public static int normalTextStyleEdit = 2132018486;
		public static int pageTextStyle = 2132018487;
		public static int subHeaderFooterStyle = 2132018509;
	}

	public static final class xml {
		private xml() {
		}

		public static int ga_ad_services_config = 2132148226;
	}
}
