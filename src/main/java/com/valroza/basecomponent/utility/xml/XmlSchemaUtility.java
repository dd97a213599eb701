package com.valroza.basecomponent.utility.xml;

/**
 * XML Schema utility
 */
public class XmlSchemaUtility {
}
