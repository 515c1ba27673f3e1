/*
 * Holds no state; its constructor does nothing, so only the class itself can be told apart.
 */
package com.mimevex.street.event;

public class TestEvent {
    public TestEvent() {
    }
}
