/*
 * Shows bundled photo assets as a scrolling grid (or list) of square thumbnails, opens a detail
 * screen when one is tapped, and offers long-press actions to set a photo as wallpaper or share
 * it. onCreate sizes the thumbnails from the display and builds PhotoAdapter, whose view holders
 * forward taps to onPhotoClick and build a context menu whose item id is the pressed position.
 * onContextItemSelected routes by group id. The wallpaper route checks storage permission first,
 * keeping the index in pendingItemId until onRequestPermissionsResult. setAsWallpaper then either
 * copies the asset to the pictures folder and offers an ATTACH_DATA chooser, or streams it
 * straight to WallpaperManager. The wallpaperPending flag is shared with a receiver registered in
 * onCreate and removed in onDestroy, which confirms direct wallpaper changes with a toast.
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

/**
* Photo index template
*/
public class Gallery196080 extends AndromoActivity implements PhotoClickListener {
    /**
     * Joined with the package name and the suffix "_Content" in onPhotoClick to find the detail
     * activity class by name at run time.
     */
    private static final String RESOURCE_PREFIX = "Gallery196080";
    /**
     * These static flags are read by the nested view holder as well as the activity; together they
     * decide whether a long press builds a context menu and which entries it gets.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    /**
     * Shared by every instance of this activity; isParentReachable delegates to it.
     */
    private static AndromoActivity.ParentNavigationChecker parentHelper = new AndromoActivity.ParentNavigationChecker();

    /**
     * Read by the rationale dialog's listener when it requests permission; the wallpaper branch
     * sets it to 2, the same code onRequestPermissionsResult handles.
     */
    int permissionRequestCode;

	// set to true while a wallpaper is being applied, so the WALLPAPER_CHANGED broadcast shows a confirmation
	private boolean wallpaperPending = false;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only receives broadcasts while
	 * this activity exists.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	PhotoAdapter adapter;

	/**
	 * Both stay zero until onCreate computes them from the display; thumbSize is handed to the
	 * adapter and columnCount to the grid layout manager.
	 */
	private int thumbSize = 0;
	private int columnCount = 0;

    int themeId = -1;

    private int selectedIndex = -1;

	/**
	 * Layout type to use for the index
	 */
	private int layoutType = 1; // 0: list, 1: grid

	/**
	 * The position of each entry in the thumbnail filename array is the index passed to the click
	 * and context-menu handlers, which then use it against the full-size filename array in
	 * getImagePath.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
        Resources resources;
        String[] photoFiles;

		private final LayoutInflater inflater;

		// desired thumbnail size
		private int thumbSize;

        private PhotoClickListener clickListener;

		// thumbnail cache used to store any thumbnails loaded in background
		private ImageCache imageLoader = null;

        /**
         * Thumbnail names come from this array, which is separate from the full-size list that
         * getImagePath reads.
         */
        int photoIndexFilesId = R.array.Gallery196080_photo_index_files;


        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            private PhotoClickListener clickListener;

            /**
             * The click listener is always attached, but the context-menu listener only when at
             * least one action is enabled, so with both off a long press shows no menu.
             */
            public PhotoViewHolder(View v, int thumbSize, PhotoClickListener clickListener) {
                super(v);
                this.clickListener = clickListener;

                v.setOnClickListener(this);

                // register context menu if wallpaper or share is enabled
                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }

                // The thumbnail view may be missing from the inflated layout; then no size is
                // applied and onBindViewHolder leaves the row untouched.
                this.thumbnail = v.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // square thumbnail of the requested size
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition returns NO_POSITION (-1) when the holder is no longer
                    // bound, and that value is passed on unchanged.
                    final int position = getAdapterPosition();
                    clickListener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the item id of each entry, so onContextItemSelected knows
                // which photo was pressed; group 1 marks wallpaper and group 3 marks share, which
                // is how the activity routes the selection.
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

