/*
 * Reads an mzML mass-spectrometry file with dom4j and builds a tree of MZML element objects from
 * it, doing all the work while the parser is constructed. The constructor loads the XML and finds
 * the mzML element, which is either the document root or the child of an indexedmzML wrapper. It
 * then creates the MZML object in constructMZML and calls one parse method per top-level section
 * in a fixed order. Each of those methods either appends into a list owned by the MZML object or
 * returns a section that is set on it. All section parsers read from the shared mzMLRootElement
 * field, and most of them hand cvParam, userParam and referenceableParamGroupRef children to
 * parseParamGroupType, which builds each parameter through parseCVParam or parseUserParam.
 */
package JalneTor.MZML;

import JalneTor.MZML.Element.Analyzer;
import JalneTor.MZML.Element.BinaryDataArray;
import JalneTor.MZML.Element.CV;
import JalneTor.MZML.Element.Chromatogram;
import JalneTor.MZML.Element.ChromatogramList;
import JalneTor.MZML.Element.ComponentList;
import JalneTor.MZML.Element.CvParam;
import JalneTor.MZML.Element.DataProcessing;
import JalneTor.MZML.Element.DataProcessingRef;
import JalneTor.MZML.Element.Detector;
import JalneTor.MZML.Element.FileDescription;
import JalneTor.MZML.Element.InstrumentConfiguration;
import JalneTor.MZML.Element.InstrumentConfigurationRef;
import JalneTor.MZML.Element.MZML;
import JalneTor.MZML.Element.ParamGroupType;
import JalneTor.MZML.Element.Precursor;
import JalneTor.MZML.Element.ProcessingMethod;
import JalneTor.MZML.Element.Product;
import JalneTor.MZML.Element.ReferenceableParamGroup;
import JalneTor.MZML.Element.ReferenceableParamGroupRef;
import JalneTor.MZML.Element.Run;
import JalneTor.MZML.Element.Sample;
import JalneTor.MZML.Element.SampleRef;
import JalneTor.MZML.Element.Scan;
import JalneTor.MZML.Element.ScanList;
import JalneTor.MZML.Element.ScanSettings;
import JalneTor.MZML.Element.ScanWindow;
import JalneTor.MZML.Element.Software;
import JalneTor.MZML.Element.SoftwareRef;
import JalneTor.MZML.Element.Source;
import JalneTor.MZML.Element.SourceFile;
import JalneTor.MZML.Element.SourceFileRef;
import JalneTor.MZML.Element.Spectrum;
import JalneTor.MZML.Element.SpectrumList;
import JalneTor.MZML.Element.UserParam;

import java.io.File;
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
 * One instance parses exactly one file. The three fields are filled once, in the constructor, and
 * are never reassigned afterwards.
 */
public class MZMLParser {

    /**
     * Stays null until constructMZML runs. Every list-parsing step in the constructor then appends
     * into the lists this object owns.
     */
    private MZML mzml = null;
    /**
     * The whole parsed DOM. It is kept for the lifetime of the parser, so the file's full tree
     * stays in memory alongside the built MZML objects.
     */
    private Document doc = null;
    /**
     * Points at the mzML element itself, whatever the document root is. Every parse method looks
     * up its section as a direct child of this element.
     */
    private Element mzMLRootElement = null;

