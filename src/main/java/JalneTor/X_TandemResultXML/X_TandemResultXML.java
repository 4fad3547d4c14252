/*
 * Reads a result XML file with dom4j, turns each top-level group of type "model" into a
 * TandemRecord, and keeps those records in document order for access by index or as an array. Each
 * instance takes a sequence number from a static counter during construction. The parsed document
 * is dropped once the records are built, so afterwards only the TandemRecord objects hold the
 * data.
 */
package JalneTor.X_TandemResultXML;

import JalneTor.Base.BaseFile;
import JalneTor.Utility.FileType;
import JalneTor.X_TandemResultXML.TandemRecord.TandemRecord;

import java.io.File;
import java.io.StringReader;
import java.util.List;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

/*******************************************************************************
* Description:
*   This class is used to read and package the result from tandem.
*******************************************************************************/
public class X_TandemResultXML extends BaseFile {

    /**
     * Shared by all instances; each constructor takes the current value and then increments it, so
     * IDs run 0, 1, 2 in construction order.
     */
    private static int FileID = 0;
    private int fileID;

    private Document doc;
    private Vector<TandemRecord> records = null;

    private String parameters;
    private String xTandemResultFullPath;

    public X_TandemResultXML(File X_TandemResultXMLFile) throws DocumentException {

	//
        // define file type
        //
	setFileType(FileType.XTANDEM_RESULT_FILE);

        //
        // get file name
        //
	setFileName (X_TandemResultXMLFile.getName());

	//
	// get full path
	//
	xTandemResultFullPath = X_TandemResultXMLFile.getAbsolutePath();

        //
        // set fileID
        //
        fileID = FileID++;

        //
        // read and parse the file; external entities are never resolved
        //
        SAXReader reader = new SAXReader();
        // Every external entity the file refers to is answered with empty input, so the parser
        // reads no outside resource.
        reader.setEntityResolver( (publicId, systemId) -> new InputSource( new StringReader("") ) );
        doc = reader.read( X_TandemResultXMLFile );

        //
        // initialization
        //
        records = new Vector<TandemRecord>();

        //
        // construct TandemRecord
        //
        Element root = doc.getRootElement();

        List<Element> groups = root.elements("group");

        for( Element e : groups ){
            // Only top-level groups of type "model" become records; a group without a type
            // attribute makes equals throw.
            if( e.attributeValue("type").equals("model")){
                records.add( new TandemRecord(e) );
            }
            else if( e.attributeValue("type").equals("parameters")){
            }
        }

	// The document tree is released after extraction; the records already hold what they need, and
	// doc is not read again.
	doc = null;
    }

    public int getFileID(){
        return fileID;
    }

    public TandemRecord getTandemRecord(int index){
        // Indexes outside 0 to size-1 give null.
        if(index<0 || index >=records.size()){
            return null;
        }
        return records.get(index);
    }

    public TandemRecord[] getTandemRecords(){
        return records.toArray(new TandemRecord[0]);
    }
}