		/**
		 * The filename array is read once here, so getItemCount stays fixed at its length for the
		 * adapter's lifetime.
		 */
		public PhotoAdapter(Context context, int thumbSize, PhotoClickListener listener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageCache.getInstance(context);
			resources = context.getResources();
            photoFiles = resources.getStringArray(photoIndexFilesId);
            this.thumbSize = thumbSize;
            this.clickListener = listener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
            // Example: an entry "x.jpg" at position 2 requests
            // "Gallery196080/gallery_939641_626560_196080/x.jpg" from the cache.
            if (holder != null && holder.thumbnail != null) {
                // Load a thumbnail and assign it to this grid entry
                String imageFilename = "Gallery196080/gallery_939641_626560_196080/" + photoFiles[i];

                // Callback is used if the thumbnail is not readily available and needs to be loaded in background
                ImageLoadCallback listener = new ImageLoadCallback(holder.thumbnail, imageFilename);

                // keep track of the image file name
                holder.thumbnail.setTag(imageFilename);

                // returns the thumbnail if it is already available, otherwise null while it is loaded
                BitmapDrawable drawable = imageLoader.loadDrawable(imageFilename, listener);
                // When the cache has the drawable at once it is set here and the tag is cleared;
                // otherwise the tag keeps the requested filename and the callback built above
                // receives the result later.
                if (drawable != null) {
                    holder.thumbnail.setImageDrawable(drawable);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, since RecyclerView attaches the row itself; list mode
            // uses this same grid-entry layout, with the square size applied by the holder.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(v, thumbSize, clickListener);
        }
	}

    /**
     * Maps a photo index to "folder/filename" under the gallery asset folder, or returns an empty
     * string when that array entry is empty; callers check for the empty result before opening
     * anything. An index outside the array throws ArrayIndexOutOfBoundsException.
     */
    private String getImagePath(int photoIndex) {
        String assetDirectory = "Gallery196080/gallery_939641_626560_196080";
        String[] photoFilenames = getResources().getStringArray(R.array.Gallery196080_photo_files);
        if (!"".equals(photoFilenames[photoIndex]))
            return assetDirectory + "/" + photoFilenames[photoIndex];
        return "";
    }

	/** Opens the selected photo in the gallery content activity */
    @Override
	public final void onPhotoClick(int photoIndex) {
        try {
            // If no class with that name exists, the ClassNotFoundException is swallowed and the
            // tap does nothing.
            final Class<?> clzz = Class.forName("com.belsara.yeni.dantel.sanati." + RESOURCE_PREFIX + "_Content");
            Intent intentActivity = new Intent(Gallery196080.this, clzz);
            // CLEAR_TOP removes activities above an existing instance of the target instead of
            // stacking another copy; the "index_position" extra tells the detail screen which
            // photo to show.
            intentActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentActivity.putExtra("index_position", photoIndex);
            Navigator.launch(Gallery196080.this, intentActivity);
        } catch (ClassNotFoundException e) {
        }
    }

    /** Sets the specified image as wallpaper */
    private void setAsWallpaper(int photoIndex) {
        // Checked here as well because onRequestPermissionsResult calls this method without
        // checking the flag.
        if (!wallpaperEnabled) {
            return;
        }

        // on older devices set the wallpaper directly from the asset
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useChooser()) {
            // This branch runs only below Gingerbread when the helper does not ask for a chooser:
            // the asset stream goes straight to WallpaperManager, with no copy to storage.
            String filePath = getImagePath(photoIndex);
            if (filePath != "") {
                try (InputStream filestrIn = getResources().getAssets().open(filePath)) {
                    // Set before setStream so the WALLPAPER_CHANGED broadcast that follows shows a
                    // success toast; reset on failure so a later unrelated change shows nothing.
                    wallpaperPending = true;

                    WallpaperManager mgr = WallpaperManager.getInstance(this);
                    mgr.setStream(filestrIn);

                    getActivityTitleForAnalytics();
                }
                catch (IOException e1) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
            return;
        }

        String filePath = getImagePath(photoIndex);
        if (filePath != "") {
            // On newer releases the asset is first copied to the public pictures folder, so that
            // the ATTACH_DATA target receives a MediaStore URI for a file on disk instead of an
            // asset path.
            Uri imageUri = prepareImageUri(photoIndex, true);
            if (imageUri == null) {
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                return;
            }

            File file = new File(imageUri.getPath());
            String absolutePath = file.getAbsolutePath();

            ContentResolver contentResolver = getContentResolver();
            Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{ MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{ absolutePath}, null);
            Uri uri = null;
            if (cursor != null && cursor.moveToFirst()) {
                int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
            }
            else if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, absolutePath);
                uri = WallpaperHelper.insertIntoMediaStore(getContentResolver(), values);
            }
            if (cursor != null) {
                cursor.close();
            }

            if (uri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("mimeType", "image/*");

                // The grants let the chosen app open the content URI. wallpaperPending is not set
                // on this path, so the receiver shows no toast for a wallpaper applied through the
                // chooser.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();

                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException anf) {
                    // ATTACH_DATA intent is not handled by any activity, use a fallback
                    if (WallpaperHelper.hasFallback())
                    {
                        // The helper's fallback takes precedence; setting the wallpaper directly
                        // is tried only when it has none.
                        WallpaperHelper.showFallback(this);

                        return;
                    }

                    // set the wallpaper directly from the asset
                    try {
                        if (filePath != "") {
                            // Same direct stream-to-WallpaperManager steps and pending-flag
                            // handling as the pre-Gingerbread branch.
                            try (InputStream filestrIn = getResources().getAssets().open(filePath)) {
                                wallpaperPending = true;

                                WallpaperManager mgr = WallpaperManager.getInstance(this);
                                mgr.setStream(filestrIn);

                                getActivityTitleForAnalytics();
                            }
                            catch (IOException e1) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    catch (NullPointerException ne) {
                    }
                }
            }
        }
    }

