package com.example.nmreaderlib;

public final class R {
    private R() {}

    public static final class animator {
        public static int info = 2130837513;

        private animator() {}
    }

    public static final class attr {
        public static int imageHeight;
        public static int imageReflectionRatio;
        public static int imageWidth;
        public static int reflectionGap;
        public static int withReflection;

        private attr() {}

        static {
            imageHeight = 2130969233;
            imageReflectionRatio = 2130969236;
            imageWidth = 2130969238;
            reflectionGap = 2130969625;
            withReflection = 2130970009;
        }
    }

    public static final class color {
        public static int acd_horizontal_list_tv_text_color = 2131099676;
        public static int acd_read_color = 2131099677;
        public static int ads_circle_indicator_fillcolor = 2131099683;
        public static int ads_circle_indicator_strokecolor = 2131099684;
        public static int alert_dialog_buttons_color = 2131099689;
        public static int alternate_toolbar = 2131099691;
        public static int annotType_color = 2131099694;
        public static int artcle_title_new = 2131099695;
        public static int article_category_text_color = 2131099696;
        public static int article_category_text_new = 2131099697;
        public static int article_category_text_new_date = 2131099698;
        public static int article_category_text_new_titleticker = 2131099699;
        public static int article_container_detail_all_editions_bgcolor = 2131099700;
        public static int article_detail_action_text = 2131099702;
        public static int article_detail_normal_text = 2131099703;
        public static int article_grid_item_text = 2131099707;
        public static int article_header_text = 2131099710;
        public static int article_header_text_new = 2131099711;
        public static int article_header_text_new_darkmode = 2131099712;
        public static int article_header_text_new_more = 2131099713;
        public static int article_header_text_new_white = 2131099714;
        public static int article_img_caption_bg = 2131099715;
        public static int article_text_new_darkmode = 2131099725;
        public static int back_button_color = 2131099728;
        public static int base_color = 2131099734;
        public static int black = 2131099737;
        public static int bright_text = 2131099752;
        public static int busy_indicator = 2131099758;
        public static int button_normal = 2131099762;
        public static int button_pressed = 2131099763;
        public static int caption_bg_color = 2131099766;
        public static int circlepageindicator_active = 2131099773;
        public static int circlepageindicator_background = 2131099774;
        public static int circlepageindicator_default = 2131099775;
        public static int close_preview_txt_color = 2131099778;
        public static int cmplex_Caption_bg = 2131099779;
        public static int credit_bg_color = 2131099820;
        public static int dark_gray = 2131099823;
        public static int darker_gray = 2131099824;
        public static int debug_2 = 2131099825;
        public static int defaulteWebBgColor = 2131099836;
        public static int deleteLabel_color = 2131099837;
        public static int delete_color = 2131099838;
        public static int detail_screen_btn_color = 2131099877;
        public static int dialog_background = 2131099886;
        public static int dividercolor = 2131099894;
        public static int dividerhighlightcolor = 2131099896;
        public static int docnameText_color = 2131099897;
        public static int drawer_expand_group_icon_tintcolor = 2131099907;
        public static int feed_title_color = 2131099930;
        public static int full_screen_edition_read_textcolor = 2131099940;
        public static int gray = 2131099944;
        public static int header_alt_segment_checked_text_color = 2131099947;
        public static int header_alt_segment_tint_color = 2131099948;
        public static int header_article_segment_tint_color = 2131099949;
        public static int header_segment_checked_text_color = 2131099952;
        public static int header_segment_tint_color = 2131099953;
        public static int horizontal_listview_item_ConstraintLayout_bgColor = 2131099962;
        public static int horizontal_listview_item_textView15_textColor = 2131099963;
        public static int image_bg = 2131099964;
        public static int infoBtnText_color = 2131099966;
        public static int interstitial_close_bg = 2131099968;
        public static int layoutBackgroundColor = 2131099969;
        public static int light_gray_background = 2131099973;
        public static int light_gray_bg = 2131099974;
        public static int login_text_color = 2131099987;
        public static int magazine_normal_text = 2131100441;
        public static int magazine_title_text = 2131100442;
        public static int magazine_title_text_new = 2131100443;
        public static int my_magazine_header_linktext = 2131100681;
        public static int my_magazine_header_text = 2131100682;
        public static int normaltextstyleinput_color = 2131100707;
        public static int offwhite = 2131100711;
        public static int offwhite_edition_article_detail = 2131100712;
        public static int pageNumberText_color = 2131100714;
        public static int page_indicator = 2131100715;
        public static int pdf_article_titleticker_color = 2131100716;
        public static int preview_color = 2131100730;
        public static int reader_bg = 2131100744;
        public static int reader_bg_color = 2131100745;
        public static int reader_close_back_textColor = 2131100746;
        public static int reader_close_bg = 2131100747;
        public static int reader_fav_page_bg = 2131100748;
        public static int reader_icon_colors = 2131100749;
        public static int reader_icon_share_color = 2131100750;
        public static int reader_top_bar_text = 2131100751;
        public static int region_selector_color = 2131100754;
        public static int region_text_color = 2131100755;
        public static int region_text_color_item = 2131100756;
        public static int seek_bar_color = 2131100784;
        public static int seek_progress = 2131100785;
        public static int seek_thumb = 2131100786;
        public static int seekbarWithIntervals_progressTint = 2131100787;
        public static int shadow_color = 2131100796;
        public static int text_border_focused = 2131100841;
        public static int text_border_normal = 2131100842;
        public static int text_border_pressed = 2131100843;
        public static int text_normal = 2131100844;
        public static int text_pressed = 2131100845;
        public static int title_bar_color = 2131100847;
        public static int toolbar = 2131100850;
        public static int toolbar_slider = 2131100851;
        public static int translucent_dark = 2131100854;
        public static int webview_close_btn_color = 2131100863;
        public static int white = 2131100865;

