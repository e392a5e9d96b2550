/*
 * Holds a list of records of one BasicData subclass, built from a list of row maps. c must be set,
 * through the constructor or setC, before setFields runs. Each row becomes a fresh instance of c
 * that is filled by setField. The count, the maps, the equality and the string form are all read
 * from that same results list.
 */
package jacky.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DataEntries<T extends BasicData> extends NetData {
	private static final long serialVersionUID = -4170568784338455432L;
	private static Logger logger = LoggerFactory.getLogger(DataEntries.class);

	/**
	 * Stays null until the first setFields call, and later calls append to it rather than replace
	 * it.
	 */
	private List<T> results;
	private Class<T> c;

	public DataEntries() {}

	public DataEntries(List<Map<String, Object>> items, Class<T> c) {
		this.c = c;
		this.setFields(items);
	}

	/**
	 * 获取结果的数量。
	 * 
	 * @return 结果的数量。
	 */
	public int getCount() {
		int result = 0;
		if (results != null) {
			result = results.size();
		}

		return result;
	}

	/**
	 * 填充数据对象的方法。根据每条信息新建一个对象并加入结果列表。
	 * 
	 * @param items 数据信息的列表。
	 */
	public void setFields(List<Map<String, Object>> items) {
		Objects.requireNonNull(items);
		if (results == null) {
			results = new ArrayList<T>();
		}
		for (Map<String, Object> item : items) {
			try {
				// c needs an accessible no-argument constructor.
				T t = c.newInstance();
				t.setField(item);
				// A record is added only after setField succeeds, so a failing row is logged and
				// dropped while the other rows still load.
				results.add(t);
			} catch (NoSuchFieldException e) {
				logger.debug("No found the specified field.", e);
			} catch (SecurityException e) {
				logger.debug("Didn't access the specified field.", e);
			} catch (IllegalArgumentException e) {
				logger.debug("Unable to set the specified field.", e);
			} catch (IllegalAccessException e) {
				logger.debug("Unable to set the specified field.", e);
			} catch (InstantiationException e) {
				logger.debug("An error occurred while getting a " + c.getName() + " object.", e);
			}
		}
	}

	/**
	 * 获取数据对象信息的列表。如果没有信息，就返回null。
	 * 
	 * @return 数据信息的列表
	 */
	public List<Map<String, Object>> getFields() {
		// Returns null rather than an empty list, both when there are no results and when every
		// record maps to null.
		if (results != null && results.size() > 0) {
			final List<Map<String, Object>> listInfo = new ArrayList<Map<String, Object>>();
			for (BasicData basicData : results) {
				try {
					final Map<String, Object> info = basicData.getField();
					if (info != null) {
						listInfo.add(info);
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			if (listInfo.isEmpty()) {
				return null;
			} else {
				return listInfo;
			}
		} else {
			return null;
		}
	}

	/**
	 * 获取结果元素的类对象。
	 * 
	 * @return 结果元素的类对象
	 */
	public Class<T> getC() {
		return c;
	}

	/**
	 * 设置结果元素的类对象。
	 * 
	 * @param c 类对象。
	 */
	public void setC(Class<T> c) {
		this.c = c;
	}

	/**
	 * 获取结果的列表。
	 * 
	 * @return 结果的列表。
	 */
	public List<? extends BasicData> getResults() {
		return results;
	}

	/**
	 * 比较这个数据与派生自DataEntries的数据的是否相等。
	 */
	@Override
	public boolean equals(Object compareData) {
		// List equality relies on BasicData.equals, so two entry sets match when their records
		// have equal field values in the same order and their statuses match.
		if (!(compareData instanceof DataEntries)) {
			return false;
		}

		// 比较results
		if (Objects.equals(this.getResults(), ((DataEntries<?>) compareData).getResults())) {
			// 比较status
			if (Objects.equals(this.getStatus(), ((DataEntries<?>) compareData).getStatus())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 由结果与status计算散列码，与equals一致。
	 */
	@Override
	public int hashCode() {
		return Objects.hash(getResults(), getStatus());
	}

	/**
	 * 将所有结果的字符串形式连接起来。
	 */
	@Override
	public String toString() {
		if (results != null && results.size() > 0) {
			String json = "";
			for (BasicData basicData : results) {
				// Record strings are joined with no separator between them.
				json += basicData.toString();
			}
			return json;
		} else {
			return null;
		}
	}
}
