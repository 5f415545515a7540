/*
 * Makes resources from a plugin archive visible to the running app by changing the Resources
 * objects the ActivityThread keeps. addAssetPath wraps every checked reflection failure in a
 * RuntimeException; addAssetPathInternal returns early when Utils.hasResources reports that the
 * path has no resources, and otherwise chooses a path by version. From Lollipop on, the path is
 * added to each live AssetManager in place, so every holder of those Resources sees it. Earlier
 * versions rebuild each Resources on a new AssetManager holding the installed resource paths plus
 * the plugin, store it back in the active-resources map, and then point the package, application,
 * activity and service contexts at the new package Resources. One shared instance is created
 * lazily through a holder class.
 */
package com.brivazo.commanager.internal.plugin;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;

import com.ixronex.utils.RefInvoker;
import com.brivazo.commanager.internal.Utils;
import com.brivazo.commanager.internal.hack.HackEntrance;
import com.brivazo.pluginmanager.R;
import com.brivazo.utils.MGVegetaGlass;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * Plugin Resources manager, to supply new added Resources for each Activity/dialog context.
 */
public class MGJResources {

    /**
     * Expected value of R.string.venus_test; a rebuilt Resources that returns anything else is
     * rejected because the host's own strings did not resolve.
     */
    private static final String APP_RESOURCES_TEST = "venus_test";

    private static class SingletonHolder {
        /**
         * The holder class is initialised only on the first getInstance call, and JVM class
         * initialisation makes that creation happen once.
         */
        static MGJResources resources = new MGJResources();
    }

    private MGJResources() {
    }

    public static MGJResources getInstance() {
        return SingletonHolder.resources;
    }

    /**
     * addAssetPath can return a zero cookie for failure, so each add is attempted up to this many
     * times.
     */
    private static final int RESOURCES_RETRY_COUNT = 3;

    public boolean addAssetPath(Context context, String assetPath, Object activityThread) throws RuntimeException {
        // Both version paths read fields from the ActivityThread, so a missing one fails at once.
        if (activityThread == null) {
            throw new RuntimeException("ActivityThread not attached!");
        }

        boolean result = false;
        Exception exception = null;
        try {
            result = addAssetPathInternal(context, assetPath, activityThread);
        } catch (ClassNotFoundException e) {
            exception = e;
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            exception = e;
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            exception = e;
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            exception = e;
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            exception = e;
            e.printStackTrace();
        } catch (InstantiationException e) {
            exception = e;
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            exception = e;
            e.printStackTrace();
        }

        // A false result therefore always means an asset path got a zero cookie; every other
        // failure surfaces as an unchecked exception.
        if (exception != null) {
            throw new RuntimeException(exception);
        }

        return result;
    }

    private boolean addAssetPathInternal(Context context, String assetPath, Object activityThread) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, NoSuchFieldException, InstantiationException, PackageManager.NameNotFoundException {
        if (!Utils.hasResources(assetPath)) {
            return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return addAssetPathV21(assetPath, activityThread);
        } else {
            return addAssetPathV14(context, assetPath, activityThread);
        }
    }


