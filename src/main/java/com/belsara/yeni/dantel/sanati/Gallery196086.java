/*
 * Shows a grid of photo thumbnails packaged as app assets, opens a detail screen when one is
 * tapped, and offers a long-press menu to set the photo as wallpaper or share it. ThumbnailAdapter
 * loads each thumbnail through ImageCache, and ThumbnailHolder reports taps and menu choices back
 * to the activity by adapter position. For wallpaper, onContextItemSelected checks the
 * storage-write permission, storing the position in selectedPosition until
 * onRequestPermissionsResult, and setAsWallpaper then copies the asset into Pictures, finds or
 * adds it in MediaStore and hands a content URI to an ACTION_ATTACH_DATA chooser. wallpaperPending
 * is shared with WallpaperReceiver, which is registered in onCreate and unregistered in onDestroy.
 */
package com.belsara.yeni.dantel.sanati;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery196086 extends AndromoActivity
		implements PhotoClickListener {

	/**
	 * Chosen in onCreate from layoutMode: a grid for mode 1, a vertical list otherwise.
	 */
	protected RecyclerView.LayoutManager layoutManager;
	int themeId = -1;

	/**
	 * Static, so one checker serves every instance; isParentReachable asks it whether the parent
	 * screen can be navigated to.
	 */
	private static AndromoActivity.ParentNavigationChecker appActivityHelper = new AndromoActivity.ParentNavigationChecker();
	/**
	 * Carries the long-pressed position across the asynchronous permission request, so
	 * onRequestPermissionsResult knows which photo to use.
	 */
	private int selectedPosition;
	private static boolean shareEnabled = true;
	/**
	 * Evaluated once when the class loads; it also decides whether holders register a context menu
	 * at all.
	 */
	private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
	/**
	 * Set to 2 just before a permission request; onRequestPermissionsResult handles exactly that
	 * code.
	 */
	int permissionRequestCode;

	protected RecyclerView recyclerView;
	ThumbnailAdapter adapter;
	private int lastIndex = -1;
	/**
	 * True only between a direct WallpaperManager.setStream call and the next wallpaper-changed
	 * broadcast, so the success toast follows only those calls.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Both sizes are computed in onCreate from the display; thumbSize is then passed to the
	 * adapter.
	 */
	private int thumbSize = 0;
	private int columnCount = 0;
	private int layoutMode = 1;


	private Uri copyToPictures(int selectedPosition, boolean useWallpaperSettings) {
		String assetPath = getAssetPath(selectedPosition);
		String fileName = null;
		String extension = null;
		Uri saveUri = null;
		File outputFile = null;
		if(assetPath != "") {
			Uri inputUri = Uri.parse(assetPath);
			if (inputUri != null) {
				fileName = inputUri.getLastPathSegment();
				extension = fileName
						.substring(fileName.lastIndexOf("."));
			}else{
				return null;
			}
			if(useWallpaperSettings){
				if(fileName == null || "".equals(fileName)){
					fileName = "wallpaper";
					extension = ".jpg";
				}else{
					extension = fileName
							.substring(fileName.lastIndexOf("."));
					fileName = "wallpaper";
				}
			}else{
				if(fileName == null || "".equals(fileName)){
					fileName = "image";
					extension = ".jpg";
				}
			}
			File path = null;

			// From API 8 the platform gives the public Pictures directory; older versions build
			// the same path under external storage by hand.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
				path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Yeni Dantel Sanatı");
			}else{
				path = new File(Environment
						.getExternalStorageDirectory()
						+ File.separator
						+ Environment.DIRECTORY_PICTURES
						+ File.separator + "Yeni Dantel Sanatı");
			}
			// Creates the folder on the first save.
			if (!path.exists()) {
				path.mkdirs();
			}
			String saveFileName = path.getAbsolutePath();

			if(saveFileName != null) {
				saveFileName = buildUniqueFileUri(saveFileName, fileName, extension);
			}
			if(saveFileName != null){
				saveUri = Uri.parse(saveFileName);
			}

			if(saveUri != null){
				outputFile = new File(saveUri.getPath());
			}

			if(outputFile != null) {
				// Copy the file from assets
				try {
					AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(assetPath);
					copyAsset(assetFileDescriptor, outputFile);

					// The media scan makes the copy visible to gallery apps; it runs
					// asynchronously, which is why setAsWallpaper also handles a file that is not
					// yet indexed.
					Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					mediaScanIntent.setData(saveUri);
					sendBroadcast(mediaScanIntent);

					return saveUri;
				} catch (IOException e) {
					// A failed or partial copy is removed and reported as null.
					e.printStackTrace();
					outputFile.delete();
					saveUri = null;
				}
			}
		}
		return saveUri;
	}

	private static String buildUniqueFileUri(String dir, String fileNamePart, String extensionPart){
		String fileName = fileNamePart + extensionPart;
		File file = new File(dir, fileName);
		int counter = 0;
		while(file.exists()){
			counter++;
			fileName = fileNamePart + counter + extensionPart;
			file = new File(dir, fileName);
		}
		return "file://" + dir + File.separator + fileName;
	}

	/**
	 * Streams the asset in 8 KB chunks until read returns -1 and closes both streams in the
	 * finally block. Exceptions are rethrown so that copyToPictures can delete the partial file.
	 */
	private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File outputFile) throws IOException {
		final int BUFFER_SIZE = 8192;

		InputStream input = null;
		OutputStream output = null;

		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			input = new BufferedInputStream(assetFileDescriptor.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(outputFile));

			while (true) {
				int readCount = input.read(buffer);
				if (readCount == -1) {
					break;
				}
				output.write(buffer, 0, readCount);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (input != null)
					input.close();
				if (output != null)
					output.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Looks the position up in the full-size photo_files array rather than the adapter's thumbnail
	 * array and prefixes the gallery's asset folder. An empty entry yields "", which every caller
	 * tests before using the path; the position must be within the array's bounds.
	 */
	private String getAssetPath(int selectedPosition){
		String[] photoFiles = getResources().getStringArray(R.array.Gallery196086_photo_files);
		String assetPathBase = "Gallery196086/gallery_939641_626560_196086/";
		String assetPath = "";
		if(!"".equals(photoFiles[selectedPosition])){
			assetPath = assetPathBase + photoFiles[selectedPosition];
		}
		return assetPath;
	}

	/**
	 * Uses one of two routes: before Gingerbread, when the helper does not ask for a chooser, the
	 * asset is streamed straight into WallpaperManager; otherwise the photo is copied to Pictures
	 * and offered to other apps through a chooser.
	 */
	@SuppressWarnings("deprecation")
	private void setAsWallpaper(int position) {
		if(wallpaperEnabled){
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.useChooser()) {
				String assetFileName = getAssetPath(position);
				if(assetFileName != "") {
					try (InputStream myWallpaper = getResources().getAssets().open(assetFileName)) {
						// Set before setStream so the wallpaper-changed broadcast it triggers
						// shows the success toast; it is cleared again if opening or setting
						// fails.
						wallpaperPending = true;
						WallpaperManager.getInstance(Gallery196086.this).setStream(myWallpaper);
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(Gallery196086.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				if(wallpaperEnabled) {
					Uri saveUri = null;
					String assetFileName = getAssetPath(position);
					if(assetFileName != "") {
						// Here the flag is true, so the copy is saved under the "wallpaper" base
						// name.
						saveUri = copyToPictures(position, wallpaperEnabled);
						if (saveUri == null) {
							Toast.makeText(Gallery196086.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							return;
						}
						Uri contentUri = null;
						File file = new File(saveUri.getPath());
						String filePath = file.getAbsolutePath();
						// Matches the _data column against the copy's absolute path; an existing
						// row's id is reused, otherwise a new row is inserted so that a content
						// URI exists to share.
						Cursor cursorCheck = getContentResolver().query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[]{MediaStore.Images.Media._ID}, "_data=? ", new String[]{filePath}, null);
						if (cursorCheck != null && cursorCheck.moveToFirst()) {
							final int id = cursorCheck.getInt(cursorCheck.getColumnIndex(MediaStore.MediaColumns._ID));
							contentUri = Uri.withAppendedPath(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						} else if (file.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, filePath);
							contentUri = WallpaperHelper
									.insertIntoMediaStore(getContentResolver(),
											values);
						}
						if (cursorCheck != null) {
							cursorCheck.close();
						}

						if (contentUri != null) {
							// ACTION_ATTACH_DATA lets the user pick an app to use the image. The
							// grant flags give that app access to the content URI, and NEW_TASK
							// starts the chooser in its own task.
							final Intent setWallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
							setWallpaperIntent.setDataAndType(contentUri, "image/*");
							setWallpaperIntent.putExtra("mimeType", "image/*");
							setWallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							final Intent chooserIntent = Intent.createChooser(setWallpaperIntent, getString(R.string.set_as_chooser_title));
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getActivityTitleForAnalytics();

							try {
								startActivity(chooserIntent);
							} catch (ActivityNotFoundException e) {
								if (WallpaperHelper.hasFallback()) {
									WallpaperHelper.showFallback(this);
								}else{
									try {
										if (assetFileName != "") {
											try (InputStream myWallpaper = getResources().getAssets().open(assetFileName)) {
												wallpaperPending = true;
												WallpaperManager.getInstance(Gallery196086.this).setStream(myWallpaper);
												getActivityTitleForAnalytics();
											} catch (IOException ioe) {
												wallpaperPending = false;
												Toast.makeText(Gallery196086.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									}catch(NullPointerException npe){
										// ignored
									}
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected String getActivityTitleForAnalytics(){
		return getString(R.string.Gallery196086_activity_title);
	}

	/**
	 * Loads the detail screen class by name and passes the tapped position as "index_position".
	 * CLEAR_TOP reuses an existing detail screen in the back stack; if the class cannot be found
	 * the tap does nothing.
	 */
	@Override
	public void onPhotoClick(int index) {
		Class<?> galleryDetail = null;
		try {
			galleryDetail = Class.forName("com.belsara.yeni.dantel.sanati.Gallery196086_Content");
			Intent intent = new Intent(this, galleryDetail);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", index);
			Navigator.launch(this, intent);
		}catch(ClassNotFoundException cnfe){

		}
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	public String[] getParentClassNamesArray(){
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected boolean isParentReachable(){
		return appActivityHelper.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
        super.onBackPressed();
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.loadAd(Gallery196086.this, findViewById(R.id.contentAdLayout));
	}

	/**
	 * Menu items carry the adapter position as their item id and the action as their group id: 1
	 * sets the wallpaper, 3 shares, and 2 is consumed without any action. A NO_POSITION id, from a
	 * holder no longer bound, goes to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final int cmId = item.getItemId();

		if (cmId != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
			case 2:
				break; // DO NOT launch new intent or action!
			case 1: {
				if (wallpaperEnabled) {
					permissionRequestCode = 2;
					selectedPosition = cmId;

					// Writing to public Pictures needs the storage permission; without it the
					// request is made now and the wallpaper is set later in
					// onRequestPermissionsResult.
					if (ContextCompat.checkSelfPermission(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED) {
						// After an earlier denial an explanation dialog is shown first: OK starts
						// the request and Cancel drops it.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String dialog_message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which){
										case DialogInterface.BUTTON_POSITIVE:
											ActivityCompat.requestPermissions(Gallery196086.this,
													new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
													permissionRequestCode);
											break;

										case DialogInterface.BUTTON_NEGATIVE:
											break;
									}
								}
							};
							new AlertDialog.Builder(this).setMessage(dialog_message)
									.setNegativeButton(android.R.string.cancel, dialogClickListener).setPositiveButton(android.R.string.ok, dialogClickListener).create().show();
						} else {
							ActivityCompat.requestPermissions(this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode);
						}
					}else{
						// Permission already held, so the wallpaper is set at once.
						setAsWallpaper(selectedPosition);
					}
				}
				return true;
			}

			case 3: {
				if (shareEnabled) {
					final Intent shareIntent = shareEnabled ? share(cmId) : null;
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				return true;
			}

			default:
				return super.onContextItemSelected(item);
			}
		} else {
			return super.onContextItemSelected(item);
		}

		return true;
	}

	/**
	 * Builds an ACTION_SEND chooser whose stream is a content URI made of the app's asset provider
	 * authority plus the asset path, so nothing is copied to storage. Returns null when sharing is
	 * off or the asset entry is empty.
	 */
	private Intent share(final int index) {
		Intent shareIntent = null;
		if (shareEnabled) {
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");
			String assetPath = getAssetPath(index);
			if(assetPath != "") {
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.belsara.yeni.dantel.sanati.provider.FileAssetProvider/" + assetPath));
				shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
			} else {
				shareIntent = null;
			}
		}

		return shareIntent;
	}

	/**
	 * Listens for wallpaper-changed broadcasts and shows one success toast per direct set,
	 * clearing the flag so later changes made by other apps stay silent.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered before any wallpaper can be set from this screen; onDestroy unregisters it.
		final IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		this.registerReceiver(wallpaperReceiver, wallpaperChangedFilter);

		// -1 means not read yet, so the stored theme is loaded only once per instance.
		if(themeId == -1){
			themeId = AppSettings.getThemeId(this);
		}

		setToolbarTitle(R.string.Gallery196086_activity_title);

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

			// Starts from a third of the shorter display side, rounds the column count up, then
			// widens the cells to fill the width exactly. For 1000×1600: min(333, 533) = 333,
			// 1000/333 = 3 but 3 < 3.003 so 4 columns, and thumbSize = 1000/4 = 250. For 1080×1920
			// it stays at 3 columns of 360.
			thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = (display.getWidth() / thumbSize);
			if(columnCount < ((double)display.getWidth() / thumbSize)){
				columnCount += 1;
			}
			thumbSize = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);

			switch (layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
			}

			recyclerView.setLayoutManager(layoutManager);

			// Each holder sizes its image view to this square, so the cells match the computed
			// column width.
			adapter = new ThumbnailAdapter(this, thumbSize, this);
			if(layoutMode == 1){
				// The spacing decoration is added only to the grid layout.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(adapter);

		}

		AdLoader.loadAd(Gallery196086.this, findViewById(R.id.contentAdLayout));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Request code 2 comes from the wallpaper menu action: the wallpaper is set for the stored
	 * position only if the first result is a grant, and a denial does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(selectedPosition);
				}

				break;
			}

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void setContentView() {
		// Inflates the photo index layout, which holds the recycler view and the ad container that
		// onCreate looks up.
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * Static, so it reaches the activity only through the PhotoClickListener it is given; the item
	 * count is the length of the thumbnail array.
	 */
	public static final class ThumbnailAdapter extends RecyclerView.Adapter {

		private final LayoutInflater inflater;
		private ImageCache imageLoader = null;
		private PhotoClickListener parentActivity;
		/**
		 * Thumbnail file names; the positions they produce are resolved by the activity against
		 * the separate full-size array.
		 */
		int fileArrayId = R.array.Gallery196086_photo_index_files;
		String[] photoFiles;
		Resources resources;
		private int thumbSize;

		public ThumbnailAdapter(final Context context, final int dim, final PhotoClickListener parentActivity) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(fileArrayId);
			thumbSize = dim;
			this.parentActivity = parentActivity;
		}

		@Override
		public int getItemCount() {
			return photoFiles.length;
		}

		/**
		 * The view's tag holds the asset path while a load is outstanding; on a cache hit the
		 * drawable is set at once and the tag cleared.
		 */
		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder genericHolder, int position) {

			final ThumbnailHolder holder = (ThumbnailHolder) genericHolder;
			
			// A missing thumbnail view leaves the row blank instead of failing.
			if (holder == null || holder.thumbnail == null) {
				return;
			}

			String assetPathBase = "Gallery196086/gallery_939641_626560_196086/";
			String assetPath = assetPathBase + photoFiles[position];
			final ImageLoadCallback loadCallback = new ImageLoadCallback(holder.thumbnail, assetPath);
			holder.thumbnail.setTag(assetPath);
			final BitmapDrawable cachedDrawable = imageLoader.loadDrawable(assetPath, loadCallback); // set listener

			if (cachedDrawable != null) {
				holder.thumbnail.setImageDrawable(cachedDrawable);
				holder.thumbnail.setTag(null);
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(v, thumbSize, parentActivity);
		}

		/**
		 * Forwards taps and builds the long-press menu; the menu listener is attached only when
		 * wallpaper or sharing is enabled.
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
				View.OnCreateContextMenuListener {

			private PhotoClickListener clickListener;

			ImageView thumbnail = null;

			public ThumbnailHolder(View v, int dim, PhotoClickListener parent) {
				super(v);
				clickListener = parent;
				v.setOnClickListener(this);
				if(wallpaperEnabled || shareEnabled) {
					v.setOnCreateContextMenuListener(this);
				}
				thumbnail = v.findViewById(R.id.thumbnail);
				if(thumbnail != null){
					// Square cells of the size computed in onCreate.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(dim, dim));
				}
			}

			@Override
			public void onClick(View view) {
				if(clickListener != null){
					// The current adapter position is read at click time, so it stays correct
					// after items are rebound.
					int position = getAdapterPosition();
					clickListener.onPhotoClick(position);
				}
			}
			
			/**
			 * Group ids 1 and 3 and the position as item id are what onContextItemSelected
			 * decodes; a disabled action is simply left out of the menu.
			 */
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				final int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (wallpaperEnabled) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

}
