package cn.yj.tools.readconfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支持java 和 spring boot 应用
 * <p>
 * load PATH
 * <p>
 * load system default file souce
 * <p>
 * load devloper config env
 * <p>
 * load inside jar files
 * <p>
 * load out jar config Path ( jar resource file posited)
 */
public class PropertiesUtils extends ConfigRead{
	
	/**
	 * 加载自定义配置文件
	 * @param path
	 */
	public static void load(String... path) {
		// Custom files are loaded after the defaults and override them. A file whose name matches
		// one already loaded is skipped.
		if (path == null || path.length == 0) {
			return;
		}
		for (int i = 0; i < path.length; i++) {
			// Entries are trimmed, and blank entries are ignored.
			String  tmpPath = path[i].trim();
			if(tmpPath.length()>0) {
				System.out.println("加载资源文件："+tmpPath);
				loadCustomConfig(tmpPath);
			}
			
		}
		
		
	}

	/**
	 * the default value is not null
	 * 
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static String getStringValue(String key, String defaultValue) {
		Object value = getObjectValue(key);
		return value == null ? defaultValue : String.valueOf(value);
	}

	/**
	 * 
	 * @param key
	 * @return
	 */
	public static String getStringValue(String key) {
		Object value = getObjectValue(key);
		return value == null ? null : String.valueOf(value);
	}

	/**
	 * the default value is not null
	 * 
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static int getIntValue(String key, Integer defaultValue) {
		Object value = getObjectValue(key);
		// Parsed from toString, so "8080" works but "8080.0" or "abc" throws
		// NumberFormatException.
		return value == null ? defaultValue : Integer.valueOf(value.toString());
	}

	/**
	 * 
	 * @param key
	 * @return
	 */
	public static int getIntValue(String key) {
		Object value = getObjectValue(key);
		return value == null ? 0 : Integer.valueOf(value.toString());
	}

	/**
	 * the default value is not null
	 * 
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static boolean getBooleanValue(String key, boolean defaultValue) {
		Object value = getObjectValue(key);
		// Any value other than "true" (ignoring case) gives false, not the default.
		return value == null ? defaultValue : Boolean.valueOf(value.toString());
	}

	/**
	 * 
	 * @param key
	 * @return
	 */
	public static boolean getBooleanValue(String key) {
		Object value = getObjectValue(key);
		return value == null ? false : Boolean.valueOf(value.toString());
	}

	/**
	 * 获取数据,指定类型
	 * <p>
	 * 数据格式应该按照[a,b,c]、[1,2,3]简单格式配置。
	 * </p>
	 * 如果配置成复杂数据类型，仍然按照对象类型进行解析。数据类型，请使用getObjectValue进行解析
	 * 
	 * @param key
	 * @return
	 */
	public static <T> List<T> getList(String key) {
		Object value = getObjectValue(key);
		if (value != null) {
			// All spaces and every bracket are removed, including inside items. For example, "[1,
			// b ,3]" gives [1, "b", 3], and an empty value gives [""].
			String vl = value.toString().replaceAll(" ", "");
			vl = vl.replace("[", "").replace("]", "");
			String[] split = vl.split(",");
			// 整数按 Integer 返回，其余按字符串返回
			Object[] items = new Object[split.length];
			// Each item becomes an Integer if it parses, otherwise it stays a String, so a list
			// may mix both types.
			for (int i = 0; i < split.length; i++) {
				try {
					items[i] = Integer.valueOf(split[i]);
				} catch (NumberFormatException e) {
					items[i] = split[i];
				}
			}
			return Arrays.asList((T[]) items);
		}
		return null;
	}

	/**
	 * 获取map数据
	 * <p>
	 * 数据格式应该按照{name:tom,age:18}简单格式配置。
	 * </p>
	 * 
	 * @param key
	 * @return
	 */
	public static Map<String, Object> getMap(String key) {
		Object value = getObjectValue(key);
		if (value != null) {
			return changeMap(value.toString());
		}
		return null;
	}

	/**
	 * 解析map
	 * 
	 * @param vl
	 * @return
	 */
	private static Map<String, Object> changeMap(String vl) {
		Map<String, Object> map = null;
		// Returns null unless the value is wrapped in braces. Values stay strings, e.g. age is
		// "18".
		vl = vl.replaceAll(" ", "");
		if (vl.startsWith("{") && vl.endsWith("}")) {
			vl = vl.replace("{", "").replace("}", "");
			String[] split = vl.split(",");
			map = new HashMap<String, Object>();
			for (String item : split) {
				if (!item.contains(":")) {
					throw new RuntimeException("解析数据出错,请按照格式配置,例如：{name:tom,age:18}");
				}
				String[] keyValues = item.split(":");
				if (keyValues.length != 2 || "".equals(keyValues[0])) {
					throw new RuntimeException("解析数据出错,请按照格式配置,例如：{name:tom,age:18}");
				}
				map.put(keyValues[0], keyValues[1]);
			}
		}
		return map;
	}

}
