package com.bravolor.mainmodel.others;

import android.os.AsyncTask;

/**
 * Background job of the pages: doInBackground does the database work, onPostExecute updates the
 * views. Subclasses are started with execute("") or executeOnExecutor(THREAD_POOL_EXECUTOR, "").
 */
public abstract class GetItemsAsysn extends AsyncTask<String, Void, String> {
}
