package xyz.doikki.norvovia;

public final class R {

    private R() {
    }

    public static final class attr {
        public static int alpha = 2130968631;
        public static int enableAudioFocus = 2130969149;
        public static int font = 2130969251;
        public static int fontProviderAuthority = 2130969253;
        public static int fontProviderCerts = 2130969254;
        public static int fontProviderFetchStrategy = 2130969256;
        public static int fontProviderFetchTimeout = 2130969257;
        public static int fontProviderPackage = 2130969258;
        public static int fontProviderQuery = 2130969259;
        public static int fontProviderSystemFontFamily = 2130969260;
        public static int fontStyle = 2130969261;
        public static int fontVariationSettings = 2130969262;
        public static int fontWeight = 2130969263;
        public static int lStar = 2130969373;
        public static int looping = 2130969486;
        public static int nestedScrollViewStyle = 2130969651;
        public static int playerBackgroundColor = 2130969704;
        public static int queryPatterns = 2130969744;
        public static int screenScaleType = 2130969785;
        public static int shortcutMatchRequired = 2130969832;
        public static int ttcIndex = 2130970198;

        private attr() {
        }
    }

    public static final class color {
        public static int androidx_core_ripple_material_light = 2131099675;
        public static int androidx_core_secondary_text_default_material_light = 2131099676;
        public static int dkplayer_background_color = 2131099853;
        public static int dkplayer_theme_color = 2131099854;
        public static int dkplayer_theme_color_translucent = 2131099855;
        public static int notification_action_color_filter = 2131100519;
        public static int notification_icon_bg_color = 2131100520;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165277;
        public static int compat_button_inset_vertical_material = 2131165278;
        public static int compat_button_padding_horizontal_material = 2131165279;
        public static int compat_button_padding_vertical_material = 2131165280;
        public static int compat_control_corner_material = 2131165281;
        public static int compat_notification_large_icon_max_height = 2131165282;
        public static int compat_notification_large_icon_max_width = 2131165283;
        public static int dkplayer_controller_height = 2131165475;
        public static int dkplayer_controller_icon_padding = 2131165476;
        public static int dkplayer_controller_seekbar_max_size = 2131165477;
        public static int dkplayer_controller_seekbar_size_n = 2131165478;
        public static int dkplayer_controller_seekbar_size_s = 2131165479;
        public static int dkplayer_controller_text_size = 2131165480;
        public static int dkplayer_controller_time_text_size = 2131165481;
        public static int dkplayer_default_spacing = 2131165482;
        public static int dkplayer_play_btn_size = 2131165483;
        public static int notification_action_icon_size = 2131167468;
        public static int notification_action_text_size = 2131167469;
        public static int notification_big_circle_margin = 2131167470;
        public static int notification_content_margin_start = 2131167471;
        public static int notification_large_icon_height = 2131167472;
        public static int notification_large_icon_width = 2131167473;
        public static int notification_main_column_padding_top = 2131167474;
        public static int notification_media_narrow_margin = 2131167475;
        public static int notification_right_icon_size = 2131167476;
        public static int notification_right_side_padding_top = 2131167477;
        public static int notification_small_icon_background_padding = 2131167478;
        public static int notification_small_icon_size_as_large = 2131167479;
        public static int notification_subtext_size = 2131167480;
        public static int notification_top_pad = 2131167481;
        public static int notification_top_pad_large_text = 2131167482;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int dkplayer_battery_level = 2131231040;
        public static int dkplayer_ic_action_arrow_back = 2131231041;
        public static int dkplayer_ic_action_autorenew = 2131231042;
        public static int dkplayer_ic_action_battery = 2131231043;
        public static int dkplayer_ic_action_battery_10 = 2131231044;
        public static int dkplayer_ic_action_battery_20 = 2131231045;
        public static int dkplayer_ic_action_battery_30 = 2131231046;
        public static int dkplayer_ic_action_battery_40 = 2131231047;
        public static int dkplayer_ic_action_battery_50 = 2131231048;
        public static int dkplayer_ic_action_battery_60 = 2131231049;
        public static int dkplayer_ic_action_battery_70 = 2131231050;
        public static int dkplayer_ic_action_battery_80 = 2131231051;
        public static int dkplayer_ic_action_battery_90 = 2131231052;
        public static int dkplayer_ic_action_brightness = 2131231053;
        public static int dkplayer_ic_action_close = 2131231054;
        public static int dkplayer_ic_action_fast_forward = 2131231055;
        public static int dkplayer_ic_action_fast_rewind = 2131231056;
        public static int dkplayer_ic_action_fullscreen = 2131231057;
        public static int dkplayer_ic_action_fullscreen_exit = 2131231058;
        public static int dkplayer_ic_action_lock_close = 2131231059;
        public static int dkplayer_ic_action_lock_open = 2131231060;
        public static int dkplayer_ic_action_pause = 2131231061;
        public static int dkplayer_ic_action_play_arrow = 2131231062;
        public static int dkplayer_ic_action_replay = 2131231063;
        public static int dkplayer_ic_action_volume_off = 2131231064;
        public static int dkplayer_ic_action_volume_up = 2131231065;
        public static int dkplayer_layer_progress_bar = 2131231066;
        public static int dkplayer_progress_loading = 2131231067;
        public static int dkplayer_seekbar_thumb = 2131231068;
        public static int dkplayer_seekbar_thumb_normal = 2131231069;
        public static int dkplayer_seekbar_thumb_pressed = 2131231070;
        public static int dkplayer_selector_full_screen_button = 2131231071;
        public static int dkplayer_selector_lock_button = 2131231072;
        public static int dkplayer_selector_play_button = 2131231073;
        public static int dkplayer_shape_back_bg = 2131231074;
        public static int dkplayer_shape_play_bg = 2131231075;
        public static int dkplayer_shape_standard_controller_top_bg = 2131231076;
        public static int dkplayer_shape_stardard_controller_bottom_bg = 2131231077;
        public static int dkplayer_shape_status_view_btn = 2131231078;
        public static int notification_action_background = 2131231392;
        public static int notification_bg = 2131231393;
        public static int notification_bg_low = 2131231394;
        public static int notification_bg_low_normal = 2131231395;
        public static int notification_bg_low_pressed = 2131231396;
        public static int notification_bg_normal = 2131231397;
        public static int notification_bg_normal_pressed = 2131231398;
        public static int notification_icon_background = 2131231399;
        public static int notification_template_icon_bg = 2131231401;
        public static int notification_template_icon_low_bg = 2131231402;
        public static int notification_tile_bg = 2131231403;
        public static int notify_panel_notification_icon_bg = 2131231404;

