package com.norvivel.creditrepair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends BackendTest {

    private static void fill(Register register, String name, String email, String mobile, String refer) {
        setText(register, R.id.name, name);
        setText(register, R.id.email, email);
        setText(register, R.id.mobile, mobile);
        setText(register, R.id.refer, refer);
        click(register, R.id.registerButton);
    }

    private static String error(Register register, int id) {
        return String.valueOf(((EditText) register.findViewById(id)).getError());
    }

    @Test
    public void registeringJoinsTheReferrersTeam() {
        registerUser("Asha", "device-0", "");

        Register register = startApp(Register.class);
        fill(register, "Ravi", "ravi@example.com", "9876543210", "1");
        MainActivity main = next(register, MainActivity.class);

        SharedPreferences prefs = main.getSharedPreferences("loginSession", Context.MODE_PRIVATE);
        assertEquals("2", prefs.getString("ID", null));
        assertEquals("9876543210", prefs.getString("MOBILE", null));
        assertEquals("1", prefs.getString("one", null));
        assertTrue(post("myteam.php", "userid", "1").contains("\"levelone\":\"1\""));
    }

    @Test
    public void fieldChecksAndSecondRegistration() {
        Register register = startApp(Register.class);

        fill(register, "", "ravi@example.com", "9876543210", "");
        assertEquals("required", error(register, R.id.name));
        fill(register, "Ravi", "", "9876543210", "");
        assertEquals("required", error(register, R.id.email));
        fill(register, "Ravi", "ravi@example.com", "98765", "");
        assertEquals("not valid number", error(register, R.id.mobile));

        registerUser("Ravi", "device-1", "");
        fill(register, "Ravi", "ravi@example.com", "9876543210", "");
        assertEquals("already registered", ShadowToast.getTextOfLatestToast());

        goOffline();
        fill(register, "Ravi", "ravi@example.com", "9876543210", "");
        assertEquals("No internet", ShadowToast.getTextOfLatestToast());
    }
}