        private color() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165269;
        public static int activity_vertical_margin = 2131165270;
        public static int article_arrow_padding = 2131165274;
        public static int article_detail_category_text = 2131165276;
        public static int article_detail_normal_text = 2131165277;
        public static int article_detail_normal_text_feedapi = 2131165278;
        public static int article_detail_normal_text_feedapi_more = 2131165279;
        public static int article_detail_normal_text_new_position0 = 2131165283;
        public static int article_detail_normal_text_new_small = 2131165284;
        public static int article_detail_subscribe = 2131165287;
        public static int article_header_text = 2131165291;
        public static int article_header_text_newdesign = 2131165292;
        public static int article_header_text_newdesign_title = 2131165293;
        public static int article_header_text_size = 2131165294;
        public static int article_web_normal = 2131165298;
        public static int article_web_zoom = 2131165299;
        public static int edition_article_image_height = 2131165422;
        public static int ib_size = 2131165483;
        public static int ib_size_reader = 2131165486;
        public static int magazine_title_text = 2131165904;
        public static int margin = 2131165907;
        public static int marginLeftSetting = 2131165909;
        public static int overview_padding = 2131166178;
        public static int overview_scroller_height = 2131166179;
        public static int overview_width = 2131166180;
        public static int padding_normal = 2131166181;
        public static int padding_setting_menu = 2131166182;
        public static int padding_small = 2131166183;
        public static int padding_vsmall = 2131166184;
        public static int padding_vvsmall = 2131166185;
        public static int reader_fav_page_height = 2131166205;
        public static int reader_fav_page_width = 2131166206;
        public static int region_text = 2131166207;
        public static int seekbar_thumb_width = 2131166232;
        public static int service_topbar_height = 2131166234;
        public static int setting_header_text = 2131166236;
        public static int textELarge = 2131166244;
        public static int textLarge = 2131166245;
        public static int textNormal = 2131166246;
        public static int textSmall = 2131166247;
        public static int textVSmall = 2131166248;
        public static int title_bar_padding = 2131166250;
        public static int top_image_height = 2131166259;
        public static int user_screen_text = 2131166267;
        public static int video_arrow_padding = 2131166268;

        private dimen() {}
    }

