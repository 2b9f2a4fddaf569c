/*
 * Turns type names, optionally followed by a bracketed format such as "date[yyyy-MM-dd]", into
 * Builder objects that convert text values into typed Java objects. Each nested factory pairs a
 * display name and a Class with a builder class, and a new builder is made for every lookup so
 * per-format state is not shared. At class load the static factories array is copied into a
 * case-insensitive name map and a class map, and every instance reads those same static maps.
 * getBuilder(String) splits off the format, looks the name up, and falls back to reflection on any
 * class with a public String constructor. getType(Class) runs the other way, from a class back to
 * a registered name.
 */
package com.daltevex.data.typemap;

import com.daltevex.data.array.ArrayModel;
import com.daltevex.data.array.SimpleArrayModel;
import com.daltevex.data.reader.FileLoader;
import com.daltevex.data.type.DataFile;
import com.daltevex.data.type.DataURL;
import com.daltevex.data.type.HierarchyElement;
import com.daltevex.data.type.HighLowDouble;
import com.daltevex.data.type.HtmlString;
import com.daltevex.data.type.ScaledDouble;
import com.daltevex.data.type.StringColor;
import com.daltevex.data.type.StringDouble;
import com.daltevex.data.type.TypeHelper;
import com.daltevex.data.type.series.DoubleSeries;
import com.daltevex.hierarchy.Hierarchy;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.zip.DataFormatException;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

/**
 * Maps string representations to types.
 */
public class DefaultTypemapModel implements TypemapModel {

    /**
     * Created eagerly at class load. Every lookup reads static fields, so this instance and any
     * other built with the public constructor answer identically.
     */
    private static DefaultTypemapModel instance = new DefaultTypemapModel();

    public static DefaultTypemapModel getInstance() {
        return instance;
    }

    /**
     * Its format parameter, when present, is a DecimalFormat pattern; without one, parsing falls
     * back to Double.parseDouble.
     */
    private static class DoubleFactory implements BuilderFactory<Double> {
        public Builder<Double> create(String parameters) {
            return new DoubleBuilder(parameters);
        }

        /**
         * The value used as the case-insensitive key in buildersByName, so "double" and "DOUBLE"
         * both find this factory.
         */
        public String getName() {
            return "Double";
        }

        public Class getType() {
            return Double.class;
        }

        private static class DoubleBuilder implements Builder<Double> {

            /**
             * Stays null when no pattern was given, and parse checks that to choose between
             * DecimalFormat and Double.parseDouble.
             */
            NumberFormat format;

            private DoubleBuilder(String parameters) {
                if (parameters != null)
                    format = new DecimalFormat(parameters);
            }

            /**
             * The text is trimmed first, and null, empty, "n.a." and "k.A." all yield null rather
             * than an error. With a pattern, DecimalFormat parses a leading prefix and ignores
             * trailing text, so "12abc" gives 12.0, while text with no number raises
             * InvalidValueException. Without a pattern, bad text raises Double.parseDouble's
             * unchecked NumberFormatException instead.
             */
            public Double parse(String string) throws InvalidValueException {
                // TODO I18N 
                string = string != null ? string.trim() : null;
                if (string == null || string.equals("") || string.equals("n.a.") || string.equals("k.A.")) // TODO I18N
                    return null;
                else if (format != null) {
                    try {
                        return format.parse(string).doubleValue();
                    } catch (java.text.ParseException e) {
                        throw new InvalidValueException("Invalid double value " + string, e);
                    }
                }
                else
                    return Double.parseDouble(string);
            }

            @Override
            public String getName() {
                return "Double";
            }

            @Override
            public Class getType() {
                return Double.class;
            }

            @Override
            public Double create(String s) throws InvalidValueException {
                return parse(s);
            }

        }
    }

    private static class FloatFactory implements BuilderFactory<Float> {
        public Builder<Float> create(String format) {
            return new FloatBuilder(format);
        }

        public String getName() {
            return "Float";
        }

        public Class getType() {
            return Float.class;
        }

        private static class FloatBuilder implements Builder<Float> {

            NumberFormat format;

            private FloatBuilder(String f) {
                if (f != null)
                    format = new DecimalFormat(f);
            }

            /**
             * Follows the same rules as the double builder, but the parsed Number is narrowed with
             * floatValue, so precision beyond float is lost. For example, "0.1" becomes 0.1f.
             */
            public Float parse(String string) throws InvalidValueException {
                // TODO I18N
                string = string != null ? string.trim() : null;
                if (string == null)
                    return null;
                else if (string.equals("") || string.equals("n.a.") || string.equals("k.A.")) // TODO I18N
                    return null;
                else if (format != null) {
                    try {
                        return format.parse(string).floatValue();
                    } catch (java.text.ParseException e) {
                        throw new InvalidValueException("Invalid float value " + string, e);
                    }
                } else
                    return Float.parseFloat(string);
            }

            @Override
            public String getName() {
                return "Float";
            }

            @Override
            public Class getType() {
                return Float.class;
            }

            @Override
            public Float create(String s) throws InvalidValueException {
                return parse(s);
            }

        }
    }

    private static class LongFactory implements BuilderFactory<Long> {
        public Builder<Long> create(String format) {
            return new LongBuilder(format);
        }

        public String getName() {
            return "Long";
        }

        public Class getType() {
            return Long.class;
        }

        private static class LongBuilder implements Builder<Long> {

            NumberFormat format;

