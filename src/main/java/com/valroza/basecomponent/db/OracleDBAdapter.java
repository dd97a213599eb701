package com.valroza.basecomponent.db;

/**
 * SQLDBAdapter for Oracle databases; only GetDbType differs.
 */
public class OracleDBAdapter extends SQLDBAdapter {
	public OracleDBAdapter(String connectionString) {
		super(connectionString);
	}

	public byte GetDbType() {
		return Phrase.ValueOracle;
	}
}
