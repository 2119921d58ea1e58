// Stand-in for Tuple4 (tuples-kt library, com.zhuinden.tupleskt): a data class of four values,
// so copy() and component access work as for Pair and Triple.
package com.zhuinden.tupleskt

data class Tuple4<A, B, C, D>(val first: A, val second: B, val third: C, val fourth: D)
