package com.valsatix.screenofflock;

public final class R {
    public static final class anim {
        public static final int fade_out=0x7f040000;
        public static final int null_in=0x7f040001;
        public static final int rotate_top_left=0x7f040002;
        public static final int rotate_top_right=0x7f040003;
        public static final int scale_old_tv=0x7f040004;
        public static final int scale_zoom_out=0x7f040005;
        public static final int translate_bottom_to_top=0x7f040006;
        public static final int translate_left_to_right=0x7f040007;
        public static final int translate_right_to_left=0x7f040008;
        public static final int translate_top_to_bottom=0x7f040009;
    }
    public static final class array {
        public static final int anim_list=0x7f080000;
        public static final int lock_sound_list=0x7f080001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int fb_icon=0x7f020000;
        public static final int gradient=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int icon_setting=0x7f020003;
        public static final int question_mark=0x7f020004;
        public static final int trans=0x7f020005;
    }
    public static final class id {
        public static final int Button01=0x7f0a001e;
        public static final int Button02=0x7f0a0020;
        public static final int Button03=0x7f0a0024;
        public static final int Button04=0x7f0a001c;
        public static final int CheckBox01=0x7f0a000b;
        public static final int CheckBox02=0x7f0a000d;
        public static final int HR01=0x7f0a000c;
        public static final int HR02=0x7f0a000e;
        public static final int HR03=0x7f0a001d;
        public static final int HR04=0x7f0a001f;
        public static final int HR05=0x7f0a0021;
        public static final int HR06=0x7f0a0023;
        public static final int HR07=0x7f0a0011;
        public static final int HR08=0x7f0a001b;
        public static final int ImageView01=0x7f0a0005;
        public static final int ImageView02=0x7f0a0029;
        public static final int RelativeLayout01=0x7f0a0000;
        public static final int RelativeLayout02=0x7f0a000a;
        public static final int SHR01=0x7f0a0025;
        public static final int ScrollView01=0x7f0a0004;
        public static final int ScrollView02=0x7f0a002b;
        public static final int Spinner01=0x7f0a0010;
        public static final int Spinner02=0x7f0a0013;
        public static final int TextView01=0x7f0a0002;
        public static final int TextView02=0x7f0a0003;
        public static final int TextView03=0x7f0a0006;
        public static final int TextView04=0x7f0a0007;
        public static final int TextView05=0x7f0a0008;
        public static final int TextView06=0x7f0a0009;
        public static final int TextView07=0x7f0a0022;
        public static final int TextView08=0x7f0a000f;
        public static final int button1=0x7f0a0017;
        public static final int button2=0x7f0a0015;
        public static final int content=0x7f0a0028;
        public static final int drawer_handler_text=0x7f0a002a;
        public static final int handle=0x7f0a0027;
        public static final int image=0x7f0a0001;
        public static final int slidingDrawer1=0x7f0a0026;
        public static final int spinner1=0x7f0a0016;
        public static final int textView1=0x7f0a0012;
        public static final int textView2=0x7f0a0014;
        public static final int textView3=0x7f0a0018;
        public static final int textView4=0x7f0a0019;
        public static final int textView5=0x7f0a001a;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int notify=0x7f030001;
        public static final int one_time_reminder=0x7f030002;
        public static final int setting=0x7f030003;
    }
    public static final class raw {
        public static final int lock_1=0x7f060000;
        public static final int lock_2=0x7f060001;
        public static final int lock_3=0x7f060002;
        public static final int lock_4=0x7f060003;
        public static final int lock_5=0x7f060004;
    }
    public static final class string {
        public static final int about_text=0x7f07000c;
        public static final int anim_text=0x7f070015;
        public static final int app_name=0x7f070000;
        public static final int app_name_setting=0x7f070001;
        public static final int clear_search_default_btn=0x7f07000f;
        public static final int clear_search_msg=0x7f070010;
        public static final int delay_lock_checkbox=0x7f070011;
        public static final int delay_lock_text=0x7f070012;
        public static final int device_admin_disbaled=0x7f070006;
        public static final int device_admin_disbaled_request=0x7f070005;
        public static final int device_admin_enabled=0x7f070004;
        public static final int device_admin_explain=0x7f070003;
        public static final int donate_btn=0x7f070009;
        public static final int donate_text=0x7f070008;
        public static final int drawer_handle=0x7f070020;
        public static final int facebook_btn=0x7f07000e;
        public static final int howto_no_animation_answer=0x7f07001c;
        public static final int howto_no_animation_question=0x7f07001b;
        public static final int howto_set_answer=0x7f070018;
        public static final int howto_set_question=0x7f070017;
        public static final int howto_uninstall_answer=0x7f07001a;
        public static final int howto_uninstall_question=0x7f070019;
        public static final int important_notes_title=0x7f070016;
        public static final int notification_checkbox=0x7f070007;
        public static final int notification_desc=0x7f070013;
        public static final int ok=0x7f07001d;
        public static final int screen_lock_sound=0x7f07001e;
        public static final int screen_lock_unlock_note_1=0x7f070023;
        public static final int screen_lock_unlock_note_2=0x7f070024;
        public static final int screen_lock_unlock_note_3=0x7f070025;
        public static final int screen_unlock_sound=0x7f07001f;
        public static final int select_custom_sound=0x7f070022;
        public static final int select_sound_title=0x7f070021;
        public static final int setting_title=0x7f070002;
        public static final int translate_text=0x7f07000d;
        public static final int translator=0x7f070014;
        public static final int uninstall_btn=0x7f07000b;
        public static final int uninstall_text=0x7f07000a;
    }
    public static final class style {
        public static final int Theme_Transparent=0x7f090000;
    }
    public static final class xml {
        public static final int device_admin=0x7f050000;
    }
}
