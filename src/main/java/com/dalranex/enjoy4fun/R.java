package com.dalranex.enjoy4fun;

public final class R {
  private R() {}

  public static final class color {
    public static final int black = 0x7f050021;

    public static final int color_black_primary = 0x7f05002e;

    public static final int color_black_secondary = 0x7f05002f;

    public static final int color_black_tertiary = 0x7f050030;

    public static final int color_white_primary = 0x7f050031;

    public static final int color_white_secondary = 0x7f050032;

    public static final int color_white_tertiary = 0x7f050033;

    public static final int divider_color = 0x7f050069;

    public static final int main_tint_color = 0x7f0501b7;

    public static final int page_background = 0x7f050259;

    public static final int purple_200 = 0x7f050262;

    public static final int purple_500 = 0x7f050263;

    public static final int purple_700 = 0x7f050264;

    public static final int splash_background_color = 0x7f05026b;

    public static final int splash_progress_bg_color = 0x7f05026c;

    public static final int splash_progress_color = 0x7f05026d;

    public static final int teal_200 = 0x7f050274;

    public static final int teal_700 = 0x7f050275;

    public static final int white = 0x7f050278;

    private color() {}
  }

  public static final class dimen {
    public static final int bottom_icon_height = 0x7f060052;

    public static final int bottom_icon_width = 0x7f060053;

    public static final int button_size = 0x7f060054;

    public static final int button_size_2 = 0x7f060055;

    public static final int icon_btn_size = 0x7f06009e;

    public static final int icon_size = 0x7f06009f;

    public static final int padding = 0x7f060269;

    public static final int settings_item_divider = 0x7f06026a;

    public static final int settings_item_height = 0x7f06026b;

    public static final int settings_item_width = 0x7f06026c;

    private dimen() {}
  }

  public static final class drawable {
    public static final int bg_me_content = 0x7f070073;

    public static final int bg_me_header = 0x7f070074;

    public static final int bg_settings_content = 0x7f070075;

    public static final int ic_action_right = 0x7f070098;

    public static final int ic_arrow_left = 0x7f070099;

    public static final int ic_home = 0x7f07009b;

    public static final int ic_home_normal = 0x7f07009c;

    public static final int ic_home_selected = 0x7f07009d;

    public static final int ic_me = 0x7f0700a2;

    public static final int ic_me_logo = 0x7f0700a3;

    public static final int ic_me_normal = 0x7f0700a4;

    public static final int ic_me_selected = 0x7f0700a5;

    public static final int ic_settings_privacy = 0x7f0700aa;

    public static final int ic_settings_version = 0x7f0700ab;

    public static final int ic_small_notification = 0x7f0700ac;

    public static final int ic_splash_logo = 0x7f0700ad;

    public static final int pic_splash_header = 0x7f0700f2;

    public static final int splash_loading_progress = 0x7f0700f3;

    public static final int splash_loading_progress_bar = 0x7f0700f4;

    private drawable() {}
  }

  public static final class id {
    public static final int container_interactive = 0x7f08007f;

    public static final int fragment_container = 0x7f0800c7;

    public static final int fragment_home = 0x7f0800c9;

    public static final int fragment_me = 0x7f0800ca;

    public static final int iv_action = 0x7f0800ec;

    public static final int iv_icon = 0x7f0800ed;

    public static final int iv_splash_logo = 0x7f0800ee;

    public static final int layout_bottom_navigation = 0x7f0800f3;

    public static final int layout_content = 0x7f0800f4;

    public static final int layout_setting_privacy = 0x7f0800f5;

    public static final int layout_setting_version = 0x7f0800f6;

    public static final int layout_test_ad = 0x7f0800f7;

    public static final int main_root_layout = 0x7f080101;

    public static final int toolbar = 0x7f0801d7;

    public static final int toolbarTitle = 0x7f0801d8;

    public static final int toolbar_menu_left = 0x7f0801d9;

    public static final int toolbar_menu_left_icon = 0x7f0801da;

    public static final int toolbar_menu_right = 0x7f0801db;

    public static final int toolbar_menu_right_icon = 0x7f0801dc;

    public static final int tv_load_and_show_interstitial = 0x7f0801e8;

    public static final int tv_load_and_show_reward = 0x7f0801e9;

    public static final int tv_splash_label = 0x7f0801ea;

    public static final int tv_title = 0x7f0801eb;

    public static final int tv_value = 0x7f0801ec;

    public static final int view_progress = 0x7f0801f4;

    public static final int view_root = 0x7f0801f5;

    public static final int view_toolbar = 0x7f0801f6;

    public static final int webview = 0x7f0801fe;

    private id() {}
  }

  public static final class layout {
    public static final int activity_main = 0x7f0b001c;

    public static final int activity_privacy = 0x7f0b001d;

    public static final int fragment_home = 0x7f0b002e;

    public static final int fragment_me = 0x7f0b002f;

    public static final int layout_common_title = 0x7f0b0030;

    public static final int layout_me_header = 0x7f0b0031;

    public static final int layout_setting_item_action = 0x7f0b0032;

    public static final int layout_setting_item_text = 0x7f0b0033;

    public static final int layout_splash = 0x7f0b0034;

    private layout() {}
  }

  public static final class menu {
    public static final int menu_main = 0x7f0d0000;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0e0000;

    public static final int ic_launcher_round = 0x7f0e0001;

    private mipmap() {}
  }

  public static final class string {
    public static final int admob_app_id = 0x7f11001b;

    public static final int admob_placement_splash_id = 0x7f11001c;

    public static final int app_name = 0x7f11001e;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f11002a;

    public static final int data_eye_app_id = 0x7f11003d;

    public static final int default_web_client_id = 0x7f11003e;

    public static final int gcm_defaultSenderId = 0x7f110045;

    public static final int google_api_key = 0x7f110046;

    public static final int google_app_id = 0x7f110047;

    public static final int google_crash_reporting_api_key = 0x7f110048;

    public static final int google_storage_bucket = 0x7f110049;

    public static final int main_home = 0x7f110058;

    public static final int main_me = 0x7f110059;

    public static final int me_privacy = 0x7f11006e;

    public static final int me_version = 0x7f11006f;

    public static final int notification_fcm = 0x7f1100a8;

    public static final int notification_fcm_id = 0x7f1100a9;

    public static final int project_id = 0x7f1100af;

    public static final int tip_no_network = 0x7f1100b2;

    private string() {}
  }

  public static final class style {
    public static final int AppTheme = 0x7f120007;

    public static final int AppTheme_Splash = 0x7f120008;

    public static final int BottomNavigationViewActive = 0x7f120110;

    public static final int BottomNavigationViewInActive = 0x7f120111;

    public static final int LiteAppTheme = 0x7f120115;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f140000;

    public static final int data_extraction_rules = 0x7f140001;

    private xml() {}
  }

}
