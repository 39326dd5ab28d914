/*
 * An empty public class with no fields, methods or behaviour.
 */
package com.dalranex.enjoy4fun;

public class DataBindingTriggerClass {
}
