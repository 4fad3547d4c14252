/*
 * Checks that the FASTA filter, run by its constructor with an input file, an output file and
 * taxonomy names, copies only records whose header contains one of the names, drops text before
 * the first header, and writes CRLF line endings.
 */
package DataBaseManagement;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FastaFileFilterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void keepsOnlyRecordsOfTheTaxonomy() throws Exception {
        File fasta = folder.newFile("db.fasta");
        Files.write(fasta.toPath(), ("stray\n>sp|A OS=Mus musculus\nMKLV\nAAK\n>sp|B OS=Homo sapiens\nPEPT\n"
                + ">sp|C OS=Rattus\nRRR\n>sp|D OS=Mus musculus\nWWK\n").getBytes());
        File out = folder.newFile("out.fasta");
        new FastaFileFilter(fasta, out, new String[]{"Mus musculus", "Rattus"});
        assertEquals(">sp|A OS=Mus musculus\r\nMKLV\r\nAAK\r\n>sp|C OS=Rattus\r\nRRR\r\n>sp|D OS=Mus musculus\r\nWWK\r\n",
                new String(Files.readAllBytes(out.toPath())));
    }
}
