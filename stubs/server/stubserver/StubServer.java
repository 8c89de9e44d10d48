// Stand-in for the church's servers (API, feeds, small endpoints, media): a local HTTP server for
// runs and tests. The app's URLs https://HOST/PATH?Q reach it as http://127.0.0.1:PORT/HOST/PATH?Q.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    private final HttpServer http;
    private final ExecutorService pool;
    final Data data;
    final Api api;
    final Feeds feeds;
    final Media media;

    private StubServer(int port) throws IOException {
        data = new Data();
        api = new Api(data);
        feeds = new Feeds(data, api);
        media = new Media(data.media);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last code sent to a phone number (login or phone change) or an email address (email change). */
    public String lastCode(String phoneOrEmail) {
        return api.lastCode(phoneOrEmail);
    }

    /** Every check-in posted so far, as "type:sermon_id" (or just the type when no sermon was named). */
    public List<String> checkIns() {
        return api.checkIns();
    }

    /** Forces the live status on or off; null goes back to the schedule in live.json. */
    public void setLive(Boolean live) {
        feeds.setLive(live);
    }

    /** Records a pledge (in dollars) to a campaign of campaigns.json for the account of this phone. */
    public void addPledge(String phone, String campaignId, double amount) {
        api.addPledge(phone, campaignId, amount);
    }

    /** Lifetime of the tokens handed out from now on (default 30 days). */
    public void setTokenLifetimeSeconds(long seconds) {
        api.setTokenLifetime(seconds);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("[stub] listening on http://127.0.0.1:" + server.port());
    }

    private void handle(HttpExchange ex) {
        Res res;
        try {
            Req req = Req.from(ex);
            res = route(req);
            if (req.head) {
                res = res.headOnly();
            }
        } catch (Fail f) {
            res = f.res;
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.error(500, "internal_error", null, "Something went wrong on the server: " + e);
        }
        try (OutputStream out = ex.getResponseBody()) {
            res.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            ex.getResponseHeaders().set("Content-Type", res.contentType);
            if (res.bodyLength < 0) {
                ex.sendResponseHeaders(res.status, -1);
            } else {
                ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
                out.write(res.body);
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private Res route(Req r) {
        if (r.path.startsWith("/media/")) {
            return media.file(r, r.path.substring("/media/".length()));
        }
        switch (r.host) {
            case "api.sandals.church":
                return api.handle(r);
            case "church.example":
                return feeds.church(r);
            case "api.church.example":
                return feeds.apiChurch(r);
            case "feed.example":
                return feeds.feed(r);
            case "app-feed.example":
                return feeds.appFeed(r);
            case "feeds.example":
                return feeds.podcasts(r);
            case "church-app.example":
                if (r.path.startsWith("/live/")) {
                    return media.live(r, r.path.substring("/live/".length()));
                }
                return feeds.churchApp(r);
            default:
                return Res.notFound(r);
        }
    }
}
