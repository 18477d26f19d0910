package com.ice;

public final class R {
    public static final class attr {
        public static final int mode = 0x7f010000;
        public static final int viewAbove = 0x7f010001;
        public static final int viewBehind = 0x7f010002;
        public static final int behindOffset = 0x7f010003;
        public static final int behindWidth = 0x7f010004;
        public static final int behindScrollScale = 0x7f010005;
        public static final int touchModeAbove = 0x7f010006;
        public static final int touchModeBehind = 0x7f010007;
        public static final int shadowDrawable = 0x7f010008;
        public static final int shadowWidth = 0x7f010009;
        public static final int fadeEnabled = 0x7f01000a;
        public static final int fadeDegree = 0x7f01000b;
        public static final int selectorEnabled = 0x7f01000c;
        public static final int selectorDrawable = 0x7f01000d;
    }
    public static final class drawable {
        public static final int ic_launcher = 0x7f0200a5;
        public static final int shadow = 0x7f0202b2;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060000;
        public static final int activity_vertical_margin = 0x7f060001;
        public static final int slidingmenu_offset = 0x7f060002;
        public static final int shadow_width = 0x7f060003;
    }
    public static final class layout {
        public static final int ice_framework_crash_debug = 0x7f030066;
        public static final int ice_framework_crash_official = 0x7f030067;
        public static final int slidingmenumain = 0x7f0300c9;
    }
    public static final class id {
        public static final int selected_view = 0x7f070000;
        public static final int left = 0x7f070012;
        public static final int right = 0x7f070013;
        public static final int fullscreen = 0x7f070014;
        public static final int margin = 0x7f070015;
        public static final int vlLayoutManage = 0x7f070259;
        public static final int vlLayout = 0x7f07025b;
        public static final int edtException = 0x7f07025a;
        public static final int txtExceptionInfo = 0x7f07025f;
        public static final int scroll = 0x7f07025e;
        public static final int txtCrashInfo = 0x7f070260;
        public static final int btnExceptionExit = 0x7f07025d;
        public static final int btnExceptionDebug = 0x7f07025c;
        public static final int btnExceptionSend = 0x7f070261;
    }
    public static final class string {
        public static final int app_name = 0x7f080000;
        public static final int ice_crash_input_calss = 0x7f080001;
        public static final int ice_crash_info = 0x7f080002;
        public static final int ice_wait = 0x7f080003;
        public static final int ice_close = 0x7f080004;
        public static final int ice_send = 0x7f080005;
        public static final int ice_debug = 0x7f080006;
        public static final int ice_debug_log = 0x7f080008;
        public static final int ice_debug_info_device = 0x7f080009;
        public static final int ice_debug_device = 0x7f08000c;
        public static final int ice_debug_info_crash = 0x7f08000a;
        public static final int ice_debug_model = 0x7f08000b;
        public static final int ice_debug_product = 0x7f08000d;
        public static final int ice_debug_manufacturer = 0x7f08000e;
        public static final int ice_debug_version = 0x7f08000f;
        public static final int ice_debug_code_version = 0x7f080010;
        public static final int ice_layout_none = 0x7f080011;
        public static final int ice_application_none = 0x7f080012;
        public static final int ice_application_crash = 0x7f080013;
        public static final int ice_app_crash = 0x7f080007;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f090000;
        public static final int AppTheme = 0x7f090001;
    }
    public static final class styleable {
        /**
         * Attributes of the SlidingMenu declare-styleable, indexed by the
         * SlidingMenu_* offsets below.
         */
        public static final int[] SlidingMenu = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        /**
        <p>This symbol is the offset where the {@link com.ice.R.attr#behindOffset}
        attribute's value can be found in the {@link #SlidingMenu} array.
         */
        public static final int SlidingMenu_behindOffset = 3;
        /**
        <p>This symbol is the offset where the {@link com.ice.R.attr#behindScrollScale}
        attribute's value can be found in the {@link #SlidingMenu} array.
         */
        public static final int SlidingMenu_behindScrollScale = 5;
        /**
        <p>This symbol is the offset where the {@link com.ice.R.attr#behindWidth}
        attribute's value can be found in the {@link #SlidingMenu} array.
         */
        public static final int SlidingMenu_behindWidth = 4;
        /**
        <p>This symbol is the offset where the {@link com.ice.R.attr#fadeDegree}
        attribute's value can be found in the {@link #SlidingMenu} array.
         */
        public static final int SlidingMenu_fadeDegree = 11;
        /**
        <p>This symbol is the offset where the {@link com.ice.R.attr#fadeEnabled}
        attribute's value can be found in the {@link #SlidingMenu} array.
         */
        public static final int SlidingMenu_fadeEnabled = 10;
        /**
        <p>This symbol is the offset where the {@link com.ice.R.attr#mode}
        attribute's value can be found in the {@link #SlidingMenu} array.
         */
        public static final int SlidingMenu_mode = 0;
        /**
        <p>This symbol is the offset where the {@link com.ice.R.attr#selectorDrawable}
        attribute's value can be found in the {@link #SlidingMenu} array.
         */
        public static final int SlidingMenu_selectorDrawable = 13;
        /**
        <p>This symbol is the offset where the {@link com.ice.R.attr#selectorEnabled}
        attribute's value can be found in the {@link #SlidingMenu} array.
         */
        public static final int SlidingMenu_selectorEnabled = 12;
        /**
        <p>This symbol is the offset where the {@link com.ice.R.attr#shadowDrawable}
        attribute's value can be found in the {@link #SlidingMenu} array.
         */
        public static final int SlidingMenu_shadowDrawable = 8;
        /**
        <p>This symbol is the offset where the {@link com.ice.R.attr#shadowWidth}
        attribute's value can be found in the {@link #SlidingMenu} array.
         */
        public static final int SlidingMenu_shadowWidth = 9;
        /**
        <p>This symbol is the offset where the {@link com.ice.R.attr#touchModeAbove}
        attribute's value can be found in the {@link #SlidingMenu} array.
         */
        public static final int SlidingMenu_touchModeAbove = 6;
        /**
        <p>This symbol is the offset where the {@link com.ice.R.attr#touchModeBehind}
        attribute's value can be found in the {@link #SlidingMenu} array.
         */
        public static final int SlidingMenu_touchModeBehind = 7;
        /**
        <p>This symbol is the offset where the {@link com.ice.R.attr#viewAbove}
        attribute's value can be found in the {@link #SlidingMenu} array.
         */
        public static final int SlidingMenu_viewAbove = 1;
        /**
        <p>This symbol is the offset where the {@link com.ice.R.attr#viewBehind}
        attribute's value can be found in the {@link #SlidingMenu} array.
         */
        public static final int SlidingMenu_viewBehind = 2;
    };
}
