/*
 * Shows the gallery's bundled asset photos as a grid of square thumbnails, opens a detail screen
 * when one is tapped, and offers a long-press menu to set a photo as wallpaper or share it. The
 * wallpaper route checks the write-storage permission, copies the asset into a public Pictures
 * subfolder, and looks up or inserts a MediaStore row for the copy. It then offers a chooser for
 * attaching the image; on old devices, or when no app can take it, it writes the asset straight to
 * WallpaperManager. selectedItemId carries the long-pressed position across the asynchronous
 * permission request. wallpaperPending links a direct WallpaperManager write to the receiver that
 * shows a success toast, and that receiver is registered in onCreate and unregistered in
 * onDestroy.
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

/**
 * Grid screen that implements PhotoClickListener so the adapter's view holders can report taps
 * back to it.
 */
public class Gallery196082 extends AndromoActivity implements PhotoClickListener {
    /**
     * Static so the static nested view holder can read it when deciding whether to attach a
     * context menu.
     */
    private static boolean shareEnabled = true;
    /**
     * Computed once when the class loads, so every instance and holder sees the same value for the
     * process's lifetime.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
    /**
     * Shared by all instances and used only by isParentReachable.
     */
    private static AndromoActivity.ParentNavigationChecker navigationHelper =
            new AndromoActivity.ParentNavigationChecker();

    /**
     * -1 means not loaded yet; onCreate fills it from AppSettings only in that case.
     */
    int themeId = -1;
    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    private int selectedIndex = -1;
    /**
     * Adapter position of the long-pressed photo, kept here because the permission result arrives
     * later in a separate callback.
     */
    private int selectedItemId;
    /**
     * True only while a direct WallpaperManager write is in flight, so the receiver toasts only
     * for changes this screen made.
     */
    private boolean wallpaperPending = false;
    /**
     * Listens for ACTION_WALLPAPER_CHANGED; it must be unregistered in onDestroy or the activity
     * leaks it.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    /**
     * Thumbnail edge in pixels; onCreate derives it from the display before the adapter is built.
     */
    private int itemSize = 0;
    private int spanCount = 0;
    /**
     * 1 picks a grid and adds spacing; 0 or any other value picks a vertical list.
     */
    private int layoutType = 1;
    /**
     * Request code used by the rationale dialog; it must stay 2 to match the case in
     * onRequestPermissionsResult.
     */
    int permissionRequestCode;

    private Uri copyAssetToPictures(int index, boolean isWallpaper) {
        Uri fileUri;

        // A blank array entry yields "", which sends control to the null return at the end.
        String fileAssetPath = getPhotoPath(index);
        if ((fileAssetPath != "") && ((fileUri = Uri.parse(fileAssetPath)) != null)) {

            String fileTitle = fileUri.getLastPathSegment();
            // The extension keeps its leading dot, so ".png" is joined straight onto the base
            // name.
            String fileExtension = fileTitle.substring(fileTitle.lastIndexOf("."));

            if (isWallpaper) {
                if ((fileTitle != null) && (!"".equals(fileTitle))) {
                    fileExtension = fileTitle.substring(fileTitle.lastIndexOf("."));
                    fileTitle = "wallpaper";
                } else {
                    fileTitle = "wallpaper";
                    fileExtension = ".jpg";
                }
            } else if ((fileTitle == null) || ("".equals(fileTitle))) {
                fileTitle = "image";
                fileExtension = ".jpg";
            }

            // Use the Pictures directory as the location for the copied files.
            File pictureDir =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO
                            ? new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES),
                            File.separator + "Yeni Dantel Sanatı")
                            : new File(
                            Environment.getExternalStorageDirectory()
                                    + File.separator
                                    + "Pictures"
                                    + File.separator
                                    + "Yeni Dantel Sanatı");

            // Create the directory if its doesn't exist
            if (!pictureDir.exists()) {
                // mkdirs also creates any missing parent folders.
                pictureDir.mkdirs();
            }

            String pictureDirPathString = pictureDir.getAbsolutePath();
            String picturePathString = pictureDirPathString;
            // Builds the final name from the title and extension chosen above.
            if (pictureDirPathString != null) {
                // Pick a file name in the Pictures directory that is not taken yet
                picturePathString = uniqueFilePath(pictureDirPathString, fileTitle, fileExtension);
            }

            // Copy the asset file to the external storage so that other apps can read it.
            File pictureFile;
            if (picturePathString != null) {
                fileUri = Uri.parse(picturePathString);
                if (fileUri != null) {
                    pictureFile = new File(fileUri.getPath());
                } else {
                    pictureFile = null;
                }
            } else {
                fileUri = null;
                pictureFile = null;
            }

