// Stand-in for androidx.viewbinding.ViewBindings (androidx.databinding:viewbinding is not served by
// Maven Central). Written from the app's hand-written bindings in com.seldedor.android.databinding.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/** Lookups the bindings use in their bind(View) methods. */
public final class ViewBindings {

  private ViewBindings() {
  }

  /**
   * Finds the view with the given id below rootView: every child's subtree is searched, rootView
   * itself is not. Returns null when rootView is not a ViewGroup or no descendant has the id.
   */
  @Nullable
  public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup group = (ViewGroup) rootView;
    for (int i = 0; i < group.getChildCount(); i++) {
      T found = group.getChildAt(i).findViewById(id);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
