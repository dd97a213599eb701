/*
 * Checks that DataAdapter picks an IDBAdapter class and a db type from the prefix of its setting,
 * decrypting the rest when the flag is true. It also checks that Base logs to a SYS_LOG table.
 * Every adapter connects to the same MariaDB database through one URL, so ExecuteScalar must work
 * whichever type is named.
 */
package com.valroza.bizmodule.ep.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valroza.basecomponent.db.IDBAdapter;
import com.valroza.basecomponent.db.OleDBAdapter;
import com.valroza.basecomponent.db.OracleDBAdapter;
import com.valroza.basecomponent.db.Phrase;
import com.valroza.basecomponent.db.SQLDBAdapter;
import com.valroza.basecomponent.typelib.data.DataRow;
import com.valroza.basecomponent.typelib.data.DataTable;
import org.junit.jupiter.api.Test;

class DataAdapterTest {
    /**
     * jdbcCompliantTruncation=false is a MariaDB driver option that stops data truncation on
     * insert from being raised as an error.
     */
    static final String URL = "jdbc:mariadb://127.0.0.1:3306/dbo?user=test&password=test&jdbcCompliantTruncation=false";

    @Test
    void buildsTheAdapterTheSettingNames() throws Exception {
        String encrypted = new Cryptography().Encrypting(URL);
        // The flag is true when the text after the prefix is encrypted; the plain URL further down
        // is paired with false.
        IDBAdapter db = new DataAdapter("MSSQL:" + encrypted, true).GetDataAdapter();
        assertEquals(SQLDBAdapter.class, db.getClass());
        assertEquals(Phrase.ValueMSSql, db.GetDbType());
        assertEquals(1, ((Number) db.ExecuteScalar("select 1")).intValue());
        // The prefix match ignores case, so "oracle" selects the Oracle adapter.
        IDBAdapter oracle = new DataAdapter("oracle:" + encrypted, true).GetDataAdapter();
        assertEquals(OracleDBAdapter.class, oracle.getClass());
        assertEquals(Phrase.ValueOracle, oracle.GetDbType());
        // An unrecognised prefix falls back to OleDBAdapter with the unknown type.
        IDBAdapter other = new DataAdapter("UNKNOWN:" + encrypted, true).GetDataAdapter();
        assertEquals(OleDBAdapter.class, other.getClass());
        assertEquals(Phrase.valueUnknown, other.GetDbType());
        IDBAdapter plain = new DataAdapter("MSSQL:" + URL, false).GetDataAdapter();
        assertEquals(1, ((Number) plain.ExecuteScalar("select 1")).intValue());

        DataAdapter fields = new DataAdapter();
        // With neither field set, GetDataAdapter returns null rather than throwing.
        assertNull(fields.GetDataAdapter());
        fields.DBType = "ORACLE";
        fields.DBConnectionString = URL;
        assertEquals(1, ((Number) fields.GetDataAdapter().ExecuteScalar("select 1")).intValue());

        assertTrue(fields.CheckConnection("MSSQL", URL));
        // A wrong password makes CheckConnection return false instead of raising an error.
        assertFalse(fields.CheckConnection("ORACLE", URL.replace("password=test", "password=wrong")));
    }

    @Test
    void baseLogsInformationAndErrorsToTheTable() throws Exception {
        SQLDBAdapter db = new SQLDBAdapter(URL);
        // The table is dropped first, so Base has to create SYS_LOG itself, and exactly the two
        // new rows are read back, numbered from 0.
        db.ExecuteNonQuery("drop table if exists SYS_LOG");
        Base base = new Base(db);
        base.WriteMessageLog("job", "started");
        base.WriteExceptionLog("job", "failed");
        DataTable dt = base.ReadDataSet().Tables().Item("SYS_LOG");
        assertEquals(2, dt.Rows().Count());
        // Each entry holds the expected LogID, detail and type: message logs are Information and
        // exception logs are Error.
        String[][] want = {{"0", "started", "Information"}, {"1", "failed", "Error"}};
        for (int i = 0; i < 2; i++) {
            DataRow r = dt.Rows().Item(i);
            assertEquals(want[i][0], String.valueOf(r.Get("LogID")));
            assertEquals("job", r.Get("LogMessage"));
            assertEquals(want[i][1], r.Get("LogDetail"));
            assertEquals(want[i][2], r.Get("LogType"));
        }
    }
}
