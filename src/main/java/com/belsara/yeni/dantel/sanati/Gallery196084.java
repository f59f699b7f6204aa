/*
 * Shows a grid of photo thumbnails bundled as app assets, opens a detail screen when one is
 * tapped, and offers a long-press menu to share a photo or set it as wallpaper. onCreate sizes the
 * thumbnails from the display and hands them to PhotoAdapter, whose view holders report taps
 * through onPhotoClick and build a context menu whose item ids carry adapter positions. A
 * wallpaper request first passes a write-storage permission check, keeping the position in
 * pendingItemId so onRequestPermissionsResult can resume it. setAsWallpaper copies the asset to
 * public storage, resolves a MediaStore URI and offers a chooser, falling back to
 * WallpaperManager. wallpaperPending is shared with a receiver that reports success when the
 * system announces a wallpaper change.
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
import android.content.res.AssetManager;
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

public class Gallery196084 extends AndromoActivity implements PhotoClickListener {
    /**
     * Static so the static nested view holder can read it as well as the activity; it gates the
     * share menu item and the share branch of onContextItemSelected.
     */
    private static boolean allowShare = true;
    /**
     * Tied to the device's wallpaper capability. Every wallpaper path checks this flag, while
     * allowShare, always true here, gates sharing.
     */
    private static boolean allowWallpaper = !DeviceCapabilities.isWallpaperDisabled();

    /**
     * -1 means the theme has not been read yet; onCreate fills it from AppSettings only in that
     * case.
     */
    int themeId = -1;
    private int lastPosition = -1;
    /**
     * Set to true just before WallpaperManager.setStream and cleared on failure, or by
     * WallpaperSetReceiver after it shows the success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Final, so the same instance registered in onCreate is the one unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Both sizes stay 0 until onCreate computes them from the display, and only when the recycler
     * view exists.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;
    /**
     * Picks the layout manager in onCreate; GRID also adds the spacing decoration.
     */
    private int layoutType = GRID;
    private static final int LIST = 0;
    private static final int GRID = 1;

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered for the whole life of the activity so a change made through WallpaperManager
        // is seen even while the activity is not in the foreground.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (themeId == -1) {
            themeId = AppSettings.getThemeId(this);
        }

        setToolbarTitle(R.string.Gallery196084_activity_title);

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Starts from a third of the shorter side, then rounds the column count up. For a
            // 1000x1920 display: min(333, 640) = 333, span = 1000 / 333 = 3, and 3 < 3.003 makes
            // it 4, so each thumbnail is 1000 / 4 = 250. For 1080x1920 the division is exact: span
            // 3, size 360.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / thumbnailSize;
            if (spanCount < ((double) display.getWidth() / thumbnailSize)) {
                spanCount += 1;
            }
            // Recomputed so that spanCount square cells fill the width, rounded down to whole
            // pixels.
            thumbnailSize = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case LIST: layoutManager = new LinearLayoutManager(this); break;
                case GRID: layoutManager = new GridLayoutManager(this, spanCount); break;
                default: layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);

            // The activity passes itself as the click listener, so taps come back through
            // onPhotoClick.
            adapter = new PhotoAdapter(this, thumbnailSize, this);
            if (layoutType == GRID) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        // Ad loading is repeated in onDelayedAdLoad.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

	private Uri prepareImageUri(int position, boolean forWallpaper) {
        Uri result = null;
        String shortFilename = "";
        String extension = ".jpg";

        String photoPath = getPhotoPath(position);
        if (photoPath == "") return null;

        Uri photoUri = Uri.parse(photoPath);
        if (photoUri == null) return null;

        // Unwrap filename and extension
        shortFilename = photoUri.getLastPathSegment();
        // The extension keeps its dot: "lace.png" gives ".png".
        extension = shortFilename.substring(shortFilename.lastIndexOf("."));
        if (forWallpaper) {
            if (shortFilename == null || "".equals(shortFilename)) {
                shortFilename = "wallpaper";
                extension = ".jpg";
            }
            else {
                extension = shortFilename.substring(shortFilename.lastIndexOf("."));
                shortFilename = "wallpaper";
            }
        } else {
            if (shortFilename == null || "".equals(shortFilename)) {
                shortFilename = "image";
                extension = ".jpg";
            }
        }

        /*
         *  Create directory for user photos, navigate to it
         */
        File downloadDirectory;
        // From Froyo on the platform API gives the public Pictures directory; earlier versions
        // build the same path by hand from the storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            downloadDirectory = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), File.separator + "Yeni Dantel Sanatı");
        } else {
            downloadDirectory = new File(Environment.getExternalStorageDirectory() + File.separator +
                    "Pictures" + File.separator + "Yeni Dantel Sanatı");
        }

        // Create the download directory if not exists
        if (!downloadDirectory.exists()) {
            downloadDirectory.mkdirs();
        }

        // Store name
        String photoRealPath = downloadDirectory.getAbsolutePath();
        if (photoRealPath != null) {
            photoRealPath = findAvailableFile(photoRealPath, shortFilename, extension);
        }

        // Prepare to extract the URI to be sent
        File wfile = null;
        if (photoRealPath != null) {
            result = Uri.parse(photoRealPath);
            if (result != null) {
                wfile = new File(result.getPath());
            }
        }

        // Trigger extraction of file
        if (wfile != null) {
            try {
                AssetManager assets = getResources().getAssets();
                // openFd throws an IOException for an asset stored compressed in the package,
                // which ends in the catch below.
                AssetFileDescriptor afd = assets.openFd(photoPath);
                copyAssetToFile(afd, wfile);
                // Indexing the new file lets gallery apps and the MediaStore lookup in
                // setAsWallpaper find it.
                Intent mscIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                sendBroadcast(mscIntent);
            } catch (IOException ex) {
                // A failed or partial copy is removed and reported as null.
                ex.printStackTrace();
                wfile.delete();
                result = null;
            }
        }

        return result;
    }

    private static String findAvailableFile(String directoryPath, String filename, String extension) {
        String fullName = filename + extension;
        File testFile = new File(directoryPath, fullName);
        int test_index = 0;

        while (testFile.exists()) {
            test_index += 1;
            fullName = filename + Integer.toString(test_index) + extension;
            testFile = new File(directoryPath, fullName);
        }

        return "file://" + directoryPath + File.separator + fullName;
    }

    /**
     * Streams the asset into targetFile through an 8 KB buffer until read returns -1. Errors are
     * printed and rethrown so the caller can delete the partial file, and both streams are closed
     * in finally, input first.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File targetFile) throws IOException {
        InputStream fis = null;
        OutputStream fos = null;
        try {
            byte[] buffer = new byte[8192];
            int readBytes = 0;
            fis = new BufferedInputStream(afd.createInputStream());
            fos = new BufferedOutputStream(new FileOutputStream(targetFile));
            while ((readBytes = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, readBytes);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        }
        finally {
            try {
                if (fis != null) fis.close();
                if (fos != null) fos.close();
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * position indexes the photo_files array and must lie inside it. An empty entry yields "",
     * which every caller treats as "nothing to do"; otherwise the name is prefixed with the
     * gallery's asset folder.
     */
    private String getPhotoPath(int position) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery196084_photo_files);

        if (!"".equals(photoFiles[position])) {
            return "Gallery196084/gallery_939641_626560_196084/" + photoFiles[position];
        } else {
            return "";
        }
    }

    /*
    *
    * Adapter that shows the photo thumbnails of the gallery
    *
    */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        String[] fileNames;
        private int thumbnailSize;
        private PhotoClickListener clickListener;
        /**
         * Thumbnails come from photo_index_files, while getPhotoPath reads photo_files with the
         * same position, so the two arrays must match entry for entry.
         */
        int photoFilesArrayId = R.array.Gallery196084_photo_index_files;
        Resources resources;

        /**
         * The file names are read once here, so the item count stays fixed for the adapter's life.
         */
        public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
            super();
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            fileNames = resources.getStringArray(this.photoFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;

        }

        @Override
        public int getItemCount() {
            return this.fileNames.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder rvholder, int position) {
            PhotoViewHolder holder = (PhotoViewHolder) rvholder;

            if (holder != null && holder.thumbnail != null) {
                // The tag records which asset this view is waiting for. On a cache hit the
                // drawable is shown at once and the tag cleared; on a miss loadDrawable returns
                // null and loadCallback is handed the view and name.
                String assetName = "Gallery196084/gallery_939641_626560_196084/" + this.fileNames[position];
                ImageLoadCallback loadCallback = new ImageLoadCallback(holder.thumbnail, assetName);
                holder.thumbnail.setTag(assetName);
                BitmapDrawable cachedImage = this.imageCache.loadDrawable(assetName, loadCallback);
                if (cachedImage != null) {
                    holder.thumbnail.setImageDrawable(cachedImage);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // Both list and grid layouts inflate the same grid entry layout.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(itemView, thumbnailSize, clickListener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            private PhotoClickListener clickListener;

            /**
             * The context menu listener is attached only when at least one of wallpaper or share
             * is allowed, so a long press shows no empty menu. The thumbnail is forced to a square
             * of thumbnailSize.
             */
            public PhotoViewHolder(View itemView, int thumbnailSize, PhotoClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;

                itemView.setOnClickListener(this);

                if(allowWallpaper || allowShare){
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }

            }

            @Override
            public void onClick(View view) {
                if (this.clickListener != null) {
                    // The position is read at click time, so it reflects the adapter's current
                    // order rather than the one at bind time.
                    int position = getAdapterPosition();
                    this.clickListener.onPhotoClick(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {

                // Read when the menu is built; it travels as the item id to onContextItemSelected.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                // Group 1 is the wallpaper item and is gated by allowWallpaper. Group 3 is the share
                // item and is gated by allowShare. The item id carries the adapter position,
                // which onContextItemSelected reads back.
                if (allowWallpaper){
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (allowShare) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * The item id is the adapter position set in onCreateContextMenu; NO_POSITION is passed to the
     * base class. Group 1 runs the wallpaper flow, group 3 sharing, group 2 consumes the event
     * without action, and other groups go to the base class.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == RecyclerView.NO_POSITION) return super.onContextItemSelected(item);

        Intent intent;

        switch (item.getGroupId()) {
            case 1:
                // Wallpaper
                if (allowWallpaper) {
                    // Stored before the permission check so the dialog listener and
                    // onRequestPermissionsResult know which request and which photo to resume.
                    pendingRequestCode = REQUEST_WRITE_EXTERNAL_FOR_WALLPAPER;
                    pendingItemId = itemId;
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When a rationale is due, the dialog asks first; only the positive button
                        // requests the permission, and cancel drops the request.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which != DialogInterface.BUTTON_POSITIVE) {
                                        return;
                                    }
                                    ActivityCompat.requestPermissions(Gallery196084.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                                }
                            };
                            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            return true;
                        }
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_FOR_WALLPAPER);
                        return true;
                    }
                    // Reached only when the permission is already granted, so the wallpaper is set
                    // directly.
                    setAsWallpaper(pendingItemId);
                }
                break;
            case 2:
                // Detail - View
                break;

            case 3:
                // Share
                if (allowShare) {
                    intent = null;

                    if (allowShare) {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        String photoPath = getPhotoPath(itemId);

                        if (photoPath != "") {
                            // The stream is a content URI on the app's FileAssetProvider authority
                            // with the asset path appended, so sharing needs no file copy.
                            // Example:
                            // .../FileAssetProvider/Gallery196084/gallery_939641_626560_196084/<name>.
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.belsara.yeni.dantel.sanati.provider.FileAssetProvider/" + photoPath));
                            intent = Intent.createChooser(intent, getString(R.string.share_using));
                        }
                        else { intent = null; }
                    }

                    if (intent != null) {
                        startActivity(intent);
                    }
                    // Returns true even when the path was empty and no chooser was started.
                    return true;
                }
                break;

            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * Has two routes. Before Gingerbread, unless WallpaperHelper asks for a chooser, the asset is
     * streamed straight into WallpaperManager. Otherwise the asset is copied to storage, its
     * MediaStore URI is found or created, and an attach-data chooser is offered; if no app handles
     * it, the helper's fallback or a direct setStream is used.
     */
    private void setAsWallpaper(int position) {
        if (!allowWallpaper) return;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useChooser()) {
            String photoPath = getPhotoPath(position);
            if (photoPath != ""){
                try (InputStream is = getResources().getAssets().open(photoPath)) {
                    // Set before setStream so the wallpaper-changed broadcast finds the flag
                    // already raised and shows the success toast.
                    wallpaperPending = true;
                    WallpaperManager wmgr = WallpaperManager.getInstance(this);
                    wmgr.setStream(is);
                    getActivityTitleForAnalytics();
                }
                catch (IOException ex) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
            return;
        }

        if (!allowWallpaper) return;

        String photoPath = getPhotoPath(position);
        if (photoPath == "") return;

        // allowWallpaper is true at this point, because of the return above, so the copy is named
        // "wallpaper".
        Uri prepared = prepareImageUri(position, allowWallpaper);
        if (prepared == null) {
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return;
        }
        File wfile = new File(prepared.getPath());
        String wallpaperPath = wfile.getAbsolutePath();

        // Looks up the MediaStore image row whose DATA column equals the copied file's absolute
        // path; the first row's _ID gives a URI such as .../images/media/42.
        String[] projection = {MediaStore.Images.Media._ID};
        String selection = MediaStore.Images.Media.DATA + "=? ";
        String[] arg = {wallpaperPath};
        String wallpaperPathName = null;

        Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, arg, null);
        if (imageCursor != null && imageCursor.moveToFirst()) {
            int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
            wallpaperPathName = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id)).toString();
        }
        if (imageCursor != null) {
            imageCursor.close();
        }

        Uri retrievedWallpaperImageUri = null;
        if (wallpaperPathName != null){
            retrievedWallpaperImageUri = Uri.parse(wallpaperPathName);
        }

        // When the file is not indexed yet, a row is inserted through WallpaperHelper with only
        // the DATA path set.
        if (retrievedWallpaperImageUri == null) {
            if (wfile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, wallpaperPath);
                retrievedWallpaperImageUri = WallpaperHelper.insertIntoMediaStore(getContentResolver(), values);
            }
        }

        if (retrievedWallpaperImageUri != null) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(retrievedWallpaperImageUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            // Lets the chosen app read, and write to, the MediaStore URI without holding storage
            // permission itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            // Starts the chooser in a new task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            getActivityTitleForAnalytics();
            try {
                startActivity(chooser);
            } catch (ActivityNotFoundException ex) {
                // Reached when no app accepts ACTION_ATTACH_DATA; the helper's fallback is
                // preferred, and otherwise the asset is streamed into WallpaperManager as on old
                // devices.
                if (WallpaperHelper.hasFallback()) {
                    WallpaperHelper.showFallback(this);
                }
                else {
                    try {
                        if (photoPath != "") {
                            try (InputStream is = getResources().getAssets().open(photoPath)) {
                                wallpaperPending = true;
                                WallpaperManager wmgr = WallpaperManager.getInstance(this);
                                wmgr.setStream(is);
                                getActivityTitleForAnalytics();
                            }
                            catch (IOException ioEx) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (NullPointerException npe) {
                        // A NullPointerException on this path ends the method without any message
                        // to the user.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Fires on every wallpaper change on the device, but toasts only while wallpaperPending is
     * set, then clears it, giving one toast per request set through WallpaperManager.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery196084_activity_title);
    }


    /**
     * Static, so all instances of this activity share one checker.
     */
    private static AndromoActivity.ParentNavigationChecker featureChecker = new AndromoActivity.ParentNavigationChecker();

    @Override
    protected boolean isParentReachable() {
        // Asks the shared checker whether the parent screen can be reached, using the "material"
        // key.
        return featureChecker.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Parent activity class names come from a string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; keeping the receiver after destroy would leak
        // it.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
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
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads the ad again when the base class signals a delayed load.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The detail activity is looked up by name at run time; if the class cannot be found, the tap
     * is silently ignored. CLEAR_TOP removes any activities above an existing instance, and
     * index_position tells the detail screen which photo to show.
     */
    @Override
    public final void onPhotoClick(int position) {
        String activityClassName = "com.belsara.yeni.dantel.sanati.Gallery196084_Content";

        try {
            Class<?> activityClass = Class.forName(activityClassName);
            Intent intent = new Intent(this, activityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.launch(this, intent);
        } catch (ClassNotFoundException ex) {
        }
    }

    /**
     * Used both as the value stored in pendingRequestCode and as the case matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_EXTERNAL_FOR_WALLPAPER = 2;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    /**
     * Read by the rationale dialog's listener when it requests the permission.
     */
    int pendingRequestCode;
    private int pendingItemId;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_EXTERNAL_FOR_WALLPAPER: {
                // Only one permission is requested, so only the first result is checked. An empty
                // array, as when the request is interrupted, or a denial leaves the wallpaper
                // unset without a message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemId);
                }
            } break;

            default: {
                // Other request codes belong to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
