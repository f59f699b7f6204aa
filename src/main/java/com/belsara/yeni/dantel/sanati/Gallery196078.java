/*
 * Shows a scrolling grid of photo thumbnails that ship as app assets, opens a detail screen when
 * one is tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate
 * sizes the RecyclerView from the display, the nested PhotoAdapter loads thumbnails through an
 * image cache, and its view holders send taps and context-menu choices back to the activity. A
 * wallpaper request may first wait on a storage-permission request, with the chosen position kept
 * in pendingPosition until the result arrives. Setting the wallpaper either streams the asset
 * straight to WallpaperManager or copies it to public Pictures storage, registers it in the media
 * store and opens a "set as" chooser. A receiver registered in onCreate and unregistered in
 * onDestroy shows a success toast only while wallpaperPending is set.
 */
package com.belsara.yeni.dantel.sanati;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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

public class Gallery196078 extends AndromoActivity implements PhotoClickListener {

	/**
	 * Static flags, also read by the nested view holder to decide whether a context menu is
	 * attached and which entries it gets.
	 */
	private static boolean shareEnabled = true;
	/**
	 * Evaluated once, when the class is first loaded.
	 */
	private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
	/**
	 * Remembers the long-pressed position across the asynchronous permission request, so
	 * onRequestPermissionsResult can set the same photo.
	 */
	private int pendingPosition;
	/**
	 * Set just before a direct WallpaperManager write and cleared on failure or by the receiver,
	 * so wallpaper changes not started by this screen raise no toast.
	 */
	private boolean wallpaperPending = false;

	private static ParentNavigationChecker parentHelper =
		new ParentNavigationChecker();

	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery196078_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return parentHelper.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Set to 2 before a wallpaper permission request; the rationale dialog passes this value to
	 * requestPermissions.
	 */
	int permissionRequestCode;
	
