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
 * Navigation hub for photos within a specific category.
 */
public class Gallery196083 extends AndromoActivity implements PhotoClickListener {
    /**
     * Both flags are static and fixed when the class loads. wallpaperEnabled is evaluated once
     * from DeviceCapabilities.
     */
    private static boolean shareEnabled = true, wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
    private static AndromoActivity.ParentNavigationChecker navigationHelper = new AndromoActivity.ParentNavigationChecker();
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Currently selected theme id
     */
    int themeId = -1;
    private int selectedIndex = -1;
    /* set to true when the wallpaper change has been issued explicitly */
    private boolean wallpaperPending = false;
    /**
     * Wallpaper change message receiver, which only produces a Toast message for now
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    private int thumbnailSize = 0, columnCount = 0; // px
    // 0 = list, 1 = grid
    private int layoutMode = 1;

    /**
     * Request code of the pending permission request
     */
    int permissionRequestCode;
    private int pendingPosition;
    PhotoAdapter adapter;

    /**
     * Exports the photo at the given index to the public external storage directory under Pictures/[appName]
     * @param index        Photo index
     * @param wallpaper    Its use will be for wallpaper
     * @return             URI to the exported file, null on failure
     */
    private Uri exportPhotoToPictures(int index, boolean wallpaper) {
        String assetPath = getPhotoAssetPath(index);
        if (assetPath != "") {
            Uri localUri = Uri.parse(assetPath);
            if (localUri != null) {
                String fileBaseName, fileExtension;
                String name = localUri.getLastPathSegment(); // gallery photo file name
                fileExtension = name.substring(name.lastIndexOf(".")); // name.jpg >> .jpg
                // Prepare base name and extension
                if (wallpaper) {
                    // Wallpaper exports always use the base name "wallpaper". buildUniqueFileUri
                    // then adds a counter when that name is taken.
                    fileBaseName = "wallpaper";
                    if (name == null || "".equals(name)) {
                        fileExtension = ".jpg";
                    } else {
                        fileExtension = name.substring(name.lastIndexOf(".")); // name.jpg >> .jpg
                    }
                } else {
                    if (name == null || "".equals(name)) {
                        fileBaseName = "image";
                        fileExtension = ".jpg";
                    } else {
                        fileBaseName = name;
                    }
                }

                // Prepare a general file URI
                File picturesDir;
                // getExternalStoragePublicDirectory exists from API 8. Older builds assemble the
                // same Pictures subfolder path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Yeni Dantel Sanat\u0131");
                } else {
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Yeni Dantel Sanat\u0131");
                }
                if (!picturesDir.exists()) {
                    picturesDir.mkdirs();
                }
                String fileDir = picturesDir.getAbsolutePath();
                if (fileDir != null) {
                    fileDir = buildUniqueFileUri(fileDir, fileBaseName, fileExtension);
                }
                Uri fileUri = null;
                File file = null;
                if (fileDir != null) {
                    fileUri = Uri.parse(fileDir);
                    if (fileUri != null) {
                        file = new File(fileUri.getPath());
                    }
                }

                if (file != null) {
                    // Copy the asset to the target public file
                    try {
                        // AssetManager.openFd only works for assets stored uncompressed in the
                        // package. A compressed asset ends up in the IOException branch, and no
                        // file is written.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), file);
                        // Make sure the saved file is indexed in the Gallery
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        file.delete();
                        fileUri = null;
                    }
                }
                // A failed or partial copy is removed and null is returned.
                return fileUri;
            }
        }
        return null;
    }

    /**
     * Builds a file URI under the given path in the form "file://[path]/[baseName][extension]". If the file already
     * exists, a numeric counter is appended to the base name, e.g. "wallpaper1". Note that the given path must already
     * exist.
     * @param path         Path for file to be created under
     * @param baseName     File name without extension
     * @param extension    File name extension - e.g. ".jpg"
     * @return             URI string for requested file - use Uri.parse() to obtain a URI object
     */
    private static String buildUniqueFileUri(String path, String baseName, String extension) {
        int number = 0;
        File f = new File(path, baseName + extension);
        // Tries baseName + extension, then baseName1, baseName2 and so on until a free name is
        // found. Example: with wallpaper.jpg and wallpaper1.jpg present, the result ends in
        // wallpaper2.jpg.
        while (f.exists()) {
            ++number;
            f = new File(path, baseName + String.valueOf(number) + extension);
        }
        return "file://" + path + File.separator + f.getName();
    }

    /**
     * Copies the given asset file descriptor to copyFile
     * @param sourceFd    Source file descriptor
     * @param copyFile    Target file
     */
    private static void copyAssetToFile(AssetFileDescriptor sourceFd, File copyFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(sourceFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(copyFile));
            // Copy file contents
            byte[] buffer = new byte[8192];
            int length;
            while((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is logged and then rethrown, so exportPhotoToPictures still sees the
            // failure.
            throw e;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }

    /**
     * Constructs the asset path of the photo file at the given position
     * @param index            Position of photo in array
     * @return                 Asset path to photo file, or "" if there is none
     */
    private String getPhotoAssetPath(int index) {
        String filePath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery196083_photo_files);
        // The index must lie within R.array.Gallery196083_photo_files. An out-of-range index
        // throws instead of returning "".
        if (!"".equals(photoFiles[index])) {
            // Full-size photos live under the same asset folder as the thumbnails built in
            // onBindViewHolder, but their names come from the photo_files array.
            filePath = "Gallery196083/gallery_939641_626560_196083/" + photoFiles[index];
        }
        return filePath;
    }

    /**
     * Sets the given photo as a wallpaper
     * @param index Photo index / position
     */
    private void applyAsWallpaper(int index) {
        if (!wallpaperEnabled) return; // wallpaper not enabled
        // Below API 9, unless WallpaperHelper.useChooser() is set, the asset stream is applied
        // directly without writing a public copy. All other cases export the photo and hand it to
        // a "Set as" chooser.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useChooser()) {
            // Set the wallpaper directly from the asset stream
            String filePath = getPhotoAssetPath(index);
            if (filePath != "") {
                try (InputStream in = getResources().getAssets().open(filePath)) {
                    // The flag is set before setStream because the change broadcast can arrive
                    // during or right after the call. It is cleared again on failure, so the
                    // receiver only toasts for changes this activity started.
                    wallpaperPending = true;
                    WallpaperManager.getInstance(this).setStream(in);
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else if (wallpaperEnabled) {
            // Save the photo to public external storage and send the request to set it as wallpaper
            String filePath = getPhotoAssetPath(index);
            if (filePath != "") {
                Uri imageUri = exportPhotoToPictures(index, wallpaperEnabled);
                if (imageUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File imageFile = new File(imageUri.getPath());
                String absolutePath = imageFile.getAbsolutePath();
                ContentResolver cr = getContentResolver();
                Cursor imageCursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { absolutePath }, null);
                if (imageCursor != null && imageCursor.moveToFirst()) {
                    int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                } else if (imageFile.exists()) {
                    // The media scan started in exportPhotoToPictures is asynchronous, so the row
                    // may not exist yet. In that case the file is inserted directly, provided the
                    // copy produced a file on disk.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, absolutePath);
                    imageUri = WallpaperHelper.insertIntoMediaStore(getContentResolver(), values);
                } else {
                    imageUri = null;
                }
                if (imageCursor != null) {
                    imageCursor.close();
                }
                if (imageUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(imageUri, "image/*");
                    // The MIME type is also passed as an extra for receivers that read it from
                    // there.
                    intent.putExtra("mimeType", "image/*");
                    // The receiver may need both read and write access to the MediaStore item.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent wallpaperIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // The chooser starts in a new task.
                    wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(wallpaperIntent);
                    } catch (ActivityNotFoundException e) {
                        // No activity handles the "Set as" request - fall back to another way of setting the wallpaper
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                            return;
                        }
                        try {
                            if (filePath != "") {
                                try (InputStream in = getResources().getAssets().open(filePath)) {
                                    wallpaperPending = true;
                                    WallpaperManager.getInstance(this).setStream(in);
                                    getActivityTitleForAnalytics();
                                } catch (IOException e1) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e1) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Called when an item in the list view is clicked
     * @param position    Position clicked
     */
    @Override // PhotoClickListener
    public final void onPhotoClick(int position) {
        try {
            // The detail activity is resolved by name. If the class is absent, the click does
            // nothing.
            Class<?> cls = Class.forName("com.belsara.yeni.dantel.sanati.Gallery196083_Content");
            Intent intent = new Intent(this, cls);
            // CLEAR_TOP reuses an existing detail activity in the back stack instead of stacking
            // another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail activity must read the position under this same "index_position" key.
            intent.putExtra("index_position", position);
            Navigator.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery196083_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * @return True if the activity is a details view
     */
    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isReachable(this, "material");
    }

    /**
     * @return True if the activity has an associated toolbar layout
     */
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override // ContextMenu item selection
    public boolean onContextItemSelected(MenuItem item) {
        final int index = item.getItemId();
        // The item id carries the adapter position set in onCreateContextMenu, and the group id
        // selects the action. A position of -1 (no bound position) skips the handlers below.
        if (index != RecyclerView.NO_POSITION) {
            // If the item ID is valid, content item actions can be routed to their handlers
            switch (item.getGroupId()) {
                case Menu.FIRST:
                    // Wallpaper
                    if (wallpaperEnabled) {
                        // If permission is granted, code will be immediately executed, otherwise the permission is requested
                        permissionRequestCode = 2;
                        pendingPosition = index;
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener permissionDialogListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The same listener serves both dialog buttons. Only the
                                        // positive button goes on to request the permission; any
                                        // other button just dismisses.
                                        if (which != DialogInterface.BUTTON_POSITIVE) {
                                            return;
                                        }
                                        ActivityCompat.requestPermissions(Gallery196083.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, permissionDialogListener).setNegativeButton(android.R.string.cancel, permissionDialogListener).create().show();
                                return true;
                            }
                            // Code 2 here must match the case in onRequestPermissionsResult and
                            // the value stored in permissionRequestCode.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            return true;
                        }
                        applyAsWallpaper(pendingPosition);
                    }
                    break;
                case Menu.FIRST + 1:
                	break;
                case Menu.FIRST + 2:
                    // Share
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String filePath = getPhotoAssetPath(index);
                            if (filePath != "") {
                                // The share is served straight from the APK asset through the file
                                // asset provider's content URI. No export is made and no storage
                                // permission is requested.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.belsara.yeni.dantel.sanati.provider.FileAssetProvider/" + filePath));
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                            return true;
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Register receivers
        final IntentFilter wallpaperChangeFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy. The two calls must stay paired, or the
        // receiver leaks or the unregister throws.
        registerReceiver(wallpaperChangeReceiver, wallpaperChangeFilter);

        // -1 marks the theme as not yet chosen.
        if (themeId == -1) {
            themeId = AppSettings.getThemeId(this);
        }

        setToolbarTitle(R.string.Gallery196083_activity_title);

            // Obtain reference to the main RecyclerView object in the layout
            recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
                Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                // Thumbnails start at a third of the shorter screen side, and columns are rounded
                // up from there. Example: a 1000x1800 display gives min(333, 600) = 333, then 1000
                // / 333 = 3 columns, but 1000 / 333.0 = 3.003, so the count becomes 4 and the
                // final size is 1000 / 4 = 250 px. On 1080x1920 the division is exact: 3 columns
                // of 360 px.
                thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
                // Number of photos in each row + perform a ceiling to keep thumbnail size from getting huge
                columnCount = display.getWidth() / thumbnailSize;
                double thumbSpan = (double) display.getWidth() / thumbnailSize;
                // The integer division floors. Bumping the count when there is a remainder keeps
                // every thumbnail at or below the first size instead of stretching it to fill the
                // row.
                if (columnCount < thumbSpan) ++columnCount;
                // Update thumbnail size based on column count
                thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);
                switch (layoutMode) {
                    case 1:
                        layoutManager = new GridLayoutManager(this, columnCount);
                        break;
                    default:
                        layoutManager = new LinearLayoutManager(this);
                }
            recyclerView.setLayoutManager(layoutManager);
                adapter = new PhotoAdapter(this, thumbnailSize, this);
            // Spacing is only added in grid mode, matching the GridLayoutManager chosen above.
            if (layoutMode == 1) {
                RecyclerView.ItemDecoration itemDecoration = new GridSpacingDecoration(this, 4f);
                recyclerView.addItemDecoration(itemDecoration);
            }
            recyclerView.setAdapter(adapter);
        }
        // Load the content ad
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array means the request was interrupted, so the wallpaper is
                // applied only on an explicit grant.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyAsWallpaper(pendingPosition);
                }
                break;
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

    @Override // AndromoActivity
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    public static final class PhotoAdapter extends RecyclerView.Adapter
    {
        private ImageCache imageLoader = null;
        int photoArrayId = R.array.Gallery196083_photo_index_files;
        private final LayoutInflater inflater;
        Resources resources;
        /**
         * Photo file array
         */
        String[] photoFiles;
        /**
         * Thumbnail size in pixels - actually a square side length
         */
        private int thumbnailSize;
        /**
         * Photo click handler
         */
        private PhotoClickListener listener;

        /**
         * Constructor
         * @param context            Context the PhotoAdapter is running from
         * @param dim                Thumbnail "square" side length in pixels
         * @param listener           Click handler for the items coming from this class, typically the implementation
         *                           will take the item position within the adapter and use it to launch the appropriate
         *                           photo activity.
         */
        public PhotoAdapter(Context context, int dim, PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            this.photoFiles = resources.getStringArray(this.photoArrayId);
            this.thumbnailSize = dim;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            // The count comes from photo_index_files, while the context menu actions look up
            // photo_files with the same position. The two arrays must have the same length and
            // order.
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
            ThumbnailHolder tholder = (ThumbnailHolder) holder;
            if (tholder != null) {
                if (tholder.thumbnail != null) {
                        // This must stay the folder used in getPhotoAssetPath.
                        String filenameCanonical = "Gallery196083/gallery_939641_626560_196083/" + photoFiles[position];
                        ImageLoadCallback loadCallback = new ImageLoadCallback(tholder.thumbnail, filenameCanonical);
                        // Tag the image view with the action to make sure old callbacks are changed when the view is reused
                        tholder.thumbnail.setTag(filenameCanonical);
                        // Check image loader cache or perform asynchronous load to view
                        BitmapDrawable cachedImage = imageLoader.loadDrawable(filenameCanonical, loadCallback);
                        if (cachedImage != null) {
                            tholder.thumbnail.setImageDrawable(cachedImage);
                            // On a cache hit the drawable is set synchronously, so the tag is
                            // cleared because no asynchronous load is pending for this view.
                            tholder.thumbnail.setTag(null);
                        }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View photoThumbnailView;
            photoThumbnailView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(photoThumbnailView, thumbnailSize, listener);
        }

        /**
         * Photo thumbnail view holder
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            /**
             * Thumbnail image view object
             */
            ImageView thumbnail = null;
            /**
             * Click handler for the item
             */
            private PhotoClickListener clickListener;

            /**
             * Constructor used to create a new row to be used in a recyclable fashion. The {@code size} parameter is
             * used to adjust the layout size of the thumbnail image view.
             * @param itemView                View for the actual entry
             * @param size                    Pixel size for thumbnail "square"
             * @param clickHandler            Click handler for an entity supporting PhotoClickListener
             */
            public ThumbnailHolder(View itemView, int size, PhotoClickListener clickHandler) {
                super(itemView);
                this.clickListener = clickHandler;
                itemView.setOnClickListener(this);
                // The holder is static and reads the outer class's static flags. A context menu is
                // only attached when at least one of its actions can be offered.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Forces a square of the computed size. LinearLayout.LayoutParams assumes the
                    // thumbnail's parent in index_grid_entry is a LinearLayout.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override // View.OnClickListener
            public final void onClick(View view) {
                if (this.clickListener != null) {
                    // The adapter position is read at click time rather than stored, so it stays
                    // correct after items move.
                    final int position = getAdapterPosition();
                    this.clickListener.onPhotoClick(position);
                }
            }

            @Override // View.OnCreateContextMenuListener
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(Menu.FIRST, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(Menu.FIRST + 2, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Wallpaper change receiver
     * Receives informational notifications when the wallpaper has changed
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override // BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            // Toasts only when this activity requested the change. Clearing the flag keeps later
            // wallpaper changes made elsewhere from showing the message.
            if (wallpaperPending) {
                // Present a Toast message if wallpaper has been set from within the app
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
