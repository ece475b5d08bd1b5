/*
 * Plain data holder for one second-level list row: its display title, the database key of its
 * source record, and the menu code it was loaded under, which later decides both title formatting
 * and where a tap leads.
 */
package com.jalralor.showcase.level.category;

public class SecondLevel {

	String secondLevelTitle = null;
	String secondLevelKey = null;
	int secondLevelNetCode = 0;

	public String getSecondLevelTitle() {
		return secondLevelTitle;
	}

	public void setSecondLevelTitle(String secondLevelTitle) {
		this.secondLevelTitle = secondLevelTitle;
	}

	public String getSecondLevelKey() {
		return secondLevelKey;
	}

	public void setSecondLevelKey(String secondLevelKey) {
		this.secondLevelKey = secondLevelKey;
	}

	public int getSecondLevelNetCode() {
		return secondLevelNetCode;
	}

	public void setSecondLevelNetCode(int secondLevelNetCode) {
		this.secondLevelNetCode = secondLevelNetCode;
	}

}
