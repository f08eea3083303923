// Part of the backend stand-in: the setting that points the host names in the app's https URLs
// at the local server (as plain http on 127.0.0.1), so the app's URLs and Volley code stay as
// they are. Any other https host is refused: there is no network here.
package backend;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public final class LocalHosts extends URLStreamHandler {
    public static final List<String> HOSTS =
            Arrays.asList("sv2.hosting.example", "otp.example", "chat-backend.example", "fcm.googleapis.com");
    /** The port the hosts above point at: a JVM-wide setting, as the handler outlives each test. */
    public static final String PORT = "backend.port";

    static synchronized void pointAt(int port) {
        if (System.getProperty(PORT) == null) {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new LocalHosts() : null);
        }
        System.setProperty(PORT, Integer.toString(port));
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        if (!HOSTS.contains(url.getHost())) {
            throw new UnknownHostException(url.getHost());
        }
        return new URL("http", "127.0.0.1", Integer.getInteger(PORT), url.getFile()).openConnection();
    }
}