            private LongBuilder(String f) {
                if (f != null)
                    format = new DecimalFormat(f);
            }

            /**
             * With a pattern, longValue truncates the fraction: DecimalFormat parses "3.7" as 3.7
             * even for pattern "0", and this returns 3. Without a pattern, Long.parseLong rejects
             * any fraction with NumberFormatException.
             */
            public Long parse(String string) throws InvalidValueException {
                // TODO I18N
                string = string != null ? string.trim() : null;
                if (string == null)
                    return null;
                else if (string.equals("") || string.equals("n.a.") || string.equals("k.A.")) // TODO I18N
                    return null;
                else if (format != null) {
                    try {
                        return format.parse(string).longValue();
                    } catch (java.text.ParseException e) {
                        throw new InvalidValueException("Invalid long value " + string, e);
                    }
                } else
                    return Long.parseLong(string);
            }

            @Override
            public String getName() {
                return "Long";
            }

            @Override
            public Class getType() {
                return Long.class;
            }

            @Override
            public Long create(String s) throws InvalidValueException {
                return parse(s);
            }

        }
    }

    private static class IntegerFactory implements BuilderFactory<Integer> {
        public Builder<Integer> create(String format) {
            return new IntegerBuilder(format);
        }

        public String getName() {
            return "Integer";
        }

        public Class getType() {
            return Integer.class;
        }

        private static class IntegerBuilder implements Builder<Integer> {

            NumberFormat format;

            private IntegerBuilder(String f) {
                if (f != null)
                    format = new DecimalFormat(f);
            }

            /**
             * Null, empty and the two placeholder tokens give null. With a pattern the parsed
             * Number is cut to an int with intValue, and parse failures become
             * InvalidValueException.
             */
            public Integer parse(String string) throws InvalidValueException {
                // TODO I18N
                string = string != null ? string.trim() : null;
                if (string == null || string.equals("") || string.equals("n.a.") || string.equals("k.A.")) // TODO I18N
                    return null;
                else if (format != null) {
                    try {
                        return format.parse(string).intValue();
                    } catch (java.text.ParseException e) {
                        throw new InvalidValueException("Invalid integer value " + string, e);
                    }
                } else {
                    // Without a pattern, everything from the first dot is dropped before
                    // Integer.parseInt, so "42.9" gives 42 and "-0.5" becomes "-0" and then 0.
                    // ".5" leaves an empty string, which parseInt rejects with
                    // NumberFormatException.
                    if(string != null && string.contains("."))
                        string = string.substring(0, string.indexOf("."));
                    return Integer.parseInt(string);
                }
            }

            @Override
            public String getName() {
                return "Integer";
            }

            @Override
            public Class getType() {
                return Integer.class;
            }

            @Override
            public Integer create(String s) throws InvalidValueException {
                return parse(s);
            }

        }
    }

    private static class ShortFactory implements BuilderFactory<Short> {
        public Builder<Short> create(String format) {
            return new ShortBuilder(format);
        }

        public String getName() {
            return "Short";
        }

        public Class getType() {
            return Short.class;
        }

        private static class ShortBuilder implements Builder<Short> {

            NumberFormat format;

            private ShortBuilder(String f) {
                if (f != null)
                    format = new DecimalFormat(f);
            }

            /**
             * Without a pattern, Short.parseShort rejects values outside -32768..32767. With a
             * pattern, shortValue wraps instead: "40000" parses to 40000 and comes back as 40000 -
             * 65536 = -25536.
             */
            public Short parse(String string) throws InvalidValueException {
                string = string != null ? string.trim() : null;
                if (string == null || string.equals("") || string.equals("n.a.") || string.equals("k.A.")) // TODO I18N
                    return null;
                else if (format != null) {
                    try {
                        return format.parse(string).shortValue();
                    } catch (java.text.ParseException e) {
                        throw new InvalidValueException("Invalid short value " + string, e);
                    }
                } else
                    return Short.parseShort(string);
            }

            @Override
            public String getName() {
                return "Short";
            }

            @Override
            public Class getType() {
                return Short.class;
            }

            @Override
            public Short create(String s) throws InvalidValueException {
                return parse(s);
            }

        }
    }

    private static class ByteFactory implements BuilderFactory<Byte> {
        public Builder<Byte> create(String format) {
            return new ByteBuilder(format);
        }

        public String getName() {
            return "Byte";
        }

        public Class getType() {
            return Byte.class;
        }

        private static class ByteBuilder implements Builder<Byte> {

            NumberFormat format;

            private ByteBuilder(String f) {
                if (f != null)
                    format = new DecimalFormat(f);
            }

            /**
             * Without a pattern, Byte.parseByte accepts only -128..127. With a pattern, byteValue
             * wraps, so "200" becomes 200 - 256 = -56.
             */
            public Byte parse(String string) throws InvalidValueException {
                string = string != null ? string.trim() : null;
                if (string == null || string.equals("") || string.equals("n.a.") || string.equals("k.A.")) // TODO I18N
                    return null;
                else if (format != null) {
                    try {
                        return format.parse(string).byteValue();
                    } catch (java.text.ParseException e) {
                        throw new InvalidValueException("Invalid byte value " + string, e);
                    }
                } else
                    return Byte.parseByte(string);
            }

            @Override
            public String getName() {
                return "Byte";
            }

            @Override
            public Class getType() {
                return Byte.class;
            }

