/*
 * Tests ClsOracleDB calls against a shared schema that is built once before all tests. The tests
 * cover closing the connection after each call unless kept, and procedure calls whose parameters
 * are [direction, ClsPhrase type] pairs. They also cover cursor results given as lists or XML,
 * date literals, and the difference between calls that return false or null and calls that throw.
 */
package ValroZa.DB;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** ClsOracleDB on the Oracle stand-in (stubs/java), backed by the MariaDB of stubs/mariadb.sh. */
class ClsOracleDBTest {

  static final String URL = "jdbc:oracle-standin:mariadb://127.0.0.1:3306/dbo";

  static ClsOracleDB db() {
    return new ClsOracleDB(URL, "test", "test");
  }

  static ArrayList<Object> list(Object... values) {
    return new ArrayList<>(Arrays.asList(values));
  }

  /**
   * Header names, type codes, then rows as strings with spaces and nulls kept as they are.
   */
  static final List<Object> ROWS = list(list("id", "name"), list(Types.INTEGER, Types.VARCHAR),
      list("1", " a "), list("2", null));

  @BeforeAll
  static void schema() throws Exception {
    ClsOracleDB db = db();
    // Keeps one connection for the whole setup script.
    db.keepConnectionAfterExecute(true);
    db.open();
    for (String sql : new String[] {
        "drop table if exists t4_item",
        "create table t4_item (id int, name varchar(20), made date)",
        "insert into t4_item values (1, ' a ', '2024-03-05'), (2, null, null)",
        "drop procedure if exists t4_add",
        "create procedure t4_add(i int, n varchar(20), d date) insert into t4_item values (i, n, d)",
        "drop procedure if exists t4_count",
        "create procedure t4_count(i int, out s varchar(20), out c int)"
            + " begin set s = 'no'; select count(*) into c from t4_item where id <= i; end",
        "drop procedure if exists t4_name",
        "create procedure t4_name(i int, out n varchar(20)) select name into n from t4_item where id = i",
        "drop procedure if exists t4_list",
        "create procedure t4_list(i int, out cur varchar(1))"
            + " select id, name from t4_item where id between i and 2 order by id",
        "drop procedure if exists t4_marks",
        "create procedure t4_marks(out cur varchar(1)) select 'B&1' as code, 'a<b' as rule",
        "drop procedure if exists t4_fail",
        "create procedure t4_fail() signal sqlstate '45000' set message_text = 't4 fails'"}) {
      db.executeNonQuery(sql);
    }
    db.close();
  }

  @Test
  void executeNonQueryClosesTheConnectionUnlessKept() throws Exception {
    ClsOracleDB db = db();
    assertTrue(db.open());
    assertTrue(db.executeNonQuery("do 1"));
    // The call before closed the connection, so running again without open throws.
    assertThrows(SQLException.class, () -> db.executeNonQuery("do 1"));
    assertTrue(db.open());
    db.keepConnectionAfterExecute(true);
    // With the connection kept, back-to-back calls both succeed.
    assertTrue(db.executeNonQuery("do 1"));
    assertTrue(db.executeNonQuery("do 1"));
    db.close();
  }

  @Test
  void getResultSetByArrayListKeepsValuesAndNulls() throws Exception {
    ClsOracleDB db = db();
    db.open();
    String sql = "select id, name from t4_item where id <= 2 order by id";
    assertEquals(ROWS, db.getResultSetByArrayList(sql));
    // closed after the first call: getResultSet opens a new connection
    assertEquals(ROWS, db.getResultSetByArrayList(sql));
  }

  @Test
  void callProcedureNonValueBindsIntegerVarcharAndDate() throws Exception {
    ClsOracleDB db = db();
    db.open();
    assertTrue(db.callProcedureNonValue("t4_add",
        list(list("IN", ClsPhrase.INTEGER), list("IN", ClsPhrase.VARCHAR), list("IN", ClsPhrase.DATE)),
        list(10, "x", Date.valueOf("2024-01-02"))));
    assertThrows(SQLException.class, () -> db.executeNonQuery("do 1"));
    assertEquals(list("x", "2024-01-02"),
        db.getResultSetByArrayList("select name, made from t4_item where id = 10").get(2));
  }

