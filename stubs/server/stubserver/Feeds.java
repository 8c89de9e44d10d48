// Stand-in for the church's servers: the feed hosts and small endpoints (update check, campus list,
// funds, posts, sermons and series, outlines, podcasts, youth messages, live status, the older
// change_email.php), answered from the data files in stubs/data.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Feeds {
    private static final int PAGE_SIZE = 10;
    private static final Pattern GROUP_POSTS = Pattern.compile("/app-posts-by-group/([^/]+)/?");
    private static final Pattern SERIES_FEED = Pattern.compile("/feeds/sermons/series/([^/]+)\\.json");
    private static final Pattern OUTLINE = Pattern.compile("/outlines/(v1|v2)/(\\d+)\\.json");
    private static final Pattern PODCAST = Pattern.compile("/feeds/podcasts/([^/]+)\\.json");

    private final Data data;
    private final Api api;
    private volatile Boolean liveOverride;

    Feeds(Data data, Api api) {
        this.data = data;
        this.api = api;
    }

    void setLive(Boolean live) {
        liveOverride = live;
    }

    // church.example
    Res church(Req r) {
        if (r.method.equals("POST") && r.path.equals("/app/api/change_email.php")) {
            Map<String, String> form = r.form();
            JsonObject o = new JsonObject();
            o.addProperty("success", api.confirmEmail(form.get("code"), form.get("device_id")));
            return Res.ok(o);
        }
        if (!r.method.equals("GET")) {
            return Res.notFound(r);
        }
        switch (r.path) {
            case "/app/api/android_check_for_update.php":
                return Res.ok(data.load("update.json"));
            case "/api/campus_info":
                return Res.ok(data.load("campuses.json"));
            case "/feeds/app/youth-messages.json":
                return Res.ok(data.load("youth-messages.json"));
            default:
                Matcher m = GROUP_POSTS.matcher(r.path);
                if (m.matches()) {
                    return posts(r, m.group(1), "https://church.example/app-posts-by-group/" + m.group(1) + "/");
                }
                return Res.notFound(r);
        }
    }

    // api.church.example
    Res apiChurch(Req r) {
        if (r.method.equals("GET") && r.path.equals("/give/funds")) {
            return Res.ok(data.load("funds.json"));
        }
        return Res.notFound(r);
    }

    // feed.example
    Res feed(Req r) {
        if (r.method.equals("GET") && (r.path.equals("/app-posts/") || r.path.equals("/app-posts"))) {
            return posts(r, "home", "https://feed.example/app-posts/");
        }
        return Res.notFound(r);
    }

    /** Posts of one group (a post with no "groups" belongs to "home"), a page at a time (?page=N). */
    private Res posts(Req r, String group, String url) {
        JsonArray all = new JsonArray();
        for (JsonElement e : data.load("posts.json").getAsJsonObject().getAsJsonArray("posts")) {
            JsonObject post = e.getAsJsonObject();
            JsonElement groups = post.remove("groups");
            boolean member = groups == null ? group.equals("home") : groups.getAsJsonArray().contains(new JsonPrimitive(group));
            if (member) {
                all.add(post);
            }
        }
        int pages = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int page;
        try {
            page = Integer.parseInt(r.query.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            throw Fail.of(400, "bad_request", null, "page must be a number");
        }
        if (page < 1 || page > pages) {
            throw Fail.of(404, "not_found", null, "There is no page " + page);
        }
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            slice.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        o.addProperty("pages", pages);
        o.add("prev", page > 1 ? new JsonPrimitive(url + "?page=" + (page - 1)) : JsonNull.INSTANCE);
        o.add("next", page < pages ? new JsonPrimitive(url + "?page=" + (page + 1)) : JsonNull.INSTANCE);
        o.add("posts", slice);
        return Res.ok(o);
    }

    // app-feed.example
    Res appFeed(Req r) {
        if (!r.method.equals("GET")) {
            return Res.notFound(r);
        }
        if (r.path.equals("/feeds/app/sermons.json")) {
            return Res.ok(data.load("sermons.json"));
        }
        if (r.path.equals("/feeds/sermons/library.json")) {
            JsonArray list = new JsonArray();
            series().values().forEach(list::add);
            return Res.ok(list);
        }
        Matcher m = SERIES_FEED.matcher(r.path);
        if (m.matches()) {
            JsonObject s = series().get(m.group(1));
            if (s == null) {
                return Res.notFound(r);
            }
            return Res.ok(s.get("sermons"));
        }
        m = OUTLINE.matcher(r.path);
        if (m.matches()) {
            JsonElement outline = data.load("outlines-" + m.group(1) + ".json").getAsJsonObject().get(m.group(2));
            return outline == null ? Res.notFound(r) : Res.ok(outline);
        }
        return Res.notFound(r);
    }

    /** The series of series.json by slug, each with its sermons from sermons.json (newest first), their count, latest date and feed URL. */
    private Map<String, JsonObject> series() {
        JsonArray sermons = data.load("sermons.json").getAsJsonArray();
        Map<String, JsonObject> bySlug = new LinkedHashMap<>();
        for (JsonElement e : data.load("series.json").getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            String title = s.get("title").getAsString();
            String slug = title.toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
            JsonArray list = new JsonArray();
            for (JsonElement se : sermons) {
                if (se.getAsJsonObject().get("series").getAsString().equals(title)) {
                    list.add(se);
                }
            }
            s.addProperty("num_sermons", list.size());
            s.addProperty("feed_url", "https://app-feed.example/feeds/sermons/series/" + slug + ".json");
            s.addProperty("date", list.size() > 0 ? list.get(0).getAsJsonObject().get("date").getAsString() : "");
            s.add("sermons", list);
            bySlug.put(slug, s);
        }
        return bySlug;
    }

    // feeds.example
    Res podcasts(Req r) {
        Matcher m = PODCAST.matcher(r.path);
        if (r.method.equals("GET") && m.matches()) {
            JsonElement show = data.load("podcasts.json").getAsJsonObject().get(m.group(1));
            return show == null ? Res.notFound(r) : Res.ok(show);
        }
        return Res.notFound(r);
    }

    // church-app.example
    Res churchApp(Req r) {
        if (!r.method.equals("GET") || !r.path.equals("/api/livestream_status")) {
            return Res.notFound(r);
        }
        JsonObject live = data.load("live.json").getAsJsonObject();
        LocalDateTime now = LocalDateTime.now();
        boolean onAir = false;
        String next = null;
        for (JsonElement e : live.getAsJsonArray("windows")) {
            String start = e.getAsJsonObject().get("start").getAsString();
            LocalDateTime from = LocalDateTime.parse(start);
            LocalDateTime to = LocalDateTime.parse(e.getAsJsonObject().get("end").getAsString());
            if (!now.isBefore(from) && now.isBefore(to)) {
                onAir = true;
            } else if (from.isAfter(now) && (next == null || from.isBefore(LocalDateTime.parse(next)))) {
                next = start;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("live", liveOverride != null ? liveOverride : onAir);
        o.addProperty("nextStartTime", next == null ? "" : next);
        o.addProperty("hlsUrl", live.get("hls_url").getAsString());
        return Res.ok(o);
    }
}
