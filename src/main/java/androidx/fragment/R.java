package androidx.fragment;

/**
 * AndroidX Fragment Library R.
 */
public final class R {
    private R() {
    }

    /** 
 * attr for fragment library.
 */
    public static final class attr {
        private attr() {
        }
        /** 
 * attr: alpha
 */
        public static int alpha = 0x7f03002b;
        /** 
 * attr: font
 */
        public static int font = 0x7f0301db;
        /** 
 * attr: fontProviderAuthority
 */
        public static int fontProviderAuthority = 0x7f0301dd;
        /** 
 * attr: fontProviderCerts
 */
        public static int fontProviderCerts = 0x7f0301de;
        /** 
 * attr: fontProviderFetchStrategy
 */
        public static int fontProviderFetchStrategy = 0x7f0301df;
        /** 
 * attr: fontProviderFetchTimeout
 */
        public static int fontProviderFetchTimeout = 0x7f0301e0;
        /** 
 * attr: fontProviderPackage
 */
        public static int fontProviderPackage = 0x7f0301e1;
        /** 
 * attr: fontProviderQuery
 */
        public static int fontProviderQuery = 0x7f0301e2;
        /** 
 * attr: fontStyle
 */
        public static int fontStyle = 0x7f0301e4;
        /** 
 * attr: fontVariationSettings
 */
        public static int fontVariationSettings = 0x7f0301e5;
        /** 
 * attr: fontWeight
 */
        public static int fontWeight = 0x7f0301e6;
        /** 
 * attr: ttcIndex
 */
        public static int ttcIndex = 0x7f03046c;
    }

    /** 
 * animator for fragment library.
 */
    public static final class animator {
        private animator() {
        }
        /** 
 * animator: fragment_close_enter
 */
        public static int fragment_close_enter = 0x7f020003;
        /** 
 * animator: fragment_close_exit
 */
        public static int fragment_close_exit = 0x7f020004;
        /** 
 * animator: fragment_fade_enter
 */
        public static int fragment_fade_enter = 0x7f020005;
        /** 
 * animator: fragment_fade_exit
 */
        public static int fragment_fade_exit = 0x7f020006;
        /** 
 * animator: fragment_open_enter
 */
        public static int fragment_open_enter = 0x7f020007;
        /** 
 * animator: fragment_open_exit
 */
        public static int fragment_open_exit = 0x7f020008;
    }

    /** 
 * anim for fragment library.
 */
    public static final class anim {
        private anim() {
        }
        /** 
 * anim: fragment_fast_out_extra_slow_in
 */
        public static int fragment_fast_out_extra_slow_in = 0x7f01001c;
    }

    /** 
 * color for fragment library.
 */
    public static final class color {
        private color() {
        }
        /** 
 * color: ripple_material_light
 */
        public static int ripple_material_light = 0x7f0502ec;
        /** 
 * color: secondary_text_default_material_light
 */
        public static int secondary_text_default_material_light = 0x7f0502ee;
        /** 
 * color: notification_action_color_filter
 */
        public static int notification_action_color_filter = 0x7f0502e1;
        /** 
 * color: notification_icon_bg_color
 */
        public static int notification_icon_bg_color = 0x7f0502e2;
    }

