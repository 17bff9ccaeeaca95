/*
 * Special repeat-limit values, compared with a schedule's repeat count and limit when rows are
 * bound.
 */
package app.schedule.model;

public enum RepeatLimit {

    REPEAT_LIMIT_NOT_SET(-1),
    REPEAT_LIMIT_PASSIVE(0),
    REPEAT_LIMIT_FLOOR(1);

    private final int value;

    RepeatLimit(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
