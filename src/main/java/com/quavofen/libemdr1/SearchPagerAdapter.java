/*
 * Feeds a ViewPager two pages, a home timeline and a tweet search, each with a title, kept in
 * parallel lists that setPages replaces together before notifying the pager. The constructor
 * builds the pages once from the Twitter preference and the default account; without both, two
 * placeholder lists are shown. setSearchQuery rebuilds the pages around a new search, reusing the
 * stored timeline fragment, and saves the query so later default titles can show it. setTextSize
 * then reaches the fragments by their PageType positions.
 */
package com.quavofen.libemdr1;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;

import com.quavofen.libemdr1.provider.RecentSearchProvider;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.Prefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.mariotaku.twidere.fragment.HomeTimelineFragment;
import org.mariotaku.twidere.fragment.SearchTweetsFragment;
import org.mariotaku.twidere.util.Utils;

public class SearchPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter implements EmdrIntents {
    
    // Constants
    public static enum PageType {Timeline, Search;
        public static final int count = values().length;
    }
    
    // Variables
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Titles match fragments by index, so both lists must keep the same length; every page builder
     * here yields two of each.
     */
    private List<String> pageTitles = new ArrayList<String>();
    private Context context;
    /**
     * Kept so a later search rebuild reuses the same timeline instead of making a new one.
     */
    private Fragment timelineFragment;
    private Fragment searchFragment;
    private SharedPreferences preferences;
    /**
     * Created lazily on the first saved query and reused after.
     */
    private SearchRecentSuggestions recentSuggestions;

