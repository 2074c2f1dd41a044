/*
 * Looks up Android resource IDs by name at runtime, so code can reach layouts, views and
 * styleables without compile-time R references. init must run first because it fills the static
 * fields the lookups read. Before init, getResId returns 0, and the styleable lookup fails inside
 * its try block and returns null.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

public class ResUtil {
    private static Resources mResources;
    private static String mPackageName;
    private static Context mContext;
    public static void init(Context context){
        mPackageName = context.getApplicationContext().getPackageName();
        mResources = context.getApplicationContext().getResources();
        mContext = context;
    }

    /**
     * Delegates to Resources.getIdentifier, which yields 0 when no resource of that name and type
     * exists.
     */
    public static int getResId(String name, String resourceType){
        return mContext != null ? mContext.getResources().getIdentifier(name,resourceType,mContext.getPackageName()) : 0;
    }

    /**
     * Styleables are int arrays rather than single IDs, so they are read by reflection instead of
     * getIdentifier.
     */
    public static int[] getStyleableIntArray(String resourceName) {
        return getResourceIDsByName(resourceName, "styleable", mPackageName);
    }

    private static int[] getResourceIDsByName(String resourceName, String resourceType, String packageName) {
        int[] resourceIDs = null;
        try {
            Class<?> r_class = Class.forName(packageName + ".R");
            Class<?>[] r_classes = r_class.getClasses();
            Class<?> desired_class = null;
            for (int i = 0; i < r_classes.length; i++) {
                // Nested R classes have binary names like pkg.R$styleable, so the part after $ is
                // compared with the requested type.
                String[] split = r_classes[i].getName().split("\\$");
                if (split.length < 2)
                    continue;
                if (split[1].equals(resourceType)) {
                    desired_class = r_classes[i];
                    break;
                }
            }
            if (desired_class != null) {
                Field field = desired_class.getField(resourceName);
                // The field is static, so the argument to get is ignored; a missing field or a
                // non-array value throws and ends in null.
                resourceIDs = (int[]) field.get(resourceName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resourceIDs;
    }

}