    /** 
 * dimen for fragment library.
 */
    public static final class dimen {
        private dimen() {
        }
        /** 
 * dimen: compat_button_inset_horizontal_material
 */
        public static int compat_button_inset_horizontal_material = 0x7f060056;
        /** 
 * dimen: compat_button_inset_vertical_material
 */
        public static int compat_button_inset_vertical_material = 0x7f060057;
        /** 
 * dimen: compat_button_padding_horizontal_material
 */
        public static int compat_button_padding_horizontal_material = 0x7f060058;
        /** 
 * dimen: compat_button_padding_vertical_material
 */
        public static int compat_button_padding_vertical_material = 0x7f060059;
        /** 
 * dimen: compat_control_corner_material
 */
        public static int compat_control_corner_material = 0x7f06005a;
        /** 
 * dimen: compat_notification_large_icon_max_height
 */
        public static int compat_notification_large_icon_max_height = 0x7f06005b;
        /** 
 * dimen: compat_notification_large_icon_max_width
 */
        public static int compat_notification_large_icon_max_width = 0x7f06005c;
        /** 
 * dimen: notification_action_icon_size
 */
        public static int notification_action_icon_size = 0x7f0602f0;
        /** 
 * dimen: notification_action_text_size
 */
        public static int notification_action_text_size = 0x7f0602f1;
        /** 
 * dimen: notification_big_circle_margin
 */
        public static int notification_big_circle_margin = 0x7f0602f2;
        /** 
 * dimen: notification_content_margin_start
 */
        public static int notification_content_margin_start = 0x7f0602f3;
        /** 
 * dimen: notification_large_icon_height
 */
        public static int notification_large_icon_height = 0x7f0602f4;
        /** 
 * dimen: notification_large_icon_width
 */
        public static int notification_large_icon_width = 0x7f0602f5;
        /** 
 * dimen: notification_main_column_padding_top
 */
        public static int notification_main_column_padding_top = 0x7f0602f6;
        /** 
 * dimen: notification_media_narrow_margin
 */
        public static int notification_media_narrow_margin = 0x7f0602f7;
        /** 
 * dimen: notification_right_icon_size
 */
        public static int notification_right_icon_size = 0x7f0602f8;
        /** 
 * dimen: notification_right_side_padding_top
 */
        public static int notification_right_side_padding_top = 0x7f0602f9;
        /** 
 * dimen: notification_small_icon_background_padding
 */
        public static int notification_small_icon_background_padding = 0x7f0602fa;
        /** 
 * dimen: notification_small_icon_size_as_large
 */
        public static int notification_small_icon_size_as_large = 0x7f0602fb;
        /** 
 * dimen: notification_subtext_size
 */
        public static int notification_subtext_size = 0x7f0602fc;
        /** 
 * dimen: notification_top_pad
 */
        public static int notification_top_pad = 0x7f0602fd;
        /** 
 * dimen: notification_top_pad_large_text
 */
        public static int notification_top_pad_large_text = 0x7f0602fe;
    }

    /** 
 * drawable for fragment library.
 */
    public static final class drawable {
        private drawable() {
        }
        /** 
 * drawable: notification_action_background
 */
        public static int notification_action_background = 0x7f0700ed;
        /** 
 * drawable: notification_bg
 */
        public static int notification_bg = 0x7f0700ee;
        /** 
 * drawable: notification_bg_low
 */
        public static int notification_bg_low = 0x7f0700ef;
        /** 
 * drawable: notification_bg_low_normal
 */
        public static int notification_bg_low_normal = 0x7f0700f0;
        /** 
 * drawable: notification_bg_low_pressed
 */
        public static int notification_bg_low_pressed = 0x7f0700f1;
        /** 
 * drawable: notification_bg_normal
 */
        public static int notification_bg_normal = 0x7f0700f2;
        /** 
 * drawable: notification_bg_normal_pressed
 */
        public static int notification_bg_normal_pressed = 0x7f0700f3;
        /** 
 * drawable: notification_icon_background
 */
        public static int notification_icon_background = 0x7f0700f4;
        /** 
 * drawable: notification_template_icon_bg
 */
        public static int notification_template_icon_bg = 0x7f0700f6;
        /** 
 * drawable: notification_template_icon_low_bg
 */
        public static int notification_template_icon_low_bg = 0x7f0700f7;
        /** 
 * drawable: notification_tile_bg
 */
        public static int notification_tile_bg = 0x7f0700f8;
        /** 
 * drawable: notify_panel_notification_icon_bg
 */
        public static int notify_panel_notification_icon_bg = 0x7f0700f9;
    }

