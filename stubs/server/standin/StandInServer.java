// Stand-in for the company's recharge server, which can't be had here. It logs each request line and
// answers the app's requests (login.aspx, register.aspx, ..., parameters as a POST form body or a GET
// query) with the XML replies the app reads, computed from its state,
// which it loads from stubs/server/seed.txt and keeps in memory for the run. OTPs and passwords that the
// real server would send by SMS are printed, and kept for lastOtp/lastPassword.
// Alone: java stubs/server/standin/StandInServer.java [port]   (the app's domain_url names port 8089)
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class StandInServer {
    public static final int PORT = 8089;
    private static final String[] LIMITS = {"MinRet", "MaxRet", "MinDist", "MaxDist", "MinSd", "MaxSd", "MinAPIUser", "MaxAPIUser", "MinUser", "MaxUser"};
    private static final String[] RECHARGE = {"Logo", "Service", "Id", "Operator", "Number", "Cost", "Amount", "Status", "User", "Date", "OperatorRef"};
    private static final String[] HISTORY = {"Logo", "Service", "Id", "Operator", "Number", "Cost", "Amount", "Status", "User", "Date", "OperatorRef", "Balance", "CommAmt", "Dispute"};

    private final Map<String, List<Map<String, String>>> data = new HashMap<>();
    private final Map<String, String> settings = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>(), passwords = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
    }

    /** Starts a stand-in with the seed's state on this machine's loopback. */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        s.load(Path.of("stubs/server/seed.txt"));
        s.server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        System.out.println("Stand-in server on http://localhost:" + port + "/");
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    /** The OTP last "sent" to a mobile, or null. */
    public synchronized String lastOtp(String mobile) {
        return otps.get(mobile);
    }

    /** The password last "sent" to a mobile, or null. */
    public synchronized String lastPassword(String mobile) {
        return passwords.get(mobile);
    }

    private void load(Path seed) throws IOException {
        Map<String, String[]> fields = new HashMap<>();
        for (String line : Files.readAllLines(seed)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] v = line.split("\\|", -1);
            if (!fields.containsKey(v[0])) {
                fields.put(v[0], v);
                data.put(v[0], new ArrayList<>());
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 1; i < v.length; i++) row.put(fields.get(v[0])[i], v[i]);
            data.get(v[0]).add(row);
        }
        for (Map<String, String> s : data.get("settings")) settings.put(s.get("key"), s.get("value"));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
        byte[] body;
        String type = "text/xml; charset=utf-8";
        if (path.startsWith("/images/")) {
            // the images that the stand-in hands out: a plain coloured file each, in stubs/server/images
            body = Files.readAllBytes(Path.of("stubs/server", path));
            type = "image/png";
        } else {
            Map<String, String> q = new HashMap<>();
            String raw = "POST".equals(ex.getRequestMethod()) ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : ex.getRequestURI().getRawQuery();
            if (raw != null) for (String p : raw.split("&")) {
                int i = p.indexOf('=');
                if (i > 0) q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
            }
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/images/";
            synchronized (this) {
                body = ("<NewDataSet>" + answer(path.substring(1), q, base) + "</NewDataSet>").getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String page, Map<String, String> q, String base) {
        if (page.equals("register.aspx")) return register(q.getOrDefault("Mobile", ""), q.getOrDefault("Email", ""), q.getOrDefault("Name", ""));
        Map<String, String> user = find("users", "UserName", q.get("UserName"));
        if (user == null || !user.get("Password").equals(q.get("Password")))
            return status("Failure", "Invalid username or password");
        String name = user.get("UserName");
        switch (page) {
            case "login.aspx":
                return login(user, q.get("SerialNo"), "true".equals(q.get("SerialNoUpdate")), q.get("otp"), base);
            case "getusertype.aspx":
                TreeSet<String> userTypes = new TreeSet<>();
                for (Map<String, String> u : data.get("users")) userTypes.add(u.get("usertype"));
                StringBuilder types = new StringBuilder();
                for (String t : userTypes) types.append(row(Map.of("UserType", t), "UserType"));
                return types.toString();
            case "getcomm.aspx":
                return rows(mine("comm", name), "Service", "Operator", "Id", "Amount");
            case "lastrecharges.aspx":
            case "rechargehistory.aspx":
                boolean history = page.startsWith("recharge");
                List<Map<String, String>> recharges = mine("recharges", name);
                StringBuilder out = new StringBuilder();
                for (int i = recharges.size() - 1; i >= (history ? 0 : Math.max(0, recharges.size() - 5)); i--) {
                    Map<String, String> r = new HashMap<>(recharges.get(i));
                    r.put("Logo", base + r.get("Operator").replace(' ', '_') + ".png");
                    out.append(row(r, history ? HISTORY : RECHARGE));
                }
                return out.toString();
            case "dispute.aspx":
                Map<String, String> r = find("recharges", "Id", q.get("rechargeId"));
                if (q.getOrDefault("message", "").isBlank()) return status("Failure", "Please enter remarks");
                if (r == null || !r.get("User").equals(name)) return status("Failure", "Recharge not found");
                if (r.get("Status").equals("Failure")) return status("Failure", "Complaint is not allowed for a failed recharge");
                if (r.get("Dispute").equals("True")) return status("Failure", "Complaint already registered for this recharge");
                r.put("Dispute", "True");
                return status("Success", "Complaint registered successfully");
            case "banklist.aspx":
                return rows(data.get("banks"), "Id", "Bank");
            case "bankdetails.aspx":
                StringBuilder accounts = new StringBuilder();
                for (Map<String, String> a : mine("accounts", name)) {
                    Map<String, String> shown = new HashMap<>(a);
                    shown.put("Bank", find("banks", "Id", a.get("Bankid")).get("Bank"));
                    accounts.append(row(shown, "Id", "Bank", "AccountType", "AccountName", "AccountNo", "IFSC", "Branch"));
                }
                return accounts.toString();
            case "updatebankdetails.aspx":
            case "deletebankdetails.aspx":
                Map<String, String> account = find("accounts", "Id", q.get("id"));
                if (account == null || !account.get("User").equals(name)) return status("Failure", "Bank details not found");
                if (page.startsWith("delete")) {
                    data.get("accounts").remove(account);
                    return status("Success", "Bank details deleted successfully");
                }
                if (find("banks", "Id", q.get("Bankid")) == null) return status("Failure", "Please select bank");
                if (!List.of("Current", "Saving").contains(q.get("AccountType"))) return status("Failure", "Please select account type");
                if (q.getOrDefault("AccountName", "").isBlank()) return status("Failure", "Please enter account name");
                if (q.getOrDefault("AccountNo", "").isBlank()) return status("Failure", "Please enter account number");
                account.put("Bankid", q.get("Bankid"));
                account.put("AccountType", q.get("AccountType"));
                account.put("AccountName", q.get("AccountName"));
                account.put("AccountNo", q.get("AccountNo"));
                account.put("IFSC", q.getOrDefault("IFSCode", ""));
                account.put("Branch", q.getOrDefault("Branch", ""));
                return status("Success", "Bank details updated successfully");
            default:
                return status("Failure", "Unknown request: " + page);
        }
    }

    private String login(Map<String, String> user, String serialNo, boolean serialNoUpdate, String otp, String base) {
        String mobile = user.get("UserName");
        if (serialNo != null && serialNoUpdate) {
            if (otps.get(mobile) == null || !otps.get(mobile).equals(otp)) return status("Failure", "Invalid OTP");
            otps.remove(mobile);
            user.put("SerialNo", serialNo);
        } else if (serialNo != null && !user.get("SerialNo").isEmpty() && !user.get("SerialNo").equals(serialNo)) {
            String code = String.format("%06d", random.nextInt(1000000));
            otps.put(mobile, code);
            System.out.println("SMS to " + mobile + ": your login OTP is " + code);
            return "<data>" + tag("status", "Success") + tag("message", "OTP sent to your mobile") + tag("askotp", "yes") + tag("otp", code) + "</data>";
        }
        Map<String, BigDecimal> sums = new HashMap<>();
        for (Map<String, String> r : mine("recharges", mobile)) sums.merge(r.get("Status"), new BigDecimal(r.get("Amount")), BigDecimal::add);
        StringBuilder out = new StringBuilder("<data>").append(tag("status", "Success")).append(tag("message", "Login successful"))
                .append(tag("askotp", "no")).append(tag("otp", ""));
        for (String t : new String[]{"balance", "usertype", "email", "whatsapp", "name", "EnableGateway", "PINStatus"}) out.append(tag(t, user.get(t)));
        String[][] totals = {{"f", "Failure"}, {"s", "Success"}, {"p", "In Process"}, {"r", "Reversed"}};
        for (String[] t : totals) out.append(tag(t[0], sums.getOrDefault(t[1], BigDecimal.ZERO).toPlainString()));
        for (String t : LIMITS) out.append(tag(t, settings.get(t)));
        out.append(tag("color", settings.get("color"))).append(tag("news", settings.get("news"))).append("</data>");
        for (String image : settings.get("slider").split(",")) out.append("<slider>").append(tag("sliderimage", base + image)).append("</slider>");
        return out.toString();
    }

    private String register(String mobile, String email, String name) {
        if (!mobile.matches("\\d{10}")) return status("Failure", "Please enter a valid 10 digit mobile number");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return status("Failure", "Please enter a valid email");
        if (name.isBlank()) return status("Failure", "Please enter name");
        if (find("users", "UserName", mobile) != null) return status("Failure", "Mobile number already registered");
        String password = Long.toString(random.nextLong() & Long.MAX_VALUE, 36).substring(0, 8);
        Map<String, String> user = new LinkedHashMap<>();
        String[][] values = {{"UserName", mobile}, {"Password", password}, {"name", name}, {"email", email}, {"whatsapp", ""},
                {"balance", "0.00"}, {"usertype", "Retailer"}, {"EnableGateway", "no"}, {"PINStatus", "no"}, {"SerialNo", ""}};
        for (String[] v : values) user.put(v[0], v[1]);
        data.get("users").add(user);
        passwords.put(mobile, password);
        System.out.println("SMS to " + mobile + ": your password is " + password);
        return status("Success", "Registered successfully. Your password has been sent to " + mobile);
    }

    private Map<String, String> find(String kind, String field, String value) {
        for (Map<String, String> r : data.get(kind)) if (r.get(field).equals(value)) return r;
        return null;
    }

    private List<Map<String, String>> mine(String kind, String user) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : data.get(kind)) if (r.get("User").equals(user)) rows.add(r);
        return rows;
    }

    private static String rows(List<Map<String, String>> rows, String... tags) {
        StringBuilder out = new StringBuilder();
        for (Map<String, String> r : rows) out.append(row(r, tags));
        return out.toString();
    }

    private static String row(Map<String, String> r, String... tags) {
        StringBuilder out = new StringBuilder("<Recharge>");
        for (String t : tags) out.append(tag(t, r.get(t)));
        return out.append("</Recharge>").toString();
    }

    private static String status(String status, String message) {
        return "<data>" + tag("status", status) + tag("message", message) + "</data>";
    }

    private static String tag(String name, String value) {
        String v = value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + v + "</" + name + ">";
    }
}
