/*
 * Holds named int constants, read as CompatDimens fields, whose values rise strictly in code-point
 * name order. As compile-time constants they are inlined into referencing classes, so a change
 * needs those classes recompiled. The first value, 2131099736, is one above the last in
 * CardViewDimens, 2131099735, and no value repeats across the two classes.
 */
package app.resources.dimens;

public final class CompatDimens {
    /**
     * The seven compat_ entries run unbroken from 2131099736 to 2131099742.
     */
    public static final int compat_button_inset_horizontal_material = 2131099736;
    public static final int compat_button_inset_vertical_material = 2131099737;
    public static final int compat_button_padding_horizontal_material = 2131099738;
    public static final int compat_button_padding_vertical_material = 2131099739;
    public static final int compat_control_corner_material = 2131099740;
    public static final int compat_notification_large_icon_max_height = 2131099741;
    public static final int compat_notification_large_icon_max_width = 2131099742;
    /**
     * Steps 62 above 2131099742; the fastscroll_ and item_touch_helper_ triples are each
     * consecutive.
     */
    public static final int fastscroll_default_thickness = 2131099804;
    public static final int fastscroll_margin = 2131099805;
    public static final int fastscroll_minimum_range = 2131099806;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099823;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131099824;
    public static final int item_touch_helper_swipe_escape_velocity = 2131099825;
    /**
     * The fifteen notification_ entries fill 2131099877 to 2131099891 without a gap, 52 above the
     * item_touch_helper_ run.
     */
    public static final int notification_action_icon_size = 2131099877;
    public static final int notification_action_text_size = 2131099878;
    public static final int notification_big_circle_margin = 2131099879;
    public static final int notification_content_margin_start = 2131099880;
    public static final int notification_large_icon_height = 2131099881;
    public static final int notification_large_icon_width = 2131099882;
    public static final int notification_main_column_padding_top = 2131099883;
    public static final int notification_media_narrow_margin = 2131099884;
    public static final int notification_right_icon_size = 2131099885;
    public static final int notification_right_side_padding_top = 2131099886;
    public static final int notification_small_icon_background_padding = 2131099887;
    public static final int notification_small_icon_size_as_large = 2131099888;
    public static final int notification_subtext_size = 2131099889;
    public static final int notification_top_pad = 2131099890;
    public static final int notification_top_pad_large_text = 2131099891;
}
