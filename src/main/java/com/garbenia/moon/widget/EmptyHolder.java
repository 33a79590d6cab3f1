/*
 * Package-private class whose only member is an empty constructor; it holds no state.
 */
package com.garbenia.moon.widget;

class EmptyHolder {
    EmptyHolder() {
    }
}
