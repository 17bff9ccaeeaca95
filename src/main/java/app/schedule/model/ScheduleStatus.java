/*
 * Maps stored integer status codes to labels. Labels of the real statuses double as string
 * resource names, which ScheduleAdapter.statusText resolves to translated text. EMPTY and ERROR
 * carry plain text that serves as the fallback.
 */
package app.schedule.model;

public enum ScheduleStatus {

    EMPTY(-2, "Empty Type"),
    ERROR(-1, "Error"),
    SCHEDULE_STATUS_PASSIVE(0, "schedule_status_passive"),
    SCHEDULE_STATUS_ACTIVE(1, "schedule_status_active"),
    SCHEDULE_STATUS_CALL_ERROR(2, "schedule_status_error_call"),
    SCHEDULE_STATUS_ASK_CALL_ERROR(3, "schedule_status_error_ask_call"),
    SCHEDULE_STATUS_CANCELED(4, "schedule_status_canceled"),
    SCHEDULE_STATUS_DONE(5, "schedule_status_done"),
    SCHEDULE_STATUS_PERMISSION_ERROR(6, "schedule_status_call_permission_error"),
    SCHEDULE_STATUS_PHONE_POWERED_OFF_ERROR(7, "schedule_status_phone_powered_off_error");

    private final int code;
    private final String label;

    ScheduleStatus(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Linear search over the constants. A code with no constant, such as 9, returns EMPTY rather
     * than null, so callers can read a label from any result.
     */
    public static ScheduleStatus fromCode(int code) {
        for (ScheduleStatus status : ScheduleStatus.values()) {
            if (status.getCode() == code) {
                return status;
            }
        }
        return ScheduleStatus.EMPTY;
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }
}
