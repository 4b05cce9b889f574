/*
 * Drives the settings screens under Robolectric and checks what they leave behind. The push
 * filter's switches are found in the list by their category label, and turning them changes the
 * choice the server returns for the filter address. The reading-mode rows move the selection mark
 * and write the preference that opening an edition reads. Each test starts the app, opens the
 * detail screen through a settings row, and waits on asynchronous loads before asserting.
 */
package com.jaldatix.storyboardKIWI;

import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.open;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.start;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.example.KIWI.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nl.jaldatix.SPLib;

/**
 * J26, J27: the push filter, whose choices the server keeps, and the reading mode that Read follows.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    /** The on/off switch of the push filter's row for the category. */
    static CompoundButton categorySwitch(RecyclerView rows, String category) {
        // Only the children the RecyclerView has laid out are searched, and each row's label must
        // match the category exactly; a row that is not laid out has no child view and is not
        // found.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (((TextView) rows.getChildAt(i).findViewById(R.id.filterTextt)).getText().toString().equals(category))
                return rows.getChildAt(i).findViewById(R.id.remSwitch);
        // No laid-out row bears the label; the callers use the result directly, so an absent
        // category ends the test with a NullPointerException rather than an assertion message.
        return null;
    }

    @Test
    public void pushFilterShowsTheCategoriesAndTheServerKeepsTheChoice() {
        SettingServicesDetailActivity detail = open(start("push-filter"), false, R.id.ll_setup_push_noti);
        RecyclerView rows = detail.findViewById(R.id.rv_push_filters);
        // The categories load after the screen opens, so the test waits until both rows are laid
        // out before it looks up a switch.
        waitFor("the store's categories", () -> rows.getChildCount() == 2);
        CompoundButton livestock = categorySwitch(rows, "Livestock");
        // A category starts switched on before any choice has been kept.
        assertTrue(livestock.isChecked());
        livestock.performClick();
        // This is the same filter address the screen writes to, read back directly to see what the
        // server kept.
        String url = CoreApiConstants.getPushFilterUrl("push-filter", "80");
        // With one category switched off, the server's kept choice reads [2]; the test waits
        // rather than asserts, since the write need not be finished when performClick returns.
        waitFor("the kept choice", () -> "[2]".equals(CommonAsyncTask.get(url)));

        // The push categories row opens the same filter, with the choice kept.
        detail = open(start("push-filter"), false, R.id.ll_push_categories_new);
        RecyclerView again = detail.findViewById(R.id.rv_push_filters);
        CompoundButton all = detail.findViewById(R.id.switch_select_all);
        // The select-all switch is expected to be off while any category is off, so it is awaited
        // together with the rows.
        waitFor("the categories as chosen", () -> again.getChildCount() == 2 && !all.isChecked());
        assertTrue(categorySwitch(again, "Arable").isChecked());
        assertFalse(categorySwitch(again, "Livestock").isChecked());
        // Select-all turns every category back on, which the server keeps as the empty list.
        all.performClick();
        waitFor("all on", () -> "[]".equals(CommonAsyncTask.get(url)));
    }

    @Test
    public void readingModeKeepsTheChoiceThatReadFollows() {
        SettingServicesDetailActivity detail = open(start("reading-mode"), false, R.id.ll_reading_mode);
        // PDF display is the starting choice; the unchosen mark is INVISIBLE, not GONE, so it
        // still takes its space in the row.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_pdf_display).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.iv_text_display).getVisibility());
        // Tapping the text row swaps both marks at once, so they are asserted right after the
        // click without a wait.
        detail.findViewById(R.id.ll_text_display).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_text_display).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.iv_pdf_display).getVisibility());
        // The setting that opening an edition reads.
        assertEquals(detail.getString(R.string.reading_mode_text_display), new SPLib(RuntimeEnvironment.getApplication()).getPref("PDF"));
    }
}
