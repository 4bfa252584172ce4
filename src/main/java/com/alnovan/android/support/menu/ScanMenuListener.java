package com.alnovan.android.support.menu;

/**
 * Told which row of a ScanMenu the user picked.
 */
public interface ScanMenuListener {

	void onMenuItemSelected(int position);
}
