package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.viewbinding, which no registry here serves: the interface the generated
 * bindings implement.
 */
public interface ViewBinding {
    View getRoot();
}
