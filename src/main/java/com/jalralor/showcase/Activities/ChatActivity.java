package com.jalralor.showcase.Activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalralor.showcase.R;
import com.jalralor.showcase.chat.ChatAdapter;
import com.jalralor.showcase.chat.ChatArray;
import com.jalralor.showcase.chat.ChatData;
import com.jalralor.showcase.chat.ChatQuery;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.sync.ThreadSync;
import com.jalralor.showcase.utility.CloudParser;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.utility.Kogger;
import com.jalralor.showcase.webServices.Server;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity for private messages.
 *
 */

public class ChatActivity extends AppCompatActivity {

    protected ListView messageListView;
    protected ProgressBar progressBar;
    protected EditText messageEditText;
    protected Button messageButton;
    protected ChatAdapter chatAdapter;
    protected Activity activity;
    protected List<ChatArray> customArrayLists = new ArrayList<>();

    // The other user involved in the private messaging.
    String parent_key;
    String name;

    public static final String TAG = "did";

    public static final String NAME = "NAME";

    public static final String PARENT_KEY = "PARENT_KEY";

    private NotificationHandlerThread mThread;

    /**
     * Created on the thread that builds the activity, so messages sent from the background thread
     * are handled on the main thread. For now each case only logs.
     */
    Handler dialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case SHOW_LOADING:
                    Log.d(TAG, "handleMessage: show loading");

                    break;

                case DISMISS_LOADING:
                    Log.d(TAG, "handleMessage: dimiss loading");
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        activity = this;

        Intent intent = getIntent();

        // This is the user_key of the person whom the user is sending the message to.
        parent_key = intent.getStringExtra(PARENT_KEY);

        name = intent.getStringExtra(NAME);

        actionbarSetText(name);

        progressBar = (ProgressBar) findViewById(R.id.progressBar10);
        progressBar.setVisibility(ProgressBar.GONE);


        String userkey = KeyKeeper.getInstance(this).getUserKey();
        Kogger.show("this is the userkey " + userkey + " this is the targetUserKey " + parent_key);


        messageEditText = (EditText) findViewById(R.id.message_edit_text);
        // The send button is enabled only while the field holds at least one character. The
        // listener uses messageButton, which is assigned below; this is fine because text changes
        // only come after onCreate.
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                messageButton.setEnabled(messageEditText.getText().toString().length() > 0);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        messageButton = (Button) findViewById(R.id.message_button);
        // Starts disabled because the field starts empty.
        messageButton.setEnabled(false);
        messageButton.setOnClickListener(onClickListener);


        messageListView = (ListView) findViewById(R.id.message_list_view);
        messageListView.setDivider(null);
        // The adapter keeps this same list instance. Refreshes must change it in place with clear
        // and addAll, not replace it.
        chatAdapter = new ChatAdapter(this, customArrayLists, name);

        messageListView.setAdapter(chatAdapter);
        // This makes the listview appear from the botton upwards.
        messageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        // With TRANSCRIPT_MODE_NORMAL, the list scrolls to new rows only when the last row is
        // already visible.
        messageListView.setStackFromBottom(true);


        // This will load this specific user messaging.
        new webServiceLoadMessage().execute();

