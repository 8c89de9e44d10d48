// Stand-in for the church's servers: serves the media and images the feeds name (stubs/media, with
// byte ranges for the players) and a live HLS playlist that slides over the stored segments.
package stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Media {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    private static final Pattern LIVE_SEGMENT = Pattern.compile("seg(\\d+)\\.ts");
    private static final int SEGMENT_SECONDS = 1;
    private static final int WINDOW = 3;

    private final Path dir;

    Media(Path dir) {
        this.dir = dir.toAbsolutePath().normalize();
    }

    Res file(Req r, String name) {
        Path p = dir.resolve(name).normalize();
        if (!p.startsWith(dir) || !Files.isRegularFile(p)) {
            return Res.notFound(r);
        }
        return ranged(r, contentType(name), read(p));
    }

    /** /live/index.m3u8: a live playlist (no end tag) whose media sequence follows the clock; /live/segN.ts: stored segment N mod count. */
    Res live(Req r, String name) {
        int count = segmentCount();
        if (name.equals("index.m3u8")) {
            long first = System.currentTimeMillis() / 1000 / SEGMENT_SECONDS;
            StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                    + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
            for (long seq = first; seq < first + WINDOW; seq++) {
                if (seq != first && seq % count == 0) {
                    sb.append("#EXT-X-DISCONTINUITY\n");
                }
                sb.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\nseg").append(seq).append(".ts\n");
            }
            Res res = Res.text("application/vnd.apple.mpegurl", sb.toString());
            res.headers.put("Cache-Control", "no-cache");
            return res;
        }
        Matcher m = LIVE_SEGMENT.matcher(name);
        if (m.matches()) {
            return file(r, "hls/seg" + (Long.parseLong(m.group(1)) % count) + ".ts");
        }
        return Res.notFound(r);
    }

    private int segmentCount() {
        int n = 0;
        while (Files.isRegularFile(dir.resolve("hls/seg" + n + ".ts"))) {
            n++;
        }
        return Math.max(n, 1);
    }

    private static Res ranged(Req r, String type, byte[] all) {
        String range = r.header("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m == null || !m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
            Res res = Res.bytes(type, all);
            res.headers.put("Accept-Ranges", "bytes");
            return res;
        }
        long start;
        long end;
        if (m.group(1).isEmpty()) {
            start = Math.max(0, all.length - Long.parseLong(m.group(2)));
            end = all.length - 1;
        } else {
            start = Long.parseLong(m.group(1));
            end = m.group(2).isEmpty() ? all.length - 1 : Math.min(Long.parseLong(m.group(2)), all.length - 1);
        }
        if (start >= all.length || start > end) {
            Res res = new Res(416, type, new byte[0]);
            res.headers.put("Content-Range", "bytes */" + all.length);
            return res;
        }
        Res res = new Res(206, type, Arrays.copyOfRange(all, (int) start, (int) end + 1));
        res.headers.put("Accept-Ranges", "bytes");
        res.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + all.length);
        return res;
    }

    private static byte[] read(Path p) {
        try {
            return Files.readAllBytes(p);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        if (n.endsWith(".ts")) return "video/mp2t";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }
}
