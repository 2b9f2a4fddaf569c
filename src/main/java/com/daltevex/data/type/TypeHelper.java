/*
 * Turns Base64 text that holds zlib-deflated data back into the original bytes, inflating 1024
 * bytes at a time into a growing buffer.
 */
package com.daltevex.data.type;

import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class TypeHelper {
    /**
     * Decodes Base64, then inflates the deflated bytes to the original ones.
     */
    public static byte[] parseBase64CompressedBinary(String string) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(Base64.getDecoder().decode(string));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // An empty chunk while the inflater still wants input or a preset dictionary means
                // the stream ended early; without this throw the loop would never finish.
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new DataFormatException("Incomplete deflated data");
                }
                out.write(buffer, 0, count);
            }
        } finally {
            // Frees the inflater's native memory even when decoding throws.
            inflater.end();
        }
        return out.toByteArray();
    }
}
