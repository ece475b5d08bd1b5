/*
 * Feeds the shared search with the exhibitor search table, the columns and source query that fill
 * it, and a way to turn matched rows into ExhibitorFinal items. readResults replaces the
 * exhibitors list, and resultAdapter wraps whatever list the latest readResults stored. openItem
 * reads the tapped item back from the list's adapter and passes its key and name to the detail
 * screen.
 */
package com.jalralor.showcase.search;

import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.jalralor.showcase.exhibitor.detail.ExhibitorDetailActivity;
import com.jalralor.showcase.exhibitor.list.ExhibitorFinal;
import com.jalralor.showcase.exhibitor.list.ExhibitorFinalAdapter;
import com.jalralor.showcase.exhibitor.list.ExhibitorFinalQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Exhibitor search: the speaker search over the exhibitors that the company list (code 64) shows,
 * drawn as that list draws them; a found exhibitor opens ExhibitorDetailActivity as the list does.
 */
public class SearchExhibitorActivity extends SearchSpeakerActivity {

    /**
     * Results of the latest search; it starts empty so an adapter built before any search shows no
     * rows.
     */
    private List<ExhibitorFinal> exhibitors = new ArrayList<>();

    @Override
    protected String searchTable() {
        return SearchTableFunction.EXHIBITOR_SEARCH_TABLE;
    }

    @Override
    protected String searchColumns() {
        // These names must match both the columns the wrapped query yields and the columns
        // readResults reads by name.
        return "key_id, company_name, booth_no";
    }

    @Override
    protected String searchSource() {
        // Wraps the company list query in a subselect so only these columns are taken, e.g.
        // "select key_id, company_name, booth_no from (<company query>)".
        return "select " + searchColumns() + " from (" + ExhibitorFinalQuery.getInstance(this).exhibitorCompany() + ")";
    }

    @Override
    protected void readResults(String query) {
        // Rows go into a fresh list that is swapped in at the end; if the query fails partway, the
        // rows read before the failure are still stored.
        List<ExhibitorFinal> found = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = matchSearchTable(query);
            while (cursor.moveToNext()) {
                String booth = cursor.getString(cursor.getColumnIndex("booth_no"));

                ExhibitorFinal exhibitor = new ExhibitorFinal();
                exhibitor.setExhibitorType(1);
                exhibitor.setExhibitorKey(cursor.getString(cursor.getColumnIndex("key_id")));
                exhibitor.setExhibitorName(cursor.getString(cursor.getColumnIndex("company_name")));
                // A null or empty booth becomes "", so the adapter always gets a non-null booth
                // string.
                exhibitor.setExhibitorBooth(TextUtils.isEmpty(booth) ? "" : booth);
                found.add(exhibitor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        exhibitors = found;
    }

    @Override
    protected BaseAdapter resultAdapter() {
        return new ExhibitorFinalAdapter(this, exhibitors);
    }

    @Override
    protected void openItem(int position) {
        // The cast holds while the list's adapter is the one resultAdapter built, so position
        // indexes the exhibitors list.
        ExhibitorFinal exhibitor = (ExhibitorFinal) searchList.getAdapter().getItem(position);
        Intent intent = new Intent(this, ExhibitorDetailActivity.class);
        intent.putExtra(ExhibitorDetailActivity.ARG_KEY_ID, exhibitor.getExhibitorKey());
        intent.putExtra(ExhibitorDetailActivity.ARG_TITLE, exhibitor.getExhibitorName());
        startActivity(intent);
    }
}
