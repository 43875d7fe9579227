/*
 * Stand-in for the maker's server (not part of the program): a small working replacement for the
 * SOAP services Zalrotro names (register_profile, business_files, usage, version), served at
 * /soap, and the identity check page at /identity_check/<public key identifier>. Written from what
 * the program sends and reads back. It keeps what it is sent in memory:
 * - register_profile: a message signed with a profile's key registers that key and its profile
 *   document (action Register or PROFILE); a support request (REQUESTSUPPORT) is acknowledged;
 *   an order (ORDERTAXAGENT, ORDERBUSINESS, ...) is a purchase, and this stand-in takes no
 *   payment: it answers that the order is not paid.
 * - business_files: Submit stores the business file with the recipients named in its signed
 *   certificate list; List gives the files the asking key sent or may receive; Get hands one over.
 * - usage: the licence check. It always refuses (ERRORLICENSE).
 * - version: Version answers from the version it is given (OK when it is the latest this server
 *   knows, -Dstubs.latestVersion, default 3.0.23; WARNVERSION when older); Broadcast has none (NULL).
 * - /login/putpk, the sign-in service's "link to online account": a plain stand-in that takes the
 *   account's email and the public key the page posts and answers that they are linked (no password
 *   is checked).
 * - /FAS3Desktop.jar, the program's download: this stand-in has no build to hand out (404).
 * Start: mvn -q test-compile && java -cp target/test-classes stubs.MakerServer 8089
 * and point the program at it: -Dzalrotro.maker_server=http://localhost:8089 (or the preference
 * maker_server).
 */
