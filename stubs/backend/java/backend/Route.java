// Stand-in for the merchant backend that can't be had here: one endpoint's handler.
package backend;

import com.google.gson.JsonObject;

/** Answers one request; the JsonObject returned is sent back as the JSON body with HTTP 200. */
@FunctionalInterface
public interface Route {
    JsonObject handle(Request req);
}
