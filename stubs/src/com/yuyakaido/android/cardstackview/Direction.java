// Stand-in for CardStackView's Direction (CardStackView library, com.yuyakaido.android.cardstackview).
package com.yuyakaido.android.cardstackview;

/**
 * Unlike the library, this stub has no Top or Bottom.
 */
public enum Direction {
    Left,
    Right
}
