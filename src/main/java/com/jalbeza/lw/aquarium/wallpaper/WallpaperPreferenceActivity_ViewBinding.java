/*
 * Binds the activity's bannerContainer field to the RelativeLayout with id bannerContainer and
 * clears it again. The one-argument constructor searches the window's decor view, and unbind nulls
 * both the stored target and the field.
 */
package com.jalbeza.lw.aquarium.wallpaper;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbeza.lw.aquarium.R;

public class WallpaperPreferenceActivity_ViewBinding implements Unbinder {
  private WallpaperPreferenceActivity target;

  public WallpaperPreferenceActivity_ViewBinding(WallpaperPreferenceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WallpaperPreferenceActivity_ViewBinding(WallpaperPreferenceActivity target,
      View source) {
    this.target = target;

    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WallpaperPreferenceActivity target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerContainer = null;
  }
}
