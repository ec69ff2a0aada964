/* Stand-in for the PhotoSelector library's picking screen: it has no view of its own. It opens the
 * system's picker (ACTION_GET_CONTENT, image/*), copies each chosen picture into the app's cache and
 * answers with the paths (or, when cropping, with the Uri of a centred square JPEG). */
package com.winfo.photoselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectorActivity extends Activity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra(PhotoSelector.EXTRA_STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(intent.getIntExtra(PhotoSelector.EXTRA_STATUS_BAR_COLOR, 0));
        }
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !isSingle() && maxCount() > 1);
            startActivityForResult(Intent.createChooser(pick, "选择图片"), PICK);
        }
    }

    private boolean isSingle() {
        return getIntent().getBooleanExtra(PhotoSelector.EXTRA_SINGLE, false)
                || getIntent().getBooleanExtra(PhotoSelector.EXTRA_CROP, false);
    }

    private int maxCount() {
        return isSingle() ? 1 : getIntent().getIntExtra(PhotoSelector.EXTRA_MAX, 9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK || resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        try {
            Intent result = new Intent();
            if (getIntent().getBooleanExtra(PhotoSelector.EXTRA_CROP, false)) {
                if (uris.isEmpty()) {
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                result.putExtra(PhotoSelector.CROP_RESULT, Uri.fromFile(cropSquare(uris.get(0))));
            } else {
                ArrayList<String> paths = new ArrayList<>();
                ArrayList<String> selected = getIntent().getStringArrayListExtra(PhotoSelector.EXTRA_SELECTED);
                if (selected != null && !isSingle()) {
                    paths.addAll(selected);
                }
                // The system picker lets the user choose any number of pictures, so choices past
                // the maximum are dropped here without notice, whereas the library's own photo
                // grid stops the user at the maximum while choosing.
                for (int i = 0; i < uris.size() && paths.size() < maxCount(); i++) {
                    paths.add(copy(uris.get(i)).getAbsolutePath());
                }
                result.putStringArrayListExtra(PhotoSelector.SELECT_RESULT, paths);
            }
            setResult(RESULT_OK, result);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private File newFile() {
        File dir = new File(getCacheDir(), "photoselector");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.nanoTime() + ".jpg");
    }

    private File copy(Uri uri) throws IOException {
        File file = newFile();
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    private File cropSquare(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("not a picture: " + uri);
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        File file = newFile();
        OutputStream out = new FileOutputStream(file);
        try {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file;
    }
}
