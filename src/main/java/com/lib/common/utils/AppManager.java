/*
 * Keeps a process-wide list of live activities in the order they were added; BaseActivity adds
 * each one in onCreate and removes it in onDestroy. The last element counts as the top of the
 * stack. The methods finish activities by exact class, down to an activity, or all of them.
 */
package com.lib.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 栈顶的Activity，栈为空时为null
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 结束该类的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy so entries can be removed from the list during the loop; the class
        // must match exactly, so subclasses are not matched.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activities.remove(activity);
                // The activity is removed before finish, so its later removeActivity in onDestroy
                // finds nothing and does nothing.
                activity.finish();
            }
        }
    }

    /**
     * 回到栈中最近的该类Activity，结束它上面的所有Activity；栈中没有时不做处理
     */
    public void popToActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == cls) {
                // For the stack A, B, C, D and target B, i is 1, so D and then C are removed and
                // finished, leaving A, B.
                while (activities.size() > i + 1) {
                    activities.remove(activities.size() - 1).finish();
                }
                return;
            }
        }
    }

    public void AppExit(Context context) {
        AppExit(context, false);
    }

    /**
     * 退出应用：结束所有Activity，killProcess为true时再结束进程
     */
    public void AppExit(Context context, boolean killProcess) {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared at once rather than waiting for each finished activity's onDestroy.
        activities.clear();
        if (killProcess) {
            Process.killProcess(Process.myPid());
        }
    }
}