    private boolean addAssetPathV21(String assetPath, Object activityThread) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, NoSuchFieldException {
        RefInvoker invoker = RefInvoker.getInstance();
        Map<Object, WeakReference<Resources>> activeResources = getActiveResources(activityThread, invoker);
        // Entries whose reference is null or already collected are skipped. The first zero cookie
        // returns false, while AssetManagers handled earlier keep the added path.
        for (Map.Entry<Object, WeakReference<Resources>> entry : activeResources.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }

            Resources resources = entry.getValue().get();
            if (resources != null) {
                AssetManager assets = resources.getAssets();
                int cookie = addAssetPathReal(assetPath, assets);
                if (cookie == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean addAssetPathV14(Context context, String assetPath, Object activityThread) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException, NoSuchMethodException, InstantiationException, InvocationTargetException, PackageManager.NameNotFoundException {
        RefInvoker invoker = RefInvoker.getInstance();
        Map<Object, WeakReference<Resources>> activeResources = getActiveResources(activityThread, invoker);

        for (Map.Entry<Object, WeakReference<Resources>> entry : activeResources.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }

            Resources originResources = entry.getValue().get();
            if (originResources == null) {
                continue;
            }
            AssetManager oldAssets = originResources.getAssets();
            // A new empty AssetManager is built instead of changing oldAssets, so the old
            // Resources stays intact until its map entry is replaced.
            AssetManager newAssets = generateAssetManager(oldAssets);

            // add dynamic resources first
            for (String dynamicResource : Utils.getInstalledRes(context, oldAssets)) {
                int cookie = addAssetPathReal(dynamicResource, newAssets);
                if (cookie == 0) {
                    throw new RuntimeException("Add recent asset path failed! Resources path " + dynamicResource);
                }
            }

            // add plugin resources finally
            int cookie = addAssetPathReal(assetPath, newAssets);
            if (cookie == 0) {
                return false;
            }

            Resources newResources = generateResources(originResources, newAssets);

            // Probes the rebuilt Resources with a host string before it replaces anything.
            String venusTest = newResources.getString(R.string.venus_test);
            boolean resValid = APP_RESOURCES_TEST.equals(venusTest);
            if (!resValid) {
                throw new RuntimeException("Add host app asset path failed!");
            }

            // Storing under the same key makes later lookups by that key return the rebuilt
            // Resources.
            activeResources.put(entry.getKey(), new WeakReference<>(newResources));
        }

        String pkgName = context.getPackageName();
        // mPackages maps the package name to a weak reference to the loaded package object, whose
        // cached Resources must also be refreshed.
        WeakReference loadedAPK = (WeakReference) ((Map) invoker.getField(activityThread, "mPackages")).get(pkgName);

        // Clearing the cached mResources makes the getResources call that follows create the
        // package Resources again instead of returning the old object.
        invoker.setField(loadedAPK.get(), "mResources", null);
        Resources packageResources = (Resources) invoker.invokeMethod("getResources", loadedAPK.get(), new Class<?>[]{activityThread.getClass()}, new Object[]{activityThread});

        // fall back to the package manager
        if (packageResources == null) {
            Application app = (Application) context.getApplicationContext();
            packageResources = app.getPackageManager().getResourcesForApplication(app.getApplicationInfo());
        }

        // The same package Resources is then pushed to the application, the pending activity,
        // every recorded activity and every service context.
        reAssignAppRes(packageResources, context);
        reAssignPendingActivityRes(loadedAPK.get(), activityThread, packageResources);
        reAssignAllActivityRefRes(loadedAPK.get(), activityThread, packageResources);

        // fix service context resources
        replaceServiceRef(activityThread, packageResources);

        // Only a request to the VM, made after the old Resources objects have been dropped from
        // the map and from the contexts.
        System.gc();

        return true;
    }


    private Map<Object, WeakReference<Resources>> getActiveResources(Object activityThread, RefInvoker invoker) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException {
        // From API 19 the active-resources map lives on ResourcesManager; earlier it sits directly
        // on ActivityThread. If the field is missing, the ActivityThread's declared fields are
        // reported as an event before the error is rethrown wrapped.
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                Object resourcesManager = invoker.getField(activityThread, "mResourcesManager");
                Map<Object, WeakReference<Resources>> mActiveResourcesObj = (Map<Object, WeakReference<Resources>>) invoker.getField(resourcesManager, "mActiveResources");
                return mActiveResourcesObj;
            } else {
                return (Map<Object, WeakReference<Resources>>) invoker.getField(activityThread, "mActiveResources");
            }
        } catch (NoSuchFieldError err) {
            Field[] fields = activityThread.getClass().getDeclaredFields();
            StringBuilder sb = new StringBuilder("fields==> ");
            for (Field field : fields) {
                sb.append(field.toString() + "\\/n");
            }
            MGVegetaGlass.instance().event("bbbbbbbbb", "atfields", sb.toString());

            throw new RuntimeException(err);
        }
    }

    private Resources generateResources(Resources oldResources, AssetManager newAssets) throws RuntimeException, IllegalAccessException, InvocationTargetException, InstantiationException, ClassNotFoundException, NoSuchFieldException, NoSuchMethodException {
        Resources newResources;

        Class<?> resourcesClass;
        // When XResourcesHelper reports oldResources as injected, the class it returns is
        // instantiated instead of the runtime class.
        if (XResourcesHelper.injected(oldResources)) {
            resourcesClass = XResourcesHelper.getResourcesClass(oldResources);
        } else {
            resourcesClass = oldResources.getClass();
        }

        Constructor constructor;
        try {
            // The three-argument constructor copies the old display metrics and configuration onto
            // the new assets; if it is absent, the RuntimeException lists every declared
            // constructor.
            constructor = resourcesClass.getDeclaredConstructor(AssetManager.class, DisplayMetrics.class, Configuration.class);
        } catch (NoSuchMethodException e) {
            Constructor[] constructors = resourcesClass.getDeclaredConstructors();
            StringBuilder constructorBuilder = new StringBuilder();
            for (Constructor c : constructors) {
                constructorBuilder.append(c.toString() + "; ");
            }
            throw new RuntimeException(e.getMessage() + "; all constructors==>" + constructorBuilder.toString());
        }
        constructor.setAccessible(true);

        newResources = (Resources) constructor.newInstance(newAssets,
                oldResources.getDisplayMetrics(), oldResources.getConfiguration());
        return newResources;
    }

