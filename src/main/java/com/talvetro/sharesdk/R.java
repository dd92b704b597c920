package com.talvetro.sharesdk;

public final class R {
    public static final class array {
        public static final int smssdk_country_group_a = 2130903041;
        public static final int smssdk_country_group_b = 2130903042;
        public static final int smssdk_country_group_c = 2130903043;
        public static final int smssdk_country_group_d = 2130903044;
        public static final int smssdk_country_group_e = 2130903045;
        public static final int smssdk_country_group_f = 2130903046;
        public static final int smssdk_country_group_g = 2130903047;
        public static final int smssdk_country_group_h = 2130903048;
        public static final int smssdk_country_group_i = 2130903049;
        public static final int smssdk_country_group_j = 2130903050;
        public static final int smssdk_country_group_k = 2130903051;
        public static final int smssdk_country_group_l = 2130903052;
        public static final int smssdk_country_group_m = 2130903053;
        public static final int smssdk_country_group_n = 2130903054;
        public static final int smssdk_country_group_o = 2130903055;
        public static final int smssdk_country_group_p = 2130903056;
        public static final int smssdk_country_group_q = 2130903057;
        public static final int smssdk_country_group_r = 2130903058;
        public static final int smssdk_country_group_s = 2130903059;
        public static final int smssdk_country_group_t = 2130903060;
        public static final int smssdk_country_group_u = 2130903061;
        public static final int smssdk_country_group_v = 2130903062;
        public static final int smssdk_country_group_w = 2130903063;
        public static final int smssdk_country_group_x = 2130903064;
        public static final int smssdk_country_group_y = 2130903065;
        public static final int smssdk_country_group_z = 2130903066;

        public array()
        {
        }
    }


    public static final class drawable {
        public static final int ic_game_share_friend = 2131230952;
        public static final int ic_game_share_qq = 2131230953;
        public static final int ic_game_share_qqzone = 2131230954;
        public static final int ic_game_share_wechat = 2131230955;
        public static final int share_bg = 2131231215;
        public static final int ssdk_auth_title_back = 2131231224;
        public static final int ssdk_back_arr = 2131231225;
        public static final int ssdk_checkboxed = 2131231226;
        public static final int ssdk_country_back_arrow = 2131231227;
        public static final int ssdk_country_cl_divider = 2131231228;
        public static final int ssdk_country_clear_search = 2131231229;
        public static final int ssdk_country_search_icon = 2131231230;
        public static final int ssdk_country_sharesdk_icon = 2131231231;
        public static final int ssdk_exception_icon = 2131231232;
        public static final int ssdk_identify_icon = 2131231233;
        public static final int ssdk_input_bg_focus = 2131231234;
        public static final int ssdk_left_back = 2131231235;
        public static final int ssdk_load_dot_white = 2131231236;
        public static final int ssdk_loading = 2131231237;
        public static final int ssdk_logo = 2131231238;
        public static final int ssdk_mobile_logo = 2131231239;
        public static final int ssdk_oks_classic_alipay = 2131231240;
        public static final int ssdk_oks_classic_alipaymoments = 2131231241;
        public static final int ssdk_oks_classic_bluetooth = 2131231242;
        public static final int ssdk_oks_classic_check_checked = 2131231243;
        public static final int ssdk_oks_classic_check_default = 2131231244;
        public static final int ssdk_oks_classic_cmcc = 2131231245;
        public static final int ssdk_oks_classic_dingding = 2131231246;
        public static final int ssdk_oks_classic_douban = 2131231247;
        public static final int ssdk_oks_classic_dropbox = 2131231248;
        public static final int ssdk_oks_classic_email = 2131231249;
        public static final int ssdk_oks_classic_evernote = 2131231250;
        public static final int ssdk_oks_classic_facebook = 2131231251;
        public static final int ssdk_oks_classic_facebookmessenger = 2131231252;
        public static final int ssdk_oks_classic_flickr = 2131231253;
        public static final int ssdk_oks_classic_foursquare = 2131231254;
        public static final int ssdk_oks_classic_googleplus = 2131231255;
        public static final int ssdk_oks_classic_instagram = 2131231256;
        public static final int ssdk_oks_classic_instapaper = 2131231257;
        public static final int ssdk_oks_classic_kaixin = 2131231258;
        public static final int ssdk_oks_classic_kakaostory = 2131231259;
        public static final int ssdk_oks_classic_kakaotalk = 2131231260;
        public static final int ssdk_oks_classic_laiwang = 2131231261;
        public static final int ssdk_oks_classic_laiwangmoments = 2131231262;
        public static final int ssdk_oks_classic_line = 2131231263;
        public static final int ssdk_oks_classic_linkedin = 2131231264;
        public static final int ssdk_oks_classic_meipai = 2131231265;
        public static final int ssdk_oks_classic_mingdao = 2131231266;
        public static final int ssdk_oks_classic_pinterest = 2131231267;
        public static final int ssdk_oks_classic_platform_cell_back = 2131231268;
        public static final int ssdk_oks_classic_platfrom_cell_back_nor = 2131231269;
        public static final int ssdk_oks_classic_platfrom_cell_back_sel = 2131231270;
        public static final int ssdk_oks_classic_pocket = 2131231271;
        public static final int ssdk_oks_classic_progressbar = 2131231272;
        public static final int ssdk_oks_classic_qq = 2131231273;
        public static final int ssdk_oks_classic_qzone = 2131231274;
        public static final int ssdk_oks_classic_reddit = 2131231275;
        public static final int ssdk_oks_classic_renren = 2131231276;
        public static final int ssdk_oks_classic_shortmessage = 2131231277;
        public static final int ssdk_oks_classic_sinaweibo = 2131231278;
        public static final int ssdk_oks_classic_telegram = 2131231279;
        public static final int ssdk_oks_classic_tencentweibo = 2131231280;
        public static final int ssdk_oks_classic_tumblr = 2131231281;
        public static final int ssdk_oks_classic_twitter = 2131231282;
        public static final int ssdk_oks_classic_vkontakte = 2131231283;
        public static final int ssdk_oks_classic_wechat = 2131231284;
        public static final int ssdk_oks_classic_wechatfavorite = 2131231285;
        public static final int ssdk_oks_classic_wechatmoments = 2131231286;
        public static final int ssdk_oks_classic_whatsapp = 2131231287;
        public static final int ssdk_oks_classic_yixin = 2131231288;
        public static final int ssdk_oks_classic_yixinmoments = 2131231289;
        public static final int ssdk_oks_classic_youdao = 2131231290;
        public static final int ssdk_oks_classic_youtube = 2131231291;
        public static final int ssdk_oks_ptr_ptr = 2131231292;
        public static final int ssdk_title_div = 2131231293;
        public static final int ssdk_weibo_common_shadow_top = 2131231294;
        public static final int ssdk_weibo_empty_failed = 2131231295;

