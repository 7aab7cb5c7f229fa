package com.zalledex.tis.vivaansolar.requesthandler;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs a TaskListener: execute() on a background thread, then updateUI() on the main thread.
 * A cancelled task skips updateUI().
 */
public class CustomAsyncTask extends AsyncTask<Void, Void, Void> {
    private TaskListener listener;

    /**
     * The context is taken for the callers' form; the task shows nothing itself.
     */
    public CustomAsyncTask(TaskListener listener, Context context) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs on the background thread, so execute() must not touch views.
        listener.execute();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the main thread after execute() has returned. This is the place where views may
        // change.
        listener.updateUI();
    }
}
