package com.vivo.unionsdk.report;

/**
 * Another name of DataReporter.
 */
public class EventReporter extends DataReporter {
}
