package com.cylara.candyprincess;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int push_up_in=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050001;
        public static final int blue=0x7f050002;
        public static final int darkgrey=0x7f050004;
        public static final int grey=0x7f050003;
        public static final int lightgrey=0x7f050006;
        public static final int lightransparent=0x7f050008;
        public static final int navpage=0x7f05000a;
        public static final int semitransparent=0x7f050007;
        public static final int toasterro=0x7f050005;
        public static final int transparent=0x7f050009;
        public static final int white=0x7f050000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int btn_style_alert_dialog_background=0x7f020000;
        public static final int ic_dialog_alert=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int logo_sinaweibo=0x7f020003;
        public static final int logo_wechatmoments=0x7f020004;
        public static final int mm_trans=0x7f020005;
    }
    public static final class id {
        public static final int button_share_pyq=0x7f090001;
        public static final int button_share_weibo=0x7f090000;
    }
    public static final class layout {
        public static final int share_main_cn=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int share_canceled=0x7f070004;
        public static final int share_content1=0x7f070006;
        public static final int share_content2=0x7f070007;
        public static final int share_failed=0x7f070003;
        public static final int share_success=0x7f070002;
        public static final int share_url=0x7f070005;
        public static final int weibosdk_not_support_api_hint=0x7f070001;
    }
    public static final class style {
        public static final int DataSheetAnimation=0x7f080000;
        public static final int MMTheme_DataSheet=0x7f080001;
    }
}
