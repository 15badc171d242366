/*
 * Loads /assets/config.properties from the classpath once, when the class is first used, and
 * answers string, integer and boolean lookups from it; on a load failure, lookups get null or
 * their default.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.js;

import com.garvalio.lehelper.util.StringUtil;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {
	private static Properties props;
	static {
		if (props == null) {
			props = new Properties();
		}
		try (InputStream is = PropertiesUtil.class.getResourceAsStream("/assets/config.properties")) {
			props.load(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getProperty(String name) {
		return  props.getProperty(name);
	}

	public static Integer getIntegerProperty(String name, Integer defaultValue) {
		String ret = props.getProperty(name);
		if (StringUtil.isNotEmpty(ret)) {
			return Integer.parseInt(ret);
		}
		return defaultValue;
	}

	public static boolean getBoolean(String name, boolean defaultValue) {
		String ret = props.getProperty(name);
		if (StringUtil.isNotEmpty(ret)) {
			try {
				// Gives true only for "true" in any letter case; "yes" yields false, not the
				// default.
				return Boolean.valueOf(ret);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return defaultValue;
	}
}
