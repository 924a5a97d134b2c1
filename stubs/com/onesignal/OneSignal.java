// Stand-in for OneSignal 3.x OneSignal: init records its settings; no push service is reached.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    /** The settings of the last init(), as the SDK keeps them. */
    static Builder mInitBuilder;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        Context mContext;
        NotificationReceivedHandler mNotificationReceivedHandler;
        OSInFocusDisplayOption mDisplayOption = OSInFocusDisplayOption.InAppAlert;
        boolean mUnsubscribeWhenNotificationsAreDisabled;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            mDisplayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            mUnsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            mNotificationReceivedHandler = handler;
            return this;
        }

        public void init() {
            mInitBuilder = this;
        }
    }
}
