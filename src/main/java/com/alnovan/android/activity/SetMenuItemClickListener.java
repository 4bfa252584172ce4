/*
 * Routes taps on the settings menu list by each item's menuIco drawable id. Integral, favorite and
 * address need a login, and open the login screen instead while the activity is not loggedIn.
 * Other icons open about, feedback and the signed-in screens with a fade, start an update check,
 * or share the app. An icon matching no branch does nothing.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.UpdateChecker;

import java.util.Map;

class SetMenuItemClickListener implements OnItemClickListener {

    final SetActivity activity;

    SetMenuItemClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each list item is a map whose menuIco value holds a drawable resource id, read back
        // through its string form.
        @SuppressWarnings("unchecked")
        Map<String, Object> entry = (Map<String, Object>) parent.getItemAtPosition(position);
        UpdateChecker updateChecker = new UpdateChecker(activity);
        // A value that is not a decimal integer makes parseInt throw NumberFormatException.
        int ico = Integer.parseInt(entry.get("menuIco").toString());
        // The login check comes first, so the address, integral and favorite branches below run
        // only when logged in.
        if (!activity.loggedIn
                && (ico == R.drawable.integral || ico == R.drawable.favorite || ico == R.drawable.address)) {
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
            // Called right after startActivity so the new screen fades in instead of using the
            // default animation.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (ico == R.drawable.address) {
            Intent intent = new Intent(activity, AddressActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (ico == R.drawable.integral) {
            Intent intent = new Intent(activity, IntegralActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (ico == R.drawable.about) {
            Intent intent = new Intent(activity, AboutActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (ico == R.drawable.favorite) {
            Intent intent = new Intent(activity, MyCollectionListActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (ico == R.drawable.suggest) {
            Intent intent = new Intent(activity, FeedBackActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (ico == R.drawable.checkupdate_new) {
            Toast.makeText(activity, R.string.soft_update_checking, Toast.LENGTH_SHORT).show();
            updateChecker.checkUpdate(false);
        } else if (ico == R.drawable.checkupdate) {
            Toast.makeText(activity, R.string.soft_update_checking, Toast.LENGTH_SHORT).show();
            updateChecker.checkUpdate(false);
        } else if (ico == R.drawable.share) {
            // Sharing is left to the activity's shareApp.
            activity.shareApp();
        }
    }

}
