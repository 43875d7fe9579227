/*
 * Stand-in for the tax office's services (not part of the program), at the paths of Zalrotro's
 * endpoints:
 * - the security token service (STSURL's path): a sign-in service, so a plain stand-in. It issues
 *   a token to any request that carries a certificate, and remembers it.
 * - the lodge endpoints (SingleSyncURL's and BatchAsyncPushURL's paths): each lodged document is
 *   answered from its content. The answer's OverallEventMessage part lists, for every document,
 *   whether it arrived whole (its digest), whether it is well-formed XML (after gunzip) and what
 *   its root element and facts are; a message without a token this server issued is refused.
 * Start: mvn -q test-compile && java -cp target/test-classes stubs.TaxOfficeServer 8090
 * and point the program at it: -Dzalrotro.tax_office=http://localhost:8090 (or the preference
 * tax_office).
 */
package stubs;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class TaxOfficeServer {

    static final String WST_NS = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
    static final String WSSE_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
    static final String XENC_NS = "http://www.w3.org/2001/04/xmlenc#";
    static final String EVENT_NS = "http://sbr.gov.au/comn/event.02.data";

    final Set<String> issued = ConcurrentHashMap.newKeySet();
    final HttpServer server;

    public TaxOfficeServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/R3.0/vanguard/S007v1.2/service.svc", this::token);
        server.createContext("/services/Single-sync", this::lodge);
        server.createContext("/services/BulkBatch-async-push", this::lodge);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        TaxOfficeServer s = new TaxOfficeServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Tax office stand-in on http://localhost:" + s.port());
    }

    private void token(HttpExchange exchange) {
        try {
            Document request = SbrMessage.parse(exchange.getRequestBody().readAllBytes());
            Element cert = SbrMessage.first(request.getDocumentElement(), WSSE_NS, "BinarySecurityToken");
            String body;
            if (cert == null) {
                body = "<S:Envelope xmlns:S=\"" + SbrMessage.SOAP_NS + "\"><S:Body><S:Fault><S:Code><S:Value>S:Sender</S:Value></S:Code>"
                        + "<S:Reason><S:Text xml:lang=\"en\">No certificate in the request</S:Text></S:Reason></S:Fault></S:Body></S:Envelope>";
            } else {
                String token = UUID.randomUUID().toString();
                issued.add(token);
                // XML Encryption puts ciphertext in CipherValue. Here it holds only the plain
                // base64 of the issued token, which lodge decodes and looks up in issued without
                // any key.
                body = "<S:Envelope xmlns:S=\"" + SbrMessage.SOAP_NS + "\"><S:Body><wst:RequestSecurityTokenResponseCollection xmlns:wst=\""
                        + WST_NS + "\"><wst:RequestSecurityTokenResponse><wst:RequestedSecurityToken><xenc:EncryptedData xmlns:xenc=\""
                        + XENC_NS + "\"><xenc:CipherData><xenc:CipherValue>"
                        + Base64.getEncoder().encodeToString(token.getBytes(StandardCharsets.UTF_8))
                        + "</xenc:CipherValue></xenc:CipherData></xenc:EncryptedData></wst:RequestedSecurityToken>"
                        + "</wst:RequestSecurityTokenResponse></wst:RequestSecurityTokenResponseCollection></S:Body></S:Envelope>";
            }
            exchange.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=UTF-8");
            SbrMessage.send(exchange, cert == null ? 500 : 200, body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    private void lodge(HttpExchange exchange) {
        try {
            SbrMessage m = SbrMessage.read(exchange);
            List<String[]> items = new ArrayList<>();
            Element cipher = SbrMessage.first(m.envelope.getDocumentElement(), XENC_NS, "CipherValue");
            String token = cipher == null ? null : new String(Base64.getDecoder().decode(cipher.getTextContent().trim()), StandardCharsets.UTF_8);
            if (token == null || !issued.contains(token)) {
                items.add(new String[] { "CMN.ATO.AUTH.001", "Error", "The message carries no token issued by the token service" });
            } else if (m.parts.isEmpty()) {
                items.add(new String[] { "CMN.ATO.GEN.002", "Error", "No document was lodged" });
            } else {
                String digestProblem = m.digestProblem();
                for (SbrMessage.Part p : m.parts) {
                    items.add(document(p, digestProblem));
                }
            }
            String maximum = "Information";
            StringBuilder event = new StringBuilder();
            for (String[] item : items) {
                if (item[1].equals("Error")) {
                    maximum = "Error";
                }
                event.append("<EventItem><Error.Code>").append(item[0]).append("</Error.Code><Severity.Code>").append(item[1])
                        .append("</Severity.Code><Short.Description>").append(SbrMessage.escape(item[2]))
                        .append("</Short.Description><Detailed.Description>").append(SbrMessage.escape(m.service + " " + m.action))
                        .append("</Detailed.Description></EventItem>");
            }
            String xml = "<Event xmlns=\"" + EVENT_NS + "\"><MaximumSeverity.Code>" + maximum + "</MaximumSeverity.Code><EventItems>"
                    + event + "</EventItems></Event>";
            List<SbrMessage.Part> answer = new ArrayList<>();
            answer.add(SbrMessage.answerPart("OverallEventMessage", "text/xml", xml.getBytes(StandardCharsets.UTF_8),
                    "filename", "OverallEventMessage", "DocumentName", "OverallEventMessage"));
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

    /** The event item for one lodged document, read from its content. */
    private static String[] document(SbrMessage.Part p, String digestProblem) {
        String name = p.properties.getOrDefault("DocumentName", p.contentId);
        String digest = p.properties.get("Digest");
        try {
            if (digest != null && digestProblem != null && digestProblem.contains(p.contentId)) {
                return new String[] { "CMN.ATO.GEN.003", "Error", "Document " + name + " was not received whole: " + digestProblem };
            }
            byte[] bytes = p.bytes;
            if ("application/gzip".equals(p.properties.get("CompressionType"))) {
                bytes = new GZIPInputStream(new ByteArrayInputStream(bytes)).readAllBytes();
            }
            Element root = SbrMessage.parse(bytes).getDocumentElement();
            int facts = root.getElementsByTagName("*").getLength();
            return new String[] { "CMN.ATO.GEN.OK", "Information", "Document " + name + " (" + root.getLocalName() + ", "
                    + facts + " facts) has been received" };
        } catch (Exception e) {
            return new String[] { "CMN.ATO.GEN.004", "Error", "Document " + name + " is not well-formed XML: " + e.getMessage() };
        }
    }
}
