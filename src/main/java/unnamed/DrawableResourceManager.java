/*
 * Keeps one lazily created shared manager whose drawable lookups go to a ResourceCache, and
 * applies tint settings to drawables. getInstance creates the instance on first use.
 * createInstance also installs a default cache entry configuration on the cache, under the cache's
 * own lock. applyTint changes the drawable in place and needs mutate to return the same object.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;

public final class DrawableResourceManager {
    public static DrawableResourceManager instance;
    public static final PorterDuff.Mode TINT_MODE = PorterDuff.Mode.SRC_IN;
    public ResourceCache delegate;

    /**
     * Both static methods synchronize on the class, so the null check and the creation cannot
     * interleave between threads.
     */
    public static synchronized DrawableResourceManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    public static synchronized void createInstance() {
        if (instance == null) {
            instance = new DrawableResourceManager();
            ResourceCache cache = ResourceCache.create();
            instance.delegate = cache;
            CacheEntryConfig cacheEntryConfig = new CacheEntryConfig((byte) 0, 1);
            synchronized (cache) {
                cache.sDefaultEntryConfig = cacheEntryConfig;
            }
        }
    }

    public static void applyTint(Drawable drawable, TintInfo tintInfo, int[] drawableState) {
        int[] state = drawable.getState();
        // If mutate returns a different object, changes made here would not reach the caller's
        // instance, so the method logs and stops.
        if (drawable.mutate() != drawable) {
            Log.d("ResourceManagerInternal", "Mutated drawable is not the same instance as the input.");
            return;
        }
        if ((drawable instanceof LayerDrawable) && drawable.isStateful()) {
            // Setting an empty state and then the saved state makes a stateful LayerDrawable apply
            // its state again after mutation.
            drawable.setState(new int[0]);
            drawable.setState(state);
        }
        boolean hasTintList = tintInfo.mHasTintList;
        // With neither a tint list nor a tint mode, any existing filter is cleared.
        if (!hasTintList && !tintInfo.mHasTintMode) {
            drawable.clearColorFilter();
            return;
        }
        ColorStateList colorStateList = hasTintList ? (ColorStateList) tintInfo.mTintList : null;
        PorterDuff.Mode mode = tintInfo.mHasTintMode ? (PorterDuff.Mode) tintInfo.mTintMode : ResourceCache.DEFAULT_MODE;
        PorterDuffColorFilter porterDuffColorFilter = null;
        // A filter is built only when both a color list and a mode exist; otherwise null is set.
        // The color used is the list's color for drawableState, with 0 as the fallback.
        if (colorStateList != null && mode != null) {
            porterDuffColorFilter = ResourceCache.createFilter(colorStateList.getColorForState(drawableState, 0), mode);
        }
        drawable.setColorFilter(porterDuffColorFilter);
    }

    public final synchronized Drawable getDrawable(Context context, int resId) {
        return this.delegate.getDrawable(context, resId);
    }
}
