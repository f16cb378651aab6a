// Stand-in for the ads client's event, not served by any registry; carries its code.
package ads;

/**
 * An ad event.
 */
public class AdEvent {
    public final int code;

    public AdEvent(int code) {
        this.code = code;
    }
}
