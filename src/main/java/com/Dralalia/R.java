package com.Dralalia;

public final class R {
    public static final class anim {
        public static final int dialog_load_animation = 2130968577;
        public static final int push_bottom_in = 2130968579;
        public static final int push_bottom_out = 2130968580;
        public static final int slide_in_from_bottom = 2130968587;
        public static final int slide_in_from_top = 2130968588;
        public static final int slide_out_to_bottom = 2130968589;
        public static final int slide_out_to_top = 2130968590;
    }
    public static final class attr {
        public static final int Activity = 2130771988;
        public static final int ItemDataPath = 2130771984;
        public static final int ItemName = 2130771987;
        public static final int ItemValue = 2130771986;
        public static final int Template = 2130771985;
        public static final int click = 2130771989;
        public static final int data = 2130771990;
        public static final int drag_edge = 2130771980;
        public static final int horizontalSwipeOffset = 2130771981;
        public static final int ptrAdapterViewBackground = 2130772007;
        public static final int ptrAnimationStyle = 2130772003;
        public static final int ptrDrawable = 2130771997;
        public static final int ptrDrawableBottom = 2130772009;
        public static final int ptrDrawableEnd = 2130771999;
        public static final int ptrDrawableStart = 2130771998;
        public static final int ptrDrawableTop = 2130772008;
        public static final int ptrHeaderBackground = 2130771992;
        public static final int ptrHeaderSubTextColor = 2130771994;
        public static final int ptrHeaderTextAppearance = 2130772001;
        public static final int ptrHeaderTextColor = 2130771993;
        public static final int ptrListViewExtrasEnabled = 2130772005;
        public static final int ptrMode = 2130771995;
        public static final int ptrOverScroll = 2130772000;
        public static final int ptrRefreshableViewBackground = 2130771991;
        public static final int ptrRotateDrawableWhilePulling = 2130772006;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130772004;
        public static final int ptrShowIndicator = 2130771996;
        public static final int ptrSubHeaderTextAppearance = 2130772002;
        public static final int show_mode = 2130771983;
        public static final int verticalSwipeOffset = 2130771982;
  
    }
    public static final class color {
        public static final int province_line_border = 2131230746;
        public static final int index_bg = 2131230747;
        public static final int index_tab_bg = 2131230748;
        public static final int index_tab_hengxian = 2131230749;
         public static final int frame_selsected_no = 2131230750;

         public static final int frame_selsected_yes = 2131230751;
         public static final int tm = 2131230752;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296278;
        public static final int activity_vertical_margin = 2131296279;
        public static final int indicator_right_padding = 2131296280;
        public static final int indicator_corner_radius = 2131296281;
        public static final int indicator_internal_padding = 2131296282; 
        public static final int header_footer_left_right_padding = 2131296283;
        public static final int header_footer_top_bottom_padding = 2131296284;
    }
    public static final class drawable {
        public static final int but_radius = 2130837544;
        public static final int butyuan = 2130837545;
        public static final int colors = 2130837546;
        public static final int default_ptr_flip = 2130837571;
        public static final int default_ptr_rotate = 2130837572;
        public static final int dou1 = 2130837575;
        public static final int dou2 = 2130837576;

        public static final int ic_launcher = 2130837590;
        public static final int load_image = 2130837609;
        public static final int loading = 2130837610;
        public static final int trash = 2130837652;
        public static final int unknown_name = 2130837794;
        public static final int zlistview_arrow = 2130837797;
        public static final int wheel_val = 2130837796;
        public static final int wheel_bg = 2130837795;
        public static final int indicator_bg_top = 2130837606;
        public static final int indicator_bg_bottom = 2130837605;
        public static final int indicator_arrow = 2130837604;
    }
    public static final class id {
        public static final int TextView02 = 2131099698;
        public static final int action_settings = 2131100075;
        public static final int both = 2131099671;
        public static final int bottom = 2131099660;
        public static final int bt = 2131099861;
        public static final int camera_cancel = 2131099858;
        public static final int camera_kongbai = 2131099856;
        public static final int camera_ok = 2131099857;
        public static final int camera_qx = 2131099859;
        public static final int dialog_view = 2131099915;
        public static final int disabled = 2131099668;
        public static final int e26_but_save = 2131099860;
        public static final int fl_inner = 2131099919;
        public static final int flip = 2131099676;
        public static final int lay_down = 2131099666;
        public static final int left = 2131099664;
        public static final int gridview = 2131099677;
        public static final int img = 2131099916;
        public static final int manualOnly = 2131099672;
        public static final int pullDownFromTop = 2131099673;
        public static final int pullFromEnd = 2131099670;
        public static final int pullFromStart = 2131099669;
        public static final int pullUpFromBottom = 2131099674;
        public static final int pull_out = 2131099667;
        public static final int right = 2131099665;
        public static final int rotate = 2131099675;
        public static final int top = 2131099662;
        public static final int pull_to_refresh_image = 2131099920;
        public static final int pull_to_refresh_progress = 2131099921;
        public static final int pull_to_refresh_sub_text = 2131099923;
        public static final int pull_to_refresh_text = 2131099922;
        public static final int refresh_head_tv = 2131099924;
        public static final int scrollview = 2131099679;
        public static final int tipTextView = 2131099917;
        public static final int webview = 2131099678;
        public static final int xlistview_footer_content = 2131100068;
        public static final int xlistview_footer_hint_textview = 2131100070;
        public static final int xlistview_footer_progressbar = 2131100069;
        public static final int xlistview_header_arrow = 2131100073;
        public static final int xlistview_header_content = 2131100071;
        public static final int xlistview_header_hint_textview = 2131100072;
        public static final int xlistview_header_progressbar = 2131100074;
    }
    public static final class layout {
        public static final int activity_main = 2130903060;
        public static final int camera_dialog = 2130903073;
        public static final int fragment_main = 2130903082;
        public static final int loading_dialog = 2130903100;///加载view

