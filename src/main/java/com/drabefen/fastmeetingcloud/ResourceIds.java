package com.drabefen.fastmeetingcloud;

/**
 * Resource ids grouped by kind. Each field is the resource of the same name in {@link R}, or for a
 * camelCase field the snake_case resource with the same meaning.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    /**
     * Animations.
     */
    public static final class Anim {
        private Anim() {
        }

        public static final int join_room_enter = R.anim.join_room_enter;
        public static final int join_room_exit = R.anim.join_room_exit;
    }

    /**
     * Animations.
     */
    public static final class AnimRes {
        private AnimRes() {
        }

        public static final int activity_enter = R.anim.activity_enter;
        public static final int activity_exit = R.anim.activity_exit;
        public static final int activityEnter = R.anim.activity_enter;
        public static final int activityExit = R.anim.activity_exit;
        public static final int enter_anim = R.anim.enter_anim;
        public static final int exit_anim = R.anim.exit_anim;
        public static final int issue_enter_anim = R.anim.issue_enter_anim;
        public static final int issue_exit_anim = R.anim.issue_exit_anim;
        public static final int login_enter_anim = R.anim.login_enter_anim;
        public static final int login_exit_anim = R.anim.login_exit_anim;
        public static final int setting_enter_anim = R.anim.setting_enter_anim;
        public static final int setting_exit_anim = R.anim.setting_exit_anim;
    }

    /**
     * Animations.
     */
    public static final class anim {
        private anim() {
        }

        public static final int msc_porpover_in = R.anim.msc_porpover_in;
        public static final int msc_porpover_out = R.anim.msc_porpover_out;
    }

    /**
     * Colours.
     */
    public static final class ColorRes {
        private ColorRes() {
        }

        public static final int dialog_cancel_text = R.color.dialog_cancel_text;
        public static final int dialog_delete_text = R.color.dialog_delete_text;
        public static final int refresh_progress = R.color.refresh_progress;
        public static final int scheduleHeaderBackground = R.color.scheduleHeaderBackground;
        public static final int scheduleHeaderText = R.color.scheduleHeaderText;
        public static final int tab_indicator_selected = R.color.tab_indicator_selected;
        public static final int white = R.color.white;
    }

    /**
     * Colours.
     */
    public static final class color {
        private color() {
        }

        public static final int msc_middle_blue = R.color.msc_middle_blue;
        public static final int status_bar_color = R.color.status_bar_color;
        public static final int title_color = R.color.title_color;
    }

    /**
     * Drawables.
     */
    public static final class Drawable {
        private Drawable() {
        }

        public static final int empty_schedule = R.drawable.empty_schedule;
    }

    /**
     * Drawables.
     */
    public static final class DrawableRes {
        private DrawableRes() {
        }

        public static final int accountIcon = R.drawable.account_icon;
        public static final int arrowRight = R.drawable.arrow_right;
        public static final int emptySchedule = R.drawable.empty_schedule;
        public static final int exitIcon = R.drawable.exit_icon;
        public static final int feedbackIcon = R.drawable.feedback_icon;
        public static final int ic_instant_meeting_failed = R.drawable.ic_instant_meeting_failed;
        public static final int ic_schedule_meeting_empty = R.drawable.ic_schedule_meeting_empty;
        public static final int ic_schedule_meeting_failed = R.drawable.ic_schedule_meeting_failed;
        public static final int languageIcon = R.drawable.language_icon;
        public static final int loginIcon = R.drawable.login_icon;
        public static final int settingItemBackground = R.drawable.setting_item_bg;
        public static final int shareAppIcon = R.drawable.share_app_icon;
    }

    /**
     * View ids.
     */
    public static final class Id {
        private Id() {
        }

        public static final int back_button = R.id.back_button;
        public static final int file_share_title = R.id.file_share_title;
        public static final int file_shared_recycler = R.id.file_shared_recycler;
        public static final int refreshLayout = R.id.refreshLayout;
        public static final int share_received_button = R.id.share_received_button;
    }

    /**
     * View ids.
     */
    public static final class IdRes {
        private IdRes() {
        }

        public static final int back_image_view = R.id.back_image_view;
        public static final int btn_back = R.id.btn_back;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int btn_exit = R.id.btn_exit;
        public static final int btn_join_meeting = R.id.btn_join_meeting;
        public static final int btn_schedule_meeting = R.id.btn_schedule_meeting;
        public static final int camera_layout = R.id.camera_layout;
        public static final int cf_cloud_footer = R.id.cf_cloud_footer;
        public static final int ch_cloud_header = R.id.ch_cloud_header;
        public static final int default_background = R.id.default_background;
        public static final int edt_meeting_room_number = R.id.edt_meeting_room_number;
        public static final int edt_nickname = R.id.edt_nickname;
        public static final int emptyContainer = R.id.emptyContainer;
        public static final int emptyImage = R.id.emptyImage;
        public static final int emptyMessage = R.id.emptyMessage;
        public static final int et_password = R.id.et_password;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_customer_service = R.id.iv_customer_service;
        public static final int iv_input_arrow = R.id.iv_input_arrow;
        public static final int iv_join_setting = R.id.iv_join_setting;
        public static final int iv_language = R.id.iv_language;
        public static final int iv_video_customer = R.id.iv_video_customer;
        public static final int language_select_view = R.id.language_select_view;
        public static final int layout_beauty = R.id.layout_beauty;
        public static final int layout_simultaneous_interpretation = R.id.layout_simultaneous_interpretation;
        public static final int linear_conference_reservation = R.id.linear_conference_reservation;
        public static final int linear_create_meeting = R.id.linear_create_meeting;
        public static final int linear_join_meeting = R.id.linear_join_meeting;
        public static final int linear_schedule_meeting_tips = R.id.linear_schedule_meeting_tips;
        public static final int ll_empty = R.id.ll_empty;
        public static final int ll_top = R.id.ll_top;
        public static final int lv_my_room_list = R.id.lv_my_room_list;
        public static final int meeting_schedule_widget = R.id.meeting_schedule_widget;
        public static final int meetingDetail = R.id.meetingDetail;
        public static final int meetingDetailsButton = R.id.meetingDetailsButton;
        public static final int meetingSubtitle = R.id.meetingSubtitle;
        public static final int meetingTitle = R.id.meetingTitle;
        public static final int mic_layout = R.id.mic_layout;
        public static final int moreContainer = R.id.moreContainer;
        public static final int obstacle_landscape = R.id.obstacle_landscape;
        public static final int obstacle_portrait = R.id.obstacle_portrait;
        public static final int person_button = R.id.person_button;
        public static final int person_view = R.id.person_view;
        public static final int r_layout = R.id.r_layout;
        public static final int radio_group = R.id.radio_group;
        public static final int rb_meeting_instant = R.id.rb_meeting_instant;
        public static final int rb_meeting_room = R.id.rb_meeting_room;
        public static final int rb_meeting_schedule = R.id.rb_meeting_schedule;
        public static final int rll_setting_layout = R.id.rll_setting_layout;
        public static final int room_number_layout = R.id.room_number_layout;
        public static final int rv_cloud_room_list = R.id.rv_cloud_room_list;
        public static final int scheduleMeetingButton = R.id.scheduleMeetingButton;
        public static final int srl_cloud_room_list = R.id.srl_cloud_room_list;
        public static final int swipe_refresh_layout = R.id.swipe_refresh_layout;
        public static final int switch_mic = R.id.switch_mic;
        public static final int switch_video = R.id.switch_video;
        public static final int toolbar = R.id.toolbar;
        public static final int tv_loading = R.id.tv_loading;
        public static final int tv_nickname = R.id.tv_nickname;
        public static final int tv_search = R.id.tv_search;
        public static final int tv_tips = R.id.tv_tips;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_user_cornet = R.id.tv_user_cornet;
        public static final int tw_name_title = R.id.tw_name_title;
        public static final int view_pager = R.id.view_pager;
    }

    /**
     * View ids.
     */
    public static final class id {
        private id() {
        }

        public static final int back_imageview = R.id.back_imageview;
        public static final int banCancel = R.id.banCancel;
        public static final int btn_back = R.id.btn_back;
        public static final int btn_create_meeting = R.id.btn_create_meeting;
        public static final int btn_exit = R.id.btn_exit;
        public static final int btn_join = R.id.btn_join;
        public static final int btnOK = R.id.btnOK;
        public static final int cancel_tip_checkbox = R.id.cancel_tip_checkbox;
        public static final int cancel_tip_linearlayout = R.id.cancel_tip_linearlayout;
        public static final int close_imageview = R.id.close_imageview;
        public static final int content_edittext = R.id.content_edittext;
        public static final int content_textview = R.id.content_textview;
        public static final int edtTxt_password = R.id.edtTxt_password;
        public static final int empty_image_view = R.id.empty_image_view;
        public static final int empty_text_view = R.id.empty_text_view;
        public static final int empty_view = R.id.empty_view;
        public static final int et_search = R.id.et_search;
        public static final int iv_create_group = R.id.iv_create_group;
        public static final int left_button = R.id.left_button;
        public static final int ll_no_search = R.id.ll_no_search;
        public static final int ll_user_data = R.id.ll_user_data;
        public static final int radio_group = R.id.radio_group;
        public static final int rb_contacts = R.id.rb_contacts;
        public static final int rb_file_share = R.id.rb_file_share;
        public static final int rb_home_page = R.id.rb_home_page;
        public static final int recycler_view = R.id.recycler_view;
        public static final int right_button = R.id.right_button;
        public static final int rl_button_group = R.id.rl_button_group;
        public static final int rl_toolbar = R.id.rl_toolbar;
        public static final int RoomListSettingLayout = R.id.RoomListSettingLayout;
        public static final int rv_meeting_room = R.id.rv_meeting_room;
        public static final int search_view = R.id.search_view;
        public static final int title_textview = R.id.title_textview;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_limit = R.id.tv_limit;
        public static final int tv_tag = R.id.tv_tag;
        public static final int tv_title = R.id.tv_title;
        public static final int tvTitle = R.id.tvTitle;
        public static final int view_contacts = R.id.view_contacts;
        public static final int view_file_share = R.id.view_file_share;
        public static final int view_home = R.id.view_home;
        public static final int view_meeting = R.id.view_meeting;
        public static final int rg = R.id.rg;
        public static final int bt_contacts = R.id.bt_contacts;
        public static final int bt_home_page = R.id.bt_home_page;
        public static final int bt_file_share = R.id.bt_file_share;
        public static final int tv_room_indicator = R.id.tv_room_indicator;
        public static final int tv_home_indicator = R.id.tv_home_indicator;
        public static final int tv_contacts_2_indicator = R.id.tv_contacts_2_indicator;
        public static final int tv_file_share_indicator = R.id.tv_file_share_indicator;
    }

    /**
     * Layouts.
     */
    public static final class Layout {
        private Layout() {
        }

        public static final int fragment_file_share = R.layout.fragment_file_share;
        public static final int fragment_home = R.layout.fragment_home;
    }

    /**
     * Layouts.
     */
    public static final class LayoutRes {
        private LayoutRes() {
        }

        public static final int activity_join_meeting = R.layout.activity_join_meeting;
        public static final int fragment_new_meeting = R.layout.fragment_new_meeting;
        public static final int fragment_room_list = R.layout.fragment_room_list;
        public static final int fragment_schedule_meeting = R.layout.fragment_schedule_meeting;
        public static final int fragment_setting = R.layout.fragment_setting;
        public static final int fragment_share_screen = R.layout.fragment_share_screen;
        public static final int fragment_share_screen_alternative = R.layout.fragment_share_screen_alternative;
        public static final int item_list_loading = R.layout.item_list_loading;
        public static final int itemMeetingSchedule = R.layout.item_meeting_schedule;
        public static final int itemMeetingScheduleEmpty = R.layout.item_meeting_schedule_empty;
        public static final int itemMeetingScheduleMore = R.layout.item_meeting_schedule_more;
        public static final int page_my_room_list = R.layout.page_my_room_list;
        public static final int page_room_list = R.layout.page_room_list;
        public static final int popup_language_select = R.layout.popup_language_select;
        public static final int popup_setting = R.layout.popup_setting;
    }

    /**
     * Layouts.
     */
    public static final class layout {
        private layout() {
        }

        public static final int activity_room_list_setting = R.layout.activity_room_list_setting;
        public static final int dialog_edit_text = R.layout.dialog_edit_text;
        public static final int dialog_input_password = R.layout.dialog_input_password;
        public static final int dialog_loading = R.layout.dialog_loading;
        public static final int dialog_loading_compact = R.layout.dialog_loading_compact;
        public static final int dialog_loading_compact_special = R.layout.dialog_loading_compact_special;
        public static final int msc_activity_search = R.layout.msc_activity_search;
    }

    /**
     * Strings.
     */
    public static final class Str {
        private Str() {
        }

        public static final int cancel = R.string.cancel;
        public static final int default_title = R.string.default_title;
        public static final int delete = R.string.delete;
        public static final int delete_room_confirm = R.string.delete_room_confirm;
        public static final int delete_room_failed = R.string.delete_room_failed;
        public static final int delete_room_success = R.string.delete_room_success;
        public static final int delete_room_title = R.string.delete_room_title;
        public static final int emptyScheduleMessage = R.string.emptyScheduleMessage;
        public static final int enterRoomFailed = R.string.enterRoomFailed;
        public static final int gcCheckFailed = R.string.gcCheckFailed;
        public static final int home_title = R.string.home_title;
        public static final int invalid_room_id = R.string.invalid_room_id;
        public static final int join_request_failed = R.string.join_request_failed;
        public static final int language_selected_tip = R.string.language_selected_tip;
        public static final int load_failed = R.string.load_failed;
        public static final int loading = R.string.loading;
        public static final int loading_more = R.string.loading_more;
        public static final int meeting_title = R.string.meeting_title;
        public static final int my_share_title = R.string.my_share_title;
        public static final int network_unavailable = R.string.network_unavailable;
        public static final int networkUnavailable = R.string.network_unavailable;
        public static final int no_meeting_right = R.string.no_meeting_right;
        public static final int no_permission = R.string.no_permission;
        public static final int no_schedule_meeting_right = R.string.no_schedule_meeting_right;
        public static final int notOnline = R.string.not_online;
        public static final int open_file_failed = R.string.open_file_failed;
        public static final int password_dialog_hint = R.string.password_dialog_hint;
        public static final int password_dialog_message = R.string.password_dialog_message;
        public static final int password_dialog_title = R.string.password_dialog_title;
        public static final int pull_up_load_more = R.string.pull_up_load_more;
        public static final int received_share_title = R.string.received_share_title;
        public static final int refresh_failed = R.string.refresh_failed;
        public static final int request_failed = R.string.request_failed;
        public static final int room_id_invalid = R.string.room_id_invalid;
        public static final int schedule_meeting_empty = R.string.schedule_meeting_empty;
        public static final int schedule_meeting_failed = R.string.schedule_meeting_failed;
        public static final int share_room_prefix = R.string.share_room_prefix;
        public static final int share_to = R.string.share_to;
        public static final int tab_my_rooms = R.string.tab_my_rooms;
        public static final int tab_room_list = R.string.tab_room_list;
    }

    /**
     * Strings.
     */
    public static final class string {
        private string() {
        }

        public static final int default_message = R.string.default_message;
        public static final int msc_cancel = R.string.msc_cancel;
        public static final int msc_net_error = R.string.msc_net_error;
        public static final int msc_ok = R.string.msc_ok;
        public static final int msc_title_warning = R.string.msc_title_warning;
        public static final int msc_warning_exit_waiting_room = R.string.msc_warning_exit_waiting_room;
        public static final int msc_warning_offline_subscribe = R.string.msc_warning_offline_subscribe;
    }

    /**
     * Styles.
     */
    public static final class Style {
        private Style() {
        }

        public static final int password_dialog_style = R.style.password_dialog_style;
        public static final int password_dialog_style_legacy = R.style.password_dialog_style_legacy;
    }

    /**
     * Styles.
     */
    public static final class style {
        private style() {
        }

        public static final int DialogStyle = R.style.DialogStyle;
    }
}
