package com.drabefen.fastmeetingcloud;

/**
 * Resource ids for ButterKnife-style annotations. Each field is the same resource as in {@link R}.
 */
public final class R2 {
    private R2() {
    }

    /**
     * View ids.
     */
    public static final class id {
        private id() {
        }

        public static final int back_button = R.id.back_button;
        public static final int back_to_pre_folder_button = R.id.back_to_pre_folder_button;
        public static final int banCancel = R.id.banCancel;
        public static final int bt_contacts = R.id.bt_contacts;
        public static final int bt_file_share = R.id.bt_file_share;
        public static final int bt_home_page = R.id.bt_home_page;
        public static final int btn_back = R.id.btn_back;
        public static final int btn_create_meeting = R.id.btn_create_meeting;
        public static final int btn_exit = R.id.btn_exit;
        public static final int btn_join = R.id.btn_join;
        public static final int btn_save_wb = R.id.btn_save_wb;
        public static final int btn_schedule_meeting = R.id.btn_schedule_meeting;
        public static final int btnOK = R.id.btnOK;
        public static final int cb_beauty = R.id.cb_beauty;
        public static final int cb_record = R.id.cb_record;
        public static final int cb_v_flip = R.id.cb_v_flip;
        public static final int chat_toolbar = R.id.chat_toolbar;
        public static final int classicsFooter = R.id.classicsFooter;
        public static final int classicsHeader = R.id.classicsHeader;
        public static final int close_button = R.id.close_button;
        public static final int contactsView = R.id.contactsView;
        public static final int default_background = R.id.default_background;
        public static final int docs_list_toolbar = R.id.docs_list_toolbar;
        public static final int docs_list_view = R.id.docs_list_view;
        public static final int docs_title_text_view = R.id.docs_title_text_view;
        public static final int edtTxt_password = R.id.edtTxt_password;
        public static final int emojicons = R.id.emojicons;
        public static final int et_chat_input = R.id.et_chat_input;
        public static final int et_search = R.id.et_search;
        public static final int file_share_title = R.id.file_share_title;
        public static final int file_shared_recycler = R.id.file_shared_recycler;
        public static final int general_vote_layout = R.id.general_vote_layout;
        public static final int give_up_vote_btn = R.id.give_up_vote_btn;
        public static final int iv_chat_send = R.id.iv_chat_send;
        public static final int iv_cloud_record_stop = R.id.iv_cloud_record_stop;
        public static final int iv_create_group = R.id.iv_create_group;
        public static final int iv_empty_view = R.id.iv_empty_view;
        public static final int iv_left_back = R.id.iv_left_back;
        public static final int iv_main = R.id.iv_main;
        public static final int iv_more_back = R.id.iv_more_back;
        public static final int iv_obstacle = R.id.iv_obstacle;
        public static final int iv_obstacle_flag = R.id.iv_obstacle_flag;
        public static final int iv_obstacle_landscape = R.id.iv_obstacle_landscape;
        public static final int iv_obstacle_portrait = R.id.iv_obstacle_portrait;
        public static final int iv_pause = R.id.iv_pause;
        public static final int iv_portrait_obstacle_flag = R.id.iv_portrait_obstacle_flag;
        public static final int iv_schedule_meeting = R.id.iv_schedule_meeting;
        public static final int iv_search = R.id.iv_search;
        public static final int iv_share_bg = R.id.iv_share_bg;
        public static final int iv_user_audio = R.id.iv_user_audio;
        public static final int iv_user_main = R.id.iv_user_main;
        public static final int iv_user_role = R.id.iv_user_role;
        public static final int iv_user_video = R.id.iv_user_video;
        public static final int layout_beauty = R.id.layout_beauty;
        public static final int layout_simultaneous_interpretation = R.id.layout_simultaneous_interpretation;
        public static final int le_more = R.id.le_more;
        public static final int linear_conference_reservation = R.id.linear_conference_reservation;
        public static final int linear_create_meeting = R.id.linear_create_meeting;
        public static final int linear_join_meeting = R.id.linear_join_meeting;
        public static final int linear_layout_empty_view = R.id.linear_layout_empty_view;
        public static final int linear_schedule_meeting_tips = R.id.linear_schedule_meeting_tips;
        public static final int listRefreshLayout = R.id.listRefreshLayout;
        public static final int ll_main_speaker_layout = R.id.ll_main_speaker_layout;
        public static final int ll_no_search = R.id.ll_no_search;
        public static final int ll_white_board = R.id.ll_white_board;
        public static final int lv_chat_msg_list = R.id.lv_chat_msg_list;
        public static final int meeting_schedule_widget = R.id.meeting_schedule_widget;
        public static final int obstacle_landscape = R.id.obstacle_landscape;
        public static final int obstacle_portrait = R.id.obstacle_portrait;
        public static final int over_vote_btn = R.id.over_vote_btn;
        public static final int person_button = R.id.person_button;
        public static final int person_view = R.id.person_view;
        public static final int r_layout = R.id.r_layout;
        public static final int rb_cloudroom = R.id.rb_cloudroom;
        public static final int rb_meeting_schedule = R.id.rb_meeting_schedule;
        public static final int refreshLayout = R.id.refreshLayout;
        public static final int rg = R.id.rg;
        public static final int rg_meeting_group = R.id.rg_meeting_group;
        public static final int rl_apply_manager = R.id.rl_apply_manager;
        public static final int rl_button_group = R.id.rl_button_group;
        public static final int rl_cloud_record_layout = R.id.rl_cloud_record_layout;
        public static final int rl_fragment_root = R.id.rl_fragment_root;
        public static final int rl_media_shared_layout = R.id.rl_media_shared_layout;
        public static final int rl_meeting_change_layout = R.id.rl_meeting_change_layout;
        public static final int rl_meeting_char_layout = R.id.rl_meeting_char_layout;
        public static final int rl_meeting_info_layout = R.id.rl_meeting_info_layout;
        public static final int rl_phone_info_layout = R.id.rl_phone_info_layout;
        public static final int rl_quick_call_layout = R.id.rl_quick_call_layout;
        public static final int rl_record_layout = R.id.rl_record_layout;
        public static final int rl_setting_layout = R.id.rl_setting_layout;
        public static final int rl_share_layout = R.id.rl_share_layout;
        public static final int rl_toolbar = R.id.rl_toolbar;
        public static final int rll_setting_layout = R.id.rll_setting_layout;
        public static final int RoomListSettingLayout = R.id.RoomListSettingLayout;
        public static final int roomSearchView = R.id.roomSearchView;
        public static final int rv_meeting_room = R.id.rv_meeting_room;
        public static final int search_view = R.id.search_view;
        public static final int send_result_btn = R.id.send_result_btn;
        public static final int share_received_button = R.id.share_received_button;
        public static final int tb_show_emojis = R.id.tb_show_emojis;
        public static final int title_tv = R.id.title_tv;
        public static final int tl_room_title = R.id.tl_room_title;
        public static final int tv_apply_manager = R.id.tv_apply_manager;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_cloud = R.id.tv_cloud;
        public static final int tv_cloud_tips = R.id.tv_cloud_tips;
        public static final int tv_contacts_2_indicator = R.id.tv_contacts_2_indicator;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_empty_view = R.id.tv_empty_view;
        public static final int tv_file_share_indicator = R.id.tv_file_share_indicator;
        public static final int tv_home_indicator = R.id.tv_home_indicator;
        public static final int tv_main = R.id.tv_main;
        public static final int tv_msg_content = R.id.tv_msg_content;
        public static final int tv_msg_title = R.id.tv_msg_title;
        public static final int tv_nickname = R.id.tv_nickname;
        public static final int tv_record = R.id.tv_record;
        public static final int tv_room_indicator = R.id.tv_room_indicator;
        public static final int tv_tips = R.id.tv_tips;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_title_whiteboard = R.id.tv_title_whiteboard;
        public static final int tv_user_cornet = R.id.tv_user_cornet;
        public static final int tv_user_name = R.id.tv_user_name;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tw_name_title = R.id.tw_name_title;
        public static final int v_flip_layout = R.id.v_flip_layout;
        public static final int vote_content_scrollView = R.id.vote_content_scrollView;
        public static final int vote_info_view = R.id.vote_info_view;
        public static final int vp_room_list = R.id.vp_room_list;
    }

