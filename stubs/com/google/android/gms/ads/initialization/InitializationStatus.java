// Stand-in for Google Mobile Ads 19.x InitializationStatus (the app only passes it on).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
