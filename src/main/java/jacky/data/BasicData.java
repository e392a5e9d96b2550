/*
 * Gives data records a reflective mapping between their own declared fields and string-keyed maps,
 * and builds equals, hashCode and toString from the same field scan. setField writes map values
 * into fields and encodes strings with CharsetProcessor on the way in. getField and toString read
 * the fields back and decode strings, so text that goes through a map round trip comes back
 * unchanged. Only instance fields declared on the concrete subclass take part, and null values are
 * left out of every result.
 */
package jacky.data;

import jacky.data.utility.CharsetProcessor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BasicData extends NetData {
	private static final long serialVersionUID = -4342541058873209506L;
	private static Logger logger = LoggerFactory.getLogger(BasicData.class);

	public BasicData() {}

	/**
	 * 构造一个基础包装数据。
	 * 
	 * @param item 包含字段及其属性的Map对象
	 */
	public BasicData(Map<String, Object> item) throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
		setField(Objects.requireNonNull(item));
	}

	/**
	 * 由外界填充对象字段的方法。
	 * 
	 * @param item 包含字段及其属性的Map对象
	 * @throws NoSuchFieldException 找不到指定字段。
	 * @throws SecurityException 不能访问指定字段。
	 * @throws IllegalArgumentException 不能给指定字段设置属性。
	 * @throws IllegalAccessException 不能给指定字段设置属性。
	 */
	public void setField(Map<String, Object> item) throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
		Objects.requireNonNull(item);
		for (Iterator<String> iterator = item.keySet().iterator(); iterator.hasNext();) {
			final String key = iterator.next();
			// getDeclaredField sees only fields declared on the runtime subclass. A key naming an
			// inherited field such as status, or any unknown key, throws NoSuchFieldException, and
			// keys handled before it stay set.
			final Field field = this.getClass().getDeclaredField(key);
			if (field != null) {
				Object value = item.get(key);
				// 将字符串编码
				if (value instanceof String) {
					value = CharsetProcessor.encode((String) value);
				}
				// Values go straight into the field and bypass subclass setters. A value whose
				// type does not fit the field makes set throw IllegalArgumentException.
				field.setAccessible(true);
				field.set(this, value);
			}
		}
	}

	/**
	 * 由外界获取对象字段与其属性的映射。
	 * 
	 * @return 包含字段的名称与其对应值的Map对象。如果没有相应的字段，就会返回null
	 * @throws IllegalArgumentException 不能给指定字段获取属性。
	 * @throws IllegalAccessException 不能给指定字段获取属性。
	 */
	public Map<String, Object> getField() throws IllegalArgumentException, IllegalAccessException {
		// Returns null both when the class declares no fields and when every instance field is
		// null, never an empty map.
		final Field[] fields = this.getClass().getDeclaredFields();
		if (fields != null && fields.length > 0) {
			final Map<String, Object> result = new HashMap<String, Object>();
			for (Field field : fields) {
				if (!Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					final String key = field.getName();
					Object value = field.get(this);
					// 将字符串解码
					if (value instanceof String) {
						value = CharsetProcessor.decode((String) value);
					}
					if (key == null || value == null) {
						continue;
					}
					result.put(key, value);
				}
			}
			if (result.isEmpty()) {
				return null;
			} else {
				return result;
			}
		}
		return null;
	}

	/**
	 * 将整型数组转换成布尔型数组。
	 * <p>
	 * <b>说明：</b>当元素为 1 代表true；<br>
	 * 其他值代表false。
	 * 
	 * @param ary 数组。
	 * @return 布尔型数组。
	 */
	public boolean[] int2boolean(int[] ary) {
		// Only exactly 1 maps to true: {1, 0, 2, -1} gives {true, false, false, false}.
		final int length = ary.length;
		final boolean[] result = new boolean[length];
		for (int i = 0; i < length; i++) {
			if (ary[i] == 1) {
				result[i] = true;
			} else {
				result[i] = false;
			}
		}
		return result;
	}

	/**
	 * 比较两个对象的字段是否相等。
	 */
	@Override
	public boolean equals(Object compareData) {
		if (!(compareData instanceof BasicData)) {
			return false;
		}

		// Only the declared instance fields are compared, so two records with equal field values
		// are equal even when their status differs.
		try {
			// getField returns null for an all-null record, so two such records are equal.
			return Objects.equals(getField(), ((BasicData) compareData).getField());
		} catch (IllegalArgumentException e) {
			logger.debug("Unable to get the specified field.", e);
		} catch (IllegalAccessException e) {
			logger.debug("Unable to get the specified field.", e);
		}

		return false;
	}

	/**
	 * 由字段计算散列码，与equals一致。
	 */
	@Override
	public int hashCode() {
		try {
			// Hashes the same map that equals compares, so equal records share a hash code.
			return Objects.hashCode(getField());
		} catch (IllegalArgumentException | IllegalAccessException e) {
			logger.debug("Unable to get the specified field.", e);
		}
		return 0;
	}

	/**
	 * 将此对象转换成类似JSON的格式。
	 */
	@Override
	public String toString() {
		final Field[] fields = this.getClass().getDeclaredFields();
		if (fields != null && fields.length > 0) {
			String json = null;
			try {
				for (Field field : fields) {
					if (Modifier.isStatic(field.getModifiers())) {
						continue;
					}

					field.setAccessible(true);
					final String key = field.getName();
					Object value = field.get(this);
					if (value instanceof String) {
						value = '"' + CharsetProcessor.decode((String) value) + '"';
					}
					if (key == null || value == null) {
						continue;
					}

					// The opening brace is added only once a field is written, so an object whose
					// fields are all null yields an empty string.
					if (json == null) {
						json = "{";
					}
					json += "\"" + key + "\":" + value + ", ";
				}
			} catch (IllegalArgumentException | IllegalAccessException e) {
				logger.debug("Unable to get the specified field.", e);
			}
			// Cuts the trailing comma and space: fields a=1 and b="x" build {"a":1, "b":"x", and
			// the result is {"a":1, "b":"x"}. A read failure ends the loop early and keeps the
			// fields gathered so far.
			return json == null ? "" : json.substring(0, json.length() - 2) + "}";
		} else {
			return null;
		}
	}
}
