/*
 * Shows one photo full-screen, decoding the asset synchronously on the main thread. The subclass
 * fixes the asset folder and the string array of file names. onCreate joins the folder, a slash
 * and the file name at the intent's index to form the asset path.
 */
package com.belsara.yeni.dantel.sanati;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** Shows, filling the screen, the gallery photo at the extra "index_position". */
public abstract class PhotoContentActivity extends AppCompatActivity {

	private final String assetFolder;
	private final int photoFilesId;

	protected PhotoContentActivity(String assetFolder, int photoFilesId) {
		this.assetFolder = assetFolder;
		this.photoFilesId = photoFilesId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView photo = new ImageView(this);
		setContentView(photo);
		String[] photos = getResources().getStringArray(photoFilesId);
		// A missing extra means index 0. Example: index_position 2 picks assetFolder + "/" +
		// photos[2]. An index beyond the array throws.
		String assetPath = assetFolder + "/" + photos[getIntent().getIntExtra("index_position", 0)];
		try (InputStream in = getAssets().open(assetPath)) {
			photo.setImageBitmap(BitmapFactory.decodeStream(in));
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
}
