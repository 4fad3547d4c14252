package JalneTor.Project;

import JalneTor.FileLoadFactory;
import JalneTor.MZML.MZMLFile;
import JalneTor.MZXML.MZXMLFile;
import JalneTor.RawFile.RawFile;
import JalneTor.TSV.TSVFile;
import JalneTor.Utility.DiagnosisType;
import JalneTor.Utility.FileType;

import ProjectManagement.ProjectNodeType;
import ProjectManagement.ProjectTree;
import ProjectManagement.ProjectTreeNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * Program Project File Parser.
 * Parse the XML file, and then return the Project Tree.
 */
public class ProjectFileParser {
    /**
     * Folder of the project file. Stored data file paths are resolved against it.
     */
    private String workingDirectory;
    
    private Document doc;
    
    /**
     * Construct a new Project File Parser by given project file.
     * @param projectFile 
     */
    public ProjectFileParser(File projectFile) throws IOException {
        // If reading fails, an IOException is thrown.
        SAXReader reader = new SAXReader();
        try {
            // Project files carry no DTD; refuse one so no external entities get resolved.
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (SAXException ex) {
            Logger.getLogger(ProjectFileParser.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            doc = reader.read(projectFile);
        } catch (DocumentException ex) {
            throw new IOException(ex);
        }
        
        workingDirectory = projectFile.getParent();
    }
    
    /**
     * Retrieve the tree node from XML file.
     * @param projectTree
     * @param parent
     * @param element
     * @throws FileNotFoundException
     * @throws IOException 
     */
    protected void retrieveTreeNodesFromXMLDocument(ProjectTree projectTree, ProjectTreeNode parent, Element element) throws FileNotFoundException, IOException {
        // Retrieve the project node first.
        String projectNodeName = element.attributeValue("ProjectNodeName");
        // Any type other than a layer node is rebuilt as a layer folder.
        String projectNodeType = element.attributeValue("ProjectNodeType");
        
        ProjectTreeNode projectTreeNode;
        if (projectNodeType.equals(ProjectNodeType.LAYER_NODE.toString())) { // Layer Node
            // Retrieve the layer node information.
            boolean visible = element.attributeValue("Visible").equals("True");

            projectTreeNode = projectTree.getProjectTreeManager().addProjectTreeNode(parent, 
                    projectNodeName, ProjectNodeType.LAYER_NODE);

            projectTreeNode.setVisible(visible);

            // Get the file information.
            Element fileElement = element.element("File");

            // Get file type.
            FileType fileType = FileType.valueOf(fileElement.elementText("FileType"));
            String filePath;
            DiagnosisType diagnosisType;
            // Any other file type leaves the layer node without a file.
            switch (fileType) {
                case MZML_DATA_FILE:
                    filePath = fileElement.elementText("FilePath");
                    diagnosisType = DiagnosisType.valueOf(fileElement.elementText("DiagnosisType"));
                    MZMLFile mzMLFile = FileLoadFactory.loadMZMLFile(new File(workingDirectory, filePath));
                    mzMLFile.setDiagnosisType(diagnosisType);
                    projectTreeNode.setFile(mzMLFile);
                    break;
                case MZXML_DATA_FILE:
                    filePath = fileElement.elementText("FilePath");
                    diagnosisType = DiagnosisType.valueOf(fileElement.elementText("DiagnosisType"));
                    MZXMLFile mzXMLFile = FileLoadFactory.loadMZXMLFile(new File(workingDirectory, filePath));
                    mzXMLFile.setDiagnosisType(diagnosisType);
                    projectTreeNode.setFile(mzXMLFile);
                    break;
                case TSV_DATA_FILE:
                    filePath = fileElement.elementText("FilePath");
                    diagnosisType = DiagnosisType.valueOf(fileElement.elementText("DiagnosisType"));
                    TSVFile tsvFile = FileLoadFactory.loadTSVFile(new File(workingDirectory, filePath));
                    tsvFile.setDiagnosisType(diagnosisType);
                    projectTreeNode.setFile(tsvFile);
                    break;
                case RAW_DATA_FILE:
                    filePath = fileElement.elementText("FilePath");
                    diagnosisType = DiagnosisType.valueOf(fileElement.elementText("DiagnosisType"));
                    RawFile rawFile = FileLoadFactory.loadRawFile(new File(workingDirectory, filePath));
                    rawFile.setDiagnosisType(diagnosisType);
                    projectTreeNode.setFile(rawFile);
                    break;
            }
        } else { // Folder Node
            projectTreeNode = projectTree.getProjectTreeManager().addProjectTreeNode(parent, 
                    projectNodeName, ProjectNodeType.LAYER_FOLDER);
            
            // Every child element is treated as a nested ProjectNode.
            for (int i = 0; i < element.elements().size(); i ++) {
                retrieveTreeNodesFromXMLDocument(projectTree, projectTreeNode, (Element) element.elements().get(i));
            }
        }
    }
    
    /**
     * Construct a new project tree by given project file instance.
     * @return Project tree instance.
     * @throws FileNotFoundException
     * @throws IOException 
     */
    public ProjectTree constructProjectTree() throws FileNotFoundException, IOException {
        
        // Retrieve the basic information.
        Element root = doc.getRootElement();
        
        String applicationName = root.attributeValue("application");
        String version = root.attributeValue("version");
        String projectName = root.attributeValue("projectname");
        
        // Returns null for a file written by another application or another version. The caller
        // then has no tree.
        if (!applicationName.equals("MSProgram")) { // This project file is not compatible to current program version, abandon immediately.
            return null;
        }
        
        if (!version.equals("1.0")) { // This project file is not compatible to current program version, abandon immediately.
            return null;
        }
        
        // Retrieve the project tree information.
        ProjectTree projectTree = new ProjectTree(projectName);
        ProjectTreeNode rootTreeNode = projectTree.getProjectTreeManager().getRootNode();
        
        // The saved root ProjectNode is not recreated. Its children attach to the new tree's own
        // root, and its name and type attributes are ignored.
        Element rootNodesInXML = root.element("ProjectTree").
                element("ProjectNode");
        
        List rootNodesElements = rootNodesInXML.elements();
        
        Element elem = null;
        for (int i = 0; i < rootNodesElements.size(); i ++) {
            elem = (Element) rootNodesElements.get(i);
            retrieveTreeNodesFromXMLDocument(projectTree, rootTreeNode, elem);
        }
        
        return projectTree;
    }
}
