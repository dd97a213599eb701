/*
 * Directions 0 to 3 for Parameter.Direction, where Input, 0, is the default.
 */
package com.valroza.basecomponent.typelib.data;

public class ParameterDirection {
    public final static int Input           = 0;
 
    public final static int InputOutput     = 1;
 
    public final static int Output          = 2;
 
    public final static int ReturnValue     = 3;
}