    private AssetManager generateAssetManager(AssetManager oldAssets) throws IllegalAccessException, InvocationTargetException, InstantiationException {
        Class<?> assetManagerClass = oldAssets.getClass();
        Constructor constructor;
        try {
            // The no-argument constructor of the old object's runtime class yields an AssetManager
            // with no paths added.
            constructor = assetManagerClass.getDeclaredConstructor();
        } catch (NoSuchMethodException e) {
            Constructor[] constructors = assetManagerClass.getDeclaredConstructors();
            StringBuilder constructorBuilder = new StringBuilder();
            for (Constructor c : constructors) {
                constructorBuilder.append(c.toString() + "; ");
            }
            throw new RuntimeException(e.getMessage() + "; all constructors==>" + constructorBuilder.toString());
        }
        constructor.setAccessible(true);
        AssetManager newAssets = (AssetManager) constructor.newInstance();
        return newAssets;
    }

    private int addAssetPathReal(String pluginPath, AssetManager assets) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        int cookie = 0;
        int tryCount = 0;

        // For example, if the first call returns 0 and the second returns 5, the loop stops after
        // two tries and returns 5. After three zeros, 0 is returned.
        while (cookie == 0 && tryCount < RESOURCES_RETRY_COUNT) {
            RefInvoker invoker = RefInvoker.getInstance();
            cookie = (Integer) invoker.invokeMethod("addAssetPath", assets, new Class<?>[]{String.class}, new Object[]{pluginPath});
            tryCount++;
        }

        return cookie;
    }

    private void reAssignAppRes(Resources pkg, Context hostContext) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException {
        // The application's base context holds the resources; clearing mTheme lets the next theme
        // request build a theme from the new resources.
        Context app = ((Application) hostContext.getApplicationContext()).getBaseContext();
        RefInvoker invoker = RefInvoker.getInstance();
        invoker.setField(app, "mResources", pkg);
        invoker.setField(app, "mTheme", null);
    }

    private void reAssignAllActivityRefRes(Object loadedApk, Object activityThread, Resources resources) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException, NoSuchMethodException, InvocationTargetException {
        RefInvoker invoker = RefInvoker.getInstance();
        // Each value is an activity record whose activity field holds the live Activity; an empty
        // or null map leaves nothing to update.
        Map<?, ?> mActivities = (Map) invoker.getField(activityThread, "mActivities");
        if (mActivities == null || mActivities.size() == 0) {
            return;
        }

        for (Map.Entry<?, ?> entry : mActivities.entrySet()) {
            Object value = entry.getValue();
            if (value != null) {
                Activity activity = (Activity) invoker.getField(value, "activity");
                replaceActivityRef(activity, loadedApk, activityThread, resources);
            }
        }
    }

    private void reAssignPendingActivityRes(Object loadedApk, Object activityThread, Resources resources) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException, NoSuchMethodException, InvocationTargetException {
        // The activity that HackEntrance reports as pending is updated separately from the
        // mActivities records.
        Activity pendingActivity = HackEntrance.getInstance().getPendingActivity();
        if (pendingActivity != null) {
            replaceActivityRef(pendingActivity, loadedApk, activityThread, resources);
        }
    }

    private void replaceActivityRef(Activity activity, Object loadedApk, Object activityThread, Resources resources) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException, NoSuchMethodException, InvocationTargetException {
        RefInvoker invoker = RefInvoker.getInstance();
        Context base = activity.getBaseContext();

        IBinder token = ContextImplHelper.getActivityToken(base);

        // Above API 19 a fresh activity context is created from the token, and its resources
        // replace the passed-in ones for this activity.
        if (Build.VERSION.SDK_INT > 19) {
            Class<?>[] classTypes = new Class<?>[]{activityThread.getClass(), loadedApk.getClass(),
                    IBinder.class};
            Context activityContext = (Context) invoker.invokeStaticMethod("android.app.ContextImpl", "createActivityContext", classTypes, new Object[]{activityThread, loadedApk, token});
            resources = activityContext.getResources();
        }

        // Above API 16 the Activity has its own mResources field, which is set to match the base
        // context.
        if (Build.VERSION.SDK_INT > 16) {
            invoker.setField(activity, "mResources", resources);
        }

        // Clearing both themes lets later theme requests use the new resources.
        invoker.setField(activity, "mTheme", null);
        invoker.setField(base, "mResources", resources);
        invoker.setField(base, "mTheme", null);
    }

    private void replaceServiceRef(Object activityThread, Resources resources) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException {
        RefInvoker invoker = RefInvoker.getInstance();
        // Only the base context of each non-null service is changed; an empty or null map leaves
        // nothing to update.
        Map<?, ?> services = (Map) invoker.getField(activityThread, "mServices");
        if (services == null || services.size() <= 0) {
            return;
        }

        for (Map.Entry<?, ?> entry : services.entrySet()) {
            Service value = (Service) entry.getValue();
            if (value != null) {
                Context baseContext = value.getBaseContext();
                if (baseContext != null) {
                    invoker.setField(baseContext, "mResources", resources);
                }
            }
        }

    }
}
