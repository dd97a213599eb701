/*
 * Defines how tasks are stored: writing or deleting a single task, deleting every task, and
 * reading all of them back.
 */
package ValroZa.Task;

import com.valroza.component.systembase.common.Task;

public interface TaskPersistStrategy {

    public void write(Task aTask) throws Exception;

    public void delete(Task aTask);

    public void deleteAll();
    public Task[] readAll() throws Exception;
}
