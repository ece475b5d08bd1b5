/*
 * Reads the current show's sponsor rows from the attached show database and flattens them into one
 * list of Sponsor entries, with a header entry inserted wherever the level changes. That single
 * list backs both the adapter and the click handler, so a ListView position indexes it directly.
 * Creating the view records a sponsor-page track event, clears and reloads the list, and only then
 * attaches the adapter and listener. A tap on a linked sponsor records a profile track event
 * before it opens the exhibitor screen.
 */
package com.jalralor.showcase.sponsor;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalralor.showcase.R;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.exhibitor.detail.ExhibitorDetailActivity;
import com.jalralor.showcase.tracking.TrackFunction;
import com.jalralor.showcase.tracking.TrackSubType;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.webServices.Image;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The show's sponsors (sup_mast type 991, sub_type 2) in display order, with a header row each
 * time the sponsor level (custom_text1) changes. A sponsor's logo is custom_text2 under the show's
 * logos folder; a tap on a sponsor linked to an exhibitor (custom_link1) opens that exhibitor.
 */
public class SponsorFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * The one bind argument is the show key; loadSponsors calls attach() before running the query
     * because the tables are named through SHOW_DB. Rows of one level sit together only as far as
     * display_order keeps them together.
     */
    private static final String SPONSOR_QUERY =
            "select sup_mast.key_id, sup_mast.title, sup_mast.custom_text1 as level, " +
                    "sup_mast.custom_link1 as exhibitor_key, sup_mast.custom_text2 as logo " +
                    "from SHOW_DB.sup_mast " +
                    "where sup_mast.show_id = ? and sup_mast.type = 991 and sup_mast.sub_type = 2 " +
                    "and sup_mast.active = 1 and sup_mast.status = 3 order by sup_mast.display_order";

    /**
     * Holds header and sponsor entries mixed in display order; the adapter and onItemClick both
     * index it by position.
     */
    private final List<Sponsor> sponsors = new ArrayList<>();

    /**
     * A header entry sets only title, which holds the level text; a sponsor entry sets key, title,
     * exhibitorKey and logo.
     */
    private static class Sponsor {
        boolean header;
        String key, title, exhibitorKey, logo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_view, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.listView_general);

        // Without arguments the page is tracked with a null key.
        String key_id = getArguments() != null ? getArguments().getString("ARG_KEY_ID") : null;
        new TrackFunction(getActivity(), key_id, TrackSubType.SPONSOR_PAGE).run();

        // A fragment instance can have onCreateView called again, so the list is cleared first;
        // otherwise every sponsor would appear twice.
        sponsors.clear();
        loadSponsors();
        listView.setAdapter(new SponsorAdapter());
        listView.setOnItemClickListener(this);
        return rootView;
    }

    private void loadSponsors() {
        DatabaseHelper.getInstance(getActivity()).attach();
        Cursor cursor = null;
        try {
            String showKey = KeyKeeper.getInstance(getActivity()).getShowKey();
            cursor = DatabaseHelper.getInstance(getActivity()).db.rawQuery(SPONSOR_QUERY, new String[]{showKey});
            // A header is added whenever a non-empty level differs from the previous row's level.
            // Levels Gold, Gold, Silver give header Gold, s1, s2, header Silver, s3. A row with an
            // empty level adds no header but still resets level, so Gold, "", Gold gives header
            // Gold, s1, s2, header Gold, s3.
            String level = null;
            while (cursor.moveToNext()) {
                String rowLevel = cursor.getString(cursor.getColumnIndex("level"));
                if (!TextUtils.isEmpty(rowLevel) && !rowLevel.equals(level)) {
                    Sponsor header = new Sponsor();
                    header.header = true;
                    header.title = rowLevel;
                    sponsors.add(header);
                }
                level = rowLevel;

                Sponsor sponsor = new Sponsor();
                sponsor.key = cursor.getString(cursor.getColumnIndex("key_id"));
                sponsor.title = cursor.getString(cursor.getColumnIndex("title"));
                sponsor.exhibitorKey = cursor.getString(cursor.getColumnIndex("exhibitor_key"));
                sponsor.logo = cursor.getString(cursor.getColumnIndex("logo"));
                sponsors.add(sponsor);
            }
        } catch (Exception e) {
            // On failure, the entries added before the error stay in the list and are shown.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Sponsor sponsor = sponsors.get(position);
        // Header rows and sponsors with no exhibitor link ignore taps.
        if (sponsor.header || TextUtils.isEmpty(sponsor.exhibitorKey)) {
            return;
        }
        new TrackFunction(getActivity(), sponsor.key, TrackSubType.SPONSOR_PROFILE).run();
        Intent intent = new Intent(getActivity(), ExhibitorDetailActivity.class);
        intent.putExtra(ExhibitorDetailActivity.ARG_KEY_ID, sponsor.exhibitorKey);
        intent.putExtra(ExhibitorDetailActivity.ARG_TITLE, sponsor.title);
        startActivity(intent);
    }

    private class SponsorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sponsors.size();
        }

        @Override
        public Object getItem(int position) {
            return sponsors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types let the ListView recycle by type, so convertView is always of the
            // layout matching the row: view_header for type 0 and view_local_place for type 1.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return sponsors.get(position).header ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Sponsor sponsor = sponsors.get(position);
            View view = convertView;
            if (sponsor.header) {
                if (view == null) {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.view_header, parent, false);
                }
                ((TextView) view.findViewById(R.id.header)).setText(sponsor.title);
                return view;
            }

            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.view_local_place, parent, false);
            }
            ((TextView) view.findViewById(R.id.textView_local_place)).setText(sponsor.title);
            ImageView logoView = (ImageView) view.findViewById(R.id.imageView_local_place);
            // The image is cleared for a sponsor with no logo because a recycled row may still
            // show an earlier sponsor's logo.
            if (TextUtils.isEmpty(sponsor.logo)) {
                logoView.setImageDrawable(null);
            } else {
                // The same drawable is shown while the logo loads and when loading fails.
                Picasso.with(getActivity()).load(Image.getInstance(getActivity()).getSponsorLogo(sponsor.logo))
                        .placeholder(R.drawable.ic_action_image_timer_auto)
                        .error(R.drawable.ic_action_image_timer_auto)
                        .into(logoView);
            }
            return view;
        }
    }
}
