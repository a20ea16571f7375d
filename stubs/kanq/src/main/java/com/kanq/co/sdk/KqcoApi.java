/*
 * Stand-in for the Kanq CO work-flow engine SDK (com.kanq.co.sdk), which no registry serves: written from its
 * callers in 010_talvefen.
 */
package com.kanq.co.sdk;

/** Entry to the SDK. */
public final class KqcoApi {

    private KqcoApi() {
    }

    /** A fresh request/answer holder for one engine call. */
    public static KqcoParm getKqcoParm() {
        return new KqcoParm();
    }
}