            @Override
            public Byte create(String s) throws InvalidValueException {
                return parse(s);
            }
        }
    }

    private static class BigDecimalFactory implements BuilderFactory<BigDecimal> {
        public Builder<BigDecimal> create(String format) {
            return new BigDecimalBuilder(format);
        }

        public String getName() {
            return "BigDecimal";
        }

        public Class getType() {
            return BigDecimal.class;
        }

        private static class BigDecimalBuilder implements Builder<BigDecimal> {


            /**
             * The format parameter is ignored; BigDecimal's own string syntax is always used.
             */
            private BigDecimalBuilder(String f) {

            }

            /**
             * Only null maps to null here. Empty text and the placeholder tokens reach the
             * BigDecimal constructor, which throws NumberFormatException for them. Trimming lets "
             * 1.50 " parse to 1.50 with its scale of 2 kept.
             */
            public BigDecimal parse(String string) throws InvalidValueException {
                string = string != null ? string.trim() : null;
                if (string != null)
                    return new BigDecimal(string);
                else
                    return null;
            }

            @Override
            public String getName() {
                return "BigDecimal";
            }

            @Override
            public Class getType() {
                return BigDecimal.class;
            }

            @Override
            public BigDecimal create(String s) throws InvalidValueException {
                return parse(s);
            }
        }
    }

    private static class BooleanFactory implements BuilderFactory<Boolean> {
        public Builder<Boolean> create(String format) {
            return new BooleanBuilder(format);
        }

        public String getName() {
            return "Boolean";
        }

        public Class getType() {
            return Boolean.class;
        }

        private static class BooleanBuilder implements Builder<Boolean> {

            private BooleanBuilder(String f) {

            }

            /**
             * Boolean.parseBoolean yields true only for "true" in any letter case after trimming.
             * Null, empty, "yes" and "1" all give false, so this builder never returns null.
             */
            public Boolean parse(String string) throws InvalidValueException {
                return Boolean.parseBoolean(string != null ? string.trim() : null);

            }

            @Override
            public String getName() {
                return "Boolean";
            }

            @Override
            public Class getType() {
                return Boolean.class;
            }

            @Override
            public Boolean create(String s) throws InvalidValueException {
                return parse(s);
            }

        }
    }

    private static class StringFactory implements BuilderFactory<String> {
        public Builder<String> create(String format) {
            return new StringValueBuilder(format);
        }

        public String getName() {
            return "String";
        }

        public Class getType() {
            return String.class;
        }

        private static class StringValueBuilder implements Builder<String> {

            private StringValueBuilder(String f) {

            }

            /**
             * Unlike the numeric builders, the text is not trimmed. Only the exact token "n.a."
             * becomes null, so "k.A.", "" and surrounding spaces pass through unchanged.
             */
            public String parse(String string) throws InvalidValueException {
                if (string != null)
                    if (string.equals("n.a."))
                        return null;
                    else
                        return string;
                else
                    return null;
            }

            @Override
            public String getName() {
                return "String";
            }

            @Override
            public Class getType() {
                return String.class;
            }

            @Override
            public String create(String s) throws InvalidValueException {
                return parse(s);
            }

        }
    }

    private static class StringBufferFactory implements BuilderFactory<StringBuffer> {
        public Builder<StringBuffer> create(String format) {
            return new StringBufferBuilder(format);
        }

        public String getName() {
            return "StringBuffer";
        }

        public Class getType() {
            return StringBuffer.class;
        }

        private static class StringBufferBuilder implements Builder<StringBuffer> {

            private StringBufferBuilder(String f) {

            }

            /**
             * No empty-value handling: any text, including "", is wrapped as is, and null reaches
             * the StringBuffer constructor, which throws NullPointerException.
             */
            public StringBuffer parse(String string) throws InvalidValueException {
                return new StringBuffer(string);
            }

            @Override
            public String getName() {
                return "StringBuffer";
            }

            @Override
            public Class getType() {
                return StringBuffer.class;
            }

            @Override
            public StringBuffer create(String s) throws InvalidValueException {
                return parse(s);
            }

        }
    }

    private static class DateFactory implements BuilderFactory {
        public Builder create(String format) {
            return new DateBuilder(format);
        }

        public String getName() {
            return "Date";
        }

        public Class getType() {
            return Date.class;
        }

        /**
         * Raw-typed and with no parse method, so create is the only entry point. Its result is a
         * java.util.Date.
         */
        private static class DateBuilder implements Builder {

            DateFormat format;

            /**
             * Without a pattern, SimpleDateFormat's no-argument constructor uses the default
             * pattern and locale, so the accepted text depends on the running platform's settings.
             */
            private DateBuilder(String f) {
                if (f != null)
                    format = new SimpleDateFormat(f);
                else
                    format = new SimpleDateFormat();
            }

            /**
             * DateFormat.parse(String) reads from the start of the text and ignores anything after
             * the matched pattern. A text that does not match becomes InvalidValueException.
             */
            public Object create(String string) throws InvalidValueException {
                string = string != null ? string.trim() : null;
                try {
                    return format.parse(string);
                } catch (java.text.ParseException e) {
                    throw new InvalidValueException("Invalid date value " + string, e);
                }
            }

            @Override
            public String getName() {
                return "Date";
            }

            @Override
            public Class getType() {
                return Date.class;
            }
        }
    }

    private static class VectorFactory implements BuilderFactory<ArrayModel> {
        public Builder<ArrayModel> create(String format) {
            return new VectorBuilder(format);
        }

