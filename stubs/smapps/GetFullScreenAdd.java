package smapps;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the smapps ad SDK's full-screen ad: it shows no ad and makes no network call,
 * it only hands on to the observer as the end of each ad would.
 */
public class GetFullScreenAdd
{
    private FullScreenAdsObserver observer;

    public GetFullScreenAdd(MIDlet midlet, int smId, String onOffPath, FullScreenAdsObserver observer)
    {
        this.observer = observer;
    }

    public void showAtStart()
    {
        observer.startMainApp();
    }

    public void showAtEnd()
    {
        observer.ExisMainApp();
    }
}
