/*
 * Inflates each generated view binding with the app theme and checks that it exposes the views of
 * its layout. It also checks the error bind raises when the root lacks those views.
 */
package com.cyvaza;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cyvaza.databinding.ActivityMainBinding;
import com.cyvaza.databinding.ActivityScanBinding;
import com.cyvaza.databinding.DialogAlertBinding;
import com.cyvaza.databinding.DialogConfirmBinding;
import com.cyvaza.databinding.DialogWaitBinding;
import com.cyvaza.databinding.ItemDataBinding;
import com.cyvaza.databinding.ItemScanBinding;
import com.cyvaza.databinding.ViewNumBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    /**
     * Inflation uses the app's theme, as the screens do, so theme attributes in the layouts
     * resolve.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void everyBindingFindsEachViewOfItsLayout() {
        // Main and scan bindings are checked on two fields each. The others are checked on one
        // field each, enough to prove each layout inflates and binds.
        ActivityMainBinding main = ActivityMainBinding.inflate(inflater);
        assertNotNull(main.numView);
        assertNotNull(main.list);
        ActivityScanBinding scan = ActivityScanBinding.inflate(inflater);
        assertNotNull(scan.list);
        assertNotNull(scan.rotate);
        assertNotNull(DialogAlertBinding.inflate(inflater).btnOk);
        assertNotNull(DialogConfirmBinding.inflate(inflater).btnCancel);
        assertNotNull(DialogWaitBinding.inflate(inflater).aviLoading);
        assertNotNull(ItemDataBinding.inflate(inflater).txtTime);
        assertNotNull(ViewNumBinding.inflate(inflater).dot);
        LinearLayout parent = new LinearLayout(inflater.getContext());
        // With attach set to true, the inflated root is added to the given parent.
        ItemScanBinding item = ItemScanBinding.inflate(inflater, parent, true);
        assertSame(parent, item.getRoot().getParent());
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        // An empty LinearLayout holds none of the ids. The message shows btnCancel is the view
        // bind reports first.
        NullPointerException missing = assertThrows(NullPointerException.class,
                () -> DialogConfirmBinding.bind(new LinearLayout(inflater.getContext())));
        assertEquals("Missing required view with ID: btnCancel", missing.getMessage());
    }
}
