// Stand-in for android.net.http.AndroidHttpClient (stubs/), which SDK 35 no longer has: an Apache
// HttpClient 4.5 with the given User-Agent, 60 s timeouts, no gzip handling and, unless getParams()
// turns "http.protocol.handle-redirects" on, no redirects. When the system property stubs.server is
// set (e.g. http://127.0.0.1:8765), every request goes to that address with its own path and query;
// unset, requests go where their URL says. TLS comes from the JDK: under Robolectric, android-all's
// legacy org.apache.http.conn.ssl classes shadow the ones HttpClient's own SSL factory needs.
package android.net.http;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpRequestWrapper;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public final class AndroidHttpClient {
	private static final int TIMEOUT_MS = 60 * 1000;

	private final CloseableHttpClient client;
	private final HttpParams params = new BasicHttpParams();

	private AndroidHttpClient(String userAgent) {
		client = HttpClients.custom().setUserAgent(userAgent).disableContentCompression()
				.setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory())
						.register("https", new TlsSocketFactory()).build()))
				.build();
	}

	/** TLS sockets from the JDK's default context, checking the host name as HTTPS does. */
	private static final class TlsSocketFactory implements LayeredConnectionSocketFactory {
		public Socket createSocket(HttpContext context) {
			return new Socket();
		}

		public Socket connectSocket(int timeout, Socket socket, HttpHost host, InetSocketAddress remote,
				InetSocketAddress local, HttpContext context) throws IOException {
			if (local != null) {
				socket.bind(local);
			}
			socket.connect(remote, timeout);
			return createLayeredSocket(socket, host.getHostName(), remote.getPort(), context);
		}

		public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context)
				throws IOException {
			SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
			SSLParameters parameters = tls.getSSLParameters();
			parameters.setEndpointIdentificationAlgorithm("HTTPS");
			tls.setSSLParameters(parameters);
			tls.startHandshake();
			return tls;
		}
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		return new AndroidHttpClient(userAgent);
	}

	/**
	 * These params are separate from the client's: only the redirect flag is read from them,
	 * whereas the real client's getParams() settings apply to every request.
	 */
	public HttpParams getParams() {
		return params;
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		HttpClientContext context = HttpClientContext.create();
		context.setRequestConfig(RequestConfig.custom()
				.setConnectTimeout(TIMEOUT_MS)
				.setSocketTimeout(TIMEOUT_MS)
				.setRedirectsEnabled(params.getBooleanParameter(ClientPNames.HANDLE_REDIRECTS, false))
				.build());
		String server = System.getProperty("stubs.server");
		if (server == null || server.isEmpty()) {
			return client.execute(request, context);
		}
		URI uri = request.getURI();
		String path = (uri.getRawPath() == null || uri.getRawPath().isEmpty()) ? "/" : uri.getRawPath();
		String query = (uri.getRawQuery() == null) ? "" : "?" + uri.getRawQuery();
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		HttpRequestWrapper local = HttpRequestWrapper.wrap(request);
		local.setURI(URI.create(server + path + query));
		return client.execute(local, context);
	}

	public void close() {
		try {
			client.close();
		} catch (IOException e) {
			// nothing left to release
		}
	}
}
