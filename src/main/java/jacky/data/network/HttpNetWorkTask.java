/*
 * Sends one form or multipart POST on a background thread and passes the JSON answer, parsed into
 * the given NetData subclass, back through a bounded queue. start() builds a fresh
 * HttpNetworkAgent from the current URL and parameters and attaches the progress listener. It runs
 * a QueryTask on the executor if one is set, or on a new thread otherwise; the task posts, parses
 * and puts one Optional into the queue. getResponse() takes the oldest queued result, so each
 * start() should be matched by one getResponse(), and setters only affect later starts.
 */
package jacky.data.network;

import com.google.gson.JsonParseException;

import jacky.data.NetData;

import java.io.File;
import java.net.URL;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;

/**
 * Attention :
 *  1. Generic T is the class which extend the NetData for save the json data in
 */
public class HttpNetWorkTask<T extends NetData> {

	private URL url;
	private ExecutorService executorService;
	private Map<String, String> map;
	private File file;
	private BlockingQueue<Optional<T>> bQueue;
	private Class<T> c;
	private HttpNetworkAgent.ProgressListener progressListener;
	
	public HttpNetWorkTask() {
		this(null, null);
	}
	
	public HttpNetWorkTask(URL url, Map<String, String> map) {
		this(url, map, null, null, null);
	}

	public HttpNetWorkTask(URL url, Map<String, String> map, ExecutorService executorService) {
		this(url, map, null, executorService, null);
	}
	
	public HttpNetWorkTask(URL url, Map<String, String> map, 
			File file, ExecutorService executorService) {
		this(url, map, file, executorService, null);
	}
	
	public HttpNetWorkTask(URL url, Map<String, String> map, 
			ExecutorService executorService, Class<T> c) {
		this(url, map, null, executorService, c);
	}
	
	public HttpNetWorkTask(URL url, Map<String, String> map, File file, 
			ExecutorService executorService, Class<T> c) {
		this.url = url;
		this.map = map;
		this.file = file;
		this.executorService = executorService;
		// Holds up to 20 finished results; a QueryTask that finds the queue full blocks in put
		// until a reader takes one.
		bQueue = new ArrayBlockingQueue<Optional<T>>(20);
		this.c = c;
	}
	
	public void start() {
		HttpNetworkAgent hna = new HttpNetworkAgent(url, map);
		// Set the listener before start(): a file upload without one ends with status -1, so
		// getResponse returns null.
		hna.setProgressListener(progressListener);
		QueryTask qt = new QueryTask(hna);
		// A null or unreadable file is ignored here, and the task falls back to a plain form post.
		qt.setUploadFile(file);
		if(executorService != null)
			executorService.execute(qt);
		else
			new Thread(qt).start();
	}
	
	/**
	 * Blocks until a result arrives, which is null when the request failed or its answer was not
	 * JSON; if interrupted, returns null and the interrupt flag is left cleared.
	 */
	public T getResponse() {
		T result = null;
		try {
			result = bQueue.take().orElse(null);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return result;
	}

	public URL getUrl() {
		return url;
	}

	public void setUrl(URL url) {
		this.url = url;
	}

	public ExecutorService getExecutorService() {
		return executorService;
	}

	public void setExecutorService(ExecutorService executorService) {
		this.executorService = executorService;
	}

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}

	public Class<T> getC() {
		return c;
	}

	public void setC(Class<T> c) {
		this.c = c;
	}

	public void setProgressListener(HttpNetworkAgent.ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	private class QueryTask implements Runnable {

		private HttpNetworkAgent hna;
		private File uploadFile;
		
		public QueryTask() {
			this(null);
		}
		
		public QueryTask(HttpNetworkAgent hna) {
			this.hna = hna;
		}
		
		@Override
		public void run() {
			if(uploadFile == null)
				hna.post();
			else
				hna.post(uploadFile);
			hna.getResponse();
			// Null JSON (non-200 status or failed request) yields a null result from Gson, and so
			// does an answer that is not JSON; either is queued as empty.
			T result = null;
			try {
				// The class c decides the result type; the agent parses the body of the response
				// stored by the post above.
				result = hna.gsonPrase(c);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
			try {
				bQueue.put(Optional.ofNullable(result));
				clearUploadFile();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		protected HttpNetworkAgent getHna() {
			return hna;
		}

		protected void setHna(HttpNetworkAgent hna) {
			this.hna = hna;
		}
		
		protected void setUploadFile(File uploadFile) {
			if(uploadFile != null && uploadFile.canRead())
				this.uploadFile = uploadFile;
		}
		
		private void clearUploadFile() {
			uploadFile = null;
		}
		
	}
}
