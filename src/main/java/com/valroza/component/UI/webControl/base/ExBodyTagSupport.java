/*
 * Empty class with no fields, methods or declared supertype.
 */
package com.valroza.component.UI.webControl.base;

public class ExBodyTagSupport {}
