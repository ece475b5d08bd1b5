/*
 * Plain data holder for one first-level menu row: its display title, its database key, and the
 * sub_type code that FirstLevelFragment uses to decide which screen a tap opens.
 */
package com.jalralor.showcase.level.sort;

public class FirstLevel {

	String firstLevelTitle = null;
	String firstLevelKey = null;
	int firstLevelSubType = 0;

	public int getFirstLevelSubType() {
		return firstLevelSubType;
	}
	public void setFirstLevelSubType(int firstLevelSubType) {
		this.firstLevelSubType = firstLevelSubType;
	}
	public String getFirstLevelTitle() {
		return firstLevelTitle;
	}
	public void setFirstLevelTitle(String firstLevelTitle) {
		this.firstLevelTitle = firstLevelTitle;
	}
	public String getFirstLevelKey() {
		return firstLevelKey;
	}
	public void setFirstLevelKey(String firstLevelKey) {
		this.firstLevelKey = firstLevelKey;
	}

}
