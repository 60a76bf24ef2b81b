// Stand-in for the app's back end, payment gateway and SMS sender (in-memory, for tests and demos) - not the real service.
package p2pstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONObject;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Small working replacement of the lending app's server. State lives in
 * memory; every call does its work for real. One request at a time: the handler synchronizes on this.
 */
public class P2pServer {
    static final String OK = "100000", NOT_LOGGED_IN = "110025", FAILED = "100001", NO_SUCH_CALL = "100404";
    static final String SECRET = "p2pstub-gateway-secret";
    static final String CALLBACK = "http://callback.example/";
    static final String[][] BANKS = {{"ICBC", "工商银行"}, {"ABC", "农业银行"}, {"BOC", "中国银行"}, {"CCB", "建设银行"},
            {"BOCO", "交通银行"}, {"CMBCHINA", "招商银行"}, {"CIB", "兴业银行"}, {"SPDB", "浦发银行"}, {"CEB", "光大银行"},
            {"CMBC", "民生银行"}, {"ECITIC", "中信银行"}, {"GDB", "广发银行"}, {"HX", "华夏银行"}, {"POST", "邮储银行"},
            {"SDB", "深圳发展银行"}, {"BCCB", "北京银行"}};
    static final Set<String> SIGNED_IN_CALLS = new HashSet<>(Arrays.asList("account/home", "account/balance",
            "user/nameinfo", "user/realname", "user/bank_binding", "bank/unbinding", "account/recharge",
            "account/withdraw", "borrow/tender", "borrow/tenderlist", "borrow/tenderdetail", "account/loglist",
            "user/messagelist", "user/rewardlist"));

