package de.galdabex.utils.viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's view on first access and drops the binding when the view is destroyed.
 */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
  FragmentViewBindingDelegate(bind)

class FragmentViewBindingDelegate<T : ViewBinding>(private val bind: (View) -> T) :
  ReadOnlyProperty<Fragment, T> {
  private var binding: T? = null

  override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
    // The cached binding is reused until ON_DESTROY clears it. The first access after a new view
    // binds afresh.
    binding?.let { return it }
    // requireView throws when there is no view, before onCreateView or after onDestroyView.
    val view = thisRef.requireView()
    val lifecycle = thisRef.viewLifecycleOwner.lifecycle
    val newBinding = bind(view)
    // A view already being destroyed is bound but not kept.
    if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
      binding = newBinding
      // The observer sits on the view's lifecycle, so a recreated view gets its own observer and
      // binding.
      lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
          binding = null
        }
      })
    }
    return newBinding
  }
}
