/*
 * Row states as distinct powers of two, 1 to 16, kept in DataRow.RowState.
 */
package com.valroza.basecomponent.typelib.data;

public class DataRowState {
    public final static int Detached  = 1;
    public final static int Unchanged = 2;
    public final static int Added     = 4;
    public final static int Deleted   = 8;
    public final static int Modified  = 16;
}
