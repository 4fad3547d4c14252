/*
 * Keeps a project's tree of folder and layer nodes and saves it as XML that ProjectFileParser
 * reads back. One constructor starts a new project and writes it at once; the other parses an
 * existing file. writeXMLDocument walks the tree through addTreeNodesToXMLDocument, storing each
 * layer's data file path relative to projectDirectory. The parser resolves those paths against the
 * project file's own directory, so the two agree while that directory is unchanged. The root
 * attributes and value spellings written here are the ones the parser checks.
 */
package JalneTor.Project;

import JalneTor.Base.BaseFile;
import JalneTor.Base.ProgramDataFile;
import JalneTor.Base.ProgramFile;
import JalneTor.MZML.MZMLFile;
import JalneTor.MZXML.MZXMLFile;
import JalneTor.RawFile.RawFile;
import JalneTor.TSV.TSVFile;
import JalneTor.Utility.FileType;

import ProjectManagement.ProjectNodeType;
import ProjectManagement.ProjectTree;
import ProjectManagement.ProjectTreeNode;

import Utility.FilePath.RelativePath;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.dom4j.Document;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * Program project file.
 * It contains the project tree instance which contains the program model data.
 */
public class ProjectFile extends BaseFile {
    /**
     * Must be non-null for writeXMLDocument, which reads its name and root node.
     */
    private ProjectTree projectTree;
    /**
     * Base directory for the relative data file paths written by addTreeNodesToXMLDocument.
     */
    private File projectDirectory;
    
    /**
     * Construct a new ProjectFile by given project name and absolute path.
     * @param projectName 
     * @param projectFilePath 
     */
    public ProjectFile(String projectName, String projectFilePath) {
        super();
        
        this.setFileType(FileType.PROJECT_FILE);
        this.setFileName(projectName);
        this.setFilePath(projectFilePath);
        
        this.projectTree = new ProjectTree(projectName);
        this.projectTree.setProjectTreeOwner(this);
        
        // Creates the file on disk immediately; projectDirectory is assigned only after this call.
        this.writeXMLDocument();
        
        this.projectDirectory = new File(new File(projectFilePath).getParent());
    }
    