  @Test
  void callProcedureValueReadsTheLastOutParameter() throws Exception {
    ClsOracleDB db = db();
    db.open();
    // Returns only the last out parameter, the count of ids up to 2; direction text is accepted in
    // any case and with surrounding spaces.
    assertEquals(2, db.callProcedureValue("t4_count",
        list(list("IN", ClsPhrase.INTEGER), list(" out ", ClsPhrase.VARCHAR), list("OUT", ClsPhrase.INTEGER)),
        list(2, null, null)));
    assertThrows(SQLException.class, () -> db.executeNonQuery("do 1"));
    db.open();
    assertEquals(" a ", db.callProcedureValue("t4_name",
        list(list("IN", ClsPhrase.INTEGER), list("out", ClsPhrase.VARCHAR)), list(1, null)));
    db.close();
  }

  @Test
  void cursorOutParameterGivesListsAndXml() throws Exception {
    // The procedure's result set comes back through the CURSOR out parameter.
    ArrayList<Object> params = list(list("IN", ClsPhrase.INTEGER), list("OUT", ClsPhrase.CURSOR));
    ClsOracleDB db = db();
    db.open();
    assertEquals(ROWS, db.callProcedureArrayList("t4_list", params, list(1, null)));
    db.open();
    // The XML calls after this one run without another open; the loop after
    // keepConnectionAfterExecute(false) checks that each XML call then closes the connection, both
    // when rows come back (from 1) and when none do (from 3).
    assertEquals(ROWS, db.callProcedureArrayList("t4_list", params, list(1, null), true));
    // Each row becomes a record element with one child per column; null is written as the text
    // null.
    assertEquals("<table><record><id>1</id><name> a </name></record>"
        + "<record><id>2</id><name>null</name></record></table>",
        db.callProcedureXML("t4_list", params, list(1, null)));
    // No rows gives an empty table element.
    assertEquals("<table></table>", db.callProcedureXML("t4_list", params, list(3, null)));
    // Special XML characters in values are escaped.
    assertEquals("<table><record><code>B&amp;1</code><rule>a&lt;b</rule></record></table>",
        db.callProcedureXML("t4_marks", list(list("OUT", ClsPhrase.CURSOR)), list((Object) null)));
    db.keepConnectionAfterExecute(false);
    for (int from : new int[] {1, 3}) {
      db.open();
      db.callProcedureXML("t4_list", params, list(from, null));
      assertThrows(SQLException.class, () -> db.executeNonQuery("do 1"));
    }
  }

  @Test
  void getDBShortDateWrapsTheDateInToDate() {
    ClsOracleDB db = db();
    assertEquals("to_date('12/31/2024','MM/DD/YYYY')", db.getDBShortDate("12/31/2024"));
    // A single quote inside the text is doubled.
    assertEquals("to_date('1''2','MM/DD/YYYY')", db.getDBShortDate("1'2"));
    assertEquals("to_date('03/05/2024','MM/DD/YYYY')", db.getDBShortDate(new GregorianCalendar(2024, 2, 5)));
    // A null calendar gives an empty string.
    assertEquals("", db.getDBShortDate((java.util.Calendar) null));
  }

  @Test
  void errorPaths() throws Exception {
    ClsOracleDB db = db();
    ArrayList<Object> none = list();
    // With no open connection, each call returns false or null instead of throwing.
    assertFalse(db.executeNonQuery("do 1"));
    assertNull(db.getResultSetByArrayList("select 1"));
    assertFalse(db.callProcedureNonValue("t4_fail", none, none));
    assertNull(db.callProcedureValue("t4_fail", none, none));
    assertNull(db.callProcedureResultSet("t4_fail", none, none));

    db.keepConnectionAfterExecute(true);
    db.open();
    // Once opened, a failure is thrown; with keep on, the connection survives for the next call.
    assertThrows(SQLException.class, () -> db.callProcedureNonValue("t4_fail", none, none));
    assertTrue(db.executeNonQuery("do 1"));
    db.keepConnectionAfterExecute(false);
    assertThrows(SQLException.class, () -> db.callProcedureValue("t4_fail", none, none));
    // With keep off, the failure has also closed the connection.
    assertThrows(SQLException.class, () -> db.executeNonQuery("do 1"));
  }
}
