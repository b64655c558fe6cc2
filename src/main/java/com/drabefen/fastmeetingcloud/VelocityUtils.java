/*
 * Forwards per-pointer velocity reads to VelocityTracker, returning what the tracker last computed
 * for the given pointer ID.
 */
package com.drabefen.fastmeetingcloud;

import android.view.VelocityTracker;

// VelocityTracker compat methods.
@Deprecated
public final class VelocityUtils {
  private VelocityUtils() {
    // Do nothing.
  }

  @Deprecated
  public static float getXVelocityAt(VelocityTracker velocityTracker, int id) {
    // The id is a pointer ID, not a pointer index. The values come from the most recent
    // computeCurrentVelocity call on the tracker.
    return velocityTracker.getXVelocity(id);
  }

  @Deprecated
  public static float getYVelocityAt(VelocityTracker velocityTracker, int id) {
    return velocityTracker.getYVelocity(id);
  }
}
