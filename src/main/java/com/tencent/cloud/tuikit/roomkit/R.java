package com.tencent.cloud.tuikit.roomkit;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int tuiroomkit_anim_bottom_view_dismiss = 2130772018;
        public static final int tuiroomkit_anim_bottom_view_show = 2130772019;
        public static final int tuiroomkit_anim_horizontal_dismiss = 2130772020;
        public static final int tuiroomkit_anim_horizontal_show = 2130772021;
        public static final int tuiroomkit_anim_top_view_dismiss = 2130772022;
        public static final int tuiroomkit_anim_top_view_show = 2130772023;

        private anim() {
        }
    }

    public static final class array {
        public static final int solution = 2130903045;
        public static final int video_fps = 2130903046;

        private array() {
        }
    }

    public static final class color {
        public static final int tuiroomkit_bg_bottom_dialog = 2131100191;
        public static final int tuiroomkit_bg_guide_line_grey = 2131100192;
        public static final int tuiroomkit_bg_main_color_black = 2131100193;
        public static final int tuiroomkit_bg_main_light_black = 2131100194;
        public static final int tuiroomkit_color_bg_bottom_black = 2131100195;
        public static final int tuiroomkit_color_bg_bottom_red = 2131100196;
        public static final int tuiroomkit_color_bg_bottom_tip = 2131100197;
        public static final int tuiroomkit_color_bg_dialog = 2131100198;
        public static final int tuiroomkit_color_bg_item_checked = 2131100199;
        public static final int tuiroomkit_color_black = 2131100200;
        public static final int tuiroomkit_color_blue = 2131100201;
        public static final int tuiroomkit_color_float_Window_bg = 2131100202;
        public static final int tuiroomkit_color_gradient_end = 2131100203;
        public static final int tuiroomkit_color_gradient_start = 2131100204;
        public static final int tuiroomkit_color_hint = 2131100205;
        public static final int tuiroomkit_color_info_title = 2131100206;
        public static final int tuiroomkit_color_second_text = 2131100207;
        public static final int tuiroomkit_color_text_hint_search = 2131100208;
        public static final int tuiroomkit_color_text_light_grey = 2131100209;
        public static final int tuiroomkit_color_text_red = 2131100210;
        public static final int tuiroomkit_color_white = 2131100211;
        public static final int tuiroomkit_item_btn = 2131100212;
        public static final int tuiroomkit_room_msg_btn_text_color_join = 2131100213;
        public static final int tuiroomkit_room_msg_btn_text_color_joined = 2131100214;
        public static final int tuiroomkit_room_msg_title_created = 2131100215;
        public static final int tuiroomkit_room_msg_title_creating = 2131100216;
        public static final int tuiroomkit_room_msg_title_destroyed = 2131100217;
        public static final int tuiroomkit_text_color_second = 2131100218;
        public static final int tuiroomkit_transparent = 2131100219;
        public static final int tuivideoseat_color_blue = 2131100220;
        public static final int tuivideoseat_color_grey = 2131100221;
        public static final int tuivideoseat_color_indicator_un_select = 2131100222;
        public static final int tuivideoseat_color_user_talking = 2131100223;
        public static final int tuivideoseat_color_white = 2131100224;

        private color() {
        }
    }

    public static final class dimen {
        public static final int tuiroomkit_bottom_extension_width = 2131165788;
        public static final int tuiroomkit_bottom_item_icon_height = 2131165789;
        public static final int tuiroomkit_bottom_item_icon_width = 2131165790;
        public static final int tuiroomkit_bottom_item_view_height = 2131165791;
        public static final int tuiroomkit_bottom_item_view_width = 2131165792;
        public static final int tuiroomkit_create_room_margin_bottom = 2131165793;
        public static final int tuiroomkit_enter_room_margin_bottom = 2131165794;
        public static final int tuiroomkit_item_title_size = 2131165795;
        public static final int tuiroomkit_radio_button_bounds_horizon = 2131165796;
        public static final int tuiroomkit_radio_button_bounds_vertical = 2131165797;
        public static final int tuiroomkit_radio_button_padding_horizon = 2131165798;
        public static final int tuiroomkit_radio_button_padding_vertical = 2131165799;
        public static final int tuiroomkit_radio_button_text_size = 2131165800;
        public static final int tuiroomkit_room_float_view_size = 2131165801;
        public static final int tuiroomkit_room_video_float_view_height = 2131165802;
        public static final int tuiroomkit_room_video_float_view_width = 2131165803;
        public static final int tuiroomkit_top_item_view_height = 2131165804;
        public static final int tuiroomkit_top_item_view_width = 2131165805;
        public static final int tuiroomkit_video_seat_bottom_margin = 2131165806;
        public static final int tuivideoseat_page_dot_radius = 2131165807;
        public static final int tuivideoseat_video_view_conor = 2131165808;
        public static final int tuivideoseat_video_view_margin = 2131165809;
        public static final int tuivideoseat_video_view_size_middle = 2131165810;
        public static final int tuivideoseat_video_view_size_small = 2131165811;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int tuiroomkit_bg_bottom_dialog_black_landscape = 2131231507;
        public static final int tuiroomkit_bg_bottom_dialog_black_portrait = 2131231508;
        public static final int tuiroomkit_bg_bottom_item_black = 2131231509;
        public static final int tuiroomkit_bg_bottom_item_blue = 2131231510;
        public static final int tuiroomkit_bg_bottom_item_red = 2131231511;
        public static final int tuiroomkit_bg_logout = 2131231512;
        public static final int tuiroomkit_bg_radius_light_black = 2131231513;
        public static final int tuiroomkit_bg_raise_hand_tip = 2131231514;
        public static final int tuiroomkit_bg_rb_icon_selector = 2131231515;
        public static final int tuiroomkit_bg_room_type_item = 2131231516;
        public static final int tuiroomkit_bg_seekbar = 2131231517;
        public static final int tuiroomkit_bottom_dialog_tip = 2131231518;
        public static final int tuiroomkit_btn_border = 2131231519;
        public static final int tuiroomkit_btn_exit = 2131231520;
        public static final int tuiroomkit_btn_join = 2131231521;
        public static final int tuiroomkit_chat_access_room_icon = 2131231522;
        public static final int tuiroomkit_confirm_dialog = 2131231523;
        public static final int tuiroomkit_head = 2131231524;
        public static final int tuiroomkit_ic_arrow_down = 2131231525;
        public static final int tuiroomkit_ic_arrow_down_white = 2131231526;
        public static final int tuiroomkit_ic_back = 2131231527;
        public static final int tuiroomkit_ic_back_black = 2131231528;
        public static final int tuiroomkit_ic_beauty = 2131231529;
        public static final int tuiroomkit_ic_camera_off = 2131231530;
        public static final int tuiroomkit_ic_camera_on = 2131231531;
        public static final int tuiroomkit_ic_camera_switch = 2131231532;
        public static final int tuiroomkit_ic_cancel_raise_hand_tip = 2131231533;
        public static final int tuiroomkit_ic_change_language = 2131231534;
        public static final int tuiroomkit_ic_chat = 2131231535;
        public static final int tuiroomkit_ic_copy_white = 2131231536;
        public static final int tuiroomkit_ic_create_room = 2131231537;
        public static final int tuiroomkit_ic_enter_room = 2131231538;
        public static final int tuiroomkit_ic_exit = 2131231539;
        public static final int tuiroomkit_ic_headset = 2131231540;
        public static final int tuiroomkit_ic_invite_to_stage = 2131231541;
        public static final int tuiroomkit_ic_kick_out_of_stage = 2131231542;
        public static final int tuiroomkit_ic_layout_grid = 2131231543;
        public static final int tuiroomkit_ic_layout_speaker = 2131231544;
        public static final int tuiroomkit_ic_list_camera_off = 2131231545;
        public static final int tuiroomkit_ic_list_camera_on = 2131231546;
        public static final int tuiroomkit_ic_list_change_master = 2131231547;
        public static final int tuiroomkit_ic_list_kick_user = 2131231548;
        public static final int tuiroomkit_ic_list_mic_off = 2131231549;
        public static final int tuiroomkit_ic_list_mic_on = 2131231550;
        public static final int tuiroomkit_ic_member = 2131231551;
        public static final int tuiroomkit_ic_member_list_audio = 2131231552;
        public static final int tuiroomkit_ic_member_list_video = 2131231553;
        public static final int tuiroomkit_ic_mic_off = 2131231554;
        public static final int tuiroomkit_ic_mic_on = 2131231555;
        public static final int tuiroomkit_ic_minimize = 2131231556;
        public static final int tuiroomkit_ic_mirror = 2131231557;
        public static final int tuiroomkit_ic_more = 2131231558;
        public static final int tuiroomkit_ic_off_stage = 2131231559;
        public static final int tuiroomkit_ic_qr_code = 2131231560;
        public static final int tuiroomkit_ic_raise_hand = 2131231561;
        public static final int tuiroomkit_ic_report_room = 2131231562;
        public static final int tuiroomkit_ic_search = 2131231563;
        public static final int tuiroomkit_ic_seekbar_thumb = 2131231564;
        public static final int tuiroomkit_ic_select_off = 2131231565;
        public static final int tuiroomkit_ic_setting = 2131231566;
        public static final int tuiroomkit_ic_share_screen = 2131231567;
        public static final int tuiroomkit_ic_silence_user = 2131231568;
        public static final int tuiroomkit_ic_speaker = 2131231569;
        public static final int tuiroomkit_ic_switch = 2131231570;
        public static final int tuiroomkit_ic_switch_layout = 2131231571;
        public static final int tuiroomkit_ic_switch_track = 2131231572;
        public static final int tuiroomkit_ic_switch_track_off = 2131231573;
        public static final int tuiroomkit_ic_switch_track_on = 2131231574;
        public static final int tuiroomkit_ic_tencent_cloud_prepare = 2131231575;
        public static final int tuiroomkit_ic_tencent_cloud_white = 2131231576;
        public static final int tuiroomkit_ic_user_selected = 2131231577;
        public static final int tuiroomkit_icon_tencent_cloud = 2131231578;
        public static final int tuiroomkit_right_arrow = 2131231579;
        public static final int tuiroomkit_room_float_bg = 2131231580;
        public static final int tuiroomkit_room_invited_accept = 2131231581;
        public static final int tuiroomkit_room_invited_reject = 2131231582;
        public static final int tuiroomkit_room_msg_bg = 2131231583;
        public static final int tuiroomkit_room_msg_bottom_bg = 2131231584;
        public static final int tuiroomkit_room_msg_btn_join = 2131231585;
        public static final int tuiroomkit_room_msg_btn_joined = 2131231586;
        public static final int tuiroomkit_room_msg_icon_creating = 2131231587;
        public static final int tuiroomkit_room_msg_icon_destroyed = 2131231588;
        public static final int tuiroomkit_room_msg_icon_during = 2131231589;
        public static final int tuiroomkit_room_msg_invite = 2131231590;
        public static final int tuiroomkit_room_msg_loading = 2131231591;
        public static final int tuiroomkit_room_msg_loading_icon = 2131231592;
        public static final int tuiroomkitic_select_on = 2131231593;
        public static final int tuivideoseat_bg_anchor_info = 2131231594;
        public static final int tuivideoseat_bg_item_no_content = 2131231595;
        public static final int tuivideoseat_bg_litle_mic = 2131231596;
        public static final int tuivideoseat_head = 2131231597;
        public static final int tuivideoseat_ic_master = 2131231598;
        public static final int tuivideoseat_ic_signal_1 = 2131231599;
        public static final int tuivideoseat_ic_signal_2 = 2131231600;
        public static final int tuivideoseat_ic_signal_3 = 2131231601;
        public static final int tuivideoseat_mic_close = 2131231602;
        public static final int tuivideoseat_talk_bg_rectangular = 2131231603;
        public static final int tuivideoseat_talk_bg_round = 2131231604;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bottom_layout = 2131296389;
        public static final int bottom_line = 2131296390;
        public static final int bottom_view = 2131296392;
        public static final int btn_agree_apply = 2131296396;
        public static final int btn_back = 2131296398;
        public static final int btn_cancel = 2131296400;
        public static final int btn_confirm = 2131296403;
        public static final int btn_copy_room_id = 2131296404;
        public static final int btn_copy_room_link = 2131296405;
        public static final int btn_disagree_apply = 2131296407;
        public static final int btn_finish_room = 2131296409;
        public static final int btn_leave_room = 2131296411;
        public static final int btn_mute_audio_all = 2131296413;
        public static final int btn_mute_video_all = 2131296414;
        public static final int btn_negative = 2131296416;
        public static final int btn_positive = 2131296419;
        public static final int btn_qr_code = 2131296420;
        public static final int btn_report = 2131296421;
        public static final int btn_save = 2131296422;
        public static final int btn_specify_and_leave = 2131296423;
        public static final int cl_apply_item_root = 2131296479;
        public static final int cl_button_panel = 2131296480;
        public static final int cl_item_root = 2131296484;
        public static final int cl_root_prepare = 2131296487;
        public static final int cl_user_item_root = 2131296488;
        public static final int divide = 2131296634;
        public static final int divide2 = 2131296635;
        public static final int divide_line = 2131296636;
        public static final int divider1 = 2131296637;
        public static final int et_room_id = 2131296674;
        public static final int et_search = 2131296675;
        public static final int fl_container = 2131296728;
        public static final int gl_end = 2131296781;
        public static final int gl_l = 2131296783;
        public static final int gl_r = 2131296784;
        public static final int group_screen_capture = 2131296851;
        public static final int image_beauty = 2131296893;
        public static final int image_button = 2131296894;
        public static final int image_camera = 2131296895;
        public static final int image_chat = 2131296896;
        public static final int image_forward_master = 2131296897;
        public static final int image_head = 2131296898;
        public static final int image_kick_off_stage = 2131296899;
        public static final int image_kick_out = 2131296900;
        public static final int image_mic = 2131296901;
        public static final int image_mute = 2131296905;
        public static final int img_arrow_down = 2131296912;
        public static final int img_audio = 2131296913;
        public static final int img_back = 2131296915;
        public static final int img_camera_switch = 2131296919;
        public static final int img_cloud_icon_bottom = 2131296920;
        public static final int img_create_room = 2131296921;
        public static final int img_enter_room = 2131296922;
        public static final int img_head = 2131296926;
        public static final int img_head_prepare = 2131296927;
        public static final int img_headset = 2131296928;
        public static final int img_language_change = 2131296929;
        public static final int img_master = 2131296932;
        public static final int img_qr = 2131296934;
        public static final int img_qr_code = 2131296935;
        public static final int img_selected = 2131296936;
        public static final int img_tencent_cloud = 2131296938;
        public static final int img_user_head = 2131296939;
        public static final int img_video = 2131296940;
        public static final int item1 = 2131296960;
        public static final int item2 = 2131296961;
        public static final int item_content = 2131296963;
        public static final int iv_right_arrow = 2131296982;
        public static final int ll_beauty_icon = 2131297024;
        public static final int ll_chat_icon = 2131297029;
        public static final int ll_close_camera = 2131297030;
        public static final int ll_create_room = 2131297031;
        public static final int ll_enter_room = 2131297034;
        public static final int ll_forward_master = 2131297035;
        public static final int ll_invite_to_stage = 2131297038;
        public static final int ll_item = 2131297039;
        public static final int ll_item_beauty = 2131297040;
        public static final int ll_item_chat = 2131297041;
        public static final int ll_item_setting = 2131297042;
        public static final int ll_kick_off_stage = 2131297043;
        public static final int ll_kick_out = 2131297044;
        public static final int ll_mute_mic = 2131297046;
        public static final int ll_mute_user = 2131297047;
        public static final int ll_qr_code_container = 2131297050;
        public static final int ll_raise_hand_tip = 2131297051;
        public static final int ll_root = 2131297052;
        public static final int ll_root_create_room = 2131297053;
        public static final int ll_root_enter_room = 2131297054;
        public static final int ll_setting_container = 2131297056;
        public static final int main_title = 2131297062;
        public static final int radio_group = 2131297312;
        public static final int rb_free_speech = 2131297314;
        public static final int rb_raise_hand = 2131297315;
        public static final int rg_item = 2131297363;
        public static final int rg_room_type = 2131297364;
        public static final int rl_container = 2131297376;
        public static final int rl_content = 2131297377;
        public static final int rl_item_root = 2131297383;
        public static final int rl_meeting_info = 2131297384;
        public static final int rl_product_logo = 2131297388;
        public static final int rl_root_main = 2131297389;
        public static final int rl_video_seat_container = 2131297397;
        public static final int room_id_title = 2131297400;
        public static final int root_view = 2131297402;
        public static final int rv_apply_list = 2131297405;
        public static final int rv_list = 2131297407;
        public static final int rv_user_list = 2131297409;
        public static final int sb_item = 2131297413;
        public static final int select_text = 2131297449;
        public static final int simple_view = 2131297493;
        public static final int switch_item = 2131297538;
        public static final int talk_view = 2131297560;
        public static final int title = 2131297610;
        public static final int tl_top = 2131297618;
        public static final int toolbar = 2131297620;
        public static final int toolbar_qr_code_view = 2131297622;
        public static final int top_view = 2131297627;
        public static final int top_view_dividing_line = 2131297628;
        public static final int tuiroomkit_btn_screen_share = 2131297660;
        public static final int tuiroomkit_chat_settings_camera = 2131297661;
        public static final int tuiroomkit_chat_settings_camera_ll = 2131297662;
        public static final int tuiroomkit_chat_settings_camera_separate = 2131297663;
        public static final int tuiroomkit_chat_settings_microphone = 2131297664;
        public static final int tuiroomkit_chat_settings_microphone_ll = 2131297665;
        public static final int tuiroomkit_chat_settings_microphone_separate = 2131297666;
        public static final int tuiroomkit_chat_settings_top_bar = 2131297667;
        public static final int tuiroomkit_extension_setting = 2131297668;
        public static final int tuiroomkit_invite_user_face_iv = 2131297669;
        public static final int tuiroomkit_invite_user_name_tv = 2131297670;
        public static final int tuiroomkit_master_avatar_iv = 2131297671;
        public static final int tuiroomkit_minimize_room_iv = 2131297672;
        public static final int tuiroomkit_room_accept_invite_btn = 2131297673;
        public static final int tuiroomkit_room_float_avatar_view = 2131297674;
        public static final int tuiroomkit_room_float_btn = 2131297675;
        public static final int tuiroomkit_room_float_video_view = 2131297676;
        public static final int tuiroomkit_room_msg_creating_pb = 2131297677;
        public static final int tuiroomkit_room_msg_full_join_btn = 2131297678;
        public static final int tuiroomkit_room_msg_invite_btn = 2131297679;
        public static final int tuiroomkit_room_msg_join_btn = 2131297680;
        public static final int tuiroomkit_room_msg_joined_fifth_iv = 2131297681;
        public static final int tuiroomkit_room_msg_joined_first_iv = 2131297682;
        public static final int tuiroomkit_room_msg_joined_fourth_iv = 2131297683;
        public static final int tuiroomkit_room_msg_joined_members_tv = 2131297684;
        public static final int tuiroomkit_room_msg_joined_more_tv = 2131297685;
        public static final int tuiroomkit_room_msg_joined_second_iv = 2131297686;
        public static final int tuiroomkit_room_msg_joined_third_iv = 2131297687;
        public static final int tuiroomkit_room_msg_manager_tv = 2131297688;
        public static final int tuiroomkit_room_msg_room_state_tv = 2131297689;
        public static final int tuiroomkit_room_msg_title_icon_iv = 2131297690;
        public static final int tuiroomkit_room_msg_title_ll = 2131297691;
        public static final int tuiroomkit_room_msg_title_tv = 2131297692;
        public static final int tuiroomkit_room_reject_invite_btn = 2131297693;
        public static final int tuiroomkit_user_info_ll = 2131297694;
        public static final int tuiroomkit_user_list_ll = 2131297695;
        public static final int tuiroomkit_user_mic = 2131297696;
        public static final int tuiroomkit_user_name_tv = 2131297697;
        public static final int tuivideoseat_user_mic = 2131297698;
        public static final int tuivideoseat_user_talking_video_view = 2131297699;
        public static final int tv_agree_all = 2131297701;
        public static final int tv_broadcast_time = 2131297704;
        public static final int tv_close_mic = 2131297713;
        public static final int tv_create = 2131297716;
        public static final int tv_enter = 2131297721;
        public static final int tv_forward_master = 2131297724;
        public static final int tv_info_name = 2131297730;
        public static final int tv_invite_member_to_stage = 2131297732;
        public static final int tv_invite_to_stage = 2131297733;
        public static final int tv_item_name = 2131297734;
        public static final int tv_kick_off_stage = 2131297736;
        public static final int tv_kick_out = 2131297737;
        public static final int tv_leave_tips = 2131297738;
        public static final int tv_master = 2131297742;
        public static final int tv_master_title = 2131297743;
        public static final int tv_meeting_info_tips = 2131297744;
        public static final int tv_message = 2131297745;
        public static final int tv_mute_user = 2131297747;
        public static final int tv_name_prepare = 2131297749;
        public static final int tv_open_camera = 2131297752;
        public static final int tv_product_name = 2131297756;
        public static final int tv_room_id = 2131297759;
        public static final int tv_room_id_title = 2131297760;
        public static final int tv_room_link = 2131297761;
        public static final int tv_room_link_title = 2131297762;
        public static final int tv_room_name = 2131297763;
        public static final int tv_room_type = 2131297764;
        public static final int tv_room_type_title = 2131297765;
        public static final int tv_screen_capture_tag = 2131297766;
        public static final int tv_stop_screen_capture = 2131297772;
        public static final int tv_tip = 2131297778;
        public static final int tv_tips = 2131297779;
        public static final int tv_title = 2131297780;
        public static final int tv_type = 2131297781;
        public static final int tv_type_title = 2131297782;
        public static final int tv_user_name = 2131297783;
        public static final int txt_multi_video_conferencing = 2131297787;
        public static final int user_info_group = 2131297805;
        public static final int user_name_title = 2131297809;
        public static final int view_background = 2131297840;
        public static final int view_divide = 2131297845;
        public static final int vp_content = 2131297864;

        private id() {
        }
    }

    public static final class layout {
        public static final int tuiroomkit_activity_create_room = 2131493350;
        public static final int tuiroomkit_activity_enter_room = 2131493351;
        public static final int tuiroomkit_activity_meeting = 2131493352;
        public static final int tuiroomkit_activity_prepare = 2131493353;
        public static final int tuiroomkit_bottom_button = 2131493354;
        public static final int tuiroomkit_confirm_dialog = 2131493355;
        public static final int tuiroomkit_dialog_confirm = 2131493356;
        public static final int tuiroomkit_dialog_exit_room = 2131493357;
        public static final int tuiroomkit_dialog_meeting_info = 2131493358;
        public static final int tuiroomkit_dialog_single_radio_button = 2131493359;
        public static final int tuiroomkit_dialog_user_manager = 2131493360;
        public static final int tuiroomkit_fragment_common_setting = 2131493361;
        public static final int tuiroomkit_fragment_share_setting = 2131493362;
        public static final int tuiroomkit_item_raise_hand_apply = 2131493363;
        public static final int tuiroomkit_item_remote_user_list = 2131493364;
        public static final int tuiroomkit_item_setting_custom = 2131493365;
        public static final int tuiroomkit_item_setting_radio = 2131493366;
        public static final int tuiroomkit_item_setting_seekbar = 2131493367;
        public static final int tuiroomkit_item_setting_selection = 2131493368;
        public static final int tuiroomkit_item_setting_switch = 2131493369;
        public static final int tuiroomkit_item_specify_master = 2131493370;
        public static final int tuiroomkit_room_float_layout = 2131493371;
        public static final int tuiroomkit_room_invited_layout = 2131493372;
        public static final int tuiroomkit_room_msg_layout = 2131493373;
        public static final int tuiroomkit_room_setting_extention_layout = 2131493374;
        public static final int tuiroomkit_room_setting_layout = 2131493375;
        public static final int tuiroomkit_room_video_float_layout = 2131493376;
        public static final int tuiroomkit_screen_capture_floating_window = 2131493377;
        public static final int tuiroomkit_view_assign_master = 2131493378;
        public static final int tuiroomkit_view_create_room = 2131493379;
        public static final int tuiroomkit_view_enter_room = 2131493380;
        public static final int tuiroomkit_view_extension = 2131493381;
        public static final int tuiroomkit_view_meeting = 2131493382;
        public static final int tuiroomkit_view_prepare = 2131493383;
        public static final int tuiroomkit_view_qr_code = 2131493384;
        public static final int tuiroomkit_view_raise_hand_applies = 2131493385;
        public static final int tuiroomkit_view_room_remote_user_list = 2131493386;
        public static final int tuiroomkit_view_room_type_select = 2131493387;
        public static final int tuiroomkit_view_setting = 2131493388;
        public static final int tuiroomkit_view_top = 2131493389;
        public static final int tuivideoseat_anchor_list_view = 2131493390;
        public static final int tuivideoseat_anchor_list_view_screen_share = 2131493391;
        public static final int tuivideoseat_item_member = 2131493392;

        private layout() {
        }
    }

    public static final class raw {
        public static final int phone_ringing = 2131623939;

        private raw() {
        }
    }

    public static final class string {
        public static final int tuiroomkit_accept_invite = 2131690954;
        public static final int tuiroomkit_agree = 2131690955;
        public static final int tuiroomkit_agree_on_stage = 2131690956;
        public static final int tuiroomkit_agree_to_all = 2131690957;
        public static final int tuiroomkit_app_running = 2131690958;
        public static final int tuiroomkit_assign_new_master = 2131690959;
        public static final int tuiroomkit_beauty = 2131690960;
        public static final int tuiroomkit_btn_return = 2131690961;
        public static final int tuiroomkit_btn_start_recording = 2131690962;
        public static final int tuiroomkit_camera = 2131690963;
        public static final int tuiroomkit_can_not_join_room_tip = 2131690964;
        public static final int tuiroomkit_can_not_open_camera = 2131690965;
        public static final int tuiroomkit_can_not_open_mic = 2131690966;
        public static final int tuiroomkit_cancel = 2131690967;
        public static final int tuiroomkit_chat_access_room = 2131690968;
        public static final int tuiroomkit_chat_access_room_creating = 2131690969;
        public static final int tuiroomkit_chat_access_room_ended = 2131690970;
        public static final int tuiroomkit_chat_access_room_extension_settings = 2131690971;
        public static final int tuiroomkit_chat_access_room_extension_settings_camera = 2131690972;
        public static final int tuiroomkit_chat_access_room_extension_settings_microphone = 2131690973;
        public static final int tuiroomkit_chat_access_room_invite_accept = 2131690974;
        public static final int tuiroomkit_chat_access_room_invite_reject = 2131690975;
        public static final int tuiroomkit_chat_access_room_invite_to_join = 2131690976;
        public static final int tuiroomkit_confirm = 2131690977;
        public static final int tuiroomkit_confirm_leave_tip = 2131690978;
        public static final int tuiroomkit_copy_room_id_success = 2131690979;
        public static final int tuiroomkit_copy_room_line_success = 2131690980;
        public static final int tuiroomkit_create_room = 2131690981;
        public static final int tuiroomkit_dialog_cancel = 2131690982;
        public static final int tuiroomkit_dialog_ok = 2131690983;
        public static final int tuiroomkit_enter_room = 2131690984;
        public static final int tuiroomkit_finish_room = 2131690985;
        public static final int tuiroomkit_forward_master_to = 2131690986;
        public static final int tuiroomkit_get_image_failed = 2131690987;
        public static final int tuiroomkit_hands_down = 2131690988;
        public static final int tuiroomkit_have_become_master = 2131690989;
        public static final int tuiroomkit_hint_search_member = 2131690990;
        public static final int tuiroomkit_invite_member_to_stage = 2131690991;
        public static final int tuiroomkit_invite_to_stage = 2131690992;
        public static final int tuiroomkit_item_chat = 2131690993;
        public static final int tuiroomkit_item_close_camera = 2131690994;
        public static final int tuiroomkit_item_close_microphone = 2131690995;
        public static final int tuiroomkit_item_leave = 2131690996;
        public static final int tuiroomkit_item_member = 2131690997;
        public static final int tuiroomkit_item_open_camera = 2131690998;
        public static final int tuiroomkit_item_open_microphone = 2131690999;
        public static final int tuiroomkit_kick_off_stage = 2131691000;
        public static final int tuiroomkit_kick_out_of_room = 2131691001;
        public static final int tuiroomkit_kick_user_confirm = 2131691002;
        public static final int tuiroomkit_kicked_by_master = 2131691003;
        public static final int tuiroomkit_kiecked_off_line = 2131691004;
        public static final int tuiroomkit_layout_grid = 2131691005;
        public static final int tuiroomkit_layout_speaker = 2131691006;
        public static final int tuiroomkit_leave_room = 2131691007;
        public static final int tuiroomkit_leave_room_tips = 2131691008;
        public static final int tuiroomkit_leave_stage = 2131691009;
        public static final int tuiroomkit_logout = 2131691010;
        public static final int tuiroomkit_master = 2131691011;
        public static final int tuiroomkit_me = 2131691012;
        public static final int tuiroomkit_meeting_title = 2131691013;
        public static final int tuiroomkit_microphone = 2131691014;
        public static final int tuiroomkit_mute_all_audio = 2131691015;
        public static final int tuiroomkit_mute_all_camera_toast = 2131691016;
        public static final int tuiroomkit_mute_all_mic_toast = 2131691017;
        public static final int tuiroomkit_mute_all_video = 2131691018;
        public static final int tuiroomkit_mute_audio_by_master = 2131691019;
        public static final int tuiroomkit_mute_user = 2131691020;
        public static final int tuiroomkit_mute_video_by_master = 2131691021;
        public static final int tuiroomkit_not_mute_all_audio = 2131691022;
        public static final int tuiroomkit_not_mute_all_video = 2131691023;
        public static final int tuiroomkit_permission_camera_reason = 2131691024;
        public static final int tuiroomkit_permission_camera_reason_title = 2131691025;
        public static final int tuiroomkit_permission_mic_reason = 2131691026;
        public static final int tuiroomkit_permission_mic_reason_title = 2131691027;
        public static final int tuiroomkit_permission_storage_reason = 2131691028;
        public static final int tuiroomkit_permission_storage_reason_title = 2131691029;
        public static final int tuiroomkit_please_input_room_number = 2131691030;
        public static final int tuiroomkit_please_raise_hand = 2131691031;
        public static final int tuiroomkit_product_name = 2131691032;
        public static final int tuiroomkit_raise_hand = 2131691033;
        public static final int tuiroomkit_raise_hand_applies = 2131691034;
        public static final int tuiroomkit_raise_hand_tip = 2131691035;
        public static final int tuiroomkit_receive_invitation = 2131691036;
        public static final int tuiroomkit_refuse = 2131691037;
        public static final int tuiroomkit_reject_invite = 2131691038;
        public static final int tuiroomkit_request_open_camera = 2131691039;
        public static final int tuiroomkit_request_open_microphone = 2131691040;
        public static final int tuiroomkit_room_free_speech = 2131691041;
        public static final int tuiroomkit_room_id = 2131691042;
        public static final int tuiroomkit_room_link = 2131691043;
        public static final int tuiroomkit_room_link_params = 2131691044;
        public static final int tuiroomkit_room_msg_display_suffix = 2131691045;
        public static final int tuiroomkit_room_msg_join = 2131691046;
        public static final int tuiroomkit_room_msg_joined = 2131691047;
        public static final int tuiroomkit_room_msg_meeting = 2131691048;
        public static final int tuiroomkit_room_msg_meeting_in_progress = 2131691049;
        public static final int tuiroomkit_room_msg_members_has_joined = 2131691050;
        public static final int tuiroomkit_room_msg_waiting_for_members = 2131691051;
        public static final int tuiroomkit_room_qr_code = 2131691052;
        public static final int tuiroomkit_room_qr_code_save = 2131691053;
        public static final int tuiroomkit_room_qr_code_tip = 2131691054;
        public static final int tuiroomkit_room_raise_hand = 2131691055;
        public static final int tuiroomkit_room_room_destroyed = 2131691056;
        public static final int tuiroomkit_room_tips = 2131691057;
        public static final int tuiroomkit_room_type = 2131691058;
        public static final int tuiroomkit_save_image_failed = 2131691059;
        public static final int tuiroomkit_save_image_success = 2131691060;
        public static final int tuiroomkit_settings = 2131691061;
        public static final int tuiroomkit_specify_and_leave = 2131691062;
        public static final int tuiroomkit_switch_layout = 2131691063;
        public static final int tuiroomkit_tips_start_audio = 2131691064;
        public static final int tuiroomkit_tips_start_camera = 2131691065;
        public static final int tuiroomkit_tips_start_storage = 2131691066;
        public static final int tuiroomkit_title_audio = 2131691067;
        public static final int tuiroomkit_title_audio_recording = 2131691068;
        public static final int tuiroomkit_title_bitrate = 2131691069;
        public static final int tuiroomkit_title_collection_volume = 2131691070;
        public static final int tuiroomkit_title_disable = 2131691071;
        public static final int tuiroomkit_title_enable = 2131691072;
        public static final int tuiroomkit_title_frame_rate = 2131691073;
        public static final int tuiroomkit_title_local_mirror = 2131691074;
        public static final int tuiroomkit_title_play_volume = 2131691075;
        public static final int tuiroomkit_title_resolution = 2131691076;
        public static final int tuiroomkit_title_sharing = 2131691077;
        public static final int tuiroomkit_title_video = 2131691078;
        public static final int tuiroomkit_title_volume_reminder = 2131691079;
        public static final int tuiroomkit_toast_agreed_invitation = 2131691080;
        public static final int tuiroomkit_toast_agreed_on_stage_by_master = 2131691081;
        public static final int tuiroomkit_toast_end_room = 2131691082;
        public static final int tuiroomkit_toast_hands_down = 2131691083;
        public static final int tuiroomkit_toast_invite_audience_to_stage = 2131691084;
        public static final int tuiroomkit_toast_kick_stage_by_master = 2131691085;
        public static final int tuiroomkit_toast_need_floating_window_permission = 2131691086;
        public static final int tuiroomkit_toast_not_mute_all_audio = 2131691087;
        public static final int tuiroomkit_toast_not_mute_all_video = 2131691088;
        public static final int tuiroomkit_toast_off_stage_by_self = 2131691089;
        public static final int tuiroomkit_toast_raised_hand = 2131691090;
        public static final int tuiroomkit_toast_recording_file_path_copied = 2131691091;
        public static final int tuiroomkit_turn_on_camera = 2131691092;
        public static final int tuiroomkit_turn_on_microphone = 2131691093;
        public static final int tuiroomkit_turn_on_speaker = 2131691094;
        public static final int tuiroomkit_tv_enable_audio = 2131691095;
        public static final int tuiroomkit_tv_member_list = 2131691096;
        public static final int tuiroomkit_tv_screen_capture = 2131691097;
        public static final int tuiroomkit_tv_screen_recording = 2131691098;
        public static final int tuiroomkit_tv_stop_screen_capture = 2131691099;
        public static final int tuiroomkit_un_mute_audio_by_master = 2131691100;
        public static final int tuiroomkit_un_mute_user = 2131691101;
        public static final int tuiroomkit_un_mute_video_by_master = 2131691102;
        public static final int tuiroomkit_you_have_transferred_master = 2131691103;
        public static final int tuiroomkit_your_name = 2131691104;
        public static final int tuiroomkiy_multi_video_conferencing = 2131691105;

        private string() {
        }
    }

    public static final class style {
        public static final int TUIRoomActivityTransparent = 2131755358;
        public static final int TUIRoomBottomDialogHorizontalAnim = 2131755359;
        public static final int TUIRoomBottomDialogVerticalAnim = 2131755360;
        public static final int TUIRoomButtonTheme = 2131755361;
        public static final int TUIRoomDialogFragmentTheme = 2131755362;
        public static final int TUIRoomDialogTheme = 2131755363;
        public static final int TUIRoomMsgLoadingAnim = 2131755364;
        public static final int TUIRoomTabFragmentTabText = 2131755365;

        private style() {
        }
    }
}
