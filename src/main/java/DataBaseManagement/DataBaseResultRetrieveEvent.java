/*
 * An event that carries a text message along with its source, for delivery to a
 * DataBaseRetrieveEventListener.
 */
package DataBaseManagement;

import java.util.EventObject;

public class DataBaseResultRetrieveEvent extends EventObject{


    private String message;

    public DataBaseResultRetrieveEvent (Object source,String eventMessage){
        super(source);
        message=eventMessage;
    }

    public String getMessage(){
        return message;
    }

}