    public static final class drawable {
        public static int actionbar_app_logo1 = 2131230841;
        public static int app_icon = 2131230845;
        public static int article_line = 2131230848;
        public static int back_icon = 2131230853;
        public static int be = 2131230859;
        public static int bottom_border = 2131230868;
        public static int busy = 2131230881;
        public static int button = 2131230882;
        public static int circular_loader = 2131230886;
        public static int close_btn = 2131230887;
        public static int close_interstitial = 2131230888;
        public static int close_interstitial_tablet = 2131230889;
        public static int closead = 2131230890;
        public static int darkdenim3 = 2131230942;
        public static int delete_magazine = 2131230946;
        public static int fav_no_new = 2131231040;
        public static int fav_yes_new = 2131231041;
        public static int half_squre = 2131231052;
        public static int ic_annotation = 2131231062;
        public static int ic_arrow_left = 2131231065;
        public static int ic_arrow_right = 2131231066;
        public static int ic_arrow_up = 2131231067;
        public static int ic_article_view_switch = 2131231068;
        public static int ic_camera_alt_black_24dp = 2131231075;
        public static int ic_cancel = 2131231076;
        public static int ic_check = 2131231077;
        public static int ic_clipboard = 2131231081;
        public static int ic_cross = 2131231084;
        public static int ic_cross_white = 2131231085;
        public static int ic_dir = 2131231086;
        public static int ic_doc = 2131231087;
        public static int ic_fav_no = 2131231092;
        public static int ic_fav_yes = 2131231093;
        public static int ic_filter = 2131231094;
        public static int ic_highlight = 2131231097;
        public static int ic_launcher = 2131231102;
        public static int ic_link = 2131231103;
        public static int ic_list = 2131231105;
        public static int ic_magnifying_glass = 2131231109;
        public static int ic_more = 2131231113;
        public static int ic_pen = 2131231123;
        public static int ic_pinpoint = 2131231124;
        public static int ic_print = 2131231127;
        public static int ic_radio_play = 2131231128;
        public static int ic_radio_stop = 2131231129;
        public static int ic_reader_menu = 2131231130;
        public static int ic_reader_next = 2131231131;
        public static int ic_reader_previous = 2131231132;
        public static int ic_reflow = 2131231133;
        public static int ic_search = 2131231134;
        public static int ic_settings = 2131231138;
        public static int ic_share = 2131231139;
        public static int ic_share_new = 2131231140;
        public static int ic_speak_off = 2131231141;
        public static int ic_speak_on = 2131231142;
        public static int ic_strike = 2131231144;
        public static int ic_text_font = 2131231146;
        public static int ic_trash = 2131231148;
        public static int ic_underline = 2131231149;
        public static int icon_pause = 2131231151;
        public static int icon_play = 2131231152;
        public static int icon_stop = 2131231153;
        public static int loader11 = 2131231162;
        public static int loading_cover = 2131231163;
        public static int menu = 2131231200;
        public static int newsmenu = 2131231254;
        public static int nloader = 2131231256;
        public static int no_image_default = 2131231257;
        public static int no_image_default_white = 2131231258;
        public static int page_num = 2131231278;
        public static int page_overview_close = 2131231279;
        public static int pdf_view_icon = 2131231283;
        public static int reader_overview = 2131231304;
        public static int reader_thumbs = 2131231305;
        public static int rounded_corner2 = 2131231320;
        public static int search = 2131231326;
        public static int seek_progress = 2131231334;
        public static int seek_thumb = 2131231335;
        public static int share_icon = 2131231346;
        public static int spread_multi_icon = 2131231348;
        public static int spread_single = 2131231349;
        public static int tiled_background = 2131231360;
        public static int vinkje_checked = 2131231368;
        public static int vinkje_open = 2131231369;
        public static int youtube = 2131231373;
        public static int youtube_play_placeholder = 2131231374;
        public static int zoom_btn = 2131231377;

        private drawable() {}
    }

