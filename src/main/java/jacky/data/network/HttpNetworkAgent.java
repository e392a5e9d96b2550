/*
 * Performs GET, form POST and multipart upload requests through an Apache HttpClient 4 client and
 * keeps the outcome of the latest one for reading. The constructor turns the URL into a string and
 * the parameter map into a name-value list. It then builds a client whose pooled connection
 * manager knows only the URL's scheme and port. Each request overwrites the response field with a
 * Response: status and body bytes on 200, status and reason phrase on other codes, or status -1
 * and the exception message on failure. getJsonString and gsonPrase read that field, so they must
 * follow a request; uploads report percent progress through a ProgressListener.
 */
package jacky.data.network;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.http.Consts;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class can use the HttpClient GET/POST method
 * And read HttpEntity all bytes data.
 * 
 */
public class HttpNetworkAgent {

	public enum REQUEST {GET, POST};
	
	private static Logger logger = 
			LoggerFactory.getLogger(HttpNetworkAgent.class);
	
	private final String GET_ALERT = 
			"The get method received a warning network connection.";
	
	private final String POST_ALERT = 
			"The post method received a warning network connection.";

	private String url;
	private List<NameValuePair> parameter;
	private DefaultHttpClient client;
	/**
	 * Null until the first request finishes; each request replaces it, except an upload of a
	 * missing or unreadable file, which leaves it as it was.
	 */
	private Response response;
	private ProgressListener progressListener;
	
	public HttpNetworkAgent() {
		this(null);
	}
	
	public HttpNetworkAgent(URL url) {
		this(url, null);
	}
	
	/**
	 * The constructor 
	 * @param url This is the URL object. It will be Objects.requireNonNull
	 * @param map The HashMap object. It is pass to check outside 
	 */
	public HttpNetworkAgent(URL url, Map<String, String> map) {
		// A null URL throws NullPointerException here.
		this.url = Objects.requireNonNull(url).toString();
		setParameter(map);
		// The client field is still null at this point, so create always builds a new client.
		client = create(url);
	}

	private DefaultHttpClient create(URL url) {
		if(client != null)
			return client;
		
		HttpParams params = new BasicHttpParams();
	    HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
	    HttpProtocolParams.setContentCharset(params, HTTP.DEF_CONTENT_CHARSET.displayName());
	    // Asks the server for a 100-continue reply before the request body is sent.
	    HttpProtocolParams.setUseExpectContinue(params, true);

	    SchemeRegistry schReg = new SchemeRegistry();
	    String protocol = url.getProtocol();
	    int port = url.getPort();
	    protocol = (protocol != null && !protocol.equals("") ? 
	    		protocol : "http");
	    // A URL without an explicit port (getPort returns -1) is registered on port 443 for https
	    // and 80 otherwise; https goes through the TLS socket factory.
	    boolean secure = protocol.equals("https");
	    port = (port > 0 ? port : (secure ? 443 : 80));
	    // Only this scheme is registered, so the client opens connections just for the URL's own
	    // protocol; the port given is the default used when a request URI has none.
	    schReg.register(new Scheme(protocol, port, secure ?
	    		SSLSocketFactory.getSocketFactory() : PlainSocketFactory.getSocketFactory()));

	    ClientConnectionManager conMgr = 
	    		new PoolingClientConnectionManager(schReg);
	    return new DefaultHttpClient(conMgr, params);
	}
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<NameValuePair> getParameter() {
		return parameter;
	}

	/**
	 * Always replaces the list, leaving it empty for a null or empty map, so parameter is never
	 * null afterwards; entries follow the map's iteration order.
	 */
	public void setParameter(Map<String, String> map) {
		parameter = new ArrayList<>();
		if(map == null)
			return ;
		if(map.isEmpty())
			return ;
		
		for(Map.Entry<String, String> entry : map.entrySet()) {
			logger.debug("Key = {}, Value = {}", 
					entry.getKey(), entry.getValue());
			parameter.add(new BasicNameValuePair(
					entry.getKey(), entry.getValue()));
		}
		
	}
	
	public void get() {
		if(client == null)
			return ;
		executeGet(client);
	}
	
	public void post() {
		post(null);
	}
	
	/**
	 * With a null file the form post runs and the following multipart call returns at its own null
	 * check, so only one request is sent.
	 */
	public void post(File file) {
		if(client == null)
			return ;
		if(file == null)
			executePost(client);
		executePost(client, file);
	}
	
	public Response getResponse() {
		return response;
	}
	
	/**
	 * Returns null before any request, on a status other than 200, or when there is no body; error
	 * responses never carry a body.
	 */
	public String getJsonString() {
		if(response == null)
			return null;
		
		final int status = response.getStatus();
		String json = response.getResponseString();
		logger.debug("response = {}, json = {}", 
				response == null, 
				json == null);
		if(status != 200 || json == null)
			return null;
		
		return json;
	}
	
