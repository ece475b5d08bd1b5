/*
 * Gives a search screen over the current show's speakers, backed by an FTS4 virtual table. On
 * first open, onCreate creates the table and fills it once from a join of the show database's
 * contact tables. After that, every change of the query text starts a background task that runs a
 * prefix MATCH on the table. Results reach the UI thread through the individualListItemList field:
 * readResults replaces it in the background and resultAdapter passes it to the adapter in
 * onPostExecute.
 */
package com.jalralor.showcase.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;

import com.jalralor.showcase.Activities.IndividualDetailActivity;
import com.jalralor.showcase.R;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.individual.list.IndividualListAdapter;
import com.jalralor.showcase.individual.list.IndividualListItem;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.utility.Kogger;
import com.jalralor.showcase.webServices.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Speaker search screen: keeps an FTS4 table of the current show's speakers and runs a prefix
 * MATCH against it as the query text changes. The session, exhibitor and attendee searches extend
 * it and override the protected hooks (table, its source rows, results, the detail they open).
 */
public class SearchSpeakerActivity extends AppCompatActivity implements SearchView.OnQueryTextListener,
																		SearchView.OnCloseListener
{

	ListView searchList;

	SearchView searchView;
	ProgressBar progressBar;

	/**
	 * Replaced, not filled in place, on the background thread. The adapter built from it in
	 * onCreate is attached to searchList only in a task's onPostExecute, so the list shows nothing
	 * before the first search completes.
	 */
	List<IndividualListItem>individualListItemList = new ArrayList<>();
	IndividualListAdapter adapter;

	/**
	 * Set to this in onCreate and used as the Context for the database helper, the key keeper and
	 * the image lookups.
	 */
	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		activity = this;

		ImageView backButton = (ImageView) findViewById(R.id.searchBackButton);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		progressBar = (ProgressBar) findViewById(R.id.progressBar3);

		searchView = (SearchView) findViewById(R.id.search);

		searchList = (ListView) findViewById(R.id.list);


		// Expands the field and gives it focus so typing can start at once; text changes and the
		// close button then call this activity's listener methods.
		searchView.setIconified(false);
		searchView.setOnQueryTextListener(this);
		searchView.setOnCloseListener(this);
		searchView.setFocusable(true);
		searchView.requestFocusFromTouch();

		adapter = new IndividualListAdapter(this, individualListItemList);

		// Table setup runs on the UI thread: create the FTS4 table if sqlite_master lacks it, then
		// fill it only when it holds no rows. Once filled, the table is reused on later visits, so
		// its rows keep the show and client keys that were current when it was filled.
		String tableName = searchTable();
		Boolean tableExisted = SearchTableFunction.doesTableExist(activity, tableName);
		Kogger.show(tableExisted);

		if (!tableExisted)
		{
			// A failed CREATE is only logged. The count select then throws and
			// checkSearchTableRecord gives 0, so the insert is still tried and fails in turn.
			Boolean successfullyCreatedTable = createSearchable(tableName);
			Kogger.show("successfully Created Table " + successfullyCreatedTable);
			if (checkSearchTableRecord() == 0)
			{
				insertRecordInto(tableName);
			}
		}
		if (tableExisted)
		{
			// The stored version defaults to Integer.MIN_VALUE when GLOBAL lacks APP_VERSION, and
			// getVersion gives 0 if the package lookup fails. A mismatch is only logged; the table
			// is neither dropped nor refilled here.
			int registeredVersion = activity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getInt("APP_VERSION", Integer.MIN_VALUE);
			int appVersion = getVersion(activity);

			if (registeredVersion != 0)
			{
				if (registeredVersion != appVersion)
				{
					Kogger.show("Not the same version");
				}
			}

			// only insert if record is not exist.
			if (checkSearchTableRecord() == 0)
			{
				insertRecordInto(tableName);
			}
		}

		// The clicked position goes to openItem, which a subclass can override to open its own
		// detail screen.
		searchList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				openItem(position);
			}
		});

	}

	/**
	 * The FTS4 table this screen searches.
	 */
	protected String searchTable()
	{
		return SearchTableFunction.SPEAKER_SEARCH_TABLE;
	}

	/**
	 * The table's columns; searchSource() selects them in this order.
	 */
	protected String searchColumns()
	{
		// Each name becomes an FTS4 column in createSearchable and a selected column in the count
		// and match queries. getSpeakerResult reads _id, parent_key, first_name, last_name, title
		// and company_name by name, so renaming one here breaks those reads.
		return "_id, last_name, first_name,  parent_key, suffix, title, company_name";
	}

	/**
	 * Bookmark subtype of a found person (3 speaker, 12 attendee) and the code its detail opens with.
	 */
	protected int personSubtype()
	{
		return 3;
	}

	protected int personCode()
	{
		return 12;
	}

	/**
	 * Runs off the UI thread: keeps the rows matching the FTS query for resultAdapter().
	 */
	protected void readResults(String query)
	{
		individualListItemList = getSpeakerResult(query);
	}

	/**
	 * Runs on the UI thread: the adapter over the rows readResults kept.
	 */
	protected BaseAdapter resultAdapter()
	{
		adapter.notifyDataSetInvalidated();
		adapter.updateEntries(individualListItemList);
		return adapter;
	}

	protected void openItem(int position)
	{
		// The row's key, name and image URL go to IndividualDetailActivity as ARG_* extras,
		// together with personCode() as ARG_CODE.
		Intent intent = new Intent(activity, IndividualDetailActivity.class);

		// The row is read from the list on screen; a newer search may have replaced the field.
		IndividualListItem person = (IndividualListItem) searchList.getAdapter().getItem(position);
		String key_id = person.getIndividualKey();
		String name = person.getIndividualName();
		String imageURL = person.getIndividualImage();
		person.getIndividualSubtype();

		intent.putExtra("ARG_KEY_ID", key_id);
		intent.putExtra("ARG_CODE", personCode());
		intent.putExtra("ARG_NAME", name);
		intent.putExtra("ARG_IMAGE_URL", imageURL);

		startActivity(intent);
	}

	/**
	 * The rows of the search table that match the FTS query, bound as an argument.
	 */
	protected Cursor matchSearchTable(String query)
	{
		// With the table name on the left of MATCH, the query searches every column of the FTS
		// table. For example, "lee*" finds rows where any token in any column starts with lee. The
		// query is bound as an argument, so its FTS syntax is read by SQLite's MATCH, not as SQL
		// text.
		return DatabaseHelper.getInstance(activity).db.rawQuery("Select " + searchColumns() + " from " + searchTable() +
				" where " + searchTable() + " match ?", new String[]{query});
	}



	/**
	 * Gives true when CREATE VIRTUAL TABLE succeeds and false on an SQLiteException, for example
	 * when the table already exists. The column list comes from searchColumns(), so each
	 * subclass's table gets its own columns.
	 */
	private Boolean createSearchable(String tableName)
	{
		Boolean ret;
		try
		{
			DatabaseHelper.getInstance(activity).db.execSQL
					("CREATE VIRTUAL TABLE " + tableName +
							" USING fts4" +
							"(" + searchColumns() + ")");

			ret = true;
		} catch (SQLiteException e)
		{
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	/**
	 * Counts rows by running a full select and reading the cursor's count. Any failure, including
	 * a missing table, yields 0, which callers treat as empty and answer with an insert.
	 */
	private int checkSearchTableRecord()
	{
		int numberOfRecord = 0;
		String Query = "Select " + searchColumns() + " from " + searchTable();
		try
		{
			Cursor cursor = DatabaseHelper.getInstance(activity).db.rawQuery(Query, null);
			numberOfRecord = cursor.getCount();
			cursor.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return numberOfRecord;
	}

	/**
	 * Fills the FTS table in a single INSERT INTO ... SELECT built from searchSource(). attach()
	 * is called first because that select reads SHOW_DB-qualified tables. Any exception is logged
	 * and reported as false, a result onCreate does not check.
	 */
	private Boolean insertRecordInto(String tableName)
	{
		Boolean ret;
		try
		{
			DatabaseHelper.getInstance(activity).attach();

			DatabaseHelper.getInstance(activity).db.execSQL("INSERT INTO " + tableName + " " + searchSource());

			ret = true;
		} catch (Exception e)
		{
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	/**
	 * The select whose rows fill the search table, in searchColumns() order.
	 */
	protected String searchSource()
	{
		// Picks active con_parent rows of type 605 for the current show and client that have both
		// names set. Each must join at least one active con_detail row of type 634, for the same
		// show, with sub_type 30, 31, 32, 34 or 35 and a non-null inv_dtl_key. distinct collapses
		// a person with several such detail rows into one row; rows are ordered by lower-cased
		// last name, then first name.
		return "select " +
							"distinct con_parent.key_id as _id, " +
							"con_parent.last_name, " +
							"con_parent.first_name, " +
							"con_parent.parent_key, " +
							"con_parent.suffix, " +
							"con_parent.title, " +
							"con_parent.company_name " +


							"from SHOW_DB.con_parent " +

							"join SHOW_DB.con_detail " +
							" on con_parent.key_id = con_detail.parent_key" +
							" and con_detail.active= 1" +
							" and con_detail.show_id= '" + KeyKeeper.getInstance(activity).getShowKey() + "'" +
							" and con_detail.type=634 " +
							" and con_detail.sub_type  in (30,31,32,34,35) " +
							" and con_detail.inv_dtl_key is not null " +

							"where con_parent.show_id = '" + KeyKeeper.getInstance(activity).getShowKey() + "' " +
							"and con_parent.client_id = '" + KeyKeeper.getInstance(activity).getClientKey() + "' " +
							"and con_parent.active = 1 " +
							"and con_parent.type = 605 " +
							"and con_parent.last_name is not null " +
							"and con_parent.first_name is not null " +
							"order by lower(con_parent.last_name), con_parent.first_name ";
	}

	@Override
	public boolean onClose()
	{
		// Clearing the search runs the task with an empty query and no star. Returning false
		// leaves the SearchView's default close handling in place.
		new showResults("").execute();
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query)
	{
		// The trailing star makes the FTS query a prefix match: submitting "smi" searches "smi*",
		// which matches tokens such as smith. Returning false keeps the default submit handling.
		query = query+"*";
		new showResults(query).execute();
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText)
	{
		// Every keystroke starts its own task. AsyncTask's default executor runs them one after
		// another, so when all have finished the list shows the result for the last text typed.
		newText = newText+"*";
		new showResults(newText).execute();
		return false;
	}



	/**
	 * One search run: show the progress bar, read matches off the UI thread through readResults,
	 * then attach resultAdapter() to the list and hide the bar. The String arguments of execute
	 * are ignored; the query comes from the constructor.
	 */
	private class showResults extends AsyncTask<String, String, Boolean>
	{
		String query = null;

		showResults(String _query)
		{
			this.query = _query;

			Kogger.show(_query);
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);

		}

		@Override
		protected Boolean doInBackground(String... params)
		{
			// Replaces the field instead of filling the existing list; the click handler reads the
			// adapter's rows, which change only in onPostExecute.
			readResults(query);

			return true;
		}

		@Override
		protected void onPostExecute(Boolean response)
		{
			if(response)
			{
				try
				{
					// An exception while building or attaching the adapter is only logged, and the
					// progress bar is still hidden below.
					searchList.setAdapter(resultAdapter());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs matchSearchTable and turns each row into a list item, looking up an image URL from
	 * parent_key for every row. A null or empty title or company becomes "". The name joins first
	 * and last name with a space, so "A" and "B" give "A B". No match gives an empty list; an
	 * exception gives the rows built so far.
	 */
	private List<IndividualListItem> getSpeakerResult(String query)
	{
		List<IndividualListItem>searchObjects = new ArrayList<>();
		Kogger.show(query);
		Cursor cursor = null;
		try
		{
			cursor = matchSearchTable(query);
			if (cursor.getCount() != 0)
			{
				if(cursor.moveToFirst())
				{
					do
					{
						String first_name = cursor.getString(cursor.getColumnIndex("first_name"));
						String last_name = cursor.getString(cursor.getColumnIndex("last_name"));
						String title = cursor.getString(cursor.getColumnIndex("title"));
						String company = cursor.getString(cursor.getColumnIndex("company_name"));

						String key_id = cursor.getString(cursor.getColumnIndex("_id"));
						String parent_key = cursor.getString(cursor.getColumnIndex("parent_key"));

						// Called once per matching row on the background thread, before any result
						// is shown.
						String image_url = Image.getInstance(activity).getCrmImage(parent_key);

						if (TextUtils.isEmpty(title))
						{
							title = "";
						}

						if (TextUtils.isEmpty(company))
						{
							company = "";
						}

						IndividualListItem personRecord = new IndividualListItem();
						personRecord.setIndividualType(IndividualListAdapter.LIST_ITEM);
						personRecord.setIndividualKey(key_id);
						personRecord.setIndividualName(first_name + " " + last_name );
						personRecord.setIndividualFirstName(first_name);
						personRecord.setIndividualLastName(last_name);
						personRecord.setIndividualImage(image_url);
						personRecord.setIndividualJob(title);
						personRecord.setIndividualCompany(company);
						// personSubtype() lets a subclass tag its rows with its own bookmark
						// subtype.
						personRecord.setIndividualSubtype(personSubtype());
						personRecord.setIndividualParentKey(parent_key);

						searchObjects.add(personRecord);


					} while (cursor.moveToNext());
				}
			}
			cursor.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (cursor != null)
				cursor.close();
		}
		return searchObjects;
	}


	/**
	 * Gives the installed versionCode, or 0 when the package manager cannot find this package.
	 */
	private int getVersion(Context context)
	{
		int version = 0;
		String PackageName = context.getPackageName();
		try
		{
			PackageInfo pInfo =
					context.getPackageManager().getPackageInfo(PackageName, PackageManager.GET_META_DATA);
			version = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e1)
		{
		}
		return version;
	}
}