    public static final class id {
        public static int acceptButton = 2131361819;
        public static int action_close_dialog = 2131361871;
        public static int adMobView = 2131361898;
        public static int ad_close = 2131361901;
        public static int ad_image = 2131361902;
        public static int ad_text = 2131361903;
        public static int ad_webview = 2131361904;
        public static int annotType = 2131361927;
        public static int article_detail_close_iv = 2131361939;
        public static int article_detail_content_ll = 2131361941;
        public static int article_detail_ll = 2131361943;
        public static int article_detail_purchase_ll = 2131361944;
        public static int article_image_container = 2131361953;
        public static int article_vp = 2131361973;
        public static int articledetail_ad_bottoma = 2131361975;
        public static int articledetail_ad_bottomp2 = 2131361976;
        public static int audioCurrentTime = 2131361980;
        public static int audioPlayPauseButton = 2131361981;
        public static int audioPlayer = 2131361982;
        public static int audioSlider = 2131361983;
        public static int audioStopButton = 2131361984;
        public static int audioTotalTime = 2131361985;
        public static int btn_buy = 2131362028;
        public static int btn_download = 2131362034;
        public static int btn_pdf_view = 2131362053;
        public static int buy_btn = 2131362080;
        public static int cam_view = 2131362084;
        public static int cancelAcceptButton = 2131362085;
        public static int cancelAnnotButton = 2131362086;
        public static int cancelDeleteButton = 2131362087;
        public static int cancelMoreButton = 2131362088;
        public static int cancelSearch = 2131362089;
        public static int category_tv = 2131362094;
        public static int close_btn = 2131362123;
        public static int complxCam = 2131362142;
        public static int copyTextButton = 2131362164;
        public static int date_tv = 2131362186;
        public static int deleteButton = 2131362191;
        public static int deleteLabel = 2131362192;
        public static int delete_back = 2131362193;
        public static int detail_ll = 2131362213;
        public static int detail_wv = 2131362215;
        public static int detail_wv2 = 2131362216;
        public static int docNameText = 2131362237;
        public static int editAnnotButton = 2131362264;
        public static int exoPlayer = 2131362289;
        public static int favourite_btn = 2131362361;
        public static int fl_credit_caption = 2131362383;
        public static int fl_next_previous = 2131362386;
        public static int footer_ll = 2131362392;
        public static int go_close = 2131362405;
        public static int gv_my_favorite_pages = 2131362412;
        public static int highlightButton = 2131362424;
        public static int ib_close_dialog = 2131362456;
        public static int ib_next = 2131362460;
        public static int ib_page_back = 2131362461;
        public static int ib_previous = 2131362462;
        public static int icon = 2131362464;
        public static int image_pb = 2131362483;
        public static int indicator = 2131362502;
        public static int indicator_ads = 2131362503;
        public static int info = 2131362504;
        public static int inkButton = 2131362505;
        public static int intervals = 2131362508;
        public static int iv_article_reader = 2131362522;
        public static int iv_audioPlayPauseButton = 2131362523;
        public static int iv_audioStopButton = 2131362524;
        public static int iv_close_ad_pdf = 2131362526;
        public static int iv_close_ad_pdf_tablet = 2131362527;
        public static int iv_close_pdf = 2131362530;
        public static int iv_close_pdf2 = 2131362531;
        public static int iv_delete = 2131362534;
        public static int iv_favorite = 2131362539;
        public static int iv_favorite2 = 2131362540;
        public static int iv_favorite_pages = 2131362541;
        public static int iv_magzine_image = 2131362550;
        public static int iv_next = 2131362554;
        public static int iv_page_image = 2131362557;
        public static int iv_pre = 2131362562;
        public static int iv_reader_grid = 2131362566;
        public static int iv_reader_grid2 = 2131362567;
        public static int iv_reader_menu = 2131362568;
        public static int iv_reader_overview = 2131362569;
        public static int iv_share_page = 2131362575;
        public static int iv_spread_button = 2131362578;
        public static int iv_tick = 2131362580;
        public static int latest_tv = 2131362596;
        public static int line = 2131362619;
        public static int linearLayout2 = 2131362625;
        public static int linkButton = 2131362632;
        public static int ll_article_pager = 2131362672;
        public static int ll_articles_details = 2131362675;
        public static int ll_exoplayer_layout = 2131362704;
        public static int ll_interstial_container = 2131362723;
        public static int ll_pages_topbar = 2131362753;
        public static int ll_pdf_reader_menu = 2131362755;
        public static int ll_reader_container = 2131362772;
        public static int ll_reader_menu = 2131362773;
        public static int lowerButtons = 2131362848;
        public static int lv_my_fav_pages = 2131362850;
        public static int lv_my_favorite_pages = 2131362851;
        public static int magazine_content_ll = 2131362860;
        public static int magazine_ll = 2131362882;
        public static int main = 2131362889;
        public static int menu_highlight = 2131362935;
        public static int module_holder = 2131362941;
        public static int moreButton = 2131362948;
        public static int name = 2131362998;
        public static int outlineButton = 2131363072;
        public static int overviewButton = 2131363077;
        public static int overview_page_title = 2131363078;
        public static int overview_scroller = 2131363079;
        public static int page = 2131363082;
        public static int pageNumber = 2131363083;
        public static int pageSlider = 2131363084;
        public static int pdf_list_view = 2131363095;
        public static int person_tv = 2131363098;
        public static int pic_count = 2131363100;
        public static int pinpointButton = 2131363103;
        public static int playerControlVIew = 2131363105;
        public static int preview_iv = 2131363122;
        public static int preview_main = 2131363124;
        public static int printButton = 2131363128;
        public static int pv_article_img_reader = 2131363143;
        public static int pv_fav_page = 2131363144;
        public static int reflowButton = 2131363168;
        public static int remainingTimeValues_tv = 2131363197;
        public static int remainingarticles_ll = 2131363198;
        public static int resize_btn = 2131363203;
        public static int rl_article_view = 2131363219;
        public static int rl_delete_reader = 2131363223;
        public static int rl_fav_page = 2131363225;
        public static int rl_pre_next = 2131363233;
        public static int rl_tick_reader = 2131363237;
        public static int rv_my_favorite_pages = 2131363274;
        public static int sb_audioSlider = 2131363281;
        public static int searchBack = 2131363293;
        public static int searchButton = 2131363295;
        public static int searchForward = 2131363297;
        public static int searchText = 2131363298;
        public static int seekbar = 2131363323;
        public static int seekbarWithIntervals = 2131363324;
        public static int seekbar_exo = 2131363327;
        public static int share_btn = 2131363356;
        public static int sound_btn = 2131363375;
        public static int special_tv = 2131363379;
        public static int spreadToggleButton = 2131363384;
        public static int strikeOutButton = 2131363406;
        public static int subscribe_btn = 2131363413;
        public static int subtitle_tv = 2131363425;
        public static int switcher = 2131363439;
        public static int textViewInterval = 2131363493;
        public static int theScrollView = 2131363516;
        public static int title = 2131363522;
        public static int title_tv = 2131363527;
        public static int titleticker_tv = 2131363530;
        public static int topBar0Main = 2131363536;
        public static int topBar1Search = 2131363537;
        public static int topBar2Annot = 2131363538;
        public static int topBar3Delete = 2131363539;
        public static int topBar4More = 2131363540;
        public static int topBar5Accept = 2131363541;
        public static int top_bar_reader = 2131363543;
        public static int tv_current_time = 2131363600;
        public static int tv_deselect_fav_pages = 2131363608;
        public static int tv_heading = 2131363633;
        public static int tv_image_caption = 2131363640;
        public static int tv_image_credit = 2131363642;
        public static int tv_magazine_title = 2131363646;
        public static int tv_magazine_title_related = 2131363647;
        public static int tv_no_fav_pages = 2131363668;
        public static int tv_ok = 2131363669;
        public static int tv_total_time = 2131363737;
        public static int underlineButton = 2131363765;
        public static int video_go_close = 2131363782;
        public static int video_holder = 2131363783;
        public static int video_title = 2131363784;
        public static int video_view = 2131363785;
        public static int viewPager_ads = 2131363794;
        public static int web_activity_main = 2131363812;
        public static int web_view = 2131363813;
        public static int webview = 2131363815;
        public static int wv_article_video = 2131363832;
        public static int youtube_player_fragment = 2131363838;
        public static int youtube_view = 2131363839;