        public String getName() {
            return "Vector";
        }

        public Class getType() {
            // Reported as Vector.class even though the builder produces an ArrayModel. That is the
            // key used in buildersByType, so getBuilder(Vector.class) returns this factory.
            return Vector.class;
        }

        private static class VectorBuilder implements Builder<ArrayModel> {

            private VectorBuilder(String f) {

            }

            /**
             * Only the exact "n.a." token yields null. Everything else, null included, is passed
             * to SimpleArrayModel's constructor to interpret.
             */
            public ArrayModel parse(String string) throws InvalidValueException {
                if (string != null && string.equals("n.a."))
                    return null;
                else
                    return new SimpleArrayModel(string);
            }

            @Override
            public String getName() {
                return "Vector";
            }

            @Override
            public Class getType() {
                return Vector.class;
            }

            @Override
            public ArrayModel create(String s) throws InvalidValueException {
                return parse(s);
            }
        }
    }

    private static class ColorFactory implements BuilderFactory<Color> {
        public Builder<Color> create(String format) {
            return new ColorBuilder(format);
        }

        public String getName() {
            return "Color";
        }

        public Class getType() {
            return Color.class;
        }

        private static class ColorBuilder implements Builder<Color> {

            private ColorBuilder(String f) {

            }

            /**
             * Returns a StringColor, the Color subtype that interprets the text. No empty-value
             * check is made here.
             */
            public Color parse(String string) throws InvalidValueException {
                return new StringColor(string);
            }

            @Override
            public String getName() {
                return "Color";
            }

            @Override
            public Class getType() {
                return Color.class;
            }

            @Override
            public Color create(String s) throws InvalidValueException {
                return parse(s);
            }
        }
    }

    private static class HtmlStringFactory implements BuilderFactory<HtmlString> {
        public Builder<HtmlString> create(String format) {
            return new HtmlStringBuilder(format);
        }

        public String getName() {
            return "HtmlString";
        }

        public Class getType() {
            return HtmlString.class;
        }

        private static class HtmlStringBuilder implements Builder<HtmlString> {


            private HtmlStringBuilder(String f) {

            }

            public HtmlString parse(String string) throws InvalidValueException {
                return new HtmlString(string);
            }

            @Override
            public String getName() {
                return "HtmlString";
            }

            @Override
            public Class getType() {
                return HtmlString.class;
            }

            @Override
            public HtmlString create(String s) throws InvalidValueException {
                return parse(s);
            }
        }
    }

    private static class IconFactory implements BuilderFactory<Icon> {
        public Builder<Icon> create(String format) {
            return new IconBuilder(format);
        }

        public String getName() {
            return "Icon";
        }

        public Class getType() {
            return Icon.class;
        }

        private static class IconBuilder implements Builder<Icon> {

            private IconBuilder(String f) {
            }

            /**
             * The text is used as an image file name. ImageIcon does not throw for a missing or
             * unreadable file, so such errors only show in the icon's load status and size.
             */
            public Icon parse(String string) throws InvalidValueException {
                return new ImageIcon(string);
            }

            @Override
            public String getName() {
                return "Icon";
            }

            @Override
            public Class getType() {
                return Icon.class;
            }

            @Override
            public Icon create(String s) throws InvalidValueException {
                return parse(s);
            }
        }
    }

    /**
     * Public, unlike the other factories, so callers can cast the returned builder to ImageBuilder
     * and give it a FileLoader. Its class key is BufferedImage, so getBuilder(BufferedImage.class)
     * and getType(BufferedImage.class) resolve here.
     */
    public static class ImageBuilderFactory implements BuilderFactory<Image> {
        public Builder<Image> create(String format) {
            return new ImageBuilder(format);
        }

        public String getName() {
            return "Image";
        }

        public Class getType() {
            return BufferedImage.class;
        }

        public static class ImageBuilder implements Builder<Image> {
            private FileLoader fileLoader = null;
            /**
             * Set when the format starts with "ignoreerrors", as in "image[ignoreerrors]"; the
             * check is case-sensitive. When set, unloadable values yield null instead of an
             * exception.
             */
            private final boolean ignoreErrors;

            private ImageBuilder(String format) {
                ignoreErrors = format != null && format.startsWith("ignoreerrors");
            }

            /**
             * Must be called before create to have any effect. Since getBuilder returns a fresh
             * builder each call, the loader belongs to this builder only.
             */
            public void setFileLoader(FileLoader fileLoader) {
                this.fileLoader = fileLoader;
            }

            @Override
            public Image create(String xmlValue) throws InvalidValueException {
                BufferedImage resultValue = null;
                if (xmlValue != null) {
                    if (fileLoader != null) {
                        try {
                            resultValue = ImageIO.read(fileLoader.load(xmlValue));
                        } catch (Exception e) {
                            try {
                                File file = new File(xmlValue);
                                resultValue = ImageIO.read(file);
                            } catch (Exception e2) {
                                try {
                                    URL url = new URL(xmlValue);
                                    resultValue = ImageIO.read(url);
                                } catch (Exception e3) {
                                    // Only the final step's exception is attached as the cause;
                                    // earlier failures are discarded.
                                    if (!ignoreErrors)
                                        throw new InvalidValueException("Invalid image value " + xmlValue, e3);
                                }
                            }
                        }
                    } else {
                        try {
                            File file = new File(xmlValue);
                            resultValue = ImageIO.read(file);
                        } catch (Exception e2) {
                            try {
                                URL url = new URL(xmlValue);
                                resultValue = ImageIO.read(url);
                            } catch (Exception e3) {
                                if (!ignoreErrors)
                                    throw new InvalidValueException("Invalid image value " + xmlValue, e3);
                            }
                        }
                    }
                }
                // Null input skips every step and returns null.
                return resultValue;
            }

