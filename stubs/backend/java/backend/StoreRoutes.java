// Stand-in for the merchant backend that can't be had here: the online store's catalogue
// (categories and sub-categories, products with images, prices and stock, attributes,
// variations), its online orders with their status changes, and the store coupons.
package backend;

import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import wellefen.com.merchant.Utils.AesEncryption;

public final class StoreRoutes {
    static final String CATEGORIES = "apis/store/getAllCategoryList";
    static final String ADD_CATEGORY = "apis/store/addSubCategory";
    static final String CATEGORY_PRODUCTS = "apis/store/getProductList";
    static final String ALL_PRODUCTS = "apis/store/getAllProductList";
    static final String ALL_PRODUCTS_1 = "apis/store/getProductList1";
    static final String SAVE_PRODUCT = "apis/store/insertUpdateProduct";
    static final String DELETE_PRODUCT = "apis/store/deleteProduct";
    static final String SAVE_ATTRIBUTE = "apis/store/insertUpdateProductAttributes";
    static final String ATTRIBUTES = "apis/store/getProductAttribute";
    static final String VARIATIONS = "apis/store/getProductVariation";
    static final String ORDERS = "apis/store/getMerchantOrderList";
    static final String ORDER = "apis/store/getMerchantSingleOrder";
    static final String ORDER_STATUS = "apis/store/updateCustomerOrderStatus";
    static final String COUPON = "apis/store/getStoreSingleCoupan";

    /** Rows per page of the product and order lists. */
    static final int PAGE_SIZE = 10;
    /** The statuses the order screen offers. */
    static final List<String> ORDER_STATUSES = Arrays.asList("processing", "pending", "driver-assigned",
            "out-for-delivery", "order-returned", "on-hold", "completed", "cancelled", "refunded", "failed");

