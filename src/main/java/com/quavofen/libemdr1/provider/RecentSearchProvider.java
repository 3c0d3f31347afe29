/*
 * Configures the platform's recent-suggestions provider in its constructor. AUTHORITY must match
 * the provider's manifest entry and any SearchRecentSuggestions that saves queries to it.
 */
package com.quavofen.libemdr1.provider;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Keeps the recent search queries for the search suggestions.
 */
public class RecentSearchProvider extends SearchRecentSuggestionsProvider {
	public static final String AUTHORITY = "com.quavofen.libemdr1.provider.RecentSearchProvider";
	public static final int MODE = DATABASE_MODE_QUERIES;

	public RecentSearchProvider() {
		setupSuggestions(AUTHORITY, MODE);
	}
}
