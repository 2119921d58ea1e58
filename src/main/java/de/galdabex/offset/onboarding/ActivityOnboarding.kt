/*
 * Shows a two-page onboarding carousel in a ViewPager2. Each page is a fragment built from its
 * position. The activity's own two text views are swapped in onPageSelected to match the current
 * page. The continue button moves forward one page, and on the last page it finishes the activity.
 */
package de.galdabex.offset.onboarding

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import de.galdabex.offset.R
import de.galdabex.offset.databinding.ActivityOnboardingBinding
import kotlin.LazyThreadSafetyMode.NONE

class ActivityOnboarding: AppCompatActivity() {
    /**
     * Sets both the adapter's page count and the continue button's limit; a new page also needs
     * matching branches in onPageSelected and in the fragment, or it keeps the old texts.
     */
    private val ITEM_COUNT = 2

    /**
     * Unsynchronized lazy is enough here because the binding is only touched on the main thread.
     */
    private val ui by lazy(NONE) { ActivityOnboardingBinding.inflate(layoutInflater) }

    //region override

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(ui.root)

        ui.introContinue.setOnClickListener {
            // With two pages, page 0 moves on to page 1, and page 1 (ITEM_COUNT - 1) goes to
            // finish().
            if (ui.viewPager.currentItem < ITEM_COUNT - 1) {
                ui.viewPager.currentItem = (ui.viewPager.currentItem + 1)
            }
            else {
                finish()
            }

        }

        ui.viewPager.apply {
            // Keeps one neighbouring page built beside the visible one, so swiping to it needs no
            // fresh fragment.
            offscreenPageLimit = 1
            adapter = ScreenSlidePagerAdapter(this@ActivityOnboarding)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    when (position) {
                        0 ->{
                            ui.text1.text = getString(R.string.login_carousel_card_1_text_1)
                            ui.text2.text = getString(R.string.login_carousel_card_1_text_2)
                        }
                        1 -> {
                            ui.text1.text = getString(R.string.login_carousel_card_2_text_1)
                            ui.text2.text = getString(R.string.login_carousel_card_2_text_2)
                        }
                    }
                }

            })
        }

        Glide.with(this).load(R.drawable.ic_rate_my_app_shadow).into(ui.continueBtnShadow)
    }

    //endregion

    private inner class ScreenSlidePagerAdapter(fa: FragmentActivity): FragmentStateAdapter(fa) {
        override fun getItemCount(): Int = ITEM_COUNT

        override fun createFragment(position: Int): Fragment {
            return OnboardingCarouselFragment.newInstance(OnboardingCarouselFragment.Payload(position))
        }
    }
}