    /**
     * All parsing happens in the constructor; getMZML only hands back the result. Errors from
     * setFeature are logged at SEVERE; a file that cannot be read throws an IOException.
     */
    public MZMLParser(File mzMLFile) throws IOException {
        SAXReader reader = new SAXReader();
        // keep external entities and DTDs from being resolved
        try {
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException ex) {
            // A feature the reader rejects is logged and skipped, and reading then goes ahead with
            // the reader's default for that feature.
            Logger.getLogger(MZMLParser.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            // A dom4j DocumentException is wrapped in an IOException, so the constructor exposes a
            // single checked exception for both unreadable and malformed files.
            doc = reader.read(mzMLFile);
        } catch (DocumentException ex) {
            throw new IOException(ex);
        }
        // Only two root names are matched. For <indexedmzML><mzML .../>...</indexedmzML> the inner
        // mzML child is used, and for a bare <mzML> root the root itself is used.
        String name = doc.getRootElement().getName();
        if ("indexedmzML".equals(name)) {
            mzMLRootElement = doc.getRootElement().element("mzML");
        } else if ("mzML".equals(name)) {
            mzMLRootElement = doc.getRootElement();
        }
        // This must come before the calls below, because they dereference mzml to reach its lists.
        constructMZML();
        // The list parsers receive the MZML object's own lists and fill them in place, so their
        // return values are not needed here. The file description and the run are built as new
        // objects and set explicitly.
        this.parseCvList(mzml.getCVList());
        mzml.setFileDescription(this.parseFileDescription());
        this.parseReferenceableParamGroupList(mzml.getReferenceableParamGroupList());
        this.parseSampleList(mzml.getSampleList());
        this.parseSoftwareList(mzml.getSoftwareList());
        this.parseScanSettingsList(mzml.getScanSettingsList());
        this.parseInstrumentConfigurationList(mzml.getInstrumentConfigurationList());
        this.parseDataProcessingList(mzml.getDataProcessingList());
        mzml.setRun(this.parseRun());
    }

    /**
     * Returns the object built during construction. Repeated calls return that same instance and
     * never re-read the file.
     */
    public MZML getMZML() {
        return mzml;
    }

    /**
     * The version attribute is passed straight to the MZML constructor. Accession and id are
     * copied only when the attributes exist, so a missing one leaves whatever MZML holds by
     * default.
     */
    protected void constructMZML() {
        String acession = mzMLRootElement.attributeValue("accession");
        String id = mzMLRootElement.attributeValue("id");
        String version = mzMLRootElement.attributeValue("version");
        mzml = new MZML(version);
        if (acession != null) {
            mzml.setAccession(acession);
        }
        if (id != null) {
            mzml.setID(id);
        }
    }

    /**
     * The cvList section is optional. Without it the passed list comes back unchanged. Each <cv>
     * becomes a CV built from fullName, id and URI, in that constructor order, and version is only
     * set when present. Entries are appended in document order, and duplicates are kept.
     */
    protected List<CV> parseCvList(List<CV> cvList) {
        Element cvListElement = mzMLRootElement.element("cvList");
        if (cvListElement != null) {
            List<Element> cvElementList = cvListElement.elements("cv");
            Element cvElement = null;
            CV cv = null;
            String URI = null;
            String fullName = null;
            String id = null;
            String version = null;
            for (int i = 0; i < cvElementList.size(); i++) {
                cvElement = cvElementList.get(i);
                URI = cvElement.attributeValue("URI");
                fullName = cvElement.attributeValue("fullName");
                id = cvElement.attributeValue("id");
                version = cvElement.attributeValue("version");
                cv = new CV(fullName, id, URI);
                if (version != null) {
                    cv.setVersion(version);
                }
                cvList.add(cv);
            }
        }
        return cvList;
    }

    /**
     * A fileDescription element containing a fileContent child is required: both are dereferenced
     * without a null check. The sourceFileList is optional. Contacts are read as zero or more
     * direct <contact> children of fileDescription, not from a wrapper list.
     */
    protected FileDescription parseFileDescription() {
        FileDescription fileDescription = new FileDescription();
        Element fileDescriptionElement = mzMLRootElement.element("fileDescription");
        List<Element> tempSourceFileList = null;

        //parse fileContent
        Element fileContentElement = fileDescriptionElement.element("fileContent");
        // fileContent has no class of its own, so a generic ParamGroupType tagged "fileContent"
        // holds its parameters.
        ParamGroupType fileContent = parseParamGroupType(fileContentElement, new ParamGroupType("fileContent"));
        fileDescription.setFileContent(fileContent);
        //parse source file list
        Element sourceFileListElement = fileDescriptionElement.element("sourceFileList");
        Element tempSourceFileElement = null;
        SourceFile tempSourceFile = null;
        if (sourceFileListElement != null) {
            List<SourceFile> sourceFileList = fileDescription.getSourceFileList();
            tempSourceFileList = sourceFileListElement.elements("sourceFile");
            for (int i = 0; i < tempSourceFileList.size(); i++) {
                tempSourceFileElement = tempSourceFileList.get(i);
                // SourceFile takes id, name, location in that order.
                tempSourceFile = new SourceFile(tempSourceFileElement.attributeValue("id"), tempSourceFileElement.attributeValue("name"), tempSourceFileElement.attributeValue("location"));
                // The SourceFile is filled in place with its cvParams, userParams and group refs.
                // The return value can be ignored because the same object is returned.
                parseParamGroupType(tempSourceFileElement, tempSourceFile);
                sourceFileList.add(tempSourceFile);
            }
        }
        //parse contact list
        List<ParamGroupType> contactList = fileDescription.getContactList();
        // For example, two <contact> elements yield two ParamGroupType entries tagged "contact",
        // in document order.
        List<Element> contactElementList = fileDescriptionElement.elements("contact");
        for (int i = 0; i < contactElementList.size(); i++) {
            contactList.add(parseParamGroupType(contactElementList.get(i), new ParamGroupType("contact")));
        }

        return fileDescription;
    }

    /**
     * Groups are read directly rather than through parseParamGroupType, so only their cvParam and
     * userParam children are collected. A referenceableParamGroupRef nested inside a group is not
     * read. Refs found elsewhere stay plain ids and are never resolved against this list. Without
     * the section, the list is returned unchanged.
     */
    protected List<ReferenceableParamGroup> parseReferenceableParamGroupList(List<ReferenceableParamGroup> referenceableParamGroupList) {

        Element referenceableParamGroupListElement = mzMLRootElement.element("referenceableParamGroupList");
        if (referenceableParamGroupListElement != null) {
            List<CvParam> cvParamList = null;
            List<UserParam> userParamList = null;
            List<Element> tempCvParamElementList = null;
            List<Element> tempUserParamElementList = null;

            List<Element> referenceableParamGroupElementList = referenceableParamGroupListElement.elements("referenceableParamGroup");
            Element tempReferenceableParamGroupElement = null;
            String id = null;
            ReferenceableParamGroup tempReferenceableParamGroup = null;
            for (int i = 0; i < referenceableParamGroupElementList.size(); i++) {
                tempReferenceableParamGroupElement = referenceableParamGroupElementList.get(i);
                id = tempReferenceableParamGroupElement.attributeValue("id");
                tempReferenceableParamGroup = new ReferenceableParamGroup(id);
                cvParamList = tempReferenceableParamGroup.getCvParamList();
                tempCvParamElementList = tempReferenceableParamGroupElement.elements("cvParam");
                for (int j = 0; j < tempCvParamElementList.size(); j++) {
                    cvParamList.add(this.parseCVParam(tempCvParamElementList.get(j)));
                }
                userParamList = tempReferenceableParamGroup.getUserParamList();
                tempUserParamElementList = tempReferenceableParamGroupElement.elements("userParam");
                for (int j = 0; j < tempUserParamElementList.size(); j++) {
                    userParamList.add(this.parseUserParam(tempUserParamElementList.get(j)));
                }
                referenceableParamGroupList.add(tempReferenceableParamGroup);
            }
        }
        return referenceableParamGroupList;
    }

    /**
     * The sample name is stored even when the attribute is absent, in which case it is null.
     * Parameters come from parseParamGroupType, and the sampleList section itself is optional.
     */
    protected List<Sample> parseSampleList(List<Sample> sampleList) {
        Element sampleListElement = mzMLRootElement.element("sampleList");
        if (sampleListElement != null) {
            List<Element> sampleElementList = sampleListElement.elements("sample");
            Element tempSampleElement = null;
            String id = null;
            String name = null;
            Sample tempSample = null;
            for (int i = 0; i < sampleElementList.size(); i++) {
                tempSampleElement = sampleElementList.get(i);
                id = tempSampleElement.attributeValue("id");
                name = tempSampleElement.attributeValue("name");

                tempSample = new Sample(id);
                tempSample.setName(name);
                parseParamGroupType(tempSampleElement, tempSample);
                sampleList.add(tempSample);
            }
        }
        return sampleList;
    }

    /**
     * softwareList is required here: the lookup result is dereferenced directly, with no null
     * check. The id and version attributes are passed to Software as read, including null when
     * absent.
     */
    protected List<Software> parseSoftwareList(List<Software> softwareList) {

        List<Element> softwareElementList = mzMLRootElement.element("softwareList").elements("software");
        Element tempSoftwareElement = null;
        String id = null;
        String version = null;

        Software tempSoftware = null;
        for (int i = 0; i < softwareElementList.size(); i++) {
            tempSoftwareElement = softwareElementList.get(i);
            id = tempSoftwareElement.attributeValue("id");
            version = tempSoftwareElement.attributeValue("version");
            tempSoftware = new Software(id, version);
            parseParamGroupType(tempSoftwareElement, tempSoftware);
            softwareList.add(tempSoftware);
        }
        return softwareList;
    }

    /**
     * The scanSettingsList section is optional. In each scanSettings, its own parameters are read
     * first. The optional sourceFileRefList then becomes SourceFileRef ids, and the optional
     * targetList becomes ParamGroupType entries tagged "target".
     */
    protected List<ScanSettings> parseScanSettingsList(List<ScanSettings> scanSettingsList) {

        Element scanSettingsListElement = mzMLRootElement.element("scanSettingsList");
        if (scanSettingsListElement != null) {
            List<SourceFileRef> sourceFileRefList = null;
            List<ParamGroupType> targetList = null;
            Element sourceFileRefListElement = null;
            List<Element> tempSourceFileRefElementList = null;
            Element targetListElement = null;
            List<Element> tempTargetElementList = null;

            List<Element> scanSettingsElementList = scanSettingsListElement.elements("scanSettings");
            Element tempScanSettingsElement = null;
            String id = null;
            ScanSettings tempScanSettings = null;
            String ref = null;
            for (int i = 0; i < scanSettingsElementList.size(); i++) {
                tempScanSettingsElement = scanSettingsElementList.get(i);
                id = tempScanSettingsElement.attributeValue("id");
                tempScanSettings = new ScanSettings(id);
                parseParamGroupType(tempScanSettingsElement, tempScanSettings);
                sourceFileRefList = tempScanSettings.getSourceFileRefList();
                sourceFileRefListElement = tempScanSettingsElement.element("sourceFileRefList");
                if (sourceFileRefListElement != null) {
                    tempSourceFileRefElementList = sourceFileRefListElement.elements("sourceFileRef");
                    for (int k = 0; k < tempSourceFileRefElementList.size(); k++) {
                        ref = tempSourceFileRefElementList.get(k).attributeValue("ref");
                        sourceFileRefList.add(new SourceFileRef(ref));
                    }
                }
                targetList = tempScanSettings.getTargetList();
                targetListElement = tempScanSettingsElement.element("targetList");
                if (targetListElement != null) {
                    tempTargetElementList = targetListElement.elements("target");
                    for (int k = 0; k < tempTargetElementList.size(); k++) {
                        targetList.add(parseParamGroupType(tempTargetElementList.get(k), new ParamGroupType("target")));
                    }
                }
                scanSettingsList.add(tempScanSettings);
            }
        }
        return scanSettingsList;
    }

    /**
     * Both instrumentConfigurationList and a componentList inside every instrumentConfiguration
     * are required, since neither lookup is null-checked. Components are grouped by element kind
     * rather than sorted by their order attribute. For example, source order=1, analyzer order=2,
     * detector order=3 gives three one-element lists, each kept in document order.
     */
    protected List<InstrumentConfiguration> parseInstrumentConfigurationList(List<InstrumentConfiguration> instrumentConfigurationList) {
        Element instrumentConfigurationListElement = mzMLRootElement.element("instrumentConfigurationList");

        List<Source> sourceList = null;
        List<Analyzer> analyzerList = null;
        List<Detector> detectorList = null;
        ComponentList componentList = null;
        Source tempSource = null;
        Analyzer tempAnalyzer = null;
        Detector tempDetector = null;
        List<Element> tempSourceElementList = null;
        List<Element> tempAnalyzerList = null;
        List<Element> tempDetectorList = null;
        Element componentListElement = null;
        Element tempComponentElement = null;
        Element softwareRefElement = null;

        List<Element> instrumentConfigurationElementList = instrumentConfigurationListElement.elements("instrumentConfiguration");
        Element tempInstrumentConfigurationElement = null;
        String id = null;
        InstrumentConfiguration tempInstrumentConfiguration = null;
        String ref = null;
        int order = 0;

        for (int i = 0; i < instrumentConfigurationElementList.size(); i++) {
            tempInstrumentConfigurationElement = instrumentConfigurationElementList.get(i);
            id = tempInstrumentConfigurationElement.attributeValue("id");
            tempInstrumentConfiguration = new InstrumentConfiguration(id);
            parseParamGroupType(tempInstrumentConfigurationElement, tempInstrumentConfiguration);

            componentListElement = tempInstrumentConfigurationElement.element("componentList");
            // A fresh ComponentList is made for every configuration and is set even when it holds
            // no components.
            componentList = new ComponentList();
            sourceList = componentList.getSourceList();
            tempSourceElementList = componentListElement.elements("source");
            for (int j = 0; j < tempSourceElementList.size(); j++) {
                tempComponentElement = tempSourceElementList.get(j);
                // The order attribute must be a valid integer. parseInt throws
                // NumberFormatException when the attribute is missing (null) or non-numeric, and
                // that aborts the whole parse. The same holds for analyzers and detectors.
                order = Integer.parseInt(tempComponentElement.attributeValue("order"));
                tempSource = new Source(order);
                parseParamGroupType(tempComponentElement, tempSource);
                sourceList.add(tempSource);
            }

            analyzerList = componentList.getAnalyzerList();
            tempAnalyzerList = componentListElement.elements("analyzer");
            for (int j = 0; j < tempAnalyzerList.size(); j++) {
                tempComponentElement = tempAnalyzerList.get(j);
                order = Integer.parseInt(tempComponentElement.attributeValue("order"));
                tempAnalyzer = new Analyzer(order);
                parseParamGroupType(tempComponentElement, tempAnalyzer);
                analyzerList.add(tempAnalyzer);
            }
            detectorList = componentList.getDetectorList();
            tempDetectorList = componentListElement.elements("detector");
            for (int j = 0; j < tempDetectorList.size(); j++) {
                tempComponentElement = tempDetectorList.get(j);
                order = Integer.parseInt(tempComponentElement.attributeValue("order"));
                tempDetector = new Detector(order);
                parseParamGroupType(tempComponentElement, tempDetector);
                detectorList.add(tempDetector);
            }
            tempInstrumentConfiguration.setComponentList(componentList);

            // At most one softwareRef is read per configuration, the first one found. It is stored
            // as an unresolved id.
            softwareRefElement = tempInstrumentConfigurationElement.element("softwareRef");
            if (softwareRefElement != null) {
                ref = softwareRefElement.attributeValue("ref");
                tempInstrumentConfiguration.setSoftwareRef(new SoftwareRef(ref));
            }
            instrumentConfigurationList.add(tempInstrumentConfiguration);
        }

        return instrumentConfigurationList;
    }

    /**
     * dataProcessingList is required because it is dereferenced directly. Each processingMethod
     * needs an integer order attribute, and its softwareRef string is kept as given, with null
     * when absent.
     */
    protected List<DataProcessing> parseDataProcessingList(List<DataProcessing> dataProcessingList) {
        Element dataProcessingListElement = mzMLRootElement.element("dataProcessingList");
        List<ProcessingMethod> processingMethodList = null;
        List<Element> tempProcessingMethodElementList = null;

        List<Element> dataProcessingElementList = dataProcessingListElement.elements("dataProcessing");
        Element tempDataProcessingElement = null;
        Element tempProcessingMethodElement = null;
        String id = null;
        String softwareRef = null;

        DataProcessing tempDataProcessing = null;
        ProcessingMethod tempProcessingMethod = null;
        for (int i = 0; i < dataProcessingElementList.size(); i++) {
            tempDataProcessingElement = dataProcessingElementList.get(i);
            id = tempDataProcessingElement.attributeValue("id");
            tempDataProcessing = new DataProcessing(id);
            processingMethodList = tempDataProcessing.getProcessingMethodList();
            tempProcessingMethodElementList = tempDataProcessingElement.elements("processingMethod");
            for (int j = 0; j < tempProcessingMethodElementList.size(); j++) {
                tempProcessingMethodElement = tempProcessingMethodElementList.get(j);
                int order = Integer.parseInt(tempProcessingMethodElement.attributeValue("order"));
                softwareRef = tempProcessingMethodElement.attributeValue("softwareRef");
                tempProcessingMethod = new ProcessingMethod(order, softwareRef);
                parseParamGroupType(tempProcessingMethodElement, tempProcessingMethod);
                processingMethodList.add(tempProcessingMethod);
            }
            dataProcessingList.add(tempDataProcessing);
        }

        return dataProcessingList;
    }

    /**
     * Builds the Run from its attributes and parameters, then its spectrumList and
     * chromatogramList, each of which is optional. A run element must exist. Its
     * defaultInstrumentConfigurationRef is always wrapped, even when null, while the source-file
     * and sample refs are only set when present.
     */
    protected Run parseRun() {
        Run run = null;
        Element runElement = mzMLRootElement.element("run");
        String defaultInstrumentConfigurationRef = runElement.attributeValue("defaultInstrumentConfigurationRef");
        String defaultSourceFileRef = runElement.attributeValue("defaultSourceFileRef");
        String id = runElement.attributeValue("id");
        String sampleRef = runElement.attributeValue("sampleRef");
        String startTimeStamp = runElement.attributeValue("startTimeStamp");
        run = new Run(new InstrumentConfigurationRef(defaultInstrumentConfigurationRef), id);
        if (defaultSourceFileRef != null) {
            run.setDefaultSourceFileRef(new SourceFileRef(defaultSourceFileRef));
        }
        if (sampleRef != null) {
            run.setSampleRef(new SampleRef(sampleRef));
        }
        // The start timestamp stays an unparsed string, and it is null when the attribute is
        // absent.
        run.setStartTimeStamp(startTimeStamp);
        parseParamGroupType(runElement, run);

        // temp element and other temp variable
        List<CvParam> cvParamList = null;
        List<Element> tempCvParamElementList = null;

        Element spectrumListElement = runElement.element("spectrumList");//spectrum list element
        Element tempSpectrumElement = null; // temp spectrum element
        Spectrum tempSpectrum = null; // temp spectrum
        String dataProcessingRef = null;
        String sourceFileRef = null;
        String spotID = null;
        int defaultArrayLength = 0;
        int index = 0;
        if (spectrumListElement != null) {
            // The list-level defaultDataProcessingRef is wrapped even when the attribute is
            // missing, so the SpectrumList always receives a DataProcessingRef object.
            SpectrumList spectrumList = new SpectrumList(new DataProcessingRef(spectrumListElement.attributeValue("defaultDataProcessingRef")));
            List<Element> tempSpectrumElementList = spectrumListElement.elements("spectrum");
            for (int i = 0; i < tempSpectrumElementList.size(); i++) {
                tempSpectrumElement = tempSpectrumElementList.get(i);

                dataProcessingRef = tempSpectrumElement.attributeValue("dataProcessingRef");
                // defaultArrayLength and index are required integers. A missing or non-numeric
                // value throws NumberFormatException.
                defaultArrayLength = Integer.parseInt(tempSpectrumElement.attributeValue("defaultArrayLength"));
                // This overwrites the run id read earlier. The Run was already constructed with
                // its own id, so only the spectrum sees the new value.
                id = tempSpectrumElement.attributeValue("id");
                index = Integer.parseInt(tempSpectrumElement.attributeValue("index"));
                sourceFileRef = tempSpectrumElement.attributeValue("sourceFileRef");
                spotID = tempSpectrumElement.attributeValue("spotID");
                tempSpectrum = new Spectrum(index, id, defaultArrayLength);
                if (dataProcessingRef != null) {
                    tempSpectrum.setDataProcessingRef(new DataProcessingRef(dataProcessingRef));
                }
                if (sourceFileRef != null) {
                    tempSpectrum.setSourceFileRef(new SourceFileRef(sourceFileRef));
                }
                // spotID is set even when it is null.
                tempSpectrum.setSpotID(spotID);

                parseParamGroupType(tempSpectrumElement, tempSpectrum);

                //ScanList Starts Here 
                ScanList scanList = tempSpectrum.getScanList();
                // The ScanList object comes from the spectrum. It is only filled when a scanList
                // element exists, starting with its own parameters and then one Scan per <scan>.
                Element scanListElement = tempSpectrumElement.element("scanList");
                if (scanListElement != null) {
                    parseParamGroupType(scanListElement, scanList);
                    List<Scan> scans = scanList.getScans();
                    List<Element> scansElementList = scanListElement.elements("scan");
                    Element tempScansElement = null;
                    String externalSpectrumID = null;
                    String instrumentConfigurationRef = null;
                    String spectrumRef = null;
                    Scan scan = null;
                    for (int j = 0; j < scansElementList.size(); j++) {
                        tempScansElement = scansElementList.get(j);
                        externalSpectrumID = tempScansElement.attributeValue("externalSpectrumID");
                        instrumentConfigurationRef = tempScansElement.attributeValue("instrumentConfigurationRef");
                        // This reuses the variable that held the spectrum's sourceFileRef. The
                        // spectrum has already stored its own copy, so each scan sees only its own
                        // attribute.
                        sourceFileRef = tempScansElement.attributeValue("sourceFileRef");
                        spectrumRef = tempScansElement.attributeValue("spectrumRef");

                        //SCAN starts
                        scan = new Scan();
                        scan.setExternalSpectrumID(externalSpectrumID);
                        if (instrumentConfigurationRef != null) {
                            scan.setInstrumentConfigurationRef(new InstrumentConfigurationRef(instrumentConfigurationRef));
                        }
                        if (sourceFileRef != null) {
                            scan.setsourceFileRef(new SourceFileRef(sourceFileRef));
                        }
                        scan.setSpectrumRef(spectrumRef);
                        //set Scan Param
                        parseParamGroupType(tempScansElement, scan);
                        List<ScanWindow> scanWindowList = scan.getScanWindowList();
                        ScanWindow scanWindow = null;
                        Element scanWindowListElement = tempScansElement.element("scanWindowList");
                        if (scanWindowListElement != null) {
                            List<Element> scanWindowElementList = scanWindowListElement.elements("scanWindow");
                            Element tempScanWindowElement = null;
                            for (int k = 0; k < scanWindowElementList.size(); k++) {
                                tempScanWindowElement = scanWindowElementList.get(k);
                                // For example, a scanWindow with lower and upper limit cvParams
                                // yields a ScanWindow holding those two CvParams in document
                                // order.
                                scanWindow = new ScanWindow();

                                // only cvParam children of a scan window are read
                                cvParamList = scanWindow.getCvParamList();
                                tempCvParamElementList = tempScanWindowElement.elements("cvParam");
                                for (int l = 0; l < tempCvParamElementList.size(); l++) {
                                    cvParamList.add(parseCVParam(tempCvParamElementList.get(l)));
                                }
                                scanWindowList.add(scanWindow);
                            }
                        }
                        scans.add(scan);
                    }
                }
                // PrecursorList starts 
                List<Precursor> precursorList = tempSpectrum.getPrecursorList();
                // Precursors come in document order. Each takes externalSpectrumID and spectrumRef
                // as plain strings, an optional sourceFileRef, an optional isolation window, any
                // selected ions and a required activation.
                Element precursorListElement = tempSpectrumElement.element("precursorList");
                if (precursorListElement != null) {
                    List<Element> precursorElementList = precursorListElement.elements("precursor");
                    Element tempPrecursorElement = null;
                    String externalSpectrumID = null;
                    String spectrumRef = null;
                    Precursor precursor = null;
                    Element isolationWindowElement = null;
                    for (int j = 0; j < precursorElementList.size(); j++) {
                        tempPrecursorElement = precursorElementList.get(j);
                        externalSpectrumID = tempPrecursorElement.attributeValue("externalSpectrumID");
                        sourceFileRef = tempPrecursorElement.attributeValue("sourceFileRef");
                        spectrumRef = tempPrecursorElement.attributeValue("spectrumRef");
                        precursor = new Precursor();
                        precursor.setExternalSpectrumID(externalSpectrumID);
                        if (sourceFileRef != null) {
                            precursor.setsourceFileRef(new SourceFileRef(sourceFileRef));
                        }
                        precursor.setSpectrumRef(spectrumRef);

                        //ioslation window
                        isolationWindowElement = tempPrecursorElement.element("isolationWindow");
                        if (isolationWindowElement != null) {
                            precursor.setIsolationWindow(parseParamGroupType(isolationWindowElement, new ParamGroupType("isolationWindow")));
                        }
                        //selectedionList
                        List<ParamGroupType> selectedIonList = precursor.getSelectedIonList();
                        Element selectedIonsListElement = tempPrecursorElement.element("selectedIonList");
                        if (selectedIonsListElement != null) {
                            List<Element> selectedIonElementList = selectedIonsListElement.elements("selectedIon");
                            Element tempSelectedIonElement = null;
                            ParamGroupType selectedIon = null;
                            for (int k = 0; k < selectedIonElementList.size(); k++) {
                                tempSelectedIonElement = selectedIonElementList.get(k);
                                // Each selected ion keeps only its cvParam children; userParams
                                // and group refs under a selectedIon are not read.
                                selectedIon = new ParamGroupType("selectedIon");

                                cvParamList = selectedIon.getCvParamList();
                                tempCvParamElementList = tempSelectedIonElement.elements("cvParam");
                                for (int l = 0; l < tempCvParamElementList.size(); l++) {
                                    cvParamList.add(parseCVParam(tempCvParamElementList.get(l)));
                                }
                                selectedIonList.add(selectedIon);
                            }
                        }

                        //activation
                        precursor.setActivation(parseParamGroupType(tempPrecursorElement.element("activation"), new ParamGroupType("activation")));

                        precursorList.add(precursor);
                    }
                }

                //productList starts here 
                List<Product> productList = tempSpectrum.getProductList();
                // For products only the optional isolationWindow is read. A product element with
                // no isolation window still adds an empty Product, so product counts match the
                // document.
                Element productListElement = tempSpectrumElement.element("productList");
                if (productListElement != null) {
                    List<Element> productElementList = productListElement.elements("product");
                    Element isolationWindowElement = null;
                    Product product = null;
                    for (int j = 0; j < productElementList.size(); j++) {
                        product = new Product();
                        isolationWindowElement = productElementList.get(j).element("isolationWindow");
                        if (isolationWindowElement != null) {
                            product.setIsolationWindow(parseParamGroupType(isolationWindowElement, new ParamGroupType("isolationWindow")));
                        }
                        productList.add(product);
                    }
                }

                //binaryDataArrayList Lists here
                List<BinaryDataArray> binaryDataArrayList = tempSpectrum.getBinaryDataArrayList();
                // Each binaryDataArray needs an integer encodedLength. arrayLength is optional and
                // only set when present. For example, encodedLength="16" arrayLength="2" gives
                // BinaryDataArray(16) with arrayLength 2.
                Element binaryDataArrayListElement = tempSpectrumElement.element("binaryDataArrayList");
                if (binaryDataArrayListElement != null) {
                    List<Element> binaryDataArrayElementList = binaryDataArrayListElement.elements("binaryDataArray");
                    Element tempBinaryDataArrayElement = null;
                    BinaryDataArray binaryDataArray = null;
                    int encodedLength = 0;
                    String arrayLength = null;
                    for (int j = 0; j < binaryDataArrayElementList.size(); j++) {
                        tempBinaryDataArrayElement = binaryDataArrayElementList.get(j);
                        encodedLength = Integer.parseInt(tempBinaryDataArrayElement.attributeValue("encodedLength"));
                        dataProcessingRef = tempBinaryDataArrayElement.attributeValue("dataProcessingRef");
                        arrayLength = tempBinaryDataArrayElement.attributeValue("arrayLength");
                        binaryDataArray = new BinaryDataArray(encodedLength);
                        if (dataProcessingRef != null) {
                            binaryDataArray.setDataProcessingRef(new DataProcessingRef(dataProcessingRef));
                        }
                        if (arrayLength != null) {
                            binaryDataArray.setArrayLength(Integer.parseInt(arrayLength));
                        }
                        // The <binary> text is stored exactly as written, with no decoding or
                        // decompression here. A missing binary child gives null.
                        binaryDataArray.setBinaryData(tempBinaryDataArrayElement.elementText("binary"));
                        parseParamGroupType(tempBinaryDataArrayElement, binaryDataArray);
                        binaryDataArrayList.add(binaryDataArray);
                    }
                }
                //add spectrum
                spectrumList.add(tempSpectrum);
            }
            // add spectrumList
            run.setSpectrumList(spectrumList);
        }
        //spectrumList parsed 

        //parse chromatogram
        Element chromatogramListElement = runElement.element("chromatogramList");
        // Chromatograms mirror the spectrum handling, with two differences: each has at most one
        // precursor and one product (the first of each found) instead of lists, and there is no
        // scanList. defaultArrayLength and index must again be integers.
        if (chromatogramListElement != null) {
            // The list-level DataProcessingRef is always created, even when its attribute is
            // absent.
            ChromatogramList chromatogramList = new ChromatogramList(new DataProcessingRef(chromatogramListElement.attributeValue("defaultDataProcessingRef")));
            List<Element> chromatogramElementList = chromatogramListElement.elements("chromatogram");
            Chromatogram tempChromatogram = null;
            Element tempChromatogramElement = null;
            for (int i = 0; i < chromatogramElementList.size(); i++) {
                tempChromatogramElement = chromatogramElementList.get(i);
                dataProcessingRef = tempChromatogramElement.attributeValue("dataProcessingRef");
                defaultArrayLength = Integer.parseInt(tempChromatogramElement.attributeValue("defaultArrayLength"));
                id = tempChromatogramElement.attributeValue("id");
                index = Integer.parseInt(tempChromatogramElement.attributeValue("index"));
                tempChromatogram = new Chromatogram(index, id, defaultArrayLength);
                if (dataProcessingRef != null) {
                    tempChromatogram.setDataProcessingRef(new DataProcessingRef(dataProcessingRef));
                }
                parseParamGroupType(tempChromatogramElement, tempChromatogram);

                //precurosr 
                Element precursorElement = tempChromatogramElement.element("precursor");
                if (precursorElement != null) {
                    String externalSpectrumID = precursorElement.attributeValue("externalSpectrumID");
                    String spectrumRef = precursorElement.attributeValue("spectrumRef");
                    // This overwrites the shared variable, which only matters for this precursor's
                    // optional SourceFileRef below.
                    sourceFileRef = precursorElement.attributeValue("sourceFileRef");
                    Precursor precursor = new Precursor();

                    Element isolationWindowElement = null;

                    precursor.setExternalSpectrumID(externalSpectrumID);
                    if (sourceFileRef != null) {
                        precursor.setsourceFileRef(new SourceFileRef(sourceFileRef));
                    }
                    precursor.setSpectrumRef(spectrumRef);

                    //ioslation window
                    isolationWindowElement = precursorElement.element("isolationWindow");
                    if (isolationWindowElement != null) {
                        precursor.setIsolationWindow(parseParamGroupType(isolationWindowElement, new ParamGroupType("isolationWindow")));
                    }
                    //selectedionList
                    List<ParamGroupType> selectedIonList = precursor.getSelectedIonList();
                    Element selectedIonsListElement = precursorElement.element("selectedIonList");
                    if (selectedIonsListElement != null) {
                        List<Element> selectedIonElementList = selectedIonsListElement.elements("selectedIon");
                        Element tempSelectedIonElement = null;
                        ParamGroupType selectedIon = null;
                        for (int j = 0; j < selectedIonElementList.size(); j++) {
                            tempSelectedIonElement = selectedIonElementList.get(j);
                            selectedIon = new ParamGroupType("selectedIon");

                            cvParamList = selectedIon.getCvParamList();
                            tempCvParamElementList = tempSelectedIonElement.elements("cvParam");
                            for (int k = 0; k < tempCvParamElementList.size(); k++) {
                                cvParamList.add(parseCVParam(tempCvParamElementList.get(k)));
                            }
                            selectedIonList.add(selectedIon);
                        }
                    }
                    //activation
                    precursor.setActivation(parseParamGroupType(precursorElement.element("activation"), new ParamGroupType("activation")));
                    tempChromatogram.setPrecursor(precursor);
                }

                //product
                Element productElement = tempChromatogramElement.element("product");
                if (productElement != null) {
                    Element isolationWindowElement = null;
                    Product product = new Product();
                    // Only the isolationWindow is read, and the product is set even when that
                    // window is absent.
                    isolationWindowElement = productElement.element("isolationWindow");
                    if (isolationWindowElement != null) {
                        product.setIsolationWindow(parseParamGroupType(isolationWindowElement, new ParamGroupType("isolationWindow")));
                    }
                    tempChromatogram.setProduct(product);
                }

                //binaryDataArrayList
                List<BinaryDataArray> binaryDataArrayList = tempChromatogram.getBinaryDataArrayList();
                Element binaryDataArrayListElement = tempChromatogramElement.element("binaryDataArrayList");
                if (binaryDataArrayListElement != null) {
                    List<Element> binaryDataArrayElementList = binaryDataArrayListElement.elements("binaryDataArray");
                    Element tempBinaryDataArrayElement = null;
                    BinaryDataArray binaryDataArray = null;
                    int encodedLength = 0;
                    String arrayLength = null;
                    for (int j = 0; j < binaryDataArrayElementList.size(); j++) {
                        tempBinaryDataArrayElement = binaryDataArrayElementList.get(j);
                        encodedLength = Integer.parseInt(tempBinaryDataArrayElement.attributeValue("encodedLength"));
                        dataProcessingRef = tempBinaryDataArrayElement.attributeValue("dataProcessingRef");
                        arrayLength = tempBinaryDataArrayElement.attributeValue("arrayLength");
                        binaryDataArray = new BinaryDataArray(encodedLength);
                        if (dataProcessingRef != null) {
                            binaryDataArray.setDataProcessingRef(new DataProcessingRef(dataProcessingRef));
                        }
                        if (arrayLength != null) {
                            binaryDataArray.setArrayLength(Integer.parseInt(arrayLength));
                        }
                        // The binary text stays encoded, exactly as in the spectrum arrays.
                        binaryDataArray.setBinaryData(tempBinaryDataArrayElement.elementText("binary"));
                        parseParamGroupType(tempBinaryDataArrayElement, binaryDataArray);
                        binaryDataArrayList.add(binaryDataArray);
                    }
                }
                chromatogramList.add(tempChromatogram);
            }
            run.setChromatogramList(chromatogramList);
        }
        return run;
    }

    /**
     * Fills the given object in place and returns that same object. Callers can therefore pass a
     * new ParamGroupType inline and keep the result, or pass a subtype such as Sample and ignore
     * it. Only direct children are read, and group refs stay unresolved ids. The element must not
     * be null.
     */
    protected ParamGroupType parseParamGroupType(Element paramGroupTypeElement, ParamGroupType paramGroupType) {

        List<ReferenceableParamGroupRef> referenceableParamGroupRefList = paramGroupType.getReferenceableParamGroupRefList();
        List<CvParam> cvParamList = paramGroupType.getCvParamList();
        List<UserParam> userParamList = paramGroupType.getUserParamList();

        List<Element> tempReferenceableParamGroupRefElementList = null;
        List<Element> tempCvParamElementList = null;
        List<Element> tempUserParamElementList = null;

        // Refs, then cvParams, then userParams are appended, each group in document order. Their
        // relative order within the original element is not kept across the three lists.
        tempReferenceableParamGroupRefElementList = paramGroupTypeElement.elements("referenceableParamGroupRef");
        String ref = null;
        for (int i = 0; i < tempReferenceableParamGroupRefElementList.size(); i++) {
            ref = tempReferenceableParamGroupRefElementList.get(i).attributeValue("ref");
            referenceableParamGroupRefList.add(new ReferenceableParamGroupRef(ref));
        }

        tempCvParamElementList = paramGroupTypeElement.elements("cvParam");
        for (int i = 0; i < tempCvParamElementList.size(); i++) {
            cvParamList.add(parseCVParam(tempCvParamElementList.get(i)));
        }

        tempUserParamElementList = paramGroupTypeElement.elements("userParam");
        for (int i = 0; i < tempUserParamElementList.size(); i++) {
            userParamList.add(this.parseUserParam(tempUserParamElementList.get(i)));
        }
        return paramGroupType;
    }

    /**
     * Each attribute is copied as a string, and a missing one becomes null. The constructor takes
     * cvRef, accession and name in that order, unlike the order the attributes are read in. Unit
     * fields and the value are always set, so absent ones stay null.
     */
    protected CvParam parseCVParam(Element cvParamElement) {
        String accession = null;
        String cvRef = null;
        String name = null;

        String unitAccession = null;
        String unitCvRef = null;
        String unitName = null;
        String value = null;

        accession = cvParamElement.attributeValue("accession");
        cvRef = cvParamElement.attributeValue("cvRef");
        name = cvParamElement.attributeValue("name");
        unitAccession = cvParamElement.attributeValue("unitAccession");
        unitCvRef = cvParamElement.attributeValue("unitCvRef");
        unitName = cvParamElement.attributeValue("unitName");
        value = cvParamElement.attributeValue("value");
        CvParam param = new CvParam(cvRef, accession, name);
        param.setUnitAccession(unitAccession);
        param.setUnitCvRef(unitCvRef);
        param.setUnitName(unitName);
        param.setValue(value);

        return param;
    }

    /**
     * Mirrors parseCVParam but keys on name, and adds the type attribute. Every attribute is kept
     * as a string, with null for any that is absent.
     */
    protected UserParam parseUserParam(Element userParamElement) {

        String name = null;
        String type = null;

        String unitAccession = null;
        String unitCvRef = null;
        String unitName = null;
        String value = null;

        name = userParamElement.attributeValue("name");
        type = userParamElement.attributeValue("type");
        unitAccession = userParamElement.attributeValue("unitAccession");
        unitCvRef = userParamElement.attributeValue("unitCvRef");
        unitName = userParamElement.attributeValue("unitName");
        value = userParamElement.attributeValue("value");
        UserParam param = new UserParam(name);
        param.setType(type);
        param.setUnitAccession(unitAccession);
        param.setUnitCvRef(unitCvRef);
        param.setUnitName(unitName);
        param.setValue(value);

        return param;
    }

}
