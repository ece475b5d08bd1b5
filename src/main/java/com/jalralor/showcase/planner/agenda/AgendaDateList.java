package com.jalralor.showcase.planner.agenda;

/**
 * Simple "bean" holding the date of a single agenda day.
 */
public class AgendaDateList {

	public String fullDateTime;

	public String getFullDateTime() {
		return fullDateTime;
	}

	public void setFullDateTime(String fullDateTime) {
		this.fullDateTime = fullDateTime;
	}

}
