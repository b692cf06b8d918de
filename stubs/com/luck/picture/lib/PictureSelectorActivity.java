// Stand-in for PictureSelector 2.x (com.luck.picture.lib): only what the app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks media through the platform's picker (ACTION_GET_CONTENT for images, videos or both) and
 * returns them as LocalMedia under {@link PictureConfig#EXTRA_RESULT_SELECTION}: in multiple
 * choice the media chosen before come first, then the new ones up to the maximum count (videos
 * also up to their own maximum); files over the size limit and, when images and videos may not
 * be mixed, media of the other kind than the first are left out. content:// media are copied into
 * the cache dir; images are compressed to a JPEG copy when asked.
 */
public class PictureSelectorActivity extends Activity {

    static final String CHOOSE_MODE = "chooseMode";
    static final String SELECTION_MODE = "selectionMode";
    static final String SELECTED = "selectionData";
    static final String WITH_VIDEO_IMAGE = "withVideoImage";
    static final String MAX_SELECT = "maxSelectNum";
    static final String MAX_VIDEO_SELECT = "maxVideoSelectNum";
    static final String MAX_FILE_SIZE = "queryMaxFileSize";
    static final String COMPRESS = "compress";
    static final String COMPRESS_QUALITY = "compressQuality";
    static final String MIN_COMPRESS_SIZE = "minimumCompressSize";
    static final String COMPRESS_NAME = "renameCompressFile";
    static final String ORIENTATION = "orientation";

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra(ORIENTATION)) {
            setRequestedOrientation(getIntent().getIntExtra(ORIENTATION, 0));
        }
        if (savedInstanceState == null) {
            int chooseMode = getIntent().getIntExtra(CHOOSE_MODE, PictureMimeType.ofAll());
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            if (chooseMode == PictureMimeType.ofImage()) {
                pick.setType("image/*");
            } else if (chooseMode == PictureMimeType.ofVideo()) {
                pick.setType("video/*");
            } else {
                pick.setType("*/*");
                pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            // The platform picker has no maximum count, so the user can choose more than allowed
            // and onActivityResult drops the surplus without a word, unlike the library's grid,
            // which stops selection at the maximum.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !isSingle());
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    private boolean isSingle() {
        return getIntent().getIntExtra(SELECTION_MODE, PictureConfig.MULTIPLE) == PictureConfig.SINGLE;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent in = getIntent();
        int chooseMode = in.getIntExtra(CHOOSE_MODE, PictureMimeType.ofAll());
        int maxVideo = in.getIntExtra(MAX_VIDEO_SELECT, 1);
        int max = isSingle() ? 1 : chooseMode == PictureMimeType.ofVideo() && maxVideo > 0
                ? maxVideo : in.getIntExtra(MAX_SELECT, 9);
        long maxBytes = (long) (in.getFloatExtra(MAX_FILE_SIZE, 0f) * 1024 * 1024);
        boolean mix = in.getBooleanExtra(WITH_VIDEO_IMAGE, true);

        ArrayList<LocalMedia> result = new ArrayList<>();
        if (!isSingle() && in.getSerializableExtra(SELECTED) instanceof List) {
            result.addAll((List<LocalMedia>) in.getSerializableExtra(SELECTED));
        }
        Boolean firstIsVideo = null;
        int videos = 0;
        int added = 0;
        for (LocalMedia media : result) {
            boolean video = isVideo(media.getMimeType());
            firstIsVideo = firstIsVideo == null ? video : firstIsVideo;
            videos += video ? 1 : 0;
        }
        for (Uri uri : uris(data)) {
            if (result.size() >= max) {
                break;
            }
            String mime = mimeOf(uri);
            boolean video = isVideo(mime);
            if (chooseMode == PictureMimeType.ofImage() && video || chooseMode == PictureMimeType.ofVideo() && !video
                    || !mix && firstIsVideo != null && firstIsVideo != video
                    || video && maxVideo > 0 && videos >= maxVideo) {
                continue;
            }
            File file;
            try {
                file = toFile(uri, mime);
            } catch (IOException e) {
                continue; // an unreadable file is left out
            }
            if (maxBytes > 0 && file.length() > maxBytes) {
                continue;
            }
            firstIsVideo = firstIsVideo == null ? video : firstIsVideo;
            videos += video ? 1 : 0;
            LocalMedia media = new LocalMedia(uri.toString(), file.getAbsolutePath(), mime, file.getName(), file.length());
            if (!video && in.getBooleanExtra(COMPRESS, false)) {
                compress(media, file, added);
            }
            result.add(media);
            added++;
        }
        // In this stub the result is RESULT_OK even when every pick was left out, so an empty list
        // can come back whatever isReturnEmpty asked, unlike the library, where only isReturnEmpty
        // lets an empty selection be confirmed.
        setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        finish();
    }

    private static List<Uri> uris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private static boolean isVideo(String mime) {
        return mime != null && mime.startsWith("video/");
    }

    private String mimeOf(Uri uri) {
        String mime = "file".equals(uri.getScheme()) ? null : getContentResolver().getType(uri);
        if (mime == null) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        }
        return mime;
    }

    private File toFile(Uri uri, String mime) throws IOException {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            if (!file.isFile()) {
                throw new IOException("no file " + uri);
            }
            return file;
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        File dir = new File(getCacheDir(), "picture_selector");
        dir.mkdirs();
        File file = File.createTempFile("media_", "." + (ext == null ? "tmp" : ext), dir);
        try (InputStream input = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (input == null) {
                throw new IOException("no stream for " + uri);
            }
            byte[] buf = new byte[8192];
            for (int n; (n = input.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        return file;
    }

    /** Writes a JPEG copy at the asked quality of an image larger than the minimum size. */
    private void compress(LocalMedia media, File file, int index) {
        Intent in = getIntent();
        if (file.length() <= in.getIntExtra(MIN_COMPRESS_SIZE, 100) * 1024L) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return;
        }
        String name = in.getStringExtra(COMPRESS_NAME);
        name = name == null ? "compress_" + System.currentTimeMillis() + "_" + index + ".jpg"
                : index == 0 ? name : index + "_" + name;
        File dir = new File(getCacheDir(), "picture_compress");
        dir.mkdirs();
        File out = new File(dir, name);
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, in.getIntExtra(COMPRESS_QUALITY, 80), stream);
            media.setCompressPath(out.getAbsolutePath());
            media.setCompressed(true);
        } catch (IOException e) {
            out.delete(); // the original is returned uncompressed
        } finally {
            bitmap.recycle();
        }
    }
}