    /** 
 * id for fragment library.
 */
    public static final class id {
        private id() {
        }
        /** 
 * id: accessibility_action_clickable_span
 */
        public static int accessibility_action_clickable_span = 0x7f08000f;
        /** 
 * id: accessibility_custom_action_0
 */
        public static int accessibility_custom_action_0 = 0x7f080010;
        /** 
 * id: accessibility_custom_action_1
 */
        public static int accessibility_custom_action_1 = 0x7f080011;
        /** 
 * id: accessibility_custom_action_10
 */
        public static int accessibility_custom_action_10 = 0x7f080012;
        /** 
 * id: accessibility_custom_action_11
 */
        public static int accessibility_custom_action_11 = 0x7f080013;
        /** 
 * id: accessibility_custom_action_12
 */
        public static int accessibility_custom_action_12 = 0x7f080014;
        /** 
 * id: accessibility_custom_action_13
 */
        public static int accessibility_custom_action_13 = 0x7f080015;
        /** 
 * id: accessibility_custom_action_14
 */
        public static int accessibility_custom_action_14 = 0x7f080016;
        /** 
 * id: accessibility_custom_action_15
 */
        public static int accessibility_custom_action_15 = 0x7f080017;
        /** 
 * id: accessibility_custom_action_16
 */
        public static int accessibility_custom_action_16 = 0x7f080018;
        /** 
 * id: accessibility_custom_action_17
 */
        public static int accessibility_custom_action_17 = 0x7f080019;
        /** 
 * id: accessibility_custom_action_18
 */
        public static int accessibility_custom_action_18 = 0x7f08001a;
        /** 
 * id: accessibility_custom_action_19
 */
        public static int accessibility_custom_action_19 = 0x7f08001b;
        /** 
 * id: accessibility_custom_action_2
 */
        public static int accessibility_custom_action_2 = 0x7f08001c;
        /** 
 * id: accessibility_custom_action_20
 */
        public static int accessibility_custom_action_20 = 0x7f08001d;
        /** 
 * id: accessibility_custom_action_21
 */
        public static int accessibility_custom_action_21 = 0x7f08001e;
        /** 
 * id: accessibility_custom_action_22
 */
        public static int accessibility_custom_action_22 = 0x7f08001f;
        /** 
 * id: accessibility_custom_action_23
 */
        public static int accessibility_custom_action_23 = 0x7f080020;
        /** 
 * id: accessibility_custom_action_24
 */
        public static int accessibility_custom_action_24 = 0x7f080021;
        /** 
 * id: accessibility_custom_action_25
 */
        public static int accessibility_custom_action_25 = 0x7f080022;
        /** 
 * id: accessibility_custom_action_26
 */
        public static int accessibility_custom_action_26 = 0x7f080023;
        /** 
 * id: accessibility_custom_action_27
 */
        public static int accessibility_custom_action_27 = 0x7f080024;
        /** 
 * id: accessibility_custom_action_28
 */
        public static int accessibility_custom_action_28 = 0x7f080025;
        /** 
 * id: accessibility_custom_action_29
 */
        public static int accessibility_custom_action_29 = 0x7f080026;
        /** 
 * id: accessibility_custom_action_3
 */
        public static int accessibility_custom_action_3 = 0x7f080027;
        /** 
 * id: accessibility_custom_action_30
 */
        public static int accessibility_custom_action_30 = 0x7f080028;
        /** 
 * id: accessibility_custom_action_31
 */
        public static int accessibility_custom_action_31 = 0x7f080029;
        /** 
 * id: accessibility_custom_action_4
 */
        public static int accessibility_custom_action_4 = 0x7f08002a;
        /** 
 * id: accessibility_custom_action_5
 */
        public static int accessibility_custom_action_5 = 0x7f08002b;
        /** 
 * id: accessibility_custom_action_6
 */
        public static int accessibility_custom_action_6 = 0x7f08002c;
        /** 
 * id: accessibility_custom_action_7
 */
        public static int accessibility_custom_action_7 = 0x7f08002d;
        /** 
 * id: accessibility_custom_action_8
 */
        public static int accessibility_custom_action_8 = 0x7f08002e;
        /** 
 * id: accessibility_custom_action_9
 */
        public static int accessibility_custom_action_9 = 0x7f08002f;
        /** 
 * id: action_container
 */
        public static int action_container = 0x7f080038;
        /** 
 * id: action_divider
 */
        public static int action_divider = 0x7f08003a;
        /** 
 * id: action_image
 */
        public static int action_image = 0x7f08003b;
        /** 
 * id: action_text
 */
        public static int action_text = 0x7f080041;
        /** 
 * id: actions
 */
        public static int actions = 0x7f080042;
        /** 
 * id: async
 */
        public static int async = 0x7f08004f;
        /** 
 * id: blocking
 */
        public static int blocking = 0x7f080058;
        /** 
 * id: chronometer
 */
        public static int chronometer = 0x7f08006e;
        /** 
 * id: dialog_button
 */
        public static int dialog_button = 0x7f080094;
        /** 
 * id: fragment_container_view_tag
 */
        public static int fragment_container_view_tag = 0x7f0800cb;
        /** 
 * id: forever
 */
        public static int forever = 0x7f0800ca;
        /** 
 * id: icon
 */
        public static int icon = 0x7f0800dd;
        /** 
 * id: icon_group
 */
        public static int icon_group = 0x7f0800de;
        /** 
 * id: info
 */
        public static int info = 0x7f0800e5;
        /** 
 * id: italic
 */
        public static int italic = 0x7f0800e8;
        /** 
 * id: line1
 */
        public static int line1 = 0x7f0800f9;
        /** 
 * id: line3
 */
        public static int line3 = 0x7f0800fa;
        /** 
 * id: normal
 */
        public static int normal = 0x7f08014a;
        /** 
 * id: notification_background
 */
        public static int notification_background = 0x7f08014b;
        /** 
 * id: notification_main_column
 */
        public static int notification_main_column = 0x7f08014c;
        /** 
 * id: notification_main_column_container
 */
        public static int notification_main_column_container = 0x7f08014d;
        /** 
 * id: right_icon
 */
        public static int right_icon = 0x7f080173;
        /** 
 * id: right_side
 */
        public static int right_side = 0x7f080174;
        /** 
 * id: text
 */
        public static int text = 0x7f0801d3;
        /** 
 * id: text2
 */
        public static int text2 = 0x7f0801d4;
        /** 
 * id: time
 */
        public static int time = 0x7f0801ed;
        /** 
 * id: title
 */
        public static int title = 0x7f0801ee;
        /** 
 * id: special_effects_controller_view_tag
 */
        public static int special_effects_controller_view_tag = 0x7f0801a9;
        /** 
 * id: view_tree_lifecycle_owner
 */
        public static int view_tree_lifecycle_owner = 0x7f080207;
        /** 
 * id: view_tree_saved_state_registry_owner
 */
        public static int view_tree_saved_state_registry_owner = 0x7f080209;
        /** 
 * id: view_tree_view_model_store_owner
 */
        public static int view_tree_view_model_store_owner = 0x7f08020a;
        /** 
 * id: tag_accessibility_actions
 */
        public static int tag_accessibility_actions = 0x7f0801c6;
        /** 
 * id: tag_accessibility_clickable_spans
 */
        public static int tag_accessibility_clickable_spans = 0x7f0801c7;
        /** 
 * id: tag_accessibility_heading
 */
        public static int tag_accessibility_heading = 0x7f0801c8;
        /** 
 * id: tag_accessibility_pane_title
 */
        public static int tag_accessibility_pane_title = 0x7f0801c9;
        /** 
 * id: tag_screen_reader_focusable
 */
        public static int tag_screen_reader_focusable = 0x7f0801cd;
        /** 
 * id: tag_transition_group
 */
        public static int tag_transition_group = 0x7f0801cf;
        /** 
 * id: tag_unhandled_key_event_manager
 */
        public static int tag_unhandled_key_event_manager = 0x7f0801d0;
        /** 
 * id: tag_unhandled_key_listeners
 */
        public static int tag_unhandled_key_listeners = 0x7f0801d1;
        /** 
 * id: visible_removing_fragment_view_tag
 */
        public static int visible_removing_fragment_view_tag = 0x7f08020c;
    }

