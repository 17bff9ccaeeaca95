/*
 * Holds one scheduled call as a serializable bean: contact name, number, id and image, dates,
 * status and type, repeat settings, before-call options, SIM choice, title and version name.
 * Instances are built empty, from all 25 values, or as a copy of another schedule. Getters and
 * setters read and write the fields directly with no checks. toString builds a log form that masks
 * the contact name and number.
 */
package allelia.covayurt.com.allelia.persistence.entity;

import app.schedule.CallerPhotoUtil;

import java.io.Serializable;
import java.util.Arrays;

public class Schedule implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized instances stay readable after compatible edits;
     * changing it makes previously serialized objects fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 536871008L;
    private Long scheduleId;
    private String contactName;
    private String contactPhoneNumber;
    /**
     * Object-typed fields such as this one are null until set, while the two primitive booleans,
     * vibrateBeforeCall and muteMic, default to false.
     */
    private Integer scheduleStatus;
    private Long scheduleCallDate;
    private Long scheduleDate;
    private String scheduleAlarmCode;
    private Integer scheduleType;
    /**
     * Held as a raw byte array; the copy constructor, getter and setter all pass the same array
     * reference along.
     */
    private byte[] contactImage;
    private Long hangupTime;
    private Integer askBeforeCall;
    private Integer ringBeforeCall;
    private boolean vibrateBeforeCall;
    private Integer repeat;
    private String repeatData;
    private Integer repeatTimeType;
    private Integer speakerOn;
    private String askBeforeCallDetail;
    private String contactId;
    private Integer maxRepeatCount;
    private Integer originalMaxRepeatCount;
    private String simCardChoice;
    private boolean muteMic;
    private String acsVersionName;
    private String title;

    /**
     * Copies the given schedule; the id, alarm code and version name are copied only when extended is set.
     */
    public Schedule(Schedule schedule, boolean extended) {
        // Copying starts by calling getters on the source, so a null schedule throws
        // NullPointerException. Values are copied by reference; Strings and boxed numbers are
        // immutable, but contactImage ends up as the same array in both objects, so editing its
        // bytes changes both.
        this.contactName = schedule.getContactName();
        this.contactPhoneNumber = schedule.getContactPhoneNumber();
        this.scheduleStatus = schedule.getScheduleStatus();
        this.scheduleCallDate = schedule.getScheduleCallDate();
        this.scheduleDate = schedule.getScheduleDate();
        this.scheduleType = schedule.getScheduleType();
        this.contactImage = schedule.getContactImage();
        this.hangupTime = schedule.getHangupTime();
        this.askBeforeCall = schedule.getAskBeforeCall();
        this.ringBeforeCall = schedule.getRingBeforeCall();
        this.repeat = schedule.getRepeat();
        this.repeatData = schedule.getRepeatData();
        this.repeatTimeType = schedule.getRepeatTimeType();
        this.askBeforeCallDetail = schedule.getAskBeforeCallDetail();
        this.contactId = schedule.getContactId();
        this.maxRepeatCount = schedule.getMaxRepeatCount();
        this.originalMaxRepeatCount = schedule.getOriginalMaxRepeatCount();
        this.simCardChoice = schedule.getSimCardChoice();
        this.speakerOn = schedule.getSpeakerOn();
        this.muteMic = schedule.isMuteMic();
        this.vibrateBeforeCall = schedule.isVibrateBeforeCall();
        this.title = schedule.getTitle();

        // With extended false these three fields stay null in the copy; every other field matches
        // the source whatever the flag.
        if (extended) {
            this.scheduleId = schedule.getScheduleId();
            this.scheduleAlarmCode = schedule.getScheduleAlarmCode();
            this.acsVersionName = schedule.getAcsVersionName();
        }
    }

    /**
     * Parameter order differs from field order: speakerOn comes after simCardChoice, callType
     * fills scheduleType and image fills contactImage. Arguments are stored without checks or
     * copying.
     */
    public Schedule(Long scheduleId, String contactName, String contactPhoneNumber, Integer scheduleStatus, Long scheduleCallDate, Long scheduleDate, String scheduleAlarmCode, Integer callType, byte[] image, Long hangupTime, Integer askBeforeCall, Integer ringBeforeCall, boolean vibrateBeforeCall, Integer repeat, String repeatData, Integer repeatTimeType, String askBeforeCallDetail, String contactId, Integer maxRepeatCount, Integer originalMaxRepeatCount, String simCardChoice, Integer speakerOn, boolean muteMic, String acsVersionName, String title) {
        this.scheduleId = scheduleId;
        this.contactName = contactName;
        this.contactPhoneNumber = contactPhoneNumber;
        this.scheduleStatus = scheduleStatus;
        this.scheduleCallDate = scheduleCallDate;
        this.scheduleDate = scheduleDate;
        this.scheduleAlarmCode = scheduleAlarmCode;
        this.scheduleType = callType;
        this.contactImage = image;
        this.hangupTime = hangupTime;
        this.askBeforeCall = askBeforeCall;
        this.ringBeforeCall = ringBeforeCall;
        this.vibrateBeforeCall = vibrateBeforeCall;
        this.repeat = repeat;
        this.repeatData = repeatData;
        this.repeatTimeType = repeatTimeType;
        this.askBeforeCallDetail = askBeforeCallDetail;
        this.contactId = contactId;
        this.maxRepeatCount = maxRepeatCount;
        this.originalMaxRepeatCount = originalMaxRepeatCount;
        this.simCardChoice = simCardChoice;
        this.speakerOn = speakerOn;
        this.muteMic = muteMic;
        this.acsVersionName = acsVersionName;
        this.title = title;
    }

    /**
     * Leaves every object field null and both booleans false, for the setters to fill afterwards.
     */
    public Schedule() {
    }

    public String getAcsVersionName() {
        return this.acsVersionName;
    }

    public Integer getAskBeforeCall() {
        return this.askBeforeCall;
    }

    public String getAskBeforeCallDetail() {
        return this.askBeforeCallDetail;
    }

    public String getContactId() {
        return this.contactId;
    }

    /**
     * Returns the stored array itself, so a caller that edits it changes this schedule.
     */
    public byte[] getContactImage() {
        return this.contactImage;
    }

    public String getContactName() {
        return this.contactName;
    }

    public String getContactPhoneNumber() {
        return this.contactPhoneNumber;
    }

    public Long getHangupTime() {
        return this.hangupTime;
    }

    /**
     * Both repeat counts are copied whatever the extended flag, so a copy keeps the source's
     * current maxRepeatCount as well as originalMaxRepeatCount.
     */
    public Integer getMaxRepeatCount() {
        return this.maxRepeatCount;
    }

    /**
     * getMuteMic and isMuteMic return the same field, as do getVibrateBeforeCall and
     * isVibrateBeforeCall.
     */
    public boolean getMuteMic() {
        return this.muteMic;
    }

    public Integer getOriginalMaxRepeatCount() {
        return this.originalMaxRepeatCount;
    }

    public Integer getRepeat() {
        return this.repeat;
    }

    public String getRepeatData() {
        return this.repeatData;
    }

    public Integer getRepeatTimeType() {
        return this.repeatTimeType;
    }

    public Integer getRingBeforeCall() {
        return this.ringBeforeCall;
    }

    public String getScheduleAlarmCode() {
        return this.scheduleAlarmCode;
    }

    public Long getScheduleCallDate() {
        return this.scheduleCallDate;
    }

    public Long getScheduleDate() {
        return this.scheduleDate;
    }

    /**
     * Null for a schedule built with the no-arg constructor or copied with extended false, until
     * setScheduleId is called.
     */
    public Long getScheduleId() {
        return this.scheduleId;
    }

    public Integer getScheduleStatus() {
        return this.scheduleStatus;
    }

    public Integer getScheduleType() {
        return this.scheduleType;
    }

    public String getSimCardChoice() {
        return this.simCardChoice;
    }

    public Integer getSpeakerOn() {
        return this.speakerOn;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean getVibrateBeforeCall() {
        return this.vibrateBeforeCall;
    }

    public boolean isMuteMic() {
        return this.muteMic;
    }

    public boolean isVibrateBeforeCall() {
        return this.vibrateBeforeCall;
    }

    public void setAcsVersionName(String acsVersionName) {
        this.acsVersionName = acsVersionName;
    }

    public void setAskBeforeCall(Integer askBeforeCall) {
        this.askBeforeCall = askBeforeCall;
    }

    public void setAskBeforeCallDetail(String askBeforeCallDetail) {
        this.askBeforeCallDetail = askBeforeCallDetail;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    /**
     * Keeps the caller's array, not a copy of it.
     */
    public void setContactImage(byte[] contactImage) {
        this.contactImage = contactImage;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhoneNumber(String contactPhoneNumber) {
        this.contactPhoneNumber = contactPhoneNumber;
    }

    public void setHangupTime(Long hangupTime) {
        this.hangupTime = hangupTime;
    }

    public void setMaxRepeatCount(Integer maxRepeatCount) {
        this.maxRepeatCount = maxRepeatCount;
    }

    /**
     * Takes a primitive, so unlike the Integer setters it cannot store null.
     */
    public void setMuteMic(boolean muteMic) {
        this.muteMic = muteMic;
    }

    public void setOriginalMaxRepeatCount(Integer originalMaxRepeatCount) {
        this.originalMaxRepeatCount = originalMaxRepeatCount;
    }

    public void setRepeat(Integer repeat) {
        this.repeat = repeat;
    }

    public void setRepeatData(String repeatData) {
        this.repeatData = repeatData;
    }

    public void setRepeatTimeType(Integer repeatTimeType) {
        this.repeatTimeType = repeatTimeType;
    }

    public void setRingBeforeCall(Integer ringBeforeCall) {
        this.ringBeforeCall = ringBeforeCall;
    }

    public void setScheduleAlarmCode(String scheduleAlarmCode) {
        this.scheduleAlarmCode = scheduleAlarmCode;
    }

    public void setScheduleCallDate(Long scheduleCallDate) {
        this.scheduleCallDate = scheduleCallDate;
    }

    public void setScheduleDate(Long scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    /**
     * Any Long is accepted, including null; no check for sign or uniqueness is made here.
     */
    public void setScheduleId(Long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setScheduleStatus(Integer scheduleStatus) {
        this.scheduleStatus = scheduleStatus;
    }

    public void setScheduleType(Integer scheduleType) {
        this.scheduleType = scheduleType;
    }

    public void setSimCardChoice(String simCardChoice) {
        this.simCardChoice = simCardChoice;
    }

    /**
     * Accepts null, which toString then prints as "null".
     */
    public void setSpeakerOn(Integer speakerOn) {
        this.speakerOn = speakerOn;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVibrateBeforeCall(boolean vibrateBeforeCall) {
        this.vibrateBeforeCall = vibrateBeforeCall;
    }

    /**
     * Values are joined by string concatenation, so null fields print as "null". contactImage
     * prints every byte through Arrays.toString: bytes 1, 2, 3 give "[1, 2, 3]", and a null image
     * gives an empty string.
     */
    @Override
    public String toString() {
        // Contact name and number go through CallerPhotoUtil.maskForLog; scheduleAlarmCode and the
        // other listed values appear as is, while contactId, simCardChoice, title, the repeat
        // counts and the booleans are left out.
        return "Schedule{" +
                "scheduleId=" + this.scheduleId +
                ", contactName='" + CallerPhotoUtil.maskForLog(this.contactName) + '\'' +
                ", contactPhoneNumber='" + CallerPhotoUtil.maskForLog(this.contactPhoneNumber) + '\'' +
                ", scheduleStatus=" + this.scheduleStatus +
                ", scheduleCallDate=" + this.scheduleCallDate +
                ", scheduleDate=" + this.scheduleDate +
                ", scheduleAlarmCode=" + this.scheduleAlarmCode +
                ", scheduleType=" + this.scheduleType +
                ", contactImage=" + (this.contactImage != null ? Arrays.toString(this.contactImage) : "") +
                ", hangupTime=" + this.hangupTime +
                ", askBeforeCall=" + this.askBeforeCall +
                ", ringBeforeCall=" + this.ringBeforeCall +
                ", repeat=" + this.repeat +
                ", repeatData=" + this.repeatData +
                ", repeatTimeType=" + this.repeatTimeType +
                ", speakerOn=" + this.speakerOn +
                '}';
    }
}