        public static final int pull_to_refresh_header_horizontal = 2130903107;
        public static final int pull_to_refresh_header_vertical = 2130903108;
         public static final int refresh_head = 2130903109;
        public static final int xlistview_footer = 2130903146;
        public static final int xlistview_header = 2130903147;
    }
    public static final class menu {
        public static final int main = 2131427328;
    }
    public static final class string {
        public static final int action_settings = 2131165305;
        public static final int app_name = 2131165303;
        public static final int hello_world = 2131165304;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131165300;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131165302;
        public static final int pull_to_refresh_from_bottom_release_label = 2131165301;
        public static final int pull_to_refresh_pull_label = 2131165229;
        public static final int pull_to_refresh_refreshing_label = 2131165231;
        public static final int pull_to_refresh_release_label = 2131165230;
    }
    public static final class style {
        public static final int AnimBottomInOut = 2131361834;
        public static final int AppBaseTheme = 2131361832;
        public static final int AppTheme = 2131361833;
        public static final int loading_dialog = 2131361835;//加载
    }
    /**
     * Attributes that can be used with a PullToRefresh.
     */
    public static final class styleable {
        public static final int[] PullToRefresh = { 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
                0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029 };
        /**
         * <p>
         * This symbol is the offset where the
         * {@link attr#ptrAdapterViewBackground} attribute's value can be found in the
         * {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link attr#ptrAnimationStyle} attribute's value can be found in the
         * {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link attr#ptrDrawable} attribute's value can be found in the
         * {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrDrawable = 6;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link attr#ptrDrawableBottom} attribute's value can be found in the
         * {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link attr#ptrDrawableEnd} attribute's value can be found in the
         * {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link attr#ptrDrawableStart} attribute's value can be found in the
         * {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link attr#ptrDrawableTop} attribute's value can be found in the
         * {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link attr#ptrHeaderBackground} attribute's value can be found in the
         * {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link attr#ptrHeaderSubTextColor} attribute's value can be found in
         * the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link attr#ptrHeaderTextAppearance} attribute's value can be found
         * in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link attr#ptrHeaderTextColor} attribute's value can be found in the
         * {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link attr#ptrListViewExtrasEnabled} attribute's value can be found
         * in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link attr#ptrMode} attribute's value can be found in the
         * {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrMode = 4;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link attr#ptrOverScroll} attribute's value can be found in the
         * {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /**
         * <p>
         * This symbol is the offset where the <code>ptrRefreshableViewBackground</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link attr#ptrRotateDrawableWhilePulling} attribute's value can be
         * found in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link attr#ptrScrollingWhileRefreshingEnabled} attribute's value can
         * be found in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link attr#ptrShowIndicator} attribute's value can be found in the
         * {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link attr#ptrSubHeaderTextAppearance} attribute's value can be found
         * in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;

        public static final int[] ZSwipeItem = {
                0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        public static final int ZSwipeItem_drag_edge = 0;
        public static final int ZSwipeItem_horizontalSwipeOffset = 1;
        public static final int ZSwipeItem_show_mode = 3;
        public static final int ZSwipeItem_verticalSwipeOffset = 2;
        
        
        
        public static final int[] bcl = new int[]{
        	attr.ItemDataPath, attr.Template, attr.ItemValue, attr.ItemName,
        	attr.Activity, attr.click, attr.data,
        };
        public static final int bcl_ItemDataPath = 0;
        public static final int bcl_Template = 1;
        public static final int bcl_ItemValue = 2;
        public static final int bcl_ItemName = 3;
        
        public static final int bcl_Activity = 4;
        public static final int bcl_click = 5;
        public static final int bcl_data = 6;
    }
}
