/*
 * Sends requests to scripts on one server and returns the server's answers. Each public method
 * first checks its inputs with assert* calls, then builds a URL from host, port and a script path.
 * It then fills a string-to-string parameter map with a "function" code, usually a
 * "current_user_id", and either chosen object fields or a JSON body under "obj_json". The map goes
 * to an HttpNetWorkTask running on the shared executor. Runtime-data methods make two requests:
 * the first calls queryDataTable to find the data table name, and the second uses that name. A
 * single instance is kept in a static field, and a host must be set before requests are built.
 */
package jacky.data.management;

import jacky.data.BasicData;
import jacky.data.DataEnumConstants.DeviceModuleType;
import jacky.data.DataEnumConstants.Function;
import jacky.data.DataEnumConstants.RegisterType;
import jacky.data.DataEnumConstants.RunningLogType;
import jacky.data.Device;
import jacky.data.DeviceCategory;
import jacky.data.DeviceInfo;
import jacky.data.DeviceInfomations;
import jacky.data.Devices;
import jacky.data.NetData;
import jacky.data.Repair;
import jacky.data.Repaires;
import jacky.data.Response;
import jacky.data.RunningLog;
import jacky.data.RunningLogs;
import jacky.data.Schedule;
import jacky.data.Schedules;
import jacky.data.User;
import jacky.data.UserModule;
import jacky.data.Users;
import jacky.data.devicedata.DeviceStatus;
import jacky.data.devicedata.DeviceStatuses;
import jacky.data.devicedata.RuntimeData;
import jacky.data.devicedata.RuntimeDataParameter;
import jacky.data.network.HttpNetWorkTask;
import jacky.data.utility.FileManager;
import jacky.data.utility.TimeConversion;

import java.io.File;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton client that sends requests to the server's PHP endpoints.
 */
public class DataCenter {
	
	/**
	 * URL-building and reflection failures are logged at debug level and not rethrown, so callers
	 * see a null URL or a partly filled map rather than an exception.
	 */
	private static Logger logger = LoggerFactory.getLogger(DataCenter.class);
	private final String PROTOCOL = "http";
	/**
	 * Created lazily by the getInstance overloads; once it exists, every overload returns this
	 * same object.
	 */
	private static DataCenter dc;
	/**
	 * Every HttpNetWorkTask created by getResponse runs on this pool; it can be replaced through
	 * setExecutorService.
	 */
	private ExecutorService executorService;
	private String host;
	/**
	 * The value -1 means no explicit port, so urlBuilder uses the URL constructor without a port
	 * and the protocol default applies.
	 */
	private int port = -1;
	/**
	 * This is read only in the constructor, so it fixes the pool size at creation and later
	 * changes have no effect.
	 */
	private int threadCount = 5;
	/**
	 * saveData sends "interval" only when this differs from 24; after setInterval(12) both
	 * saveData overloads add interval=12, and at the default nothing is added.
	 */
	private int interval = 24;
	
	private DataCenter() {
		super();
		// The pool size is 5 here because field initializers run right after super() and before
		// the rest of the constructor body.
		if (executorService == null)
			executorService = Executors.newFixedThreadPool(threadCount);
	}
	
	private DataCenter(String host) {
		this();
		// this() runs first, so the pool exists even if a null host throws NullPointerException
		// here.
		this.host = Objects.requireNonNull(host);
	}
	
	private DataCenter(String host, int port) {
		this(host);
		this.port = port;
	}
	 
	public static DataCenter getInstance() {
		if (dc == null)
			dc = new DataCenter();
		// The new instance is already stored in dc before this check throws, so a later
		// getInstance(host) can still fill in the missing host.
		Objects.requireNonNull(dc.getHost(), "The host is null.");
		return dc;
	}
	
	public static DataCenter getInstance(String host) {
		if (dc == null)
			dc = new DataCenter(host);
		else if (dc.getHost() == null)
			dc.setHost(Objects.requireNonNull(host));
		return dc;
	}
	