    /** 
 * integer for fragment library.
 */
    public static final class integer {
        private integer() {
        }
        /** 
 * integer: status_bar_notification_info_maxnum
 */
        public static int status_bar_notification_info_maxnum = 0x7f090043;
    }

    /** 
 * layout for fragment library.
 */
    public static final class layout {
        private layout() {
        }
        /** 
 * layout: custom_dialog
 */
        public static int custom_dialog = 0x7f0b0022;
        /** 
 * layout: notification_action
 */
        public static int notification_action = 0x7f0b0068;
        /** 
 * layout: notification_action_tombstone
 */
        public static int notification_action_tombstone = 0x7f0b0069;
        /** 
 * layout: notification_template_custom_big
 */
        public static int notification_template_custom_big = 0x7f0b0070;
        /** 
 * layout: notification_template_icon_group
 */
        public static int notification_template_icon_group = 0x7f0b0071;
        /** 
 * layout: notification_template_part_chronometer
 */
        public static int notification_template_part_chronometer = 0x7f0b0075;
        /** 
 * layout: notification_template_part_time
 */
        public static int notification_template_part_time = 0x7f0b0076;
    }

    /** 
 * string for fragment library.
 */
    public static final class string {
        private string() {
        }
        /** 
 * string: status_bar_notification_info_overflow
 */
        public static int status_bar_notification_info_overflow = 0x7f0e00bc;
    }

