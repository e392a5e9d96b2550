/*
 * Holds the inputs of one HTTP request for a JavaFX background task: the target URL, an optional
 * map of form parameters, an optional file to upload, and an HttpNetworkAgent built from the URL
 * at construction. Being abstract, it leaves the Task's call() and the WorkerStateEvent handle()
 * to subclasses, which read these values through the getters. The agent keeps the URL it was built
 * with; setUrl changes only the stored field, while setHna swaps the agent itself.
 */
package jacky.data.network;

import java.io.File;
import java.net.URL;
import java.util.Map;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class HttpNetWorkFxTask<Bundle> extends Task<Bundle> 
implements EventHandler<WorkerStateEvent>{
	
	private static Logger logger = 
			LoggerFactory.getLogger(HttpNetWorkFxTask.class);
	
	private HttpNetworkAgent hna;
	private URL url;
	private Map<String, String> map;
	private File file;
	
	public HttpNetWorkFxTask(URL url) {
		this.url = url;
		hna = new HttpNetworkAgent(url);
	}

	public HttpNetWorkFxTask(URL url, Map<String, String> map) {
		this(url);
		this.map = map;
	}
	
	public HttpNetWorkFxTask(URL url, Map<String, String> map, File uploadFile) {
		this(url, map);
		this.file = uploadFile;
	}

	public HttpNetworkAgent getHna() {
		return hna;
	}

	public void setHna(HttpNetworkAgent hna) {
		this.hna = hna;
	}

	public URL getUrl() {
		return url;
	}

	public void setUrl(URL url) {
		this.url = url;
	}

	public Map<String, String> getParameter() {
		return map;
	}

	public void setParameter(Map<String, String> map) {
		this.map = map;
	}

	public File getUploadFile() {
		return file;
	}

	public void setUploadFile(File file) {
		this.file = file;
	}

	public class Bundle {
		private Map<String, Object> map;
		
		public Bundle(){
			
		}
		
		public Bundle(Map<String, Object> map){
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