	public static DataCenter getInstance(String host, int port) {
		if (dc == null)
			dc = new DataCenter(host,port);
		else if (dc.getHost() == null) {
			dc.setHost(Objects.requireNonNull(host));
			// The port is taken only together with a missing host; once a host is known, both
			// arguments are ignored.
			dc.setPort(port);
		}
		return dc;
	}
	
	public User loadUser(String userName, String password) {
		URL url = urlBuilder("/user.php");
    	// Login uses no current_user_id; every field reported by User.getField is sent, and a null
    	// password becomes an empty string.
    	User user = new User();
    	user.setUserName(Objects.requireNonNull(userName));
		user.setUserPassword(password!=null?password:"");
		// Each value from getField has toString called on it. A null value there throws a
		// NullPointerException, which this helper does not catch.
		Map<String, String> map = parameterizedData(user);
		setFunction(Function.LOAD, map);
    	return getResponse(url,map,User.class);
	}
	
	public Users queryUsers(User currentUser) {
		currentUser.assertUserId();
		URL url = urlBuilder("/user.php");
    	Map<String, String> map = getParameter(Function.QUERY,currentUser);
    	return getResponse(url,map,Users.class);
	}
	
	public User queryUser(User currentUser,User user){
		currentUser.assertUserId();
		user.assertUserName();
		URL url = urlBuilder("/user.php");
    	Map<String, String> map = getParameter(Function.QUERY,currentUser);
    	// getParameter's map is merged with every field of user, so a key present in both ends up
    	// with the user's value.
    	map.putAll(parameterizedData(user));
    	return getResponse(url,map,User.class);
	}
	
	public Response saveUser(User currentUser,User newUser){
		currentUser.assertUserId();
		newUser.assertUserName();
		URL url = urlBuilder("/user.php");
		Map<String, String> map = getParameter(Function.SAVE,currentUser);
		// The new user goes as JSON under obj_json rather than as separate fields, and only its
		// user name is checked first.
		map.put("obj_json", newUser.toJson());
		return getResponse(url,map);
	}
	
	public Response deleteUser(User currentUser,User deleteUser){
		currentUser.assertUserId();
		deleteUser.assertUserName();
		URL url = urlBuilder("/user.php");
		// Only the user_name field is read from deleteUser by reflection, so the server receives
		// the name, not the whole object.
		String[] keys = {"user_name"};
		Map<String, String> map = getParameter(Function.DELETE,currentUser,keys,deleteUser);
		return getResponse(url,map);
	}
	
	public UserModule queryUserModule(User currentUser,User queryUser){
		currentUser.assertUserId();
		queryUser.assertUserId();
		URL url = urlBuilder("/user_module.php");
		String[] keys = {"user_id"};
		// Two users are involved: currentUser supplies current_user_id, and queryUser supplies the
		// user_id field being looked up.
		Map<String, String> map = getParameter(Function.QUERY,currentUser,keys,queryUser);
		return getResponse(url,map,UserModule.class);
	}
	
	public Response saveUserModule(User currentUser,UserModule userModule){
		currentUser.assertUserId();
		userModule.assertUserId();
		URL url = urlBuilder("/user_module.php");
    	Map<String, String> map = getParameter(Function.SAVE,currentUser);
		map.put("obj_json", userModule.toJson());
    	return getResponse(url,map);
	}
	
	public Schedules querySchedules(User currentUser){
		currentUser.assertUserId();
		URL url = urlBuilder("/schedule.php");
    	Map<String, String> map = getParameter(Function.QUERY,currentUser);
    	return getResponse(url,map,Schedules.class);
	}
	
	public Response saveSchedule(User currentUser,Schedule schedule){
		currentUser.assertUserId();
		URL url = urlBuilder("/schedule.php");
    	Map<String, String> map = getParameter(Function.SAVE,currentUser);
		map.put("obj_json", schedule.toJson());
		return getResponse(url,map);
	}
	
