/*
 * Base class whose onCreate asks the subclass for its layout through setContentView() and then
 * configures the support action bar. The bar is hidden unless isToolbarEnabled, and the Up arrow
 * is shown when isParentReachable. An Up tap starts the first named parent with CLEAR_TOP and
 * finishes this screen. ParentNavigationChecker tests whether any named parent class can be
 * loaded.
 */
package com.belsara.yeni.dantel.sanati;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the content view, shows or hides the action bar and offers Up
 * to the parent screen.
 */
public abstract class AndromoActivity extends AppCompatActivity {

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	protected abstract void setContentView();

	public void onDelayedAdLoad() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		ActionBar actionBar = getSupportActionBar();
		// getSupportActionBar is null when the theme gives no action bar, and then both hiding and
		// the Up arrow are skipped.
		if (actionBar != null) {
			if (!isToolbarEnabled()) {
				actionBar.hide();
			}
			actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
		}
	}

	protected void setToolbarTitle(int titleId) {
		setTitle(titleId);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home && isParentReachable()) {
			try {
				// Only the first parent name is tried. If it cannot be loaded, the exception is
				// swallowed and the tap falls through to the superclass handling.
				Intent intent = new Intent(this, Class.forName(getParentClassNamesArray()[0]));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Navigator.launch(this, intent);
				finish();
				return true;
			}
			catch (ClassNotFoundException e) {
			}
		}
		return super.onOptionsItemSelected(item);
	}

	public static class ParentNavigationChecker {

		/** True when a parent screen named by the activity exists; the style is not used. */
		public boolean isReachable(AndromoActivity activity, String style) {
			for (String name : activity.getParentClassNamesArray()) {
				try {
					Class.forName(name);
					return true;
				}
				catch (ClassNotFoundException e) {
				}
			}
			return false;
		}
	}
}