        private id() {}
    }

    public static final class integer {
        public static int google_play_services_version = 2131427343;

        private integer() {}
    }

    public static final class layout {
        public static int activity_choose_pdf = 2131558433;
        public static int activity_my_favorite_pages = 2131558443;
        public static int activity_overview = 2131558447;
        public static int activity_preview = 2131558448;
        public static int activity_readerwebview = 2131558449;
        public static int ad_item = 2131558460;
        public static int article_gallery_item_reader = 2131558481;
        public static int buttons = 2131558493;
        public static int dialog_article_reader = 2131558527;
        public static int dialog_download_edition = 2131558528;
        public static int dialog_module_fullscreen = 2131558529;
        public static int dialog_page_preview = 2131558530;
        public static int dialog_video_view = 2131558531;
        public static int fragment_dialog_article_webview = 2131558565;
        public static int fragment_my_favorite_pages = 2131558581;
        public static int fragment_my_favorite_pages_nmreaderlib = 2131558582;
        public static int fragment_my_favorite_pages_reader = 2131558583;
        public static int fragment_titlebar_reader = 2131558604;
        public static int fragment_youtubview = 2131558605;
        public static int interstitial_in_pdf_layout = 2131558625;
        public static int main = 2131558653;
        public static int my_fav_pages_layout = 2131558712;
        public static int my_favorite_page_row = 2131558716;
        public static int my_favorite_pages_layout = 2131558717;
        public static int new_loader_layout = 2131558726;
        public static int outline_entry = 2131558748;
        public static int picker_entry = 2131558749;
        public static int preview_dialog_layout = 2131558758;
        public static int previous_next_reader_layout = 2131558759;
        public static int print_dialog = 2131558760;
        public static int related_edition_dialog_layout = 2131558769;
        public static int seekbar_with_intervals = 2131558788;
        public static int seekbar_with_intervals_labels = 2131558789;
        public static int textentry = 2131558813;

