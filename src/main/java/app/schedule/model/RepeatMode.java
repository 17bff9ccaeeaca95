/*
 * Integer flags for whether a schedule repeats; the adapter compares stored repeat values with
 * REPEAT_ON.
 */
package app.schedule.model;

public enum RepeatMode {

    REPEAT_OFF(0),
    REPEAT_ON(1);

    private int value;
    RepeatMode(int value){
        this.value=value;
    }

    public int getValue() {
        return value;
    }
}