    /**
     * Theme attributes.
     */
    public static final class Attr {
        private Attr() {
        }

        public static final int arrowDrawableStyle = R.attr.arrowDrawableStyle;
    }

    /**
     * Styles.
     */
    public static final class Style {
        private Style() {
        }

        public static final int ArrowDrawable_Default = R.style.ArrowDrawable_Default;
    }

    /**
     * The ArrowDrawable styleable and its attribute indexes.
     */
    public static final class Styleable {
        private Styleable() {
        }

        public static final int[] ArrowDrawable = R.styleable.ArrowDrawable;
        public static final int ArrowDrawable_arrowHeadSize = R.styleable.ArrowDrawable_arrowHeadSize;
        public static final int ArrowDrawable_arrowTailSize = R.styleable.ArrowDrawable_arrowTailSize;
        public static final int ArrowDrawable_barLength = R.styleable.ArrowDrawable_barLength;
        public static final int ArrowDrawable_color = R.styleable.ArrowDrawable_color;
        public static final int ArrowDrawable_gap = R.styleable.ArrowDrawable_gap;
        public static final int ArrowDrawable_size = R.styleable.ArrowDrawable_size;
        public static final int ArrowDrawable_spin = R.styleable.ArrowDrawable_spin;
        public static final int ArrowDrawable_thickness = R.styleable.ArrowDrawable_thickness;
    }
}
