/*
 * Stand-in for an Oracle server at the JDBC level, on the test classpath only; not a database of
 * its own. URL: jdbc:oracle-standin: followed by a MariaDB URL without "jdbc:", for example
 * jdbc:oracle-standin:mariadb://127.0.0.1:3306/dbo. Its connections are subclasses of
 * oracle.jdbc.driver.OracleConnection, made at run time, that pass every java.sql.Connection call
 * to the MariaDB connection. It translates only what MariaDB can't take as it comes: the block
 * "begin NAME( ?,... ); end; " into "{call NAME(?,...)}", and an OUT parameter registered as
 * OracleTypes.CURSOR, which the MariaDB procedure keeps as a plain OUT parameter in the same
 * place, into the result set that the procedure returns (its SELECT).
 */
package stubs.oracle;

import static net.bytebuddy.matcher.ElementMatchers.isOverriddenFrom;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Types;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.description.modifier.Visibility;
import net.bytebuddy.implementation.InvocationHandlerAdapter;
import oracle.jdbc.OracleTypes;
import oracle.jdbc.driver.OracleConnection;

public class OracleStandInDriver implements Driver {

  private static final String PREFIX = "jdbc:oracle-standin:";
  private static final Pattern BLOCK =
      Pattern.compile("(?is)\\s*begin\\s+([\\w.$#]+)\\s*\\(([?,\\s]*)\\)\\s*;\\s*end\\s*;\\s*");
  private static final Class<? extends OracleConnection> TYPE = new ByteBuddy()
      .subclass(OracleConnection.class)
      .defineField("handler", InvocationHandler.class, Visibility.PUBLIC)
      .method(isOverriddenFrom(Connection.class))
      .intercept(InvocationHandlerAdapter.toField("handler"))
      .make().load(OracleStandInDriver.class.getClassLoader()).getLoaded();

  static {
    try {
      DriverManager.registerDriver(new OracleStandInDriver());
    } catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url)) {
      return null;
    }
    Connection backing = DriverManager.getConnection("jdbc:" + url.substring(PREFIX.length()), info);
    try {
      OracleConnection conn = TYPE.getDeclaredConstructor().newInstance();
      TYPE.getField("handler").set(conn, (InvocationHandler) (proxy, m, args) -> {
        if (m.getName().equals("prepareCall")) {
          args[0] = translate((String) args[0]);
          return callable((CallableStatement) call(m, Connection.class, backing, args));
        }
        return call(m, Connection.class, backing, args);
      });
      return conn;
    } catch (ReflectiveOperationException e) {
      backing.close();
      throw new SQLException(e);
    }
  }

  static String translate(String sql) {
    Matcher m = BLOCK.matcher(sql);
    return m.matches() ? "{call " + m.group(1) + "(" + m.group(2).replaceAll("\\s", "") + ")}" : sql;
  }

  /** Registers a CURSOR OUT parameter as VARCHAR and reads it back as the current result set. */
  static CallableStatement callable(CallableStatement cs) {
    Set<Object> cursors = new HashSet<>();
    return (CallableStatement) Proxy.newProxyInstance(OracleStandInDriver.class.getClassLoader(),
        new Class<?>[] {CallableStatement.class}, (proxy, m, args) -> {
          if (m.getName().equals("registerOutParameter") && Integer.valueOf(OracleTypes.CURSOR).equals(args[1])) {
            cursors.add(args[0]);
            args[1] = Types.VARCHAR;
          } else if (m.getName().equals("getObject") && args.length == 1 && cursors.contains(args[0])) {
            return cs.getResultSet();
          }
          return call(m, CallableStatement.class, cs, args);
        });
  }

  /** Calls the java.sql method of the same signature on the backing object. */
  private static Object call(Method m, Class<?> api, Object target, Object[] args) throws Throwable {
    try {
      return api.getMethod(m.getName(), m.getParameterTypes()).invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    }
  }

  public boolean acceptsURL(String url) {
    return url != null && url.startsWith(PREFIX);
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion() {
    return 1;
  }

  public int getMinorVersion() {
    return 0;
  }

  public boolean jdbcCompliant() {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException();
  }
}