	/**
	 * Gson returns null for a null string and throws JsonSyntaxException, a JsonParseException,
	 * for text that is not valid JSON.
	 */
	public <T> T gsonPrase(Class<T> cls, String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, cls);
	}
	
	/**
	 * Parses the body of the last stored response, so a failed or non-200 request yields null.
	 */
	public <T> T gsonPrase(Class<T> cls) {
		String json = getJsonString();
		logger.debug("json = {}", json);
		return gsonPrase(cls, json);
	}
	
    /**
     * @return the progressListener
     */
    public ProgressListener getProgressListener() {
    	return progressListener;
    }

    /**
     * @param progressListener the progressListener to set
     */
    public void setProgressListener(ProgressListener progressListener) {
    	this.progressListener = progressListener;
    }

    private void executeGet(HttpClient httpClient) {
		try {
			// Parameters go into the query string, for example {a=1, b=x y} gives url?a=1&b=x+y.
			String address = url; 
			if(parameter != null)
				address += 
					"?" + URLEncodedUtils.format(parameter, Consts.UTF_8);
			final HttpGet httpGet = new HttpGet(address);
			logger.debug("url = {}", httpGet.getURI());
			final HttpResponse resp = httpClient.execute(httpGet);
			final int resCode = resp.getStatusLine().getStatusCode();
			// Only a 200 answer is read fully into memory; any other code stores the reason phrase
			// and leaves the body unread.
			if(resCode == 200)
				this.response = 
					new Response(resCode, 
							readInputStream(
									resp.getEntity().getContent()));
			else
				this.response = 
					new Response(resCode, 
							resp.getStatusLine().getReasonPhrase());
		} catch (ClientProtocolException e) {
			// Failures are recorded as status -1 with the exception's message instead of being
			// rethrown.
			logger.warn(GET_ALERT, e);
			this.response = 
					new Response(-1, e.getLocalizedMessage());
		} catch (IllegalStateException e) {
			logger.warn(GET_ALERT, e);
			this.response = 
					new Response(-1, e.getLocalizedMessage());
		} catch (IOException e) {
			logger.warn(GET_ALERT, e);
			this.response = 
					new Response(-1, e.getLocalizedMessage());
		}
	}
	
	private void executePost(HttpClient httpClient) {
		try {
			HttpPost httpPost = new HttpPost(url);
			logger.debug("url = {}", url);
			// Parameters are sent as a UTF-8 url-encoded form body.
			if(parameter != null) {
				UrlEncodedFormEntity entity = 
					new UrlEncodedFormEntity(parameter, Consts.UTF_8);
				httpPost.setEntity(entity);
			}
			HttpResponse resp = httpClient.execute(httpPost);
			final int resCode = resp.getStatusLine().getStatusCode();
			if(resCode == 200)
				this.response = 
					new Response(resCode, 
							readInputStream(
									resp.getEntity().getContent()));
			else
				this.response = 
					new Response(resCode, 
							resp.getStatusLine().getReasonPhrase());
		} catch (UnsupportedEncodingException e) {
			logger.warn(POST_ALERT, e);
			this.response = 
					new Response(-1, e.getLocalizedMessage());
		} catch (ClientProtocolException e) {
			logger.warn(POST_ALERT, e);
			this.response = 
					new Response(-1, e.getLocalizedMessage());
		} catch (IOException e) {
			logger.warn(POST_ALERT, e);
			this.response = 
					new Response(-1, e.getLocalizedMessage());
		}
	}

	private void executePost(HttpClient httpClient, File file) {
		if(file == null || !file.exists() || !file.canRead()) {
			return ;
		}
		
		BasicHttpContext context = new BasicHttpContext();
		HttpPost httpPost = new HttpPost(url);
		logger.debug("ready.");
		try {
			// Writing this entity throws IllegalArgumentException when progressListener is null;
			// the catch below records that as status -1, so uploads need a listener.
			CustomMultipartEntity multipartContent = 
					new CustomMultipartEntity(progressListener);
			// Multipart text parts carry names and values as they are; a null value is sent empty.
			for(NameValuePair nValuePair : parameter) {
				String key = nValuePair.getName();
				String value = Objects.toString(nValuePair.getValue(), "");
				multipartContent.addPart(
						key, 
						new StringBody(value, Consts.UTF_8));
			}

			// The file travels in a part named uploadfile, after all text parameters.
			multipartContent.addPart("uploadfile", new FileBody(file));
			
			httpPost.setEntity(multipartContent);
			// The total length must be set before execute so the counting stream can turn bytes
			// written into percentages; it is -1 when the length is unknown.
			multipartContent.setTotalSize(multipartContent.getContentLength());
			
			logger.debug("start.");
			HttpResponse resp = httpClient.execute(httpPost, context);
			logger.debug("getResponse.");
            final int resCode = resp.getStatusLine().getStatusCode();
            if(resCode == 200)
            	this.response = 
					new Response(resCode,
							readInputStream(
									resp.getEntity().getContent()));
            else
            	this.response = 
				new Response(resCode, 
						resp.getStatusLine().getReasonPhrase());
		} catch (Exception e) {
			logger.warn(POST_ALERT, e);
			this.response = new Response(-1, e.getLocalizedMessage());
		}
	}
	
	/**
	 * Copies the whole stream in 1 KB chunks until read returns -1.
	 */
	private byte[] readInputStream(InputStream in) throws IOException {
		byte[] buf = new byte[1024];
		int count = 0;
		ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
		while((count = in.read(buf)) != -1)
			out.write(buf, 0, count);
		return out.toByteArray();
	}
	
	public interface ProgressListener {
	   /**
	    * Receives the upload progress as an integer percentage of the total size.
	    */
	   void transferred(Integer scale);
	}
	
	class CustomMultipartEntity extends MultipartEntity {
		private Logger logger = LoggerFactory.getLogger(CustomMultipartEntity.class);
		private ProgressListener listener;
		/**
		 * Byte count of the whole multipart body, set by the sender before writing.
		 */
		private long totalSize;
		
		public CustomMultipartEntity(final ProgressListener listener) {
			super();
			this.listener = listener;
		}

		public CustomMultipartEntity(final HttpMultipartMode mode, 
				final ProgressListener listener) {
			super(mode);
			this.listener = listener;
		}
		
		public CustomMultipartEntity(final HttpMultipartMode mode, 
				final String boundary, final Charset charset, 
				final ProgressListener listener) {
			super(mode, boundary, charset);
			this.listener = listener;
		}

		protected long getTotalSize() {
			return totalSize;
		}

		protected void setTotalSize(long totalSize) {
			logger.debug("set totalSize = " + totalSize);
			this.totalSize = totalSize;
		}

		@Override
        public void writeTo(final OutputStream outstream) throws IOException {
            if(listener == null)
            	throw new IllegalArgumentException("ProgressListener may not be null");
            
            logger.debug("totalSize = " + totalSize);
            // Every byte the parent entity writes passes through the counting stream, which
            // reports progress against totalSize.
            super.writeTo(new CountingOutputStream(
            		outstream, listener, totalSize));
        }
		
		private class CountingOutputStream extends FilterOutputStream {
			private ProgressListener listener;
			/**
			 * Bytes written so far through this stream.
			 */
			private int transferred;
			private long contentLength;
	        
	        public CountingOutputStream(final OutputStream out,
	                final ProgressListener listener, long contentLength) {
	            super(out);
	            this.listener = listener;
	            this.transferred = 0;
	            this.contentLength = contentLength;
	        }

	        @Override
			public void write(byte[] b, int off, int len) throws IOException {
	            out.write(b, off, len);
	            writeScale(len);
	        }

	        @Override
			public void write(int b) throws IOException {
	            out.write(b);
	            writeScale(1);
	        }
	        
	        /**
	         * Calls the listener only when the whole-number percentage rises. For example, with
	         * contentLength 1000, writing 15 bytes moves 0 to 1 and reports 1, while 4 more bytes
	         * (19, still 1) report nothing, so there is at most about one call per percent.
	         */
	        private void writeScale(int len) {
	        	final int oldLength = getScale(transferred, contentLength); 
	            transferred += len;
	            int newLength = getScale(transferred, contentLength);
	            if(newLength - oldLength > 0)
	            	listener.transferred(newLength);
	        }
	       
	        /**
	         * Truncates toward zero; with a total of -1 the result is 0 or negative and never
	         * rises, so no progress is reported.
	         */
	        private int getScale(int num, long total) {
	        	return (int) (((float) num / total) * 100);
	        }
	   }
	}
	
	/**
	 * Result of one request: status holds the HTTP code or -1 on failure; body is set only by the
	 * byte constructor and errorMessage only by the string one.
	 */
	public class Response implements Serializable {
		private static final long serialVersionUID = 8259364283962336878L;
		private int status;
		private byte[] body;
		private String errorMessage;
		
		public Response(int status, byte[] body) {
			this.status = status;
			this.body = body;
		}
		
		public Response(int status, String errorMessage) {
			this.status = status;
			this.errorMessage = errorMessage;
		}
		
		/**
		 * Decodes the body as UTF-8, whatever charset the server declared.
		 */
		public String getResponseString() {
			if(body == null)
				return null;
			
			return new String(body, Consts.UTF_8);
		}

		public int getStatus() {
			return status;
		}

		public byte[] getBody() {
			return body;
		}

		public String getErrorMessage() {
			return errorMessage;
		}

		@Override
		public String toString() {
			// A 200 response prints its body text, any other its error message.
			return (status == 200 ? 
					this.getResponseString() : this.errorMessage);
		}
		
	}
}
