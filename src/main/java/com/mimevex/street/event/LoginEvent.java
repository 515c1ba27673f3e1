/*
 * Has no fields or behavior beyond a no-argument constructor; only its class identifies it.
 */
package com.mimevex.street.event;

public class LoginEvent {

    public LoginEvent() {
    }
}
