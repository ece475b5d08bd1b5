package com.jalralor.showcase.search;

import com.jalralor.showcase.individual.IndividualQuery;

/**
 * Attendee search: the speaker search over the attendees that the attendee list (code 39) shows.
 * A found attendee bookmarks as subtype 12 and opens its detail with code 39, as that list does.
 */
public class SearchAttendeesActivity extends SearchSpeakerActivity {

    @Override
    protected String searchTable() {
        return SearchTableFunction.ATTENDEES_SEARCH_TABLE;
    }

    @Override
    protected String searchSource() {
        // The attendee query is wrapped as a subquery so only these columns are read from it.
        return "select _id, last_name, first_name, parent_key, suffix, title, company_name from ("
                + IndividualQuery.getInstance(this).attendee605() + ")";
    }

    @Override
    protected int personSubtype() {
        // 12 and 39 must stay the values the attendee list uses.
        return 12;
    }

    @Override
    protected int personCode() {
        return 39;
    }
}
