// Stand-in for the merchant backend that can't be had here: one web page's handler.
package backend;

/** Answers a GET for a page the app's WebViews load; null means there is no such page (404). */
@FunctionalInterface
public interface Page {
    String html(Request req);
}
