package library.router;

public final class R {

    public static final class attr {

        public static final int font = 2130968790;
        public static final int fontProviderAuthority = 2130968792;
        public static final int fontProviderCerts = 2130968793;
        public static final int fontProviderFetchStrategy = 2130968794;
        public static final int fontProviderFetchTimeout = 2130968795;
        public static final int fontProviderPackage = 2130968796;
        public static final int fontProviderQuery = 2130968797;
        public static final int fontStyle = 2130968798;
        public static final int fontWeight = 2130968799;
    }

    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {

        public static final int notification_action_color_filter = 2131099775;
        public static final int notification_icon_bg_color = 2131099776;
        public static final int notification_material_background_media_default_color = 2131099777;
        public static final int primary_text_default_material_dark = 2131099791;
        public static final int ripple_material_light = 2131099797;
        public static final int secondary_text_default_material_dark = 2131099798;
        public static final int secondary_text_default_material_light = 2131099799;
    }

    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 2131165265;
        public static final int compat_button_inset_vertical_material = 2131165266;
        public static final int compat_button_padding_horizontal_material = 2131165267;
        public static final int compat_button_padding_vertical_material = 2131165268;
        public static final int compat_control_corner_material = 2131165269;
        public static final int notification_action_icon_size = 2131167248;
        public static final int notification_action_text_size = 2131167249;
        public static final int notification_big_circle_margin = 2131167250;
        public static final int notification_content_margin_start = 2131167251;
        public static final int notification_large_icon_height = 2131167252;
        public static final int notification_large_icon_width = 2131167253;
        public static final int notification_main_column_padding_top = 2131167254;
        public static final int notification_media_narrow_margin = 2131167255;
        public static final int notification_right_icon_size = 2131167256;
        public static final int notification_right_side_padding_top = 2131167257;
        public static final int notification_small_icon_background_padding = 2131167258;
        public static final int notification_small_icon_size_as_large = 2131167259;
        public static final int notification_subtext_size = 2131167260;
        public static final int notification_top_pad = 2131167261;
        public static final int notification_top_pad_large_text = 2131167262;
    }

    public static final class drawable {

        public static final int notification_action_background = 2131230951;
        public static final int notification_bg = 2131230952;
        public static final int notification_bg_low = 2131230953;
        public static final int notification_bg_low_normal = 2131230954;
        public static final int notification_bg_low_pressed = 2131230955;
        public static final int notification_bg_normal = 2131230956;
        public static final int notification_bg_normal_pressed = 2131230957;
        public static final int notification_icon_background = 2131230958;
        public static final int notification_template_icon_bg = 2131230959;
        public static final int notification_template_icon_low_bg = 2131230960;
        public static final int notification_tile_bg = 2131230961;
        public static final int notify_panel_notification_icon_bg = 2131230962;
    }

    public static final class id {

        public static final int action0 = 2131296269;
        public static final int action_container = 2131296277;
        public static final int action_divider = 2131296279;
        public static final int action_image = 2131296280;
        public static final int action_text = 2131296286;
        public static final int actions = 2131296287;
        public static final int async = 2131296296;
        public static final int blocking = 2131296309;
        public static final int cancel_action = 2131296335;
        public static final int chronometer = 2131296346;
        public static final int end_padder = 2131296388;
        public static final int forever = 2131296405;
        public static final int icon = 2131296426;
        public static final int icon_group = 2131296427;
        public static final int info = 2131296436;
        public static final int italic = 2131296439;
        public static final int line1 = 2131296456;
        public static final int line3 = 2131296457;
        public static final int media_actions = 2131296546;
        public static final int normal = 2131296565;
        public static final int notification_background = 2131296566;
        public static final int notification_main_column = 2131296567;
        public static final int notification_main_column_container = 2131296568;
        public static final int right_icon = 2131296610;
        public static final int right_side = 2131296611;
        public static final int status_bar_latest_event_content = 2131296695;
        public static final int text = 2131296710;
        public static final int text2 = 2131296711;
        public static final int time = 2131296719;
        public static final int title = 2131296721;
    }

    public static final class integer {

        public static final int cancel_button_image_alpha = 2131361797;
        public static final int status_bar_notification_info_maxnum = 2131361802;
    }

    public static final class layout {

        public static final int notification_action = 2131427445;
        public static final int notification_action_tombstone = 2131427446;
        public static final int notification_media_action = 2131427447;
        public static final int notification_media_cancel_action = 2131427448;
        public static final int notification_template_big_media = 2131427449;
        public static final int notification_template_big_media_custom = 2131427450;
        public static final int notification_template_big_media_narrow = 2131427451;
        public static final int notification_template_big_media_narrow_custom = 2131427452;
        public static final int notification_template_custom_big = 2131427453;
        public static final int notification_template_icon_group = 2131427454;
        public static final int notification_template_lines_media = 2131427455;
        public static final int notification_template_media = 2131427456;
        public static final int notification_template_media_custom = 2131427457;
        public static final int notification_template_part_chronometer = 2131427458;
        public static final int notification_template_part_time = 2131427459;
    }

    public static final class string {

        public static final int app_name = 2131558471;
        public static final int status_bar_notification_info_overflow = 2131558951;
    }

    public static final class style {

        public static final int TextAppearance_Compat_Notification = 2131624211;
        public static final int TextAppearance_Compat_Notification_Info = 2131624212;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131624213;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131624214;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131624215;
        public static final int TextAppearance_Compat_Notification_Media = 2131624216;
        public static final int TextAppearance_Compat_Notification_Time = 2131624217;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131624218;
        public static final int TextAppearance_Compat_Notification_Title = 2131624219;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131624220;
        public static final int Widget_Compat_NotificationActionContainer = 2131624337;
        public static final int Widget_Compat_NotificationActionText = 2131624338;
    }

    public static final class styleable {

        public static final int[] FontFamily = new int[]{2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797};
        public static final int[] FontFamilyFont = new int[]{2130968790, 2130968798, 2130968799};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
