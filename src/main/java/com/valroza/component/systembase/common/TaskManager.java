/*
 * Empty class with only a no-argument constructor and no fields.
 */
package com.valroza.component.systembase.common;

public class TaskManager {
    public TaskManager() {
    }
}
