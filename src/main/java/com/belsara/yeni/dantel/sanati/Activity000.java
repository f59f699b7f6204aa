/*
 * Builds the launch screen from two parallel tables. onCreate resolves each gallery's title string
 * and shows the titles in a plain ListView. A tap at position i starts the gallery class at index
 * i through Navigator.
 */
package com.belsara.yeni.dantel.sanati;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** The home screen: lists the galleries by title and opens the one tapped. */
public class Activity000 extends AppCompatActivity implements AdapterView.OnItemClickListener {

	/**
	 * Must stay index-aligned with TITLES: list row i opens GALLERIES[i], so reordering one array
	 * without the other opens the wrong gallery.
	 */
	private static final Class<?>[] GALLERIES = {
		Gallery196078.class, Gallery196079.class, Gallery196080.class, Gallery196082.class,
		Gallery196083.class, Gallery196084.class, Gallery196085.class, Gallery196086.class
	};

	private static final int[] TITLES = {
		R.string.Gallery196078_activity_title, R.string.Gallery196079_activity_title,
		R.string.Gallery196080_activity_title, R.string.Gallery196082_activity_title,
		R.string.Gallery196083_activity_title, R.string.Gallery196084_activity_title,
		R.string.Gallery196085_activity_title, R.string.Gallery196086_activity_title
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] titles = new String[TITLES.length];
		for (int i = 0; i < TITLES.length; i++) {
			titles[i] = getString(TITLES[i]);
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position comes from the adapter built over TITLES, so it stays inside GALLERIES only
		// while both arrays have the same length.
		Navigator.launch(this, new Intent(this, GALLERIES[position]));
	}
}
