package com.belnebex.mydreamteam;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import matchapi.MatchApiServer;

/** Test helpers: the match-data API stand-in, shared by every test, and waiting on the main looper. */
final class Stand {
    private static MatchApiServer server;

    private Stand() {
    }

    /** Starts the API stand-in once and points ApiCalls at it. */
    static void api() throws IOException {
        if (server == null) {
            server = MatchApiServer.start(0);
            System.setProperty("mydreamteam.api.url", server.baseUrl());
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds of real time. */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }
}
