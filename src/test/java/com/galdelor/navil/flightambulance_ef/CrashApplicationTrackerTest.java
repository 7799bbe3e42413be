/*
 * Checks the crash handler that opening the patient screen installs as the default
 * uncaught-exception handler: on a crash it starts a chooser around a mail intent carrying the
 * stack trace and its cause, then passes the same throwable to the handler installed before it.
 */
package com.galdelor.navil.flightambulance_ef;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashApplicationTrackerTest {

    /**
     * Captured when JUnit builds the test instance, before the test replaces it, and put back
     * after each test so the JVM-wide handler does not leak into other tests.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void uncaughtExceptionOffersTheTraceByMailThenGoesToThePreviousHandler() {
        final Throwable[] previous = new Throwable[1];
        // Plays the earlier handler; it only records the throwable it receives.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                previous[0] = e;
            }
        });
        PatientTabActivity activity = Patients.open("");
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof CrashApplicationTracker);

        IllegalStateException crash = new IllegalStateException("tab broke", new ArithmeticException("divide by zero"));
        // Called directly instead of throwing, so the test thread keeps running to check the
        // results.
        installed.uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, previous[0]);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"crash-reports@mailhost.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("java.lang.IllegalStateException: tab broke"));
        // The trace comes from where the exception was built, the test method whose name begins
        // uncaughtException, which this substring matches.
        assertTrue(text.contains("CrashApplicationTrackerTest.uncaughtException"));
        assertTrue(text.contains("--------- Cause ---------\n\njava.lang.ArithmeticException: divide by zero"));
    }
}