    /* lifecycle ******************************************************************************** */
    public SearchPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        this.preferences = AppBootstrap.getPreferences();
        initPages();
    }
    
    /**
     * Drops the context; the page builders and setSearchQuery read it, so call this only once the
     * adapter is done.
     */
    public void release() {
        AppUtils.logCaller();
        this.context = null;
    }

    
    /* paging *********************************************************************************** */
    private void initPages() {
        // Both the preference, defaulting to true, and a positive default account id are needed
        // for the timeline pages.
        boolean twitterEnable = Prefs.getPrefBoolean(context, "keyTwitterEnable", true);
        long account_id = Utils.getDefaultAccountId(context);
        if (twitterEnable && account_id > 0) {
            setPages(createTimelinePages(), createDefaultTitles());
        }
        else {
            setPages(createDefaultFragments(), createDefaultTitles());
        }
    }
    
    private void setPages(List<Fragment> frags, List<String> titles) {
        // Clearing before adding replaces the pages rather than appending, and
        // notifyDataSetChanged makes the pager re-query getItemPosition.
        fragments.clear();
        pageTitles.clear();
        fragments.addAll(frags);
        pageTitles.addAll(titles);
        notifyDataSetChanged();
    }
    
    @Override
    public int getItemPosition(Object object) {
    	// Fragments dropped by the last setPages report POSITION_NONE so the pager removes them;
    	// those still listed stay put.
    	return fragments.contains(object) ? PagerAdapter.POSITION_UNCHANGED : PagerAdapter.POSITION_NONE;
    }
    
    @Override
    public Fragment getItem(int position) {
        // A position past the end returns null instead of throwing, and setTextSize relies on
        // this.
        return position >= fragments.size() ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        // Position must be below the title count, which setPages keeps equal to the page count.
        return pageTitles.get(position);
    }

    private List<Fragment> createDefaultFragments() {
    	List<Fragment> frags = new ArrayList<Fragment>();
        frags.add(new MyDataListFragment()); 
        frags.add(new MyDataListFragment());
        return frags;
    }

    private List<Fragment> createTimelinePages() {
        HomeTimelineFragment timelineFrag = (HomeTimelineFragment) HomeTimelineFragment.instantiate(context, HomeTimelineFragment.class.getName());
        // Clicks and long clicks are turned off on the timeline page.
        timelineFrag.setEnableClick(false);
        timelineFrag.setEnableLongClick(false);
        timelineFragment = timelineFrag;
        List<Fragment> frags = new ArrayList<Fragment>();
        frags.add(timelineFragment);
        // When reached from the constructor, searchFragment is still null, so a placeholder fills
        // the second page.
        if (searchFragment != null) {
            frags.add(searchFragment);
        }
        else {
            frags.add(new MyDataListFragment());
        }
    	return frags;
    }
    
    private List<String> createDefaultTitles() {
        Locale locale = Locale.getDefault();
        List<String> titles = new ArrayList<String>();
        titles.add(context.getResources().getString(R.string.app_name).toUpperCase(locale));
        String lastQuery = preferences.getString("search_words", null);
        // Example: if ab_domain reads "web" and the saved query is "cats", the second title is
        // "WEB:cats"; the query keeps its case while the prefix is uppercased in the default
        // locale.
        if (!TextUtils.isEmpty(lastQuery)) {
            titles.add(buildSearchTitle(lastQuery, locale));
        }
        else {
            titles.add(context.getResources().getString(R.string.ab_domain).toUpperCase(locale));
        }
        return titles;
    }
    
    private List<Fragment> createSearchPages(String query) {

        List<Fragment> frags = new ArrayList<Fragment>();
        // Reuses the stored timeline; the fallback is freshly instantiated and not stored, so each
        // such rebuild makes another.
        if (timelineFragment != null) {
            frags.add(timelineFragment);
        }
        else {
            HomeTimelineFragment timelineFrag = (HomeTimelineFragment) HomeTimelineFragment.instantiate(context, HomeTimelineFragment.class.getName());
            frags.add(timelineFrag);
        }
        // Each search replaces the stored search fragment with a new one.
        searchFragment = createSearchFragment(query);
        frags.add(searchFragment);
        return frags;
    }
    
    private List<String> createSearchTitles(String query) {
        Locale locale = Locale.getDefault();
        List<String> titles = new ArrayList<String>();
        titles.add(context.getResources().getString(R.string.app_name).toUpperCase(locale));
        titles.add(buildSearchTitle(query, locale));
        return titles;
    }
    
    private Fragment createSearchFragment(String query) {
        // Clicks are off, and the arguments carry the current default account id and the query.
        SearchTweetsFragment searchFrag = (SearchTweetsFragment) SearchTweetsFragment.instantiate(context, SearchTweetsFragment.class.getName());
        searchFrag.setEnableClick(false);
        searchFrag.setEnableLongClick(false);
        long account_id = Utils.getDefaultAccountId(context);
        Bundle args = new Bundle();
        args.putLong("account_id", account_id);
        args.putString("query", query);
        searchFrag.setArguments(args);
        return searchFrag;
    }

    private String buildSearchTitle(String query, Locale locale) {
        StringBuilder sb = new StringBuilder();
        String win = context.getResources().getString(R.string.ab_domain).toUpperCase(locale);
        sb.append(win).append(":").append(query);
        return sb.toString();
    }


    
    /* search *********************************************************************************** */
    public void setSearchQuery(String query) {
        boolean twitterEnable = Prefs.getPrefBoolean(context, "keyTwitterEnable", true);
        long account_id = Utils.getDefaultAccountId(context);
        if (twitterEnable && account_id > 0) {
            // An empty query while Twitter is on changes nothing; pages are rebuilt before the
            // query is saved, and the titles use the argument, not the preference.
            if (!TextUtils.isEmpty(query)) {
                AppUtils.logWithCaller(query);
                if (recentSuggestions == null) {
                    recentSuggestions = new SearchRecentSuggestions(context, RecentSearchProvider.AUTHORITY, 1);
                }
                recentSuggestions.saveRecentQuery(query, null);
                setPages(createSearchPages(query), createSearchTitles(query));
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("search_words", query);
                editor.commit();
            }
        }
        else {
            // Without Twitter or an account the query is neither used nor saved, and placeholder
            // pages return.
            setPages(createDefaultFragments(), createDefaultTitles());
        }
    }

    
    /* text size ******************************************************************************** */
    public void setTextSize(int size) {
        // Page positions come from PageType ordinals, 0 and 1; getItem returns null past the end
        // and the instanceof checks skip placeholder lists.
        Fragment timelineFrag = getItem(PageType.Timeline.ordinal());
        if (timelineFrag != null && timelineFrag instanceof HomeTimelineFragment) {
            ((HomeTimelineFragment) timelineFrag).setTextSize(size);
        }
        Fragment searchFrag = getItem(PageType.Search.ordinal());
        if (searchFrag != null && searchFrag instanceof SearchTweetsFragment) {
            ((SearchTweetsFragment) searchFrag).setTextSize(size);
        }
    }
    
    
}
