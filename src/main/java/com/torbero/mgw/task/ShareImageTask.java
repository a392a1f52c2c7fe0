/*
 * Shares a remote image through the system share sheet. The URL passed to execute is downloaded in
 * the background with Glide's download-only request at original size. On the main thread the
 * downloaded file is copied into the app's external pictures directory under the name given to the
 * constructor, exposed through a FileProvider URI, and sent with a subject and promotional text. A
 * failed download ends with no further message, while a failed copy shows a toast.
 */
package com.torbero.mgw.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.bumptech.glide.request.target.Target;
import com.torbero.mgw.R;
import com.torbero.mgw.app.GlideApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ShareImageTask extends AsyncTask<String, Void, File> {

    private Context context;
    /**
     * File name for the copy in the external pictures directory; reusing a name overwrites the
     * earlier copy.
     */
    private String name;

    public ShareImageTask(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    @Override
    protected void onPreExecute() {
        Toast.makeText(context, "Processing..", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected File doInBackground(String... strings) {
        try {
            // Only the first string argument is used as the image source, and get() blocks this
            // background thread until the download finishes.
            return GlideApp.with(context)
                    .downloadOnly()
                    .load(strings[0])
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File result) {
        // Null means the download failed, so nothing follows the earlier Processing toast.
        if(result == null) return;
        File root = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File cache = new File(root, name);

        try {
            cache = copy(result, cache);
            // The authority is the package name plus .fileprovider, so it has to match the
            // provider registered for the app.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", cache);
            share(uri);

        } catch (IOException e) {
            Toast.makeText(context, "Image sharing failed", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void share(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "Look what I found! Find more like this with " + context.getString(R.string.app_name) +
                ". Download the app here \nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(intent, "Share Image"));
    }

    private File copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // Stops when read returns -1 at the end of the stream.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return dst;
    }
}
