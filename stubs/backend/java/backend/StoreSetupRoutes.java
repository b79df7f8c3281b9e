// Stand-in for the merchant backend that can't be had here: the online store's details (contact
// entries, slider images), its categories and templates, the store added from a template, the
// services list and the web pages the store and service screens load.
package backend;

import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import wellefen.com.merchant.Utils.AesEncryption;

/**
 * Tables: "storeContacts" {mid, title, value, status}, "storeSlides" {id, mid, fileName, image},
 * "storeCategories" {id, parentId, name, type, webURL} (parentId 0: parent category; a category's
 * children are its stores, a store's children its templates), "stores" (what enableStore added),
 * "services" {id, title, image, method}.
 */
public final class StoreSetupRoutes {
    private StoreSetupRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.post("apis/store/getStoreDetails", req -> storeDetails(b, req));
        b.post("apis/store/updateStoreContactUs", req -> updateContacts(s, req));
        b.post("apis/addSlide", req -> saveSlide(s, req, false));
        b.post("apis/updateSlide", req -> saveSlide(s, req, true));
        b.get("apis/store/getStoreParentCategory", req -> categories(b, "0"));
        b.post("apis/store/getStoreCategory", req -> {
            String eid = req.string("eid");
            if (eid == null || eid.isEmpty()) {
                return Backend.reply(400, "Category id is required");
            }
            return categories(b, eid);
        });
        b.post("apis/store/enableStore", req -> enableStore(s, req));
        b.post("apis/store/verifyStore", req -> {
            String mid = mid(req.string("mid"));
            for (JsonObject store : s.table("stores")) {
                if (mid.equals(store.get("mid").getAsString())) {
                    return Backend.reply(200, "Store verified");
                }
            }
            return Backend.reply(404, "No store created yet");
        });
        b.post("api/getepay/getGetepayServices", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : s.table("services")) {
                JsonObject item = new JsonObject();
                item.add("title", row.get("title"));
                // the app decrypts image paths before loading them under ImageURL
                item.addProperty("imageURL", AesEncryption.encrypt(row.get("image").getAsString()));
                item.add("method", row.get("method"));
                list.add(item);
            }
            JsonObject answer = Backend.reply(200, "Services");
            answer.add("services", list);
            return answer;
        });
        b.page("service", req -> servicePage(s, req.string("method")));
        // the soundbox tile's page (Common.soundBoxURL) is the soundbox service's page
        b.page("soundbox", req -> servicePage(s, "soundbox"));
        b.page("createShop", req -> "<html><body><h1>Create your shop</h1></body></html>");
        // the slide pictures uploaded, at the addresses storeDetails hands out
        b.files("images/slides/", name -> ProfileRoutes.decode(str(s.first("storeSlides", r -> name.equals(str(r, "fileName"))), "image")));
    }

    /** The page of the service with the method; null if there is none. */
    private static String servicePage(Store s, String method) {
        for (JsonObject row : s.table("services")) {
            if (row.get("method").getAsString().equals(method)) {
                return "<html><body><h1>" + row.get("title").getAsString() + "</h1></body></html>";
            }
        }
        return null;
    }

    /** The mid as the app sends it (encrypted or plain) in plain form. */
    static String mid(String sent) {
        if (sent == null) {
            return "";
        }
        String plain = AesEncryption.decrypt(sent);
        return plain != null ? plain : sent;
    }

    /** Body {mid, pageNo, title[]}: the contact values of the titles asked for, and the slides. */
    private static JsonObject storeDetails(Backend b, Request req) {
        Store s = b.store();
        String mid = mid(req.string("mid"));
        JsonObject answer = Backend.reply(200, "Store details");
        JsonArray titles = req.body().has("title") ? req.body().getAsJsonArray("title") : new JsonArray();
        for (JsonElement t : titles) {
            String title = t.getAsString().toLowerCase();
            for (JsonObject row : s.table("storeContacts")) {
                if (mid.equals(row.get("mid").getAsString()) && title.equalsIgnoreCase(row.get("title").getAsString())) {
                    answer.add(title, row.get("value"));
                }
            }
        }
        JsonArray slides = new JsonArray();
        for (JsonObject row : s.table("storeSlides")) {
            if (mid.equals(row.get("mid").getAsString())) {
                JsonObject slide = new JsonObject();
                slide.addProperty("slideId", row.get("id").getAsInt());
                slide.addProperty("slideImgUrl", b.url() + "images/slides/" + row.get("fileName").getAsString());
                slides.add(slide);
            }
        }
        answer.add("sliderListStore", slides);
        return answer;
    }

    /** Body {mid, cotactUsReq: [{status, title, value}]}: each title's value replaces the stored one. */
    private static JsonObject updateContacts(Store s, Request req) {
        String mid = mid(req.string("mid"));
        if (!req.body().has("cotactUsReq")) {
            return Backend.reply(400, "Contact details are required");
        }
        for (JsonElement e : req.body().getAsJsonArray("cotactUsReq")) {
            JsonObject entry = e.getAsJsonObject();
            String title = entry.get("title").getAsString();
            JsonObject row = null;
            for (JsonObject r : s.table("storeContacts")) {
                if (mid.equals(r.get("mid").getAsString()) && title.equalsIgnoreCase(r.get("title").getAsString())) {
                    row = r;
                }
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("mid", mid);
                row.addProperty("title", title);
                s.table("storeContacts").add(row);
            }
            row.add("value", entry.get("value"));
            row.add("status", entry.get("status"));
        }
        return Backend.reply(200, "Contact details updated");
    }

    /** Body {mid, productFileImage (Base64), orginalFileName[, slideId]}: adds a slide or replaces its image. */
    private static JsonObject saveSlide(Store s, Request req, boolean replace) {
        String mid = mid(req.string("mid"));
        String image = req.string("productFileImage");
        if (image == null || image.isEmpty()) {
            return Backend.reply(400, "Image is required");
        }
        JsonObject row = null;
        if (replace) {
            for (JsonObject r : s.table("storeSlides")) {
                if (mid.equals(r.get("mid").getAsString()) && r.get("id").getAsString().equals(req.string("slideId"))) {
                    row = r;
                }
            }
            if (row == null) {
                return Backend.reply(404, "Slide not found");
            }
        } else {
            row = new JsonObject();
            row.addProperty("id", Integer.parseInt(s.nextId("storeSlides")));
            row.addProperty("mid", mid);
            s.table("storeSlides").add(row);
        }
        row.addProperty("fileName", row.get("id").getAsString() + "_" + req.string("orginalFileName"));
        row.addProperty("image", image);
        return Backend.reply(200, replace ? "Slide updated" : "Slide added");
    }

    /** The categories (or stores, or templates) whose parent is parentId. */
    private static JsonObject categories(Backend b, String parentId) {
        JsonArray list = new JsonArray();
        for (JsonObject row : b.store().table("storeCategories")) {
            if (parentId.equals(row.get("parentId").getAsString())) {
                JsonObject item = row.deepCopy();
                if (item.has("webURL") && !item.get("webURL").getAsString().startsWith("http")) {
                    item.addProperty("webURL", b.url() + item.get("webURL").getAsString());
                }
                list.add(item);
            }
        }
        JsonObject answer = Backend.reply(200, "Store categories");
        answer.add("storeCatList", list);
        return answer;
    }

    /** Body {mid, categoryId, emailId, domainName, siteDomain, targetName, sitename}: adds the store from a template. */
    private static JsonObject enableStore(Store s, Request req) {
        String categoryId = req.string("categoryId");
        JsonObject template = null;
        for (JsonObject row : s.table("storeCategories")) {
            if (row.get("id").getAsString().equals(categoryId) && row.has("type")) {
                template = row;
            }
        }
        if (template == null) {
            return Backend.reply(404, "Template not found");
        }
        String email = req.string("emailId");
        String domain = req.string("domainName");
        if (email == null || email.isEmpty() || domain == null || domain.isEmpty()) {
            return Backend.reply(400, "Email id and domain name are required");
        }
        JsonObject store = new JsonObject();
        store.addProperty("id", Integer.parseInt(s.nextId("stores")));
        store.addProperty("mid", mid(req.string("mid")));
        store.addProperty("templateId", template.get("id").getAsInt());
        for (String field : new String[]{"emailId", "domainName", "siteDomain", "targetName", "sitename"}) {
            store.add(field, req.body().get(field));
        }
        s.table("stores").add(store);
        return Backend.reply(200, "Store created successfully");
    }
}
