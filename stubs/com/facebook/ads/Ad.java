// Stand-in for Facebook Audience Network 5.x Ad: what every ad object is.
package com.facebook.ads;

public interface Ad {
}
