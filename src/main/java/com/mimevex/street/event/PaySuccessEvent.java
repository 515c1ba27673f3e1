/*
 * Carries no data, so an instance differs from the other empty classes only by its type.
 */
package com.mimevex.street.event;

public class PaySuccessEvent {

    public PaySuccessEvent() {
    }
}
