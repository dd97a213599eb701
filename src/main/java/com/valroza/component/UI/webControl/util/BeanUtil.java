package com.valroza.component.UI.webControl.util;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

/**
 * Creates beans by class name and reads their properties through java.beans.
 */
public class BeanUtil {

	public static Object getNewBean(String className) throws ClassNotFoundException,
			InstantiationException, IllegalAccessException {
		return Class.forName(className).newInstance();
	}

	/**
	 * Reads the property of the object. An Integer index picks an element of an array or list
	 * value, and any other index is a key of a map value; a null index returns the value itself.
	 */
	public static Object getObjectPropertyValue(Object object, String property, Object index)
			throws InvocationTargetException, IllegalAccessException, IntrospectionException,
			NoSuchMethodException {
		Object value = null;
		boolean found = false;
		PropertyDescriptor[] pds = Introspector.getBeanInfo(object.getClass()).getPropertyDescriptors();
		for (int i = 0; i < pds.length; i++) {
			if (pds[i].getName().equals(property) && pds[i].getReadMethod() != null) {
				value = pds[i].getReadMethod().invoke(object);
				found = true;
				break;
			}
		}
		if (!found)
			throw new NoSuchMethodException(object.getClass().getName() + "." + property);

		if (index == null || value == null)
			return value;
		if (index instanceof Integer) {
			int i = ((Integer) index).intValue();
			if (value.getClass().isArray())
				return Array.get(value, i);
			if (value instanceof List)
				return ((List) value).get(i);
		}
		if (value instanceof Map)
			return ((Map) value).get(index);
		return value;
	}
}