            @Override
            public String getName() {
                return "Image";
            }

            @Override
            public Class getType() {
                return BufferedImage.class;
            }
        }
    }

    private static class DoubleSeriesFactory implements BuilderFactory<DoubleSeries> {
        public Builder<DoubleSeries> create(String format) {
            return new DoubleSeriesBuilder(format);
        }

        public String getName() {
            return "DoubleSeries";
        }

        public Class getType() {
            return DoubleSeries.class;
        }

        private static class DoubleSeriesBuilder implements Builder<DoubleSeries> {


            /**
             * The format is ignored; the whole text goes unchanged to the DoubleSeries
             * constructor, which does the actual parsing.
             */
            private DoubleSeriesBuilder(String f) {

            }

            public DoubleSeries parse(String string) throws InvalidValueException {
                return new DoubleSeries(string);
            }

            @Override
            public String getName() {
                return "DoubleSeries";
            }

            @Override
            public Class getType() {
                return DoubleSeries.class;
            }

            @Override
            public DoubleSeries create(String s) throws InvalidValueException {
                return parse(s);
            }
        }
    }

    private static class HierarchyFactory implements BuilderFactory<HierarchyElement> {
        public Builder<HierarchyElement> create(String format) {
            return new HierarchyBuilder(format);
        }

        public String getName() {
            return "Hierarchy";
        }

        public Class getType() {
            // The class key is Hierarchy while the builder produces HierarchyElement. Lookups by
            // class must therefore use Hierarchy.class.
            return Hierarchy.class;
        }

        private static class HierarchyBuilder implements Builder<HierarchyElement> {


            private HierarchyBuilder(String f) {

            }

            /**
             * The raw text, untrimmed and possibly null, is handed to HierarchyElement's
             * constructor.
             */
            public HierarchyElement parse(String string) throws InvalidValueException {
                return new HierarchyElement(string);
            }

            @Override
            public String getName() {
                return "Hierarchy";
            }

            @Override
            public Class getType() {
                return Hierarchy.class;
            }

            @Override
            public HierarchyElement create(String s) throws InvalidValueException {
                return parse(s);
            }
        }
    }

    private static class HighLowDoubleFactory implements BuilderFactory<HighLowDouble> {
        public Builder<HighLowDouble> create(String format) {
            return new HighLowDoubleBuilder(format);
        }

        public String getName() {
            return "HighLowDouble";
        }

        public Class getType() {
            return HighLowDouble.class;
        }

        private static class HighLowDoubleBuilder implements Builder<HighLowDouble> {


            private HighLowDoubleBuilder(String f) {

            }

            /**
             * Parsing is entirely up to HighLowDouble's constructor; no empty-value or placeholder
             * handling happens here.
             */
            public HighLowDouble parse(String string) throws InvalidValueException {
                return new HighLowDouble(string);

            }

            @Override
            public String getName() {
                return "HighLowDouble";
            }

            @Override
            public Class getType() {
                return HighLowDouble.class;
            }

            @Override
            public HighLowDouble create(String s) throws InvalidValueException {
                return parse(s);
            }
        }
    }

    private static class UrlFactory implements BuilderFactory<URL> {
        public Builder<URL> create(String format) {
            return new UrlBuilder(format);
        }

        public String getName() {
            return "URL";
        }

        public Class getType() {
            return URL.class;
        }

        private static class UrlBuilder implements Builder<URL> {

            private UrlBuilder(String f) {

            }

            /**
             * The text is not trimmed. A MalformedURLException, for example for text with no
             * scheme, is rewrapped as InvalidValueException.
             */
            public URL parse(String string) throws InvalidValueException {
                try {
                    return new URL(string);
                } catch (MalformedURLException e) {
                    throw new InvalidValueException("Invalid URL value " + string, e);
                }
            }

            @Override
            public String getName() {
                return "URL";
            }

            @Override
            public Class getType() {
                return URL.class;
            }

            @Override
            public URL create(String s) throws InvalidValueException {
                return parse(s);
            }
        }
    }

    private static class FileFactory implements BuilderFactory<File> {
        public Builder<File> create(String format) {
            return new FileBuilder(format);
        }

        public String getName() {
            return "File";
        }

        public Class getType() {
            return File.class;
        }

        private static class FileBuilder implements Builder<File> {

            private FileBuilder(String f) {

            }

            /**
             * Only builds a path object; the file's existence is not checked. Null reaches the
             * File constructor, which throws NullPointerException.
             */
            public File parse(String string) throws InvalidValueException {
                return new File(string);
            }

            @Override
            public String getName() {
                return "File";
            }

            @Override
            public Class getType() {
                return File.class;
            }

            @Override
            public File create(String s) throws InvalidValueException {
                return parse(s);
            }
        }
    }

    private static class DataUrlFactory implements BuilderFactory<DataURL> {
        public Builder<DataURL> create(String format) {
            return new DataUrlBuilder(format);
        }

        public String getName() {
            return "DataURL";
        }