    /** Copies the specified image to File System and returns Uri of this file, used for the ATTACH_DATA intent */
    private Uri prepareImageUri(int photoIndex, boolean asWallpaper) {
        String filePath = getImagePath(photoIndex);
        if (filePath != "") {
            Uri u = Uri.parse(filePath);
            if (u != null) {
                String fileName = u.getLastPathSegment();
                // The extension keeps its dot, e.g. ".png", and is appended after the base name.
                String extension = fileName.substring(fileName.lastIndexOf("."));
                if (asWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        int dotPos = fileName.lastIndexOf(".");
                        extension = fileName.substring(dotPos);
                        fileName = "wallpaper";
                    }
                    else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                }
                else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }

                File picDir;
                // FROYO and later use the platform's public Pictures directory; older releases
                // build the same folder path by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    picDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Yeni Dantel Sanatı");
                else
                    picDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Yeni Dantel Sanatı");

                if (!picDir.exists()) {
                    // Creates the folder along with any missing parents.
                    picDir.mkdirs();
                }

                File outputFile = null;
                Uri outputFileUri = null;
                String outputPath = picDir.getAbsolutePath();
                if (outputPath != null) {
                    outputPath = uniqueFilePath(outputPath, fileName, extension);
                }
                if (outputPath != null) {
                    outputFileUri = Uri.parse(outputPath);
                    if (outputFileUri != null) {
                        outputFile = new File(outputFileUri.getPath());
                    }
                }

                if (outputFile != null) {
                    // copy the file to device
                    try {
                        // openFd throws an IOException subclass for an asset stored compressed in
                        // the package, which ends up in the catch below.
                        AssetFileDescriptor fd = getResources().getAssets().openFd(filePath);
                        // After a complete copy, the scan broadcast asks the media scanner to
                        // index the new file.
                        copyAssetToFile(fd, outputFile);

                        // tell the media scanner service about the new file so it immediately is available to the user
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputFileUri));
                    } catch (IOException e1) {
                        // On failure the partial file is deleted and null is returned, which
                        // setAsWallpaper reports with a failure toast.
                        e1.printStackTrace();
                        outputFile.delete();
                        outputFileUri = null;
                    }
                }

                // Null is returned when the asset path is empty or the copy failed; a failed or
                // partial copy is removed.
                return outputFileUri;
            }
        }

        return null;
    }

    /**
     * Streams the descriptor's bytes into outputFile through an 8 KB buffer until read returns -1.
     * Closing the buffered output in finally flushes the last bytes, and any IOException from the
     * copy or the close is printed, then rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor fd, File outputFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buf = new byte[8192];
            inputStream = new BufferedInputStream(fd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

            for (int len; (len = inputStream.read(buf)) != -1; ) {
                outputStream.write(buf, 0, len);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            throw e1;
        }
        finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private static String uniqueFilePath(String directory, String baseName, String extension) {
        String fileName = baseName + extension;
        int fileNo = 0;
        File file = new File(directory, fileName);
        while (file.exists()) {
            fileNo++;
            fileName = baseName + fileNo + extension;
            file = new File(directory, fileName);
        }
        return "file://" + directory + File.separator + fileName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered before any wallpaper can be applied from this screen and
        // stays registered until onDestroy.
        IntentFilter wallpaperChangedIntent = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperChangedIntent);

        // -1 means no theme id has been set yet, so the stored setting is read.
        if (themeId == -1) {
            // -1 is the unset marker, so the stored theme is read only once.
            themeId = AppSettings.getThemeId(this);
        }

        setToolbarTitle(R.string.Gallery196080_activity_title);

        recyclerView = findViewById(R.id.recycler);

        // Without a recycler in the layout no adapter is built; only the ad is loaded.
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Calculate thumb size, number of columns and actual column width
            thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // number of columns
            columnCount = display.getWidth() / thumbSize;
            // Rounds the column count up when the width is not a whole multiple of the thumb, then
            // thumb = width / columns. For 1080x1920: thumb min(360,640)=360, 1080/360=3 exactly,
            // so 3 columns of 360. For width 1000: thumb 333, 1000/333=3 but 3 < 3.003, so 4
            // columns and the final thumb is 1000/4=250.
            if (columnCount < (double)display.getWidth() / thumbSize) {
                columnCount = columnCount + 1;
            }

            // set actual thumbnail size matching the number of columns reported
            thumbSize = display.getWidth() / columnCount;
            // Tells RecyclerView that adapter content changes do not alter its own size.
            recyclerView.setHasFixedSize(true);

            // layoutType is 1 here, so the grid is used; any value other than 0 or 1 falls back to
            // a list.
            switch (layoutType) {
                case 0: {
                    // Create LinearLayoutManager for list
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    // Create GridLayoutManager for the grid
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                }
                default:
                    // Create LinearLayoutManager by default (crash prevention)
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);

            // Specify an adapter
            adapter = new PhotoAdapter(this, thumbSize, this);

            // Spacing decoration is added only in grid mode.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        // onDelayedAdLoad repeats this load into the same container.
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);
    }

    @Override
    protected void setContentView() {
        // Supplies the index layout that holds the recycler and the ad container that onCreate
        // looks up.
        setContentView(R.layout.photo_index_main);
    }

	@Override
    protected void onResume() {
	    super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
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
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
	}

    @Override
	protected boolean isDetailActivity() {
		return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared checker with the "material" key.
        return parentHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The parent activity class names come from a string-array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
	public void onBackPressed() {
        super.onBackPressed();
	}

	@Override
	protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery196080_activity_title);
	}

    @Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

    /**
     * Keeps the photo index across the asynchronous permission request so the result callback
     * applies the right wallpaper.
     */
    private int pendingItemId;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Entries created with NO_POSITION as their id, because the holder was unbound when the
        // menu was built, go to the superclass.
        if (item.getItemId() == RecyclerView.NO_POSITION) return super.onContextItemSelected(item);

        switch (item.getGroupId()) {
            // The group ids match those added in PhotoViewHolder.onCreateContextMenu.
            case 1:
                // With wallpaper disabled, control falls into case 2 and the item is consumed with
                // no action.
                if (wallpaperEnabled) {
                    this.permissionRequestCode = 2;

                    // check if WRITE permission was granted (see onRequestPermissionsResult)
                    pendingItemId = item.getItemId();
                    // The copy in prepareImageUri writes to public external storage, so the
                    // wallpaper route asks for this permission first.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Show an explanation to the user, the permission is requested again once it is accepted

                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only OK triggers the request; Cancel closes the dialog and
                                    // leaves the wallpaper unset.
                                    if (which != DialogInterface.BUTTON_POSITIVE) {
                                        return;
                                    }
                                    ActivityCompat.requestPermissions(Gallery196080.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                                }
                            };

                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(getString(R.string.file_save_permission_request)).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            return true;
                        }

                        // Request code 2 is the one onRequestPermissionsResult handles.
                        ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
                        return true;
                    }
                    else {
                        // permission was already granted
                        setAsWallpaper(pendingItemId);
                    }
                    // Returns true whether the wallpaper was applied now or deferred to the
                    // permission callback.
                    return true;
                }
            case 2:
                return true;
            case 3:
                if (shareEnabled) {
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");

                        int shareIndexPos = item.getItemId();
                        String filePath = getImagePath(shareIndexPos);
                        if (filePath != "") {
                            // The stream is a content URI built from the asset provider's
                            // authority plus the asset path, so nothing is copied and no storage
                            // permission is requested on this path.
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.belsara.yeni.dantel.sanati.provider.FileAssetProvider/" + filePath));
                            shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
                        }
                    }

                    if (shareIntent != null) {
                        startActivity(shareIntent);
                        return true;
                    }
                }
                // The item is still consumed when the path is empty and nothing is shared.
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2 is handled here. On a grant the stored pendingItemId is applied. A denial,
        // or a cancel with empty result arrays, does nothing.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // permission was granted, continue setting the wallpaper
            setAsWallpaper(pendingItemId);
        }
    }

    /**
     * As an inner class it reads and clears the activity's wallpaperPending. Each broadcast
     * received while the flag is set gives one toast and clears it, so later wallpaper changes
     * from elsewhere are silent.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        // clean up listeners
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without it the destroyed activity's receiver
        // would leak.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onDelayedAdLoad() {
        // Runs the ad load again after the superclass handles the delayed-ad event.
        super.onDelayedAdLoad();

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);
    }
}