        public drawable()
        {
        }
    }


    public static final class id {
        public static final int id_qq = 2131362099;
        public static final int id_qzone = 2131362100;
        public static final int id_wechat = 2131362106;
        public static final int id_wechat_circle = 2131362107;
        public static final int ssdk_sina_web_title_id = 2131362483;
        public static final int ssdk_sms_id_clCountry = 2131362484;
        public static final int ssdk_sms_id_et_put_identify = 2131362485;
        public static final int ssdk_sms_id_ivSearch = 2131362486;
        public static final int ssdk_sms_id_iv_clear = 2131362487;
        public static final int ssdk_sms_id_llSearch = 2131362488;
        public static final int ssdk_sms_id_llTitle = 2131362489;
        public static final int ssdk_sms_id_ll_back = 2131362490;
        public static final int ssdk_sms_id_tv_title = 2131362491;

        public id()
        {
        }
    }


    public static final class layout {
        public static final int dialog_share = 2131492973;

        public layout()
        {
        }
    }


    public static final class string {
        public static final int app_name = 2131755042;
        public static final int qq_friend = 2131755374;
        public static final int qzone = 2131755376;
        public static final int share = 2131755402;
        public static final int share_to_friend = 2131755404;
        public static final int ssdk_alipay = 2131755411;
        public static final int ssdk_alipay_client_inavailable = 2131755412;
        public static final int ssdk_alipaymoments = 2131755413;
        public static final int ssdk_bluetooth = 2131755414;
        public static final int ssdk_cmcc = 2131755415;
        public static final int ssdk_cmcc_auth = 2131755416;
        public static final int ssdk_cmcc_exchange_account = 2131755417;
        public static final int ssdk_cmcc_get_vercode = 2131755418;
        public static final int ssdk_cmcc_loading_text = 2131755419;
        public static final int ssdk_cmcc_login_again = 2131755420;
        public static final int ssdk_cmcc_login_argree = 2131755421;
        public static final int ssdk_cmcc_login_grant = 2131755422;
        public static final int ssdk_cmcc_login_one_key = 2131755423;
        public static final int ssdk_cmcc_owner_number = 2131755424;
        public static final int ssdk_cmcc_phone_number = 2131755425;
        public static final int ssdk_cmcc_quick_login = 2131755426;
        public static final int ssdk_cmcc_send_again = 2131755427;
        public static final int ssdk_cmcc_send_sms_bar = 2131755428;
        public static final int ssdk_cmcc_terms_of_service = 2131755429;
        public static final int ssdk_cmcc_title_logon = 2131755430;
        public static final int ssdk_cmcc_ver_code = 2131755431;
        public static final int ssdk_dingding = 2131755432;
        public static final int ssdk_dont_keep_activitys_client = 2131755433;
        public static final int ssdk_douban = 2131755434;
        public static final int ssdk_dropbox = 2131755435;
        public static final int ssdk_email = 2131755436;
        public static final int ssdk_evernote = 2131755437;
        public static final int ssdk_facebook = 2131755438;
        public static final int ssdk_facebookmessenger = 2131755439;
        public static final int ssdk_facebookmessenger_client_inavailable = 2131755440;
        public static final int ssdk_flickr = 2131755441;
        public static final int ssdk_foursquare = 2131755442;
        public static final int ssdk_gender_female = 2131755443;
        public static final int ssdk_gender_male = 2131755444;
        public static final int ssdk_google_plus_client_inavailable = 2131755445;
        public static final int ssdk_googleplus = 2131755446;
        public static final int ssdk_instagram = 2131755447;
        public static final int ssdk_instagram_client_inavailable = 2131755448;
        public static final int ssdk_instapager_email_or_password_incorrect = 2131755449;
        public static final int ssdk_instapager_login_html = 2131755450;
        public static final int ssdk_instapaper = 2131755451;
        public static final int ssdk_instapaper_email = 2131755452;
        public static final int ssdk_instapaper_login = 2131755453;
        public static final int ssdk_instapaper_logining = 2131755454;
        public static final int ssdk_instapaper_pwd = 2131755455;
        public static final int ssdk_kaixin = 2131755456;
        public static final int ssdk_kakaostory = 2131755457;
        public static final int ssdk_kakaostory_client_inavailable = 2131755458;
        public static final int ssdk_kakaotalk = 2131755459;
        public static final int ssdk_kakaotalk_client_inavailable = 2131755460;
        public static final int ssdk_laiwang = 2131755461;
        public static final int ssdk_laiwang_client_inavailable = 2131755462;
        public static final int ssdk_laiwangmoments = 2131755463;
        public static final int ssdk_line = 2131755464;
        public static final int ssdk_line_client_inavailable = 2131755465;
        public static final int ssdk_linkedin = 2131755466;
        public static final int ssdk_meipai = 2131755467;
        public static final int ssdk_mingdao = 2131755468;
        public static final int ssdk_mingdao_share_content = 2131755469;
        public static final int ssdk_neteasemicroblog = 2131755470;
        public static final int ssdk_oks_cancel = 2131755471;
        public static final int ssdk_oks_confirm = 2131755472;
        public static final int ssdk_oks_contacts = 2131755473;
        public static final int ssdk_oks_multi_share = 2131755474;
        public static final int ssdk_oks_pull_to_refresh = 2131755475;
        public static final int ssdk_oks_refreshing = 2131755476;
        public static final int ssdk_oks_release_to_refresh = 2131755477;
        public static final int ssdk_oks_share = 2131755478;
        public static final int ssdk_oks_share_canceled = 2131755479;
        public static final int ssdk_oks_share_completed = 2131755480;
        public static final int ssdk_oks_share_failed = 2131755481;
        public static final int ssdk_oks_sharing = 2131755482;
        public static final int ssdk_pinterest = 2131755483;
        public static final int ssdk_pinterest_client_inavailable = 2131755484;
        public static final int ssdk_plurk = 2131755485;
        public static final int ssdk_pocket = 2131755486;
        public static final int ssdk_qq = 2131755487;
        public static final int ssdk_qq_client_inavailable = 2131755488;
        public static final int ssdk_qzone = 2131755489;
        public static final int ssdk_reddit = 2131755490;
        public static final int ssdk_renren = 2131755491;
        public static final int ssdk_share_to_facebook = 2131755492;
        public static final int ssdk_share_to_googleplus = 2131755493;
        public static final int ssdk_share_to_mingdao = 2131755494;
        public static final int ssdk_share_to_qq = 2131755495;
        public static final int ssdk_share_to_qzone = 2131755496;
        public static final int ssdk_share_to_qzone_default = 2131755497;
        public static final int ssdk_share_to_youtube = 2131755498;
        public static final int ssdk_shortmessage = 2131755499;
        public static final int ssdk_sina_web_close = 2131755500;
        public static final int ssdk_sina_web_login_title = 2131755501;
        public static final int ssdk_sina_web_net_error = 2131755502;
        public static final int ssdk_sina_web_refresh = 2131755503;
        public static final int ssdk_sina_web_title = 2131755504;
        public static final int ssdk_sinaweibo = 2131755505;
        public static final int ssdk_sms_btn_next = 2131755506;
        public static final int ssdk_sms_btn_sende_voice = 2131755507;
        public static final int ssdk_sms_btn_submit = 2131755508;
        public static final int ssdk_sms_china = 2131755509;
        public static final int ssdk_sms_choose_country = 2131755510;
        public static final int ssdk_sms_code = 2131755511;
        public static final int ssdk_sms_country_search = 2131755512;
        public static final int ssdk_sms_dialog_btn_back = 2131755513;
        public static final int ssdk_sms_dialog_btn_cancel = 2131755514;
        public static final int ssdk_sms_dialog_btn_login = 2131755515;
        public static final int ssdk_sms_dialog_btn_ok = 2131755516;
        public static final int ssdk_sms_dialog_btn_sure = 2131755517;
        public static final int ssdk_sms_dialog_btn_wait = 2131755518;
        public static final int ssdk_sms_dialog_close_identify_page = 2131755519;
        public static final int ssdk_sms_dialog_confirm_des = 2131755520;
        public static final int ssdk_sms_dialog_confirm_title = 2131755521;
        public static final int ssdk_sms_dialog_error_code = 2131755522;
        public static final int ssdk_sms_dialog_error_des = 2131755523;
        public static final int ssdk_sms_dialog_error_desc_100 = 2131755524;
        public static final int ssdk_sms_dialog_error_desc_101 = 2131755525;
        public static final int ssdk_sms_dialog_error_desc_102 = 2131755526;
        public static final int ssdk_sms_dialog_error_desc_103 = 2131755527;
        public static final int ssdk_sms_dialog_error_desc_104 = 2131755528;
        public static final int ssdk_sms_dialog_error_desc_105 = 2131755529;
        public static final int ssdk_sms_dialog_error_desc_106 = 2131755530;
        public static final int ssdk_sms_dialog_error_desc_107 = 2131755531;
        public static final int ssdk_sms_dialog_error_desc_108 = 2131755532;
        public static final int ssdk_sms_dialog_error_desc_109 = 2131755533;
        public static final int ssdk_sms_dialog_error_title = 2131755534;
        public static final int ssdk_sms_dialog_login_success = 2131755535;
        public static final int ssdk_sms_dialog_net_error = 2131755536;
        public static final int ssdk_sms_dialog_send_success = 2131755537;
        public static final int ssdk_sms_dialog_smart_dec = 2131755538;
        public static final int ssdk_sms_dialog_smart_title = 2131755539;
        public static final int ssdk_sms_dialog_system_error = 2131755540;
        public static final int ssdk_sms_dialog_voice_text = 2131755541;
        public static final int ssdk_sms_input_code_hint = 2131755542;
        public static final int ssdk_sms_input_phone_hint = 2131755543;
        public static final int ssdk_sms_input_voice_code = 2131755544;
        public static final int ssdk_sms_login = 2131755545;
        public static final int ssdk_sms_phone = 2131755546;
        public static final int ssdk_sms_send_again = 2131755547;
        public static final int ssdk_sms_top_identify_text = 2131755548;
        public static final int ssdk_sms_top_text = 2131755549;
        public static final int ssdk_sms_zone = 2131755550;
        public static final int ssdk_sohumicroblog = 2131755551;
        public static final int ssdk_sohusuishenkan = 2131755552;
        public static final int ssdk_symbol_ellipsis = 2131755553;
        public static final int ssdk_telegram = 2131755554;
        public static final int ssdk_telegram_client_inavailable = 2131755555;
        public static final int ssdk_tencentweibo = 2131755556;
        public static final int ssdk_tumblr = 2131755557;
        public static final int ssdk_twitter = 2131755558;
        public static final int ssdk_use_login_button = 2131755559;
        public static final int ssdk_vkontakte = 2131755560;
        public static final int ssdk_website = 2131755561;
        public static final int ssdk_wechat = 2131755562;
        public static final int ssdk_wechat_client_inavailable = 2131755563;
        public static final int ssdk_wechatfavorite = 2131755564;
        public static final int ssdk_wechatmoments = 2131755565;
        public static final int ssdk_weibo_oauth_regiseter = 2131755566;
        public static final int ssdk_weibo_upload_content = 2131755567;
        public static final int ssdk_whatsapp = 2131755568;
        public static final int ssdk_whatsapp_client_inavailable = 2131755569;
        public static final int ssdk_yixin = 2131755570;
        public static final int ssdk_yixin_client_inavailable = 2131755571;
        public static final int ssdk_yixinmoments = 2131755572;
        public static final int ssdk_youdao = 2131755573;
        public static final int ssdk_youtube = 2131755574;
        public static final int we_play = 2131755793;
        public static final int wechat_circle = 2131755794;
        public static final int wechat_friend = 2131755795;

        public string()
        {
        }
    }


    public static final class style {
        public static final int FullHeightDialog = 2131820728;
        public static final int ShareText = 2131820757;

        public style()
        {
        }
    }


    public R()
    {
    }
}
