/*
 * Item-click handler for the personal-center menu, whose rows are maps whose "menuIco" drawable id
 * serves as the row's key. The about and feedback rows open their screens with a fade. The
 * check-update icon and both refresh icons show a toast and run a non-forced update check, and
 * share calls the activity's shareApp.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.UpdateChecker;

import java.util.Map;

class PersonalCenterMenuListener implements AdapterView.OnItemClickListener {

    private final PersonalCenterActivity activity;

    PersonalCenterMenuListener(final PersonalCenterActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(final AdapterView adapter, final View view, final int position, final long id) {
        @SuppressWarnings("rawTypes")
        final Map map = (Map) adapter.getItemAtPosition(position);
        final UpdateChecker checker = new UpdateChecker(activity);
        // Parsing throws if "menuIco" is missing or non-numeric; an id matching none of the
        // branches does nothing.
        final int value = Integer.parseInt(map.get("menuIco").toString());
        // Only the address and settings rows require login here; when the user is logged in, these
        // two ids match no later branch, so the tap has no effect.
        if (!activity.loggedIn
                && (value == R.drawable.address || value == R.drawable.set)) {
            final Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        } else if (value == R.drawable.about) {
            final Intent intent = new Intent(activity, AboutActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        } else if (value == R.drawable.suggest) {
            final Intent intent = new Intent(activity, FeedBackActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        } else if (value == R.drawable.checkupdate_new) {
            Toast.makeText(activity, R.string.soft_update_checking,
                    Toast.LENGTH_SHORT).show();
            checker.checkUpdate(false);
        } else if (value == R.drawable.refresh_new || value == R.drawable.refresh) {
            Toast.makeText(activity, R.string.soft_update_checking,
                    Toast.LENGTH_SHORT).show();
            checker.checkUpdate(false);
        } else if (value == R.drawable.share) {
            activity.shareApp();
        }
    }
}
