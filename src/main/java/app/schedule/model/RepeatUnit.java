/*
 * Integer codes for a schedule's repeat unit, matched against stored repeatTimeType to choose each
 * row's repeat text.
 */
package app.schedule.model;

public enum  RepeatUnit {
    ERROR(-1),
    MINUTE(1),
    HOUR(2),
    DAY(3),
    WEEK(4),
    DAYS_OF_WEEK(5);


    private int value;
    RepeatUnit(int value){
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
