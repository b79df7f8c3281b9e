// Stand-in for the merchant backend that can't be had here: profile, settings, KYC, bank account
// (with a penny-drop stand-in), charges and privacy consent.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import wellefen.com.merchant.Utils.AesEncryption;

public final class ProfileRoutes {
    static final String PROFILE = "merchantProfile/getProfileDetail2";
    static final String UPDATE_NAME = "merchant/updateMerchantNameAddress";
    static final String UPDATE_LOGO = "merchant/updateMerchantLogo";
    static final String GST = "merchant/saveAndUpdateMerchantsGst";
    static final String CHARGES = "api/recoverycharges";
    static final String POLICY = "merchant/updateMerchantPolicy";
    static final String PENNY = "bankAccount/pennyVerification";
    static final String SAVE_BANK = "bankAccount/addAccountDetails";
    static final String BANK_DETAILS = "bankAccount/getMerchantBankDetails";
    static final String PORTAL_MERCHANT = "apis/merchant/findMerchantByPortalId";
    static final String ADD_MERCHANT = "apis/merchant/portal/addPortalMerchants";
    static final String STATES = "apis/stateDetail";
    static final String CITIES = "apis/cityDetail";
    static final String UPLOAD_DOCUMENT = "apis/self/merchant/uploadSelfMerchantDocument";
    static final String CHANGE_PASSWORD = "merchant/changePassword2";

    static final String GSTIN = "[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z][1-9A-Z]Z[0-9A-Z]";
    static final String IFSC = "[A-Z]{4}0[A-Z0-9]{6}";
    static final String ACCOUNT_NUMBER = "[0-9]{9,18}";
    static final String PAN = "[A-Z]{5}[0-9]{4}[A-Z]";
    static final String VERIFIED = "ACCOUNT SUCCESSFULLY VERIFIED";

