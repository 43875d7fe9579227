/*
 * Stand-in helper (not part of the program): reads and writes the multipart/related SOAP 1.2 +
 * ebMS 3 messages the program exchanges with the maker's server and the tax office, for the two
 * stand-in servers in this folder (MakerServer, TaxOfficeServer). Written from what the program's
 * ApplicationController sends and what ZalrotroSBRResponse reads back.
 */
package stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;

public class SbrMessage {

    public static final String SOAP_NS = "http://www.w3.org/2003/05/soap-envelope";
    public static final String EBMS_NS = "http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/";
    public static final String GX_NS = "http://www.zalrotro.com.au/";

    /** One body part: its Content-ID, its ebMS part properties and its bytes. */
    public static class Part {
        public String contentId;
        public String contentType;
        public Map<String, String> properties = new LinkedHashMap<>();
        public byte[] bytes;
    }

    public Document envelope;
    public String messageId, service, action;
    public Map<String, String> properties = new LinkedHashMap<>();
    public List<Part> parts = new ArrayList<>();

    /** Reads a request: the SOAP part's UserMessage and every other part, matched to its PartInfo. */
    public static SbrMessage read(HttpExchange exchange) throws Exception {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        SbrMessage m = new SbrMessage();
        String boundary = null;
        for (String p : contentType.split(";")) {
            String[] nv = p.trim().split("=", 2);
            if (nv.length == 2 && nv[0].equalsIgnoreCase("boundary")) {
                boundary = nv[1].replaceAll("^\"|\"$", "");
            }
        }
        List<Part> raw = new ArrayList<>();
        if (boundary == null) {
            Part p = new Part();
            p.contentType = contentType;
            p.bytes = body;
            raw.add(p);
        } else {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                int next = indexOf(body, delimiter, start);
                int end = next < 0 ? body.length : next;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
                Part p = new Part();
                for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                    String[] hv = line.split(":", 2);
                    if (hv.length == 2 && hv[0].trim().equalsIgnoreCase("Content-ID")) {
                        p.contentId = hv[1].trim().replaceAll("^<|>$", "");
                    } else if (hv.length == 2 && hv[0].trim().equalsIgnoreCase("Content-Type")) {
                        p.contentType = hv[1].trim();
                    }
                }
                int bodyEnd = end;
                if (bodyEnd >= 2 && body[bodyEnd - 2] == '\r' && body[bodyEnd - 1] == '\n') {
                    bodyEnd -= 2;
                }
                p.bytes = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, bodyEnd));
                raw.add(p);
                at = next;
            }
        }
        m.envelope = parse(raw.get(0).bytes);
        Element user = first(m.envelope.getDocumentElement(), EBMS_NS, "UserMessage");
        if (user != null) {
            m.messageId = text(user, "MessageId");
            m.service = text(user, "Service");
            m.action = text(user, "Action");
            Element props = first(user, EBMS_NS, "MessageProperties");
            if (props != null) {
                readProperties(props, m.properties);
            }
            NodeList infos = user.getElementsByTagNameNS(EBMS_NS, "PartInfo");
            for (int i = 0; i < infos.getLength(); i++) {
                Element info = (Element) infos.item(i);
                String cid = info.getAttribute("href").replaceFirst("^cid:", "");
                for (Part p : raw.subList(1, raw.size())) {
                    if (cid.equals(p.contentId)) {
                        readProperties(info, p.properties);
                        m.parts.add(p);
                    }
                }
            }
        }
        return m;
    }

    private static void readProperties(Element parent, Map<String, String> into) {
        NodeList nl = parent.getElementsByTagNameNS(EBMS_NS, "Property");
        for (int i = 0; i < nl.getLength(); i++) {
            Element e = (Element) nl.item(i);
            into.put(e.getAttribute("name"), e.getTextContent());
        }
    }

    public Part part(String documentNameOrCid) {
        for (Part p : parts) {
            if (documentNameOrCid.equals(p.contentId) || documentNameOrCid.equals(p.properties.get("DocumentName"))) {
                return p;
            }
        }
        return null;
    }

    /** Whether each part's bytes have the SHA-1 digest its PartInfo names. */
    public String digestProblem() throws Exception {
        for (Part p : parts) {
            String d = p.properties.get("Digest");
            String actual = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(p.bytes));
            if (d != null && !d.equals(actual)) {
                return "the digest of part " + p.contentId + " does not match its content";
            }
        }
        return null;
    }

    /**
     * The sender's certificate when the message carries one and its signature (over the message id
     * and the parts' digests, as a SHA-1 DigestInfo) verifies; null otherwise.
     */
    public X509Certificate signer() throws Exception {
        String cert = properties.get("Certificate"), sig = properties.get("Signature");
        if (cert == null || sig == null || digestProblem() != null) {
            return null;
        }
        X509Certificate x = certificate(cert);
        StringBuilder signed = new StringBuilder(messageId);
        for (Part p : parts) {
            signed.append(p.properties.get("Digest"));
        }
        // DER DigestInfo { AlgorithmIdentifier { SHA-1 }, OCTET STRING signed }
        byte[] digestInfo = der(0x30, concat(der(0x30, der(0x06, new byte[] { 0x2b, 0x0e, 0x03, 0x02, 0x1a })),
                der(0x04, signed.toString().getBytes(StandardCharsets.UTF_8))));
        // In a standard PKCS#1 v1.5 SHA-1 signature the OCTET STRING of the DigestInfo holds the
        // 20-byte SHA-1 hash of the signed data. Here it holds the message id and the part digests
        // as UTF-8 text, unhashed. So this check accepts only a signature made with NONEwithRSA
        // over that same DigestInfo.
        Signature s = Signature.getInstance("NONEwithRSA");
        s.initVerify(x.getPublicKey());
        s.update(digestInfo);
        return s.verify(Base64.getMimeDecoder().decode(sig)) ? x : null;
    }

    private static byte[] der(int tag, byte[] content) {
        int n = content.length;
        byte[] length = n < 128 ? new byte[] { (byte) n } : n < 256 ? new byte[] { (byte) 0x81, (byte) n }
                : new byte[] { (byte) 0x82, (byte) (n >> 8), (byte) n };
        return concat(new byte[] { (byte) tag }, concat(length, content));
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    /** A certificate from base64 DER or PEM text. */
    public static X509Certificate certificate(String text) throws Exception {
        String b64 = text.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(b64)));
    }

    /** Hex SHA-1 of the public key: how the program names a key. */
    public static String keyIdentifier(PublicKey key) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(key.getEncoded())) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** The ZalrotroResult document ("res.xml") with a result code and description. */
    public static byte[] result(String code, String description) {
        return ("<gx:ZalrotroResult xmlns:gx=\"" + GX_NS + "\"><gx:ResultCode>" + escape(code) + "</gx:ResultCode><gx:ResultDescription>"
                + escape(description) + "</gx:ResultDescription></gx:ZalrotroResult>").getBytes(StandardCharsets.UTF_8);
    }

    public static Part answerPart(String href, String contentType, byte[] bytes, String... properties) {
        Part p = new Part();
        p.contentId = href;
        p.contentType = contentType;
        p.bytes = bytes;
        for (int i = 0; i + 1 < properties.length; i += 2) {
            p.properties.put(properties[i], properties[i + 1]);
        }
        return p;
    }

    /** Sends an ebMS answer to the request: a SOAP part listing the parts, then the parts. */
    public static void answer(HttpExchange exchange, String refToMessageId, List<Part> answerParts) throws Exception {
        StringBuilder env = new StringBuilder();
        env.append("<S:Envelope xmlns:S=\"").append(SOAP_NS).append("\" xmlns:eb=\"").append(EBMS_NS).append("\"><S:Header><eb:Messaging><eb:UserMessage>")
                .append("<eb:MessageInfo><eb:Timestamp>").append(Instant.now()).append("</eb:Timestamp><eb:MessageId>")
                .append(UUID.randomUUID()).append("@stand-in</eb:MessageId><eb:RefToMessageId>").append(escape(refToMessageId))
                .append("</eb:RefToMessageId></eb:MessageInfo><eb:PayloadInfo>");
        for (Part p : answerParts) {
            env.append("<eb:PartInfo href=\"").append(escape(p.contentId)).append("\"><eb:PartProperties>");
            for (Map.Entry<String, String> e : p.properties.entrySet()) {
                env.append("<eb:Property name=\"").append(escape(e.getKey())).append("\">").append(escape(e.getValue())).append("</eb:Property>");
            }
            env.append("</eb:PartProperties></eb:PartInfo>");
        }
        env.append("</eb:PayloadInfo></eb:UserMessage></eb:Messaging></S:Header><S:Body/></S:Envelope>");
        String boundary = "MIMEBoundary_" + UUID.randomUUID();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writePart(out, boundary, "application/soap+xml; charset=UTF-8", "soap-envelope", env.toString().getBytes(StandardCharsets.UTF_8));
        for (Part p : answerParts) {
            writePart(out, boundary, p.contentType, p.contentId, p.bytes);
        }
        out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        byte[] bytes = out.toByteArray();
        // the body opens with the first delimiter itself: no CRLF before it
        bytes = java.util.Arrays.copyOfRange(bytes, 2, bytes.length);
        exchange.getResponseHeaders().set("Content-Type", "multipart/related; type=\"application/soap+xml\"; boundary=\"" + boundary
                + "\"; start=\"<soap-envelope>\"");
        send(exchange, 200, bytes);
    }

    private static void writePart(ByteArrayOutputStream out, String boundary, String type, String cid, byte[] bytes) throws Exception {
        out.write(("\r\n--" + boundary + "\r\nContent-Type: " + type + "\r\nContent-ID: <" + cid + ">\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
    }

    public static void send(HttpExchange exchange, int code, byte[] bytes) throws java.io.IOException {
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public static Document parse(byte[] bytes) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(bytes));
    }

    public static byte[] serialise(Node node) throws Exception {
        javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        t.transform(new DOMSource(node), new StreamResult(out));
        return out.toByteArray();
    }

    public static Element first(Element parent, String ns, String localName) {
        NodeList nl = parent.getElementsByTagNameNS(ns, localName);
        return nl.getLength() == 0 ? null : (Element) nl.item(0);
    }

    private static String text(Element parent, String localName) {
        Element e = first(parent, EBMS_NS, localName);
        return e == null ? null : e.getTextContent();
    }

    public static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
