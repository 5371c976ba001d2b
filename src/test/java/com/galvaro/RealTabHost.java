package com.galvaro;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Lets TabHost run its own code: Robolectric's default shadow adds the tab indicators to the
 * TabHost itself, not to its TabWidget, so the main screen's four tabs would lie on each other.
 */
@Implements(TabHost.class)
public class RealTabHost {
}
