/*
 * Lists the planner rows from MyPlannerDataSet in a ListView inside BaseActivity's content
 * container and reloads them on each resume. A tap on an entry row leads to a screen, a dialog, a
 * background request or a log-out, depending on its sub_type. List screens are opened through
 * openList, which passes the row's title and a numeric code as extras. The notes request runs in
 * SendNotesTask off the main thread and reports back with a toast.
 */
package com.jalralor.showcase.planner;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalralor.showcase.Activities.BaseActivity;
import com.jalralor.showcase.Activities.IndividualListActivity;
import com.jalralor.showcase.MyDocumentActivity;
import com.jalralor.showcase.R;
import com.jalralor.showcase.events.list.EventListActivity;
import com.jalralor.showcase.exhibitor.list.ExhibitorFinalActivity;
import com.jalralor.showcase.planner.agenda.AgendaActivity;
import com.jalralor.showcase.planner.credential.MyPlannerCredential;
import com.jalralor.showcase.session.list.SessionFinalActivity;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.webServices.Image;
import com.jalralor.showcase.webServices.Server;
import com.jalralor.showcase.webServices.Text;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * My Planner: the profile header and the rows that MyPlannerDataSet finds for the logged-in user;
 * a row opens its list with the planner's code.
 */
public class MyPlannerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private List<MyPlannerFirstLevel> plannerItems = new ArrayList<>();
    private MyPlannerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBackgroundColor();
        enableHomeButton(true);
        setHeaderText("My Planner");

        // Inflated with attachToRoot set to true into BaseActivity's content_container, so
        // listView_general can be found from the activity afterwards.
        getLayoutInflater().inflate(R.layout.fragment_list_view, (ViewGroup) findViewById(R.id.content_container), true);
        ListView listView = (ListView) findViewById(R.id.listView_general);
        adapter = new MyPlannerAdapter(this, plannerItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so bookmarks, documents and the photo changed meanwhile show.
        try {
            // If call throws, plannerItems stays empty after the clear and the list shows no rows;
            // the adapter is notified either way.
            plannerItems.clear();
            plannerItems.addAll(new MyPlannerDataSet(this).call());
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyPlannerFirstLevel item = plannerItems.get(position);
        // Only entry rows (type 1) react; the header row and any other type are ignored.
        if (item.getType() != 1) {
            return;
        }
        String title = item.getTitle();

        // The code sent is not always the sub_type: sub_type 3 sends 15 and sub_type 12 sends 51
        // to IndividualListActivity, while 1, 15, 2 and 100 pass their own value. Sub_types not
        // listed here get the in-development toast.
        switch (item.getSub_type()) {
            case 1:
                openList(SessionFinalActivity.class, title, 1);
                break;
            case 15:
                openList(SessionFinalActivity.class, title, 15);
                break;
            case 2:
                openList(ExhibitorFinalActivity.class, title, 2);
                break;
            case 3:
                openList(IndividualListActivity.class, title, 15);
                break;
            case 12:
                openList(IndividualListActivity.class, title, 51);
                break;
            case 100:
                openList(AgendaActivity.class, title, 100);
                break;
            case 31:
                startActivity(new Intent(this, MyDocumentActivity.class));
                break;
            case 41:
                showBarcode(title);
                break;
            case 42:
                // Each tap starts a new task, so repeated taps send the request more than once.
                new SendNotesTask().execute();
                break;
            case 43:
                Intent intent = new Intent(this, EventListActivity.class);
                intent.putExtra(EventListActivity.BETA_TESTING, true);
                startActivity(intent);
                break;
            case 45:
                // logOut puts the default user back, so the planner is closed instead of staying
                // open for a user who is no longer logged in.
                MyPlannerCredential.logOut(this);
                Toast.makeText(this, "You are logged out", Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                Toast.makeText(this, "This Function is in Development", Toast.LENGTH_SHORT).show();
        }
    }

    private void openList(Class<?> screen, String title, int code) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("ARG_TITLE", title);
        intent.putExtra("ARG_CODE", code);
        startActivity(intent);
    }

    private void showBarcode(String title) {
        ImageView barcode = new ImageView(this);
        // Picasso loads the barcode asynchronously into the view the dialog holds, so the image
        // can appear after the dialog does.
        Picasso.with(this).load(Image.getInstance(this).getPlannerBarcode()).into(barcode);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(barcode)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * My Notes: the server mails the user's notes to their email (Text.getSendNoteURL).
     */
    private class SendNotesTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Runs on a background thread. Success needs a non-null response that contains GOOD; an
         * IOException or a null response counts as failure.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                String response = new Server().run(Text.getInstance(MyPlannerActivity.this).getSendNoteURL());
                return response != null && response.contains("GOOD");
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean sent) {
            // Back on the main thread, the success toast names the email that KeyKeeper stores for
            // the user.
            if (sent) {
                Toast.makeText(MyPlannerActivity.this, "Your notes were sent to " + KeyKeeper.getInstance(MyPlannerActivity.this).getUserEmail(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MyPlannerActivity.this, "Could not send your notes, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
