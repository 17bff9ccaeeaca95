/*
 * Plain serializable holder for a record that carries its own id, a creation time, a schedule id,
 * a contact number and name, a scheduled time, a type code and a note. It has only getters and
 * setters and no logic.
 */
package allelia.covayurt.com.allelia.persistence.entity;

import java.io.Serializable;

public class ScheduleHistory implements Serializable {

	/**
	 * A fixed value keeps previously serialized instances readable after recompiling, as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = 536871008L;

	/**
	 * Every field uses a wrapper type, so any of them, including id, may be null until it is set.
	 */
	private Long id;

	private Long creationTime;

	/**
	 * Holds only a number. Nothing here checks that a matching schedule exists.
	 */
	private Long scheduleId;

	private String contactNumber;

	private String contactName;

	private Long scheduleTime;

	private Integer scheduleHistoryType;

	private String scheduleNote;

	/**
	 * Arguments are assigned to the fields one to one, in the order declared.
	 */
	public ScheduleHistory(Long id,
                           Long creationTime,
                           Long scheduleId,
                           String contactNumber,
                           String contactName,
                           Long scheduleTime,
                           Integer scheduleHistoryType,
                           String scheduleNote) {
		this.id = id;
		this.creationTime = creationTime;
		this.scheduleId = scheduleId;
		this.contactNumber = contactNumber;
		this.contactName = contactName;
		this.scheduleTime = scheduleTime;
		this.scheduleHistoryType = scheduleHistoryType;
		this.scheduleNote = scheduleNote;
	}

	/**
	 * Leaves every field null, so values must come from the setters.
	 */
	public ScheduleHistory() {
	}

	public String getContactName() {
		return contactName;
	}
	
	public String getContactNumber() {
		return contactNumber;
	}

	public Long getCreationTime() {
		return creationTime;
	}

	public Long getId() {
		return id;
	}
	
	public Integer getScheduleHistoryType() {
		return scheduleHistoryType;
	}
	
	public Long getScheduleId() {
		return scheduleId;
	}
	
	public String getScheduleNote() {
		return scheduleNote;
	}
	
	public Long getScheduleTime() {
		return scheduleTime;
	}
	
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	
	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}
	
	public void setCreationTime(Long creationTime) {
		this.creationTime = creationTime;
	}
	
	public void setId(Long id) {
		this.id = id;
	}

	public void setScheduleHistoryType(Integer scheduleHistoryType) {
		this.scheduleHistoryType = scheduleHistoryType;
	}
	
	public void setScheduleId(Long scheduleId) {
		this.scheduleId = scheduleId;
	}

	public void setScheduleNote(String scheduleNote) {
		this.scheduleNote = scheduleNote;
	}

	public void setScheduleTime(Long scheduleTime) {
		this.scheduleTime = scheduleTime;
	}
}
