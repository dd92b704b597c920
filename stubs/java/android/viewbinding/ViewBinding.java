// Stand-in for androidx/android viewbinding's ViewBinding (com.android.databinding:viewbinding, which
// no registry serves): the one-method interface that the served data-binding runtime's
// ViewDataBinding implements. Not the real library.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
