package com.quavofen.libemdr1;

/**
 * 一覧画面の1行を表す。
 */
public class ListItem {

	/** 一覧画面の表示型式 */
	private String label;

	/**
	 * @return ラベル
	 */
	public String getLabel(){
		// The text that ListItemAdapter shows for this row.
		return this.label;		
	}
}
