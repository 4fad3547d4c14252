/*
 * Copies a two-scan mzXML file under a name with two dots and checks the peak-detection text files
 * the convertor writes into a folder named after the part before the first dot.
 */
package JalneTor.MZXML;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MZXMLFileConvertorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesOneIntensityMassFilePerMs1ScanInFolderNamedToFirstDot() throws Exception {
        File in = new File(tmp.getRoot(), "run.v2.mzxml");
        Files.copy(new File("src/test/resources/mzxml/run.mzxml").toPath(), in.toPath());

        MZXMLFileConvertor.ConvertMZXMLToTxtsForPeakDetection(in);

        File folder = new File(tmp.getRoot(), "run");
        String[] names = folder.list();
        Arrays.sort(names);
        // File names come from the MS1 scan numbers 1 and 3, so the MS2 scans produce no files.
        assertArrayEquals(new String[] {"run1.txt", "run3.txt"}, names);
        // Each line gives intensity then m/z in the default locale's %f format and ends with CRLF,
        // so the 400/1000 peak becomes 1000.000000, 400.000000.
        assertEquals(String.format("%f, %f\r\n%f, %f\r\n%f, %f\r\n", 1000f, 400f, 5000f, 500.25f, 2000f, 600.5f),
                new String(Files.readAllBytes(new File(folder, "run1.txt").toPath())));
        assertEquals(String.format("%f, %f\r\n%f, %f\r\n%f, %f\r\n", 3000f, 450.5f, 8000f, 700.75f, 1500f, 800.125f),
                new String(Files.readAllBytes(new File(folder, "run3.txt").toPath())));
    }
}
