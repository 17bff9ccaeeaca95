package app.schedule.model;

import java.util.Date;

/**
 * Hold application statuses on memory
 */

public class AppState {
    /**
     * Static fields live per process, so both reset to true and the load time after a restart.
     */
    public static Boolean enabled = true;
    public static Date createdAt = new Date();
}
