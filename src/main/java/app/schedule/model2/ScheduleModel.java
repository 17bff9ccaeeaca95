/*
 * A mutable holder for one scheduled call: the contact, timing, alarm code, repeat settings and
 * call options. ScheduleAlarms reads and writes it while storing, renewing and arming schedules.
 * Every field is a boxed or reference type, so null means unset, and only the no-argument
 * constructor exists. toString masks the contact name and number through
 * CallerPhotoUtil.maskForLog.
 */
package app.schedule.model2;

import app.schedule.CallerPhotoUtil;

import java.util.Arrays;

public class ScheduleModel {

    /**
     * ScheduleAlarms passes this id to decrementRepeatCount and updateStatusById when a repeat is
     * processed.
     */
    private Integer scheduleId;
    private String contactName;
    private String contactPhoneNumber;
    private String contactLookupKey;
    private Integer scheduleStatus;
    /**
     * Epoch milliseconds for the call; it is loaded into Date and Calendar objects and rewritten
     * each time a schedule is renewed.
     */
    private Long scheduleCallDate;
    private Long scheduleDate;
    /**
     * A decimal string that ScheduleAlarms parses into the PendingIntent request code; a null
     * value or one containing ";" is replaced by a freshly generated code.
     */
    private String scheduleAlarmCode;
    private Integer scheduleType;
    /**
     * The setter stores this array reference and the getter returns it, so callers share one
     * array.
     */
    private byte[] contactImage;

    private Long hangupTime;
    /**
     * When this equals CallerPhotoUtil.ASK_BEFORE_CALL_HANGUP, the alarm intent carries hangupTime
     * instead of the ask and ring settings.
     */
    private Integer askBeforeCall;
    private Integer ringBeforeCall;
    /**
     * Compared with RepeatMode.REPEAT_ON.getValue() to decide whether a schedule repeats.
     */
    private Integer repeat;
    /**
     * For minute, hour, day or week repeats this is an integer string giving the interval; for
     * days-of-week repeats it is ';'-separated day names.
     */
    private String repeatData;
    /**
     * Holds a RepeatUnit value that selects how repeatData is read.
     */
    private Integer repeatTimeType;

    private String scheduleKey;
    /**
     * Compared with the RepeatLimit values; it is updated after the database decrements the count.
     */
    private Integer repeatLimit;
    private Integer repeatCount;

    private String note;
    private Integer speakerOn;

    public ScheduleModel(){
        super();
    }

    public Integer getAskBeforeCall() {
        return askBeforeCall;
    }

    public void setAskBeforeCall(Integer askBeforeCall) {
        this.askBeforeCall = askBeforeCall;
    }

    public void setHangupTime(Long hangupTime) {
        this.hangupTime = hangupTime;
    }

    public void setScheduleKey(String scheduleKey) {
        this.scheduleKey = scheduleKey;
    }

    public void setContactImage(byte[] contactImage) {
        this.contactImage = contactImage;
    }

    public String getScheduleKey() {
        return scheduleKey;
    }

    public void setRepeatLimit(Integer repeatLimit) {
        this.repeatLimit = repeatLimit;
    }

    public void setScheduleCallDate(Long scheduleCallDate) {
        this.scheduleCallDate = scheduleCallDate;
    }

    public void setContactLookupKey(String contactLookupKey) {
        this.contactLookupKey = contactLookupKey;
    }

    public String getContactLookupKey() {
        return contactLookupKey;
    }

    public void setRepeatCount(Integer repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setScheduleDate(Long scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setRepeat(Integer repeat) {
        this.repeat = repeat;
    }

    public void setContactPhoneNumber(String contactPhoneNumber) {
        this.contactPhoneNumber = contactPhoneNumber;
    }

    public byte[] getContactImage() {
        return contactImage;
    }

    public String getContactName() {
        return contactName;
    }

    public void setRepeatTimeType(Integer repeatTimeType) {
        this.repeatTimeType = repeatTimeType;
    }

    public void setRepeatData(String repeatData) {
        this.repeatData = repeatData;
    }

    public String getContactPhoneNumber() {
        return contactPhoneNumber;
    }

    public void setRingBeforeCall(Integer ringBeforeCall) {
        this.ringBeforeCall = ringBeforeCall;
    }

    public void setScheduleAlarmCode(String scheduleAlarmCode) {
        this.scheduleAlarmCode = scheduleAlarmCode;
    }

    public Long getHangupTime() {
        return hangupTime;
    }

    public void setScheduleId(Integer scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Integer getRepeatLimit() {
        return repeatLimit;
    }

    public void setScheduleStatus(Integer scheduleStatus) {
        this.scheduleStatus = scheduleStatus;
    }

    public Integer getRepeatCount() {
        return repeatCount;
    }

    public void setScheduleType(Integer scheduleType) {
        this.scheduleType = scheduleType;
    }

    public Integer getRepeat() {
        return repeat;
    }

    public void setSpeakerOn(Integer speakerOn) {
        this.speakerOn = speakerOn;
    }

    public String getRepeatData() {
        return repeatData;
    }

    public Integer getRepeatTimeType() {
        return repeatTimeType;
    }

    public Integer getRingBeforeCall() {
        return ringBeforeCall;
    }

    public String getScheduleAlarmCode() {
        return scheduleAlarmCode;
    }

    public Long getScheduleCallDate() {
        return scheduleCallDate;
    }

    public Long getScheduleDate() {
        return scheduleDate;
    }

    public Integer getScheduleId() {
        return scheduleId;
    }

    public Integer getScheduleStatus() {
        return scheduleStatus;
    }

    public Integer getScheduleType() {
        return scheduleType;
    }

    public String getNote() {
        return note;
    }

    /**
     * The image bytes are written out in full when present, and as an empty string when null.
     */
    @Override
    public String toString() {
        return "Schedule{" +
                "scheduleId=" + scheduleId +
                ", contactName='" + CallerPhotoUtil.maskForLog(contactName) + '\'' +
                ", contactPhoneNumber='" + CallerPhotoUtil.maskForLog(contactPhoneNumber) + '\'' +
                ", scheduleStatus=" + scheduleStatus +
                ", scheduleCallDate=" + scheduleCallDate +
                ", scheduleDate=" + scheduleDate +
                ", scheduleAlarmCode=" + scheduleAlarmCode +
                ", scheduleType=" + scheduleType +
                ", contactImage=" + (contactImage != null ? Arrays.toString(contactImage) : "") +
                ", hangupTime=" + hangupTime +
                ", askBeforeCall=" + askBeforeCall +
                ", ringBeforeCall=" + ringBeforeCall +
                ", repeat=" + repeat +
                ", repeatData=" + repeatData +
                ", repeatTimeType=" + repeatTimeType +
                ", speakerOn=" + speakerOn +
                '}';
    }

    public Integer getSpeakerOn() {
        return speakerOn;
    }
}