	public Response deleteSchedule(User currentUser,Schedule schedule){
		currentUser.assertUserId();
		schedule.assertScheduleId();
		URL url = urlBuilder("/schedule.php");
		String[] keys = {"schedule_id"};
		Map<String, String> map = getParameter(Function.DELETE,currentUser,keys,schedule);
		return getResponse(url,map);
	}
	
	public RunningLogs queryRunningLogsByType(User currentUser,RunningLogType type,int offset,int length){
		currentUser.assertUserId();
		URL url = urlBuilder("/running_log.php");
		Map<String, String>map = getParameter(Function.QUERY,currentUser);
		// Paging values are sent as decimal strings, for example offset 20 and length 10 become
		// offset=20 and len=10.
		map.put("log_type", type.getValue());
		map.put("offset", String.valueOf(offset));
		map.put("len", String.valueOf(length));
		return getResponse(url,map,RunningLogs.class);
	}
	
	public Response saveRunningLog(RunningLog runningLog){
		URL url = urlBuilder("/running_log.php");
		// A null user makes setCurrentUserId skip current_user_id, so a log entry is saved without
		// any user.
		Map<String, String> map = getParameter(Function.SAVE,null);
		map.put("obj_json", runningLog.toJson());
		return getResponse(url,map);
	}
	
	public Repaires queryRepair(User currentUser,int offset,int length){
		currentUser.assertUserId();
		URL url = urlBuilder("/repair.php");
		Map<String,String> map = getParameter(Function.QUERY,currentUser);
		map.put("offset", String.valueOf(offset));
		map.put("len", String.valueOf(length));
		return getResponse(url,map,Repaires.class);
	}
	
	public Response saveRepair(User currentUser,Repair repair){
		currentUser.assertUserId();
		URL url = urlBuilder("/repair.php");
		Map<String, String> map = getParameter(Function.SAVE,currentUser);
		map.put("obj_json", repair.toJson());
		return getResponse(url,map);
	}
	
	public Response deleteRepair(User currentUser,Repair repair){
		currentUser.assertUserId();
		repair.assertRepairId();
		URL url = urlBuilder("/repair.php");
		String[] keys = {"repair_id"};
		Map<String, String> map = getParameter(Function.DELETE,currentUser,keys,repair);
		return getResponse(url,map);
	}
	
	public Devices queryDevices(){
		URL url = urlBuilder("/device.php");
		// No user is attached; the map holds only the function code.
		Map<String, String> map = getParameter(Function.QUERY,null);
		return getResponse(url,map,Devices.class);
	}
	
	public Device queryDevice(Device device){
		// If the hardware address or subaddress assert throws NullPointerException, the device
		// must instead have an id, or the fallback assert throws.
		try {
			device.assertDeviceHwAddress();
			device.assertDeviceHwSubaddress();
		} catch (NullPointerException e) {
			device.assertDeviceId();
		}
		URL url = urlBuilder("/device.php");
		String[] keys;
		// The key choice depends only on the id. A device with id 7 and both addresses sends just
		// device_id=7, and a device without an id sends the two hardware address fields.
		if(device.getDeviceId()==null){
			keys = new String[]{"device_hw_address", "device_hw_subaddress"};
		}else{
			keys = new String[]{"device_id"};
		}
		Map<String, String> map = getParameter(Function.QUERY,null,keys,device);
		return getResponse(url,map,Device.class);
	}
	
	public Response saveDevice(Device device){
		device.assertDeviceHwAddress();
		URL url = urlBuilder("/device.php");
		// setFunction is called directly with a null map, which creates a fresh map holding only
		// the function code.
		Map<String, String> map = setFunction(Function.SAVE,null);
		map.put("obj_json", device.toJson());
		return getResponse(url,map);
	}
	
	public DeviceInfomations queryDeviceInfo(User currentUser,int offset,int length){
		currentUser.assertUserId();
		URL url = urlBuilder("/device_info.php");
		Map<String,String>map = getParameter(Function.QUERY,currentUser);
		map.put("offset", String.valueOf(offset));
		map.put("len", String.valueOf(length));
		return getResponse(url,map,DeviceInfomations.class);
	}
	
