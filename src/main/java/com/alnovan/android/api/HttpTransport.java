package com.alnovan.android.api;

import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * HTTP 传输：收集一次请求的参数和文件，以 GET、表单 POST 或 multipart 上传发送，返回响应正文。
 * Built on Apache HttpClient with useSystemProperties(), so Java's proxy settings
 * (http.proxyHost/http.proxyPort) apply. A refused connection reaches the caller as
 * org.apache.http.conn.HttpHostConnectException, a connect timeout as ConnectTimeoutException,
 * a status other than 200 as an IOException; these are thrown without being declared, since the
 * callers' signatures name none.
 */
public class HttpTransport {

	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 30000;
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private final List<NameValuePair> params = new ArrayList<NameValuePair>();
	private final List<String> fileFields = new ArrayList<String>();
	private final List<File> files = new ArrayList<File>();

	public void addParam(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	public void addFile(String field, File file) {
		fileFields.add(field);
		files.add(file);
	}

	/** GET url?name=value&amp;... */
	public String sendGet(String url) {
		return execute(new HttpGet(params.isEmpty() ? url : url + "?" + URLEncodedUtils.format(params, UTF_8)));
	}

	/** POST of the params as a form; with files added, as multipart/form-data. */
	public String sendForm(String url) {
		if (!files.isEmpty()) {
			return sendUpload(url);
		}
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(params, UTF_8));
		return execute(post);
	}

	/** POST multipart/form-data: a text part for each param, a file part for each file. */
	public String sendUpload(String url) {
		MultipartEntityBuilder body = MultipartEntityBuilder.create();
		for (NameValuePair param : params) {
			body.addTextBody(param.getName(), param.getValue(), ContentType.create("text/plain", UTF_8));
		}
		for (int i = 0; i < files.size(); i++) {
			body.addBinaryBody(fileFields.get(i), files.get(i), ContentType.APPLICATION_OCTET_STREAM, files.get(i).getName());
		}
		HttpPost post = new HttpPost(url);
		post.setEntity(body.build());
		return execute(post);
	}

	/**
	 * Uploads one file (multipart field "file").
	 * @return the HTTP status code
	 */
	public static int uploadFile(File file, String url) {
		HttpPost post = new HttpPost(url);
		post.setEntity(MultipartEntityBuilder.create()
				.addBinaryBody("file", file, ContentType.APPLICATION_OCTET_STREAM, file.getName()).build());
		try {
			CloseableHttpClient client = newClient();
			try {
				CloseableHttpResponse response = client.execute(post);
				EntityUtils.consume(response.getEntity());
				response.close();
				return response.getStatusLine().getStatusCode();
			} finally {
				client.close();
			}
		} catch (IOException e) {
			throw HttpTransport.<RuntimeException>rethrow(e);
		}
	}

	private String execute(HttpUriRequest request) {
		try {
			CloseableHttpClient client = newClient();
			try {
				CloseableHttpResponse response = client.execute(request);
				try {
					int status = response.getStatusLine().getStatusCode();
					String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), UTF_8);
					if (status != 200) {
						throw new IOException("HTTP " + status + " from " + request.getURI());
					}
					return body;
				} finally {
					response.close();
				}
			} finally {
				client.close();
			}
		} catch (IOException e) {
			throw HttpTransport.<RuntimeException>rethrow(e);
		}
	}

	private static CloseableHttpClient newClient() {
		Registry<ConnectionSocketFactory> schemes = RegistryBuilder.<ConnectionSocketFactory>create()
				.register("http", new PlainSocketFactory()).build();
		return HttpClients.custom().useSystemProperties()
				.setConnectionManager(new BasicHttpClientConnectionManager(schemes))
				.setDefaultRequestConfig(RequestConfig.custom()
						.setConnectTimeout(CONNECT_TIMEOUT).setSocketTimeout(READ_TIMEOUT).build())
				.build();
	}

	// 不声明受检异常而将其原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Plain sockets; a connect timeout is reported as ConnectTimeoutException(String), the form that
	 * every version of that class has (Android's own copy has no other constructor).
	 */
	private static class PlainSocketFactory extends PlainConnectionSocketFactory {

		@Override
		public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host,
				InetSocketAddress remoteAddress, InetSocketAddress localAddress, HttpContext context)
				throws IOException {
			try {
				return super.connectSocket(connectTimeout, socket, host, remoteAddress, localAddress, context);
			} catch (SocketTimeoutException e) {
				throw new ConnectTimeoutException("Connect to " + host + " timed out");
			}
		}
	}
}
