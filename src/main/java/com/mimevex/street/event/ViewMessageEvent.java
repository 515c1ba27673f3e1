/*
 * Empty class with no fields or methods; only its type distinguishes an instance from other
 * objects.
 */
package com.mimevex.street.event;

public class ViewMessageEvent {

    public ViewMessageEvent() {
    }
}
