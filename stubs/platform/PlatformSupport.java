// Stand-in for the Kotlin runtime's platform implementations (kotlin.internal, which kotlin-stdlib
// keeps internal, so not called from here); uses Java's own.
package platform;

/**
 * The platform's implementations.
 */
public class PlatformSupport {
    public static final PlatformSupport INSTANCE = new PlatformSupport();

    /** Adds the exception to those suppressed by the cause. */
    public void addSuppressed(Throwable cause, Throwable exception) {
        cause.addSuppressed(exception);
    }
}
