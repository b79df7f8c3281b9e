// Stand-in for the merchant backend that can't be had here: login and logout.
package backend;

import com.google.gson.JsonObject;

import wellefen.com.merchant.Utils.AesEncryption;

public final class LoginRoutes {
    static final String LOGIN = "merchantlogin/appMerchantLogin2";
    static final String LOGOUT = "merchantlogin/appMerchantLogOut2";

    private LoginRoutes() {
    }

    static void register(Backend b) {
        b.open(LOGIN);
        b.post(LOGIN, req -> login(b.store(), req));
        b.post(LOGOUT, req -> {
            b.store().dropToken(req.username());
            return Backend.reply(200, "Logged out");
        });
    }

    /** Body {"username","password","deviceToken"}; the data block is what ResponseClass.Data reads. */
    private static JsonObject login(Store store, Request req) {
        String username = req.string("username");
        String password = req.string("password");
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            return Backend.reply(400, "Username and password are required");
        }
        JsonObject account = store.account();
        if (!username.equals(account.get("username").getAsString())
                || !password.equals(account.get("password").getAsString())) {
            return Backend.reply(401, "Invalid username or password");
        }
        JsonObject data = new JsonObject();
        // the app keeps the ids as the server sends them, encrypted, and decrypts where needed
        data.addProperty("mid", AesEncryption.encrypt(account.get("mid").getAsString()));
        data.addProperty("merchantId", AesEncryption.encrypt(account.get("merchantId").getAsString()));
        for (String field : new String[]{"roleName", "signatureKey", "mobileNo", "merchantName"}) {
            data.add(field, account.get(field));
        }
        // whether the merchant runs an online store, and has the services screen instead of reports
        boolean hasStore = false;
        for (JsonObject s : store.table("stores")) {
            hasStore |= account.get("mid").getAsString().equals(s.get("mid").getAsString());
        }
        data.addProperty("store", String.valueOf(hasStore));
        data.addProperty("services", account.has("services") && account.get("services").getAsBoolean());
        data.addProperty("token", store.issueToken(username));
        JsonObject answer = Backend.reply(200, "Login successful");
        answer.add("data", data);
        return answer;
    }
}
