/*
 * Builds multipart upload parts from files and writes downloaded bodies to disk. getFilePart
 * labels each part with a MIME type guessed from the file extension. writeResponseBodyToDisk
 * streams a body into a file and reports success as a boolean.
 */
package com.cc680.http.utils;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 通过文件获得对应的文件分块
     *
     * @param name 参数key
     * @param file 文件
     * @return MultipartBody.Part
     */
    public static MultipartBody.Part getFilePart(String name, File file) {
        return MultipartBody.Part.createFormData(name, file.getName(),
                RequestBody.create(MediaType.parse(getFileMimeType(file)), file));
    }

    private static String getFileMimeType(File file) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String fName = file.getName();
        // Takes the text after the last dot. With no dot, lastIndexOf gives -1, so the whole name
        // is used; for example, README looks up README. Unknown extensions fall back to
        // application/octet-stream.
        String ext = fName.substring(fName.lastIndexOf(".") + 1);
        String type = mime.getMimeTypeFromExtension(ext);
        return type != null ? type : "application/octet-stream";
    }

    public static boolean writeResponseBodyToDisk(ResponseBody body, String path) {
        InputStream is = null;
        OutputStream os = null;

        try {
            // An existing file at the path is deleted first, so the download replaces it.
            File file = new File(path);

            if (file.exists())
                file.delete();

            is = body.byteStream();
            os = new FileOutputStream(file);

            // Copies in 4096-byte chunks; writing only c bytes keeps a short final read from
            // copying stale buffer contents.
            byte[] buffer = new byte[4096];
            int c;
            while ((c = is.read(buffer)) != -1) {
                os.write(buffer, 0, c);
            }
            os.flush();
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (is != null)
                    is.close();
                if (os != null)
                    os.close();
            } catch (IOException e) {
                e.printStackTrace();
                // a failed close counts as a failed write
                return false;
            }
        }
    }
}