        private layout() {}
    }

    public static final class menu {
        public static int highlight_menu = 2131689472;

        private menu() {}
    }

    public static final class raw {
        public static int demo = 2131886085;
        public static int demo1 = 2131886086;
        public static int last_read_locator_1 = 2131886089;

        private raw() {}
    }

    public static final class string {
        public static int accept = 2131951663;
        public static int also_read_related_edition = 2131951687;
        public static int app_name = 2131951696;
        public static int back = 2131951709;
        public static int buy = 2131951727;
        public static int buy_latest_magazine = 2131951729;
        public static int buy_special_magazine = 2131951731;
        public static int cancel = 2131951739;
        public static int cancel_text = 2131951742;
        public static int cannot_open_buffer = 2131951743;
        public static int cannot_open_document = 2131951744;
        public static int cannot_open_document_Reason = 2131951745;
        public static int cannot_open_document_message = 2131951746;
        public static int cannot_open_file_Path = 2131951747;
        public static int choose_value = 2131951761;
        public static int close = 2131951769;
        public static int close_reader_page_overview = 2131951771;
        public static int copied_to_clipboard = 2131951836;
        public static int copy_text = 2131951837;
        public static int copy_text_to_the_clipboard = 2131951838;
        public static int delete = 2131951855;
        public static int deselect_fav_pages = 2131951877;
        public static int dismiss = 2131951889;
        public static int document_has_changes_save_them_ = 2131951891;
        public static int download = 2131951894;
        public static int draw_annotation = 2131951909;
        public static int edit_annotations = 2131951912;
        public static int end_of_page = 2131951918;
        public static int enter_password = 2131951920;
        public static int entering_reflow_mode = 2131951921;
        public static int error = 2131951923;
        public static int error_player = 2131951930;
        public static int fill_out_text_field = 2131952008;
        public static int firebase_key_article_id_edition_id = 2131952010;
        public static int firebase_key_article_id_edition_name = 2131952011;
        public static int firebase_key_edition_id = 2131952012;
        public static int firebase_key_edition_name = 2131952013;
        public static int firebase_key_edition_page_id = 2131952015;
        public static int firebase_key_edition_page_name = 2131952016;
        public static int first_download_edition = 2131952017;
        public static int format_currently_not_supported = 2131952023;
        public static int google_android_map_api_key = 2131952043;
        public static int highlight = 2131952052;
        public static int hlv_item_text_bg_i = 2131952055;
        public static int ink = 2131952075;
        public static int leaving_reflow_mode = 2131952097;
        public static int more = 2131952256;
        public static int my_favorite_pages = 2131952328;
        public static int next = 2131952348;
        public static int no = 2131952350;
        public static int no_further_occurrences_found = 2131952357;
        public static int no_media_hint = 2131952364;
        public static int no_media_warning = 2131952365;
        public static int no_text_selected = 2131952375;
        public static int not_supported = 2131952386;
        public static int nothing_to_save = 2131952387;
        public static int ok_text = 2131952406;
        public static int okay = 2131952407;
        public static int outline_title = 2131952414;
        public static int pagenumber = 2131952415;
        public static int parent_directory = 2131952416;
        public static int payment_details = 2131952424;
        public static int picker_title_App_Ver_Dir = 2131952435;
        public static int previous = 2131952446;
        public static int print = 2131952450;
        public static int print_failed = 2131952451;
        public static int reader_close = 2131952489;
        public static int reader_error_filenotfound = 2131952491;
        public static int reader_preferd_setting_dialog = 2131952492;
        public static int related_edition_title = 2131952506;
        public static int save_your_highlights = 2131952540;
        public static int search = 2131952546;
        public static int search_backwards = 2131952547;
        public static int search_document = 2131952548;
        public static int search_forwards = 2131952549;
        public static int searching_ = 2131952556;
        public static int select_region = 2131952564;
        public static int select_text = 2131952565;
        public static int share_page_text = 2131952572;
        public static int share_url = 2131952573;
        public static int spread = 2131952613;
        public static int ssl_warning = 2131952614;
        public static int storage_not_available = 2131952619;
        public static int str_no_favorite_pages = 2131952634;
        public static int str_read_complete_edition = 2131952642;
        public static int strike_out = 2131952649;
        public static int subScribe = 2131952650;
        public static int subscribe_articles = 2131952658;
        public static int subscription_details = 2131952703;
        public static int text_not_found = 2131952722;
        public static int text_share_articles = 2131952723;
        public static int text_share_subject_articles = 2131952725;
        public static int toggle_links = 2131952731;
        public static int toggle_reflow_mode = 2131952732;
        public static int tts_lang = 2131952736;
        public static int underline = 2131952739;
        public static int version = 2131952754;
        public static int yes = 2131952783;

