/*
 * Stand-in for the Baidu map SDK (which can't be had here): taps on a popup.
 */
package com.baidu.mapapi.map;

public interface PopupClickListener {

	void onClickedPopup(int index);
}
