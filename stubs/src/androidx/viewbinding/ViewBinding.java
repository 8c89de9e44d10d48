// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding is not served by
// Maven Central). Written from the app's hand-written bindings in com.seldedor.android.databinding.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class that holds the views of one inflated layout. */
public interface ViewBinding {
  /** The outermost view of the layout. */
  @NonNull
  View getRoot();
}
