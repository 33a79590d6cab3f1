/*
 * Shared base for the request codes of the reminder alarms.
 */
package com.garbenia.moon.service;

/**
 * Reminder type n (1 to 9) uses request code base + n for its alarm broadcast.
 */
class AlarmRequestCode {
    static final int base = 0x110000;
}
