/*
 * Holds Parameters in order and optionally under a key, for the procedure calls of IDBAdapter.
 */
package com.valroza.basecomponent.typelib.data;

import com.valroza.basecomponent.typelib.util.CollectionBase;

public class ParameterCollection extends CollectionBase {
    public ParameterCollection() {
        super();
    }

    public Parameter Item(int index) {
        Object obj = super.Get(index);
        return (obj == null) ? null : (Parameter) obj;
    }

    public Parameter Item(String parameterName) {
        Object obj = super.Get(parameterName);
        return (obj == null) ? null : (Parameter) obj;
    }

    public int Add(Parameter parameter) {
        return super.Add(parameter);
    }

    /**
     * The key is the given parameterName, which need not match parameter.ParameterName;
     * Item(String) finds only by this key.
     */
    public int Add(String parameterName, Parameter parameter) {
        return super.Add(parameterName, parameter);
    }
}