        private string() {}
    }

    public static final class style {
        public static int AlertDialogTheme = 2132017157;
        public static int AppBaseTheme = 2132017171;
        public static int OverviewDialogTheme = 2132017533;
        public static int Theme_Transparent = 2132017866;
        public static int articleDetailActionTextStyle = 2132018372;
        public static int articleDetailNormalTextStyle = 2132018374;
        public static int articleDetailNormalTextStyle_new = 2132018375;
        public static int articleItemHeaderTextStyle_newDesign = 2132018389;
        public static int articleSubscribed = 2132018400;
        public static int articledetail_headline_TextStyle = 2132018414;
        public static int articledetail_headline_TextStyle_new = 2132018415;
        public static int dialogButtonStyle_magazine = 2132018431;
        public static int dialogButtonStyle_magazine_download = 2132018432;
        public static int dialogButtonStyle_magazine_download_lastPageDetail = 2132018433;
        public static int full_screen_dialog = 2132018447;
        public static int login_text_style = 2132018461;

        private style() {}
    }

    public static final class styleable {
        public static int[] CoverFlow = {2130969233, 2130969236, 2130969238, 2130969625, 2130970009};
        public static int CoverFlow_imageHeight = 0;
        public static int CoverFlow_imageReflectionRatio = 1;
        public static int CoverFlow_imageWidth = 2;
        public static int CoverFlow_reflectionGap = 3;
        public static int CoverFlow_withReflection = 4;

        private styleable() {}
    }

    public static final class xml {
        public static int ga_ad_services_config = 2132148226;

        private xml() {}
    }
}
