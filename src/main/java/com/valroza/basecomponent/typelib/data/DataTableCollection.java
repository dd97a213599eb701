/*
 * Holds tables in order and, when a name is given, by name for Item(String) lookups.
 */
package com.valroza.basecomponent.typelib.data;

import com.valroza.basecomponent.typelib.util.CollectionBase;

public class DataTableCollection extends CollectionBase {
    public DataTableCollection() {
        super();
    }

    public DataTable Item(int index) {
        Object obj = super.Get(index);
        return (obj == null) ? null : (DataTable) obj;
    }

    public DataTable Item(String tableName) {
        Object obj = super.Get(tableName);
        return (obj == null) ? null : (DataTable) obj;
    }

    public void Add(String tableName) {
        DataTable dataTable = new DataTable(tableName);
        super.Add(tableName, dataTable);
    }

    public void Add(DataTable dataTable) {
        // A table with a null or blank name is added without a key, so Item(String) cannot find it
        // and only Item(int) reaches it.
        if (dataTable.TableName() == null || dataTable.TableName().trim().equals(""))
            super.Add(dataTable);
        else
            super.Add(dataTable.TableName(), dataTable);
    }
}