        public Class getType() {
            return DataURL.class;
        }

        private static class DataUrlBuilder implements Builder<DataURL> {

            private DataUrlBuilder(String f) {

            }

            /**
             * The text must be a valid URL before it is wrapped in DataURL. Syntax errors become
             * InvalidValueException.
             */
            public DataURL parse(String string) throws InvalidValueException {
                try {
                    return new DataURL(new URL(string));
                } catch (MalformedURLException e) {
                    throw new InvalidValueException("Invalid url value " + string, e);
                }
            }

            @Override
            public String getName() {
                return "DataURL";
            }

            @Override
            public Class getType() {
                return DataURL.class;
            }

            @Override
            public DataURL create(String s) throws InvalidValueException {
                return parse(s);
            }
        }
    }

    private static class DataFileFactory implements BuilderFactory<DataFile> {
        public Builder<DataFile> create(String format) {
            return new DataFileBuilder(format);
        }

        public String getName() {
            return "DataFile";
        }

        public Class getType() {
            return DataFile.class;
        }

        private static class DataFileBuilder implements Builder<DataFile> {

            private DataFileBuilder(String f) {

            }

            /**
             * Wraps the text as a File path without checking that the file exists.
             */
            public DataFile parse(String string) throws InvalidValueException {
                return new DataFile(new File(string));
            }

            @Override
            public String getName() {
                return "DataFile";
            }

            @Override
            public Class getType() {
                return DataFile.class;
            }

            @Override
            public DataFile create(String s) throws InvalidValueException {
                return parse(s);
            }
        }
    }

    private static class StringPathFactory implements BuilderFactory<String[]> {
        public Builder<String[]> create(String format) {
            return new StringPathBuilder(format);
        }

        public String getName() {
            return "StringPath";
        }

        public Class getType() {
            return String[].class;
        }

        private static class StringPathBuilder implements Builder<String[]> {

            /**
             * Comma unless the format supplies another delimiter.
             */
            private char delimiter = ',';

            /**
             * The delimiter is the one character right after "delimiter=" anywhere in the format.
             * For example "stringpath[delimiter=/]" gives '/'. A format ending in "delimiter="
             * leaves the comma in place.
             */
            private StringPathBuilder(String f) {
                if (f != null) {
                    String delimiterKey = "delimiter=";
                    if (f.contains(delimiterKey)) {
                        int index = f.indexOf(delimiterKey) + delimiterKey.length();
                        if (index < f.length())
                            delimiter = f.charAt(index);
                    }
                }
            }

            /**
             * StrTokenizer skips empty tokens by default, so with '/' both "a//b" and "/a/b" give
             * ["a", "b"]. Null input gives an empty array rather than null.
             */
            public String[] parse(String string) throws InvalidValueException {
                if (string != null)
                    return new StrTokenizer(string, StrMatcher.charMatcher(delimiter)).getTokenArray();
                else
                    return new String[]{};
            }

            @Override
            public String getName() {
                return "StringPath";
            }

            @Override
            public Class getType() {
                return String[].class;
            }

            @Override
            public String[] create(String s) throws InvalidValueException {
                return parse(s);
            }
        }
    }

    private static class StringDoubleFactory implements BuilderFactory<StringDouble> {
        public Builder<StringDouble> create(String format) {
            return new StringDoubleBuilder(format);
        }

        public String getName() {
            return "StringDouble";
        }

        public Class getType() {
            return StringDouble.class;
        }

        private static class StringDoubleBuilder implements Builder<StringDouble> {

            private StringDoubleBuilder(String f) {

            }

            public StringDouble parse(String string) throws InvalidValueException {
                // The untrimmed text, possibly null, goes straight to StringDouble's constructor.
                return new StringDouble(string);
            }

            @Override
            public String getName() {
                return "StringDouble";
            }

            @Override
            public Class getType() {
                return StringDouble.class;
            }

            @Override
            public StringDouble create(String s) throws InvalidValueException {
                return parse(s);
            }
        }
    }

    private static class ScaledDoubleFactory implements BuilderFactory<ScaledDouble> {
        public Builder<ScaledDouble> create(String format) {
            return new ScaledDoubleBuilder(format);
        }

        public String getName() {
            return "ScaledDouble";
        }

        public Class getType() {
            return ScaledDouble.class;
        }

        private static class ScaledDoubleBuilder implements Builder<ScaledDouble> {

            /**
             * The two numbers from the format are passed unchanged into every ScaledDouble this
             * builder creates. Both are null when no format was given.
             */
            private Double first, second;

            private ScaledDoubleBuilder(String f) {
                if (f != null) {
                    // The format must be two comma-separated numbers, for example
                    // "scaleddouble[0,100]" gives first 0.0 and second 100.0. Fewer tokens throw
                    // ArrayIndexOutOfBoundsException and non-numbers throw NumberFormatException,
                    // both raised while getBuilder runs. Any tokens after the second are ignored.
                    String[] array = new StrTokenizer(f, StrMatcher.charMatcher(',')).getTokenArray();
                    first = Double.parseDouble(array[0]);
                    second = Double.parseDouble(array[1]);
                } else {
                    first = null;
                    second = null;
                }

            }

            /**
             * Null and empty give null, but the text is not trimmed and placeholder tokens are not
             * handled. Double.parseDouble throws an unchecked NumberFormatException for other
             * non-numeric text.
             */
            public ScaledDouble parse(String string) throws InvalidValueException {
                if (string != null && !string.equals(""))
                    return new ScaledDouble(Double.parseDouble(string), first, second);
                else
                    return null;
            }

