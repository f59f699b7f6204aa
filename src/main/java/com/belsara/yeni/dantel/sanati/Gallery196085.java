/*
 * Shows the photos named in two string-array resources as a RecyclerView grid of square
 * thumbnails, with the bitmaps supplied by ImageCache through GalleryAdapter. A tap goes from
 * ThumbnailHolder to onPhotoClick, which opens the detail activity with the tapped index. A long
 * press builds a context menu whose group id picks the action and whose item id carries the
 * adapter position. The wallpaper action may first need WRITE_EXTERNAL_STORAGE, so the position is
 * held in selectedPosition until onRequestPermissionsResult resumes setAsWallpaper. The
 * wallpaperPending flag is shared between setAsWallpaper and the receiver registered in onCreate,
 * so that a confirmation toast follows only wallpaper changes started here.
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

/** Grid of photo thumbnails; each thumbnail can be tapped to open it, or long-clicked
 * to share or set as wallpaper **/
public class Gallery196085 extends AndromoActivity implements PhotoClickListener {

  // context menu group ids
  private static final int CONTEXT_MENU_WALLPAPER = 1;
  /**
   * Group ids are matched against MenuItem.getGroupId in onContextItemSelected, where group 2 has
   * a case that does nothing.
   */
  private static final int CONTEXT_MENU_SHARE = 3;

  // request code for the storage permission needed by set-as
  private static final int PERMISSION_REQUEST_SDCARD_FOR_SET_AS = 2;

  /**
   * Static because the static nested ThumbnailHolder reads it to decide which context menu entries
   * to add.
   */
  private static boolean shareEnabled = true;

  /**
   * Evaluated once when the class loads, so every instance and every ThumbnailHolder sees the same
   * value.
   */
  private static boolean wallpaperSupported = !DeviceCapabilities.isWallpaperDisabled();

  /**
   * Stays null if the layout has no recycler view, and in that case no adapter or layout manager
   * is created.
   */
  protected RecyclerView recyclerView;
  GalleryAdapter adapter;

  protected RecyclerView.LayoutManager layoutManager;

  /** Needed for navigation **/
  @SuppressWarnings("FieldCanBeLocal")
  private static AndromoActivity.ParentNavigationChecker helper = new AndromoActivity.ParentNavigationChecker();

  /**
   * Request code used when the permission is requested from the rationale dialog.
   */
  int permissionRequestCode;

  @Override
  protected void setContentView() {
    setContentView(R.layout.photo_index_main);
  }

  @Override
  protected boolean isParentReachable() {
    return helper.isReachable(this, "material");
  }

  @Override
  protected boolean isDetailActivity() {
    return false;
  }

  @Override
  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  protected String getActivityTypeForAnalytics() {
    return "Photo Index";
  }