	/**
	 * The view holder encodes the adapter position as the item id and the action as the group id
	 * (1 wallpaper, 3 share). For example, long-pressing the third photo and choosing wallpaper
	 * arrives as group 1, id 2.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int pos = item.getItemId();
		
		// NO_POSITION (-1) means the holder had no adapter position, so the item goes to the base
		// class instead.
		if (pos != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						permissionRequestCode = 2;
						pendingPosition = pos;
						
						// Without storage write permission the copy in setAsWallpaper cannot be
						// written, so permission is asked first and the wallpaper is set later
						// from onRequestPermissionsResult.
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED) {
						
							// When the user has declined before, a dialog explains the need first;
							// only OK re-requests, while Cancel leaves the request dropped.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							
								String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									
									public final void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery196078.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
												break;
										}
									}
								};
								(new AlertDialog.Builder(this))
									.setMessage(message)
									.setPositiveButton(android.R.string.ok, listener)
									.setNegativeButton(android.R.string.cancel, listener)
									.create()
									.show();
							}
							else {
								ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
							}
						}	
						else {
							setAsWallpaper(pendingPosition);
						}
						
					}
					
					// The item is consumed even when wallpaper support is off, so the base class
					// never sees it.
					return true;
					
				case 3:
					if (shareEnabled) {
						Intent share = null;
						
						if (shareEnabled) {
							Intent shareIntent = new Intent(Intent.ACTION_SEND);
							
							shareIntent.setType("image/jpeg");
							String sourcePath = getPhotoPath(pos);
							
							if (sourcePath != "") {
								Uri sourceUri = Uri.parse("content://com.belsara.yeni.dantel.sanati.provider.FileAssetProvider/" + sourcePath);
								
								shareIntent.putExtra(Intent.EXTRA_STREAM, sourceUri);
								share = Intent.createChooser(shareIntent, getString(R.string.share_using));
							}
						}
						
						if (share != null) {
							startActivity(share);
						}
					}
					
					return true;
				
				// Group 2 is consumed with no action; the view holder only adds groups 1 and 3.
				case 2:
					return true;
			}
		}
		
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);
		
		// -1 marks the theme as not yet resolved.
		if (themeId == -1) {
			themeId = AppSettings.getThemeId(this);
		}

		setToolbarTitle(R.string.Gallery196078_activity_title);

		recycler = findViewById(R.id.recycler);
		
		if (recycler != null) {
			recycler.setHasFixedSize(true);
			
			// Cells are about a third of the shorter screen side, the column count is rounded up,
			// and the size is then recomputed so the columns fill the width. At 1920x1080:
			// min(640,360)=360, 1920/360 is 5 but 5.33 > 5 gives 6 columns, so itemSize = 1920/6 =
			// 320.
			Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
			itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / itemSize;
			
			if (columnCount < (double)display.getWidth() / itemSize) {
				columnCount++;
			}
			
			itemSize = display.getWidth() / columnCount;

			// layoutMode is 1 (grid) as declared; 0 or any other value gives a single-column list.
			switch (layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			
			recycler.setLayoutManager(layoutManager);

			adapter = new PhotoAdapter(this, itemSize, this);

			// Spacing is added only between grid cells.
			if (layoutMode == 1) {
				recycler.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
			}

			recycler.setAdapter(adapter);
		}
		
		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	protected RecyclerView recycler;

	protected RecyclerView.LayoutManager layoutManager;
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Retries the ad load into the same container when the base class signals a delayed load.
		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onDestroy() {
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

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 2 is the wallpaper storage request; other codes go to the base class. An empty
		// result array (cancelled request) or a denial leaves the wallpaper unchanged.
		if (requestCode != 2) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		else {
			if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
				setAsWallpaper(pendingPosition);
			}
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
		setContentView(R.layout.photo_index_main);
	}
	
	/**
	 * Takes one of two routes: below API 9, unless WallpaperHelper asks for the chooser, the asset
	 * is streamed straight to WallpaperManager. Otherwise it is copied to storage, given a
	 * media-store URI and handed to a "set as" chooser.
	 */
	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {
			boolean oldWallpaperMethod = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD;
			
			if (oldWallpaperMethod && !WallpaperHelper.useChooser()) {
				// set the wallpaper directly through the WallpaperManager on API levels below 9
				String photoPath = getPhotoPath(position);
				
				if (photoPath != "") {
					try (InputStream is = getResources().getAssets().open(photoPath)) {
						// Raised before setStream so the wallpaper-changed broadcast that follows
						// can report success.
						wallpaperPending = true;
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						wallpaperManager.setStream(is);
						
						getActivityTitleForAnalytics();
					}
					catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
				
				// The direct route ends here and never reaches the copy and chooser steps.
				return;
			}
			
			if (wallpaperEnabled) {
				String photoPath = getPhotoPath(position);
				
				if (photoPath != "") {
					// isWallpaper=true names the copy "wallpaper" plus a number suffix when
					// needed; null means the copy failed.
					Uri uri = copyPhotoToStorage(position, wallpaperEnabled);
					if (uri == null) {
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						return;
					}

					File actual = new File(uri.getPath());
					String absolutePath = actual.getAbsolutePath();
					Uri newuri = null;
					// Looks up an existing media-store row for this exact file path so an existing
					// entry is reused. A row with id 42 gives EXTERNAL_CONTENT_URI/42.
					Cursor c = getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[] { MediaStore.Images.Media._ID },
							MediaStore.Images.Media.DATA + "=? ",
							new String[] { absolutePath }, null);

					if (c != null && c.moveToFirst()) {
						// the file is already in the media store, reuse its entry
						int id = c.getInt(c
								.getColumnIndex(MediaStore.Images.Media._ID));
						newuri = Uri.withAppendedPath(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								String.valueOf(id));
					} else {
						// A new row is inserted only when the copied file is present on disk.
						if (actual.exists()) {
							// insert file in media store
							ContentValues content = new ContentValues();
							content.put(MediaStore.Images.Media.DATA, absolutePath);
							ContentResolver resolver = getContentResolver();
							newuri = WallpaperHelper.insertIntoMediaStore(
									resolver,
									content);
						}
					}
					// The cursor is closed on both branches before any activity is launched.
					if (c != null) {
						c.close();
					}

					if (newuri != null) {
						// ACTION_ATTACH_DATA with an image type asks other apps to use the
						// picture, for example as wallpaper; the grant flags give the chosen app
						// access to the media-store URI.
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

						intent.setDataAndType(newuri, "image/*");
						intent.putExtra("mimeType", "image/*");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
								| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

						Intent chooser = Intent.createChooser(intent,
								getString(R.string.set_as_chooser_title));
						// Starts the chooser as a new task.
						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						getActivityTitleForAnalytics();

						try {
							startActivity(chooser);
						}
						catch (ActivityNotFoundException e) {
							// When no activity can be started, WallpaperHelper's fallback is shown
							// if it has one; otherwise the asset is streamed to WallpaperManager
							// as on old API levels.
							if (WallpaperHelper.hasFallback()) {
								WallpaperHelper.showFallback(this);
							}
							else {
								// no "set as" handler, set the wallpaper directly
								try {
									if (photoPath != "") {
										try (InputStream is = getResources().getAssets().open(photoPath)) {
											wallpaperPending = true;
											WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
											wallpaperManager.setStream(is);
											
											getActivityTitleForAnalytics();
										}
										catch (IOException ioe) {
											wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								}
								catch (NullPointerException npe) {
									// ignored
								}
								
								return;
							}
						}
					}
				}
			}
			
		}
		
		return;
	}
	
	/**
	 * Loads the detail screen class by name, clears activities above it, and passes the tapped
	 * position as "index_position". If the class cannot be found, the tap does nothing.
	 */
	@Override
	public final void onPhotoClick(int position) {
		try {
			Class<?> activity = Class.forName("com.belsara.yeni.dantel.sanati.Gallery196078_Content");
			Intent i = new Intent(this, activity);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("index_position", position);
			Navigator.launch(this, i);
		}
		catch (ClassNotFoundException e) {
		}
	}
	
	private final Uri copyPhotoToStorage(int position, boolean isWallpaper) {
		String sourcePath = getPhotoPath(position);
		File outputFile = null;
		
		if (sourcePath != "") {
			Uri sourceUri = Uri.parse(sourcePath);
			
			if (sourceUri != null) {
				String filename = sourceUri.getLastPathSegment();
				String extension = filename.substring(filename.lastIndexOf("."));
				
				if (isWallpaper) {
					if (filename != null && !"".equals(filename)) {
						extension = filename.substring(filename.lastIndexOf("."));
						filename = "wallpaper";
					}
					else {
						filename = "wallpaper";
						extension = ".jpg";
					}
				}
				else {
					if (filename == null || "".equals(filename)) {
						filename = "image";
						extension = ".jpg";
					}
				}
				
				File folder = null;
				
				// API 8 and up use the public Pictures directory; older versions build the same
				// path by hand under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Yeni Dantel Sanatı");
				}
				else {
					folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Yeni Dantel Sanatı");
				}
				
				// The mkdirs result is not checked; if the folder is still missing, opening the
				// output file throws an IOException, which the copy below handles.
				if (!folder.exists()) {
					folder.mkdirs();
				}
				
				String outputPath;
				String folderPath = folder.getAbsolutePath();
				if (folderPath == null) {
					outputPath = null;
				}
				else {
					outputPath = uniqueFilePath(folderPath, filename, extension);
				}
				
				Uri outputUri;
				if (outputPath == null) {
					outputUri = null;
				}
				else {
					outputUri = Uri.parse(outputPath);
					
					if (outputUri != null) {
						outputFile = new File(outputUri.getPath());
					}
				}
				
				if (outputFile != null) {
					try {
						// AssetManager.openFd works only for assets stored uncompressed in the
						// package; otherwise it throws and this method returns null.
						copyStream(getResources().getAssets().openFd(sourcePath), outputFile);
						// Asks the media scanner to index the new file so gallery and media-store
						// queries can find it.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri));
					}
					catch (IOException e) {
						// A failed or partial copy is removed and reported as null.
						e.printStackTrace();
						outputFile.delete();
						outputUri = null;
					}
				}
				
				return outputUri;
			}
		}
		
		return null;
	}
	
