/*
 * Drives a menu reveal made of chained property animations over five views given to the
 * constructor. translationCercleMenu places menu_list over fab_masque, slides it, then hands off
 * to scaleCercleMenu. That call grows the list and, at the end, shrinks its layout to fab_masque's
 * size and shows the menu icon and label. resizeAndShowIconMenu reaches the same end state with no
 * animation. animateArcDownToUp moves fab_masque up and back while starting the separate
 * up-then-down movement of translateFab. Each view must have MarginLayoutParams, because positions
 * are set through margins.
 */
package fr.mivaro.lapostemobile.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.TextView

class MenuAimation(private val menu_list: View, private val fab_masque: View, private val icon_menu_img: ImageView, private val icon_menu_txt: TextView, private val translateFab: View) {

    fun translationCercleMenu() {
        // The list is offset by a quarter of the mask's size, and translateFab is placed below the
        // mask, shifted right by half the list's width; both read the views' current x, y and
        // size, so the views must already be laid out.
        updatePositionElement(fab_masque.x.toInt() + fab_masque.width / 4, fab_masque.y.toInt() + fab_masque.height / 4, menu_list)
        updatePositionElement(fab_masque.x.toInt() + menu_list.width / 2, fab_masque.y.toInt() + fab_masque.height, translateFab)
        // A single-value ofFloat animates from the view's current translationY, here to -10 over
        // 700 ms.
        val animationMenu = ObjectAnimator.ofFloat(menu_list, "translationY", -10f).apply {
            duration = 700
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {
                    // Scaling only begins once the slide has finished, so the two steps never
                    // overlap.
                    scaleCercleMenu()
                }

                override fun onAnimationRepeat(animator: Animator) {

                }

                override fun onAnimationStart(animator: Animator) {

                }
            })
        }
        animationMenu.start()

    }

    fun scaleCercleMenu() {
        // Scales are absolute targets: the list grows from its current scale to 2x over 200 ms,
        // after a 100 ms delay.
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 2f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 2f)

        val animatorObject = ObjectAnimator.ofPropertyValuesHolder(menu_list, scaleX, scaleY).apply {
            duration = 200
            startDelay = 100
            addListener(object : Animator.AnimatorListener {

                override fun onAnimationEnd(animator: Animator) {
                    menu_list.requestLayout()
                    // The scale is reset to 1 in the same step that the layout size is set to the
                    // mask's width and height, so the enlarged look is swapped for a real size
                    // change.
                    menu_list.scaleX = 1f
                    menu_list.scaleY = 1f
                    val marginLayoutParams = (menu_list.layoutParams as MarginLayoutParams).apply {
                        height = fab_masque.height
                        width = fab_masque.width
                        // Margins use fab_masque.x and y, which include any translation, so the
                        // list lands where the mask is drawn.
                        setMargins(fab_masque.x.toInt(), fab_masque.y.toInt(), 0, 0)
                    }
                    menu_list.layoutParams = marginLayoutParams
                    icon_menu_img.visibility = View.VISIBLE
                    icon_menu_txt.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {

                }

                override fun onAnimationStart(animator: Animator) {

                }

            })
        }
        animatorObject.start()
    }

    /**
     * Animation of the button to run 80 px upper at first keyFrame and 30 px upper at the second keyFrame
     */
    fun animateArcDownToUp() {
        // Moves fab_masque from its current translationY to -80 over 250 ms, after a 200 ms delay.
        val animationToUp = ObjectAnimator.ofFloat(fab_masque, "translationY", -80f).apply {
            startDelay = 200
            duration = 250
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    // Starting translateFab's animation from this callback ties its timing to the
                    // mask's start, not to this method's call.
                    animaDownToUpToDown()
                }

                override fun onAnimationEnd(animator: Animator) {
                    // On reaching -80, the mask then moves down to -30, giving an
                    // up-then-partly-back arc.
                    animateArcUpToDown()
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }

            })
        }
        animationToUp.start()
    }

    /**
     * Animate the value translationY of the fab_masque from - 80f to -30f
     */
    fun animateArcUpToDown() {
        val uptoDown = ObjectAnimator.ofFloat(fab_masque, "translationY", -30f).apply {
            duration = 250
        }
        uptoDown.start()
    }

    /**
     * Animation of translateFab to run 80 px upper, then to a translationY of 50f at the last keyFrame
     */
    fun animaDownToUpToDown() {
        // translateFab goes to -80 over 200 ms after a 100 ms delay. Its end listener then sends
        // it to +50, below its starting line.
        ObjectAnimator.ofFloat(translateFab, "translationY", -80f).run {
            startDelay = 100
            duration = 200
            addListener(object : Animator.AnimatorListener {

                override fun onAnimationEnd(animator: Animator) {

                    val animToDownUp = ObjectAnimator.ofFloat(translateFab, "translationY", 50f).apply {
                        duration = 200
                    }
                    animToDownUp.start()

                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {

                }

                override fun onAnimationStart(animator: Animator) {

                }

            })
            start()

        }
    }

    /**
     * @param left, left margin of the view
     * @param top, top margin of the view
     * @param view, the element view to change its position
     */

    fun updatePositionElement(left: Int, top: Int, view: View) {
        // The cast throws if the view's parent does not give it MarginLayoutParams. Reassigning
        // layoutParams is what makes the new margins take effect.
        val marginLayoutParams = (view.layoutParams as MarginLayoutParams).apply {
            setMargins(left, top, 0, 0)
        }
        view.layoutParams = marginLayoutParams
    }

    fun resizeAndShowIconMenu () {
        val marginLayoutParams = menu_list.run {
            // -10 matches the translationY left by translationCercleMenu, so the skipped animation
            // ends in the same place.
            translationY = -10f
            (layoutParams as MarginLayoutParams).apply {
                this.height = fab_masque.height
                this.width = fab_masque.width
                setMargins(fab_masque.x.toInt(), fab_masque.y.toInt(), 0, 0)
            }
        }
        menu_list.layoutParams = marginLayoutParams
        icon_menu_img.visibility = View.VISIBLE
        icon_menu_txt.visibility = View.VISIBLE
    }
}
