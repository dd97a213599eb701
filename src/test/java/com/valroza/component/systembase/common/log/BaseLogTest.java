/*
 * Tests MessageLog and ExceptionLog writing to a database table through SQLDBAdapter against a
 * local MariaDB. Initialize creates the table if it is missing. Write appends rows numbered from
 * 0, tagged with a log type. Over-long messages and details are cut to 255 and 3000 characters. A
 * failed write rethrows and leaves the shared adapter usable, with no open transaction.
 */
package com.valroza.component.systembase.common.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valroza.basecomponent.db.SQLDBAdapter;
import com.valroza.basecomponent.typelib.data.DataRow;
import com.valroza.basecomponent.typelib.data.DataTable;
import java.sql.SQLException;
import org.junit.jupiter.api.Test;

class BaseLogTest {
    static final String URL = "jdbc:mariadb://127.0.0.1:3306/dbo?user=test&password=test&jdbcCompliantTruncation=false";

    @Test
    void logsToATableItCreatesWhenMissing() throws Exception {
        SQLDBAdapter db = new SQLDBAdapter(URL);
        // Dropping the table first makes Initialize take its create path.
        db.ExecuteNonQuery("drop table if exists SYS_LOG");
        MessageLog log = new MessageLog(db, "SYS_LOG");
        log.Initialize();
        log.Write("first", "detail 1");
        // A second logger shares the table and adapter; 300 and 4000 characters exceed the column
        // sizes.
        new ExceptionLog(db, "SYS_LOG").Write("m".repeat(300), "d".repeat(4000));
        // Calling Initialize on an existing table keeps its rows, as the count of 3 below shows.
        log.Initialize();
        // Null message and detail are read back as empty strings.
        log.Write(null, null);

        DataTable dt = log.ReadDataSet().Tables().Item("SYS_LOG");
        assertEquals(3, dt.Rows().Count());
        String[][] want = {{"0", "first", "detail 1", "Message"},
                {"1", "m".repeat(255), "d".repeat(3000), "Exception"}, {"2", "", "", "Message"}};
        for (int i = 0; i < 3; i++) {
            DataRow r = dt.Rows().Item(i);
            assertEquals(want[i][0], String.valueOf(r.Get("LogID")));
            assertEquals(want[i][1], r.Get("LogMessage"));
            assertEquals(want[i][2], r.Get("LogDetail"));
            assertEquals(want[i][3], r.Get("LogType"));
        }
        // ReadAll returns the rows as dataset XML, and LogDateTime appears here as the text
        // "null".
        assertTrue(log.ReadAll().startsWith("<NewDataSet><SYS_LOG><LogID>0</LogID><LogDateTime>null</LogDateTime>"
                + "<LogMessage>first</LogMessage><LogDetail>detail 1</LogDetail><LogType>Message</LogType></SYS_LOG>"));
    }

    @Test
    void aFailedWriteRethrowsAndLeavesNoTransactionOpen() throws Exception {
        SQLDBAdapter db = new SQLDBAdapter(URL);
        db.ExecuteNonQuery("drop table if exists t3_nolog");
        db.ExecuteNonQuery("drop table if exists t3_after");
        db.ExecuteNonQuery("create table t3_after (a int)");
        // The table does not exist, so Write throws. The insert that follows on the same adapter
        // must be visible from a separate connection, showing that the failed write left no
        // uncommitted transaction.
        assertThrows(SQLException.class, () -> new MessageLog(db, "t3_nolog").Write("m", "d"));
        db.ExecuteNonQuery("insert into t3_after values (1)");
        assertEquals(1L, new SQLDBAdapter(URL).ExecuteScalar("select count(*) from t3_after"));

        // A failed login also surfaces as SQLException.
        SQLDBAdapter denied = new SQLDBAdapter(URL.replace("password=test", "password=wrong"));
        assertThrows(SQLException.class, () -> new ExceptionLog(denied, "t3_nolog").Write("m", "d"));
    }
}
