/*
 * Runs a number-matching game on one screen: each round shows pairs of equal numbers as boxes, and
 * the player drags a box onto its twin to clear both. startGame builds a round in this order:
 * colors, level settings, box size, unique numbers, optional random rects, box views, then a
 * staggered pop-in. The touch listeners test each drop for overlap and compare numbers, then
 * either clear the pair and call checkRoundComplete or apply a penalty that can end in
 * restartRound. Both of those fade the board out, and the end of that fade rebuilds it through
 * startGame. Level, stars, progress and ad flags live in the companion object, onDestroy resets
 * most of them, and billing results decide whether ads load.
 */
package com.alvilix.androidknb

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.dynamicanimation.animation.DynamicAnimation

import com.android.billingclient.api.Purchase
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.skydoves.powermenu.PowerMenu
import com.willy.ratingbar.ScaleRatingBar

import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.reactivex.disposables.CompositeDisposable

import io.github.inflationx.calligraphy3.CalligraphyUtils

import lib.anim.view.builder.AnimationHelper
import lib.anim.view.builder.AnimationStopListener
import app.billing.BillingManager
import app.dialog.settings.DragAndMatchSettingsDialog
import app.events.AlignEvent
import app.events.BackgroundEvent
import com.alvilix.moreapps.events.EventBus
import app.events.LanguageChangedEvent
import app.events.MusicChangedEvent
import app.events.TextVisibilityEvent
import app.events.ThemeChangedEvent
import app.events.VolumeChangedEvent
import app.ui.AdManager
import app.ui.AdTimer
import app.ui.GameUtils
import app.ui.MusicPlayer
import app.ui.PowerMenuFactory
import app.ui.SettingsStore
import app.ui.SoundLibrary
import app.ui.WordPlayer

import java.util.Collections

/**
 * Acts as its own click listener for the four toolbar buttons and as the billing listener that
 * reports purchases.
 */
class DragAndMatch : BaseActivity(), View.OnClickListener, BillingManager.BillingListener {

    private val handler = Handler()
    /**
     * The box most recently built by createBox or createBoxAt; the create loops read it right
     * after each call to add the new view to boxArray.
     */
    var currentBox: AppCompatTextView? = null
    private lateinit var levelMenu: PowerMenu
    private lateinit var settings: SettingsStore
    private lateinit var disposables: CompositeDisposable
    /**
     * Game state here is shared by every instance of this activity and outlives one screen until
     * onDestroy resets it.
     */
    companion object {
        /**
         * Pairs cleared in the current round; the round is complete when this reaches boxCount /
         * 2.
         */
        private var roundProgress = 0
        /**
         * Total boxes on the board, always even because each of boxCount / 2 numbers is shown
         * twice; updateLevelButton sets it to 4, 8, 12, 16 or 20.
         */
        private var boxCount = 4
        /**
         * Upper bound handed to GameUtils.randomInt when drawing numbers; the range must hold at
         * least boxCount / 2 distinct values, or generateNumbers keeps retrying.
         */
        private var maxNumber = 20
        /**
         * Wrong drops still forgiven before stars are taken; updateLevelButton sets it at each
         * round start and each miss lowers it by one.
         */
        private var levelTier = 0
        /**
         * Current level from 1 to 5; it picks box size, box count and number range.
         */
        private var level = 1
        /**
         * Rounds won at the current level; a fifth win moves play on through showNextLevelToast.
         */
        private var stars = 0
        /**
         * Set by onSkuDetailsLoaded when a matching purchase exists; while false, ads run and
         * levels above 2 are locked. onDestroy does not reset it.
         */
        private var purchased = false
        /**
         * Ads may be shown only while this is true; it turns on after the ad timer's start, close
         * or fail delay has run out.
         */
        private var adEnabled = false
        /**
         * Makes showInterstitialAd alternate: true after an interstitial is shown, false again
         * after a rewarded video is shown.
         */
        private var interstitialShown = false
        /**
         * Flips on every ad close, so every second close of either ad kind opens the in-app
         * purchase dialog.
         */
        private var rewardPending = false
        /**
         * Running start delay in milliseconds for the staggered pop-in of the boxes.
         */
        private var animationDelay = 0L
        /**
         * Index into boxArray of the box found by the last overlap search, or -1; only valid right
         * after that search returns true.
         */
        private var collidedIndex = -1



        /**
         * The accessors below expose the shared state to other code; the setters do not refresh
         * the star bar or rebuild the board.
         */
        fun getStars(): Int {
            return stars

        }

        fun getLevelTier(): Int {
            return levelTier

        }

        fun getLevel(): Int {
            return level

        }

        fun getRoundProgress(): Int {
            return roundProgress

        }

        fun getBoxCount(): Int {
            return boxCount

        }

        fun setStars(value: Int) {
            stars = value

        }

        fun setLevelTier(value: Int) {
            levelTier = value

        }


        fun setRoundProgress(value: Int) {
            roundProgress = value

        }
    }


    /**
     * Boxes still in play, in creation order; matched pairs are removed, so collidedIndex always
     * refers to this list as it is at drop time.
     */
    var boxArray = mutableListOf<AppCompatTextView>()
    /**
     * Shuffled copy of the color resource used for the first copy of each number; indexed by
     * number position, so the resource needs at least boxCount / 2 entries.
     */
    var colorArray1 = mutableListOf<Int>()
    /**
     * Second copy of the same colors, used for the second copy of each number unless the theme
     * reuses colorArray1.
     */
    var colorArray2 = mutableListOf<Int>()
    /**
     * The distinct numbers of the current round; each becomes two boxes.
     */
    var numbersArray = mutableListOf<Int>()
    /**
     * Only filled in the scattered layout: boxCount non-overlapping rects, the first half for
     * first copies and the second half for second copies.
     */
    var rectsArray = mutableListOf<Rect>()
    /**
     * The box under the finger, set on ACTION_DOWN; the move and up handlers act on it rather than
     * on the event's view.
     */
    lateinit var answerDragable: AppCompatTextView
    private var candidateRect: Rect? = Rect()
    private var currentNumber: Int = 0
    /**
     * Distance from the touch point to the box's top-left at ACTION_DOWN, so the box keeps its
     * place under the finger: box x 100 with touch rawX 130 gives -30, and a finger at 200 puts
     * the box at 170.
     */
    private var dragOffsetX = 0f
    private var dragOffsetY = 0f
    /**
     * Tolerance in pixels used by both overlap tests, set to half the dragged box's height on each
     * check.
     */
    private var halfBoxHeight = 0
    private lateinit var mRewardedVideoAd: RewardedVideoAd
    private val delayHandler = Handler()
    private lateinit var adTimer: AdTimer
    private lateinit var interstitialAd: InterstitialAd
    private lateinit var billingManager: BillingManager
    private var screenWidth: Int = 0
    /**
     * Pixel gap kept between randomly placed boxes and the container edges.
     */
    private val margin = 10.0f
    private var boxWidth: Int = 0
    private var boxHeight: Int = 0
    private var randomX = 0f
    private var randomY = 0f


