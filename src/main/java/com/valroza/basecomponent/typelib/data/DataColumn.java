package com.valroza.basecomponent.typelib.data;

import java.io.Serializable;
import java.sql.Types;

/**
 * A column of a DataTable. DataType holds a java.sql.Types code; Ordinal is the column's
 * position, set by DataColumnCollection.Add.
 */
public class DataColumn implements Serializable {
    public String ColumnName = "";

    public int DataType = Types.VARCHAR;

    public int Ordinal = 0;

    public int MaxLength = 0;

    public String Caption = "";

    public DataColumn(String columnName) {
        this.ColumnName = columnName;
    }

    public DataColumn(String columnName, int dataType) {
        this.ColumnName = columnName;
        this.DataType = dataType;
    }
}
