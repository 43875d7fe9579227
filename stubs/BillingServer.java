/*
 * Stand-in for the licence fee payment pages (not part of the program): the maker's payment page
 * (/licence_fee/<fee identifier>) and the bank's hosted payment page (/hpp/payment?...&
 * customerReference=<fee identifier>&amount=<amount>), which the cloud program's licence fee page
 * loads. It takes no card and answers every fee unpaid; only a test's own call to recordPayment
 * marks one paid, and the program still goes by the licence expiry date in the business file.
 * Start: mvn -q test-compile && java -cp target/test-classes stubs.BillingServer 8091
 * and point the cloud program at it: -Dzalrotro.payment_server=http://localhost:8091 (or the
 * preference payment_server).
 */
package stubs;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class BillingServer {

    final Set<String> paid = ConcurrentHashMap.newKeySet();
    final HttpServer server;

    public BillingServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::page);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Only a test calls this: the fee of this identifier is taken as paid. */
    public void recordPayment(String licenseFeeIdentifier) {
        paid.add(licenseFeeIdentifier);
    }

    void page(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String reference = path.startsWith("/licence_fee/") ? path.substring("/licence_fee/".length()) : null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("customerReference=")) {
                reference = pair.substring("customerReference=".length());
            }
        }
        String status = reference != null && paid.contains(reference) ? "paid" : "unpaid: payment has not been recorded";
        byte[] body = ("<html><body><h3>Licence fee " + (reference == null ? "" : reference.replace("<", "&lt;")) + "</h3><p>" + status
                + "</p><p>This payment page is a stand-in and takes no payment.</p></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws Exception {
        new BillingServer(args.length > 0 ? Integer.parseInt(args[0]) : 8091).start();
    }
}