	public DeviceInfo queryDeviceInfo(User currentUser,Device device){
		currentUser.assertUserId();
		device.assertDeviceId();
		URL url = urlBuilder("/device_info.php");
		String[] keys = {"device_id"};
		Map<String, String> map = getParameter(Function.QUERY,currentUser,keys,device);
		return getResponse(url,map,DeviceInfo.class);
	}
	
	public Response saveDeviceInfo(User currentUser,DeviceInfo deviceInfo){
		currentUser.assertUserId();
		deviceInfo.assertDeviceId();
		URL url = urlBuilder("/device_info.php");
		Map<String,String> map = getParameter(Function.SAVE,currentUser);
		map.put("obj_json", deviceInfo.toJson());
		return getResponse(url,map);
	}
	
	public DeviceCategory queryDataTable(Device device){
		device.assertDeviceHwType();
		device.assertDeviceHwVer();
		device.assertDeviceSwVer();
		URL url = urlBuilder("/data_device_relation.php");
		// These three version fields pick the relation record whose DeviceCategory provides the
		// data table name used by the runtime-data methods.
		String[] keys = {"device_hw_type","device_hw_ver","device_sw_ver"};
		Map<String, String> map = getParameter(Function.QUERY,null,keys,device);
		return getResponse(url,map,DeviceCategory.class);
	}
	
	public Response saveDataTable(Device device,String tabname){
		device.assertDeviceHwType();
		device.assertDeviceHwVer();
		device.assertDeviceSwVer();
		URL url = urlBuilder("/data_device_relation.php");
		String[] keys = {"device_hw_type","device_hw_ver","device_sw_ver"};
		Map<String, String> map = getParameter(Function.SAVE, null, keys, device);
		// A null table name throws here, after the reflected fields have already been read.
		map.put("data_tab_name", Objects.requireNonNull(tabname));
		return getResponse(url,map);
	}
	
	public <T extends RuntimeData> T queryDataNews(User currentUser,Device device,DeviceModuleType deviceModuletype,Class<T> c){
		currentUser.assertUserId();
		device.assertDeviceId();
		device.assertDeviceHwType();
		device.assertDeviceHwVer();
		device.assertDeviceSwVer();
		// This is a separate request made before the main one; its table name is sent as
		// data_tab_name.
		DeviceCategory deviceCategory = queryDataTable(device);
		deviceCategory.assertDataTabName();
		URL url = urlBuilder("/query_data.php");
		String[] keys = { "device_id" };
		Map<String, String> map = getParameter(Function.QUERY, currentUser,keys, device);
		map.put("data_tab_name", deviceCategory.getDataTabName());
		map.put("module", deviceModuletype.getValue());
		return getResponse(url,map,c);
	}
	
	public <T extends NetData> T queryData(User currentUser,Device device,DeviceModuleType deviceModuletype,Date start,Date end,Class<T> c){
		currentUser.assertUserId();
		device.assertDeviceId();
		device.assertDeviceHwType();
		device.assertDeviceHwVer();
		device.assertDeviceSwVer();
		DeviceCategory deviceCategory = queryDataTable(device);
		deviceCategory.assertDataTabName();
		URL url = urlBuilder("/query_data.php");
		String[] keys = {"device_id"};
		Map<String, String> map = getParameter(Function.QUERY,currentUser,keys,device);
		map.put("data_tab_name", deviceCategory.getDataTabName());
		map.put("module", deviceModuletype.getValue());
		// The period is sent only when both dates are given, and the end date is first moved
		// forward one day by getSpecifiedDayAfter.
		if(start !=null && end != null){
			// The JSON text {"start":"...","end":"..."} is built by hand from the toString of each
			// converted date.
			map.put("period", new StringBuilder("{\"start\":\"")
					.append(TimeConversion.Date2SqlDate(start).toString())
					.append("\",\"end\":\"")
					.append(TimeConversion.Date2SqlDate(getSpecifiedDayAfter(end)).toString())
					.append("\"}").toString());
		}
		return getResponse(url,map,c);
	}
	
