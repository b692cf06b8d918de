package com.android.framework.network;

import com.android.framework.network.request.ProgressRequestBody;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The body of a file upload: a multipart form with the files as parts "file0", "file1", ... in list
 * order, whose progress goes to a listener as it is sent.
 */
public final class UploadUtils {
    /**
     * Held as given: a change to the list before build() shows in the body.
     */
    private final List<? extends File> files;

    private UploadUtils(List<? extends File> files) {
        this.files = files;
    }

    public static UploadUtils fromFiles(List<? extends File> files) {
        return new UploadUtils(files);
    }

    public RequestBody build(ProgressListener listener) {
        // An empty list makes OkHttp's build() throw IllegalStateException, as a multipart body
        // needs at least one part.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            // Every part is sent as application/octet-stream, whatever the file. Names follow the
            // list index, e.g. the third file is "file2".
            builder.addFormDataPart("file" + i, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        // Progress covers the whole multipart body, not each file.
        return new ProgressRequestBody(builder.build()).listener(listener);
    }
}
