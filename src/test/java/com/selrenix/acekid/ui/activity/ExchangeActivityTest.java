/*
 * Redeems an exchange code on ExchangeActivity against the test server. On first use the series
 * dialog appears, the account gains series 2 and the field is cleared. On the second use of the
 * same code, the server's refusal is toasted and the field keeps the code.
 */
package com.selrenix.acekid.ui.activity;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.selrenix.acekid.R;
import com.selrenix.acekid.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ExchangeActivityTest extends ServerTestBase {

    @Test
    public void aCodeActivatesItsSeriesOnceThenTheServerSaysItIsUsed() throws Exception {
        // The series is granted to this mobile, which server.owns checks after the reply.
        logIn("13800000000");
        ExchangeActivity exchange = Robolectric.setupActivity(ExchangeActivity.class);
        EditText code = exchange.findViewById(R.id.edit_exchange_code);
        code.setText("AK2024ANIMAL01");
        exchange.findViewById(R.id.text_ex_confirm).performClick();
        // The latest dialog is the series one once the reply is in (the loading one comes first).
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tx_title) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Animal Friends", ((TextView) dialog.findViewById(R.id.tx_title)).getText().toString());
        assertTrue(server.owns("13800000000", 2));
        // On success the field is emptied, unlike on the refusal below.
        assertEquals("", code.getText().toString());
        dialog.findViewById(R.id.tx_confirm).performClick();
        assertFalse(dialog.isShowing());

        Thread.sleep(2100); // the confirm button takes one tap in two seconds
        code.setText("AK2024ANIMAL01");
        exchange.findViewById(R.id.text_ex_confirm).performClick();
        waitUntil(() -> "This exchange code has already been used.".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the code stays in the field and the earlier dialog stays closed.
        assertEquals("AK2024ANIMAL01", code.getText().toString());
        assertFalse(dialog.isShowing());
    }
}
