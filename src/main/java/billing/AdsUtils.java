/*
 * Collects stateless static helpers for numbers, characters, exceptions, suppliers and ad size
 * text. The class also acts as a default value supplier, a fallback function and an ad event
 * listener. Its apply and onEvent methods ignore their arguments, while getDefault reads a flag
 * value. INSTANCE and SHARED are two separate objects of this class.
 */
package billing;

import adformat.BannerSize;

import ads.AdContextProvider;
import ads.AdEvent;
import ads.AdEventListener;
import ads.AdLoaderFactory;
import ads.AdRequestConfig;
import ads.DefaultHandler;
import ads.FallbackFunction;
import ads.IndexedCallback;
import ads.IndexedTask;

import flags.CachingSupplier;
import flags.FlagValues;
import flags.SerializableCachingSupplier;
import flags.ValueSupplier;

import java.io.Serializable;

import kotlin.ranges.IntRange;

import measurement.DefaultValueSupplier;

import platform.PlatformSupport;

public class AdsUtils implements DefaultValueSupplier, FallbackFunction, AdEventListener
{
    public static final AdsUtils INSTANCE = new AdsUtils();
    public static final IndexedCallback CALLBACK = new IndexedCallback(1);
    public static final DefaultHandler HANDLER = new DefaultHandler();
    public static final IndexedTask TASK = new IndexedTask(0);
    public static final AdsUtils SHARED = new AdsUtils();

    public AdsUtils() {}

    @Override
    public Object getDefault() {
        // Reads the current flag's long value and narrows it to int, so values outside the int
        // range wrap; for example, 4294967297 becomes 1. The result is boxed to Integer.
        return (int) FlagValues.CURRENT.get().getLongValue();
    }

    /**
     * Ignores all three arguments, so the object matches one built with the no-argument
     * constructor.
     */
    public AdsUtils(AdRequestConfig requestConfig, AdLoaderFactory loaderFactory, AdContextProvider contextProvider) {}

    public static final void addSuppressed(Throwable e, Throwable exception) {
        // Skips self-suppression, because Throwable.addSuppressed throws IllegalArgumentException
        // when an exception is added to itself.
        if (e != exception) {
            PlatformSupport.INSTANCE.addSuppressed(e, exception);
        }
    }

    public static final int checkRadix(int radix) {
        // Accepts 2 through 36 inclusive, the same range as Character.MIN_RADIX and MAX_RADIX. For
        // radix 37 the message reads "radix 37 was not in valid range 2..36".
        if (!(2 <= radix && radix < 37)) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntRange(2, 36));
        }
        return radix;
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        // Math.hypot avoids intermediate overflow. For example, (0,0) to (3,4) gives 5.
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static final boolean charEquals(char c, char other, boolean ignoreCase) {
        boolean result = true;
        if (c == other) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        // Also comparing the lower case of each upper-case form catches letters whose upper-case
        // forms differ but which share a lower-case form. For 'a' against 'A', the upper cases
        // already match and the result is true.
        char upper = Character.toUpperCase(c);
        char otherUpper = Character.toUpperCase(other);
        return upper != otherUpper && Character.toLowerCase(upper) != Character.toLowerCase(otherUpper)
                ? false : result;
    }

    public static float lerp(float start, float end, float fraction) {
        // Fraction 0 gives start and 1 gives end; values outside 0..1 extrapolate. For example,
        // start 10, end 20 and fraction 0.25 give 12.5.
        return fraction * end + (1.0F - fraction) * start;
    }

    public static ValueSupplier memoize(ValueSupplier supplier) {
        // Suppliers that already memoize are returned as they are, so they are never wrapped
        // twice. A serializable supplier gets the serializable wrapper, so the result stays
        // serializable.
        if (!(supplier instanceof CachingSupplier) && !(supplier instanceof SerializableCachingSupplier)) {
            return supplier instanceof Serializable ? new SerializableCachingSupplier<>(supplier) : new CachingSupplier<>(supplier);
        }
        return supplier;
    }

    public static BannerSize[] parseAdSizes(String s) {
        // Splits on commas together with any surrounding whitespace, so "BANNER , 320x50" yields
        // two parts.
        String[] parts = s.split("\\s*,\\s*");
        int length = parts.length;
        BannerSize[] sizes = new BannerSize[length];
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            // Either side of a WxH part may be digits or the FULL_WIDTH or AUTO_HEIGHT keyword,
            // with x or X and optional spaces between. For example, "320 X 50" gives width 320 and
            // height 50.
            if (part.matches("^(\\d+|FULL_WIDTH)\\s*[xX]\\s*(\\d+|AUTO_HEIGHT)$")) {
                String[] dimensions = part.split("[xX]");
                dimensions[0] = dimensions[0].trim();
                dimensions[1] = dimensions[1].trim();
                int width;
                int height;
                try {
                    // -1 stands for full width, -2 for auto height
                    width = "FULL_WIDTH".equals(dimensions[0]) ? -1 : Integer.parseInt(dimensions[0]);
                    height = "AUTO_HEIGHT".equals(dimensions[1]) ? -2 : Integer.parseInt(dimensions[1]);
                } catch (NumberFormatException e) {
                    // Since the pattern admits only digits, this is reached only when a number
                    // overflows int, as in "99999999999x50".
                    throw new IllegalArgumentException(part.length() != 0
                            ? "Could not parse XML attribute \"adSize\": ".concat(part)
                            : new String("Could not parse XML attribute \"adSize\": "));
                }
                sizes[i] = new BannerSize(width, height);
            } else if ("BANNER".equals(part)) {
                sizes[i] = BannerSize.BANNER;
            } else if ("LARGE_BANNER".equals(part)) {
                sizes[i] = BannerSize.LARGE_BANNER;
            } else if ("FULL_BANNER".equals(part)) {
                sizes[i] = BannerSize.FULL_BANNER;
            } else if ("LEADERBOARD".equals(part)) {
                sizes[i] = BannerSize.LEADERBOARD;
            } else if ("MEDIUM_RECTANGLE".equals(part)) {
                sizes[i] = BannerSize.MEDIUM_RECTANGLE;
            } else if ("SMART_BANNER".equals(part)) {
                sizes[i] = BannerSize.SMART_BANNER;
            } else if ("WIDE_SKYSCRAPER".equals(part)) {
                sizes[i] = BannerSize.WIDE_SKYSCRAPER;
            } else if ("FLUID".equals(part)) {
                sizes[i] = BannerSize.FLUID;
            } else {
                // Any unrecognised name throws, so one bad entry rejects the whole list.
                if (!"ICON".equals(part)) {
                    throw new IllegalArgumentException(part.length() != 0
                            ? "Could not parse XML attribute \"adSize\": ".concat(part)
                            : new String("Could not parse XML attribute \"adSize\": "));
                }
                sizes[i] = BannerSize.ICON;
            }
        }
        // This is reached for input made only of commas and spaces, such as ",", where split drops
        // every trailing empty string. An empty string instead yields one empty part, which throws
        // inside the loop.
        if (length == 0) {
            throw new IllegalArgumentException(s.length() != 0 ? "Could not parse XML attribute \"adSize\": ".concat(s)
                    : new String("Could not parse XML attribute \"adSize\": "));
        }
        return sizes;
    }

    @Override
    public Object apply(Object o) {
        // Ignores the exception and always maps it to an empty string.
        Exception e = (Exception) o;
        return "";
    }

    @Override
    public void onEvent(Object o) {
        // A non-AdEvent argument throws ClassCastException. Otherwise the event is ignored.
        AdEvent event = (AdEvent) o;
    }
}
