/*
 * Holds a database handle and a file writer, each set through its own setter, and receives
 * notifications when a task starts, ends or fails.
 */
package ValroZa.Task;

import ValroZa.IO.ClsFileWriter;
import ValroZa.Manageable.IBaseDB;
import com.valroza.component.systembase.common.Task;

public class LogWriter {
    private IBaseDB        db         = null;
    private ClsFileWriter  fileWriter = null;

    public void setDB (IBaseDB db)
    {
        this.db = db;
    }
    
    public void setFilwWriter (ClsFileWriter fileWriter)
    {
        this.fileWriter = fileWriter;
    }    

    public void taskStart (Task aTask)
    {
    }
    
    public void taskEnd (Task aTask)
    {
    }    
    
    public void taskError (Task aTask)
    {
    }
}
