/*
 * Builds LiveData that bundles two, three or four sources into one Pair, Triple or Tuple4 whose
 * slots may be null. Each overload seeds the mediator with a tuple of the sources' current values,
 * then each source's handler copies that tuple with only its own slot changed.
 */
package de.galdabex.utils.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.zhuinden.tupleskt.Tuple4

// Starts with the sources' current values and replaces one slot whenever its source emits.
fun <T1,T2> combine(f1: LiveData<T1>, f2: LiveData<T2>): LiveData<Pair<T1?,T2?>> {
    return MediatorLiveData<Pair<T1?,T2?>>().apply {
        value = Pair(f1.value, f2.value)
        // The !! relies on the tuple seeded just above, which is set before any source is added;
        // copy(it) replaces only the first slot, by position.
        addSource(f1) { value = value!!.copy(it) }
        // Example: seeded Pair(1, null); f2 then emits "a", so the value becomes Pair(1, "a")
        // while the first slot keeps 1.
        addSource(f2) { value = value!!.copy(second = it) }
    }
}

fun <T1,T2,T3> combine(f1: LiveData<T1>, f2: LiveData<T2>, f3: LiveData<T3>): LiveData<Triple<T1?,T2?,T3?>> {
    return MediatorLiveData<Triple<T1?,T2?,T3?>>().apply {
        value = Triple(f1.value, f2.value, f3.value)
        addSource(f1) { value = value!!.copy(it) }
        addSource(f2) { value = value!!.copy(second = it) }
        addSource(f3) { value = value!!.copy(third =  it) }
    }
}

fun <T1,T2,T3,T4> combine(f1: LiveData<T1>, f2: LiveData<T2>, f3: LiveData<T3>, f4: LiveData<T4>): LiveData<Tuple4<T1?,T2?,T3?,T4?>> {
    return MediatorLiveData<Tuple4<T1?,T2?,T3?,T4?>>().apply {
        value = Tuple4(f1.value, f2.value, f3.value,f4.value)
        // Sources are observed only while the result has active observers, so changes made in
        // between show up as each source's latest value once observing resumes.
        addSource(f1) { value = value!!.copy(it) }
        addSource(f2) { value = value!!.copy(second = it) }
        addSource(f3) { value = value!!.copy(third =  it) }
        addSource(f4) { value = value!!.copy(fourth =  it) }
    }
}
