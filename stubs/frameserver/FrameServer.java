// Stand-in for the frame server, which can't be had here: a small HTTP server on 127.0.0.1 that
// lists the image files of one folder as the frame list and serves each file.
// Start: java stubs/frameserver/FrameServer.java <folder> <port>
package frameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class FrameServer {

	public static void main(String[] args) throws IOException {
		start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Frame server on http://127.0.0.1:" + args[1] + "/ serving " + args[0]);
	}

	public static HttpServer start(final File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/draw/getcategoryimages")) {
				send(exchange, 200, list(folder).getBytes(StandardCharsets.UTF_8));
				return;
			}
			File file = new File(folder, path.substring(1));
			if (file.isFile() && file.getParentFile().equals(folder)) {
				send(exchange, 200, Files.readAllBytes(file.toPath()));
			} else {
				send(exchange, 404, new byte[0]);
			}
		});
		server.start();
		return server;
	}

	/** The frame list: a JSON array of {"id", "wPath", "spath"}, one per image file in the folder. */
	static String list(File folder) {
		String[] names = folder.list((dir, name) -> name.matches("(?i).*\\.(png|jpe?g)"));
		Arrays.sort(names);
		StringBuilder json = new StringBuilder("[");
		for (int i = 0; i < names.length; i++) {
			json.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i + 1)
					.append("\",\"wPath\":\"").append(names[i])
					.append("\",\"spath\":\"").append(names[i]).append("\"}");
		}
		return json.append("]").toString();
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
