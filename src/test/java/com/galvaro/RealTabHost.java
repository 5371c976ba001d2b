package com.galvaro;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run their own code: Robolectric's default shadow adds the tab indicators to the
 * TabHost itself, not to its TabWidget, so the main screen's four tabs would lie on each other.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Keeps the indicator in the TabSpec itself, where the real addTab reads it. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
