// Stand-in for the JRAP mzXML reader's Scan: one <scan> element; peaks are decoded on request;
// only what this program calls.
package org.systemsbiology.jrap;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.Base64;
import java.util.zip.InflaterInputStream;

public class Scan {

    int num;
    int msLevel;
    int peaksCount;
    String retentionTime;
    float precursorMz;
    float precursorIntensity;
    int precision = 32;
    boolean zlib;
    String peaksText = "";

    public int getNum() {
        return num;
    }

    public int getMsLevel() {
        return msLevel;
    }

    public int getPeaksCount() {
        return peaksCount;
    }

    /** The retentionTime attribute as written, e.g. "PT12.5S"; null when missing. */
    public String getRetentionTime() {
        return retentionTime;
    }

    /** 0 when the scan has no precursorMz element. */
    public float getPrecursorMz() {
        return precursorMz;
    }

    /** 0 when the precursorMz element has no precursorIntensity attribute. */
    public float getPrecursorIntensity() {
        return precursorIntensity;
    }

    /**
     * Decodes the peaks: [0] holds m/z and [1] intensity, one column per peak. The data is
     * Base64, optionally zlib-compressed, big-endian, m/z and intensity interleaved.
     */
    public float[][] getMassIntensityList() {
        byte[] bytes = Base64.getMimeDecoder().decode(peaksText);
        if (zlib && bytes.length > 0) {
            try (InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(bytes))) {
                bytes = in.readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException("bad zlib peaks in scan " + num, e);
            }
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes); // big-endian by default
        int n = bytes.length / (precision / 8) / 2;
        float[][] list = new float[2][n];
        for (int i = 0; i < n; i++) {
            for (int row = 0; row < 2; row++) {
                list[row][i] = precision == 64 ? (float) buffer.getDouble() : buffer.getFloat();
            }
        }
        return list;
    }
}
