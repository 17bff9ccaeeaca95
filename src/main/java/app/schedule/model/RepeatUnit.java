package app.schedule.model;

/**
 * Compared with stored repeat time types; ERROR matches no real unit.
 */
public enum  RepeatUnit {
    ERROR( (int) -1),
    MINUTE( (int) 1),
    HOUR( (int) 2),
    DAY( (int) 3),
    WEEK( (int) 4),
    DAYS_OF_WEEK( (int) 5);


    private int value;
    RepeatUnit(int value){
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
