package com.nornemex.app.testing;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import standin.backend.Backend;

/** Surefire listener: each test class starts from the stand-in backend's seed data. */
public class FreshBackend extends RunListener {
    @Override
    public void testSuiteStarted(Description description) {
        // Resets only when the standin.backend.state property is set; otherwise the data carries
        // over between classes.
        if (System.getProperties().get("standin.backend.state") != null) {
            Backend.reset();
        }
    }
}
