package com.jalralor.showcase;

import android.content.Context;
import android.os.AsyncTask;

import com.jalralor.showcase.ShowFeed.ShowMessageComments;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Reads the comments of one show message from the local show database off the UI thread and hands
 * them to the detail fragment; on a failed read the list is left as it is.
 */
public class MessageDetailAsyncTask extends AsyncTask<Void, Void, ArrayList<ShowMessageComments>> {
    /**
     * The reference is weak, so a pending read does not keep a closed fragment in memory.
     */
    WeakReference<ShowMessageDetailFragment> mFragment;
    Context mContext;
    String mMessageKey;

    public MessageDetailAsyncTask(ShowMessageDetailFragment fragment, String messageKey) {
        mFragment = new WeakReference<>(fragment);
        // The fragment must be attached when the task is created.
        mContext = fragment.getActivity().getApplicationContext();
        mMessageKey = messageKey;
    }

    @Override
    protected ArrayList<ShowMessageComments> doInBackground(Void... params) {
        try {
            return ShowMessageComments.getCommentForShowMessage(mContext, mMessageKey);
        } catch (Exception e) {
            e.printStackTrace();
            // Null tells onPostExecute that the read failed.
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<ShowMessageComments> comments) {
        ShowMessageDetailFragment fragment = mFragment.get();
        // The fragment may be collected or detached by the time the read ends; the result is then
        // dropped.
        if (comments != null && fragment != null && fragment.getActivity() != null) {
            fragment.setUpCommentRecyclerView(comments);
        }
    }
}