        private drawable() {
        }
    }

    public static final class id {
        public static int accessibility_action_clickable_span = 2131361821;
        public static int accessibility_custom_action_0 = 2131361822;
        public static int accessibility_custom_action_1 = 2131361823;
        public static int accessibility_custom_action_10 = 2131361824;
        public static int accessibility_custom_action_11 = 2131361825;
        public static int accessibility_custom_action_12 = 2131361826;
        public static int accessibility_custom_action_13 = 2131361827;
        public static int accessibility_custom_action_14 = 2131361828;
        public static int accessibility_custom_action_15 = 2131361829;
        public static int accessibility_custom_action_16 = 2131361830;
        public static int accessibility_custom_action_17 = 2131361831;
        public static int accessibility_custom_action_18 = 2131361832;
        public static int accessibility_custom_action_19 = 2131361833;
        public static int accessibility_custom_action_2 = 2131361834;
        public static int accessibility_custom_action_20 = 2131361835;
        public static int accessibility_custom_action_21 = 2131361836;
        public static int accessibility_custom_action_22 = 2131361837;
        public static int accessibility_custom_action_23 = 2131361838;
        public static int accessibility_custom_action_24 = 2131361839;
        public static int accessibility_custom_action_25 = 2131361840;
        public static int accessibility_custom_action_26 = 2131361841;
        public static int accessibility_custom_action_27 = 2131361842;
        public static int accessibility_custom_action_28 = 2131361843;
        public static int accessibility_custom_action_29 = 2131361844;
        public static int accessibility_custom_action_3 = 2131361845;
        public static int accessibility_custom_action_30 = 2131361846;
        public static int accessibility_custom_action_31 = 2131361847;
        public static int accessibility_custom_action_4 = 2131361848;
        public static int accessibility_custom_action_5 = 2131361849;
        public static int accessibility_custom_action_6 = 2131361850;
        public static int accessibility_custom_action_7 = 2131361851;
        public static int accessibility_custom_action_8 = 2131361852;
        public static int accessibility_custom_action_9 = 2131361853;
        public static int action_container = 2131361865;
        public static int action_divider = 2131361867;
        public static int action_image = 2131361868;
        public static int action_text = 2131361874;
        public static int actions = 2131361876;
        public static int async = 2131361912;
        public static int back = 2131361920;
        public static int blocking = 2131361934;
        public static int bottom_container = 2131361938;
        public static int bottom_progress = 2131361939;
        public static int center_container = 2131361990;
        public static int chronometer = 2131361999;
        public static int complete_container = 2131362014;
        public static int curr_time = 2131362040;
        public static int dialog_button = 2131362062;
        public static int forever = 2131362422;
        public static int fullscreen = 2131362430;
        public static int icon = 2131362456;
        public static int icon_group = 2131362458;
        public static int info = 2131362476;
        public static int italic = 2131362482;
        public static int iv_battery = 2131362529;
        public static int iv_icon = 2131362534;
        public static int iv_play = 2131362545;
        public static int iv_refresh = 2131362547;
        public static int iv_replay = 2131362548;
        public static int line1 = 2131362572;
        public static int line3 = 2131362573;
        public static int loading = 2131362631;
        public static int lock = 2131362636;
        public static int message = 2131362679;
        public static int net_warning_layout = 2131362727;
        public static int normal = 2131362735;
        public static int notification_background = 2131362737;
        public static int notification_main_column = 2131362738;
        public static int notification_main_column_container = 2131362739;
        public static int pro_percent = 2131362797;
        public static int right_icon = 2131362826;
        public static int right_side = 2131362828;
        public static int seekBar = 2131362860;
        public static int start_play = 2131362916;
        public static int status_btn = 2131362920;
        public static int stop_fullscreen = 2131362922;
        public static int sys_time = 2131362936;
        public static int tag_accessibility_actions = 2131362942;
        public static int tag_accessibility_clickable_spans = 2131362943;
        public static int tag_accessibility_heading = 2131362944;
        public static int tag_accessibility_pane_title = 2131362945;
        public static int tag_on_apply_window_listener = 2131362947;
        public static int tag_on_receive_content_listener = 2131362948;
        public static int tag_on_receive_content_mime_types = 2131362949;
        public static int tag_screen_reader_focusable = 2131362950;
        public static int tag_state_description = 2131362951;
        public static int tag_transition_group = 2131362953;
        public static int tag_unhandled_key_event_manager = 2131362954;
        public static int tag_unhandled_key_listeners = 2131362955;
        public static int tag_window_insets_animation_callback = 2131362956;
        public static int text = 2131362957;
        public static int text2 = 2131362958;
        public static int thumb = 2131362981;
        public static int time = 2131362982;
        public static int title = 2131362986;
        public static int title_container = 2131362989;
        public static int total_time = 2131362998;
        public static int tv_percent = 2131363124;
        public static int type_16_9 = 2131363150;
        public static int type_4_3 = 2131363151;
        public static int type_center_crop = 2131363152;
        public static int type_default = 2131363153;
        public static int type_match_parent = 2131363154;
        public static int type_original = 2131363155;
        public static int view_tree_lifecycle_owner = 2131363197;