    private ProfileRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store();
        // AllApiCall sends these through its onboarding client, which carries no token
        for (String path : new String[]{PENNY, SAVE_BANK, BANK_DETAILS, PORTAL_MERCHANT, ADD_MERCHANT, STATES, CITIES, UPLOAD_DOCUMENT}) {
            b.open(path);
        }
        // the home screen also reads the online store's fields (DashboardRoutes)
        b.post(PROFILE, req -> DashboardRoutes.withStore(b, profileDetail(s)));
        b.post(UPDATE_NAME, req -> {
            JsonObject p = profile(s);
            p.addProperty("merchantName", req.string("name"));
            p.addProperty("address", req.string("address"));
            return Backend.reply(200, "Profile updated successfully");
        });
        b.post(UPDATE_LOGO, req -> updateLogo(s, req));
        // the logo uploaded, at the path the profile hands out (logo/<mid>/<name>)
        b.files("images/logo/", name -> {
            JsonObject p = profile(s);
            return name.equals(Store.str(p, "mid") + "/" + Store.str(p, "merchantLogoName")) ? decode(Store.str(p, "merchantLogo")) : null;
        });
        b.post(GST, req -> saveGst(s, req));
        b.post(CHARGES, req -> charges(s, req));
        b.post(POLICY, req -> {
            JsonObject consent = new JsonObject();
            consent.addProperty("id", s.nextId("privacyConsents"));
            consent.addProperty("mid", InvoiceRoutes.plainMid(req.string("mid")));
            consent.addProperty("policy", req.body().has("policy") && req.body().get("policy").getAsBoolean());
            consent.addProperty("date", LocalDateTime.now().format(Store.DATE_TIME));
            s.table("privacyConsents").add(consent);
            profile(s).add("privacyConsent", consent.get("policy"));
            return Backend.reply(200, "Privacy policy consent saved");
        });
        b.post(PENNY, req -> penny(s, req));
        b.post(SAVE_BANK, req -> saveBank(s, req));
        b.post(BANK_DETAILS, req -> bankDetails(s, req));
        b.post(PORTAL_MERCHANT, req -> portalMerchant(s, 200, "Success"));
        b.post(ADD_MERCHANT, req -> addMerchant(s, req));
        b.post(STATES, req -> {
            JsonObject answer = Backend.reply(200, "Success");
            answer.add("stateList", rows(s.table("states")));
            return answer;
        });
        b.post(CITIES, req -> {
            JsonArray cities = new JsonArray();
            for (JsonObject c : s.table("cities")) {
                if (c.get("stateId").getAsString().equals(req.string("state"))) {
                    cities.add(c);
                }
            }
            JsonObject answer = Backend.reply(200, "Success");
            answer.add("cityList", cities);
            return answer;
        });
        b.post(UPLOAD_DOCUMENT, req -> uploadDocument(s, req));
        b.post(CHANGE_PASSWORD, req -> {
            JsonObject account = s.account();
            if (!account.get("username").getAsString().equals(req.string("username"))
                    || !account.get("password").getAsString().equals(req.string("oldPassword"))) {
                return Backend.reply(400, "Old password is not correct");
            }
            String newPassword = req.string("newPassword");
            if (newPassword == null || newPassword.length() < 6) {
                return Backend.reply(400, "New password must have at least 6 characters");
            }
            account.addProperty("password", newPassword);
            return Backend.reply(200, "Password changed successfully");
        });
    }

    private static JsonArray rows(List<JsonObject> table) {
        JsonArray array = new JsonArray();
        table.forEach(array::add);
        return array;
    }

    /** The merchant's profile record, made from the account on first use. */
    static JsonObject profile(Store s) {
        List<JsonObject> table = s.table("merchantProfile");
        if (table.isEmpty()) {
            JsonObject account = s.account();
            JsonObject p = new JsonObject();
            p.addProperty("mid", account.get("mid").getAsString());
            p.add("merchantName", account.get("merchantName"));
            p.add("address", account.get("address"));
            p.add("mobileNo", account.get("mobileNo"));
            p.add("emailId", account.get("email"));
            table.add(p);
        }
        return table.get(0);
    }

    private static JsonObject profileDetail(Store s) {
        JsonObject p = profile(s);
        JsonObject answer = Backend.reply(200, "Success");
        answer.addProperty("status", "200");
        for (String field : new String[]{"merchantName", "address", "mobileNo", "emailId", "imagePath", "manageLanguage"}) {
            if (p.has(field)) {
                answer.add(field, p.get(field));
            }
        }
        // the merchant is active once KYC is complete
        answer.addProperty("merchantFlag", completeProfile(kycMerchant(s)));
        // received amount: the sum of the successful transactions
        double amount = 0;
        for (JsonObject t : s.table("transactions")) {
            if ("SUCCESS".equals(t.get("status").getAsString())) {
                amount += t.get("amount").getAsDouble();
            }
        }
        answer.addProperty("amount", String.format(java.util.Locale.ROOT, "%.2f", amount));
        List<JsonObject> vpas = s.table("vpas");
        if (!vpas.isEmpty()) {
            answer.add("qrCode", vpas.get(0).get("qrString"));
        }
        answer.add("qrList", InvoiceRoutes.qrList(s));
        return answer;
    }

    private static JsonObject updateLogo(Store s, Request req) {
        String logo = req.string("merchantLogo");
        byte[] bytes = decode(logo);
        if (bytes == null || bytes.length == 0) {
            return Backend.reply(400, "Please select a valid logo image");
        }
        JsonObject p = profile(s);
        String name = req.string("merchantLogoName");
        p.addProperty("merchantLogoName", name);
        p.addProperty("merchantLogo", logo);
        p.addProperty("merchantLogoSize", bytes.length);
        // the app decrypts the path and loads ImageURL + path
        p.addProperty("imagePath", AesEncryption.encrypt("logo/" + p.get("mid").getAsString() + "/" + name));
        return Backend.reply(200, "Logo updated successfully");
    }

    private static JsonObject saveGst(Store s, Request req) {
        String gstNo = req.string("gstNo");
        String vpaId = req.string("vpaId");
        if (gstNo == null || !gstNo.trim().toUpperCase().matches(GSTIN)) {
            return Backend.reply(400, "Please enter a valid GST number");
        }
        Set<String> vpas = new HashSet<>();
        for (JsonObject v : s.table("vpas")) {
            vpas.add(v.get("vpa").getAsString());
        }
        if (!"all".equalsIgnoreCase(vpaId)) {
            if (!vpas.contains(vpaId)) {
                return Backend.reply(400, "Unknown VPA " + vpaId);
            }
            vpas.clear();
            vpas.add(vpaId);
        }
        List<JsonObject> table = s.table("merchantGst");
        table.removeIf(r -> vpas.contains(r.get("vpa").getAsString()));
        for (String vpa : vpas) {
            JsonObject row = new JsonObject();
            row.addProperty("vpa", vpa);
            row.addProperty("gstNo", gstNo.trim().toUpperCase());
            table.add(row);
        }
        return Backend.reply(200, "GST number updated successfully");
    }

    /** The three charge groups of the comma separated VPAs. */
    private static JsonObject charges(Store s, Request req) {
        Set<String> wanted = new HashSet<>();
        String vpaString = req.string("vpaString");
        if (vpaString != null) {
            for (String v : vpaString.split(",")) {
                wanted.add(v.trim());
            }
        }
        JsonObject answer = new JsonObject();
        String[][] groups = {{"convenience", "convinianceCharges"}, {"commission", "merchantCommissionCharges"},
                {"recovery", "merchantRecoveryServiceCharge"}};
        for (String[] group : groups) {
            JsonArray rows = new JsonArray();
            for (JsonObject c : s.table("charges")) {
                if (group[0].equals(c.get("type").getAsString()) && wanted.contains(c.get("vpa").getAsString())) {
                    rows.add(c);
                }
            }
            answer.add(group[1], rows);
        }
        return answer;
    }

    /** Bank stand-in: checks the account number and IFSC format, records the attempt and counts failures. */
    private static JsonObject penny(Store s, Request req) {
        String account = req.string("accountNumber");
        String ifsc = req.string("ifscCode");
        // No money moves here: a real penny drop credits a small sum to the account and reads the
        // holder's name back from the bank, while this stub accepts any account number and IFSC
        // that fit the patterns and whose IFSC starts with a listed prefix, and it answers with
        // the account's own merchant name as the response data.
        boolean ok = account != null && account.matches(ACCOUNT_NUMBER) && ifsc != null && ifsc.matches(IFSC);
        JsonObject bank = null;
        if (ok) {
            for (JsonObject row : s.table("ifscBanks")) {
                if (ifsc.startsWith(row.get("prefix").getAsString())) {
                    bank = row;
                }
            }
            ok = bank != null;
        }
        List<JsonObject> attempts = s.table("pennyVerifications");
        JsonObject attempt = new JsonObject();
        attempt.addProperty("id", s.nextId("pennyVerifications"));
        attempt.addProperty("accountNumber", account);
        attempt.addProperty("ifscCode", ifsc);
        attempt.addProperty("verified", ok);
        attempt.addProperty("date", LocalDateTime.now().format(Store.DATE_TIME));
        attempts.add(attempt);
        if (!ok) {
            long failures = attempts.stream().filter(a -> !a.get("verified").getAsBoolean()).count();
            return Backend.reply(400, "Account could not be verified (failed attempts: " + failures + ")");
        }
        JsonObject answer = Backend.reply(200, "Penny drop done");
        JsonObject item = new JsonObject();
        item.addProperty("message", VERIFIED);
        item.add("responseData", s.account().get("merchantName"));
        answer.add("pennyItem", item);
        JsonObject details = new JsonObject();
        details.add("bankName", bank.get("bankName"));
        details.addProperty("branchName", bank.get("city").getAsString() + " - " + ifsc.substring(5));
        answer.add("bankIfscDetails", details);
        return answer;
    }

    private static JsonObject saveBank(Store s, Request req) {
        JsonObject body = req.body();
        String account = req.string("accountNumber");
        String ifsc = req.string("ifscCode");
        if (account == null || !account.matches(ACCOUNT_NUMBER) || ifsc == null || !ifsc.matches(IFSC)) {
            return Backend.reply(400, "Please enter a valid account number and IFSC");
        }
        JsonObject row = body.deepCopy();
        row.remove("signature");
        row.addProperty("id", s.nextId("bankAccounts"));
        List<JsonObject> table = s.table("bankAccounts");
        table.removeIf(r -> r.has("vpa") && r.get("vpa").getAsString().equals(req.string("vpa")));
        table.add(row);
        return Backend.reply(200, "Bank details saved successfully");
    }

    /**
     * Body BankDetailsRequest {mid, signature}: the merchant's name, mobile, address and email, and
     * the account last saved with that mobile number (empty fields while none is saved).
     */
    private static JsonObject bankDetails(Store s, Request req) {
        if (!DashboardRoutes.ownMid(s, req.string("mid"))) {
            return Backend.reply(400, "Invalid mid");
        }
        JsonObject p = profile(s);
        JsonObject bank = new JsonObject();
        bank.add("merchantName", p.get("merchantName"));
        bank.add("mobileNumber", p.get("mobileNo"));
        bank.add("address", p.get("address"));
        bank.add("email", p.get("emailId"));
        JsonObject saved = null;
        for (JsonObject row : s.table("bankAccounts")) {
            if (p.get("mobileNo").getAsString().equals(Store.str(row, "mobileNumber"))) {
                saved = row;
            }
        }
        for (String field : new String[]{"vpa", "accountName", "bankName", "accountNumber", "ifscCode", "branchName"}) {
            bank.addProperty(field, saved == null ? "" : Store.str(saved, field));
        }
        JsonObject answer = Backend.reply(200, "Bank details");
        answer.add("bankDetails", bank);
        return answer;
    }

    /** The merchant that KYC adds, made from the account on first use. */
    static JsonObject kycMerchant(Store s) {
        List<JsonObject> table = s.table("kycMerchants");
        if (table.isEmpty()) {
            JsonObject account = s.account();
            JsonObject m = new JsonObject();
            m.addProperty("userId", Long.parseLong(account.get("merchantId").getAsString()));
            m.addProperty("mid", Long.parseLong(account.get("mid").getAsString()));
            m.add("merchantName", account.get("merchantName"));
            table.add(m);
        }
        return table.get(0);
    }

    private static boolean completeProfile(JsonObject m) {
        for (String field : new String[]{"merchantName", "merchantType", "address", "pincode", "stateName", "cityName",
                "document7Path", "frontShopImagePath", "qrMerchantShopImagePthe"}) {
            if (!m.has(field) || m.get(field).isJsonNull() || m.get(field).getAsString().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private static Set<String> verifiedDocuments(Store s) {
        Set<String> names = new HashSet<>();
        for (JsonObject d : s.table("kycDocuments")) {
            if ("VERIFIED".equals(d.get("verification").getAsString())) {
                names.add(d.get("documentName").getAsString());
            }
        }
        return names;
    }

    private static JsonObject portalMerchant(Store s, int status, String message) {
        JsonObject m = kycMerchant(s);
        Set<String> docs = verifiedDocuments(s);
        JsonObject answer = Backend.reply(status, message);
        answer.add("merchcantVo", m);
        answer.addProperty("completeProfileFlag", completeProfile(m));
        answer.addProperty("minKycFlag", docs.contains("Pan Card") && docs.contains("Aadhar Card"));
        answer.addProperty("fullKycFlag", docs.contains("Pan Card") && docs.contains("Aadhar Card")
                && docs.contains("Business Proof") && docs.contains("Cancelled Cheque"));
        return answer;
    }

    private static String title(List<JsonObject> table, String idField, String id, String nameField) {
        for (JsonObject r : table) {
            if (r.get(idField).getAsString().equals(id)) {
                return r.get(nameField).getAsString();
            }
        }
        return null;
    }

    private static JsonObject addMerchant(Store s, Request req) {
        String stateName = title(s.table("states"), "id", String.valueOf(req.string("state")), "title");
        String cityName = title(s.table("cities"), "id", String.valueOf(req.string("city")), "name");
        String pincode = req.string("pincode");
        if (stateName == null || cityName == null) {
            return Backend.reply(400, "Please select state and city");
        }
        if (pincode == null || !pincode.matches("[1-9][0-9]{5}")) {
            return Backend.reply(400, "Please enter a valid pincode");
        }
        JsonObject m = kycMerchant(s);
        m.addProperty("merchantName", req.string("merchantName"));
        m.addProperty("merchantType", req.string("merchantType"));
        m.addProperty("address", req.string("address"));
        m.addProperty("pincode", pincode);
        m.addProperty("mobileNumber", req.string("mobileNumber"));
        m.addProperty("stateName", stateName);
        m.addProperty("cityName", cityName);
        return portalMerchant(s, 200, "Merchant details saved");
    }

    static byte[] decode(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            return Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** KYC images and documents; type "Bank Details" carries the bank account instead of a file. */
    private static JsonObject uploadDocument(Store s, Request req) {
        JsonObject m = kycMerchant(s);
        if ("Bank Details".equals(req.string("type"))) {
            String account = req.string("accountNumber");
            String ifsc = req.string("ifscCode");
            if (account == null || !account.matches(ACCOUNT_NUMBER) || ifsc == null || !ifsc.matches(IFSC)) {
                return Backend.reply(400, "Please enter a valid account number and IFSC");
            }
            for (String field : new String[]{"bankName", "branchName", "accountName", "accountNumber", "ifscCode"}) {
                m.addProperty(field, req.string(field));
            }
            JsonObject answer = Backend.reply(200, "Bank details saved");
            Set<String> docs = verifiedDocuments(s);
            boolean all = docs.contains("Pan Card") && docs.contains("Aadhar Card")
                    && docs.contains("Business Proof") && docs.contains("Cancelled Cheque");
            answer.addProperty("merchantStatus", all && completeProfile(m) ? 1 : 0);
            return answer;
        }
        String documentName = req.string("documentName");
        byte[] bytes = decode(req.string("document"));
        if (documentName == null || documentName.isEmpty() || bytes == null || bytes.length == 0) {
            return Backend.reply(400, "Please select a document to upload");
        }
        String verification = "VERIFIED";
        String message = documentName + " uploaded";
        if ("Pan Card".equals(documentName)
                && (req.string("documentIdNumber") == null || !req.string("documentIdNumber").matches(PAN))) {
            verification = "REJECTED";
            message = "PAN number is not valid";
        }
        JsonObject doc = new JsonObject();
        doc.addProperty("id", s.nextId("kycDocuments"));
        doc.addProperty("mid", m.get("mid").getAsLong());
        doc.addProperty("documentName", documentName);
        doc.addProperty("fileName", req.string("fileName"));
        doc.addProperty("type", req.string("type"));
        doc.addProperty("documentIdNumber", req.string("documentIdNumber"));
        doc.addProperty("size", bytes.length);
        doc.addProperty("verification", verification);
        doc.addProperty("date", LocalDateTime.now().format(Store.DATE_TIME));
        s.table("kycDocuments").removeIf(d -> d.get("documentName").getAsString().equals(documentName));
        s.table("kycDocuments").add(doc);
        // the KYC images become the merchant's image paths
        String path = "kyc/" + m.get("mid").getAsString() + "/" + req.string("fileName");
        if ("Signature".equals(documentName)) {
            m.addProperty("document7Path", path);
        } else if ("frontShopImage".equals(documentName)) {
            m.addProperty("frontShopImagePath", path);
        } else if ("qrMerchantShopImage".equals(documentName)) {
            m.addProperty("qrMerchantShopImagePthe", path);
        }
        if (!"VERIFIED".equals(verification)) {
            return Backend.reply(400, message);
        }
        return Backend.reply(200, message);
    }
}
