/*
 * Describes one procedure parameter: name, JDBC type code from java.sql.Types, direction from
 * ParameterDirection, size and value.
 */
package com.valroza.basecomponent.typelib.data;

import java.io.Serializable;
import java.sql.Types;

public class Parameter implements Serializable {
    public String ParameterName = "";

    /**
     * Unless a constructor sets it, the type is VARCHAR and the direction Input, so
     * Parameter(name, value) describes an input VARCHAR.
     */
    public int DbType = Types.VARCHAR;

    public int Direction = ParameterDirection.Input;

    public int Size = 0;

    public Object Value = null;

    public Parameter() {

    }

    public Parameter(String name, Object obj) {
        this.ParameterName = name;

        this.Value = obj;
    }

    public Parameter(String name, int dbType) {
        this.ParameterName = name;
        this.DbType = dbType;
    }

    public Parameter(String name, int dbType, int size) {
        this.ParameterName = name;
        this.DbType = dbType;
        this.Size = size;
    }
}
