/*
 * Declares two no-argument callbacks, one for a closed state, one for an opened state.
 */
package com.alnovan.android.widget;

public interface WidgetStateListener {
    void onStateClosed();
    void onStateOpened();
}
