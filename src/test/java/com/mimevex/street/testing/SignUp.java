package com.mimevex.street.testing;

import android.view.View;
import android.widget.EditText;

import com.mimevex.street.R;
import com.mimevex.street.ui.activity.login.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Signs up a new user on the login screen the app opened, with the SMS code the backend stand-in prints. */
public final class SignUp {
    /** Registration logs the user in and closes the login screen. */
    public static void as(String phone) {
        LoginActivity login = Backend.follow(LoginActivity.class);
        if (login.findViewById(R.id.ll_code).getVisibility() != View.VISIBLE) {
            throw new AssertionError("no SMS code step while the backend asks for it");
        }
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_password)).setText("pw1234");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            login.findViewById(R.id.tv_get_code).performClick();
            Backend.await(() -> printed.toString().contains(phone + ": "));
        } finally {
            System.setOut(out);
        }
        String code = printed.toString().split(phone + ": ")[1].trim();
        ((EditText) login.findViewById(R.id.ed_code)).setText(code);
        login.findViewById(R.id.tv_register).performClick();
        Backend.await(login::isFinishing);
    }

    private SignUp() {
    }
}
