// Stand-in for the ad wrapper's com.garlara.sdkwrapper.WrapperApplicationManager, not the real thing:
// it keeps the application and the activity last resumed.
package com.garlara.sdkwrapper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class WrapperApplicationManager {
    private static WrapperApplicationManager instance;
    private Application application;
    private Activity currentActivity;

    public static WrapperApplicationManager getInstance() {
        if (instance == null) {
            instance = new WrapperApplicationManager();
        }
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
        if (application != activity.getApplication()) {
            application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity a, Bundle b) {
                }

                public void onActivityStarted(Activity a) {
                }

                public void onActivityResumed(Activity a) {
                    currentActivity = a;
                }

                public void onActivityPaused(Activity a) {
                }

                public void onActivityStopped(Activity a) {
                }

                public void onActivitySaveInstanceState(Activity a, Bundle b) {
                }

                public void onActivityDestroyed(Activity a) {
                }
            });
        }
    }
}