	private static String uniqueFilePath(String directory, String filename, String extension) {
		String name = filename + extension;
		File file = new File(directory, name);
		int suffix = 0;
		
		while (file.exists()) {
			suffix++;
			name = filename + suffix + extension;
			file = new File(directory, name);
		}
		
		return "file://" + directory + File.separator + name;
	}
	
	/**
	 * Copies in 8 KB buffered chunks until read returns -1. Both streams are closed in finally,
	 * input first, and any IOException is logged and rethrown to the caller.
	 */
	private static void copyStream(AssetFileDescriptor source, File destination) throws IOException {
		InputStream input = null;
		OutputStream output = null;
		
		try {
			input = new BufferedInputStream(source.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(destination));
			byte[] buffer = new byte[8*1024];
			int count;
			
			while ((count = input.read(buffer)) != -1) {
				output.write(buffer, 0, count);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			try {
				if (input != null) {
					input.close();
				}
				
				if (output != null) {
					output.close();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * Maps a position to its full asset path, or "" when that array entry is empty. The position
	 * must be a valid index into the photo_files array, whose order must match the thumbnail array
	 * the adapter shows.
	 */
	private String getPhotoPath(int position) {
		String output = "";
		String[] photos = getResources().getStringArray(R.array.Gallery196078_photo_files);
		
		if (!"".equals(photos[position])) {
			output = "Gallery196078/gallery_939641_626560_196078/" + photos[position];
		}
		
		return output;
	}
	
	/**
	 * Shows one cell per entry of the thumbnail index array and loads each image from assets
	 * through the shared ImageCache.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		
		private int itemSize;
		int fileArrayId = R.array.Gallery196078_photo_index_files;
		String[] photoFiles;
		Resources resources;
		
		private ImageCache imageCache = null;
		private final LayoutInflater inflater;
		private PhotoClickListener clickListener;
		
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, View.OnClickListener {

			public PhotoViewHolder(View itemView, int itemSize, PhotoClickListener clickListener) {
				super(itemView);
				this.clickListener = clickListener;
				itemView.setOnClickListener(this);
				
				// The long-press menu is attached only when at least one action is enabled, so no
				// empty menu can appear.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				
				thumbnail = itemView.findViewById(R.id.thumbnail);
				
				if (thumbnail != null) {
					// Each thumbnail is forced to a square of the cell size computed in onCreate.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
				}
			}
			
			@Override
			public final void onClick(View v) {
				if (clickListener != null) {
					int pos = getAdapterPosition();
					clickListener.onPhotoClick(pos);
				}
			}
			
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// Stores the position in the item id and the action in the group id;
				// onContextItemSelected decodes both.
				int pos = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				
				if (wallpaperEnabled) {
					menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
				}
				
				if (shareEnabled) {
					menu.add(3, pos, 0, R.string.photo_context_menu_share);
				}
			}
			
			private PhotoClickListener clickListener;
			ImageView thumbnail = null;
		}
		
		public PhotoAdapter(Context context, int itemSize, PhotoClickListener clickListener) {
			this.inflater = LayoutInflater.from(context);
			this.imageCache = ImageCache.getInstance(context);
			this.resources = context.getResources();
			this.photoFiles = resources.getStringArray(fileArrayId);
			this.itemSize = itemSize;
			
			this.clickListener = clickListener;
		}
		
		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}
		
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder photoHolder = (PhotoViewHolder)holder;
			if (photoHolder != null && photoHolder.thumbnail != null) {
				String assetPath = "Gallery196078/gallery_939641_626560_196078/" + photoFiles[position];
				ImageLoadCallback callback = new ImageLoadCallback(photoHolder.thumbnail, assetPath);
				
				photoHolder.thumbnail.setTag(assetPath);
				BitmapDrawable photo = this.imageCache.loadDrawable(assetPath, callback);

				if (photo != null) {
					photoHolder.thumbnail.setImageDrawable(photo);
					photoHolder.thumbnail.setTag(null);
				}
			}
		}
		
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflates one grid entry and passes the cell size and click listener into its holder.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view, itemSize, clickListener);
		}
		
	}
	
	private int selectedPosition = -1;
	PhotoAdapter adapter;
	/**
	 * -1 means not yet resolved; onCreate then reads it from AppSettings.
	 */
	int themeId = -1;
	private int itemSize = 0;
	private int columnCount = 0;
	/**
	 * 1 selects the grid layout with spacing; 0 selects a list.
	 */
	private int layoutMode = 1;
	
	/**
	 * Handles ACTION_WALLPAPER_CHANGED. It shows the success toast only while a direct set is
	 * pending, then clears the flag so later changes stay silent.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		
		private WallpaperReceiver() {
			
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
		
	}
	
}