    /**
     * Wrapping the base context with ViewPump lets the Calligraphy font setup reach views inflated
     * by this activity.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base))
    }

    /**
     * Returns true when the new candidate hits an existing rect, telling generateRects to retry;
     * returns false only after the candidate has been stored.
     */
    fun addNonOverlappingRect(): Boolean {
        computeRandomPosition()
        for (r in rectsArray) {
            // Rect.intersect also shrinks the candidate to the overlap when it returns true; that
            // candidate is then dropped in favour of a new one.
            val collides = candidateRect!!.intersect(r)
            if (collides) {
                return true
            }
        }
        rectsArray.add(candidateRect!!)
        return false
    }

    /**
     * Picks a top-left corner that keeps the whole box inside the container with the margin: width
     * 1080 and boxWidth 120 give x between 10 and 950, so the right edge stays at or below 1070.
     */
    fun computeRandomPosition() {
        // The container size is zero before the first layout, which is why startGame is only run
        // after the global layout callback in onCreate.
        randomX = GameUtils.randomFloat(
            margin,
            (findViewById<ConstraintLayout>(R.id.main_container).width - boxWidth - margin).toFloat()
        )
        randomY = GameUtils.randomFloat(
            margin,
            (findViewById<ConstraintLayout>(R.id.main_container).height - boxHeight - margin).toFloat()
        )
        // A fresh Rect each time, because the previous candidate may already be stored in
        // rectsArray.
        candidateRect = Rect()
        candidateRect?.set(
            randomX.toInt(),
            randomY.toInt(),
            randomX.toInt() + boxWidth,
            randomY.toInt() + boxHeight
        )
    }

    /**
     * Scans the purchase list for the matching product; a null list throws at the !!. Without a
     * purchase, both ad kinds are prepared and ads are enabled only after the timer's start delay.
     */
    override fun onSkuDetailsLoaded(skuDetails: MutableList<Purchase>?) {
        for (skuDetail in skuDetails!!) {
            Log.e("Tiitle", "SKU: " + skuDetail.sku)
            if (skuDetail.sku == "com.alvilix.androidknb.product1") {
                purchased = true
            }
        }
        if (!purchased) {
            loadInterstitialAd()
            setupRewardedVideo()
            // postDelayedAction takes seconds, so this delay counts in seconds, not milliseconds.
            postDelayedAction(adTimer.getStartDelay(), Runnable { adEnabled = true })
        }
    }

    /**
     * Square side is screenWidth / (8 + level): on a 1080-pixel screen level 1 gives 120 and level
     * 5 gives 83. A level outside 1 to 5 leaves the previous size.
     */
    fun computeBoxSize() {
        when (level) {
            1 -> {
                boxHeight = screenWidth / 9
                boxWidth = boxHeight

            }
            2 -> {
                boxHeight = screenWidth / 10
                boxWidth = boxHeight

            }
            3 -> {
                boxHeight = screenWidth / 11
                boxWidth = boxHeight

            }
            4 -> {
                boxHeight = screenWidth / 12
                boxWidth = boxHeight

            }
            5 -> {
                boxHeight = screenWidth / 13
                boxWidth = boxHeight

            }
        }
    }

    /**
     * Acts only on a real change: resets progress and stars, saves the level, stops speech, clears
     * the star bar and rebuilds the board through the fade-out.
     */
    fun setLevel(value: Int) {
        if (getLevel() != value) {
            level = value
            roundProgress = 0
            stars = 0
            settings.setDragLevel(level)
            WordPlayer.getInstance().stop()
            updateStarRating()
            fadeOutMainView()
        }

    }

    /**
     * When shown, a background drawable is looked up by the bg_ name plus a random number, so each
     * call can change the picture.
     */
    fun setBackgroundVisible(value: Boolean) {
        if (value) {
            val bgName = "bg_" + GameUtils.randomInt(1, 5)
            val resourceId = resources.getIdentifier(bgName, "drawable", packageName)
            findViewById<FrameLayout>(R.id.bg__container).background =
                ContextCompat.getDrawable(this, resourceId)
            findViewById<FrameLayout>(R.id.bg__container).visibility = View.VISIBLE
        } else {
            findViewById<FrameLayout>(R.id.bg__container).visibility = View.INVISIBLE

        }

    }

    /**
     * Steps one level down and sets stars to 4, so a single won round at the lower level lifts the
     * player back up; at level 1 nothing changes. Box count and range follow at the next
     * startGame.
     */
    fun decrementLevel() {
        when (getLevel()) {
            5 -> level = 4
            4 -> level = 3
            3 -> level = 2
            2 -> level = 1
            else -> return
        }
        stars = 4
    }
    /**
     * The shared rebuild path: fades the board out over 600 ms, then clears every box and calls
     * startGame. Level changes, round ends, restarts and theme or align events all go through
     * here.
     */
    private fun fadeOutMainView() {
        val mainView = findViewById<View>(R.id.main_container)

        val fadeOut = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
        val animator = ObjectAnimator.ofPropertyValuesHolder(mainView, fadeOut)
        animator.duration = 600
        animator.start()
        // The listener is added after start, but the end callback still arrives because the
        // animation runs on later frames.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }
            override fun onAnimationEnd(animation: Animator) {
                findViewById<ConstraintLayout>(R.id.main_container).removeAllViews()
                startGame()
            }
            override fun onAnimationCancel(animation: Animator) {

            }
            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }
    /**
     * The fade-in starts at 0.1 alpha, not 0, and runs over 1000 ms.
     */
    private fun fadeInMain() {
        val mainView = findViewById<View>(R.id.main_container)
        val fadeOut = PropertyValuesHolder.ofFloat("alpha", 0.1f, 1f)
        val animator = ObjectAnimator.ofPropertyValuesHolder(mainView, fadeOut)
        animator.duration = 1000
        animator.start()
    }
    /**
     * Rounded rectangle for the two-row layout; the corner radius comes from the grid_1 dimension.
     */
    fun createSquareBackground(color: Int): GradientDrawable {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = resources.getDimension(R.dimen.grid_1)
        shape.setColor(color)
        return shape
    }
    /**
     * A corner radius of half the width turns the square box into a circle; used for the scattered
     * layout.
     */
    fun createRoundBackground(color: Int): GradientDrawable {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = (boxWidth / 2).toFloat()
        shape.setColor(color)
        return shape
    }
    /**
     * Both lists start as the same resource colors; colorArray1 is always shuffled, colorArray2
     * only in theme 2. Theme 1 gives twins the same color through colorArray1, and theme 3 ignores
     * both lists in getColor.
     */
    fun initColorArrays() {
        colorArray1 = mutableListOf()
        colorArray2 = mutableListOf()
        val colors = resources.getIntArray(R.array.hebrightcolors)
        colorArray1 = colors.toList().toMutableList()
        colorArray2 = colors.toList().toMutableList()
        Collections.shuffle(colorArray1)

        if (settings.getDamTheme() == 2) {
            colorArray2.reverse()
            Collections.shuffle(colorArray2)

        }



    }
    /**
     * Builds one round box for the scattered layout at the given rect. Its tag stores the number
     * and home position with mode 1, and it uses dragTouchListener, which accepts any other box as
     * a target.
     */
    fun createBox(number: Int, rect: Rect, color: Int) {
        currentBox = AppCompatTextView(this)
        // Adding the view to the container first gives it layout params, which the next lines
        // write the size into.
        findViewById<ConstraintLayout>(R.id.main_container).addView(currentBox)
        currentBox!!.id = View.generateViewId()
        currentBox!!.background = createRoundBackground(color)
        currentBox!!.layoutParams.width = boxWidth
        currentBox!!.layoutParams.height = boxHeight
        currentBox!!.text = number.toString()
        var textColor = Color.WHITE
        if (settings.getDamTheme() == 3) {
            textColor = ContextCompat.getColor(this, R.color.hint_text_color)
        }
        currentBox!!.setTextColor(textColor)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            currentBox!!, 12, (boxWidth / 4.toFloat()).toInt(),
            1, TypedValue.COMPLEX_UNIT_SP
        )

