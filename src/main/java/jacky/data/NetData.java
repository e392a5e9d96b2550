/*
 * Base for network data that carries an HTTP-style status code, maps it to a Status value and can
 * leave it out when serialized to JSON with Gson.
 */
package jacky.data;

import com.google.gson.Gson;

import jacky.data.DataEnumConstants.Status;

import java.io.Serializable;

public abstract class NetData implements Serializable {
	private static final long serialVersionUID = -1833373414853553014L;
	/**
	 * The raw code is kept as an Integer, and null means no status was set.
	 */
	protected Integer status;

	/**
	 * 获取服务器的运行状况
	 * 
	 * @return 服务器运行状况的枚举值，未知状态码返回null
	 */
	public Status getStatus() {
		// An absent status and unlisted codes give null.
		if (this.status == null) {
			return null;
		}
		// Only the eight listed codes map to Status values; any other code, such as 302, gives
		// null.
		switch (this.status) {
			case 200:// HttpServletResponse.SC_OK
				return Status.OK;
			case 204:// HttpServletResponse.SC_NO_CONTENT
				return Status.NO_CONTENT;
			case 400:// HttpServletResponse.SC_BAD_REQUEST
				return Status.BAD_REQUEST;
			case 401:// HttpServletResponse.SC_UNAUTHORIZED
				return Status.UNAUTHORIZED;
			case 403:// HttpServletResponse.SC_FORBIDDEN
				return Status.FORBIDDEN;
			case 404:// HttpServletResponse.SC_NOT_FOUND
				return Status.NOT_FOUND;
			case 500:// HttpServletResponse.SC_INTERNAL_SERVER_ERROR
				return Status.INTERNAL_SERVER_ERROR;
			case 503:// HttpServletResponse.SC_SERVICE_UNAVAILABLE
				return Status.SERVICE_UNAVAILABLE;
			default:
				return null;
		}
	}

	/**
	 * 转换成不包含status的json格式。
	 */
	public String toJson() {
		return toJson(false);
	}

	/**
	 * 转换成json格式。
	 * 
	 * @param containStatus 是否含有status字段。
	 * @return json格式的字符串。
	 */
	public String toJson(boolean containStatus) {
		final Gson gson = new Gson();
		final String json = gson.toJson(this);
		// Removes only the first comma followed by a status member: given {"num":3,"status":200},
		// this yields {"num":3}.
		return (containStatus ? json : json.replaceFirst(",\"status\":\\d+", ""));
	}
}