        // Posted so the selection runs after the list has been laid out.
        scrollMyListViewToBottom();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mThread is optional; quitting stops its looper so the thread can end.
        if(mThread != null) mThread.quit();
    }


    private void loadListViewData() {
        if (customArrayLists != null && chatAdapter != null) {
            // This retrieves the messages of this specific user and puts them in the list.
            customArrayLists.clear();
            customArrayLists.addAll(new ChatData(activity).getMessages(parent_key, name));
            chatAdapter.notifyDataSetChanged();
        }
    }


    // This sets the actionbar title to the name of the user to be messaged with.
    private void actionbarSetText(String name) {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(name);
        }

    }


    private void scrollMyListViewToBottom() {
        messageListView.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                messageListView.setSelection(messageListView.getCount() - 1);
            }
        });
    }

    /**
     * <p>The chat is open and all the messages are loaded, this method will go thru the user_db and
     * update all unread message into a read mark which is a (1) in the confirmed field.</p>
     *
     */
    private void confirmAllUnreadMessage(String userKeyOfSender){

        // A null sender key skips the update entirely.
        if(userKeyOfSender != null){
            Cursor cursor = null;
            try{

            cursor = DatabaseHelper.getInstance(activity).db.rawQuery(getAllUnreadMessaging(userKeyOfSender),
                    new String[]{ KeyKeeper.getInstance(activity).getUserKey(), userKeyOfSender });
            int recordCount = cursor.getCount();

                if(recordCount != 0 && cursor.moveToFirst()){

                    do{
                        String key_id = cursor.getString(cursor.getColumnIndex("key_id"));
                        // One UPDATE per unread row. sqlEscapeString quotes the key, for example
                        // ab'c becomes 'ab''c'.
                        DatabaseHelper.getInstance(activity).dbaExecutor(getConfirmedStatement(key_id));

                    }while(cursor.moveToNext());

                }

            cursor.close();

            }catch(Exception e){
                e.printStackTrace();
            }finally {
                if(cursor != null){
                    cursor.close();
                }
            }
        }

    }

    private String getConfirmedStatement(String key_id) {

        return "UPDATE USER_DB.net_itinerary set confirmed = '1' where key_id = " + DatabaseUtils.sqlEscapeString(key_id);

    }

    private String getAllUnreadMessaging(String userKeyOfSender){
        // Only rows whose confirmed field is still null are selected, so rows already marked '1'
        // are not updated again.
        return "SELECT key_id FROM USER_DB.net_itinerary WHERE link_key = ? and parent_key = ? and confirmed is null";
    }


    private class webServiceLoadMessage extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread. Input stays disabled until onPostExecute re-enables it.
            progressBar.setVisibility(ProgressBar.VISIBLE);
            messageEditText.setEnabled(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {

            try{
            // this function work differently because the conrfirm field only updates when the messaging is open.
            confirmAllUnreadMessage(parent_key);
            // Unread messages are marked read before the sync. The sync result decides whether the
            // list is reloaded.
            return new ThreadSync(activity).dbSyncMethod(ThreadSync.messageSync);
            }catch(Exception e){
                e.printStackTrace();
            }

            // Any exception yields false. The list is then left as it was, but the spinner is
            // still hidden and input re-enabled.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean response) {

            if(response){
                loadListViewData();
            }

            progressBar.setVisibility(ProgressBar.GONE);
            messageEditText.setEnabled(true);

        }
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // New thread must start in when button is clicked.
            String message = messageEditText.getText().toString();

            // The text is captured at click time, and each click starts its own task.
            new SendMessage(message).execute();

        }
    };



    private class SendMessage extends AsyncTask<String, String, Boolean>{

        String message;

        SendMessage(String message){
            this.message = message;
        }

        @Override
        protected Boolean doInBackground(String... params) {

            Boolean isSuccessfullySent = false;

            // Empty text is never sent and returns false, which shows the toast.
            if(!message.isEmpty() && message.length()>0){

                // Without this, would cause SQL error of "close parenthesis missing" when inserting a message
                message = DatabaseUtils.sqlEscapeString(message);

                // Builds the statement that inserts the message to the target user.
                String statement = CloudParser.removedAlias(ChatQuery.getInstance(activity).insertingMessage(parent_key, message));

                String respond = null;
                try {
                    Server server = new Server();
                    respond = server.cloudCommunicate(activity, statement);

                }catch(Exception e){
                    e.printStackTrace();
                }

                // If the user successfully send the message to the server, allow the EditText vies the message.
                if (respond != null && respond.contains("GOOD")){
                    isSuccessfullySent = true;
                }

            }


            return isSuccessfullySent;
        }


        @Override
        protected void onPostExecute(Boolean response) {
            super.onPostExecute(response);

            if(response){
                // Clearing the text fires the TextWatcher, which disables the button again.
                messageEditText.setText("");
                hideSoftKeyboard(activity);
                // Update ListView
                new webServiceLoadMessage().execute();
            }else{
                Toast.makeText(activity, "Looks like we are having a trouble connecting to the server, don't worry! We will try again when connection is stable!", Toast.LENGTH_SHORT).show();
            }

        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        // With no focused view there is no window token, so the keyboard is left as is.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }

    }

    private static final int DIALOG_LOADING = 0;

    /**
     * Codes for dialogHandler, shared with NotificationHandlerThread.
     */
    private static final int DISMISS_LOADING = 2;
    private static final int SHOW_LOADING = 1;

    /**
     * A background looper thread that sends one message. onLooperPrepared runs on the new thread
     * after start().
     */
    public class NotificationHandlerThread extends HandlerThread {

        String mTextMessage;
        private Handler mHandler;

        private static final int INSERT_MESSAGE = 1;
        private static final int STATE_B = 2;


        public NotificationHandlerThread(String message) {

            // Instantiates the HandlerThread with the specified priority.
            super("NotificationHandlerThread", android.os.Process.THREAD_PRIORITY_BACKGROUND);

            mTextMessage = message;

        }



        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();

            // Instantiates the handler. Because this function is called from onLooperPrepared,
            // it's guaranteed that the Handler will be associated with the thread's Looper,
            // which is created in the super class's run() method.
            mHandler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    switch (msg.what) {

                        case INSERT_MESSAGE:
                            Log.d(TAG, "handleMessage: state A ");
                            Boolean didInsert = insertNewMessage();
                            // SHOW_LOADING is sent whether or not the insert succeeded.
                            dialogHandler.sendEmptyMessage(SHOW_LOADING);

                            if(didInsert){
                            }
                            break;
                    }
                }
            };

            // Queued as soon as the looper is ready, so starting the thread triggers one insert.
            fetchDataNetwork();
        }


        public void fetchDataNetwork(){
            // mHandler is null until onLooperPrepared has run, so calling this earlier throws.
            mHandler.sendEmptyMessage(INSERT_MESSAGE);
        }


        private Boolean insertNewMessage(){

            Boolean result = false;

            if(!mTextMessage.isEmpty() && mTextMessage.length()>0){

                // Without this, would cause SQL error of "close parenthesis missing" when inserting a message
                mTextMessage = DatabaseUtils.sqlEscapeString(mTextMessage);

                // Builds the statement that inserts the message to the target user.
                String statement = CloudParser.removedAlias(ChatQuery.getInstance(activity).insertingMessage(parent_key, mTextMessage));

                String respond = null;

                result = true;
                try {
                    Server server = new Server();
                    respond = server.cloudCommunicate(activity, statement);

                }catch(Exception e){
                    e.printStackTrace();
                    // Only an exception from the server call sets the result back to false.
                    result = false;
                }

                // If the user successfully send the message to the server, allow the EditText vies the message.
                if (respond != null && respond.contains("GOOD")){
                    result = true;
                }

            }


            return result;

        }
    }




}
