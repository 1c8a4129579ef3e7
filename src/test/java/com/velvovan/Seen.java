/*
 * Counts a tag's log lines that begin with given text, but only after the analytics SDK's work
 * queue has drained.
 */
package com.velvovan;

import com.umeng.analytics.pro.bx;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLog;

/** What the app and the analytics SDK have logged in this test. */
final class Seen {
    /**
     * How many lines under the tag start so, once the analytics SDK has done what it was given: it
     * works in order on its own thread, its QueuedWork (bx in the jar).
     */
    static long logged(String tag, String start) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        bx.a(done::countDown);
        // After five seconds the count is taken whether or not the latch was released.
        done.await(5, TimeUnit.SECONDS);
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(start)).count();
    }
}
