package com.nornemex.app.testing;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host: lets Robolectric run the framework's own ViewAnimator (ViewFlipper). Robolectric's default
 * shadow keeps its own displayed index, which does not wrap as the framework's does: a grid added
 * at index 0 of an empty flipper stayed hidden (the inspection calendar's week). Registered in
 * robolectric.properties.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