	public Response saveData(Device device,RuntimeData runtimeData){
		device.assertDeviceHwType();
		device.assertDeviceHwVer();
		device.assertDeviceSwVer();
		runtimeData.assertDeviceTime();
		URL url = urlBuilder("/save_data.php");
		String[] keys = {"device_hw_type","device_hw_ver","device_sw_ver"};
		// The device's version fields go instead of a table name, unlike the overload that takes a
		// DeviceCategory.
		Map<String, String> map = getParameter(Function.SAVE,null,keys,device);
		map.put("obj_json", runtimeData.toJson());
		if(interval != 24){
			map.put("interval", String.valueOf(interval));
		}
		return getResponse(url,map);
	}
	
	public Response saveData(DeviceCategory deviceCategory,RuntimeData runtimeData){
		deviceCategory.assertDataTabName();
		runtimeData.assertDeviceTime();
		URL url = urlBuilder("/save_data.php");
		Map<String, String> map = getParameter(Function.SAVE,null);
		map.put("obj_json", runtimeData.toJson());
		// The table name comes from the category directly, so no lookup request and no device
		// fields are needed.
		map.put("data_tab_name", deviceCategory.getDataTabName());
		if(interval != 24){
			map.put("interval", String.valueOf(interval));
		}
		return getResponse(url,map);
	}
	
	public <T extends RuntimeDataParameter> T queryDataParameter(User currentUser,Device device,Class<T> c){
		currentUser.assertUserId();
		device.assertDeviceId();
		device.assertDeviceHwType();
		device.assertDeviceHwVer();
		device.assertDeviceSwVer();
		DeviceCategory deviceCategory = queryDataTable(device);
		deviceCategory.assertDataTabName();
		URL url = urlBuilder("/data_parameter.php");
		String[] keys = {"device_id"};
		Map<String, String> map = getParameter(Function.QUERY,currentUser,keys,device);
		map.put("data_tab_name", deviceCategory.getDataTabName());
		return getResponse(url,map,c);
	}
	
	public Response saveDataParameter(User currentUser,Device device,RuntimeDataParameter dataParameter){
		currentUser.assertUserId();
		device.assertDeviceHwType();
		device.assertDeviceHwVer();
		device.assertDeviceSwVer();
		// When dataParameter has no device id, the device's id is copied into it, so the caller's
		// object is changed. A device without an id then throws.
		try {
			dataParameter.assertDeviceId();
		} catch (NullPointerException e) {
			device.assertDeviceId();
			dataParameter.setDeviceId(device.getDeviceId());
		}
		DeviceCategory deviceCategory = queryDataTable(device);
		deviceCategory.assertDataTabName();
		URL url = urlBuilder("/data_parameter.php");
		Map<String, String> map = getParameter(Function.SAVE,currentUser);
		map.put("obj_json", dataParameter.toJson());
		map.put("data_tab_name", deviceCategory.getDataTabName());
		return getResponse(url,map);
	}

	public DeviceStatuses queryDataStatuses(User currentUser) {
		currentUser.assertUserId();
		URL url = urlBuilder("/device_status.php");
		// The map is built step by step, not with getParameter, so register_type can be added; it
		// is always the Read value here.
		Map<String, String> map = setCurrentUserId(currentUser,null);
		setFunction(Function.QUERY, map);
		map.put("register_type", RegisterType.Read.getValue());
		return getResponse(url, map,DeviceStatuses.class);
	}
	
	public DeviceStatus queryDataStatus(User currentUser,Device device,RegisterType registerType) {
		currentUser.assertUserId();
		device.assertDeviceId();
		URL url = urlBuilder("/device_status.php");
		String[] keys = {"device_id"};
		Map<String, String> map = getParameter(Function.QUERY,currentUser,keys,device);
		map.put("register_type", registerType.getValue());
		return getResponse(url, map,DeviceStatus.class);
	}
	
