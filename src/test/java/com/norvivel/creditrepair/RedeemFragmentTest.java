package com.norvivel.creditrepair;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RedeemFragmentTest extends BackendTest {

    private static String request(MainActivity main, String amount, String paytmNumber) {
        setText(main, R.id.amount, amount);
        setText(main, R.id.paytm_num, paytmNumber);
        click(main, R.id.requestButton);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void requestOfTenTransfersOnceFromTheUsersOwnDevice() {
        registerUser("Asha", "device-1", "");
        postImpressions(40);
        MainActivity main = startApp(MainActivity.class);

        useDevice("device-2");
        click(main, R.id.redeemTab);
        assertEquals("Current\n\u20B9 20.00", text(main, R.id.currant));
        assertEquals("Sorry Something Problem", request(main, "10", "9876543210"));

        useDevice("device-1");
        click(main, R.id.redeemTab);
        assertEquals("Transfer Successful", request(main, "10", "9876543210"));
        assertEquals("Current\n\u20B9 10.00", text(main, R.id.currant));
        assertEquals("Transfer  \n\u20B9 10.00", text(main, R.id.debit));
        assertEquals("Total  \n\u20B9 20.00", text(main, R.id.total));
        assertEquals("Your First Request is also Pending", request(main, "10", "9876543210"));
    }

    @Test
    public void requestChecks() {
        registerUser("Asha", "device-1", "");
        MainActivity main = startApp(MainActivity.class);
        click(main, R.id.redeemTab);
        assertEquals("Transfer  \n\u20B90.00", text(main, R.id.debit));
        assertEquals("Total  \n\u20B90.00", text(main, R.id.total));

        request(main, "10", "98765");
        assertEquals("not valid number", String.valueOf(((EditText) main.findViewById(R.id.paytm_num)).getError()));
        request(main, "0", "9876543210");
        assertEquals("required", String.valueOf(((EditText) main.findViewById(R.id.amount)).getError()));
        assertEquals("mini amount 10 Rs.", request(main, "5", "9876543210"));
        assertEquals("max amount 10 Rs.", request(main, "50", "9876543210"));
        assertEquals("Insufficient balance", request(main, "10", "9876543210"));

        goOffline();
        assertEquals("No internet", request(main, "10", "9876543210"));
    }
}
