/*
 * Four byte constants, 1 to 4, of the same type that IDBAdapter.GetDbType returns.
 */
package com.valroza.basecomponent.db;

public class Phrase {
	public static final byte ValueMSSql = 1;
	public static final byte ValueOracle = 2;
	public static final byte ValueSybase = 3;
	public static final byte valueUnknown = 4;
}
