package com.zalvolio.models;

/**
 * Body of a passenger's feedback on a driver, sent and answered by IDriverFeedback.rateDriver.
 */
public class DriverFeedback {
}
