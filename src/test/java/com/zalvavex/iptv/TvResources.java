package com.zalvavex.iptv;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Resources as a TV has them (robolectric.properties names this shadow): config_defaultInTouchMode
 * is false, so a view not yet attached is out of touch mode too and takes the focus it asks for,
 * as CategoriesFragment's checked category does. Every other value is the framework's own.
 */
@Implements(Resources.class)
public class TvResources extends ShadowResources {
    private static int defaultInTouchMode;

    @RealObject
    private Resources realResources;

    @Implementation
    protected boolean getBoolean(int id) {
        if (defaultInTouchMode == 0) {
            defaultInTouchMode = Resources.getSystem().getIdentifier("config_defaultInTouchMode", "bool", "android");
        }
        return id != defaultInTouchMode && reflector(ResourcesReflector.class, realResources).getBoolean(id);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        boolean getBoolean(int id);
    }
}
