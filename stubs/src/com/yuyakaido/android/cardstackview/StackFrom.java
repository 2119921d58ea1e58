// Stand-in for CardStackView's StackFrom (CardStackView library, com.yuyakaido.android.cardstackview).
// Where the cards beneath the top card peek out: None (hidden behind it) or Top (above it).
package com.yuyakaido.android.cardstackview;

/**
 * The library has more values, such as Bottom, Left and Right.
 */
public enum StackFrom {
    None,
    Top
}
