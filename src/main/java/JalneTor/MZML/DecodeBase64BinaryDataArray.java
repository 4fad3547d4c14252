package JalneTor.MZML;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Base64;
import java.util.zip.InflaterInputStream;

/**
 * Decodes the base64 text of an mzML binary data array into numbers. The values are little-endian
 * IEEE floats as mzML stores them, optionally zlib-compressed before the base64 encoding.
 */
public class DecodeBase64BinaryDataArray {

    /**
     * Returns Double values for "64-bit float" and Float values for "32-bit float". The bytes are
     * inflated first only when compressionType is "zlib compression"; any other value, including
     * null, means they are used as decoded. Whitespace inside base64 is ignored.
     *
     * @throws IllegalArgumentException when base64 is null, codeType is another precision, or the
     *         decoded byte count is not a multiple of the value size
     * @throws IOException when the zlib data is corrupt or truncated
     */
    public static Number[] getNumberArrayFromBase64String(String compressionType, String codeType, String base64) throws IOException {
        if (base64 == null) {
            throw new IllegalArgumentException("No binary data to decode");
        }
        int valueSize = 0;
        if ("64-bit float".equals(codeType)) {
            valueSize = 8;
        } else if ("32-bit float".equals(codeType)) {
            valueSize = 4;
        } else {
            throw new IllegalArgumentException("Unsupported binary data type: " + codeType);
        }

        // The MIME decoder skips line breaks and any other character outside the base64 alphabet.
        byte[] bytes = Base64.getMimeDecoder().decode(base64);
        if ("zlib compression".equals(compressionType)) {
            bytes = inflate(bytes);
        }
        if (bytes.length % valueSize != 0) {
            throw new IllegalArgumentException("Binary data of " + bytes.length + " bytes is not a whole number of " + codeType + " values");
        }

        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        Number[] result = new Number[bytes.length / valueSize];
        for (int i = 0; i < result.length; i++) {
            if (valueSize == 8) {
                result[i] = buffer.getDouble();
            } else {
                result[i] = buffer.getFloat();
            }
        }
        return result;
    }

    /**
     * Inflates a complete zlib stream; corrupt or truncated data throws.
     */
    private static byte[] inflate(byte[] compressed) throws IOException {
        try (InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(compressed))) {
            return in.readAllBytes();
        }
    }
}
