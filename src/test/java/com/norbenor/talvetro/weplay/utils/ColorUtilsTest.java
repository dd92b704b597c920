package com.norbenor.talvetro.weplay.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorUtilsTest {

    /** The red offset of the colour filter on the drawable that the given state shows. */
    private static float redShown(StateListDrawable selector, int... state) {
        selector.setState(state);
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) selector.getCurrent().getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray()[4];
    }

    @Test
    public void aSelectorTintsItsSelectedStateWithTheSelectedColour() {
        StateListDrawable selector = ColorUtils.createSelectorDrawable(new ColorDrawable(Color.WHITE),
                Color.rgb(10, 0, 0), Color.rgb(200, 0, 0));

        assertEquals(200f, redShown(selector, android.R.attr.state_selected), 0f);
        assertEquals(10f, redShown(selector), 0f);
    }
}
