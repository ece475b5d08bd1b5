/*
 * Data holder for one row of the individual list. It serves both header rows, where only the type
 * and a one-letter name are set, and person rows, which IndividualListDataSet fills with every
 * field. The adapter, the data set and the list fragment all read it only through these getters
 * and setters.
 */
package com.jalralor.showcase.individual.list;

public class IndividualListItem {

	/**
	 * LIST_HEADER (0) or LIST_ITEM (1) from IndividualListAdapter; it picks the row layout.
	 */
	int individualType;
	/**
	 * Bookmark subtype: 3 for speakers, 12 for attendees, and 0 on header rows.
	 */
	int individualSubtype;

	/**
	 * Remote photo URL, used when no cached PNG exists for the key.
	 */
	String individualImage;
	
	/**
	 * "first last" for a person row; the upper-case initial letter for a header row.
	 */
	String individualName;
	String individualJob;
	String individualCompany;
	/**
	 * The row's database _id; used for the bookmark check and the cached photo file name.
	 */
	String individualKey;
	
	String individualFirstName;
	/**
	 * Source of the fast-scroll letter; when empty the adapter shows "#".
	 */
	String individualLastName;

    /**
     * Key the data set uses to derive the image URL.
     */
    private String individualParentKey;

	public int getIndividualSubtype() {
		return individualSubtype;
	}

	public void setIndividualSubtype(int individualSubtype) {
		this.individualSubtype = individualSubtype;
	}

	public String getIndividualImage() {
			return individualImage;
		}
	public void setIndividualImage(String individualImage) {
			this.individualImage = individualImage;
		}

    public String getIndividualName() {
		return individualName;
	}

	public void setIndividualName(String individualName) {
		this.individualName = individualName;
	}

	public String getIndividualJob() {
		return individualJob;
	}

	public void setIndividualJob(String individualJob) {
		this.individualJob = individualJob;
	}

	public String getIndividualCompany() {
		return individualCompany;
	}

	public void setIndividualCompany(String individualCompany) {
		this.individualCompany = individualCompany;
	}

	public String getIndividualKey() {
		return individualKey;
	}

	public void setIndividualKey(String individualKey) {
		this.individualKey = individualKey;
	}
	
	public int getIndividualType() {
		return individualType;
	}

	public void setIndividualType(int individualType) {
		this.individualType = individualType;
	}

	public String getIndividualFirstName() {
		return individualFirstName;
	}

	public void setIndividualFirstName(String individualFirstName) {
		this.individualFirstName = individualFirstName;
	}

	public String getIndividualLastName() {
		return individualLastName;
	}

	public void setIndividualLastName(String individualLastName) {
		this.individualLastName = individualLastName;
	}

    public void setIndividualParentKey(String individualParentKey) {
        this.individualParentKey = individualParentKey;
    }

    public String getIndividualParentKey() {
        return individualParentKey;
    }

}
