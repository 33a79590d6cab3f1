package com.garbenia.moon.utils;

import java.util.Calendar;
import java.util.Date;

import com.garbenia.moon.pref.AppPrefs;

/**
 * Provides utility methods to verify that a user is of adult age (>= 16 years old).
 *
 * It does the following:
 *  - lets you check if the user is old enough, based on the saved birth date
 *  - lets you obtain the age (number of years) of the user, based on his birth date
 *  - allows you to set a different birth date (for the same user)
 */
public class AgeVerifier {
    private static final int ADULT_AGE = 16;

    /**
     * Checks (based on the ADULT_AGE value) if the user is old enough to be considered as an adult.
     *
     * @return Returns <code>TRUE</code> if at least 16 years old, <code>FALSE</code> otherwise.
     */
    public static boolean isAdult() {
        // With no birth date saved the age is 0, so this is false.
        return isAdultAge(AgeVerifier.getAgeYears());
    }

    /**
     * Checks (based on the ADULT_AGE value) if the user is old enough to be considered as an adult.
     * Simply compares the <strong>years</strong> parameter against the constant.
     *
     * @param years The user's age in years.
     * @return Returns <code>TRUE</code> if at least 16 years old, <code>FALSE</code> otherwise.
     */
    public static boolean isAdultAge(long years) {
        // Exactly 16 counts as adult.
        return (years >= ADULT_AGE);
    }

    /**
     * Gets the age (number of years) of the user, based on the currently saved birth date.
     * In case there was no birth date set it will return 0 (no age).
     *
     * @return The user's age, in years.
     */
    public static int getAgeYears() {
        final long birthdayMilli = AppPrefs.getInstance().getUserBirthday();

        // Long.MAX_VALUE is the marker for no saved birth date.
        if (birthdayMilli == Long.MAX_VALUE) {
            return 0; // If no birth date has been set
        }

        Calendar birthTime = Calendar.getInstance();
        birthTime.setTimeInMillis(birthdayMilli);

        Calendar currTime = Calendar.getInstance();

        // The age goes up when today's month and day reach the birthday's. For example, someone
        // born on 2000-04-09 is 15 on 2016-04-08 and 16 on 2016-04-09.
        if(currTime.get(Calendar.MONTH) * 100 + currTime.get(Calendar.DAY_OF_MONTH)
                < birthTime.get(Calendar.MONTH) * 100 + birthTime.get(Calendar.DAY_OF_MONTH))
            return currTime.get(Calendar.YEAR) - birthTime.get(Calendar.YEAR) - 1;
        else
            return currTime.get(Calendar.YEAR) - birthTime.get(Calendar.YEAR);
    }

    /**
     * Gets the current birth date of the user.
     *
     * @return The currently set birth date. NEVER returns <code>NULL</code>.
     */
    public static Date getBirthDate() {
        // The no-date marker is not checked here, so an unset birthday returns the Date for
        // Long.MAX_VALUE, not null.
        final long birthdayMilli = AppPrefs.getInstance().getUserBirthday();

        Calendar birthTime = Calendar.getInstance();
        birthTime.setTimeInMillis(birthdayMilli);

        return birthTime.getTime();
    }

    /**
     *
     * Allows you to set a different birth date.
     *
     * @param birthTime The new birth time value.
     */
    public static void setBirthDate(Date birthTime) {
        // A null date throws. Saving Long.MAX_VALUE would read back as no birth date.
        AppPrefs.getInstance().setUserBirthday(birthTime.getTime());
    }

}