        private id() {
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131427421;

        private integer() {
        }
    }

    public static final class layout {
        public static int custom_dialog = 2131558464;
        public static int dkplayer_layout_complete_view = 2131558558;
        public static int dkplayer_layout_error_view = 2131558559;
        public static int dkplayer_layout_gesture_control_view = 2131558560;
        public static int dkplayer_layout_live_control_view = 2131558561;
        public static int dkplayer_layout_prepare_view = 2131558562;
        public static int dkplayer_layout_standard_controller = 2131558563;
        public static int dkplayer_layout_title_view = 2131558564;
        public static int dkplayer_layout_vod_control_view = 2131558565;
        public static int notification_action = 2131558717;
        public static int notification_action_tombstone = 2131558718;
        public static int notification_template_custom_big = 2131558725;
        public static int notification_template_icon_group = 2131558726;
        public static int notification_template_part_chronometer = 2131558730;
        public static int notification_template_part_time = 2131558731;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2131886138;
        public static int dkplayer_continue_play = 2131886425;
        public static int dkplayer_error_message = 2131886426;
        public static int dkplayer_lock_tip = 2131886427;
        public static int dkplayer_locked = 2131886428;
        public static int dkplayer_replay = 2131886429;
        public static int dkplayer_retry = 2131886430;
        public static int dkplayer_unlocked = 2131886431;
        public static int dkplayer_wifi_tip = 2131886432;
        public static int exo_download_completed = 2131886471;
        public static int exo_download_description = 2131886472;
        public static int exo_download_downloading = 2131886473;
        public static int exo_download_failed = 2131886474;
        public static int exo_download_notification_channel_name = 2131886475;
        public static int exo_download_paused = 2131886476;
        public static int exo_download_paused_for_network = 2131886477;
        public static int exo_download_paused_for_wifi = 2131886478;
        public static int exo_download_removing = 2131886479;
        public static int status_bar_notification_info_overflow = 2131886796;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131952174;
        public static int TextAppearance_Compat_Notification_Info = 2131952175;
        public static int TextAppearance_Compat_Notification_Line2 = 2131952177;
        public static int TextAppearance_Compat_Notification_Time = 2131952180;
        public static int TextAppearance_Compat_Notification_Title = 2131952182;
        public static int Widget_Compat_NotificationActionContainer = 2131952554;
        public static int Widget_Compat_NotificationActionText = 2131952555;

        private style() {
        }
    }

    public static final class styleable {
        public static int BaseVideoView_enableAudioFocus = 0;
        public static int BaseVideoView_looping = 1;
        public static int BaseVideoView_playerBackgroundColor = 2;
        public static int BaseVideoView_screenScaleType = 3;
        public static int Capability_queryPatterns;
        public static int Capability_shortcutMatchRequired = 1;
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] BaseVideoView = {2130969149, 2130969486, 2130969704, 2130969785};
        public static int[] Capability = {2130969744, 2130969832};
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968631, 2130969373};
        public static int[] FontFamily = {2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258,
                2130969259, 2130969260};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969251, 2130969261,
                2130969262, 2130969263, 2130970198};
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
                16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }
}
