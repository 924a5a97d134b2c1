// Stand-in for android-inapp-update 1.0.x Constants (the update modes).
package eu.dkaratzas.android.inapp.update;

public class Constants {

    public enum UpdateMode {
        IMMEDIATE
    }
}
