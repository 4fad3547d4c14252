package JalneTor.MZML;

import JalneTor.Base.FilterableBaseDataFile;
import JalneTor.MZML.Element.CvParam;
import JalneTor.MZML.Element.MZML;
import JalneTor.MZML.Element.Spectrum;
import JalneTor.MZML.Element.SpectrumList;
import JalneTor.Utility.DataPoint.SimpleDataPoint;
import JalneTor.Utility.FileType;
import JalneTor.Utility.Scan.SimpleScan;

import Utility.Configuration;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads every MS level 1 spectrum of an mzML file into scans when constructed. The parsed mzML
 * model is not kept.
 */
public class MZMLFile extends FilterableBaseDataFile {

    // Matches the scan=N part of a native spectrum id such as "controllerType=0 scan=12".
    private static final Pattern SCAN_NUMBER_PATTERN = Pattern.compile("(?:^|\\s)scan=(\\d+)");

    public MZMLFile(File mzMLFile) throws IOException {
        super(mzMLFile.getName(), mzMLFile.getCanonicalPath(), FileType.MZML_DATA_FILE);

        MZML mzML = new MZMLParser(mzMLFile).getMZML();
        SpectrumList spectrumList = mzML.getRun().getSpectrumList();
        if (spectrumList != null) {
            for (Spectrum spectrum : spectrumList) {
                loadSpectrum(mzML, spectrum);
            }
        }
    }

    /**
     * Adds the spectrum as a scan when its "ms level" is 1; other levels, or a spectrum without
     * the term, are skipped. A spectrum whose arrays are missing or cannot be decoded still adds
     * its scan, with no points.
     */
    private void loadSpectrum(MZML mzML, Spectrum spectrum) {
        CvParam msLevel = spectrum.getCvParam("ms level");
        if (msLevel == null || msLevel.getValue() == null || !"1".equals(msLevel.getValue().trim())) {
            return;
        }

        SimpleScan s = new SimpleScan(getScanNumber(spectrum), getRetentionTime(spectrum));

        Number[] mzArray = spectrum.getDecodeDataArray(mzML, "m/z array");
        Number[] intensityArray = spectrum.getDecodeDataArray(mzML, "intensity array");
        if (mzArray != null && intensityArray != null) {
            int peakCount = Math.min(mzArray.length, intensityArray.length);
            float intensity = 0.0f;
            // Keep only the points whose intensity is above the float error margin:
            for (int j = 0; j < peakCount; j++) {
                intensity = intensityArray[j].floatValue();
                if (intensity > Configuration.MaximumAcceptableFloatError) {
                    s.addDataPoint(new SimpleDataPoint(mzArray[j].floatValue(), intensity, s.getRetentionTime(), s.getScanNumber()));
                }
            }
        }

        addScan(s);
    }

    /**
     * Takes N from a "scan=N" part of the spectrum id; without one, the spectrum index plus one.
     */
    private int getScanNumber(Spectrum spectrum) {
        if (spectrum.getID() != null) {
            Matcher matcher = SCAN_NUMBER_PATTERN.matcher(spectrum.getID());
            if (matcher.find()) {
                return Integer.parseInt(matcher.group(1));
            }
        }
        return spectrum.getIndex() + 1;
    }

    /**
     * Reads the "scan start time" of the spectrum's first scan in seconds, converting a value
     * whose unit name is "minute". Returns 0 when the spectrum has no scan or no such term.
     */
    private float getRetentionTime(Spectrum spectrum) {
        List<JalneTor.MZML.Element.Scan> scans = spectrum.getScanList().getScans();
        if (scans.isEmpty()) {
            return 0.0f;
        }
        CvParam startTime = scans.get(0).getCvParam("scan start time");
        if (startTime == null || startTime.getValue() == null) {
            return 0.0f;
        }
        float retentionTime = Float.parseFloat(startTime.getValue().trim());
        if ("minute".equals(startTime.getUnitName())) {
            retentionTime *= 60.0f;
        }
        return retentionTime;
    }
}
