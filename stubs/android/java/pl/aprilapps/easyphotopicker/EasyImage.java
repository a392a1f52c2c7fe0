// Stand-in for EasyImage (pl.aprilapps.easyphotopicker): opens a gallery chooser for an image and
// hands the picked file, copied into the cache folder, back through DefaultCallback.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EasyImage {

    public static final int REQUEST_PICK_GALLERY = 7459;

    private static final String PREFERENCES = "pl.aprilapps.easyphotopicker";
    private static final String KEY_FOLDER = "folder";
    private static final String KEY_MULTIPLE = "multiple";
    // The picker's result carries no extras, so the caller's type is kept here.
    private static final String KEY_TYPE = "type";

    public enum ImageSource {
        GALLERY, DOCUMENTS, CAMERA_IMAGE, CAMERA_VIDEO
    }

    public static Configuration configuration(Context context) {
        return new Configuration(context);
    }

    /**
     * Unlike EasyImage, whose chooser for this call also offers taking a photo with the camera,
     * this stub's chooser only picks existing images, so every callback from handleActivityResult
     * reports ImageSource.GALLERY.
     */
    public static void openChooserWithGallery(Activity activity, String chooserTitle, int type) {
        SharedPreferences preferences = preferences(activity);
        preferences.edit().putInt(KEY_TYPE, type).apply();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, preferences.getBoolean(KEY_MULTIPLE, false));
        activity.startActivityForResult(Intent.createChooser(pick, chooserTitle), REQUEST_PICK_GALLERY);
    }

    /**
     * Only this stub's gallery request code is handled; EasyImage also answers its camera and
     * documents request codes, which this stub never starts.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        if (requestCode != REQUEST_PICK_GALLERY) {
            return;
        }
        SharedPreferences preferences = preferences(activity);
        int type = preferences.getInt(KEY_TYPE, 0);
        List<Uri> uris = new ArrayList<Uri>();
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    if (clipData.getItemAt(i).getUri() != null) {
                        uris.add(clipData.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            callback.onCanceled(ImageSource.GALLERY, type);
            return;
        }
        File folder = new File(activity.getCacheDir(), preferences.getString(KEY_FOLDER, "EasyImage"));
        List<File> files = new ArrayList<File>();
        try {
            for (Uri uri : uris) {
                files.add(copy(activity.getContentResolver(), uri, folder));
            }
        } catch (IOException e) {
            callback.onImagePickerError(e, ImageSource.GALLERY, type);
            return;
        }
        callback.onImagesPicked(files, ImageSource.GALLERY, type);
    }

    private static File copy(ContentResolver resolver, Uri uri, File folder) throws IOException {
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        if (extension == null || extension.isEmpty()) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        if (extension == null || extension.isEmpty()) {
            extension = "jpg";
        }
        File file = File.createTempFile("picked_", "." + extension, folder);
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static class Configuration {

        private final Context context;

        private Configuration(Context context) {
            this.context = context;
        }

        public Configuration setImagesFolderName(String folderName) {
            preferences(context).edit().putString(KEY_FOLDER, folderName).apply();
            return this;
        }

        public Configuration setAllowMultiplePickInGallery(boolean allowMultiple) {
            preferences(context).edit().putBoolean(KEY_MULTIPLE, allowMultiple).apply();
            return this;
        }
    }
}
