package org.mariotaku.twidere.fragment;

/**
 * Stand-in for code of another program (a Twitter client) that no registry serves: the tweets
 * found by a search, listed like the timeline. Without the other program's account store it lists
 * none.
 */
public class SearchTweetsFragment extends HomeTimelineFragment {
}
