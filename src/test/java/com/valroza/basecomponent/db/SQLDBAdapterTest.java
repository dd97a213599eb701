/*
 * Runs the SQL adapter against a live database at the fixed JDBC URL. It covers plain statements,
 * scalar queries, scrollable readers, transactions with a savepoint, filling a DataSet and writing
 * its changes back, parameterised queries, schema lookups, and stored procedure and function
 * calls. Each test rebuilds the t3_item table with three rows first, so tests do not depend on one
 * another's changes. Several assertions use GetConnection to check when the adapter closes its
 * connection and when it keeps it open.
 */
package com.valroza.basecomponent.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valroza.basecomponent.typelib.data.DataRow;
import com.valroza.basecomponent.typelib.data.DataSet;
import com.valroza.basecomponent.typelib.data.DataTable;
import com.valroza.basecomponent.typelib.data.IsolationLevel;
import com.valroza.basecomponent.typelib.data.Parameter;
import com.valroza.basecomponent.typelib.data.ParameterCollection;
import com.valroza.basecomponent.typelib.data.ParameterDirection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SQLDBAdapterTest {
    static final String URL = "jdbc:mariadb://127.0.0.1:3306/dbo?user=test&password=test&jdbcCompliantTruncation=false";
    /**
     * JUnit creates a new test-class instance for each test method by default, so connection state
     * kept by one test does not carry over to the next.
     */
    SQLDBAdapter db = new SQLDBAdapter(URL);

    @BeforeEach
    void table() throws Exception {
        // Dropping and recreating the table, rather than deleting rows, also clears anything left
        // behind by an earlier failed test.
        db.ExecuteNonQuery("drop table if exists t3_item");
        db.ExecuteNonQuery("create table t3_item (id int primary key, name varchar(20))");
        db.ExecuteNonQuery("insert into t3_item values (1, 'one'), (2, 'two'), (3, 'three')");
    }

    /**
     * Reads names in id order joined by single spaces, for example "one two three" right after
     * setup. It checks the table's final state through a fresh query.
     */
    String names() throws Exception {
        DataTable dt = new DataTable();
        db.GetDataTable("select name from t3_item order by id", dt);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < dt.Rows().Count(); i++)
            sb.append(dt.Rows().Item(i).Get(0)).append(' ');
        return sb.toString().trim();
    }

    @Test
    void runsSqlAndClosesUnlessKept() throws Exception {
        assertEquals(3L, ((Number) db.ExecuteScalar("select count(*) from t3_item")).longValue());
        // A query that finds no row yields null rather than throwing.
        assertNull(db.ExecuteScalar("select name from t3_item where id = 9"));
        // Null here shows that the adapter closed its connection after each of the previous calls.
        assertNull(db.GetConnection());
        // Once kept, the connection stays open after a statement, and the ExecuteReader below
        // relies on this so its result set can still be read.
        db.KeepConnectionAfterExecute(true);
        db.ExecuteNonQuery("update t3_item set name = 'uno' where id = 1");
        assertNotNull(db.GetConnection());
        ResultSet rs = db.ExecuteReader("select name from t3_item order by id");
        // The reader is scrollable: last() and then first() both succeed.
        assertTrue(rs.last());
        assertEquals("three", rs.getString(1));
        assertTrue(rs.first());
        assertEquals("uno", rs.getString(1));
        rs.close();
        db.Close();
        // After Close, a bad statement still surfaces as SQLException to the caller.
        assertThrows(SQLException.class, () -> db.ExecuteNonQuery("no such statement"));
    }

    @Test
    void commitsAndRollsBack() throws Exception {
        db.BeginTransaction(IsolationLevel.TRANSACTION_SERIALIZABLE);
        db.ExecuteNonQuery("insert into t3_item values (4, 'four')");
        db.SetSavePoint("s");
        db.ExecuteNonQuery("insert into t3_item values (5, 'five')");
        // Rolling back to the savepoint undoes only row 5. Row 4 stays, and the connection remains
        // open while the transaction is in progress.
        db.RollBackTransaction("s");
        assertNotNull(db.GetConnection());
        // The transaction carries on after CommitTransaction until EndTransaction, so the delete
        // that follows is still undone by RollBackTransaction. Row 4 remains committed.
        db.CommitTransaction();
        db.ExecuteNonQuery("delete from t3_item");
        db.RollBackTransaction();
        db.EndTransaction();
        assertNull(db.GetConnection());
        assertEquals("one two three four", names());
    }

    @Test
    void fillsAndUpdatesADataSet() throws Exception {
        DataSet ds = new DataSet();
        // The table inside the DataSet is named by the second argument, and that name is used to
        // fetch it below.
        assertTrue(db.GetDataSet("select * from t3_item order by id", "items", ds));
        DataTable dt = ds.Tables().Item("items");
        assertEquals(3, dt.Rows().Count());
        // Deleted, modified and added rows are written back by UpdateDataSet using the same
        // select: ids 1 and 2 are removed, id 3 becomes "tres" and id 7 is inserted.
        dt.Rows().Item(0).Delete();
        dt.Rows().Item(1).Delete();
        dt.Rows().Item(2).Set("name", "tres");
        DataRow r = dt.NewRow();
        r.Set("id", 7);
        r.Set("name", "seven");
        dt.Rows().Add(r);
        assertTrue(db.UpdateDataSet("select * from t3_item order by id", ds));
        assertEquals("tres seven", names());
        // A second update with no new edits leaves the table as it was, so changes already saved
        // are not applied twice.
        assertTrue(db.UpdateDataSet("select * from t3_item order by id", ds));
        assertEquals("tres seven", names());

        DataTable found = new DataTable();
        // The values bind to the ? markers in list order (id > 3 and name = "seven"), which
        // matches only the row inserted above.
        ArrayList<Object> values = new ArrayList<>(List.of(3, "seven"));
        assertTrue(db.GetDataTable("select id from t3_item where id > ? and name = ?", found, values));
        assertEquals(1, found.Rows().Count());
        assertEquals(7, found.Rows().Item(0).Get("id"));

        // The schema table carries the columns with their JDBC types, but no rows.
        DataTable schema = db.GetSchemaTable("t3_item");
        assertEquals(2, schema.Columns().Count());
        assertEquals(Types.VARCHAR, schema.Columns().Item("name").DataType);
        assertEquals(0, schema.Rows().Count());
    }

    @Test
    void updateInsertsRowsSetAfterAddAndSkipsRowsDeletedBeforeTheSave() throws Exception {
        DataSet ds = new DataSet();
        db.GetDataSet("select * from t3_item order by id", "items", ds);
        DataTable dt = ds.Tables().Item("items");
        // A row added before its values are set is still inserted with those values. A new row
        // deleted before any save is never sent, so only "eight" is added to the table.
        DataRow added = dt.NewRow();
        dt.Rows().Add(added);
        added.Set("id", 8);
        added.Set("name", "eight");
        DataRow dropped = dt.NewRow();
        dt.Rows().Add(dropped);
        dropped.Delete();
        assertTrue(db.UpdateDataSet("select * from t3_item order by id", ds));
        assertEquals("one two three eight", names());
    }

    @Test
    void callsProcedures() throws Exception {
        db.ExecuteNonQuery("drop procedure if exists t3_calc");
        // t3_calc adds a to the in/out parameter b and looks up the name whose id is a. With a = 2
        // and b = 40, it returns 42 and "two".
        db.ExecuteNonQuery("create procedure t3_calc(in a int, inout b int, out c varchar(20)) "
                + "begin set b = a + b; select name into c from t3_item where id = a; end");
        db.ExecuteNonQuery("drop procedure if exists t3_list");
        db.ExecuteNonQuery("create procedure t3_list(in lo int) select id, name from t3_item where id >= lo order by id");
        db.ExecuteNonQuery("drop function if exists t3_twice");
        db.ExecuteNonQuery("create function t3_twice(a int) returns int deterministic return a * 2");

        ParameterCollection se = new ParameterCollection();
        se.Add(new Parameter("a", Types.INTEGER));
        se.Add(new Parameter("b", Types.INTEGER));
        se.Add(new Parameter("c", Types.VARCHAR));
        // Parameters bind by position in the order they were added. Direction defaults to input,
        // so only b and c need to be marked.
        se.Item(0).Value = 2;
        se.Item(1).Value = 40;
        se.Item(1).Direction = ParameterDirection.InputOutput;
        se.Item(2).Direction = ParameterDirection.Output;
        // The returned collection holds the out and in/out results in the parameters' Value
        // fields.
        se = db.CallProceduerNonQuery("t3_calc", se);
        assertEquals(42, ((Number) se.Item(1).Value).intValue());
        assertEquals("two", se.Item(2).Value);

        ParameterCollection fn = new ParameterCollection();
        fn.Add(new Parameter("r", Types.INTEGER));
        // For a function, the ReturnValue parameter comes first, before the arguments; 21 doubled
        // gives 42.
        fn.Item(0).Direction = ParameterDirection.ReturnValue;
        // The (Object) cast selects the value constructor, so 21 is passed as the argument instead
        // of being read as a type code.
        fn.Add(new Parameter("a", (Object) 21));
        assertEquals(42, ((Number) db.CallProceduerNonQuery("t3_twice", fn).Item(0).Value).intValue());

        // Names and values are parallel lists: each name pairs with the value at the same index.
        ArrayList<Object> names = new ArrayList<>(List.of("lo"));
        ArrayList<Object> values = new ArrayList<>(List.of(2));
        ResultSet rs = db.CallProcedureReader("t3_list", names, values);
        assertTrue(rs.next());
        assertEquals("two", rs.getString("name"));
        rs.close();
        // Through the DataSet path, the same procedure returns ids 2 and 3, so the second row is
        // "three".
        DataTable dt = db.CallProcedureDataSet("t3_list", names, values).Tables().Item(0);
        assertEquals(2, dt.Rows().Count());
        assertEquals("three", dt.Rows().Item(1).Get("name"));
        // Given a procedure and its arguments, GetSchemaTable returns the two result columns and
        // no rows, just as it does for a table name.
        DataTable schema = db.GetSchemaTable("t3_list", names, values);
        assertEquals(2, schema.Columns().Count());
        assertEquals(0, schema.Rows().Count());
    }
}
