package br.gov.evvenia.jee.util;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Util class for field inspect using reflection
 * 
 */

public class ReflectionUtil {

	private ReflectionUtil() {
	}

	/**
	 * Returns a Field from a Class according calculated the Map Entry field name.
	 */
	public static Field getMatchFieldByEntry(Map.Entry<String, Object> entry, Class<?> clazz) {

		// Returns null when no declared field has the entry key as its name.
		if (containsFieldOnClass(entry.getKey(), clazz)) {

			return getFieldFromClass(entry.getKey(), clazz);
		}

		return null;
	}

	/**
	 * Verify if exist field  in class according front-end syntax name
	 * @param frontNameField
	 * @param clazz
	 * @return Boolean
	 */
	public static Boolean containsFieldOnClass(String frontNameField, Class<?> clazz) {

		return getFieldFromClass(frontNameField, clazz) != null;
	}

	public static Field getFieldFromClass(String frontNameField, Class<?> clazz) {

		// Only fields declared on clazz itself are searched, not inherited ones, and names must
		// match exactly, case included.
		for (Field field : clazz.getDeclaredFields()) {
			
			if (field.getName().equals(frontNameField)) {
				
				return field;
			}			
		}

		return null;
	}

}