    /** A refused call: its code and the Chinese message the app shows. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
        Fail(String msg) { this(FAILED, msg); }
    }

    static class User {
        long id, balance, loginTime;   // money in cents
        String phone, password, realname = "", cardId = "", desKey, accessId, accessKey, bank = "", cardNo = "";
    }
    static class Loan {
        String id, name, num, unit, style, operate, content, contentFx, pics;
        double apr; long amount, balance, min, max; int tenders; boolean gps;
    }
    static class Tender { long id, money, interest, time; Loan loan; User user; }
    static class Entry { long id, money, time; User user; String type, status; }
    static class Reward { long id, money, tenderMoney, timeout; User user; boolean used; }
    static class Msg { long id, time; User user; String content; }

    private final int requestedPort;
    private final PrintStream log;
    private final SecureRandom rnd = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    private final List<Loan> loans = new ArrayList<>();
    private final List<Tender> tenders = new ArrayList<>();
    private final List<Entry> entries = new ArrayList<>();
    private final List<Reward> rewards = new ArrayList<>();
    private final List<Msg> messages = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();   // "<purpose>:<phone>" -> last code
    private final Map<String, User> sessions = new HashMap<>();     // access_id -> user
    private final Set<String> doneOrders = new HashSet<>();         // gateway requests already applied
    private long seq = 1;
    private HttpServer server;

    public P2pServer(int port, PrintStream log) {
        this.requestedPort = port;
        this.log = log;
        String file = System.getProperty("p2pstub.data", "stubs/loans.json");
        try {
            JSONArray a = new JSONArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                Loan l = new Loan();
                l.id = o.getString("id");
                l.name = o.getString("borrow_name");
                l.apr = Double.parseDouble(o.getString("apr"));
                l.amount = l.balance = cents(o.getString("loan_amount"));
                l.min = cents(o.getString("invest_minimum"));
                l.max = cents(o.getString("invest_maxmum"));
                l.num = o.getJSONObject("loan_period").getString("num");
                l.unit = o.getJSONObject("loan_period").getString("unit");
                l.style = o.getString("repayment_style");
                l.operate = o.optString("operate", "立即投资");
                l.content = o.optString("content", "");
                l.contentFx = o.optString("content_fx", "");
                l.pics = o.optString("content_pic", "");
                l.gps = o.optBoolean("gps", false);
                loans.add(l);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read loans from " + Paths.get(file).toAbsolutePath()
                    + " (run from the project root or set -Dp2pstub.data=...)", e);
        }
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + requestedPort, e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() { return server.getAddress().getPort(); }

    public void stop() { if (server != null) server.stop(0); }

    public static void main(String[] args) {
        P2pServer s = new P2pServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, System.out);
        s.start();
        System.out.println("P2P stand-in server at " + s.base());
    }

    String base() { return "http://127.0.0.1:" + getPort() + "/"; }

    private void say(String line) { log.println(line); log.flush(); }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String method = ex.getRequestMethod();
            if (method.equals("GET")) {
                if (path.matches("pic/[\\w.-]+\\.png")) send(ex, 200, "image/png", png(path));
                else if (path.matches("gps/\\d{1,18}")) gpsPage(ex, Long.parseLong(path.substring(4)));
                else text(ex, 404, "not found");
            } else if (!method.equals("POST")) {
                text(ex, 405, "POST only");
            } else {
                Map<String, String> p = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), p);
                form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
                if (path.equals("gateway") || path.equals("gateway/bank")) gateway(ex, path, p);
                else api(ex, path, p);
            }
        } catch (Exception e) {
            e.printStackTrace(log);
            try { text(ex, 500, "server error: " + e); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, Map<String, String> p) throws Exception {
        JSONObject info = new JSONObject(), content = new JSONObject();
        int status = 200;
        try {
            content = call(path, p);
            info.put("code", OK).put("msg", "成功");
        } catch (Fail f) {
            info.put("code", f.code).put("msg", f.getMessage());
            if (f.code.equals(NO_SUCH_CALL)) status = 404;
        }
        say("API " + path + " -> " + info.getString("code"));
        JSONObject body = new JSONObject().put("response", new JSONObject().put("info", info).put("content", content));
        send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject call(String path, Map<String, String> p) throws Exception {
        switch (path) {
            case "user/exists": return o("exists_value", user(phone(p)) != null ? "1" : "0");
            case "sms/send_registered": return sms(p, "reg", false);
            case "sms/send_forget_password": return sms(p, "fgt", true);
            case "user/reg": return register(p);
            case "user/login": return login(p);
            case "user/fgtpwd": return forgotPassword(p);
            case "borrow/latesttender": {
                int n = Math.min(Math.max(intParam(p, "num", 5), 0), loans.size());
                JSONArray a = new JSONArray();
                for (int i = loans.size() - 1; i >= loans.size() - n; i--) a.put(o("borrow_info", row(loans.get(i), false)));
                return o("borrow_list", a);
            }
            case "borrow/list": {
                List<JSONObject> rows = new ArrayList<>();
                for (int i = loans.size() - 1; i >= 0; i--) rows.add(row(loans.get(i), true));
                return page(p, "borrow", rows);
            }
            case "borrow/detail": {
                Loan l = loan(need(p, "id"));
                return row(l, false).put("repayment_style", l.style).put("invest_maxmum", money(l.max))
                        .put("content", l.content).put("content_fx", l.contentFx).put("content_pic", l.pics);
            }
            case "tender/latest": {
                List<JSONObject> rows = new ArrayList<>();
                for (int i = tenders.size() - 1; i >= 0; i--) {
                    Tender t = tenders.get(i);
                    rows.add(o("id", "" + t.id, "username", t.user.phone, "borrow_name", t.loan.name,
                            "addtime", "" + t.time, "money", money(t.money)));
                }
                return page(p, "tender", rows);
            }
        }
        if (!SIGNED_IN_CALLS.contains(path)) throw new Fail(NO_SUCH_CALL, "接口不存在：" + path);
        User u = sessions.get(p.getOrDefault("access_id", ""));
        if (u == null || !u.accessKey.equals(p.get("access_key"))) throw new Fail(NOT_LOGGED_IN, "登录已失效，请重新登录");
        return signedIn(path, p, u);
    }

    private JSONObject signedIn(String path, Map<String, String> p, User u) throws Exception {
        long now = now();
        switch (path) {
            case "account/home": {
                long tenderInterest = 0, reg = 0;
                for (Tender t : tenders) if (t.user == u) tenderInterest += t.interest;
                for (Reward r : rewards) if (r.user == u && r.used) reg += r.money;
                return o("balance", money(u.balance), "wait_interest_total", money(tenderInterest + reg),
                        "wait_tender_interest", money(tenderInterest), "wait_reg_reward_interest", money(reg),
                        "wait_recommend_reward_interest", "0.00", "obtain_interest_total", "0.00",
                        "obtain_tender_interest", "0.00", "obtain_reg_reward_interest", "0.00",
                        "obtain_recommend_reward_interest", "0.00");
            }
            case "account/balance": return o("bank", u.bank, "cardNo", u.cardNo, "balance", money(u.balance));
            case "user/nameinfo": return o("realname", u.realname, "card_id", des(u));
            case "user/realname": {
                String name = need(p, "realname"), id = need(p, "card_id").toUpperCase(Locale.ROOT);
                if (!id.matches("\\d{15}|\\d{17}[\\dX]")) throw new Fail("身份证号格式不正确");
                return gatewayForm(u, "realname", "实名认证", o("realname", name, "card_id", id));
            }
            case "user/bank_binding": return gatewayForm(u, "bank_binding", "绑定银行卡", new JSONObject());
            case "bank/unbinding": {
                if (u.cardNo.isEmpty()) throw new Fail("尚未绑定银行卡");
                say("BANK unbind " + u.phone + " " + u.bank + " " + u.cardNo);
                u.bank = "";
                u.cardNo = "";
                return new JSONObject();
            }
            case "account/recharge": {
                long m = cents(need(p, "money"));
                if (m <= 0) throw new Fail("充值金额必须大于0");
                return gatewayForm(u, "recharge", "充值", o("money", money(m)));
            }
            case "account/withdraw": {
                long m = cents(need(p, "money"));
                if (m <= 0) throw new Fail("提现金额必须大于0");
                if (m > u.balance) throw new Fail("提现金额不能超过可用余额" + money(u.balance) + "元");
                return gatewayForm(u, "withdraw", "提现", o("money", money(m)));
            }
            case "borrow/tender": return tender(p, u, now);
            case "borrow/tenderlist": {
                List<JSONObject> rows = new ArrayList<>();
                for (int i = tenders.size() - 1; i >= 0; i--) {
                    Tender t = tenders.get(i);
                    if (t.user == u) rows.add(o("tender_id", "" + t.id, "borrow_id", t.loan.id, "borrow_name", t.loan.name,
                            "money", money(t.money), "interest", money(t.interest), "addtime", "" + t.time,
                            "loan_period", period(t.loan)));
                }
                return page(p, "tender", rows);
            }
            case "borrow/tenderdetail": {
                String id = need(p, "id");
                for (Tender t : tenders) {
                    if (t.user != u || !String.valueOf(t.id).equals(id)) continue;
                    SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(t.time * 1000);
                    String tenderDay = day.format(c.getTime());
                    c.add(Calendar.DAY_OF_MONTH, 1);
                    String begin = day.format(c.getTime());
                    int n = (int) Math.round(Double.parseDouble(t.loan.num));
                    if (t.loan.unit.contains("天")) c.add(Calendar.DAY_OF_MONTH, n);
                    else if (t.loan.unit.contains("年")) c.add(Calendar.YEAR, n);
                    else c.add(Calendar.MONTH, n);
                    return o("tender_id", "" + t.id, "borrow_name", t.loan.name, "borrow_apr", apr(t.loan),
                            "loan_period", period(t.loan), "tender_time", tenderDay, "interest_money", money(t.interest),
                            "tender_money", money(t.money), "interest_begin_time", begin, "end_time", day.format(c.getTime()),
                            "repayment_style", t.loan.style, "gps_info", t.loan.gps ? base() + "gps/" + t.id : "");
                }
                throw new Fail("投资记录不存在");
            }
            case "account/loglist": {
                List<JSONObject> rows = new ArrayList<>();
                for (int i = entries.size() - 1; i >= 0; i--) {
                    Entry e = entries.get(i);
                    if (e.user == u) rows.add(o("id", "" + e.id, "type", e.type, "money", money(e.money),
                            "add_time", "" + e.time, "status", e.status));
                }
                return page(p, "log", rows);
            }
            case "user/messagelist": {
                List<JSONObject> rows = new ArrayList<>();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    Msg m = messages.get(i);
                    if (m.user == u) rows.add(o("id", "" + m.id, "content", m.content, "addtime", "" + m.time));
                }
                return page(p, "message", rows);
            }
            case "user/rewardlist": {
                String want = p.getOrDefault("status", "").trim();
                if (!want.isEmpty() && !Arrays.asList("non_use", "used", "expired").contains(want))
                    throw new Fail("红包状态参数错误");
                List<JSONObject> rows = new ArrayList<>();
                for (int i = rewards.size() - 1; i >= 0; i--) {
                    Reward r = rewards.get(i);
                    String st = rewardStatus(r, now);
                    if (r.user == u && (want.isEmpty() || want.equals(st)))
                        rows.add(o("id", "" + r.id, "money", money(r.money), "tender_money", money(r.tenderMoney),
                                "timeout", "" + r.timeout, "status", st));
                }
                return page(p, "reward", rows);
            }
        }
        throw new Fail(NO_SUCH_CALL, "接口不存在：" + path);
    }

    // ---------------------------------------------------------------- users and SMS

    private JSONObject sms(Map<String, String> p, String purpose, boolean mustExist) {
        String phone = phone(p);
        boolean exists = user(phone) != null;
        if (mustExist && !exists) throw new Fail("该手机号尚未注册");
        if (!mustExist && exists) throw new Fail("该手机号已注册，请直接登录");
        String code = String.format(Locale.ROOT, "%04d", rnd.nextInt(10000));
        smsCodes.put(purpose + ":" + phone, code);
        say("SMS " + phone + " " + code);
        return new JSONObject();
    }

    private void useCode(String purpose, String phone, Map<String, String> p) {
        String sent = smsCodes.get(purpose + ":" + phone);
        if (sent == null || !sent.equals(p.getOrDefault("check_code", "").trim())) throw new Fail("验证码错误");
        smsCodes.remove(purpose + ":" + phone);
    }

    private String newPassword(Map<String, String> p) {
        String pw = p.getOrDefault("password", "");
        if (!pw.equals(p.getOrDefault("password1", ""))) throw new Fail("两次输入的密码不一致");
        if (pw.length() < 6) throw new Fail("密码不能少于6位");
        return pw;
    }

    private JSONObject register(Map<String, String> p) throws Exception {
        String phone = phone(p);
        if (user(phone) != null) throw new Fail("该手机号已注册，请直接登录");
        String pw = newPassword(p);
        useCode("reg", phone, p);
        User u = new User();
        u.id = seq++;
        u.phone = phone;
        u.password = pw;
        u.desKey = token(16);
        users.add(u);
        Reward r = new Reward();
        r.id = seq++;
        r.user = u;
        r.money = 1000;
        r.tenderMoney = 10000;
        r.timeout = now() + 30L * 86400;
        rewards.add(r);
        message(u, "欢迎注册！已为您发放" + money(r.money) + "元红包，单笔投资超过" + money(r.tenderMoney) + "元即可使用。");
        return o("user_id", "" + u.id, "phone", phone);
    }

    private JSONObject login(Map<String, String> p) throws Exception {
        User u = user(phone(p));
        if (u == null || !u.password.equals(p.getOrDefault("password", ""))) throw new Fail("手机号或密码错误");
        if (u.accessId != null) sessions.remove(u.accessId);
        u.accessId = token(16);
        u.accessKey = token(32);
        u.loginTime = now();
        sessions.put(u.accessId, u);
        return o("user_id", "" + u.id, "username", u.phone, "phone", u.phone, "email", "", "nick_name", u.phone,
                "realname", u.realname, "card_type", "1", "card_id", des(u), "des_key", u.desKey,
                "access_id", u.accessId, "access_key", u.accessKey, "real_status", u.realname.isEmpty() ? "0" : "1",
                "logintime", "" + u.loginTime);
    }

    private JSONObject forgotPassword(Map<String, String> p) {
        String phone = phone(p);
        User u = user(phone);
        if (u == null) throw new Fail("该手机号尚未注册");
        String pw = newPassword(p);
        useCode("fgt", phone, p);
        u.password = pw;
        if (u.accessId != null) sessions.remove(u.accessId);
        u.accessId = u.accessKey = null;
        return new JSONObject();
    }

    // ---------------------------------------------------------------- loans and tenders

    private JSONObject tender(Map<String, String> p, User u, long now) throws Exception {
        Loan l = loan(need(p, "id"));
        long m = cents(need(p, "money"));
        if (m < l.min) throw new Fail("投资金额不能低于起投金额" + whole(l.min) + "元");
        if (m > l.max) throw new Fail("单笔投资不能超过" + money(l.max) + "元");
        if (m > l.balance) throw new Fail("投资金额超过项目剩余可投金额" + money(l.balance) + "元");
        if (m > u.balance) throw new Fail("账户余额不足，请先充值");
        Reward r = null;
        String rid = p.getOrDefault("reward_id", "").trim();
        if (!rid.isEmpty() && !rid.equals("0")) {
            for (Reward x : rewards) if (x.user == u && String.valueOf(x.id).equals(rid)) r = x;
            if (r == null) throw new Fail("红包不存在");
            if (r.used) throw new Fail("红包已使用");
            if (rewardStatus(r, now).equals("expired")) throw new Fail("红包已过期");
            if (m <= r.tenderMoney) throw new Fail("投资金额需大于" + money(r.tenderMoney) + "元才能使用该红包");
        }
        u.balance -= m;
        l.balance -= m;
        l.tenders++;
        Tender t = new Tender();
        t.id = seq++;
        t.user = u;
        t.loan = l;
        t.money = m;
        t.time = now;
        t.interest = Math.round(m * l.apr / 100 * months(l) / 12);
        tenders.add(t);
        entry(u, "tender", m, "1");
        if (r != null) r.used = true;
        message(u, "您已成功投资「" + l.name + "」" + money(m) + "元，预期收益" + money(t.interest) + "元"
                + (r != null ? "，已使用" + money(r.money) + "元红包。" : "。"));
        return o("tender_id", "" + t.id, "money", money(m), "interest", money(t.interest), "balance", money(u.balance));
    }

    private JSONObject row(Loan l, boolean periodText) throws Exception {
        return o("id", l.id, "borrow_name", l.name, "apr", apr(l), "loan_amount", money(l.amount),
                "invest_minimum", whole(l.min), "invest_balance", money(l.balance), "tender_user", "" + l.tenders,
                "loan_period", periodText ? l.num + l.unit : period(l),
                "invent_percent", String.format(Locale.ROOT, "%.2f", (l.amount - l.balance) * 100.0 / l.amount),
                "operate", l.balance <= 0 ? "已满标" : l.operate);
    }

    private JSONObject period(Loan l) throws Exception { return o("num", l.num, "unit", l.unit); }

    private static double months(Loan l) {
        double n = Double.parseDouble(l.num);
        return l.unit.contains("天") ? n * 12 / 365 : l.unit.contains("年") ? n * 12 : n;
    }

    private static String apr(Loan l) { return String.format(Locale.ROOT, "%.2f", l.apr); }

    private Loan loan(String id) {
        for (Loan l : loans) if (l.id.equals(id)) return l;
        throw new Fail("项目不存在");
    }

    // ---------------------------------------------------------------- payment gateway stand-in

    private JSONObject gatewayForm(User u, String op, String title, JSONObject values) throws Exception {
        JSONObject req = new JSONObject().put("op", op).put("phone", u.phone).put("order_id", token(12));
        for (Iterator<String> it = values.keys(); it.hasNext(); ) { String k = it.next(); req.put(k, values.get(k)); }
        String r = Base64.getUrlEncoder().withoutPadding().encodeToString(req.toString().getBytes(StandardCharsets.UTF_8));
        return o("tit", title, "req", r, "sign", md5(r + SECRET), "url", base() + "gateway");
    }

    private void gateway(HttpExchange ex, String path, Map<String, String> p) throws Exception {
        String req = p.getOrDefault("req", ""), sign = p.getOrDefault("sign", "");
        if (req.isEmpty() || !md5(req + SECRET).equalsIgnoreCase(sign)) { text(ex, 403, "签名错误 (bad sign)"); return; }
        JSONObject r = new JSONObject(new String(Base64.getUrlDecoder().decode(req), StandardCharsets.UTF_8));
        String op = r.optString("op"), order = r.optString("order_id");
        User u = user(r.optString("phone"));
        if (u == null) { text(ex, 400, "用户不存在"); return; }
        if (doneOrders.contains(order)) { text(ex, 409, "该请求已处理"); return; }
        if (path.equals("gateway") && op.equals("bank_binding")) { bankPage(ex, req, sign, u, ""); return; }
        if (path.equals("gateway/bank") != op.equals("bank_binding")) { text(ex, 400, "请求与页面不符"); return; }
        switch (op) {
            case "recharge": {
                long m = cents(r.getString("money"));
                u.balance += m;
                entry(u, "recharge", m, "1");
                message(u, "充值成功：" + money(m) + "元已到账。");
                say("GATEWAY recharge " + u.phone + " " + money(m) + " balance " + money(u.balance));
                break;
            }
            case "withdraw": {
                long m = cents(r.getString("money"));
                boolean ok = m <= u.balance;
                if (ok) u.balance -= m;
                entry(u, "cash", m, ok ? "1" : "2");
                message(u, ok ? "提现成功：" + money(m) + "元。" : "提现失败：余额不足。");
                say("GATEWAY withdraw " + u.phone + " " + money(m) + (ok ? " done" : " failed") + " balance " + money(u.balance));
                break;
            }
            case "realname":
                u.realname = r.getString("realname");
                u.cardId = r.getString("card_id");
                say("GATEWAY realname " + u.phone + " " + u.realname + " " + u.cardId);
                break;
            case "bank_binding": {
                String card = p.getOrDefault("card_no", "").replace(" ", ""), bank = p.getOrDefault("bank", "");
                String err = !card.matches("\\d{12,19}") ? "卡号须为12至19位数字" : bankName(bank) == null ? "请选择银行" : "";
                if (!err.isEmpty()) { bankPage(ex, req, sign, u, err); return; }
                u.cardNo = card;
                u.bank = bank;
                say("GATEWAY bank_binding " + u.phone + " " + bank + " " + card);
                break;
            }
            default: text(ex, 400, "未知操作"); return;
        }
        doneOrders.add(order);
        ex.getResponseHeaders().set("Location", CALLBACK);
        ex.sendResponseHeaders(302, -1);
    }

    private void bankPage(HttpExchange ex, String req, String sign, User u, String err) throws IOException {
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>绑定银行卡</title></head><body>"
                + "<h3>绑定银行卡（支付网关替身）</h3><p>用户 " + u.phone + "</p>");
        if (!err.isEmpty()) h.append("<p style=\"color:red\">").append(err).append("</p>");
        h.append("<form method=\"post\" action=\"/gateway/bank\"><input type=\"hidden\" name=\"req\" value=\"").append(req)
                .append("\"><input type=\"hidden\" name=\"sign\" value=\"").append(sign).append("\"><p>银行 <select name=\"bank\">");
        for (String[] b : BANKS) h.append("<option value=\"").append(b[0]).append("\">").append(b[1]).append("</option>");
        h.append("</select></p><p>卡号 <input name=\"card_no\" inputmode=\"numeric\"></p>"
                + "<p><button type=\"submit\">确认绑定</button></p></form></body></html>");
        send(ex, err.isEmpty() ? 200 : 400, "text/html; charset=utf-8", h.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String bankName(String code) {
        for (String[] b : BANKS) if (b[0].equals(code)) return b[1];
        return null;
    }

    // ---------------------------------------------------------------- pictures and GPS pages

    private static byte[] png(String name) throws IOException {
        int w = 320, h = 200, rgb = (name.hashCode() & 0xFFFFFF) | 0x404040;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] px = new int[w * h];
        Arrays.fill(px, rgb);
        img.setRGB(0, 0, w, h, px, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private void gpsPage(HttpExchange ex, long tenderId) throws IOException {
        for (Tender t : tenders) {
            if (t.id != tenderId || !t.loan.gps) continue;
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>GPS</title></head><body><h3>"
                    + t.loan.name + "</h3><p>抵押车辆 GPS 定位（替身页面），投资编号 " + t.id + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        text(ex, 404, "no gps for this tender");
    }

    // ---------------------------------------------------------------- helpers

    private void entry(User u, String type, long m, String status) {
        Entry e = new Entry();
        e.id = seq++; e.user = u; e.type = type; e.money = m; e.status = status; e.time = now();
        entries.add(e);
    }

    private void message(User u, String content) {
        Msg m = new Msg();
        m.id = seq++; m.user = u; m.content = content; m.time = now();
        messages.add(m);
    }

    private static String rewardStatus(Reward r, long now) { return r.used ? "used" : now > r.timeout ? "expired" : "non_use"; }

    private User user(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    private static String phone(Map<String, String> p) {
        String phone = need(p, "phone");
        if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        return phone;
    }

    private static String need(Map<String, String> p, String name) {
        String v = p.getOrDefault(name, "").trim();
        if (v.isEmpty()) throw new Fail("缺少参数：" + name);
        return v;
    }

    private static int intParam(Map<String, String> p, String name, int dflt) {
        String v = p.getOrDefault(name, "").trim();
        if (v.isEmpty()) return dflt;
        try { return Integer.parseInt(v); } catch (NumberFormatException e) { throw new Fail("参数格式不正确：" + name); }
    }

    private static JSONObject page(Map<String, String> p, String x, List<JSONObject> rows) throws Exception {
        int size = intParam(p, "page_size", 10), page = Math.max(1, intParam(p, "page", 1));
        if (size < 1) size = 10;
        int total = rows.size(), pages = (total + size - 1) / size;
        JSONArray a = new JSONArray();
        for (long i = (long) (page - 1) * size; i < Math.min(total, (long) page * size); i++) a.put(o(x + "_info", rows.get((int) i)));
        return o("page_info", o("current_page", "" + page, "page_size", "" + size, "total_count", "" + total,
                "total_page", "" + pages), x + "_list", a);
    }

    private static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject();
        try { for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]); } catch (Exception e) { throw new IllegalStateException(e); }
        return j;
    }

    /** Money text ("12.5") to cents; a refusal when it is not a number. */
    private static long cents(String s) {
        try { return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValueExact(); }
        catch (RuntimeException e) { throw new Fail("金额格式不正确"); }
    }

    private static String money(long c) { return new BigDecimal(c).movePointLeft(2).setScale(2).toPlainString(); }

    private static String whole(long c) { return String.valueOf((c + 99) / 100); }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private String token(int n) {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(abc.charAt(rnd.nextInt(abc.length())));
        return b.toString();
    }

    private static String des(User u) throws Exception {
        if (u.cardId.isEmpty()) return "";
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(u.desKey.getBytes(StandardCharsets.UTF_8))));
        return Base64.getEncoder().encodeToString(c.doFinal(u.cardId.getBytes(StandardCharsets.UTF_8)));
    }

    private static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
        return b.toString();
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), URLDecoder.decode(i < 0 ? "" : kv.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void text(HttpExchange ex, int status, String msg) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", msg.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }
}
