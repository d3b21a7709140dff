// Stand-in for the maker's licence server, written for Supply Chain Twin: it refuses every request.
// Run: java LicenseServer.java <port>
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;

public class LicenseServer {
	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			byte[] body = "refused: this is a stand-in licence server, it grants no licence".getBytes();
			exchange.sendResponseHeaders(403, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}