    /**
     * Load an existing project file.
     * @param projectFile
     */
    public ProjectFile(File projectFile) {
        super();
        
        this.setFileType(FileType.PROJECT_FILE);
        String filename = projectFile.getName();
        // Strips a four-character extension, e.g. "study.xml" gives "study".
        filename = filename.substring(0, filename.length() - 4);
        this.setFileName(filename);
        this.setFilePath(projectFile.getAbsolutePath());
        
        ProjectFileParser parser;
        // If loading throws, the error is logged and projectTree stays null; it stays null too for
        // a file of another application or version. ProjectManager.loadProject refuses either.
        try {
            parser = new ProjectFileParser(projectFile);
            projectTree = parser.constructProjectTree();
            if (projectTree != null)
                projectTree.setProjectTreeOwner(this);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(ProjectFile.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ProjectFile.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // Set even when loading failed, from the same parent the parser used as its working
        // directory.
        this.projectDirectory = new File(projectFile.getParent());
    }
    
    /**
     * Get the project tree instance.
     * @return Project tree instance.
     */
    public ProjectTree getProjectTree() {
        return projectTree;
    }
    
    /**
     * Set the project tree instance.
     * @param projectTree Project tree instance.
     */
    public void setProjectTree(ProjectTree projectTree) {
        this.projectTree = projectTree;
    }
    
    /**
     * Get the project working directory.
     * @return Project working directory.
     */
    public File getProjectDirectory() {
        return projectDirectory;
    }
    
    /**
     * Set the project working directory.
     * @param directory 
     */
    public void setWorkingDirectory(File directory) {
        // Changes the base only for later writes; paths already saved are not rewritten.
        projectDirectory = directory;
    }
    
    /**
     * Writes one node and returns its element. Layer nodes store visibility as "True" or "False",
     * the exact text the parser compares, plus their file, and their children are not written. Any
     * other node type recurses into its children and is read back as a folder.
     */
    private Element addTreeNodesToXMLDocument(Element parent, ProjectTreeNode projectTreeNode) {
        Element elem = parent.addElement("ProjectNode");
        elem.addAttribute("ProjectNodeName", projectTreeNode.getNodeName());
        elem.addAttribute("ProjectNodeType", projectTreeNode.getProjectNodeType().toString());
        if (projectTreeNode.getProjectNodeType() == ProjectNodeType.LAYER_NODE) { // Layer Node
            elem.addAttribute("Visible",
                    projectTreeNode.isVisible() ? "True" : "False");
            // Store the file information.
            ProgramFile file = projectTreeNode.getFile();
            Element fileElement = elem.addElement("File");
            fileElement.addElement("FileType").setText(file.getFileType().toString());
            // FilePath and DiagnosisType are written only for these four data file classes,
            // matching the four file types the parser's switch reads them for; other files get
            // just FileType.
            if ((file instanceof MZMLFile) || (file instanceof MZXMLFile) || 
                    (file instanceof TSVFile) || (file instanceof RawFile)) {
                fileElement.addElement("FilePath").setText(
                        RelativePath.getRelativePath(projectDirectory, new File(file.getFilePath())));
                fileElement.addElement("DiagnosisType").setText(
                        ((ProgramDataFile) file).getDiagnosisType().toString());
            }
        } else { // Other node
            for (int i = 0; i < projectTreeNode.getChildCount(); i ++) {
                ProjectTreeNode childTreeNode = (ProjectTreeNode) projectTreeNode.getChildAt(i);
                addTreeNodesToXMLDocument(elem, childTreeNode);
            }
        }
        
        return elem;
    }
    
    /**
     * Write the program file to local XML file.
     */
    public void writeXMLDocument() {
        Document doc = DocumentFactory.getInstance().createDocument();
        Element root = doc.addElement("project");
        root.addAttribute("application", "MSProgram");
        root.addAttribute("version", "1.0");
        // Application "MSProgram" and version "1.0" must match what constructProjectTree checks,
        // or the saved project loads as null.
        root.addAttribute("projectname", projectTree.getProjectName());
        
        Element projectNode = root.addElement("ProjectTree");
        
        // Store the information of the project tree.        
        ProjectTreeNode rootNode = projectTree.getProjectTreeManager().getRootNode();
        
        Element rootProjectNode = null;
        ProjectTreeNode childNode = null;
        
        // The root node is written here rather than through addTreeNodesToXMLDocument; the parser
        // reads only its children and attaches them to the new tree's own root.
        rootProjectNode = projectNode.addElement("ProjectNode");
        rootProjectNode.addAttribute("ProjectNodeName", rootNode.getNodeName());
        rootProjectNode.addAttribute("ProjectNodeType", rootNode.getProjectNodeType().toString());
        
        for (int i = 0; i < rootNode.getChildCount(); i ++) {
            childNode = (ProjectTreeNode) rootNode.getChildAt(i);
            // Top-level children named "Temp" are left out of the file; deeper nodes with that
            // name are kept.
            if (!(childNode.getNodeName().equals("Temp"))) {
                addTreeNodesToXMLDocument(rootProjectNode, childNode);
            }
        }
        
        OutputFormat format = OutputFormat.createPrettyPrint();
        FileOutputStream fos = null;
        XMLWriter writer = null;
        
        try {
            // Overwrites the project file; any failure is logged and the method returns normally.
            fos = new FileOutputStream(new File(this.getFilePath()));
            writer = new XMLWriter(fos, format);
            writer.write(doc);
            writer.close();
        } catch (FileNotFoundException ex) {
            Logger.getLogger(ProjectFile.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(ProjectFile.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ProjectFile.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
