/*
 * Three int constants in one unbroken run, 2131099733 to 2131099735, ascending in name order.
 */
package app.resources.cardview;

public final class CardViewDimens {

    public static final int cardview_compat_inset_shadow = 2131099733;
    public static final int cardview_default_elevation =2131099734;
    public static final int cardview_default_radius = 2131099735;
}
