/*
 * Derives one LiveData from two to five sources through a callback that maps their values to a
 * result. The mediator gets no seed, so it holds no value until some source emits while observed.
 * Each source's handler passes its new value and reads the others' current values, which are null
 * for sources never set.
 */
package de.galdabex.utils.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

// Recomputes the result from the emitted value and the other sources' current (possibly null) values.
fun <T1, T2, T3> merge(f1: LiveData<T1>, f2: LiveData<T2>, callback: (T1?, T2?) -> T3): LiveData<T3> {
    return MediatorLiveData<T3>().apply {
        // When the result gains its first observer, every source that already holds a value
        // delivers it, so the callback can run once per such source. Example: f1 holds 2, f2 holds
        // 3, callback a + b: observing yields 5 twice.
        addSource(f1) { value = callback(it, f2.value) }
        addSource(f2) { value = callback(f1.value, it) }
    }
}

fun <T1, T2, T3, T4> merge(f1: LiveData<T1>, f2: LiveData<T2>, f3: LiveData<T3>, callback: (T1?, T2?, T3?) -> T4): LiveData<T4> {
    return MediatorLiveData<T4>().apply {
        addSource(f1) { value = callback(it, f2.value, f3.value) }
        addSource(f2) { value = callback(f1.value, it, f3.value) }
        addSource(f3) { value = callback(f1.value, f2.value, it) }
    }
}

fun <T1, T2, T3, T4, T5> merge(f1: LiveData<T1>, f2: LiveData<T2>, f3: LiveData<T3>, f4: LiveData<T4>, callback: (T1?, T2?, T3?, T4?) -> T5): LiveData<T5> {
    return MediatorLiveData<T5>().apply {
        addSource(f1) { value = callback(it, f2.value, f3.value, f4.value) }
        addSource(f2) { value = callback(f1.value, it, f3.value, f4.value) }
        addSource(f3) { value = callback(f1.value, f2.value, it, f4.value) }
        addSource(f4) { value = callback(f1.value, f2.value, f3.value, it) }
    }
}

fun <T1, T2, T3, T4, T5, T6> merge(f1: LiveData<T1>, f2: LiveData<T2>, f3: LiveData<T3>, f4: LiveData<T4>, f5: LiveData<T5>, callback: (T1?, T2?, T3?, T4?, T5?) -> T6): LiveData<T6> {
    return MediatorLiveData<T6>().apply {
        // A source that emits null passes null here just as an unset source does, so the callback
        // cannot tell the two apart.
        addSource(f1) { value = callback(it, f2.value, f3.value, f4.value, f5.value) }
        addSource(f2) { value = callback(f1.value, it, f3.value, f4.value, f5.value) }
        addSource(f3) { value = callback(f1.value, f2.value, it, f4.value, f5.value) }
        addSource(f4) { value = callback(f1.value, f2.value, f3.value, it, f5.value) }
        addSource(f5) { value = callback(f1.value, f2.value, f3.value, f4.value, it) }
    }
}
