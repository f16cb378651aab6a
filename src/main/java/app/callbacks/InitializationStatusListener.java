package app.callbacks;

import initialization.InitializationListener;
import initialization.InitializationStatus;

/**
 * InitializationListener whose completion callback performs no action.
 */
public final class InitializationStatusListener implements InitializationListener {
    /**
     * Holds no fields, so one shared instance serves every initialization call.
     */
    public static final InitializationStatusListener INSTANCE = new InitializationStatusListener();

    /**
     * Does nothing once the initialization has been finished.
     * @param status The initialization status.
     */
    @Override
    public void onInitializationComplete(final InitializationStatus status) {
    }
}
