package com.velvovan;

import org.robolectric.shadows.ShadowLog;

/** What the app and the analytics SDK have logged in this test. */
final class Log {
    static boolean has(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(start));
    }
}
