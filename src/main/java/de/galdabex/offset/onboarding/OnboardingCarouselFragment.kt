/*
 * Renders one onboarding card. It reads the Payload stored by newInstance and picks the card's
 * image and title by cardPosition. Because the payload lives in the fragment arguments, the same
 * card is shown again after the fragment is recreated.
 */
package de.galdabex.offset.onboarding

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import de.galdabex.offset.R
import de.galdabex.offset.databinding.FragmentOnboardingCarouselBinding
import de.galdabex.utils.viewbinding.viewBinding
import kotlinx.parcelize.Parcelize

class OnboardingCarouselFragment: Fragment(R.layout.fragment_onboarding_carousel) {

    private val ui by viewBinding{ FragmentOnboardingCarouselBinding.bind(it) }

    //region override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The key must match the one written in newInstance; missing arguments give null.
        val payload = arguments?.getParcelable<Payload>("PAYLOAD")

        // A null payload or any position other than 0 or 1 matches no branch, so the layout keeps
        // its defaults.
        when (payload?.cardPosition) {
            0 -> {
                Glide.with(this).load(R.drawable.img_content_1).into(ui.image)
                ui.title.text = getString(R.string.login_carousel_card_1_title)

            }
            1 -> {
                Glide.with(this).load(R.drawable.img_content_2).into(ui.image)
                ui.title.text = getString(R.string.login_carousel_card_2_title)
            }
        }



    }

    @Parcelize
    data class Payload(val cardPosition: Int) :Parcelable

    //endregion

    companion object {
        /**
         * Stores the payload under "PAYLOAD" so onViewCreated can read it back.
         */
        @JvmStatic
        fun newInstance(payload: Payload) = OnboardingCarouselFragment()
            .apply { arguments = bundleOf("PAYLOAD" to payload) }
    }
}
