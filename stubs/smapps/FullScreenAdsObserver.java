package smapps;

/**
 * Stand-in for the smapps ad SDK's observer: the callbacks ScreenMidlet implements.
 */
public interface FullScreenAdsObserver
{
    /** Called when the start ad ends. */
    void startMainApp();

    /** Called when the end ad ends. */
    void ExisMainApp();
}
