/*
 * Checks that getArrayList of ClsDB, ClsSqlDB and ClsSybaseDB turns a ResultSet into lists, and
 * that getDBShortDate quotes dates as MM/dd/yyyy. It also checks that a fetch error on the first
 * row is passed on, and that Utilities.getClobContent reads a text column, against a table made
 * through SQLDBAdapter.
 */
package ValroZa.DB;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ValroZa.Manageable.IBaseDB;
import ValroZa.Util.Utilities;
import com.valroza.basecomponent.db.SQLDBAdapter;
import java.lang.reflect.Proxy;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import org.junit.jupiter.api.Test;

class ClsDBTest {
    static final String URL = "jdbc:mariadb://127.0.0.1:3306/dbo?user=test&password=test&jdbcCompliantTruncation=false";

    @Test
    void listsAResultSetAndFormatsShortDates() throws Exception {
        SQLDBAdapter db = new SQLDBAdapter(URL);
        // One kept connection serves the setup and every reader, and is closed at the end.
        db.KeepConnectionAfterExecute(true);
        db.ExecuteNonQuery("drop table if exists t3_cls");
        db.ExecuteNonQuery("create table t3_cls (id int, name varchar(10), note text)");
        db.ExecuteNonQuery("insert into t3_cls values (1, ' a ', null), (2, null, 'line 1\nline 2')");
        IBaseDB[] all = {new ClsDB("", "", ""), new ClsSqlDB("", "", ""), new ClsSybaseDB("", "", "")};
        for (IBaseDB cls : all) {
            ResultSet rs = db.ExecuteReader("select id, name from t3_cls order by id");
            // Column names, then type codes, then one list per row as strings; this shape trims "
            // a " to "a" and gives a null name as " ".
            assertEquals(List.of(List.of("id", "name"), List.of(Types.INTEGER, Types.VARCHAR),
                    List.of("1", "a"), List.of("2", " ")), cls.getArrayList(rs));
            rs.close();
            rs = db.ExecuteReader("select id from t3_cls where id > 5");
            // A query with no rows gives only the two header lists.
            assertEquals(List.of(List.of("id"), List.of(Types.INTEGER)), cls.getArrayList(rs));
            rs.close();
            assertEquals("'03/05/2024'", cls.getDBShortDate(new GregorianCalendar(2024, Calendar.MARCH, 5)));
            assertEquals("'12/25/2024'", cls.getDBShortDate(new GregorianCalendar(2024, Calendar.DECEMBER, 25)));
        }
        // a fetch error on the first row is passed on, not read as a result without rows (Sybase's
        // driver throws there when a procedure gives no result set, so ClsSybaseDB keeps its header lists)
        ResultSet read = db.ExecuteReader("select id from t3_cls");
        ResultSet failing = (ResultSet) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ResultSet.class},
                (p, m, a) -> { if (m.getName().equals("next")) throw new SQLException("fetch failed"); return m.invoke(read, a); });
        for (IBaseDB cls : new IBaseDB[] {all[0], all[1], new ClsOracleDB("", "", "")}) {
            assertThrows(SQLException.class, () -> cls.getArrayList(failing));
        }
        read.close();
        ResultSet rs = db.ExecuteReader("select note from t3_cls where id = 2");
        // Works because ExecuteReader returns a scroll-insensitive result set.
        rs.last();
        // Each line of the text comes back followed by a newline.
        assertEquals("line 1\nline 2\n", Utilities.getClobContent(rs, "note"));
        rs.close();
        db.Close();
    }
}
