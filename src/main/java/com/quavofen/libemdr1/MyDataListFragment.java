/*
 * Pull-to-refresh list whose contents come from a background LoadTask. A pull down starts at most
 * one task at a time. When it completes, the task stops the refresh indicator and hands the list
 * to the fragment, which replaces the adapter's contents and clears its task reference so the next
 * pull can start another. onStop detaches any running task and drops the adapter, so a result that
 * arrives later only ends the refresh animation. The pull also shows info messages when the stored
 * keyTwitterEnable flag is false or no account ids exist.
 */
package com.quavofen.libemdr1;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.List;

import org.mariotaku.twidere.fragment.BasePullToRefreshListFragment;
import org.mariotaku.twidere.util.Utils;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.Prefs;

public class MyDataListFragment extends BasePullToRefreshListFragment {
    //=====================================================================
    // Objects
    //=====================================================================
    private LoadTask mListLoadTask;

    //=====================================================================
    // Methods
    //=====================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create an empty adapter we will use to display the loaded data.
        ArrayList<ListItem> list = new ArrayList<ListItem>();
        // The adapter starts empty, and every later load clears and refills this same ArrayAdapter
        // rather than creating a new one.
        setListAdapter(new ListItemAdapter(getActivity(), android.R.id.list, list));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void loadData() {
        // A non-null task means a load is still running, so repeated pulls start nothing new.
        if (mListLoadTask == null) {
            PullToRefreshListView listView = getPullToRefreshListView();
            mListLoadTask = new LoadTask(listView);
            mListLoadTask.setFragment(this);
            // The String[] is passed as the raw varargs array itself, which is why doInBackground
            // can cast its Object... parameter back to String[].
            mListLoadTask.execute(new String[]{"param"});
        }
    }

    private void onDataLoaded(List<ListItem> list) {
        // ArrayAdapter.addAll exists only from API 11, so older versions add the items one at a
        // time.
        if (Build.VERSION.SDK_INT >= 11) {
            populateAdapter(list);
        } else {
            populateAdapterLegacy(list);
        }

        // Clearing the reference is what lets loadData start again; deliverResult calls here only
        // while the fragment is attached, so mListLoadTask is non-null at this point.
        mListLoadTask.setFragment(null);
        mListLoadTask = null;
    }

    private void populateAdapterLegacy(List<ListItem> data) {
        ArrayAdapter<ListItem> adapter = getArrayAdapter();
        if (adapter == null) return;
        adapter.clear();
        for (int i = 0, j = data.size(); i < j; i++) {
            adapter.add(data.get(i));
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void populateAdapter(List<ListItem> data) {
        ArrayAdapter<ListItem> adapter = getArrayAdapter();
        if (adapter == null) return;
        adapter.clear();
        adapter.addAll(data);
    }

    private ArrayAdapter<ListItem> getArrayAdapter() {
        final ListAdapter adapter = getListAdapter();
        // Returns null when there is no adapter, as after onStop, or when it is another kind; the
        // unchecked cast relies on the adapter set in onCreate holding ListItem.
        if (!(adapter instanceof ArrayAdapter)) return null;
        @SuppressWarnings("unchecked")
        final ArrayAdapter<ListItem> array_adapter = (ArrayAdapter<ListItem>) adapter;
        return array_adapter;
    }

    @Override
    protected void onPullUpToRefresh() {

    }

    @Override
    protected void onPullDownToRefresh() {
        loadData();

        // The messages appear right after the load starts, without waiting for it, and the flag
        // counts as true when it was never stored.
        if (!Prefs.getBoolean(this.getActivity(), "keyTwitterEnable", true)) {
            Crouton.makeText(getActivity(), AppResources.Strings.twitterDisabled, Style.INFO).show();
        }
        if (Utils.getAccountIds(this.getActivity()).length <= 0) {
            Crouton.makeText(getActivity(), AppResources.Strings.noAccounts, Style.INFO).show();
        }
    }

    @Override
    public void onStop() {
        // Detaching first makes a late result skip onDataLoaded, although the task itself keeps
        // running.
        if (mListLoadTask != null) {
            mListLoadTask.setFragment(null);
        }
        mListLoadTask = null;
        final ArrayAdapter<ListItem> adapter = getArrayAdapter();
        if (adapter != null) {
            adapter.notifyDataSetInvalidated();
            setListAdapter(null);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //=====================================================================
    // Classes and Interfaces
    //=====================================================================
    private static class LoadTask extends AsyncTask {
        /**
         * Set by loadData and cleared by onDataLoaded or onStop; deliverResult hands over the list
         * only while it is set.
         */
        private MyDataListFragment fragment;

        @Override
        protected Object doInBackground(Object... objects) {
            return loadInBackground((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            deliverResult((List<ListItem>) o);
        }

        /**
         * Kept apart from the fragment so the refresh indicator is stopped even after the fragment
         * has let go of the task.
         */
        private PullToRefreshListView listView;

        LoadTask(PullToRefreshListView listView) {
            this.listView = listView;
        }

        public void setFragment(MyDataListFragment fragment) {
            this.fragment = fragment;
        }

        protected List<ListItem> loadInBackground(String... params) {
            List<ListItem> result = new ArrayList<ListItem>();
            return result;
        }

        protected void deliverResult(List<ListItem> listItems) {
            AppUtils.logCaller();
            if (listView != null) {
                listView.onRefreshComplete();
            }
            // A fragment that stopped meanwhile has let go of the task and gets nothing.
            if (fragment != null) {
                fragment.onDataLoaded(listItems);
            }
        }
    }
}
