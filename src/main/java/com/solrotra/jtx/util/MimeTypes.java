/*
 * Translates a file suffix such as ".pdf" into a MIME type string by looking it up in one static
 * map. The map is created on the first call, and the full set of entries is written into it on
 * every call before the lookup; because the keys repeat, those writes only replace values with
 * equal ones. Only exact keys match: the suffix needs its leading dot and must be lower case, so
 * "pdf" or ".PDF" returns null.
 */
package com.solrotra.jtx.util;

import java.util.HashMap;
import java.util.Map;

public class MimeTypes {
    /**
     * Stays null until the first getMimeType call, then holds the same map for the life of the
     * class.
     */
    private static Map<String, String> mimeTypes = null;

    public static String getMimeType(String fileSuffixName) {
        if (mimeTypes == null) {
            mimeTypes = new HashMap<String, String>();
        }
        // Keys carry the leading dot and are all lower case; adding a type means adding a put
        // here, and a key written twice would keep the later value.
        mimeTypes.put(".3gp", "video/3gpp");
        mimeTypes.put(".apk", "application/vnd.android.package-archive");
        mimeTypes.put(".asf", "video/x-ms-asf");
        mimeTypes.put(".avi", "video/x-msvideo");
        mimeTypes.put(".bin", "application/octet-stream");
        mimeTypes.put(".bmp", "image/bmp");
        mimeTypes.put(".c", "text/plain");
        mimeTypes.put(".class", "application/octet-stream");
        mimeTypes.put(".conf", "text/plain");
        mimeTypes.put(".cpp", "text/plain");
        mimeTypes.put(".doc", "application/msword");
        mimeTypes.put(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        mimeTypes.put(".xls", "application/vnd.ms-excel");
        mimeTypes.put(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        mimeTypes.put(".exe", "application/octet-stream");
        mimeTypes.put(".gif", "image/gif");
        mimeTypes.put(".gtar", "application/x-gtar");
        mimeTypes.put(".gz", "application/x-gzip");
        mimeTypes.put(".h", "text/plain");
        mimeTypes.put(".htm", "text/html");
        mimeTypes.put(".html", "text/html");
        mimeTypes.put(".ico", "image/x-icon");
        mimeTypes.put(".jar", "application/java-archive");
        mimeTypes.put(".java", "text/plain");
        mimeTypes.put(".jpeg", "image/jpeg");
        mimeTypes.put(".jpg", "image/jpeg");
        mimeTypes.put(".js", "application/x-javascript");
        mimeTypes.put(".log", "text/plain");
        mimeTypes.put(".m3u", "audio/x-mpegurl");
        mimeTypes.put(".m4a", "audio/mp4a-latm");
        mimeTypes.put(".m4b", "audio/mp4a-latm");
        mimeTypes.put(".m4p", "audio/mp4a-latm");
        mimeTypes.put(".m4u", "video/vnd.mpegurl");
        mimeTypes.put(".m4v", "video/x-m4v");
        mimeTypes.put(".mov", "video/quicktime");
        mimeTypes.put(".mp2", "audio/x-mpeg");
        mimeTypes.put(".mp3", "audio/x-mpeg");
        mimeTypes.put(".mp4", "video/mp4");
        mimeTypes.put(".mpc", "application/vnd.mpohun.certificate");
        mimeTypes.put(".mpe", "video/mpeg");
        mimeTypes.put(".mpeg", "video/mpeg");
        mimeTypes.put(".mpg", "video/mpeg");
        mimeTypes.put(".mpg4", "video/mp4");
        mimeTypes.put(".mpga", "audio/mpeg");
        mimeTypes.put(".msg", "application/vnd.ms-outlook");
        mimeTypes.put(".ogg", "audio/ogg");
        mimeTypes.put(".pdf", "application/pdf");
        mimeTypes.put(".png", "image/png");
        mimeTypes.put(".webp", "image/webp");
        mimeTypes.put(".pps", "application/vnd.ms-powerpoint");
        mimeTypes.put(".ppt", "application/vnd.ms-powerpoint");
        mimeTypes.put(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        mimeTypes.put(".prop", "text/plain");
        mimeTypes.put(".rc", "text/plain");
        mimeTypes.put(".rmvb", "audio/x-pn-realaudio");
        mimeTypes.put(".rm", "audio/application/vnd.rn-realmedia");
        mimeTypes.put(".rtf", "application/rtf");
        mimeTypes.put(".sh", "text/plain");
        mimeTypes.put(".svg", "image/svg+xml");
        mimeTypes.put(".tar", "application/x-tar");
        mimeTypes.put(".tgz", "application/x-compressed");
        mimeTypes.put(".txt", "text/plain");
        mimeTypes.put(".wav", "audio/x-wav");
        mimeTypes.put(".wma", "audio/x-ms-wma");
        mimeTypes.put(".wmv", "audio/x-ms-wmv");
        mimeTypes.put(".wps", "application/vnd.ms-works");
        mimeTypes.put(".xml", "text/plain");
        mimeTypes.put(".z", "application/x-compress");
        mimeTypes.put(".flv", "video/x-flv");
        mimeTypes.put(".zip", "application/x-zip-compressed");
        mimeTypes.put("", "*/*");
        // Example: ".mp4" gives "video/mp4", while ".mkv" is not a key, so the result is null and
        // callers must handle that.
        return mimeTypes.get(fileSuffixName);
    }
}
