package com.miriren.android.frame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cashier's help panel, as its help icons open it. */
@RunWith(RobolectricTestRunner.class)
public class ChargeCenterHelpTest {

    private static ListView helpList(Activity activity) {
        Dialog help = ChargeCenterDialog.showHelpDialog(activity);
        help.show();
        return find(help.getWindow().getDecorView());
    }

    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View content(View row) {
        return ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(1);
    }

    @Test
    public void anExpandedRowIsNotShownExpandedForTheItemThatReusesIt() {
        ListView list = helpList(Robolectric.buildActivity(Activity.class).setup().get());
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(0, null, list);
        row.performClick();
        assertEquals(View.VISIBLE, content(row).getVisibility());

        assertEquals(View.GONE, content(adapter.getView(1, row, list)).getVisibility());
    }

    @Test
    public void helpOpenedFromANewActivityIsBuiltInThatActivity() {
        helpList(Robolectric.buildActivity(Activity.class).setup().get());
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();

        assertSame(second, helpList(second).getContext());
    }
}