package stubs;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class MakerServer {

    /** A registered profile: its common name and profile document. */
    static class Profile {
        String commonName;
        byte[] document;
        String registered = Instant.now().toString();
    }

    /** A submitted business file and who may fetch it. */
    static class StoredFile {
        String businessIdentifier, businessFileName, legalName, sender, senderCertificate, updateTime;
        List<String> recipients = new ArrayList<>();
        byte[] bytes;
        String compressionType;
    }

    final Map<String, Profile> profiles = new ConcurrentHashMap<>();
    final List<StoredFile> files = new CopyOnWriteArrayList<>();
    final List<String> orders = new CopyOnWriteArrayList<>();
    final HttpServer server;

    public MakerServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/soap", this::soap);
        server.createContext("/identity_check/", this::identityCheck);
        server.createContext("/login/putpk", this::putPublicKey);
        server.createContext("/FAS3Desktop.jar", this::download);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        MakerServer s = new MakerServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Maker's server stand-in on http://localhost:" + s.port());
    }

    private void soap(HttpExchange exchange) {
        try {
            SbrMessage m = SbrMessage.read(exchange);
            List<SbrMessage.Part> answer = new ArrayList<>();
            byte[] result = handle(m, answer);
            answer.add(0, SbrMessage.answerPart("res.xml", "text/xml", result, "DocumentName", "res.xml"));
            SbrMessage.answer(exchange, m.messageId, answer);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                SbrMessage.send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                exchange.close();
            }
        }
    }

    private byte[] handle(SbrMessage m, List<SbrMessage.Part> answer) throws Exception {
        String service = m.service == null ? "" : m.service.replaceAll(".*/", "");
        if (service.equals("usage")) {
            return SbrMessage.result("ERRORLICENSE", "No licence is held for this copy of the software.");
        }
        if (service.equals("version")) {
            if ("Broadcast".equals(m.action)) {
                return SbrMessage.result("NULL", "");
            }
            return version(m.properties.get("Version"));
        }
        String problem = m.digestProblem();
        if (problem != null) {
            return SbrMessage.result("ERROR", "Error, " + problem);
        }
        X509Certificate signer = m.signer();
        if (signer == null) {
            return SbrMessage.result("ERROR", "Error, the message is not signed with a profile's key");
        }
        String key = SbrMessage.keyIdentifier(signer.getPublicKey());
        if (service.equals("register_profile")) {
            return registerProfile(m, key, signer);
        }
        if (service.equals("business_files")) {
            return businessFiles(m, key, answer);
        }
        return SbrMessage.result("ERROR", "Error, unknown service " + m.service);
    }

    private static byte[] version(String given) {
        String latest = System.getProperty("stubs.latestVersion", "3.0.23");
        int[] g, l;
        try {
            g = numbers(given);
            l = numbers(latest);
        } catch (Exception e) {
            return SbrMessage.result("ERROR", "Error, the version " + given + " is not known");
        }
        for (int i = 0; i < Math.max(g.length, l.length); i++) {
            int a = i < g.length ? g[i] : 0, b = i < l.length ? l[i] : 0;
            if (a != b) {
                return a < b ? SbrMessage.result("WARNVERSION", "Version " + latest + " is available, this is " + given)
                        : SbrMessage.result("OK", "Version " + given + " is current");
            }
        }
        return SbrMessage.result("OK", "Version " + given + " is current");
    }

    private static int[] numbers(String version) {
        String[] parts = version.trim().split("\\.");
        int[] n = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            n[i] = Integer.parseInt(parts[i]);
        }
        return n;
    }

    private byte[] registerProfile(SbrMessage m, String key, X509Certificate signer) throws Exception {
        if ("Register".equals(m.action) || "PROFILE".equals(m.action)) {
            SbrMessage.Part doc = m.parts.isEmpty() ? null : m.parts.get(0);
            if (doc == null) {
                return SbrMessage.result("ERROR", "Error, no profile document");
            }
            SbrMessage.parse(doc.bytes);
            Profile p = profiles.computeIfAbsent(key, k -> new Profile());
            String cn = m.properties.get("CommonName");
            p.commonName = cn != null ? cn : signer.getSubjectX500Principal().getName();
            p.document = doc.bytes;
            return SbrMessage.result("OK", "Profile saved for " + p.commonName);
        }
        orders.add(key + " " + m.action);
        if (m.action != null && m.action.startsWith("ORDER")) {
            // an order is a purchase: this stand-in takes no payment, so it stays unpaid
            return SbrMessage.result("ERROR", "Your order " + m.action + " was received but is not paid; this stand-in takes no payment");
        }
        return SbrMessage.result("OK", "Thank you, your request " + m.action + " (" + m.parts.size() + " documents) has been received");
    }

    private byte[] businessFiles(SbrMessage m, String key, List<SbrMessage.Part> answer) throws Exception {
        String identifier = m.properties.get("BusinessIdentifier");
        if ("Submit".equals(m.action)) {
            SbrMessage.Part list = m.parts.size() > 0 ? m.parts.get(0) : null;
            SbrMessage.Part file = m.parts.size() > 1 ? m.parts.get(1) : null;
            if (list == null || file == null || identifier == null || m.properties.get("BusinessFileName") == null) {
                return SbrMessage.result("ERROR", "Error, a submitted file needs its recipients, its bytes, its business and its name");
            }
            StoredFile f = new StoredFile();
            f.businessIdentifier = identifier;
            f.businessFileName = m.properties.get("BusinessFileName");
            f.legalName = m.properties.get("BusinessLegalName");
            f.sender = key;
            f.senderCertificate = m.properties.get("Certificate");
            f.updateTime = Instant.now().toString();
            f.bytes = file.bytes;
            f.compressionType = file.properties.get("CompressionType");
            NodeList certs = SbrMessage.parse(list.bytes).getElementsByTagNameNS(SbrMessage.GX_NS, "zalrotroCertificate");
            for (int i = 0; i < certs.getLength(); i++) {
                f.recipients.add(recipient((Element) certs.item(i)));
            }
            files.removeIf(o -> o.sender.equals(key) && o.businessFileName.equals(f.businessFileName));
            files.add(f);
            return SbrMessage.result("OK", "File sent to " + f.recipients.size() + " recipients");
        }
        if ("List".equals(m.action)) {
            StringBuilder sb = new StringBuilder("<gx:zalrotro xmlns:gx=\"" + SbrMessage.GX_NS + "\">");
            for (StoredFile f : files) {
                if (mayFetch(f, key) && (identifier == null || identifier.equals(f.businessIdentifier))) {
                    sb.append("<gx:business><gx:businessMasterFile><gx:businessIdentifier>").append(SbrMessage.escape(f.businessIdentifier))
                            .append("</gx:businessIdentifier>");
                    if (f.legalName != null) {
                        sb.append("<gx:businessLegalName>").append(SbrMessage.escape(f.legalName)).append("</gx:businessLegalName>");
                    }
                    sb.append("</gx:businessMasterFile><gx:businessFileName>").append(SbrMessage.escape(f.businessFileName))
                            .append("</gx:businessFileName><gx:updateTime>").append(f.updateTime)
                            .append("</gx:updateTime><gx:updatedByPublicKey>").append(f.senderCertificate).append("</gx:updatedByPublicKey></gx:business>");
                }
            }
            sb.append("</gx:zalrotro>");
            answer.add(SbrMessage.answerPart("data.xml", "text/xml", sb.toString().getBytes(StandardCharsets.UTF_8), "DocumentName", "data.xml"));
            return SbrMessage.result("OK", "File list");
        }
        if ("Get".equals(m.action)) {
            String name = m.properties.get("BusinessFileName");
            for (StoredFile f : files) {
                if (mayFetch(f, key) && f.businessFileName.equals(name) && (identifier == null || identifier.equals(f.businessIdentifier))) {
                    SbrMessage.Part p = SbrMessage.answerPart("MyBusiness-download.fas", "application/octet-stream", f.bytes,
                            "DocumentName", "MyBusiness-download.fas", "filename", f.businessFileName);
                    if (f.compressionType != null) {
                        p.properties.put("CompressionType", f.compressionType);
                    }
                    answer.add(p);
                    return SbrMessage.result("OK", "File " + name);
                }
            }
            return SbrMessage.result("ERROR", "Error, no file " + name + " for this profile");
        }
        return SbrMessage.result("ERROR", "Error, unknown action " + m.action);
    }

    private static boolean mayFetch(StoredFile f, String key) {
        return f.sender.equals(key) || f.recipients.contains(key);
    }

    /** The key a recipient certificate element names: its identifier, else its certificate's. */
    private static String recipient(Element cert) throws Exception {
        for (String name : new String[] { "publicKeyIdentifier", "publicCertificate", "pemEncodedPublicCertificate" }) {
            Element e = SbrMessage.first(cert, SbrMessage.GX_NS, name);
            if (e != null && !e.getTextContent().isBlank()) {
                return name.equals("publicKeyIdentifier") ? e.getTextContent().trim()
                        : SbrMessage.keyIdentifier(SbrMessage.certificate(e.getTextContent()).getPublicKey());
            }
        }
        return "";
    }

    private void identityCheck(HttpExchange exchange) {
        String key = exchange.getRequestURI().getPath().replaceAll(".*/", "");
        Profile p = profiles.get(key);
        String page = "<html><body><h1>Identity check</h1><p>"
                + (p == null ? "No profile is registered for the key " + SbrMessage.escape(key) + "."
                        : "The profile of " + SbrMessage.escape(p.commonName) + " (key " + key + ") was registered at " + p.registered
                                + ". The identity check is not done by this stand-in.")
                + "</p></body></html>";
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        try {
            SbrMessage.send(exchange, p == null ? 404 : 200, page.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            exchange.close();
        }
    }

    /** Reads the form fields the link page posts (each value URL-encoded) and answers that the key is linked to the email. */
    private void putPublicKey(HttpExchange exchange) {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> fields = new HashMap<>();
            Matcher m = Pattern.compile("name=\"([^\"]*)\"\r\n\r\n([^\r]*)\r\n").matcher(body);
            while (m.find()) {
                fields.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
            }
            String email = fields.getOrDefault("putpk_email", ""), key = fields.getOrDefault("putpk_public_key_identifier", "");
            byte[] result = email.isEmpty() || key.isEmpty() || fields.getOrDefault("putpk_public_key", "").isEmpty()
                    ? SbrMessage.result("ERROR", "Error, the account's user name and the profile's public key are needed")
                    : SbrMessage.result("OK", "OK, the key " + key + " is now linked to the account " + email);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
            SbrMessage.send(exchange, 200, result);
        } catch (Exception e) {
            exchange.close();
        }
    }

    private void download(HttpExchange exchange) {
        try {
            SbrMessage.send(exchange, 404, "This stand-in has no build of the program to hand out".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            exchange.close();
        }
    }
}
