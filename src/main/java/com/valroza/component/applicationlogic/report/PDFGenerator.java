/*
 * Holds no fields; its only member is a constructor that does nothing.
 */
package com.valroza.component.applicationlogic.report;

public class PDFGenerator {

	public PDFGenerator() {

	}
}