	public Response saveDataStatus(User currentUser,DeviceStatus deviceStatus,RegisterType registerType) {
		currentUser.assertUserId();
		deviceStatus.assertDeviceId();
		// The status check depends on registerType, which is also sent so the server knows which
		// register set it gets.
		deviceStatus.assertDeviceStatus(registerType);
		URL url = urlBuilder("/device_status.php");
		Map<String, String> map = getParameter(Function.SAVE,currentUser);
		map.put("obj_json", deviceStatus.toJson());
		map.put("register_type", registerType.getValue());
		return getResponse(url, map);
	}
	
	public Response builderDatabase(){
		URL url = urlBuilder("/initialize_database.php");
		// No user and no fields are sent, only the initialization function code.
		Map<String, String> map = setFunction(Function.INITIAL,null);
		return getResponse(url, map);
	}
	
	public Response createRuntimeDataTable(File dataTable){
		// An empty array makes the varargs overload fall back to its two default database names.
		return createRuntimeDataTable(dataTable,new String[]{});
	}
	
	public Response createRuntimeDataTable(File dataTable,String ... dbName){
		// A missing or unreadable file gives null without any request.
		if(dataTable.exists() && dataTable.canRead()){
			if(dbName==null||dbName.length==0)
				dbName = new String[]{"yutong_master","yutong_slave"};
			FileManager fm = new FileManager();
			String text = fm.read(dataTable);
			// The file text is parsed into SQL for the given databases and then turned into JSON,
			// which is posted under obj_json.
			String sql = fm.praseSQL(text,dbName);
			String json = fm.dbTableToJson(sql,dbName);
			URL url = urlBuilder("/initialize_runtime_data_table.php");
			Map<String, String> map = setFunction(Function.CREATE,null);
			map.put("obj_json", json);
			return getResponse(url, map);
		}
		return null;
	}
	
	public Response addUserModule(String module) {
		URL url = urlBuilder("/add_field_user_module.php");
		Map<String, String> map = setFunction(Function.SAVE, null);
		// The module name is sent as "field" with the SAVE function, and a null name throws before
		// any request.
		map.put("field", Objects.requireNonNull(module));
		return getResponse(url, map);
	}
	
	public ExecutorService getExecutorService() {
		return executorService;
	}

