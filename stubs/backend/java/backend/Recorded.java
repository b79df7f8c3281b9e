// Stand-in for the merchant backend that can't be had here: one request as it arrived.
package backend;

import com.google.gson.JsonObject;

/** A request the backend received: its path (e.g. "merchantlogin/appMerchantLogin2") and JSON body. */
public record Recorded(String path, JsonObject body) {
}