            @Override
            public String getName() {
                return "ScaledDouble";
            }

            @Override
            public Class getType() {
                return ScaledDouble.class;
            }

            @Override
            public ScaledDouble create(String s) throws InvalidValueException {
                return parse(s);
            }

        }
    }

    /**
     * Not registered in the maps. getBuilder builds a new one for every name it cannot find, and
     * it handles any class that has a public constructor taking one String.
     */
    private static class ReflectionFactory implements BuilderFactory<Object> {
        private Class type;
        private Constructor constructor = null;

        /**
         * The name is tried as given, then with the java.lang prefix. For example "StringBuilder"
         * fails first and then resolves to java.lang.StringBuilder. getConstructor throws
         * NoSuchMethodException when the class has no public String constructor, and that also
         * escapes to getBuilder's caller.
         */
        private ReflectionFactory(String string) throws Exception {
            Class clazz = null;

            try {
                clazz = Class.forName(string);
            } catch (ClassNotFoundException e) {
                try {
                    clazz = Class.forName("java.lang." + string);
                } catch (ClassNotFoundException e2) {
                    // The thrown exception carries the first lookup's failure as its cause, not
                    // the java.lang attempt's.
                    throw new ClassNotFoundException("Invalid class " + string, e);
                }
            }

            if (clazz != null) {
                constructor = clazz.getConstructor(String.class);
                type = clazz;
            }
        }

        public Builder<Object> create(final String format) {
            // The format is accepted for the interface but ReflectionBuilder ignores it.
            return new ReflectionBuilder(constructor, type, format);
        }

        public String getName() {
            return "Reflection";
        }

        public Class getType() {
            return type;
        }

        private static class ReflectionBuilder implements Builder<Object> {

            private Constructor constructor;
            private Class type;

            private ReflectionBuilder(Constructor constructor, Class type, String format) {
                this.constructor = constructor;
                this.type = type;
            }

            /**
             * Every value invokes the String constructor directly with no trimming or null
             * handling. Exceptions thrown inside the constructor arrive wrapped in
             * InvocationTargetException and are rewrapped with the class name.
             */
            public Object create(String string) throws InvalidValueException {
                try {
                    return constructor.newInstance(string);
                } catch (InstantiationException e) {
                    throw new InvalidValueException("Invalid " + type.getName() + " value " + string, e);
                } catch (IllegalAccessException e) {
                    throw new InvalidValueException("Invalid " + type.getName() + " value " + string, e);
                } catch (InvocationTargetException e) {
                    throw new InvalidValueException("Invalid " + type.getName() + " value " + string, e);
                }
            }

            @Override
            public String getName() {
                // Reports the class's simple name, for example "StringBuilder", rather than the
                // factory's "Reflection".
                return type.getSimpleName();
            }

            @Override
            public Class getType() {
                return type;
            }
        }
    }

    private static class ByteArrayFactory implements BuilderFactory<byte[]> {
        public Builder<byte[]> create(String parameters) {
            return new ByteArrayBuilder(parameters);
        }

        public String getName() {
            // getBuilder leaves names containing "[]" unsplit, so "byte[]" reaches the name map as
            // is and matches here.
            return "byte[]";
        }

        public Class getType() {
            return byte[].class;
        }

        private static class ByteArrayBuilder implements Builder<byte[]> {

            private ByteArrayBuilder(String f) {
            }

            /**
             * Decoding is delegated to TypeHelper. Its DataFormatException becomes
             * InvalidValueException with the original as cause.
             */
            public byte[] parse(String string) throws InvalidValueException {
                try {
                    return TypeHelper.parseBase64CompressedBinary(string);
                } catch (DataFormatException e) {
                    throw new InvalidValueException("Invalid byte array format", e);
                }
            }

            @Override
            public String getName() {
                return "byte[]";
            }

            @Override
            public Class getType() {
                return byte[].class;
            }

            @Override
            public byte[] create(String s) throws InvalidValueException {
                return parse(s);
            }

        }
    }

    private static class GeometryFactory implements BuilderFactory<Geometry> {
        /**
         * Returns the concrete GeometryBuilder type; create forwards here to meet the interface.
         */
        public GeometryBuilder createBuilder(String format) {
            return new GeometryBuilder(format);
        }

        public String getName() {
            return "Geometry";
        }

        public Class getType() {
            return Geometry.class;
        }

        @Override
        public Builder create(String format) {
            return createBuilder(format);
        }

        private static class GeometryBuilder implements Builder<Geometry> {

            private GeometryBuilder(String f) {

            }

            /**
             * Reads the text as JTS Well-Known Text, using a new WKTReader for each value. JTS's
             * ParseException, not java.text's, is wrapped as InvalidValueException.
             */
            public Geometry parse(String string) throws InvalidValueException {
                try {
                    return new WKTReader().read(string);
                } catch (ParseException e) {
                    throw new InvalidValueException("Invalid geometry format", e);
                }
            }

            @Override
            public String getName() {
                return "Geometry";
            }

            @Override
            public Class getType() {
                return Geometry.class;
            }

            @Override
            public Geometry create(String s) throws InvalidValueException {
                return parse(s);
            }
        }
    }

