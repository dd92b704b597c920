package com.zalderix.ipgclub.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.customer.model.QuestionDetail;
import com.zalderix.ipgclub.ui.g.model.History;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data binding layouts, inflated through DataBindingUtil and the app's mapper as the adapters do. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void historyRowShowsTheBoundItem() {
        ItemIntegralHistoryBinding bind = ItemIntegralHistoryBinding.inflate(LayoutInflater.from(app), new FrameLayout(app), false);
        bind.setHistory(new Gson().fromJson("{\"source_type\":\"daily sign-in\",\"points\":\"+5\",\"created\":\"2024-05-01\"}",
                History.HistoryItem.class));
        bind.executePendingBindings();

        assertEquals("daily sign-in", bind.tvPrimary.getText().toString());
        assertEquals("+5", bind.tvTertiary.getText().toString());
        assertEquals("2024-05-01", bind.tvSecondary.getText().toString());
        assertSame(bind, DataBindingUtil.getBinding(bind.getRoot()));
    }

    private ItemMyQuestionBinding myQuestionRow(String json) {
        ItemMyQuestionBinding bind = DataBindingUtil.inflate(LayoutInflater.from(app), R.layout.item_my_question, null, false);
        bind.setItem(QuestionDetail.parse(json));
        bind.executePendingBindings();
        return bind;
    }

    /** Rating buttons show once a question is solved; "not satisfied" turns into "rated" once it is rated. */
    @Test
    public void myQuestionRowOffersRatingOnlyWhenSolvedAndNotRated() {
        ItemMyQuestionBinding open = myQuestionRow("{\"status\":2,\"bug_id\":\"B7\"}");
        assertEquals(app.getString(R.string.bug_no, "B7"), open.numberView.getText().toString());
        assertEquals(app.getString(R.string.bug_solve_status), open.answerView.getText().toString());
        assertTrue(open.answerView.isEnabled());
        assertEquals(View.GONE, open.getRoot().findViewById(R.id.btn_positive).getVisibility());
        assertEquals(View.GONE, open.getRoot().findViewById(R.id.btn_negative).getVisibility());

        ItemMyQuestionBinding solved = myQuestionRow("{\"status\":3,\"eval_status\":0}");
        View negative = solved.getRoot().findViewById(R.id.btn_negative);
        assertEquals(View.VISIBLE, solved.getRoot().findViewById(R.id.btn_positive).getVisibility());
        assertEquals(View.VISIBLE, negative.getVisibility());
        assertTrue(negative.isEnabled());
        assertEquals(app.getString(R.string.not_contentment), solved.statusView.getText().toString());
        assertFalse(solved.answerView.isEnabled());

        ItemMyQuestionBinding rated = myQuestionRow("{\"status\":3,\"eval_status\":1}");
        assertEquals(app.getString(R.string.bug_evaluated_status), rated.statusView.getText().toString());
        assertFalse(rated.statusView.isEnabled());
    }
}