    private StoreRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.post(CATEGORIES, req -> categories(s, req));
        b.post(ADD_CATEGORY, req -> addCategory(b, req));
        b.post(CATEGORY_PRODUCTS, req -> products(s, req, true));
        b.post(ALL_PRODUCTS, req -> products(s, req, false));
        b.post(ALL_PRODUCTS_1, req -> products(s, req, false));
        b.post(SAVE_PRODUCT, req -> saveProduct(b, req));
        b.post(DELETE_PRODUCT, req -> deleteProduct(s, req));
        b.post(SAVE_ATTRIBUTE, req -> saveAttribute(s, req));
        b.post(ATTRIBUTES, req -> attributes(s, req));
        b.post(VARIATIONS, req -> variations(s, req));
        b.post(ORDERS, req -> orders(s, req));
        b.post(ORDER, req -> order(s, req));
        b.post(ORDER_STATUS, req -> changeOrderStatus(s, req));
        b.post(COUPON, req -> coupon(s, req));
        // the pictures uploaded with categories and products, at the addresses their lists hand out
        b.files("images/category-", name -> ProfileRoutes.decode(str(s.first("categories", c -> name.equals(str(c, "id") + ".png")), "productFileImage")));
        b.files("images/product-", name -> ProfileRoutes.decode(str(s.first("products", p -> name.equals(str(p, "id") + ".png")), "productFileImage")));
    }

    /** The plain mid: the app sends it AES-encrypted as the login gave it, or plain. */
    static String mid(Request req, String field) {
        String x = req.string(field);
        if (x == null) {
            return null;
        }
        String plain = AesEncryption.decrypt(x);
        return plain != null ? plain : x;
    }

    private static boolean blank(String x) {
        return x == null || x.trim().isEmpty();
    }

    private static int pageNo(Request req) {
        JsonElement p = req.body().get("pageNo");
        return p == null || p.isJsonNull() ? 1 : Math.max(1, p.getAsInt());
    }

    private static <T> List<T> page(List<T> rows, int pageNo) {
        int from = Math.min(rows.size(), (pageNo - 1) * PAGE_SIZE);
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    private static JsonObject byId(List<JsonObject> table, String mid, String id) {
        for (JsonObject r : table) {
            if (mid.equals(str(r, "mid")) && String.valueOf(id).equals(str(r, "id"))) {
                return r;
            }
        }
        return null;
    }

    private static List<JsonObject> ofMerchant(List<JsonObject> table, String mid) {
        return table.stream().filter(r -> mid.equals(str(r, "mid"))).collect(Collectors.toList());
    }

    private static Comparator<JsonObject> newestFirst() {
        return Comparator.comparingInt((JsonObject r) -> r.get("id").getAsInt()).reversed();
    }

    // ---- categories ----

    private static JsonObject categories(Store s, Request req) {
        String mid = mid(req, "mid");
        JsonArray list = new JsonArray();
        for (JsonObject c : ofMerchant(s.table("categories"), mid)) {
            if ("0".equals(str(c, "parentId"))) {
                list.add(categoryJson(c));
            }
        }
        JsonObject answer = Backend.reply(200, list.size() == 0 ? "No categories found" : "Category list");
        answer.add("parentCategoryList", list);
        return answer;
    }

    private static JsonObject categoryJson(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(c, "id"));
        o.addProperty("catgeoryName", str(c, "catgeoryName"));
        o.addProperty("image", str(c, "image"));
        return o;
    }

    /** Body AddCategoryRequest: id "0" (or empty) adds a top-level category, any other id the parent's. */
    private static JsonObject addCategory(Backend b, Request req) {
        Store s = b.store();
        String mid = mid(req, "mid");
        String name = req.string("categoryName");
        if (blank(name)) {
            return Backend.reply(400, "Category name is required");
        }
        String parentId = blank(req.string("id")) ? "0" : req.string("id");
        if (!"0".equals(parentId) && byId(s.table("categories"), mid, parentId) == null) {
            return Backend.reply(404, "Parent category not found");
        }
        for (JsonObject c : ofMerchant(s.table("categories"), mid)) {
            if (name.trim().equalsIgnoreCase(str(c, "catgeoryName")) && parentId.equals(str(c, "parentId"))) {
                return Backend.reply(409, "Category already exists");
            }
        }
        JsonObject c = new JsonObject();
        String id = s.nextId("categories");
        c.addProperty("id", id);
        c.addProperty("mid", mid);
        c.addProperty("catgeoryName", name.trim());
        c.addProperty("description", req.string("descriptionName"));
        c.addProperty("parentId", parentId);
        c.addProperty("slug", name.trim().toLowerCase().replaceAll("[^a-z0-9]+", "-"));
        if (!blank(req.string("productFileImage"))) {
            c.addProperty("orginalFileName", req.string("orginalFileName"));
            c.addProperty("productFileImage", req.string("productFileImage"));
            c.addProperty("image", b.url() + "images/category-" + id + ".png");
        }
        s.table("categories").add(c);
        return Backend.reply(200, "0".equals(parentId) ? "Category added successfully" : "Sub-category added successfully");
    }

    // ---- products ----

    private static JsonObject products(Store s, Request req, boolean byCategory) {
        String mid = mid(req, "mid");
        String categoryId = req.string("categoryId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : ofMerchant(s.table("products"), mid)) {
            if (!byCategory || String.valueOf(categoryId).equals(str(p, "categoryId"))) {
                rows.add(p);
            }
        }
        rows.sort(newestFirst());
        JsonArray list = new JsonArray();
        for (JsonObject p : page(rows, pageNo(req))) {
            list.add(productJson(s, p));
        }
        JsonObject answer = Backend.reply(200, list.size() == 0 ? "No products found" : "Product list");
        answer.add("productList", list);
        return answer;
    }

    private static JsonObject productJson(Store s, JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.get("id").getAsInt());
        for (String f : new String[]{"name", "slug", "shortDescription", "description", "regularPrice",
                "salePrice", "price", "stockStatus"}) {
            o.addProperty(f, str(p, f));
        }
        // a product added in the app has no tax class: answered as none ("")
        o.addProperty("taxClass", str(p, "taxClass") == null ? "" : str(p, "taxClass"));
        JsonArray images = new JsonArray();
        if (str(p, "image") != null) {
            JsonObject img = new JsonObject();
            img.addProperty("src", str(p, "image"));
            img.addProperty("name", str(p, "orginalFileName"));
            images.add(img);
        }
        o.add("images", images);
        JsonArray categories = new JsonArray();
        JsonObject category = byId(s.table("categories"), str(p, "mid"), str(p, "categoryId"));
        if (category != null) {
            JsonObject c = new JsonObject();
            c.addProperty("name", str(category, "catgeoryName"));
            categories.add(c);
        }
        o.add("categories", categories);
        return o;
    }

    /** Body AddProductDataReq: an empty productId adds a product, any other id updates that one. */
    private static JsonObject saveProduct(Backend b, Request req) {
        Store s = b.store();
        String mid = mid(req, "mid");
        String name = req.string("productName");
        if (blank(name)) {
            return Backend.reply(400, "Product name is required");
        }
        String categoryId = req.string("categoryId");
        if (blank(categoryId) || byId(s.table("categories"), mid, categoryId) == null) {
            return Backend.reply(400, "Please select a valid category");
        }
        String regular = req.string("regularPrice");
        String sale = req.string("salePrice");
        if (blank(regular)) {
            return Backend.reply(400, "Regular price is required");
        }
        JsonObject p;
        boolean added = blank(req.string("productId"));
        if (added) {
            p = new JsonObject();
            p.addProperty("id", Integer.parseInt(s.nextId("products")));
            p.addProperty("mid", mid);
        } else {
            p = byId(s.table("products"), mid, req.string("productId"));
            if (p == null) {
                return Backend.reply(404, "Product not found");
            }
        }
        p.addProperty("name", name.trim());
        p.addProperty("slug", name.trim().toLowerCase().replaceAll("[^a-z0-9]+", "-"));
        p.addProperty("shortDescription", req.string("shortDesc"));
        p.addProperty("description", req.string("description"));
        p.addProperty("categoryId", categoryId);
        p.addProperty("regularPrice", regular);
        p.addProperty("salePrice", blank(sale) ? "" : sale);
        p.addProperty("price", blank(sale) ? regular : sale);
        p.addProperty("stockStatus", blank(req.string("stockStatus")) ? "instock" : req.string("stockStatus"));
        p.addProperty("type", req.string("productData"));
        if (!blank(req.string("productFileImage"))) {
            p.addProperty("orginalFileName", req.string("orginalFileName"));
            p.addProperty("productFileImage", req.string("productFileImage"));
            p.addProperty("image", b.url() + "images/product-" + p.get("id").getAsString() + ".png");
        }
        if (added) {
            s.table("products").add(p);
        }
        return Backend.reply(200, added ? "Product added successfully" : "Product updated successfully");
    }

    private static JsonObject deleteProduct(Store s, Request req) {
        String mid = mid(req, "mid");
        String productId = req.string("productId");
        JsonObject p = byId(s.table("products"), mid, productId);
        if (p == null) {
            return Backend.reply(404, "Product not found");
        }
        s.table("products").remove(p);
        s.table("attributes").removeIf(a -> productId.equals(str(a, "productId")));
        s.table("variations").removeIf(v -> productId.equals(str(v, "productId")));
        return Backend.reply(200, "Product deleted successfully");
    }

    // ---- attributes and variations ----

    /** Body AddAttributeRequest as the add screens send it: mId, pId, attributeName, attributesId. */
    private static JsonObject saveAttribute(Store s, Request req) {
        String mid = mid(req, req.string("mId") != null ? "mId" : "mid");
        String productId = req.string("pId") != null ? req.string("pId") : req.string("productId");
        String name = req.string("attributeName");
        if (blank(name)) {
            return Backend.reply(400, "Attribute name is required");
        }
        if (productId == null || byId(s.table("products"), mid, productId) == null) {
            return Backend.reply(404, "Product not found");
        }
        List<JsonObject> attributes = s.table("attributes");
        String attributesId = req.string("attributesId");
        JsonObject a = null;
        for (JsonObject x : attributes) {
            if (productId.equals(str(x, "productId"))
                    && (blank(attributesId) ? name.trim().equalsIgnoreCase(str(x, "attributeName")) : attributesId.equals(str(x, "id")))) {
                a = x;
            }
        }
        boolean added = a == null;
        if (added) {
            if (!blank(attributesId)) {
                return Backend.reply(404, "Attribute not found");
            }
            a = new JsonObject();
            a.addProperty("id", s.nextId("attributes"));
            a.addProperty("productId", productId);
            attributes.add(a);
        }
        a.addProperty("attributeName", name.trim());
        a.addProperty("slug", blank(req.string("slug")) ? name.trim().toLowerCase().replaceAll("[^a-z0-9]+", "-") : req.string("slug"));
        return Backend.reply(200, added ? "Attribute added successfully" : "Attribute updated successfully");
    }

    private static JsonObject attributes(Store s, Request req) {
        String mid = mid(req, "mid");
        String productId = req.string("productId");
        if (productId == null || byId(s.table("products"), mid, productId) == null) {
            return Backend.reply(404, "Product not found");
        }
        JsonArray list = new JsonArray();
        for (JsonObject a : s.table("attributes")) {
            if (productId.equals(str(a, "productId"))) {
                list.add(a.deepCopy());
            }
        }
        JsonObject answer = Backend.reply(200, list.size() == 0 ? "No attributes found" : "Attribute list");
        answer.add("productAttributesList", list);
        return answer;
    }

    private static JsonObject variations(Store s, Request req) {
        String mid = mid(req, "mid");
        String productId = req.string("productId");
        if (productId == null || byId(s.table("products"), mid, productId) == null) {
            return Backend.reply(404, "Product not found");
        }
        JsonArray list = new JsonArray();
        for (JsonObject v : s.table("variations")) {
            if (productId.equals(str(v, "productId"))) {
                list.add(v.deepCopy());
            }
        }
        JsonObject answer = Backend.reply(200, list.size() == 0 ? "No variations found" : "Variation list");
        answer.add("productVariationsList", list);
        return answer;
    }

    // ---- online orders ----

    private static JsonObject orders(Store s, Request req) {
        List<JsonObject> rows = ofMerchant(s.table("storeOrders"), mid(req, "mid"));
        rows.sort(newestFirst());
        JsonArray list = new JsonArray();
        for (JsonObject o : page(rows, pageNo(req))) {
            list.add(orderItem(o));
        }
        JsonObject answer = Backend.reply(200, list.size() == 0 ? "No orders found" : "Order list");
        answer.add("orders", list);
        // the home screen lists today's orders
        JsonArray today = new JsonArray();
        for (JsonObject o : rows) {
            if (str(o, "date").startsWith(LocalDate.now().toString())) {
                today.add(orderItem(o));
            }
        }
        answer.add("todayOrderList", today);
        return answer;
    }

    private static JsonObject orderItem(JsonObject o) {
        JsonObject item = new JsonObject();
        item.addProperty("id", o.get("id").getAsInt());
        item.addProperty("status", str(o, "status"));
        item.addProperty("total", str(o, "total"));
        item.addProperty("dateCreated", str(o, "date"));
        item.add("billing", o.get("billing"));
        return item;
    }

    private static JsonObject order(Store s, Request req) {
        JsonObject o = byId(s.table("storeOrders"), mid(req, "mid"), req.string("id"));
        if (o == null) {
            return Backend.reply(404, "Order not found");
        }
        JsonObject order = o.deepCopy();
        order.remove("mid");
        order.addProperty("dateCreated", str(o, "date"));
        JsonObject answer = Backend.reply(200, "Order details");
        answer.add("order", order);
        return answer;
    }

    /** Body OrderStatusReq: mid, orderId, orderstatus, username. */
    private static JsonObject changeOrderStatus(Store s, Request req) {
        JsonObject o = byId(s.table("storeOrders"), mid(req, "mid"), req.string("orderId"));
        if (o == null) {
            return Backend.reply(404, "Order not found");
        }
        String status = req.string("orderstatus");
        if (!ORDER_STATUSES.contains(status)) {
            return Backend.reply(400, "Unknown order status");
        }
        o.addProperty("status", status);
        o.addProperty("statusChangedBy", req.string("username"));
        o.addProperty("dateModified", LocalDateTime.now().format(Store.DATE_TIME));
        return Backend.reply(200, "Order status changed to " + status);
    }

    // ---- store coupons ----

    private static JsonObject coupon(Store s, Request req) {
        JsonObject c = byId(s.table("storeCoupons"), mid(req, "mid"), req.string("coupanId"));
        if (c == null) {
            return Backend.reply(404, "Coupon not found");
        }
        JsonObject coupon = c.deepCopy();
        coupon.remove("mid");
        JsonObject answer = Backend.reply(200, "Coupon details");
        answer.add("coupons", coupon);
        return answer;
    }
}