    /**
     * Declaration order is the public index order used by getType(int) and getTypeCount, with 0
     * being "Double". Each entry's name and class become keys in the two maps below, and a later
     * entry would replace an earlier one on a clash.
     */
    private static final BuilderFactory[] factories = {
            new DoubleFactory(),
            new FloatFactory(),
            new LongFactory(),
            new IntegerFactory(),
            new ShortFactory(),
            new ByteFactory(),
            new BigDecimalFactory(),
            new BooleanFactory(),
            new StringFactory(),
            new StringBufferFactory(),
            new DateFactory(),
            new VectorFactory(),
            new ColorFactory(),
            new HtmlStringFactory(),
            new IconFactory(),
            new ImageBuilderFactory(),
            new DoubleSeriesFactory(),
            new HierarchyFactory(),
            new HighLowDoubleFactory(),
            new UrlFactory(),
            new FileFactory(),
            new DataUrlFactory(),
            new DataFileFactory(),
            new StringPathFactory(),
            new StringDoubleFactory(),
            new ScaledDoubleFactory(),
            new ByteArrayFactory(),
            new GeometryFactory()};

    /**
     * The case-insensitive comparator makes lookups ignore letter case. It also sets the iteration
     * order used by getType(Class), which is alphabetical rather than array order.
     */
    private static final Map<String, BuilderFactory> buildersByName = new TreeMap<String, BuilderFactory>(String.CASE_INSENSITIVE_ORDER);
    /**
     * Keyed by each factory's reported class, which for some factories (Vector, Hierarchy,
     * BufferedImage) differs from the class its builders return.
     */
    private static final Map<Class, BuilderFactory> buildersByType = new HashMap<Class, BuilderFactory>();

    static {
        // Both getName and getType run before either put. So if resolving a factory's class throws
        // NoClassDefFoundError, for instance when an optional library is absent, that factory is
        // left out of both maps, while it still stays in the factories array.
        for (int i = 0; i < factories.length; i++) {
            try {
                BuilderFactory factory = factories[i];
                String name = factory.getName();
                Class type = factory.getType();
                buildersByName.put(name, factory);
                buildersByType.put(type, factory);
            } catch (NoClassDefFoundError e) {
                // Ignore, class for this builder/factory is not available
            }
        }
    }

    /**
     * Holds no state of its own; every instance works from the static registry.
     */
    public DefaultTypemapModel() {
    }

    public Builder getBuilder(String typeString) throws Exception {
        String format = null;

        // Split type spec e.g. "date[yyyy-MM-dd]" into type name "date" and format string "yyyy-MM-dd".
        // Do not split if the type is e.g. "double[]", but split in case of "byte[base64compressed]"
        if (typeString != null && !typeString.contains("[]") && typeString.contains("[")) {
            // For "date[yyyy-MM-dd]" the bracket is at index 4, so the format is characters 5 up
            // to the last one, "yyyy-MM-dd", and the type is "date". The last character is dropped
            // without checking that it is ']'.
            int separatorIndex = typeString.indexOf("[");
            format = typeString.substring(separatorIndex + 1, typeString.length() - 1);
            typeString = typeString.substring(0, separatorIndex);
        }

        // Name lookup ignores case. Unknown names go to ReflectionFactory, which throws
        // ClassNotFoundException or NoSuchMethodException when the name cannot be used.
        BuilderFactory factory = buildersByName.get(typeString);
        if (factory != null)
            return factory.create(format);
        else
            return new ReflectionFactory(typeString).create(format);
    }

    public Builder getBuilder(Class type) {
        // Looks for the exact class key, with no format; subclasses of a registered class are not
        // matched here.
        return buildersByType.get(type).create(null);
    }

    @Override
    public Builder findBuilder(String typeString) {
        // Turns any checked or runtime exception from getBuilder into null. Errors still
        // propagate.
        try {
            return getBuilder(typeString);
        } catch (Exception e) {
            return null;
        }
    }

    public void addMapping(String string, Class type) {
        System.err.println("Unsupported operation");

    }

    public Class getClass(String typeString) throws Exception {
        // Builds a throwaway builder just to read its class. For reflective names that is the
        // resolved class, and for "Vector" it is Vector.class.
        Builder builder = getBuilder(typeString);
        return builder.getType();
    }

    @Override
    public String getType(Class type) {

        // The exact-match pass runs first, so a class registered in its own right wins over any
        // registered supertype.
        for (Map.Entry<String, BuilderFactory> factory : buildersByName.entrySet()) {
            if (factory.getValue().getType().equals(type)) {
                return factory.getValue().getName();
            }
        }

        // The second pass returns the first registered supertype in alphabetical name order. For
        // example StringColor has no entry of its own but is a Color, so it maps to "Color".
        for (Map.Entry<String, BuilderFactory> factory : buildersByName.entrySet()) {
            if (factory.getValue().getType().isAssignableFrom(type)) {
                return factory.getValue().getName();
            }
        }

        // With no match, the fully qualified class name is returned. getBuilder can then resolve
        // it through reflection if the class has a public String constructor.
        return type.getName();
    }

    public String getType(int i) {
        // Indexes the array in declaration order, so a factory skipped during registration still
        // appears here. An index outside 0..getTypeCount()-1 throws
        // ArrayIndexOutOfBoundsException.
        return factories[i].getName();

    }

    public int getTypeCount() {
        // Counts every declared factory, 28 in all, including any that failed to register in the
        // maps.
        return factories.length;
    }
}