  protected boolean isToolbarEnabled() {
    return true;
  }

  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Gallery196085_activity_title);
  }

  int themeId = -1;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, filter);
    // -1 marks that the saved theme setting has not been loaded yet.
    if (themeId == -1) {
      themeId = AppSettings.getThemeId(this);
    }
    setToolbarTitle(R.string.Gallery196085_activity_title);
    recyclerView = findViewById(R.id.recycler);

    if (recyclerView != null) {
      WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
      final Display display = wm.getDefaultDisplay();
      // Sizes are in pixels. On a 1080x1920 display: min(360, 640) = 360, giving 3 columns of 360.
      // On 1920x1080: min(640, 360) = 360, 1920/360 = 5 with a remainder, so the count rounds up
      // to 6 and the size becomes 1920/6 = 320, which fills the width exactly.
      thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      columnCount = display.getWidth() / thumbnailSize;
      if (columnCount < (double) display.getWidth() / thumbnailSize) {
        columnCount += 1;
      }
      thumbnailSize = display.getWidth() / columnCount;

      recyclerView.setHasFixedSize(true);
      final LinearLayoutManager lm;
      // layoutMode starts at 1 and is not reassigned in this class, so the grid branch is the one
      // taken.
      switch (layoutMode) {
        case 0:
          // list layout
          lm = new LinearLayoutManager(this);
          break;
        case 1:
          // grid layout
          lm = new GridLayoutManager(this, columnCount);
          break;
        default:
          lm = new LinearLayoutManager(this);
      }
      // A GridLayoutManager is a LinearLayoutManager, so both branches fit the single lm variable.
      layoutManager = lm;
      recyclerView.setLayoutManager(layoutManager);

      // The activity itself is passed as the PhotoClickListener, so thumbnail taps come back to
      // onPhotoClick.
      adapter = new GalleryAdapter(this, thumbnailSize, this);
      if (layoutMode == 1) {
        // Spacing is added only in grid mode; a list layout gets no decoration.
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
      }
      recyclerView.setAdapter(adapter);
    }

    // load ad
    AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
  }

  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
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
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registerReceiver call in onCreate; unregistering a receiver that was never
    // registered throws IllegalArgumentException.
    unregisterReceiver(wallpaperReceiver);
  }

  @Override
  public String[] getParentClassNamesArray() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  /**
   * Holds the tapped position while the permission request is pending, so
   * onRequestPermissionsResult can finish the same wallpaper action.
   */
  int selectedPosition;

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    // The item id is the adapter position that onCreateContextMenu passed to menu.add, not a menu
    // constant.
    int position = item.getItemId();
    if (position == RecyclerView.NO_POSITION) {
      return super.onContextItemSelected(item);
    } else {
      switch (item.getGroupId()) {
        case CONTEXT_MENU_WALLPAPER:
          if (wallpaperSupported) {
            // handle the wallpaper context menu
            permissionRequestCode = PERMISSION_REQUEST_SDCARD_FOR_SET_AS;
            selectedPosition = item.getItemId();
            // check for ability to write to external storage before trying to use set-as  which requires WRITE_EXTERNAL_STORAGE
            int checkPermissionResult = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // check for permission
            boolean haveSdCardWritePermission = (checkPermissionResult == PackageManager.PERMISSION_GRANTED);
            if (haveSdCardWritePermission) {
              setAsWallpaper(selectedPosition);
            } else {
              // request permission to write to SD card required for set-as
              if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                  Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String sdCardAccessAlert = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                      case DialogInterface.BUTTON_POSITIVE:
                        ActivityCompat.requestPermissions(Gallery196085.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            permissionRequestCode);
                        break;
                      case DialogInterface.BUTTON_NEGATIVE:
                      default:
                        // do nothing
                        break;
                    }
                  }
                };
                new AlertDialog.Builder(this).setMessage(sdCardAccessAlert)
                    .setPositiveButton(android.R.string.ok, listener)
                    .setNegativeButton(android.R.string.cancel, listener)
                    .create().show();
              } else {
                ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_SDCARD_FOR_SET_AS);
              }
            }
          }
          break;
        // Group 2 is accepted and consumed without any action.
        case 2:
          break;
        case CONTEXT_MENU_SHARE:
          if (shareEnabled) {
            Intent intent = null;
            if (shareEnabled) {
              // share the image
              intent = new Intent(Intent.ACTION_SEND);
              intent.setType("image/jpeg");
              // An empty path means the resource entry for this index is blank; the intent is then
              // nulled and nothing is started.
              String photoPath = getPhotoAssetPath(item.getItemId());
              if (photoPath != "") {
                // The stream is a content URI made by appending the asset path to the provider
                // authority, so the receiving app reads it through a content URI rather than from
                // a file.
                intent.putExtra(Intent.EXTRA_STREAM,
                    Uri.parse("content://com.belsara.yeni.dantel.sanati.provider.FileAssetProvider/" + photoPath));
                intent = Intent.createChooser(intent, getString(R.string.share_using));
              } else {
                intent = null;
              }
            }
            if (intent != null) {
              startActivity(intent);
            }
          }
          break;
        default:
          return super.onContextItemSelected(item);
      }
      // Every matched group, including the no-op group and actions that are turned off, reports
      // the item as handled.
      return true;
    }
  }

  /**
   * called via call back interface when user taps one of the thumbnails in the index
   */
  @Override
  public final void onPhotoClick(final int position) {
    // Photo Selected - open detail screen
    Intent intent = null;
    try {
      // The detail class is looked up by name; if it cannot be found the tap is ignored.
      // FLAG_ACTIVITY_CLEAR_TOP reuses an existing detail activity in the task instead of stacking
      // another.
      Class classObject = Class.forName("com.belsara.yeni.dantel.sanati.Gallery196085_Content");
      intent = new Intent(Gallery196085.this, classObject);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    } catch (ClassNotFoundException ignored) {
      return;
    }
    // The detail screen receives the tapped position under the "index_position" key.
    intent.putExtra("index_position", position);
    Navigator.launch(Gallery196085.this, intent);
  }

  /*************************************
   * Recycler Adapter
   *************************************/
  public final static class GalleryAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    /**
     * Thumbnail file names; the full-size names come from a separate array in getPhotoAssetPath.
     * Both are read with the same position, so the two arrays must line up by index.
     */
    int photoFilesArrayId = R.array.Gallery196085_photo_index_files;
    String [] photoFiles;
    Resources resources;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
      // ThumbnailHolder is a static nested class, so the adapter's size and listener are handed in
      // through its constructor.
      return new ThumbnailHolder(v, thumbnailSize, listener);
    }

    /**
     * Define the thumbnail entries in the list
     */
    public final static class ThumbnailHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnCreateContextMenuListener {
      ImageView thumbnail = null;
      private PhotoClickListener listener;

      public ThumbnailHolder(View itemView, int size, PhotoClickListener listener) {
        super(itemView);
        this.listener = listener;

        itemView.setOnClickListener(this);
        // The long-press menu is attached only when it would have at least one entry, so a
        // header-only menu never appears.
        if (wallpaperSupported || shareEnabled) {
          itemView.setOnCreateContextMenuListener(this);
        }

        this.thumbnail = itemView.findViewById(R.id.thumbnail);
        if (thumbnail != null) {
          // Makes each thumbnail a square of size x size pixels, matching the column width worked
          // out in onCreate.
          thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        }
      }

      @Override
      public final void onClick(final View v) {
        if (listener != null) {
          final int position = getAdapterPosition();
          listener.onPhotoClick(position);
        }
      }

      @Override
      public final void onCreateContextMenu(final ContextMenu menu, View v, final ContextMenu.ContextMenuInfo menuInfo) {
        // The position becomes the menu item id and the action becomes the group id;
        // onContextItemSelected reads both back.
        final int position = getAdapterPosition();
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperSupported) {
          menu.add(CONTEXT_MENU_WALLPAPER, position, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
          menu.add(CONTEXT_MENU_SHARE, position, 0, R.string.photo_context_menu_share);
        }
      }
    }

    int thumbnailSize;
    private ImageCache imageCache = null;

    /**
     * The name array is read once here, so getItemCount reflects the resource contents when the
     * adapter is built.
     */
    public GalleryAdapter(Context context, int size, PhotoClickListener listener) {
      super();
      // get the image cache
      this.inflater = LayoutInflater.from(context);
      imageCache = ImageCache.getInstance(context);
      resources = context.getResources();
      photoFiles = resources.getStringArray(photoFilesArrayId);
      thumbnailSize = size;
      this.listener = listener;
    }

    PhotoClickListener listener;

    @Override
    public final int getItemCount() {
      return photoFiles.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      final ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
      // set the image for this entry from the image cache
      if ((thumbnailHolder == null) || (thumbnailHolder.thumbnail == null)) {
        return;
      }
      String currentPhotoThumbPath = getPhotoThumbAssetPath(position);
      ImageView imageView = thumbnailHolder.thumbnail;
      // tag the view with this entry's thumbnail asset path
      ImageLoadCallback callbackForThisEntry = new ImageLoadCallback(imageView, currentPhotoThumbPath);
      imageView.setTag(currentPhotoThumbPath);
      BitmapDrawable drawable = imageCache.loadDrawable(currentPhotoThumbPath, callbackForThisEntry);
      if (drawable != null) {
        imageView.setImageDrawable(drawable);
        // the image came from the cache, so clear the view tag
        imageView.setTag(null);
      }
    }

    String getPhotoThumbAssetPath(int index) {
      // Thumbnail names are placed under the same fixed asset folder as the full photos, for
      // example "x.jpg" becomes that folder followed by "/x.jpg".
      return "Gallery196085/gallery_939641_626560_196085/" + photoFiles[index];
    }
  }

  private final class WallpaperReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, Intent intent) {
      // Wallpaper changes made by other apps arrive while the flag is false and are ignored. The
      // flag is cleared after the first toast, so one set produces one toast.
      if (wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }

  /**
   * Sets photo position as the wallpaper. On GINGERBREAD and later, or when WallpaperHelper asks
   * for a chooser, the asset is copied to public storage, given a MediaStore content URI and
   * offered to other apps through an ACTION_ATTACH_DATA chooser. Otherwise the asset stream is
   * written directly with WallpaperManager.
   */
  private void setAsWallpaper(int position) {
    if (!wallpaperSupported) {
      return;
    }
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperHelper.useChooser()) {
      if (wallpaperSupported) {
        String photoPath = getPhotoAssetPath(position);
        if (photoPath != "") {
          // The photo is copied into the public Pictures folder first, because the chooser's
          // target app needs a shared file. A null result means the copy failed, and the user gets
          // a failure toast.
          Uri newWallpaperUri = copyPhotoToGallery(position, wallpaperSupported);
          if (newWallpaperUri == null) {
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return;
          }
          File photoFile = new File(newWallpaperUri.getPath());
          String path = photoFile.getAbsolutePath();
          // find the content URI for the file
          Uri contentUri = null;
          // If the file already has a MediaStore row, its id is reused, for example id 42 gives
          // EXTERNAL_CONTENT_URI followed by "/42".
          Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
              new String[]{MediaStore.Images.Media._ID},
              MediaStore.Images.Media.DATA + "=? ",
              new String[]{path}, null);
          if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
          } else if (photoFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            contentUri = WallpaperHelper.insertIntoMediaStore(getContentResolver(), values);
          } else {
            // The cursor is closed on both the early-return path and the normal path below.
            if (cursor != null) {
              cursor.close();
            }
            return;
          }
          if (cursor != null) {
            cursor.close();
          }
          if (contentUri != null) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(contentUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            // The read and write grants let the app chosen in the chooser open the MediaStore URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivityTitleForAnalytics();
            try {
              startActivity(chooserIntent);
            } catch (ActivityNotFoundException activityNotFoundException) {
              // Reached when no app handles ACTION_ATTACH_DATA; WallpaperHelper's fallback is used
              // if present, otherwise the asset is streamed straight to WallpaperManager.
              if (WallpaperHelper.hasFallback()) {
                WallpaperHelper.showFallback(this);
              } else {
                try {
                  String wallpaperPath = getPhotoAssetPath(position);
                  if (wallpaperPath != "") {
                    try (InputStream wallpaperStream = getResources().getAssets().open(wallpaperPath)) {
                      // Set before setStream so that the wallpaper-changed broadcast this causes
                      // finds the flag raised; an IOException lowers it again and shows the
                      // failure toast.
                      wallpaperPending = true;
                      // set the wallpaper using the Android API
                      WallpaperManager wpm = WallpaperManager.getInstance(this);
                      wpm.setStream(wallpaperStream);
                      getActivityTitleForAnalytics();
                    } catch (IOException e) {
                      wallpaperPending = false;
                      // problem setting wallpaper
                      Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                  }
                } catch (NullPointerException ex) {
                  // well, we tried, nothing to do now so do nothing
                }
              }
            }
          }
        }
      }
    } else {
      // set the wallpaper using the Android API
      String wallpaperPath = getPhotoAssetPath(position);
      // Branch taken before GINGERBREAD when no chooser is requested: no copy, MediaStore row or
      // permission-dependent file is needed, only the asset stream.
      if (wallpaperPath != "") {
        try (InputStream wallpaperStream = getResources().getAssets().open(wallpaperPath)) {
          wallpaperPending = true;
          WallpaperManager wpm = WallpaperManager.getInstance(this);
          wpm.setStream(wallpaperStream);
          getActivityTitleForAnalytics();
        } catch (IOException e) {
          wallpaperPending = false;
          // problem setting wallpaper
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
      }
    }
  }

  // wallpaper broadcast receiver
  final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      // A cancelled request delivers empty result arrays, and nothing happens; on a grant the
      // wallpaper action resumes with the position saved before the request.
      case PERMISSION_REQUEST_SDCARD_FOR_SET_AS:
        // If request is cancelled, the result arrays are empty.
        if ((grantResults.length > 0)
            && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
          // complete the set as operation
          setAsWallpaper(selectedPosition);
        }
        break;
      default: {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    }
  }

  private String getPhotoAssetPath(int index) {
    // The array is read again on each call. A blank entry yields "", which every caller treats as
    // no photo; an index outside the array throws.
    String[] photoFiles = getResources().getStringArray(R.array.Gallery196085_photo_files);
    String result = "";
    if (!"".equals(photoFiles[index])) {
      result = "Gallery196085/gallery_939641_626560_196085/" + photoFiles[index];
    }
    return result;
  }

  private Uri copyPhotoToGallery(int index, boolean isWallpaper) {
    String photoPath = getPhotoAssetPath(index);
    Uri newUri = null;
    File exportFile = null;
    String filename = "image";
    String fileExt = ".jpg";
    String filePath = null;
    if (photoPath != "") {
      Uri uri = Uri.parse(photoPath);
      if (uri != null) {
        filename = uri.getLastPathSegment();
        // The extension is taken from the last dot onward, for example ".jpg" from "photo.jpg".
        fileExt = filename.substring(filename.lastIndexOf("."));
        // wallpaper copies are saved under the name 'wallpaper'
        if (isWallpaper) {
          if ((filename != null) && (!"".equals(filename))) {
            fileExt = filename.substring(filename.lastIndexOf("."));
          } else {
            fileExt = ".jpg";
          }
          filename = "wallpaper";
        } else {
          if ((filename == null) || ("".equals(filename))) {
            filename = "image";
            fileExt = ".jpg";
          }
        }
        // create image directory if it doesn't exist
        File path = null;
        // Uses the platform's public Pictures directory where that API exists, otherwise builds
        // the equivalent path under external storage by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
              File.separator + "Yeni Dantel Sanat\u0131");
        } else {
          path = new File(Environment.getExternalStorageDirectory()
              + File.separator + "Pictures" + File.separator + "Yeni Dantel Sanat\u0131");
        }
        if (!path.exists()) {
          path.mkdirs();
        }
        filePath = path.getAbsolutePath();
        if (filePath != null) {
          // Returns a name not yet on disk, so earlier copies are never overwritten.
          filePath = uniqueFilePath(filePath, filename, fileExt);
        }
        if (filePath != null) {
          newUri = Uri.parse(filePath);
          if (newUri != null) {
            exportFile = new File(newUri.getPath());
          } else {
            exportFile = null;
          }
        }
        if (exportFile != null) {
          try {
            AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
            copyAsset(afd, exportFile);
            // Asks the media scanner to index the new file, so it can later appear in MediaStore
            // queries such as the one in setAsWallpaper.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
          } catch (IOException e) {
            // A failed or partial copy is removed and reported as null.
            e.printStackTrace();
            exportFile.delete();
            newUri = null;
          }
        }
      }
    }
    return newUri;
  }

  private static String uniqueFilePath(String parentDir, String name, String extension) {
    String fileName = name + extension;
    int count = 0;
    File file = new File(parentDir, fileName);
    while (file.exists()) {
      count++;
      fileName = name + count + extension;
      file = new File(parentDir, fileName);
    }
    return "file://" + parentDir + File.separator + fileName;
  }

  /**
   * Streams the asset to the target file in 8 KB chunks and closes both streams in finally. Any
   * IOException is printed and rethrown, so copyPhotoToGallery can delete the partial file and
   * return null.
   */
  private static void copyAsset(AssetFileDescriptor file, File fileToCreate) throws IOException {
    InputStream in = null;
    OutputStream out = null;
    try {
      byte[] buffer = new byte[8192];
      in = new BufferedInputStream(file.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(fileToCreate));
      int read;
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
          out.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  // track wallpaper request to display a toast for confirmation only from an action
  // initiated by this app
  boolean wallpaperPending = false;
  /**
   * Pixel edge length of one square thumbnail, worked out in onCreate from the display width and
   * passed to the adapter.
   */
  private int thumbnailSize = 0;
  private int columnCount = 0;
  /**
   * 1 selects the grid layout with spacing; 0 selects a single-column list.
   */
  private int layoutMode = 1;
  private int selectedIndex = -1;
}
