// Stand-in for the church's servers: reads the JSON templates of stubs/data. Dates the app compares
// with today are written as {{today}}, {{today-2}}, {{today+7}} (yyyy-MM-dd) or with a pattern,
// {{today-2:MMMM d, yyyy}}, and are filled in from the day the server runs.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Data {
    private static final Pattern TODAY = Pattern.compile("\\{\\{today([+-]\\d+)?(?::([^}]+))?\\}\\}");

    final Path dir;
    final Path media;
    final LocalDate today = LocalDate.now();

    Data() {
        Path root = root();
        dir = root.resolve("data");
        media = root.resolve("media");
    }

    /** stubs/ from the system property stubs.dir, else the first stubs/data found from the working directory upwards. */
    private static Path root() {
        String prop = System.getProperty("stubs.dir");
        if (prop != null) {
            return Paths.get(prop).toAbsolutePath();
        }
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            if (Files.isDirectory(p.resolve("stubs/data"))) {
                return p.resolve("stubs");
            }
        }
        throw new IllegalStateException("stubs/data not found from " + Paths.get("").toAbsolutePath() + "; set -Dstubs.dir");
    }

    JsonElement load(String name) {
        try {
            return JsonParser.parseString(fill(Files.readString(dir.resolve(name))));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    String fill(String text) {
        Matcher m = TODAY.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            LocalDate d = today.plusDays(m.group(1) == null ? 0 : Long.parseLong(m.group(1)));
            String pattern = m.group(2) == null ? "yyyy-MM-dd" : m.group(2);
            m.appendReplacement(sb, Matcher.quoteReplacement(d.format(DateTimeFormatter.ofPattern(pattern, Locale.US))));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