	public void setExecutorService(ExecutorService executorService) {
		// Only tasks created after this call use the new pool; nothing here shuts down the
		// previous one.
		this.executorService = executorService;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		// urlBuilder reads host on every call, so a change applies to the next request.
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
	
	public void setInterval(int interval) {
		this.interval = interval;
	}

	@Override
    public boolean equals(Object obj) {
    	if (!(obj instanceof DataCenter)) {
    		return false;
    	}
    	DataCenter dc = (DataCenter)obj;
    	// Executor, host and port must all match; host.equals is called on this instance's host,
    	// so that host must be non-null.
    	if(executorService.equals(dc.getExecutorService())&& host.equals(dc.getHost()) && port== dc.getPort()){
    		return true;
    	}
    	return false;
    }
	/* private section */

	private URL urlBuilder(String file) {
		try {
			// With port 8080 the URL carries ":8080" after the host; with -1 the port is left out
			// of the URL.
			return port == -1 ? new URL(PROTOCOL, host, file) : new URL(
					PROTOCOL, host, port, file);
		} catch (MalformedURLException e) {
			// Malformed input is logged and null is returned, and that null is passed on to the
			// network task.
			logger.debug("a malformed URL has occurred.", e);
		}
		return null;
	}

	private Map<String, String> getParameter(Function func, User currentUser) {
		// Creates a new map, adds current_user_id when a user is given, then adds the function
		// code.
		return setFunction(func, setCurrentUserId(currentUser,null));
	}

	private Map<String, String> getParameter(Function func, User currentUser,String[] fieldNames, BasicData data) {
		// Wraps the single field list and object into one-element arrays so the general overload
		// can pair fieldNames[0] with data[0].
		String[][] keys = {fieldNames};
		BasicData[] value = {data};
		return getParameter(func, currentUser,keys,value);
	}

	private Map<String, String> getParameter(Function func, User currentUser,String[][] fieldNames, BasicData ...data) {
		// If the two arrays differ in length this gives null, and setCurrentUserId then starts a
		// fresh map, so the request goes without the chosen fields.
		Map<String, String> para = parameterizedData(fieldNames, data);
		setCurrentUserId(currentUser, para);
		setFunction(func, para);
		return para;
	}

	private Map<String, String> setCurrentUserId(User user, Map<String, String> para) {
		if (para == null)
			para = new HashMap<String, String>();
		if(user!=null)
			para.put("current_user_id", user.getUserId().toString());
		return para;
	}

	private Map<String, String> setFunction(Function func,
			Map<String, String> para) {
		if (para == null)
			para = new HashMap<String, String>();
		if(func!=null)
			para.put("function", func.getValue());
		return para;
	}

	private Map<String, String> parameterizedData(BasicData ...data){
		// A null varargs array returns null. Callers that pass one object always get a map,
		// possibly a partial one if reflection fails partway.
		if(data == null)
			return null;
		Map<String, Object> map;
		HashMap<String, String> para = new HashMap<String, String>();
		Iterator<String> iterator;
		String key;
		try {
			for (BasicData d : data) {
				map = d.getField();
				iterator = map.keySet().iterator();
				while (iterator.hasNext()) {
					key = iterator.next();
					para.put(key, map.get(key).toString());
				}
			}
		} catch (IllegalArgumentException e) {
			logger.debug("Unable to get the specified field.", e);
		} catch (IllegalAccessException e) {
			logger.debug("Unable to get the specified field.", e);
		}
		return para;
	}
	
	private Map<String, String> parameterizedData(String[][] fieldNames, BasicData ...data) {
		if (fieldNames == null || data == null || fieldNames.length != data.length)
			return null;
		HashMap<String, String> para = new HashMap<String, String>();
		Field field;
		String key;
		Object value;
		try {
			for (int i = 0; i < fieldNames.length; i++){
				for (int j = 0; j < fieldNames[i].length; j++) {
					// getDeclaredField looks only at fields declared on the object's runtime
					// class, not inherited ones. A missing name throws NoSuchFieldException, which
					// the catch below logs, and the fields gathered so far are returned.
					field = data[i].getClass().getDeclaredField(fieldNames[i][j]);
					if (field != null) {
						// setAccessible lets private fields be read.
						field.setAccessible(true);
						key = Objects.requireNonNull(field.getName());
						// A field whose value is null throws here, so it and every later field are
						// left out of the map.
						value= Objects.requireNonNull(field.get(data[i]));
						para.put(key, value.toString());
					}
				}
			}
		} catch (Exception e) {
			logger.debug("Unable to get the specified field.", e);
		}
		return para;
	}
   
    private Response getResponse(URL url, Map<String, String> map){
    	HttpNetWorkTask<Response> hnTask = new HttpNetWorkTask<Response>(url,map,executorService,Response.class);
    	hnTask.start();
    	// The caller gets whatever the task's getResponse returns after start, typed as Response.
    	return hnTask.getResponse();
    }
   
    private <T extends NetData> T getResponse(URL url, Map<String, String> map, Class<T> c){
    	HttpNetWorkTask<T> hnTask = new HttpNetWorkTask<T>(url,map,executorService,c);
    	hnTask.start();
    	// Same flow as above, but the result is typed by c, which the public query methods pass
    	// through from their callers.
    	return hnTask.getResponse();
    }
    
    /**
     * 取得指定日期的下一天
     * */
    private Date getSpecifiedDayAfter(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(Objects.requireNonNull(date));
        // Calendar is lenient by default, so day + 1 past the month's end rolls over, for example
        // day 31 of a 31-day month becomes day 1 of the next month; the time of day is kept.
        int day = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day + 1);
        return c.getTime();
    }
}
