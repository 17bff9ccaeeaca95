/*
 * Holds named int constants, read as ViewIds fields, listed in code-point name order with strictly
 * rising values, so none repeat. Each is a compile-time constant that Java inlines into
 * referencing classes, which must be recompiled after a value here changes. Values are not
 * contiguous, so one cannot be derived from a neighbour by a fixed offset.
 */
package app.resources.common;

public final class ViewIds {
    /**
     * Lowest value in the class; action_bar through action_mode_close_button run unbroken from
     * 2131230727 to 2131230742, 16 names over 16 values.
     */
    public static final int action_bar = 2131230727;
    public static final int action_bar_activity_content = 2131230728;
    public static final int action_bar_container = 2131230729;
    public static final int action_bar_root = 2131230730;
    public static final int action_bar_spinner = 2131230731;
    public static final int action_bar_subtitle = 2131230732;
    public static final int action_bar_title = 2131230733;
    public static final int action_container = 2131230734;
    public static final int action_context_bar = 2131230735;
    public static final int action_divider = 2131230736;
    public static final int action_image = 2131230737;
    public static final int action_menu_divider = 2131230738;
    public static final int action_menu_presenter = 2131230739;
    public static final int action_mode_bar = 2131230740;
    public static final int action_mode_bar_stub = 2131230741;
    public static final int action_mode_close_button = 2131230742;
    /**
     * Skips 2131230743: action_mode_close_button above holds 2131230742 and this holds 2131230744.
     */
    public static final int action_text = 2131230744;
    /**
     * actions sorts after action_text since underscore, code point 95, comes before s at 115.
     */
    public static final int actions = 2131230745;
    public static final int activity_chooser_view_content = 2131230746;
    public static final int add = 2131230748;
    public static final int alertTitle = 2131230752;
    public static final int async = 2131230756;
    public static final int blocking = 2131230759;
    public static final int bottom = 2131230760;
    public static final int buttonPanel = 2131230761;
    /**
     * checkbox is 27 above buttonPanel's 2131230761, the largest step between neighbours anywhere
     * in the class.
     */
    public static final int checkbox = 2131230788;
    public static final int chronometer = 2131230789;
    public static final int content = 2131230796;
    public static final int contentPanel = 2131230797;
    public static final int custom = 2131230799;
    public static final int customPanel = 2131230800;
    public static final int decor_content_parent = 2131230806;
    public static final int default_activity_button = 2131230807;
    public static final int edit_query = 2131230814;
    public static final int end = 2131230815;
    public static final int expand_activities_button = 2131230820;
    public static final int expanded_menu = 2131230821;
    public static final int forever = 2131230829;
    public static final int group_divider = 2131230831;
    /**
     * icon and icon_group are consecutive, 2131230837 and 2131230838, while image follows 3
     * higher.
     */
    public static final int home = 2131230833;
    public static final int icon = 2131230837;
    public static final int icon_group = 2131230838;
    public static final int image = 2131230841;
    public static final int info = 2131230842;
    public static final int italic = 2131230843;
    public static final int left = 2131230848;
    /**
     * line1 is followed by line3 at the very next value, 2131230851, with no line2 between them.
     */
    public static final int line1 = 2131230850;
    public static final int line3 = 2131230851;
    /**
     * listMode precedes list_item because uppercase M, code point 77, sorts before underscore at
     * 95; titleDividerNoCustom and title_template follow the same rule.
     */
    public static final int listMode = 2131230854;
    public static final int list_item = 2131230855;
    public static final int message = 2131230860;
    public static final int multiply = 2131230867;
    public static final int none = 2131230870;
    public static final int normal = 2131230871;
    /**
     * The three notification_ entries sit at consecutive values 2131230872 to 2131230874.
     */
    public static final int notification_background = 2131230872;
    public static final int notification_main_column = 2131230873;
    public static final int notification_main_column_container = 2131230874;
    public static final int parentPanel = 2131230878;
    public static final int progress_circular = 2131230884;
    public static final int progress_horizontal = 2131230885;
    public static final int radio = 2131230886;
    public static final int right = 2131230893;
    public static final int right_icon = 2131230894;
    public static final int right_side = 2131230895;
    public static final int screen = 2131230908;
    public static final int scrollIndicatorDown = 2131230910;
    public static final int scrollIndicatorUp = 2131230911;
    public static final int scrollView = 2131230912;
    /**
     * search_badge through search_voice_btn fill 2131230914 to 2131230923 with no gaps, ten names
     * in all.
     */
    public static final int search_badge = 2131230914;
    public static final int search_bar = 2131230915;
    public static final int search_button = 2131230916;
    public static final int search_close_btn = 2131230917;
    public static final int search_edit_frame = 2131230918;
    public static final int search_go_btn = 2131230919;
    public static final int search_mag_icon = 2131230920;
    public static final int search_plate = 2131230921;
    public static final int search_src_text = 2131230922;
    public static final int search_voice_btn = 2131230923;
    public static final int select_dialog_listview = 2131230925;
    public static final int shortcut = 2131230927;
    public static final int spacer = 2131230936;
    public static final int split_action_bar = 2131230938;
    public static final int src_atop = 2131230939;
    public static final int src_in = 2131230940;
    public static final int src_over = 2131230941;
    public static final int start = 2131230943;
    public static final int submenuarrow = 2131230947;
    public static final int submit_area = 2131230948;
    /**
     * tabMode through textSpacerNoTitle hold 2131230949 to 2131230956 without a gap.
     */
    public static final int tabMode = 2131230949;
    public static final int tag_transition_group = 2131230950;
    public static final int tag_unhandled_key_event_manager = 2131230951;
    public static final int tag_unhandled_key_listeners = 2131230952;
    public static final int text = 2131230953;
    public static final int text2 = 2131230954;
    public static final int textSpacerNoButtons = 2131230955;
    public static final int textSpacerNoTitle = 2131230956;
    public static final int time = 2131230962;
    /**
     * title through topPanel are five consecutive values starting at 2131230966.
     */
    public static final int title = 2131230966;
    public static final int titleDividerNoCustom = 2131230967;
    public static final int title_template = 2131230968;
    public static final int top = 2131230969;
    public static final int topPanel = 2131230970;
    /**
     * uniform is 23 above topPanel's 2131230970.
     */
    public static final int uniform = 2131230993;
    public static final int up = 2131230995;
    /**
     * Highest value here, 2131231003, which leaves 16252644 below Integer.MAX_VALUE 2147483647, so
     * every value is a positive int.
     */
    public static final int wrap_content = 2131231003;
}