    /** 
 * style for fragment library.
 */
    public static final class style {
        private style() {
        }
        /** 
 * style: TextAppearance_Compat_Notification
 */
        public static int TextAppearance_Compat_Notification = 0x7f0f01bb;
        /** 
 * style: TextAppearance_Compat_Notification_Info
 */
        public static int TextAppearance_Compat_Notification_Info = 0x7f0f01bc;
        /** 
 * style: TextAppearance_Compat_Notification_Line2
 */
        public static int TextAppearance_Compat_Notification_Line2 = 0x7f0f01be;
        /** 
 * style: TextAppearance_Compat_Notification_Time
 */
        public static int TextAppearance_Compat_Notification_Time = 0x7f0f01c1;
        /** 
 * style: TextAppearance_Compat_Notification_Title
 */
        public static int TextAppearance_Compat_Notification_Title = 0x7f0f01c3;
        /** 
 * style: Widget_Compat_NotificationActionContainer
 */
        public static int Widget_Compat_NotificationActionContainer = 0x7f0f032a;
        /** 
 * style: Widget_Compat_NotificationActionText
 */
        public static int Widget_Compat_NotificationActionText = 0x7f0f032b;
    }

    /** 
 * styleable for fragment library.
 */
    public static final class styleable {
        private styleable() {
        }
        /** 
 * styleable: ColorStateListItem_alpha
 */
        public static int ColorStateListItem_alpha = 3;
        /** 
 * styleable: ColorStateListItem_android_alpha
 */
        public static int ColorStateListItem_android_alpha = 1;
        /** 
 * styleable: ColorStateListItem_android_color
 */
        public static int ColorStateListItem_android_color = 0;
        /** 
 * styleable: ColorStateListItem_android_lStar
 */
        public static int ColorStateListItem_android_lStar = 2;
        /** 
 * styleable: ColorStateListItem_lStar
 */
        public static int ColorStateListItem_lStar = 4;
        /** 
 * styleable: FontFamily_fontProviderAuthority
 */
        public static int FontFamily_fontProviderAuthority = 0;
        /** 
 * styleable: FontFamily_fontProviderCerts
 */
        public static int FontFamily_fontProviderCerts = 1;
        /** 
 * styleable: FontFamily_fontProviderFetchStrategy
 */
        public static int FontFamily_fontProviderFetchStrategy = 2;
        /** 
 * styleable: FontFamily_fontProviderFetchTimeout
 */
        public static int FontFamily_fontProviderFetchTimeout = 3;
        /** 
 * styleable: FontFamily_fontProviderPackage
 */
        public static int FontFamily_fontProviderPackage = 4;
        /** 
 * styleable: FontFamily_fontProviderQuery
 */
        public static int FontFamily_fontProviderQuery = 5;
        /** 
 * styleable: FontFamily_fontProviderSystemFontFamily
 */
        public static int FontFamily_fontProviderSystemFontFamily = 6;
        /** 
 * styleable: FontFamilyFont_android_font
 */
        public static int FontFamilyFont_android_font = 0;
        /** 
 * styleable: FontFamilyFont_android_fontStyle
 */
        public static int FontFamilyFont_android_fontStyle = 2;
        /** 
 * styleable: FontFamilyFont_android_fontVariationSettings
 */
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        /** 
 * styleable: FontFamilyFont_android_fontWeight
 */
        public static int FontFamilyFont_android_fontWeight = 1;
        /** 
 * styleable: FontFamilyFont_android_ttcIndex
 */
        public static int FontFamilyFont_android_ttcIndex = 3;
        /** 
 * styleable: FontFamilyFont_font
 */
        public static int FontFamilyFont_font = 5;
        /** 
 * styleable: FontFamilyFont_fontStyle
 */
        public static int FontFamilyFont_fontStyle = 6;
        /** 
 * styleable: FontFamilyFont_fontVariationSettings
 */
        public static int FontFamilyFont_fontVariationSettings = 7;
        /** 
 * styleable: FontFamilyFont_fontWeight
 */
        public static int FontFamilyFont_fontWeight = 8;
        /** 
 * styleable: FontFamilyFont_ttcIndex
 */
        public static int FontFamilyFont_ttcIndex = 9;
        /** 
 * styleable: Fragment_android_id
 */
        public static int Fragment_android_id = 1;
        /** 
 * styleable: Fragment_android_name
 */
        public static int Fragment_android_name = 0;
        /** 
 * styleable: Fragment_android_tag
 */
        public static int Fragment_android_tag = 2;
        /** 
 * styleable: FragmentContainerView_android_name
 */
        public static int FragmentContainerView_android_name = 0;
        /** 
 * styleable: FragmentContainerView_android_tag
 */
        public static int FragmentContainerView_android_tag = 1;
        /** 
 * styleable: GradientColor_android_centerColor
 */
        public static int GradientColor_android_centerColor = 7;
        /** 
 * styleable: GradientColor_android_centerX
 */
        public static int GradientColor_android_centerX = 3;
        /** 
 * styleable: GradientColor_android_centerY
 */
        public static int GradientColor_android_centerY = 4;
        /** 
 * styleable: GradientColor_android_endColor
 */
        public static int GradientColor_android_endColor = 1;
        /** 
 * styleable: GradientColor_android_endX
 */
        public static int GradientColor_android_endX = 10;
        /** 
 * styleable: GradientColor_android_endY
 */
        public static int GradientColor_android_endY = 11;
        /** 
 * styleable: GradientColor_android_gradientRadius
 */
        public static int GradientColor_android_gradientRadius = 5;
        /** 
 * styleable: GradientColor_android_startColor
 */
        public static int GradientColor_android_startColor = 0;
        /** 
 * styleable: GradientColor_android_startX
 */
        public static int GradientColor_android_startX = 8;
        /** 
 * styleable: GradientColor_android_startY
 */
        public static int GradientColor_android_startY = 9;
        /** 
 * styleable: GradientColor_android_tileMode
 */
        public static int GradientColor_android_tileMode = 6;
        /** 
 * styleable: GradientColor_android_type
 */
        public static int GradientColor_android_type = 2;
        /** 
 * styleable: GradientColorItem_android_color
 */
        public static int GradientColorItem_android_color = 0;
        /** 
 * styleable: GradientColorItem_android_offset
 */
        public static int GradientColorItem_android_offset = 1;
        /** 
 * styleable: ColorStateListItem
 */
        public static int[] ColorStateListItem = new int[] {
            0x010101a5,
            0x0101031f,
            0x01010647,
            0x7f03002b,
            0x7f03023d
        };
        /** 
 * styleable: FontFamily
 */
        public static int[] FontFamily = new int[] {
            0x7f0301dd,
            0x7f0301de,
            0x7f0301df,
            0x7f0301e0,
            0x7f0301e1,
            0x7f0301e2,
            0x7f0301e3
        };
        /** 
 * styleable: FontFamilyFont
 */
        public static int[] FontFamilyFont = new int[] {
            0x01010532,
            0x01010533,
            0x0101053f,
            0x0101056f,
            0x01010570,
            0x7f0301db,
            0x7f0301e4,
            0x7f0301e5,
            0x7f0301e6,
            0x7f03046c
        };
        /** 
 * styleable: Fragment
 */
        public static int[] Fragment = new int[] {
            0x01010003,
            0x010100d0,
            0x010100d1
        };
        /** 
 * styleable: FragmentContainerView
 */
        public static int[] FragmentContainerView = new int[] {
            0x01010003,
            0x010100d1
        };
        /** 
 * styleable: GradientColor
 */
        public static int[] GradientColor = new int[] {
            0x0101019d,
            0x0101019e,
            0x010101a1,
            0x010101a2,
            0x010101a3,
            0x010101a4,
            0x01010201,
            0x0101020b,
            0x01010510,
            0x01010511,
            0x01010512,
            0x01010513
        };
        /** 
 * styleable: GradientColorItem
 */
        public static int[] GradientColorItem = new int[] {
            0x010101a5,
            0x01010514
        };
    }
}