        // Text size is a quarter of the box width, and the padding below is an eighth of it.
        currentBox!!.textSize = (boxWidth / 4.toFloat())
        currentBox!!.gravity = Gravity.CENTER
        currentBox!!.visibility = View.INVISIBLE

        currentBox!!.x = rect.left.toFloat()
        currentBox!!.y = rect.top.toFloat()

        // The tag keeps the home position that a missed drop springs back to.
        currentBox!!.tag = TagXY(
            number,
            rect.left.toFloat(), rect.top.toFloat(), mode = 1
        )

        val padding = (boxWidth / 8.toFloat()).toInt()

        currentBox!!.setPadding(
            padding,
            padding,
            padding,
            padding
        )
        CalligraphyUtils.applyFontToTextView(this, currentBox!!, "fonts/" + settings.getFontFile())
        currentBox!!.setOnTouchListener(dragTouchListener)


    }

    /**
     * Two-row layout: the top row shows numbersArray in order, and the bottom row shows a shuffled
     * copy. Example: numbers [7, 3] shuffled to [3, 7] put 3 in bottom slot 0, and in theme 1 it
     * takes the color of top slot 1.
     */
    fun createBoxesMode1() {
        var index = 0
        val tempNumArray = mutableListOf<Int>()
        tempNumArray.addAll(numbersArray)
        for (i in numbersArray.indices) {

            createBoxAt(
                numbersArray[i],
                getColor(i, 1), 1, i
            )
            boxArray.add(currentBox!!)
        }
        // Shuffling a copy keeps numbersArray in order, so colors can still be looked up by a
        // number's top-row position.
        Collections.shuffle(tempNumArray)
        for (j in numbersArray.indices) {
            var thisColor = 0
            val num = tempNumArray[j]
            // Theme 1 colors each bottom box like its twin on top; other themes color it by bottom
            // slot from colorArray2.
            if (settings.getDamTheme() == 1) {
                val pos = numbersArray.indexOf(num)
                thisColor = getColor(pos, 1)


            } else {
                thisColor = getColor(index, 2)

            }
            createBoxAt(
                num,
                thisColor, 2, j
            )
            boxArray.add(currentBox!!)
            index++
        }

    }
    /**
     * Scattered layout: both copies of number j use color index j, first copies take rects 0 to
     * n-1, and second copies take rects n to 2n-1. It relies on generateRects having filled
     * boxCount rects.
     */
    fun createBoxesMode2() {
        for (i in numbersArray.indices) {

            val num = numbersArray[i]
            val rect = rectsArray[i]
            createBox(
                num, rect,
                getColor(i, 1)
            )
            boxArray.add(currentBox!!)
        }
        for (j in numbersArray.indices) {
            val num = numbersArray[j]
            if (settings.getDamTheme() == 1) {
                val thisColor = getColor(j, 1)
                val rect = rectsArray[numbersArray.size + j]
                createBox(num, rect, thisColor)
            } else {
                val thisColor = getColor(j, 2)
                val rect = rectsArray[numbersArray.size + j]
                createBox(num, rect, thisColor)
            }
            boxArray.add(currentBox!!)
        }

    }

    /**
     * Applies the settings of the current level to the button label, the menu selection,
     * levelTier, boxCount and maxNumber. startGame calls it each round, so the forgiven misses
     * refill every round.
     */
    fun updateLevelButton() {
        when (getLevel()) {
            1 -> {
                findViewById<AppCompatButton>(R.id.level_button).text = getString(R.string.level1)
                levelMenu.selectedPosition = 0
                levelTier = 0
                boxCount = 4
                maxNumber = 10

            }
            2 -> {
                findViewById<AppCompatButton>(R.id.level_button).text = getString(R.string.level2)
                levelMenu.selectedPosition = 1
                levelTier = 1
                boxCount = 8
                maxNumber = 10
            }
            3 -> {
                findViewById<AppCompatButton>(R.id.level_button).text = getString(R.string.level3)
                levelMenu.selectedPosition = 2
                levelTier = 2
                boxCount = 12
                maxNumber = 9
            }
            4 -> {
                findViewById<AppCompatButton>(R.id.level_button).text = getString(R.string.level4)
                levelMenu.selectedPosition = 3
                levelTier = 3
                boxCount = 16
                maxNumber = 80
            }
            5 -> {
                findViewById<AppCompatButton>(R.id.level_button).text = getString(R.string.level5)
                levelMenu.selectedPosition = 4
                levelTier = 3
                boxCount = 20
                maxNumber = 99

            }
        }
    }
    fun showNextLevelToast() {
        var toast : Toast?
        if (purchased) {
            // Paid users move one level up to at most 5, and level 5 returns with no toast. The
            // new level is not saved to settings here, and updateLevelButton applies it next.
            when (getLevel()) {
                1 -> {
                    toast = Toast.makeText(this, "Next level MEDIUM", Toast.LENGTH_SHORT)
                    level = 2
                }
                2 -> {
                    toast = Toast.makeText(this, "Next level HARD", Toast.LENGTH_SHORT)
                    level = 3

                }
                3 -> {
                    toast = Toast.makeText(this, "Next level MASTER", Toast.LENGTH_SHORT)
                    level = 4

                }
                4 -> {
                    toast = Toast.makeText(this, "Next level CHAMPION", Toast.LENGTH_SHORT)
                    level = 5

                }
                else -> {
                    return

                }
            }

        } else {
            // Free users can only advance from 1 to 2; at level 2 the purchase dialog opens
            // instead and the level stays.
            when(getLevel()) {
                1 -> {
                    toast = Toast.makeText(this, "Next level MEDIUM", Toast.LENGTH_SHORT)
                    level = 2
                }
                2 -> {
                    GameUtils.showInAppDialog(this)
                    return
                }
                else -> {
                    return
                }


            }
        }

        // Every path that reaches this line has assigned the toast.
        toast!!.show()

    }
    /**
     * Generic function that creates a box view and sets its position.
     * @param number The number displayed on the box.
     * @param color The color (background) of the box.
     * @param mode The mode (1 or 2) used for layout decisions.
     * @param slotIndex The slot index used to compute the position.
     */
    fun createBoxAt(number: Int, color: Int, mode: Int, slotIndex: Int) {
        // Row box: square background, white text or the hint color in theme 3, the same text
        // sizing as createBox, and hidden until the pop-in starts.
        currentBox = AppCompatTextView(this).apply {
            // Adding the view before setting its size gives it the default layout params that the
            // size lines write into.
            this@DragAndMatch.findViewById<ConstraintLayout>(R.id.main_container).addView(this)
            id = View.generateViewId()
            background = createSquareBackground(color)
            layoutParams.width = boxWidth
            layoutParams.height = boxHeight
            text = number.toString()
            setTextColor(
                if (settings.getDamTheme() == 3)
                    ContextCompat.getColor(this@DragAndMatch, R.color.hint_text_color)
                else Color.WHITE
            )
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                this,
                12,
                (boxWidth / 4f).toInt(),
                1,
                TypedValue.COMPLEX_UNIT_SP
            )
            textSize = boxWidth / 4f
            visibility = View.INVISIBLE
            gravity = Gravity.CENTER
            val padding = (boxWidth / 8f).toInt()
            setPadding(padding, padding, padding, padding)
            CalligraphyUtils.applyFontToTextView(
                this@DragAndMatch,
                this,
                "fonts/" + settings.getFontFile()
            )
        }

        // Compute slot position based on slotIndex.
        val boxes = boxCount / 2
        // Mode 1 goes to the top row and mode 2 to the bottom row, each holding boxCount / 2
        // slots.
        val (slotX, slotY) =
            if (mode == 1) {
                computeTopSlot(slotIndex, boxes)
            } else {
                computeBottomSlot(slotIndex, boxes)
            }

        currentBox!!.x = slotX
        currentBox!!.y = slotY

        // Create a tag mapping for this box.
        val tag = TagXY(number, slotX, slotY, mode)
        // The tag stores the number, the home slot a missed drop returns to, and the row mode that
        // the overlap test compares.
        currentBox!!.tag = tag

        // Row boxes only match against boxes of the other row.
        currentBox!!.setOnTouchListener(boxTouchListener)
    }

    /**
     * Computes the slot position for top rows.
     * @param slotIndex The overall index for the top slot.
     * @param boxes The number of boxes per row.
     * @return Pair(x, y) coordinates.
     */
    private fun computeTopSlot(slotIndex: Int, boxes: Int): Pair<Float, Float> {
        // Centers a row of equal boxes with gaps of boxWidth / 8. Container 1080, boxWidth 120 and
        // 4 boxes give gap 15, total gaps 45, side margin (1080 - 480 - 45) / 2 = 277.5, so slot 2
        // sits at x 547.5 and y 30.
        val padding = (boxWidth / 8).toFloat()
        val edgeObjectOffset: Float = (boxWidth / 4).toFloat()
        val availableWidth = findViewById<ConstraintLayout>(R.id.main_container).width
        val totalGap = padding * (boxes - 1)
        val boxesWidth = boxWidth * boxes
        val sideMargin = (availableWidth - boxesWidth - totalGap) / 2
        val x = sideMargin + slotIndex * boxWidth + slotIndex * padding
        return Pair(x, edgeObjectOffset)
    }

    /**
     * Computes the slot position for bottom rows.
     * @param slotIndex The overall index for the bottom slot.
     * @param boxes The number of boxes per row.
     * @return Pair(x, y) coordinates.
     */
    private fun computeBottomSlot(slotIndex: Int, boxes: Int): Pair<Float, Float> {
        // Same x as the top slot; y puts the row boxWidth / 4 above the bottom edge, so a
        // 1600-pixel container with boxWidth 120 gives 1600 - 120 - 30 = 1450.
        val padding = (boxWidth / 8).toFloat()
        val edgeObjectOffset: Float = (boxWidth / 4).toFloat()
        val availableWidth = findViewById<ConstraintLayout>(R.id.main_container).width
        val totalGap = padding * (boxes - 1)
        val boxesWidth = boxWidth * boxes
        val sideMargin = (availableWidth - boxesWidth - totalGap) / 2
        val x = sideMargin + slotIndex * boxWidth + slotIndex * padding
        val y = findViewById<ConstraintLayout>(R.id.main_container).height - boxWidth - edgeObjectOffset
        return Pair(x, y)
    }



    override fun onBillingReady() {

    }


    /**
     * Springs a box back to a position on both axes; used to return a missed drop to its tag's
     * home.
     */
    fun animateViewTo(view: View, finalX: Float, finalY: Float) {
        GameUtils.createSpringAnimation(view, DynamicAnimation.Y)
            .animateToFinalPosition(finalY)

        GameUtils.createSpringAnimation(view, DynamicAnimation.X)
            .animateToFinalPosition(finalX)
    }


    /**
     * Bounces the dragged box onto its twin. Only the X spring has an end listener, and when it
     * ends both views fade out and are removed. Exceptions are printed rather than thrown.
     */
    fun animateDragBack(view: View, target: View, finalX: Float, finalY: Float) {
        try {
            val immediateSpringAnimationY =
                GameUtils.createBouncySpringAnimation(view, DynamicAnimation.Y)
            immediateSpringAnimationY.animateToFinalPosition(finalY)

            val immediateSpringAnimationX =
                GameUtils.createBouncySpringAnimation(view, DynamicAnimation.X)
            immediateSpringAnimationX.addEndListener { animation, canceled, value, velocity ->
                animateAndRemove(view, target)
            }

            immediateSpringAnimationX.animateToFinalPosition(finalX)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    /**
     * Drag handler for the two-row layout; a drop counts only on a box of the other row.
     */
    private val boxTouchListener = object: View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            when (event!!.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Offsets are taken from raw screen coordinates, so moving the box does not
                    // change the reference.
                    setDragOffsetX(v!!.x - event.rawX)

                    setDragOffsetY(v.y - event.rawY)

                    answerDragable = v as AppCompatTextView

                    // bringToFront draws the dragged box above the others while it moves.
                    answerDragable.bringToFront()

                    answerDragable.invalidate()

                    answerDragable.requestLayout()


                }
                MotionEvent.ACTION_MOVE -> {
                    // Shows the box in case it is dragged before its pop-in has started.
                    answerDragable.visibility = View.VISIBLE

                    // Zero duration places the box at the finger on every move event.
                    answerDragable.animate()
                        .x(event.rawX + getDragOffsetX())
                        .y(event.rawY + getDragOffsetY())
                        .setDuration(0)
                        .start()
                }
                MotionEvent.ACTION_UP -> {
                    if (findOverlappingOtherColor(
                            answerDragable,
                            boxArray
                        )
                    ) {
                        // collidedIndex was just set by the successful overlap search.
                        val boxChild =
                            boxArray[collidedIndex]



                        if (((answerDragable.tag as TagXY).getNumber()) ==
                            (boxChild.tag as TagXY).getNumber()
                        ) {
                            animateDragBack(
                                answerDragable,
                                boxChild,
                                boxChild.x,
                                boxChild.y
                            )
                            // Dropping the listeners stops either half of a cleared pair from
                            // being dragged during its fade, and removing them from boxArray keeps
                            // later overlap tests from hitting them.
                            answerDragable.setOnTouchListener(null)
                            boxChild.setOnTouchListener(null)
                            boxArray.remove(boxChild)
                            boxArray.remove(answerDragable)
                            roundProgress += 1
                            // The last pair of a round shows no ad here, because
                            // checkRoundComplete shows one when the round ends.
                            if (roundProgress != boxCount / 2) {
                                if (!purchased && adEnabled) {
                                    showInterstitialAd()
                                }
                            }
                            // checkRoundComplete is passed as the callback of the success sound.
                            GameUtils.playRandomTrack(this@DragAndMatch) {
                                checkRoundComplete()
                            }



                        } else {
                            // Numbers differ: the box springs back to its home slot and a penalty
                            // follows.
                            animateViewTo(
                                v!!,
                                (v.tag as TagXY).getX(),
                                (v.tag as TagXY).getY()
                            )
                            // Penalties go in order: first a forgiven miss from levelTier, then a
                            // star. With no stars left, restartRound runs after the sound unless
                            // the level is 1, where only the sound plays.
                            if (levelTier > 0) {
                                levelTier -= 1
                                GameUtils.playRandomTrackDefault(this@DragAndMatch)
                                if (!purchased && adEnabled){

                                    showInterstitialAd()
                                }
                                return true
                            } else if (levelTier == 0) {
                                if (stars > 0) {
                                    stars -= 1
                                    updateStarRating()
                                    GameUtils.playRandomTrackDefault(this@DragAndMatch)
                                    if (!purchased && adEnabled) {

                                        showInterstitialAd()
                                    }

                                    return true
                                } else {
                                    GameUtils.playRandomTrackWithListener(this@DragAndMatch) {
                                        if (stars == 0 && level != 1) {
                                            restartRound()
                                        }
                                    }
                                    return true
                                }



                            } else {
                                return true
                            }
                        }
                    } else {
                        animateViewTo(
                            v!!,
                            (v.tag as TagXY).getX(),
                            (v.tag as TagXY).getY()
                        )
                    }
                }
            }
            // Every event is consumed, so this box alone receives the rest of the gesture.
            return true
        }
    }
    /**
     * Drag handler for scattered boxes; it differs from boxTouchListener only in using
     * findOverlappingBox, so any other remaining box can be the target.
     */
    private val dragTouchListener = object: View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            when (event!!.action) {
                MotionEvent.ACTION_DOWN -> {
                    setDragOffsetX(v!!.x - event.rawX)

                    setDragOffsetY(v.y - event.rawY)

                    answerDragable = v as AppCompatTextView

                    answerDragable.bringToFront()

                    answerDragable.invalidate()

                    answerDragable.requestLayout()


                }
                MotionEvent.ACTION_MOVE -> {
                    answerDragable.visibility = View.VISIBLE

                    answerDragable.animate()
                        .x(event.rawX + getDragOffsetX())
                        .y(event.rawY + getDragOffsetY())
                        .setDuration(0)
                        .start()
                }
                MotionEvent.ACTION_UP -> {
                    // Any remaining box except the dragged one counts as a target, whatever its
                    // tag mode.
                    if (findOverlappingBox(
                            answerDragable,
                            boxArray
                        )
                    ) {
                        val boxChild =
                            boxArray[collidedIndex]



                        if (((answerDragable.tag as TagXY).getNumber()) ==
                            (boxChild.tag as TagXY).getNumber()
                        ) {
                            animateDragBack(
                                answerDragable,
                                boxChild,
                                boxChild.x,
                                boxChild.y
                            )
                            answerDragable.setOnTouchListener(null)
                            boxChild.setOnTouchListener(null)
                            boxArray.remove(boxChild)
                            boxArray.remove(answerDragable)
                            // As in the row layout, progress counts pairs and the final pair
                            // leaves the ad to checkRoundComplete.
                            roundProgress += 1
                            if (roundProgress != boxCount / 2) {
                                if (!purchased && adEnabled) {
                                    showInterstitialAd()
                                }
                            }

                            GameUtils.playRandomTrack(this@DragAndMatch) {
                                checkRoundComplete()
                            }

                        } else {
                            animateViewTo(
                                v!!,
                                (v.tag as TagXY).getX(),
                                (v.tag as TagXY).getY()
                            )
                            // Same penalty order as the row handler: forgiven misses, then stars,
                            // then a round restart above level 1.
                            if (levelTier > 0) {
                                levelTier -= 1
                                GameUtils.playRandomTrackDefault(this@DragAndMatch)
                                if (!purchased && adEnabled){
                                    showInterstitialAd()
                                }
                                return true
                            } else if (levelTier == 0) {
                                if (stars > 0) {
                                    stars -= 1
                                    updateStarRating()
                                    GameUtils.playRandomTrackDefault(this@DragAndMatch)
                                    if (!purchased && adEnabled){
                                        showInterstitialAd()

                                    }
                                    return true
                                } else {
                                    GameUtils.playRandomTrackWithListener(this@DragAndMatch) {
                                        if (stars == 0 && level != 1) {
                                            restartRound()

                                        }
                                    }
                                    return true
                                }

                            } else {
                                return true
                            }
                        }
                    } else {
                        animateViewTo(
                            v!!,
                            (v.tag as TagXY).getX(),
                            (v.tag as TagXY).getY()
                        )
                    }
                }
            }
            return true
        }
    }


    /**
     * Draws boxCount / 2 distinct numbers; level 1 draws 2 numbers with maxNumber 10.
     */
    fun generateNumbers() {
        numbersArray = mutableListOf()
        val num = boxCount / 2
        for (i in 1..num) {
            // Retry until a number that is not yet in the list was added.
            while (addRandomNumber()) {
            }
        }
    }
    /**
     * Places boxCount rects; the container must have room for that many boxes, or the retry loop
     * does not end.
     */
    fun generateRects() {
        rectsArray = mutableListOf()
        val num=boxCount
        for (i in 1..num) {
            // Retry until a rect that overlaps no other was added.
            while (addNonOverlappingRect()) {
            }
        }


    }
    /**
     * Returns true when the drawn number is already in the list, meaning retry; otherwise stores
     * it and returns false.
     */
    fun addRandomNumber(): Boolean {
        var isContained = false
        currentNumber = GameUtils.randomInt(1, maxNumber)
        for (num in numbersArray) {
                if (num == currentNumber ) {
                    isContained = true
                }
            }

            return if (isContained) {
                true

            } else {
                numbersArray.add(currentNumber)
                false
            }

        }
    /**
     * Grows a box from 0.1 to full scale over 250 ms after its delay, and makes it visible only
     * once its own animation starts.
     */
    fun animateBoxIn(txtView: TextView, delay: Long) {
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            txtView,
            PropertyValuesHolder.ofFloat("scaleX", 0.1F, 1F),
            PropertyValuesHolder.ofFloat("scaleY", 0.1F, 1F)
        )
        animator.startDelay = delay
        animator.duration = 250
        animator.start()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                txtView.visibility = View.VISIBLE
            }
            override fun onAnimationEnd(animation: Animator) {

            }
            override fun onAnimationCancel(animation: Animator) {

            }
            override fun onAnimationRepeat(animation: Animator) {

            }
        })

    }


    /**
     * Align setting 1 builds the two rows and 2 the scattered layout; any other value leaves the
     * board empty.
     */
    fun createBoxes() {
        boxArray = mutableListOf()
        if (settings.getDamAlign() == 1) {
            createBoxesMode1()

        } else if (settings.getDamAlign() == 2) {
            createBoxesMode2()

        }

    }
    /**
     * Delays rise by 100 ms per box in boxArray order, so 8 boxes appear from 100 ms to 800 ms.
     */
    fun animateAllBoxes() {
        animationDelay = 0
        for (i in boxArray) {
            animationDelay += 100
            animateBoxIn(i, animationDelay)
        }

    }

    /**
     * Accessors for the drag offsets shared by both touch listeners.
     */
    fun getDragOffsetX(): Float {
        return dragOffsetX
    }

    fun setDragOffsetX(value: Float){
        dragOffsetX = value

    }
    fun getDragOffsetY(): Float {
        return dragOffsetY

    }

    fun setDragOffsetY(value: Float){
        dragOffsetY = value

    }

    /**
     * Theme 3 and any mode other than 1 or 2 give the light grey; otherwise pos must be a valid
     * index into the chosen list.
     */
    fun getColor(pos: Int, mode: Int): Int {
        if (settings.getDamTheme() == 3) {
            return ContextCompat.getColor(this, R.color.light_grey_scale)
        } else {
            when (mode) {
                1 -> {
                    return colorArray1[pos]
                }
                2 -> {
                    return colorArray2[pos]

                }
            }
        }

        return ContextCompat.getColor(this, R.color.light_grey_scale)

    }
    /**
     * Fades the dragged box over 200 ms and its twin at the same time, then removes both from the
     * container; boxArray was already updated by the touch handler.
     */
    fun animateAndRemove(view: View, childView: View) {
        AnimationHelper.animate(view)
            .duration(200)
            .alpha(0.toFloat())
            .onStart { childView.animate().alpha(0f).setDuration(200).start() }
            .onStop(object : AnimationStopListener {
                override fun onStop() {
                    findViewById<ConstraintLayout>(R.id.main_container).removeView(view)
                    findViewById<ConstraintLayout>(R.id.main_container).removeView(childView)
                }
            })
            .start()
    }
    /**
     * Converts seconds to milliseconds, so 30 posts the action after 30000 ms; onDestroy clears
     * everything still pending.
     */
    fun postDelayedAction(time: Long, runnable: Runnable) {
        delayHandler.postDelayed(runnable, time * 1000)
    }

    /**
     * Acts only when every pair is cleared. Each won round adds a star, and the fifth moves play
     * on: below level 5 stars restart at 0, while at level 5 they drop back to 4 with no level
     * change. Then the board is rebuilt.
     */
    fun checkRoundComplete() {
        if (roundProgress == (boxCount / 2)) {
            roundProgress = 0
            stars += 1
            if (stars > 4) {
                // Stars are computed before showNextLevelToast changes the level, so finishing
                // level 4 sets 0, not 4.
                stars = if (level == 5) stars - 1 else 0
                showNextLevelToast()
                updateLevelButton()
            }
            updateStarRating()

            if (!purchased && adEnabled) {
                showInterstitialAd()
            }
            fadeOutMainView()
        }

    }
    /**
     * Called when a miss happens with no stars left above level 1: one level down, the star bar
     * refreshed, an ad if allowed, then a fresh board.
     */
    fun restartRound() {
        roundProgress = 0
        decrementLevel()
        updateStarRating()
        if (!purchased && adEnabled) {
            showInterstitialAd()
        }
        fadeOutMainView()


    }

    /**
     * Speech and music are stopped before the activity leaves through the back press.
     */
    override fun onBackPressed() {
        WordPlayer.getInstance().stop()
        MusicPlayer.getInstance().stop()
        super.onBackPressed()
    }

    /**
     * Home closes the screen and stops audio, settings opens the game dialog, the level button
     * toggles the drop-down menu, and restart rebuilds the board with progress reset but stars
     * kept.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.home_button -> {
                finish()
                WordPlayer.getInstance().stop()
                MusicPlayer.getInstance().stop()

            }
            R.id.settings_button -> {
                DragAndMatchSettingsDialog.show(this)

            }
            R.id.level_button -> {
                if (levelMenu.isShowing) {
                    levelMenu.dismiss()

                } else {
                    levelMenu.showAsDropDown(v)
                }

            }
            R.id.restart_button -> {
                roundProgress = 0
                fadeOutMainView()
            }

        }

    }

    /**
     * Setup runs in a fixed order. initializeState must create settings and disposables before the
     * subscriptions below use them, and adTimer must exist before BillingManager can report
     * purchases that read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drag_and_match)

        MobileAds.initialize(this)
        setClickListeners()
        initializeState()
        adTimer = AdTimer(this)
        billingManager = BillingManager(this, this)

        // Each subscription goes into disposables, so onDestroy can clear them all.
        disposables.add(EventBus
            .listen(LanguageChangedEvent::class.java)
            .subscribe { _ -> reapplyFonts() })

        disposables.add(EventBus
            .listen(VolumeChangedEvent::class.java)
            .subscribe {
                // The event volume is a percentage, so 50 becomes a player volume of 0.5 while the
                // raw value is saved.
                MusicPlayer.getInstance().setVolume((it.volume * 0.01).toFloat())
                settings.setVolume(it.volume)
            })

        disposables.add(EventBus
            .listen(MusicChangedEvent::class.java)
            .subscribe {
                GameUtils.updateSoundLevel(this, settings)
            })

        disposables.add(EventBus
            .listen(TextVisibilityEvent::class.java)
            .subscribe {
                if (it.isVisible) {
                    findViewById<AppCompatTextView>(R.id.drag_and_match_hint).visibility = View.VISIBLE
                } else {
                    findViewById<AppCompatTextView>(R.id.drag_and_match_hint).visibility = View.INVISIBLE
                }
            })

        disposables.add(EventBus
            .listen(BackgroundEvent::class.java)
            .subscribe { setBackgroundVisible(it.isEnabled) })

        // Theme and align changes both need new box colors or positions, so they restart the round
        // from scratch.
        disposables.add(EventBus
            .listen(ThemeChangedEvent::class.java)
            .subscribe {
                roundProgress = 0
                fadeOutMainView()
            })
        disposables.add(EventBus
            .listen(AlignEvent::class.java)
            .subscribe {
                roundProgress = 0
                fadeOutMainView()

            })


        // The first game waits for the first layout pass, so container width and height are known
        // before slots and random rects are computed; the listener removes itself to run once.
        val mainLayout = findViewById<ConstraintLayout>(R.id.parent_container)
        mainLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                findViewById<ConstraintLayout>(R.id.parent_container)
                    .viewTreeObserver
                    .removeOnGlobalLayoutListener(this)
                startGame()
            }
        })


    }
    /**
     * Menu positions are zero-based, so position 2 is level 3; free users picking position 2 or
     * above get the purchase dialog instead.
     */
    fun initLevelMenu() {
        levelMenu = PowerMenuFactory.createLevelMenu(this,this, ) { position, item ->
            if (!purchased && position >= 2) {
                levelMenu.dismiss()
                GameUtils.showInAppDialog(this)
                return@createLevelMenu

            }

            levelMenu.selectedPosition = position
            findViewById<AppCompatButton>(R.id.level_button).text = item.title
            levelMenu.dismiss()
            setLevel(position + 1)

        }

        // The initial selection comes from the saved level, and updateLevelButton then applies
        // that level's label and settings.
        levelMenu.selectedPosition = settings.getDragLevel() - 1
        updateLevelButton()

    }
    fun requestInterstitialAd() {
        interstitialAd.loadAd(AdRequest.Builder().build())

    }
    /**
     * Reapplies the current font to the hint and to every box still in play.
     */
    fun reapplyFonts() {
        val dragText = findViewById<AppCompatTextView>(R.id.drag_and_match_hint)
        CalligraphyUtils.applyFontToTextView(this, dragText, "fonts/" + settings.getFontFile())

        for (i in boxArray){
            CalligraphyUtils.applyFontToTextView(this, i, "fonts/" + settings.getFontFile())

        }

    }
    private fun loadRewardedAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", AdRequest.Builder().build())
    }

    /**
     * On close, the ad flag pauses and the dialog shows on every second close; after the close
     * delay the next interstitial is requested and ads are enabled again. A load failure disables
     * ads and retries after the fail delay.
     */
    fun loadInterstitialAd() {
        interstitialAd = AdManager.createInterstitialAd(this, object : AdListener() {
            override fun onAdClosed() {
                if (rewardPending) {
                    GameUtils.showInAppDialog(this@DragAndMatch)
                    rewardPending = false

                } else {
                    rewardPending = true
                }
                adEnabled = false
                postDelayedAction(adTimer.getCloseDelay(), Runnable {
                    requestInterstitialAd()
                    adEnabled = true

                })
                super.onAdClosed()
            }

            override fun onAdFailedToLoad(error: Int) {
                adEnabled = false
                postDelayedAction(adTimer.getFailDelay(), Runnable {
                    adEnabled = true
                    requestInterstitialAd()
                })
                super.onAdFailedToLoad(error)
            }
        })

    }

    /**
     * Shares rewardPending with the interstitial, so the dialog follows every second close of
     * either ad kind; closing also resumes the music that showRewardAd paused.
     */
    private fun setupRewardedVideo(){
        mRewardedVideoAd = AdManager.createRewardedVideoAd(this, object : com.google.android.gms.ads.reward.RewardedVideoAdListener{
            override fun onRewardedVideoAdClosed() {
                if (rewardPending) {
                    GameUtils.showInAppDialog(this@DragAndMatch)
                    rewardPending = false

                } else {
                    rewardPending = true
                }

                MusicPlayer.getInstance().resume()
                adEnabled = false
                postDelayedAction(adTimer.getCloseDelay(), Runnable {
                    loadRewardedAd()
                    adEnabled = true

                })
            }


            // Unlike the interstitial, a failed rewarded load leaves adEnabled as it was and only
            // retries after the fail delay.
            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                postDelayedAction(adTimer.getFailDelay(), Runnable {
                    loadRewardedAd()
                })
            }

            override fun onRewardedVideoAdLeftApplication() {}

            override fun onRewardedVideoAdLoaded() {}

            override fun onRewardedVideoAdOpened() {}

            override fun onRewardedVideoStarted() {}
            override fun onRewarded(reward: RewardItem){}

            override fun onRewardedVideoCompleted() {}
        })
    }

    /**
     * Prefers a loaded rewarded video and clears interstitialShown so the next call tries an
     * interstitial again; otherwise falls back to a loaded interstitial.
     */
    private fun showRewardAd() {
        if (mRewardedVideoAd.isLoaded()) {
            MusicPlayer.getInstance().pause()
            mRewardedVideoAd.show()
            interstitialShown = false

        } else {
            if (interstitialAd.isLoaded) {
                interstitialAd.show()
            }
        }
    }

    /**
     * Alternates ad kinds: a loaded, not yet shown interstitial plays and sets the flag, and the
     * next call goes to showRewardAd, which clears it.
     */
    fun showInterstitialAd() {
        if (interstitialAd.isLoaded && !interstitialShown) {
            interstitialAd.show()
            interstitialShown = true

        } else {
            showRewardAd()

        }
    }
    fun setClickListeners() {
        findViewById<AppCompatImageButton>(R.id.home_button).setOnClickListener(this)
        findViewById<AppCompatImageButton>(R.id.settings_button).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.level_button).setOnClickListener(this)
        findViewById<AppCompatImageButton>(R.id.restart_button).setOnClickListener(this)


    }
    /**
     * Settings come first because everything else reads them, and screenWidth and the saved level
     * must be set before computeBoxSize.
     */
    fun initializeState() {

        settings = SettingsStore(this)
        disposables = CompositeDisposable()
        boxArray = mutableListOf()
        screenWidth = ScreenUtils.getScreenWidth()
        ScreenUtils.getScreenHeight()

        level = settings.getDragLevel()
        setBackgroundVisible(settings.getBackgroundEnabled())
        computeBoxSize()
        CalligraphyUtils.applyFontToTextView(
            this,
            findViewById<AppCompatTextView>(R.id.drag_and_match_hint),
            "fonts/" + settings.getFontFile()
        )
        initLevelMenu()

    }

    override fun onResume() {
        GameUtils.updateSoundLevel(this, settings)
        super.onResume()
    }

    /**
     * Cancels pending delayed actions, releases billing, and resets the shared game state and ad
     * flags to their defaults; purchased and rewardPending keep their values.
     */
    override fun onDestroy() {
        delayHandler.removeCallbacksAndMessages(null)
        billingManager.destroy()

        roundProgress = 0
        boxCount = 4
        maxNumber = 20
        levelTier = 0
        level = 1
        stars = 0
        disposables.clear()

        adEnabled = false
        interstitialShown = false
        super.onDestroy()
    }

    /**
     * Clears this handler's callbacks and stops audio whenever the screen is no longer visible.
     */
    override fun onStop() {
        handler.removeCallbacksAndMessages(null)
        WordPlayer.getInstance().stop()
        MusicPlayer.getInstance().stop()
        super.onStop()
    }


    /**
     * A value of 5 is shown as an empty bar; checkRoundComplete lowers stars past 4 before it
     * calls this.
     */
    fun updateStarRating() {
        if (stars == 5) {
            findViewById<ScaleRatingBar>(R.id.star_rating).rating = 0F
        } else {
            findViewById<ScaleRatingBar>(R.id.star_rating).rating = stars.toFloat()

        }

    }

    fun playStartSound() {
        WordPlayer.getInstance().play(this, SoundLibrary.getSound(3))
    }


    /**
     * Order matters: updateLevelButton sets boxCount and maxNumber before numbers are drawn, box
     * size must be known before rects and views, and rects are only needed by the scattered
     * layout.
     */
    fun startGame() {
        initColorArrays()
        updateLevelButton()
        computeBoxSize()
        generateNumbers()
        fadeInMain()
        if (settings.getDamAlign() == 2) {
            generateRects()
        }
        createBoxes()
        animateAllBoxes()
        playStartSound()
    }

    /**
     * Per-box data kept in the view tag: its number, home position and mode (1 top row, 2 bottom
     * row; scattered boxes all use 1).
     */
    private class TagXY(
        private val number: Int,
        private val x: Float,
        private val y: Float,
        private val mode: Int
    ) {
        fun getNumber(): Int {
            return number
        }
        fun getMode(): Int {
            return mode
        }


        fun getX(): Float {
            return x
        }


        fun getY(): Float {
            return y
        }
    }
    /**
     * Checks the dragged box against each other box in list order, allowing half the dragged box's
     * height as slack on every edge. The first hit sets collidedIndex and returns true.
     */
    private fun findOverlappingBox(user: View, boxViews: List<AppCompatTextView>): Boolean {
        var index = 0

        for (view in boxViews) {
            // The dragged box is itself in boxArray, so it is skipped by id.
            if (user.id != view.id) {
                val userX = user.x
                val userY = user.y
                val userWidth = user.x + user.width
                val userHeight = user.y + user.height
                halfBoxHeight = user.height / 2
                val otherX = view.x
                val otherY = view.y
                val otherWidth = view.x + view.right
                val otherHeight = view.y + view.bottom

                if (userX > otherX - halfBoxHeight && userX < otherWidth + halfBoxHeight
                    && userY > otherY - halfBoxHeight && userY < otherHeight + halfBoxHeight
                    && userWidth < otherWidth + halfBoxHeight
                    && userHeight < otherHeight + halfBoxHeight) {
                    return (true).also { collidedIndex = index }

                }

            }
            index++
        }

        // With no hit, collidedIndex goes back to -1 so a stale index cannot be read.
        return (false).also { collidedIndex = -1 }

    }

    /**
     * Same test as findOverlappingBox, but a box only counts when its tag mode differs, so top-row
     * boxes only match bottom-row boxes.
     */
    private fun findOverlappingOtherColor(user: View, boxViews: List<AppCompatTextView>): Boolean {
        var index = 0
        for (view in boxViews) {
            // Every box in the two-row layout carries a TagXY, so these casts hold there.
            val currentTag = view.tag as TagXY
            val selectedTag = user.tag as TagXY

            if (user.id != view.id && currentTag.getMode() != selectedTag.getMode()) {

                val userX = user.x
                val userY = user.y
                val userWidth = user.x + user.width
                val userHeight = user.y + user.height
                halfBoxHeight = user.height / 2
                val otherX = view.x
                val otherY = view.y
                val otherWidth = view.x + view.right
                val otherHeight = view.y + view.bottom


                if (userX > otherX - halfBoxHeight && userX < otherWidth + halfBoxHeight
                    && userY > otherY - halfBoxHeight && userY < otherHeight + halfBoxHeight
                    && userWidth < otherWidth + halfBoxHeight
                    && userHeight < otherHeight + halfBoxHeight) {
                    return (true).also { collidedIndex = index }


                }

            }
            index++

        }

        return (false).also { collidedIndex = -1 }

    }



}
