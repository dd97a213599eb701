package com.valroza.basecomponent.db;

/**
 * SQLDBAdapter for any other database; only GetDbType differs.
 */
public class OleDBAdapter extends SQLDBAdapter {
	public OleDBAdapter(String connectionString) {
		super(connectionString);
	}

	public byte GetDbType() {
		return Phrase.valueUnknown;
	}
}
