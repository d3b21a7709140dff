// Stand-in for the map tile servers, written for Supply Chain Twin: answers every request with one plain 256x256 PNG tile.
// Run: java TileServer.java <port>   (listens on 127.0.0.1)
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Encodes one tile as PNG once, then serves it for each request.
 */
public class TileServer {
	public static void main(String[] args) throws Exception {
		System.setProperty("java.awt.headless", "true");
		BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(236, 234, 226));
		g.fillRect(0, 0, 256, 256);
		g.setColor(new Color(210, 208, 200));
		g.drawRect(0, 0, 255, 255);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		byte[] tile = png.toByteArray();

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		// Ignores the path, unlike real tile servers, which choose tiles by z/x/y.
		server.createContext("/", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, tile.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(tile);
			}
		});
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.start();
		System.out.println("Tile server on http://127.0.0.1:" + server.getAddress().getPort() + "/{z}/{x}/{y}.png");
	}
}
