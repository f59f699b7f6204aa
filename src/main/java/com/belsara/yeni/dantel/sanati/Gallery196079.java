/*
 * Shows a grid of photo thumbnails that ship as app assets, and lets the user open, share or set
 * each photo as wallpaper. onCreate sizes the grid from the display and attaches GalleryAdapter.
 * Its view holders report taps to onPhotoClick and build a context menu in which the item id
 * carries the adapter position and the group id picks the action. onContextItemSelected sends
 * wallpaper requests through a storage-permission check and keeps the position in pendingPosition
 * until setPhotoAsWallpaper runs, either at once or from onRequestPermissionsResult.
 * wallpaperPending is shared with a receiver for the wallpaper-changed broadcast, which shows a
 * success toast once per pending request.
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

public class Gallery196079 extends AndromoActivity implements PhotoClickListener {

    /**
     * Static, so view holders can read it when deciding which context menu entries to add.
     */
    private static boolean shareEnabled = true;
    /**
     * Computed once when the class loads; it gates the wallpaper menu entry and every wallpaper
     * path in setPhotoAsWallpaper.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
    /**
     * Shared by all instances and used only by isParentReachable.
     */
    private static AndromoActivity.ParentNavigationChecker navigationHelper = new AndromoActivity.ParentNavigationChecker();
    /**
     * -1 means the theme id has not been read from settings yet.
     */
    int themeId = -1;
    GalleryAdapter adapter;
    /**
     * Set to 2 before a wallpaper permission request; the rationale dialog's positive button
     * reuses it, and onRequestPermissionsResult acts only on 2.
     */
    int permissionRequestCode;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    private int lastPosition = -1;
    /**
     * Photo index kept across the asynchronous permission request so the same photo is used once
     * access is granted.
     */
    private int pendingPosition;
    /**
     * Set true just before WallpaperManager.setStream, and cleared on failure or by
     * WallpaperChangeReceiver after it shows its toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only listens while this activity
     * exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Thumbnail edge in pixels; it stays 0 until onCreate finds the recycler view.
     */
    private int itemSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing; 0 or any other value gives a plain vertical list.
     */
    private int layoutType = 1;

    /**
     * Copies the photo's asset into a public pictures subfolder under a name not yet taken, asks
     * the media scanner to index it, and returns a file Uri, or null when the photo has no asset
     * or the copy fails. Wallpaper copies use the base name "wallpaper"; other copies use the
     * asset's own file name.
     */
    private Uri savePhotoToGallery(int photoId, boolean isWallpaper) {
        String assetPath = getPhotoAssetPath(photoId);
        File file = null;
        if (assetPath == "") {
            return null;
        }
        Uri sourceUri = Uri.parse(assetPath);
        if (sourceUri == null) {
            return null;
        }
        // For an asset path ending in "x.jpg" this gives "x.jpg", and the extension below becomes
        // ".jpg".
        String filePath = sourceUri.getLastPathSegment();
        String fileExt = filePath.substring(filePath.lastIndexOf("."));
        final String fileName;
        if (isWallpaper) {
            if (filePath == null || "".equals(filePath)) {
                fileName = "wallpaper";
                fileExt = ".jpg";
            } else {
                fileName = "wallpaper";
                fileExt = filePath.substring(filePath.lastIndexOf("."));
            }
        } else {
            if (filePath == null || "".equals(filePath)) {
                fileName = "image";
                fileExt = ".jpg";
            } else {
                fileName = filePath;
            }
        }
        File picturesRoot;
        // API 8 and later use the platform's public pictures directory; older builds assemble the
        // same location from the external storage root. Both end in the same app-named subfolder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            picturesRoot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Yeni Dantel Sanatı");
        } else {
            picturesRoot = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Yeni Dantel Sanatı");
        }
        // Creates the folder chain on the first save.
        if (!picturesRoot.exists()) {
            picturesRoot.mkdirs();
        }
        String dirPath = picturesRoot.getAbsolutePath();
        String uniqueUri = null;
        if (dirPath != null) {
            // Only a free name is chosen here; the file itself is created later by the copy.
            uniqueUri = uniqueFileUri(dirPath, fileName, fileExt);
        }
        Uri uniqueUriObj;
        if (uniqueUri != null) {
            uniqueUriObj = Uri.parse(uniqueUri);
            if (uniqueUriObj != null) {
                file = new File(uniqueUriObj.getPath());
            } else {
                file = null;
            }
        } else {
            uniqueUriObj = null;
        }
        if (file != null) {
            try {
                // AssetManager.openFd needs the asset to be stored uncompressed; otherwise it
                // throws an IOException, which is handled by the catch below.
                copyAssetToFile(getResources().getAssets().openFd(assetPath), file);
                // Indexing the new file lets gallery apps show it, and lets the MediaStore lookup
                // in setPhotoAsWallpaper find its row.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uniqueUriObj);
                sendBroadcast(mediaScanIntent);
            } catch (IOException e) {
                // A failed or partial copy is removed and reported as null.
                e.printStackTrace();
                file.delete();
                uniqueUriObj = null;
            }
        }
        return uniqueUriObj;
    }

    // Appends a counter to the base name until no file with that name exists.
    private static String uniqueFileUri(final String dirPath, final String baseName, final String ext) {
        int i = 0;
        String name = baseName + ext;
        File file = new File(dirPath, name);
        while (file.exists()) {
            i++;
            name = baseName + i + ext;
            file = new File(dirPath, name);
        }
        return "file://" + dirPath + File.separator + name;
    }

    /**
     * Streams the asset into the file in 8 KB chunks. Any read, write or close error is printed
     * and rethrown, so the caller can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor inputFd, File toFile)
            throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            int read;

            in = new BufferedInputStream(inputFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(toFile));
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    // Closing the buffered output flushes its last chunk, so a write failure can
                    // also surface here.
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a grid position to an asset path under the gallery's asset folder. An empty entry in
     * the photo_files array yields "". photoId must be a valid index of that array, and adapter
     * positions are used here directly, so this array and the adapter's thumbnail array must list
     * photos in the same order.
     */
    private String getPhotoAssetPath(int photoId) {
        final String[] files = getResources().getStringArray(R.array.Gallery196079_photo_files);
        String assetPath;
        if (!"".equals(files[photoId])) {
            assetPath = "Gallery196079/gallery_939641_626560_196079/" + files[photoId];
        } else {
            assetPath = "";
        }
        return assetPath;
    }

    /**
     * Sets the photo as wallpaper in one of two ways. Before Gingerbread, when WallpaperHelper
     * does not ask for a chooser, the asset is streamed straight to WallpaperManager. Otherwise
     * the photo is saved to the pictures folder, given a MediaStore content Uri and offered to a
     * "set as" chooser.
     */
    private void setPhotoAsWallpaper(int photoId) {
        if (!wallpaperEnabled) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useChooser()) {
            String assetPath = getPhotoAssetPath(photoId);
            if (assetPath == "") {
                return;
            }
            try (InputStream in = getResources().getAssets().open(assetPath)) {
                // Set before setStream so the wallpaper-changed broadcast that follows produces
                // the success toast.
                wallpaperPending = true;
                WallpaperManager.getInstance(Gallery196079.this).setStream(in);
                getActivityTitleForAnalytics();
            } catch (IOException e) {
                wallpaperPending = false;
                Toast.makeText(Gallery196079.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
            return;
        }
        if (!wallpaperEnabled) return;
        String assetPath = getPhotoAssetPath(photoId);
        if (assetPath == "") {
            return;
        }
        // Save a copy to the pictures folder and hand it to a "set as" chooser.
        final Uri uri = savePhotoToGallery(photoId, wallpaperEnabled);
        if (uri == null) {
            Toast.makeText(Gallery196079.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return;
        }
        final File file = new File(uri.getPath());
        final String photoPath = file.getAbsolutePath();
        final ContentResolver cr = this.getContentResolver();
        // Looks for an existing MediaStore row whose DATA column equals the saved file's absolute
        // path.
        final Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{photoPath}, null);
        Uri contentUri = null;
        if (cursor != null && cursor.moveToFirst()) {
            final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            final ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, photoPath);
            contentUri = WallpaperHelper.insertIntoMediaStore(cr, values);
        }
        if (cursor != null) {
            cursor.close();
        }
        if (contentUri != null) {
            // ACTION_ATTACH_DATA with an image type lets any app that accepts images offer to use
            // the photo. The grant flags let that app open the content Uri.
            final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(contentUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            final Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            // NEW_TASK starts the chooser in its own task rather than inside this activity's task.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivityTitleForAnalytics();
            try {
                startActivity(chooserIntent);
            } catch (ActivityNotFoundException e) {
                if (WallpaperHelper.hasFallback()) {
                    WallpaperHelper.showFallback(this);
                } else {
                    try {
                        if (assetPath == "") {
                            return;
                        }
                        try (InputStream in = getResources().getAssets().open(assetPath)) {
                            wallpaperPending = true;
                            WallpaperManager.getInstance(Gallery196079.this).setStream(in);
                            getActivityTitleForAnalytics();
                        } catch (IOException ioe) {
                            wallpaperPending = false;
                            Toast.makeText(Gallery196079.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    } catch (NullPointerException npe) {
                    }
                }
            }
        }
    }

    /**
     * Opens the detail activity, found by its class name, at the tapped photo and passes the
     * position as "index_position". CLEAR_TOP brings an existing instance forward instead of
     * stacking a new one. If the class cannot be loaded, the tap does nothing.
     */
    @Override
    public final void onPhotoClick(int position) {
        try {
            final Class<?> cls = Class.forName("com.belsara.yeni.dantel.sanati.Gallery196079_Content");
            final Intent intent = new Intent(Gallery196079.this, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.launch(Gallery196079.this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Gallery196079_activity_title);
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
     * The item id is the adapter position stored by onCreateContextMenu, and the group id picks
     * the action: 1 sets a wallpaper, 3 shares, 2 does nothing and still consumes the event. Other
     * groups, and items without a valid position, go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int position = item.getItemId();
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1:
                if (!wallpaperEnabled) break;
                // Both values must be stored before any permission request, because the result
                // comes back later through onRequestPermissionsResult.
                permissionRequestCode = 2;
                pendingPosition = position;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Shows the rationale dialog when the platform asks for one. Only the positive
                    // button goes on to request the permission; cancel just closes the dialog.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        String message = getString(R.string.file_save_permission_request);
                        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(final DialogInterface dialog, final int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Gallery196079.this,
                                                new String[] {
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                },
                                                permissionRequestCode);
                                        break;
                                }
                            }
                        };
                        new AlertDialog.Builder(Gallery196079.this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, clickListener)
                                .setNegativeButton(android.R.string.cancel, clickListener)
                                .create().show();
                        return true;
                    } else {
                        ActivityCompat.requestPermissions(this,
                                new String[] {
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                }, 2);
                        return true;
                    }
                } else {
                    // The permission is already held, so the wallpaper is set immediately.
                    setPhotoAsWallpaper(pendingPosition);
                    return true;
                }
            case 2:
                break;
            case 3:
                if (!shareEnabled) break;

                Intent returnIntent = null;
                if (shareEnabled) {
                    final Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("image/jpeg");

                    // Sharing sends a content Uri that names the asset path through the app's
                    // asset provider, so no copy and no storage permission are needed. The MIME
                    // type is fixed to image/jpeg.
                    final String photoPath = getPhotoAssetPath(position);
                    if (photoPath != "") {
                        final Uri uri = Uri.parse("content://com.belsara.yeni.dantel.sanati.provider.FileAssetProvider/" + photoPath);
                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        returnIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                    }
                }
                if (returnIntent != null) {
                    startActivity(returnIntent);
                    return true;
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * Registers the wallpaper receiver, reads the theme id once, builds the thumbnail grid and
     * loads the ad.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter wallpaperAction = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperAction);
        if (themeId == -1) {
            themeId = AppSettings.getThemeId(Gallery196079.this);
        }
        setToolbarTitle(R.string.Gallery196079_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Thumbnails are about a third of the shorter screen side, stretched to fill whole columns.
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Example: on a 1000x1920 display, itemSize is min(333, 640) = 333 and columnCount is
            // 1000/333 = 3. Since 3 < 3.003 the count rises to 4, and itemSize becomes 1000/4 =
            // 250. On 1080x1920 this gives 3 columns of 360 pixels.
            itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / itemSize;
            if (columnCount < ((double) display.getWidth()) / itemSize) {
                columnCount++;
            }
            // The size is recomputed from the rounded column count so that the columns fill the
            // whole width.
            itemSize = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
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
            recyclerView.setLayoutManager(layoutManager);
            adapter = new GalleryAdapter(this, itemSize, this);
            if (layoutType == 1) {
                // Spacing is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Repeats the ad load into the same container used in onCreate.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        // Balances the registerReceiver call in onCreate.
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
     * Only request code 2 is handled here. An empty grantResults array, which comes from a
     * cancelled request, or a denial leaves the wallpaper unset.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 2:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    setPhotoAsWallpaper(pendingPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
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

    /**
     * Supplies the layout whose recycler and contentAdLayout views onCreate looks up.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Fires for every wallpaper change while the activity exists, but toasts only when this
     * activity set wallpaperPending; the chooser path never sets it.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Binds one square thumbnail per entry of the photo_index_files array, loading each through
     * the shared ImageCache with the same asset folder prefix that getPhotoAssetPath uses.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {
        int photoArrayResId = R.array.Gallery196079_photo_index_files;
        String[] photoFiles;
        Resources resources;
        private ImageCache imageLoader = null;
        private int itemSize;
        private PhotoClickListener itemClickListener;
        private final LayoutInflater inflater;

        public GalleryAdapter(final Context context, final int size, final PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayResId);
            itemSize = size;
            itemClickListener = listener;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            final ThumbnailViewHolder holder = (ThumbnailViewHolder) viewHolder;
            if (holder != null && holder.thumbnail != null) {
                final String photo = photoFiles[position];
                final String photoUriString = "Gallery196079/gallery_939641_626560_196079/" + photo;
                // The tag is set before loading and cleared only when loadDrawable returns a
                // drawable at once, so a non-null tag marks a view that is still waiting on the
                // callback.
                final ImageLoadCallback ilc = new ImageLoadCallback(holder.thumbnail, photoUriString);
                holder.thumbnail.setTag(photoUriString);
                final BitmapDrawable d = this.imageLoader.loadDrawable(photoUriString, ilc);
                if (d != null) {
                    holder.thumbnail.setImageDrawable(d);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailViewHolder(v, itemSize, itemClickListener);
        }

        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public ThumbnailViewHolder(final View v, final int size, final PhotoClickListener listener) {
                super(v);
                clickListener = listener;
                v.setOnClickListener(this);
                // Long-press menus are attached only when at least one menu action is enabled.
                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }
                thumbnail = v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces a square of the size computed in onCreate.
                    final LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(size, size);
                    thumbnail.setLayoutParams(llp);
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // getAdapterPosition can be NO_POSITION (-1) while the adapter is updating,
                    // and that value is passed on unchanged.
                    final int position = getAdapterPosition();
                    clickListener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The position becomes the item id, and the group ids 1 and 3 match the cases in
                // onContextItemSelected.
                final int position = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
