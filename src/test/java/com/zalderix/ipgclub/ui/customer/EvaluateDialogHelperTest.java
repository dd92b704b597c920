package com.zalderix.ipgclub.ui.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.customer.model.Evaluate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Rating a solved ticket "not satisfied": the dialog's boxes set the three ratings, submit hands them on. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateDialogHelperTest {

    @Test
    public void theTappedBoxesAreTheRatingsSubmitted() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Evaluate[] submitted = new Evaluate[1];
        Evaluate evaluate = new Evaluate();
        evaluate.bugId = "100001";
        new EvaluateDialogHelper(controller.get(), value -> submitted[0] = value).showEvaluateDialog(evaluate);
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.cb_service_2).performClick();
        dialog.findViewById(R.id.cb_service_4).performClick();
        dialog.findViewById(R.id.cb_satisfaction_5).performClick();
        dialog.findViewById(R.id.cb_efficiency_1).performClick();
        dialog.findViewById(R.id.btn_submit).performClick();

        assertEquals(evaluate, submitted[0]);
        assertEquals("4", evaluate.customerServiceRating);
        assertEquals("5", evaluate.satisfactionRating);
        assertEquals("1", evaluate.efficiencyRating);
        assertFalse(dialog.isShowing());
        controller.destroy();
    }
}
