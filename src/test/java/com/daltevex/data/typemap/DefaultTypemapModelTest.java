/*
 * Tests the shared typemap by building values from type strings, some with a format or options in
 * square brackets, and comparing them with values made directly. The checks cover numbers, dates,
 * colors, lists, series, geometries, compressed binary and images. They also pin down which inputs
 * give null, which throw InvalidValueException, and how names, classes and index positions map to
 * one another.
 */
package com.daltevex.data.typemap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.daltevex.data.reader.FileLoader;
import com.daltevex.data.type.DataURL;
import com.daltevex.data.type.HierarchyElement;
import com.daltevex.data.type.HighLowDouble;
import com.daltevex.data.type.ScaledDouble;
import com.daltevex.data.type.StringColor;
import com.daltevex.data.type.series.DoubleSeries;
import com.daltevex.hierarchy.Hierarchy;
import com.vividsolutions.jts.geom.Geometry;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Vector;
import java.util.zip.Deflater;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DefaultTypemapModelTest {
    private final DefaultTypemapModel typemap = DefaultTypemapModel.getInstance();

    /**
     * JUnit makes a fresh folder before each test and deletes it afterwards, so image files don't
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Shorthand for every parse check: the builder lookup and create in one call.
     */
    private Object create(String typeString, String text) throws Exception {
        return typemap.getBuilder(typeString).create(text);
    }

    /**
     * Passes only when create throws InvalidValueException. Any other exception escapes and fails
     * the test, and a returned value, even null, reaches fail.
     */
    private void assertInvalid(String typeString, String text) throws Exception {
        try {
            create(typeString, text);
            fail(typeString + " accepted " + text);
        } catch (InvalidValueException expected) {
        }
    }

    @Test
    public void parsesNumbers() throws Exception {
        // Surrounding spaces are accepted.
        assertEquals(1.5, create("Double", " 1.5 "));
        assertEquals(1234.5, create("Double[#,##0.00]", "1,234.50"));
        // For plain number types, unparseable text and empty text give null instead of an
        // exception, unlike the formatted Double in refusesBadValues.
        assertNull(create("Double", "n.a."));
        assertNull(create("Long", ""));
        // The fraction is dropped: 12.7 becomes 12, not 13.
        assertEquals(12, create("Integer", "12.7"));
        // A fully qualified class name works as a type name, and this value is larger than
        // Long.MAX_VALUE.
        assertEquals(new BigInteger("12345678901234567890"), create("java.math.BigInteger", "12345678901234567890"));
    }

    @Test
    public void parsesStructuredValues() throws Exception {
        // The expected date uses the same pattern in the default time zone; 2024-02-29 is a real
        // leap day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-02-29"), create("Date[yyyy-MM-dd]", "2024-02-29"));
        assertEquals(true, create("Boolean", "true"));
        // Hex pairs ff, 80 and 00 become red 255, green 128 and blue 0.
        assertEquals(new Color(255, 128, 0), create("Color", "#ff8000"));
        assertEquals(new Vector<String>(Arrays.asList("a", "b", "c")), create("Vector", "a,b,c"));
        // Null text gives an empty list, not null.
        assertEquals(new Vector<String>(), create("Vector", null));
        assertArrayEquals(new double[]{1, 2.5, 3}, ((DoubleSeries) create("DoubleSeries", "1,2.5,3")).getValues(), 0);
        Hierarchy hierarchy = (Hierarchy) create("Hierarchy", "Europe,Germany,Berlin");
        // Hierarchy values are HierarchyElement objects whose levels keep path order.
        assertArrayEquals(new String[]{"Europe", "Germany", "Berlin"}, ((HierarchyElement) hierarchy).getLevels());
        HighLowDouble highLow = (HighLowDouble) create("HighLowDouble", "5,7,3");
        assertArrayEquals(new double[]{5, 7, 3}, new double[]{highLow.getValue(), highLow.getHigh(), highLow.getLow()}, 0);
        // Bounds in brackets scale the value: (25 - 0) / (100 - 0) = 0.25. Without bounds the
        // scaled value stays 25.
        assertEquals(0.25, ((ScaledDouble) create("ScaledDouble[0,100]", "25")).getScaledValue(), 1e-12);
        assertEquals(25, ((ScaledDouble) create("ScaledDouble", "25")).getScaledValue(), 0);
        // Empty text gives null even when bounds are given.
        assertNull(create("ScaledDouble[0,100]", ""));
        // The original text, trailing zero included, is kept.
        assertEquals("1.50", create("StringDouble", "1.50").toString());
        // The delimiter option replaces the comma, so "a;b" gives two items.
        assertArrayEquals(new String[]{"a", "b"}, (String[]) create("StringPath[delimiter=;]", "a;b"));
        assertEquals(new URL("http://localhost/a"), create("URL", "http://localhost/a"));
        // DataURL wraps the parsed URL rather than being one.
        assertEquals(new URL("file:/tmp/a"), ((DataURL) create("DataURL", "file:/tmp/a")).getURL());
        // Geometry text is read as WKT and written back identically by toText.
        assertEquals("POINT (1 2)", ((Geometry) create("Geometry", "POINT (1 2)")).toText());
    }

    @Test
    public void parsesCompressedBinary() throws Exception {
        byte[] original = "hello hello hello".getBytes("UTF-8");
        Deflater deflater = new Deflater();
        deflater.setInput(original);
        deflater.finish();
        // 100 bytes hold the whole deflated output of this short, repetitive input in one call,
        // and copyOf trims the buffer to the length produced.
        byte[] buffer = new byte[100];
        int length = deflater.deflate(buffer);
        String base64 = Base64.getEncoder().encodeToString(Arrays.copyOf(buffer, length));
        // Round trip: the Base64 text of deflated bytes must give back the original bytes.
        assertArrayEquals(original, (byte[]) create("byte[]", base64));
    }

    @Test
    public void refusesBadValues() throws Exception {
        // The formatted Double throws where plain Double gave null.
        assertInvalid("Double[#,##0.00]", "abc");
        assertInvalid("URL", "no url");
        assertInvalid("DataURL", "no url");
        assertInvalid("Geometry", "POINT (1");
        // Valid Base64 whose bytes are not a zlib stream must be refused, not returned as they
        // are.
        assertInvalid("byte[]", Base64.getEncoder().encodeToString("not deflated".getBytes("UTF-8")));
        assertInvalid("Date[yyyy-MM-dd]", "tomorrow");
    }

    @Test
    public void readsImagesFromFilesAndLoaders() throws Exception {
        File file = folder.newFile("dot.png");
        // A 3x2 PNG written to the temp folder gives a known width and height to check against.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", file);
        assertEquals(3, ((BufferedImage) create("Image", file.getPath())).getWidth());

        String missing = new File(folder.getRoot(), "missing.png").getPath();
        // The ignoreerrors option turns a missing file into null; the next line expects the same
        // path to throw without the option.
        assertNull(create("Image[ignoreerrors]", missing));
        assertInvalid("Image", missing);

        // The bytes are read before the loader is set, so the loader serves them from memory.
        final byte[] png = Files.readAllBytes(file.toPath());
        // The cast reaches setFileLoader, which the Builder interface doesn't declare.
        DefaultTypemapModel.ImageBuilderFactory.ImageBuilder builder = (DefaultTypemapModel.ImageBuilderFactory.ImageBuilder) typemap.getBuilder("Image");
        builder.setFileLoader(new FileLoader() {
            public InputStream load(String name) {
                // The name must reach the loader unchanged.
                assertEquals("stored:dot", name);
                return new ByteArrayInputStream(png);
            }
        });
        // Height 2 shows the image came from the loader, since no file named "stored:dot" exists.
        assertEquals(2, builder.create("stored:dot").getHeight(null));
    }

    @Test
    public void looksTypesUp() throws Exception {
        // findBuilder gives null for an unknown name.
        assertNull(typemap.findBuilder("NoSuchType"));
        assertEquals(Double.class, typemap.getClass("Double"));
        assertEquals("Double", typemap.getType(Double.class));
        assertTrue(create("Color", "#000000") instanceof StringColor);
        // A subclass such as StringColor maps to the name of the builder that makes it.
        assertEquals("Color", typemap.getType(StringColor.class));
        // A class with no builder falls back to its fully qualified name.
        assertEquals("java.lang.Thread", typemap.getType(Thread.class));
        // Types are also indexed: position 0 is Double, and the last, getTypeCount() - 1, is
        // Geometry.
        assertEquals("Double", typemap.getType(0));
        assertEquals("Geometry", typemap.getType(typemap.getTypeCount() - 1));
        // Builders can be looked up by class as well as by name.
        assertEquals(Color.class, typemap.getBuilder(Color.class).getType());
    }
}
