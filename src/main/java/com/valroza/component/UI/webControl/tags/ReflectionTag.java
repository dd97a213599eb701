/*
 * Abstract base for tags that read a value by reflection. The target is either an object set
 * directly or one found by name in a JSP scope. When a property is given, BeanUtil reads that
 * property from the target, optionally with an index. Lookup and reflection failures are logged
 * and turned into JspTagException.
 */
package com.valroza.component.UI.webControl.tags;

import com.valroza.component.UI.webControl.base.ExTagSupport;
import com.valroza.component.UI.webControl.util.BeanUtil;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;

public abstract class ReflectionTag extends ExTagSupport {

	/**
	 * Scope names accepted by translateScope, compared ignoring case.
	 */
	public static final String PAGE_ID = "page";
	public static final String REQUEST_ID = "request";
	public static final String SESSION_ID = "session";
	public static final String APPLICATION_ID = "application";

	/**
	 * A directly set object takes precedence over the objName/objScope lookup.
	 */
	protected Object obj = null;
	protected String objName = null;
	protected String objScope = null;
	protected String property = null;
	protected String index = null;

	public void setObject(Object o) {
		obj = o;
	}

	public void setName(String name) {
		this.objName = name;
	}

	public void setScope(String scope) {
		this.objScope = scope;
	}

	public void setProperty(String p) {
		this.property = p;
	}

	public void setIndex(String i) {
		this.index = i;
	}

	protected Object getObjPropVal() throws JspException {
		return getObjPropVal(property, index);
	}

	protected Object getObjPropVal(String p) throws JspException {
		return getObjPropVal(p, index);
	}

	protected Object getObjPropVal(String p, String i)	throws JspException {

		// The arguments overwrite the property and index fields because getPointedProperty reads
		// the fields, not parameters. Later calls to the shorter overloads therefore reuse these
		// values.
		property = p;
		index = i;
		Object value = this.obj == null ? getPointedObject(this.objName,this.objScope): this.obj;

		// A null or empty property returns the resolved object itself.
		if (p != null && !p.equalsIgnoreCase("")) value = getPointedProperty(value);

		return value;
	}

	protected Object getPointedObject(String name, String scope) throws JspException {
		Object rc = null;

		// With no scope, findAttribute searches page, request, session and application scopes in
		// that order and returns the first match.
		if (scope != null && !scope.equalsIgnoreCase("")) {
			rc = pageContext.getAttribute(name, translateScope(scope));
		}else {
			rc = pageContext.findAttribute(name);
		}

		// A missing attribute is thrown as an error, so this method never returns null.
		if (rc == null) {
			logMsg(this.getClass().getName(), "No such object.");
			throw new JspTagException(this.getClass().getName() + "==>No such object.");
		}

		return rc;
	}

	protected int translateScope(String scope) throws JspException {
		if (scope.equalsIgnoreCase(ReflectionTag.PAGE_ID)) {
			return PageContext.PAGE_SCOPE;
		}else if (scope.equalsIgnoreCase(ReflectionTag.REQUEST_ID)) {
			return PageContext.REQUEST_SCOPE;
		}else if (scope.equalsIgnoreCase(ReflectionTag.SESSION_ID)) {
			return PageContext.SESSION_SCOPE;
		}else if (scope.equalsIgnoreCase(ReflectionTag.APPLICATION_ID)) {
			return PageContext.APPLICATION_SCOPE;
		}else {
			logMsg(this.getClass().getName(), "No such scope.");
			throw new JspTagException(this.getClass().getName() + "==>No such scope.");
		}
	}

	protected Object getPointedProperty(Object v) throws JspException {
		try {
			Object indexParam = null;
			if (index != null && !index.equalsIgnoreCase("")) {
				// "#" 開頭表示數字索引
				if (index.startsWith("#")) {
					indexParam = new Integer(index.substring(1));
				}else {
					indexParam = index;
				}
			}

			return BeanUtil.getObjectPropertyValue(v, property, indexParam);
		}catch (InvocationTargetException ite) {
			logMsg(this.getClass().getName(), "Reflection Error");
			throw new JspTagException(this.getClass().getName() + "==>Reflection Error");
		}catch (IllegalAccessException iae) {
			logMsg(this.getClass().getName(), "Illegal Access");
			throw new JspTagException(this.getClass().getName() + "==>Illegal Access");
		}catch (IntrospectionException ie) {
			logMsg(this.getClass().getName(), "Introspection Exception");
			throw new JspTagException(this.getClass().getName() + "==>Introspection Exception");
		}catch (NoSuchMethodException nme) {
			logMsg(this.getClass().getName(), "No Such Method Exception");
			throw new JspTagException(this.getClass().getName() + "==>No Such Method Exception");
		}
	}

	/**
	 * This tag's five fields are reset before the parent's clearProperties runs.
	 */
	protected void clearProperties() {
		obj = null;
		objName = null;
		objScope = null;
		property = null;
		index = null;
		super.clearProperties();
	}
}
