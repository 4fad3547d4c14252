package JalneTor.Utility;

/**
 * Kinds of files the program distinguishes; comments give the matching format.
 */
public enum FileType {
	RAW_DATA_FILE, //Same to .RAW Format.
	PROJECT_FILE, //Internal file format. Stores the project. 
	MZXML_DATA_FILE, //Same as .mzXML Format.
	MZML_DATA_FILE, //Same as .mzML Format.
	TSV_DATA_FILE, //Self-defined data format.
	XTANDEM_RESULT_FILE,
	TEMP_DATA_FILE //Self-defined data format.
}
