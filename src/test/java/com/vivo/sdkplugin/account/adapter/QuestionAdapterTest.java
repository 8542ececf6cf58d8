/*
 * Checks that QuestionAdapter starts empty, counts what setItems gives it, and renders the
 * question at a position into a TextView row.
 */
package com.vivo.sdkplugin.account.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.PluginTestCase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapterTest extends PluginTestCase {

    @Test
    public void showsEachQuestionOnItsRow() {
        QuestionAdapter adapter = new QuestionAdapter();
        assertEquals(0, adapter.getCount());
        adapter.setItems(new ArrayList<>(List.of("First pet?", "Home town?")));
        FrameLayout parent = new FrameLayout(app);
        TextView row = (TextView) adapter.getView(1, null, parent);
        assertEquals("Home town?", row.getText().toString());
        // Passing the row built for position 1 as the reused view still shows position 0's text,
        // so getView rebinds the text.
        assertEquals("First pet?", ((TextView) adapter.getView(0, row, parent)).getText().toString());
        assertEquals(2, adapter.getCount());
    }
}
