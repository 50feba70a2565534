package com.tormetra.attendance;

/**
 * Dummy Class to trigger DataBindingMapper class.
 */
public class DataBindingTriggerClass {
}
