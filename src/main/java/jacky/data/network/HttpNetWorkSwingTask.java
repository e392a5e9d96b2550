/*
 * Runs one HTTP exchange on a worker thread and hands its result to the Swing event thread. The
 * caller supplies a handler at construction and a transfer listener by setter. run() wraps the
 * agent, URL, parameters and upload file in an HttpAgentParameter and lets the listener perform
 * the request and build a result map. It then stores that map in the handler and queues the
 * handler with SwingUtilities.invokeLater. The agent is built once from the constructor URL, so a
 * later setUrl changes only what the listener is given as the URL.
 */
package jacky.data.network;

import java.io.File;
import java.net.URL;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpNetWorkSwingTask implements Runnable {

	private static Logger logger = 
			LoggerFactory.getLogger(HttpNetWorkSwingTask.class);
	
	private HttpAgentParameter.HttpNetWorkHandler handler;
	private HttpNetworkAgent hna;
	private URL url;
	private Map<String, String> map;
	private File file;
	private HttpTransferListener htListener;
	
	public HttpNetWorkSwingTask(HttpAgentParameter.HttpNetWorkHandler handler, URL url) {
		this.handler = handler;
		this.url = url;
		hna = new HttpNetworkAgent(url);
	}

	public HttpNetWorkSwingTask(HttpAgentParameter.HttpNetWorkHandler handler, URL url, Map<String, String> map) {
		this(handler, url);
		this.map = map;
	}

	public URL getUrl() {
		return url;
	}

	public void setUrl(URL url) {
		this.url = url;
	}

	public void setParameter(Map<String, String> map) {
		this.map = map;
	}

	public void setUploadFile(File file) {
		this.file = file;
	}
	
	public void setHttpTransferListener(HttpTransferListener htListener) {
		this.htListener = htListener;
	}
	
	@Override
	public void run() {
		// Without a listener, or when the listener returns null, nothing reaches the handler and
		// run() ends quietly.
		Map<String, Object> bundle = null;
		if(htListener != null)
			bundle = htListener.doInBackground(
					new HttpAgentParameter(hna, url, map, file));
		if(bundle != null) {
			// The map is set before queueing so the handler already holds it when it runs on the
			// event thread.
			handler.setMap(bundle);
			SwingUtilities.invokeLater(handler);
		}
	}
	
	public interface HttpTransferListener {
		Map<String, Object> doInBackground(final HttpAgentParameter agentp);
	}
	
	public class HttpAgentParameter {
		
		private HttpNetworkAgent hna;
		private URL url;
		private Map<String, String> map;
		private File file;
		
		public HttpAgentParameter(HttpNetworkAgent hna, 
				URL url, Map<String, String> map, File file) {
			this.hna = hna;
			this.url = url;
			this.map = map;
			this.file = file;
		}

		public HttpNetworkAgent getHttpNetworkAgent() {
			return hna;
		}

		public void setHttpNetworkAgent(HttpNetworkAgent hna) {
			this.hna = hna;
		}

		public URL getUrl() {
			return url;
		}

		public void setUrl(URL url) {
			this.url = url;
		}

		public Map<String, String> getMap() {
			return map;
		}

		public void setMap(Map<String, String> map) {
			this.map = map;
		}

		public File getFile() {
			return file;
		}

		public void setFile(File file) {
			this.file = file;
		}

		public abstract class HttpNetWorkHandler implements Runnable{
			
			private Map<String, Object> map;
			
			public HttpNetWorkHandler() { }

			public HttpNetWorkHandler(Map<String, Object> map) {
				this.map = map;
			}

			public Map<String, Object> getMap() {
				return map;
			}

			public void setMap(Map<String, Object> map) {
				this.map = map;
			}
		}
		
	}
}