            if (pictureFile != null) {
                try {
                    // openFd works only on assets stored uncompressed; otherwise it throws an
                    // IOException, which lands in the catch below.
                    copyStream(getResources().getAssets().openFd(fileAssetPath), pictureFile);
                    // Asks the media scanner to index the new file so galleries and the MediaStore
                    // lookup in setAsWallpaper can see it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                } catch (IOException e) {
                    e.printStackTrace();
                    // Removes the partly written file so a later call's unique-name search does
                    // not skip over it.
                    pictureFile.delete();
                    fileUri = null;
                }
            }
            // A failed or partial copy is removed and null is returned.
            return fileUri;
        } else {
            return null;
        }
    }

    private static String uniqueFilePath(
            String directoryPathString, String fileNameBase, String fileNameExt) {
        String fileName = fileNameBase + fileNameExt;
        File pictureFile = new File(directoryPathString, fileName);
        int count = 0;
        while (pictureFile.exists()) {
            ++count;
            fileName = fileNameBase + count + fileNameExt;
            pictureFile = new File(directoryPathString, fileName);
        }
        return "file://" + directoryPathString + File.separator + fileName;
    }

    /**
     * Copies the whole asset into targetFile in 8 KB chunks, closes both streams, and rethrows any
     * IOException after printing it so the caller can delete the target.
     */
    private static void copyStream(AssetFileDescriptor assetFileDescriptor, File targetFile)
            throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(targetFile));
            // read returns -1 at end of stream, and read may be shorter than the buffer, so only
            // that many bytes are written.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            throw exception;
        } finally {
            // The input is closed first; closing the buffered output also flushes its last chunk
            // to the file.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
                throw exception;
            }
        }
    }

    /**
     * Maps a grid position to the full-size asset path, or "" when the array entry is blank. The
     * position indexes the photo_files array while the grid shows photo_index_files, so both
     * arrays must list photos in the same order and be at least as long.
     */
    private String getPhotoPath(int index) {
        String photoFile = "";
        Resources resources = getResources();
        String[] fileArr = resources.getStringArray(R.array.Gallery196082_photo_files);

        if (!"".equals(fileArr[index])) {
            // The folder prefix matches the one the adapter uses for thumbnails.
            photoFile = "Gallery196082/gallery_939641_626560_196082/" + fileArr[index];
        }
        return photoFile;
    }

    /**
     * Sets the photo at index as wallpaper by one of two routes. Below API 9, unless
     * WallpaperHelper asks for a chooser, it streams the asset straight into WallpaperManager.
     * Otherwise it copies the asset to Pictures, resolves a MediaStore content Uri for the copy,
     * and offers an attach-data chooser.
     */
    private void setAsWallpaper(int index) {
        if (!wallpaperEnabled) {
            return;
        }

        // Set the wallpaper directly through the WallpaperManager on old devices.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.useChooser()) {
            String fileAssetPath = getPhotoPath(index);
            if (fileAssetPath != "") {
                try (InputStream fis = getResources().getAssets().open(fileAssetPath)) {
                    // Set before setStream so the WALLPAPER_CHANGED broadcast that follows finds
                    // it true and shows the success toast.
                    wallpaperPending = true;

                    WallpaperManager
                            .getInstance(this).setStream(fis);
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    // Cleared so a later unrelated wallpaper change does not produce a success
                    // toast.
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            if (wallpaperEnabled) {
                String fileAssetPath = getPhotoPath(index);
                if (fileAssetPath != "") {
                    Uri destinationUri = null;

                    // wallpaperEnabled is true here, so the copy is named "wallpaper" with the
                    // asset's extension.
                    Uri wallpaperUri = copyAssetToPictures(index, wallpaperEnabled);
                    if (wallpaperUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The absolute path is what the MediaStore DATA column stores, so it serves as
                    // the lookup key.
                    File f = new File(wallpaperUri.getPath());
                    String path = f.getAbsolutePath();

                    Cursor cur =
                            getContentResolver()
                                    .query(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            new String[]{MediaStore.MediaColumns._ID},
                                            MediaStore.Images.Media.DATA + "=? ",
                                            new String[]{path},
                                            null);

                    // A matching row gives a content Uri with its id appended; for example, id 42
                    // yields the images-media Uri ending in /42.
                    if (cur != null && cur.moveToFirst()) {
                        int imageId = cur.getInt(cur.getColumnIndex(MediaStore.MediaColumns._ID));
                        destinationUri =
                                Uri.withAppendedPath(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        String.valueOf(imageId));
                    } else {
                        // If the file exists
                        if (f.exists()) {
                            // No row yet, for instance when the scanner has not run, so a row
                            // pointing at the copied file is inserted directly.
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, path);

                            destinationUri =
                                    WallpaperHelper
                                            .insertIntoMediaStore(
                                                    getContentResolver(), values);
                        }
                    }
                    // Closed on both branches once the id has been read or the insert done.
                    if (cur != null) {
                        cur.close();
                    }

                    // With no content Uri, the method ends without a toast or chooser.
                    if (destinationUri != null) {

                        // ACTION_ATTACH_DATA with an image type lets the user pick which app sets
                        // the wallpaper; the grant flags let that app read the content Uri.
                        Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        wallpaperIntent.setDataAndType(destinationUri, "image/*");
                        wallpaperIntent.putExtra("mimeType", "image/*");
                        wallpaperIntent.addFlags(
                                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        wallpaperIntent =
                                Intent.createChooser(
                                        wallpaperIntent, getString(R.string.set_as_chooser_title));
                        // Needed because the chooser may be started into a new task.
                        wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();

                        try {
                            startActivity(wallpaperIntent);
                        } catch (ActivityNotFoundException e) {
                            // No app handles the intent, fall back to setting the wallpaper directly.
                            if (WallpaperHelper.hasFallback()) {
                                WallpaperHelper.showFallback(this);
                            } else {
                                // Falls back to the same direct WallpaperManager write as the
                                // old-device route.
                                try {
                                    if (fileAssetPath != "") {
                                        try (InputStream fis = getResources().getAssets().open(fileAssetPath)) {
                                            wallpaperPending = true;

                                            WallpaperManager
                                                    .getInstance(this).setStream(fis);
                                            getActivityTitleForAnalytics();
                                        } catch (IOException e1) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e1) {
                                    // do nothing
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the detail screen for the tapped position; the class is looked up by name and the tap
     * is silently dropped if it cannot be found.
     */
    @Override
    public final void onPhotoClick(int photoIndex) {
        try {
            final Class<?> nextActivityClass =
                    Class.forName("com.belsara.yeni.dantel.sanati.Gallery196082_Content");
            Intent intent = new Intent(this, nextActivityClass);
            // If the detail screen is already in the task, the activities above it are cleared
            // instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen reads the starting photo from this extra.
            intent.putExtra("index_position", photoIndex);

            Navigator.launch(this, intent);
        } catch (ClassNotFoundException ignored) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery196082_activity_title);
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
        // Names of the screens this one can navigate up to, read from a resource array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isReachable(this, "material");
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
     * Handles the long-press menu built by PhotoViewHolder. The item id carries the adapter
     * position and the group id picks the action: 1 sets wallpaper, 3 shares, and 2 is consumed
     * without doing anything. Every handled group returns true, even when nothing was started.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // NO_POSITION (-1) means the holder had no position when the menu was built, so the base
        // class handles the item.
        if (itemId != RecyclerView.NO_POSITION) {
            // returns true if the selected item has been handled
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        permissionRequestCode = 2;
                        // Stored before any request because the permission result comes back later
                        // through onRequestPermissionsResult.
                        selectedItemId = itemId;
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Show an explanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.
                                String message =
                                        getString(
                                                R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener =
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public final void onClick(DialogInterface dialog, int which) {
                                                switch (which) {
                                                    // Only the positive button requests the permission;
                                                    // any other button dismisses without asking.
                                                    case DialogInterface.BUTTON_POSITIVE:
                                                        ActivityCompat.requestPermissions(
                                                                Gallery196082.this,
                                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                                permissionRequestCode);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        };
                                // Both buttons share one listener, and only the positive button
                                // leads to a request.
                                new AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                            } else {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(
                                        this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        } else {
                            // Permission is already held, so the wallpaper is set at once.
                            setAsWallpaper(selectedItemId);
                        }
                    }
                    return true;

                case 2:
                    return true;

                case 3:
                    Intent sendIntent = null;
                    if (shareEnabled) {
                        if (shareEnabled) {
                            // Shares through the app's FileAssetProvider authority with the asset
                            // path appended, so receivers read the image straight from the bundled
                            // asset without a copy.
                            sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("image/jpeg");
                            String fileAssetPath = getPhotoPath(itemId);
                            if (fileAssetPath != "") {
                                sendIntent.putExtra(
                                        Intent.EXTRA_STREAM,
                                        Uri.parse(
                                                "content://com.belsara.yeni.dantel.sanati.provider.FileAssetProvider/"
                                                        + fileAssetPath));
                                // Wrapping in a chooser lets the user pick a target app each time.
                                sendIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                            } else {
                                // A blank entry leaves nothing to share, so no activity is
                                // started.
                                sendIntent = null;
                            }
                        }
                    }
                    if (sendIntent != null) {
                        this.startActivity(sendIntent);
                    }
                    return true;

                default:
                    return super.onContextItemSelected(item);
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(wallpaperReceiver, filter);

        if (this.themeId == -1) {
            this.themeId = AppSettings.getThemeId(this);
        }
        setToolbarTitle(R.string.Gallery196082_activity_title);

        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Starts from a third of the shorter side. On a 1000x900 display: min(333, 300) = 300,
            // 1000 / 300 = 3 columns, and since 3 < 3.33 the count rises to 4, so each cell is
            // 1000 / 4 = 250 pixels.
            itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            spanCount = display.getWidth() / itemSize;
            // Rounds the column count up whenever the integer division dropped a remainder.
            if (spanCount < display.getWidth() / (double) itemSize) {
                spanCount = spanCount + 1;
            }
            // Recomputed so the columns fill the full width exactly, leaving no gap at the right
            // edge.
            itemSize = display.getWidth() / spanCount;

            // The list's size does not depend on its contents, so layout passes can skip measuring
            // it again.
            this.recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(layoutManager);
            this.adapter = new PhotoAdapter(this, itemSize, this);
            if (layoutType == 1) {
                // Spacing applies only to the grid; the linear list gets no decoration.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            this.recyclerView.setAdapter(this.adapter);
        }
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // Loads the ad into its container; onDelayedAdLoad repeats this for the same container.
        AdLoader.loadAd(this, adLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate.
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
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2, the write-storage request, is handled here; other codes go to the
        // base class.
        switch (requestCode) {
            case 2:
                {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        // permission was granted

                        setAsWallpaper(selectedItemId);
                    }
                    return;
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
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Supplies thumbnails for the grid from the photo_index_files array, loading each through the
     * shared ImageCache at the size computed by the activity.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        String[] photoFiles;
        int photoIndexArrayRes = R.array.Gallery196082_photo_index_files;
        Resources resources;
        private ImageCache imageLoader = null;
        private int thumbSize;
        private PhotoClickListener clickListener;

        public PhotoAdapter(Context context, int thumbSize, PhotoClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            // One shared cache instance per context lookup, so thumbnails survive view recycling.
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoIndexArrayRes);
            this.thumbSize = thumbSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            // Counts every array entry, including blank ones.
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
            if ((holder != null) && (holder.thumbnail != null)) {
                String thumbPath = "Gallery196082/gallery_939641_626560_196082/" + photoFiles[index];
                ImageLoadCallback imageLoadCallback =
                        new ImageLoadCallback(holder.thumbnail, thumbPath);
                holder.thumbnail.setTag(thumbPath);
                BitmapDrawable cachedDrawable = imageLoader.loadDrawable(thumbPath, imageLoadCallback);
                if (cachedDrawable != null) {
                    holder.thumbnail.setImageDrawable(cachedDrawable);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int index) {
            View item =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(item, thumbSize, clickListener);
        }

        /**
         * Holds one thumbnail and routes taps to the click listener and long-presses to a context
         * menu.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            private PhotoClickListener listener;

            public PhotoViewHolder(View view, int thumbSize, PhotoClickListener clickListener) {
                super(view);
                listener = clickListener;
                view.setOnClickListener(this);

                // The menu listener is attached only when at least one action is enabled, so with
                // both off a long-press shows no menu.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces a square cell of thumbSize pixels on each side.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(final View view) {
                if (listener != null) {
                    // May be NO_POSITION (-1) while the adapter is updating; the value is passed
                    // on unchanged.
                    final int position = getAdapterPosition();
                    listener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(
                    final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the item id, which onContextItemSelected reads back
                // through getItemId.
                final int menuItemId = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // Group 1 is the wallpaper action, matched by case 1 in onContextItemSelected.
                    menu.add(1, menuItemId, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    // Group 3 is the share action, matched by case 3 in onContextItemSelected.
                    menu.add(3, menuItemId, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Shows the success toast after a direct wallpaper write; the chooser route leaves
     * wallpaperPending false, so no toast appears there.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Cleared so later wallpaper changes do not toast again.
                wallpaperPending = false;
            }
        }
    }
}
