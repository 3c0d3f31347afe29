/*
 * Holds one media entry, made of a Uri plus title, artist and album, with getters for the uri and
 * title.
 */
package com.quavofen.libemdr1;

import android.net.Uri;

public class UriEntry{
	
	private Uri uri;
	private String title;
	private String artist;
	private String album;
	
	UriEntry(Uri uri, String title, String artist, String album){
		this.uri = uri;
		this.title = title;
		this.artist = artist;
		this.album = album;
	}
	
	UriEntry(String uriString, String title){
		// This shorter form parses the string and leaves artist and album empty.
		this.uri = Uri.parse(uriString);
		this.title = title;
		this.artist = "";
		this.album = "";
	}
	
	/**
	 * @return the uri
	 */
	public Uri getUri() {
		return uri;
	}

	public String getUriString(){
		// A null uri gives an empty string here rather than null.
		return (null == uri)? "" : uri.toString();
	}
	
	/**
	 * @return title
	 */
	public String getTitle(){
		return title;
	}

}
