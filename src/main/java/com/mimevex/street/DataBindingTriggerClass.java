/*
 * Declares an empty class with no fields or methods.
 */
package com.mimevex.street;

public class DataBindingTriggerClass {
}
