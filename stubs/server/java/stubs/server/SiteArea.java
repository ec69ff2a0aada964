// Stand-in for the app's backend server (which can't be had): the web pages on the www host (the
// service agreement), kept in the seed's "pages" table as a path, a title and the HTML body.
package stubs.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

class SiteArea extends Area {

    SiteArea(Store store) {
        super(store);
    }

    @Override
    void register(StubServer server) {
        for (JsonObject page : store.table("pages")) {
            server.on(StubServer.WWW, s(page, "path"), r -> html(page));
        }
    }

    private static StubServer.Page html(JsonObject page) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + s(page, "title") + "</title></head><body><h3>" + s(page, "title") + "</h3>"
                + s(page, "content") + "</body></html>";
        return new StubServer.Page(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
