/*
 * Four int constants; the three CardView names hold consecutive values 2131689668 to 2131689670.
 */
package app.resources.cardview;

public final class CardViewStyles {

    public static final int Base_CardView = 2131689484;
    public static final int CardView = 2131689668;
    public static final int CardView_Dark = 2131689669;
    public static final int CardView_Light = 2131689670;
}
