package stubserver;

import java.util.Locale;

/**
 * File storage for the FastDFS client stand-in and for images: POST /fastdfs/upload?group=&ext=
 * (raw body = the file) stores the bytes and answers the new id as plain text
 * ("group1/M00/00/00/<random>.<ext>"); a GET of "/<id>" (any host) serves them back. Seed images
 * (Store "images") are served the same way, e.g. /img/banner_1.png.
 */
public final class FileEndpoints implements Module {

    @Override
    public void register(Router r, Store s) {
        r.post("/fastdfs/upload", q -> {
            if (q.body.length == 0) return new Reply(400, "text/plain; charset=utf-8", "empty file".getBytes());
            return Reply.text(s.saveFile(q.first("group"), q.first("ext"), q.body));
        });
        r.fallback(q -> {
            if (!"GET".equals(q.method) && !"HEAD".equals(q.method)) return null;
            byte[] data = s.file(q.path);
            return data == null ? null : Reply.bytes(data, contentType(q.path));
        });
    }

    static String contentType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (p.endsWith(".zip")) return "application/zip";
        if (p.endsWith(".json")) return Reply.JSON_TYPE;
        if (p.endsWith(".txt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }
}
