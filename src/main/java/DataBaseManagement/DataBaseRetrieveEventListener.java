/*
 * A single-callback listener contract that receives DataBaseResultRetrieveEvent objects carrying a
 * message.
 */
package DataBaseManagement;

import java.util.EventListener;

public interface DataBaseRetrieveEventListener extends EventListener{

    public void recevieDataBaseResult(DataBaseResultRetrieveEvent evt);

}
