/*
 * Runs a counting tap game. Animated crab buttons wander around a container, and tapping one flies
 * it to the centre, numbers it, plays that number's sound and removes it. Once every box in a
 * round has been tapped, a track plays, the board fades out and a new round starts one level
 * higher, with smaller and more boxes. The game state (level, box count, tap count, ad flags)
 * lives in companion fields shared by every instance, and onDestroy resets most of them. Ads are
 * gated by purchase state and by a flag that billing and ad callbacks open and close through
 * delayed runnables. startGame runs only after the first layout pass, because placement needs the
 * container's size.
 */
package com.alvilix.androidknb

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.LifecycleObserver
import app.billing.BillingManager
import app.dialog.settings.SettingsDialog
import app.events.BackgroundEvent
import com.alvilix.moreapps.events.EventBus
import app.events.LanguageChangedEvent
import app.events.MusicChangedEvent
import app.events.TextVisibilityEvent
import app.events.VolumeChangedEvent
import app.ui.AdManager
import app.ui.AdTimer
import app.ui.GameUtils as AppHelpers
import app.ui.MusicPlayer
import app.ui.PowerMenuFactory
import app.ui.SettingsStore
import app.ui.SoundLibrary
import app.ui.WordPlayer
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.android.billingclient.api.Purchase
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem
import lib.anim.view.builder.AnimationStopListener
import lib.anim.view.builder.AnimationHelper
import io.github.inflationx.calligraphy3.CalligraphyUtils
import io.reactivex.disposables.CompositeDisposable
import io.github.inflationx.viewpump.ViewPumpContextWrapper

/**
 * Doubles as the click listener for the toolbar buttons and as the billing callback that decides
 * whether ads are set up.
 */
class Crab : BaseActivity(), View.OnClickListener, BillingManager.BillingListener, LifecycleObserver {

    /**
     * The button most recently built by createBox; createBoxes reads it right after each call to
     * collect it into boxes.
     */
    lateinit var currentBox: AppCompatButton
    /**
     * Candidate bounds from the latest updateBoxRect call; tryPlaceBox keeps it only if it
     * overlaps no placed box.
     */
    private var candidateRect: Rect = Rect()
    lateinit var boxes: MutableList<AppCompatButton>
    /**
     * Indexed by box index; popBox cancels the entry for the tapped box to stop its wandering.
     */
    lateinit var moveAnimators: MutableList<ViewPropertyAnimator>
    /**
     * Colours from a resource array, reshuffled at every startGame; createBoxBackground indexes it
     * by tapCount, so popped boxes get a different colour order each round.
     */
    lateinit var colors: MutableList<Int>
    private lateinit var settingsManager: SettingsStore
    /**
     * Screen width sets the box size, and screen height is the vertical wrap limit in
     * wrapBoxOnScreen.
     */
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    private var boxX: Float = 0f
    private var boxY: Float = 0f
    private var boxWidth: Int = 0
    private var boxHeight: Int = 0
    /**
     * Gap in pixels kept between a newly placed box and the container edges.
     */
    private val minMargin: Float = 10f
    lateinit var occupiedRects: MutableList<Rect>
    /**
     * Length of one wander step in milliseconds; each step chains the next from its end action.
     */
    private val animDuration = 200L
    private lateinit var disposables: CompositeDisposable
    /**
     * Only cleared in onStop; delayHandler carries all ad delays and is cleared in onDestroy.
     */
    private val uiHandler = Handler()
    private val delayHandler = Handler()
    private lateinit var adTimer: AdTimer
    private lateinit var interstitialAd: InterstitialAd
    private lateinit var rewardedVideoAd: RewardedVideoAd
    private lateinit var levelMenu: PowerMenu
    private lateinit var billingManager: BillingManager

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    companion object {
        /**
         * Companion fields are static, so they outlive a single activity instance; onDestroy
         * resets all of them except staggerDelay and watchedVideo.
         */
        private var staggerDelay = 0L
        private var level = 1
        private var boxCount = 3
        private var tapCount = 0
        private var purchased = false
        /**
         * Acts as the gate for showing an ad at round end: true only once the initial, post-close
         * or post-failure delay has run.
         */
        private var rewardGranted = false
        private var interstitialShown = false
        /**
         * Flips on every ad close, so every second close opens the in-app dialog instead of only
         * reopening the gate.
         */
        private var watchedVideo = false
    }

    /**
     * Horizontal step for a heading in degrees, with 0 pointing up and angles growing clockwise.
     * It is a linear approximation of the sine scaled to 25 px, where 0.011111 is about 1/90. For
     * example, 90 gives 25, 135 gives 12.5, 270 gives -25 and 315 gives -12.5. Angles outside
     * 0..360 give 0.
     */
    private fun xOffset(angle: Float): Float = when {
        angle <= 90f -> angle * 0.011111f
        angle <= 180f && angle > 90f -> (180f - angle) * 0.011111f
        angle <= 270f && angle > 180f -> (270f - (angle + 90f)) * 0.011111f
        angle <= 360f && angle > 270f -> (angle - 360f) * 0.011111f
        else -> 0f
    }.let { it * 25 }

    /**
     * Vertical counterpart of xOffset, a linear approximation of minus the cosine scaled to 25 px.
     * For example, 0 gives -25 (up), 135 gives 12.5, 180 gives 25 and 315 gives -12.5. The x and y
     * magnitudes of one step always add up to 25.
     */
    private fun yOffset(angle: Float): Float = when {
        angle <= 90f -> -(90f - angle) * 0.011111f
        angle <= 180f && angle > 90f -> (angle - 90f) * 0.011111f
        angle <= 270f && angle > 180f -> (270f - angle) * 0.011111f
        angle <= 360f && angle > 270f -> -(angle - 270f) * 0.011111f
        else -> 0f
    }.let { it * 25 }

    /**
     * Runs only on a real change of level. It resets the tap count, saves the level, stops word
     * audio and empties the board. updateLevelLabel then sets boxCount for the new level before
     * onLevelComplete fades out and calls startGame.
     */
    fun setLevel(desired: Int) {
        if (desired != level) {
            level = desired
            tapCount = 0
            settingsManager.setLadyLevel(desired)
            WordPlayer.getInstance().stop()
            clearBoard()
            updateLevelLabel()
            onLevelComplete()
        }
    }

    fun clearBoard() {
        findViewById<ConstraintLayout>(R.id.main_container).removeAllViews()
    }

    /**
     * Brings the container back from the alpha 0 that onLevelComplete leaves it at, over 1 s.
     */
    private fun fadeInBoard() {
        val holder = PropertyValuesHolder.ofFloat("alpha", 0.1f, 1f)
        val anim = ObjectAnimator.ofPropertyValuesHolder(findViewById<ConstraintLayout>(R.id.main_container), holder)
        anim.duration = 1000
        anim.start()
    }

    /**
     * Fades the container out over 600 ms. When the fade ends, it removes all views and builds a
     * new round, so startGame always runs after the fade.
     */
    private fun onLevelComplete() {
        val holder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
        val anim = ObjectAnimator.ofPropertyValuesHolder(findViewById<ConstraintLayout>(R.id.main_container), holder)
        anim.duration = 600
        anim.start()
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationEnd(p0: Animator) {
                findViewById<ConstraintLayout>(R.id.main_container).removeAllViews()
                startGame()
            }

            override fun onAnimationRepeat(p0: Animator) {}
            override fun onAnimationStart(p0: Animator) {}
        })
    }

    /**
     * Draws a random top-left corner that keeps the whole box inside the container with minMargin
     * to spare. For example, a 1080 px width and a 154 px box give x in 10..916. It needs the
     * container to have been laid out and boxWidth/boxHeight to be set.
     */
    fun updateBoxRect() {
        boxX = AppHelpers.randomFloat(
            minMargin,
            findViewById<ConstraintLayout>(R.id.main_container).width.toFloat() - boxWidth - minMargin
        )
        boxY = AppHelpers.randomFloat(
            minMargin,
            findViewById<ConstraintLayout>(R.id.main_container).height.toFloat() - boxHeight - minMargin
        )
        candidateRect = Rect().also {
            // Calls Rect.set(left, top, right, bottom) through Kotlin's indexed-set operator
            // syntax.
            it[boxX.toInt(), boxY.toInt(), boxX.toInt() + boxWidth] = boxY.toInt() + boxHeight
        }
    }

    /**
     * Pins an angle to 0..360 without wrapping, so 365 becomes 360 and -5 becomes 0; this keeps
     * xOffset/yOffset off their zero fallback.
     */
    fun clampAngle(angle: Float): Float {
        var a = angle
        if (a < 0) a = 0f
        if (a > 360) a = 360f
        return a
    }

    /**
     * Runs after each tap's number sound ends and acts only when the last box of the round has
     * been tapped. The next round and the possible ad wait until the random track has finished.
     */
    fun onRoundComplete() {
        if (tapCount == boxCount) {
            resetRound()
            AppHelpers.playRandomTrack(this, MediaPlayer.OnCompletionListener {
                onLevelComplete()
                if (!purchased && rewardGranted) showInterstitialAd()
            })
        }
    }

    /**
     * updateLevelSettings raises the level first, so updateLevelLabel picks boxCount for the next
     * round.
     */
    fun resetRound() {
        tapCount = 0
        updateLevelSettings()
        updateLevelLabel()
    }

    /**
     * Draws a new background, then advances the level by one up to 5. At level 5 the level stays
     * and the background is drawn a second time. The new level is not saved to the settings store
     * here.
     */
    fun updateLevelSettings() {
        updateBackgroundAndHint(settingsManager.backgroundEnabled, settingsManager.textEnabled)
        when (level) {
            1 -> level = 2
            2 -> level = 3
            3 -> level = 4
            4 -> level = 5
            5 -> updateBackgroundAndHint(
                settingsManager.backgroundEnabled,
                settingsManager.textEnabled
            )
        }
    }

    /**
     * Starts one wander step: the heading turns by a random -15..15 degrees, then the box rotates
     * to it and moves 25 px along it with deceleration. The end action wraps the box at the edges
     * and starts the next step, so the loop runs until cancelled.
     */
    fun animateBoxMove(box: AppCompatButton, index: Int) {
        val newAngle = clampAngle(box.rotation + AppHelpers.randomFloat(-15f, 15f))
        val anim = box.animate().setDuration(animDuration).translationX(box.x + xOffset(newAngle))
            .translationY(box.y + yOffset(newAngle)).rotation(newAngle)
            .setInterpolator(DecelerateInterpolator()).withEndAction {
                wrapBoxOnScreen(box)
                animateBoxMove(box, index)
            }
        // An entry is added only while the list size equals the index, so each box gets one entry,
        // from its first step in createBox. Boxes must therefore be created in index order 0, 1, 2
        // and so on.
        if (moveAnimators.size == index) moveAnimators.add(index, anim)
    }

    /**
     * Grows a box from 10% to full size over 250 ms after the given delay.
     */
    fun animateBoxAppear(view: View, delay: Long) {
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1f)
        val anim = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY)
        anim.startDelay = delay
        anim.duration = 250
        anim.start()
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationEnd(p0: Animator) {}
            override fun onAnimationRepeat(p0: Animator) {}

            // boxes are created invisible and show up as they scale in
            override fun onAnimationStart(p0: Animator) {
                view.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Staggers the pop-ins by 150 ms each: the first box starts at 150 ms, the third at 450 ms and
     * the fifth at 750 ms.
     */
    fun animateAllBoxes() {
        staggerDelay = 0
        boxes.forEach { box -> staggerDelay += 150; animateBoxAppear(box, staggerDelay) }
    }

    /**
     * Returns true when the new candidate overlaps a placed box, telling placeBoxes to draw again.
     * Only a non-overlapping candidate is recorded.
     */
    fun tryPlaceBox(): Boolean {
        updateBoxRect()
        if (occupiedRects.any { candidateRect.intersect(it) }) return true
        occupiedRects.add(candidateRect)
        return false
    }

    /**
     * Fills occupiedRects with boxCount non-overlapping rectangles; it relies on computeBoxSize
     * having run first.
     */
    fun placeBoxes() {
        occupiedRects = mutableListOf()
        for (i in 1..boxCount) {
            // retry until the candidate does not overlap an already placed box
            while (tryPlaceBox()) {
            }
        }
    }

    /**
     * Builds one box at the given rectangle, starts its wandering while it is still invisible, and
     * wires its tap to that index.
     */
    fun createBox(rect: Rect, index: Int) {
        currentBox = AppCompatButton(this).apply {
            id = View.generateViewId()
            contentDescription = String.format(this@Crab.resources.getString(R.string.ladybugs_label), index)
            // Added to the container before the size is set, because addView supplies the
            // layoutParams that the next lines modify.
            this@Crab.findViewById<ConstraintLayout>(R.id.main_container).addView(this)
            background = createCrabDrawable(index)
            layoutParams.width = boxWidth
            layoutParams.height = boxHeight
            x = rect.left.toFloat()
            y = rect.top.toFloat()
            tag = index
            visibility = View.INVISIBLE
            // Inner padding is an eighth of the box, for example 19 px for a 154 px box.
            val padding = (boxWidth / 8f).toInt()
            setPadding(padding, padding, padding, padding)
            // Random starting heading, which animateBoxMove then turns step by step.
            rotation = AppHelpers.randomFloat(0f, 360f)
        }
        animateBoxMove(currentBox, index)
        currentBox.setOnClickListener { view -> onBoxClicked(view, index) }
    }

    /**
     * The order matters: the lists are reset, the box size is set for the current level, and
     * rectangles are placed before the views are created from them. The pop-ins start only after
     * every box exists. The container fades in from near-transparent at the same time.
     */
    fun startGame() {
        boxes = mutableListOf()
        moveAnimators = mutableListOf()
        colors.shuffle()
        computeBoxSize()
        placeBoxes()
        fadeInBoard()
        createBoxes()
        animateAllBoxes()
    }

    /**
     * Sets up the interstitial with callbacks that close the ad gate and reopen it after a delay
     * taken from adTimer, in seconds.
     */
    fun createInterstitialAd() {
        interstitialAd = AdManager.initInterstitialAd(this, object : AdListener() {
            override fun onAdClosed() {
                if (watchedVideo) {
                    AppHelpers.showInAppDialog(this@Crab)
                    watchedVideo = false
                } else watchedVideo = true
                // rewardGranted stays false until the secondary delay has run, so no new ad is
                // requested in the meantime.
                rewardGranted = false
                // After secondaryTime seconds, a new interstitial is requested and the gate
                // reopens.
                runAfterDelay(adTimer.secondaryTime.toLong()) {
                    loadInterstitialAd()
                    rewardGranted = true
                }
                super.onAdClosed()
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                rewardGranted = false
                // After a failed load, the gate reopens and the load is retried after failTime
                // seconds.
                runAfterDelay(adTimer.failTime.toLong()) {
                    rewardGranted = true
                    loadInterstitialAd()
                }
                super.onAdFailedToLoad(errorCode)
            }
        })
    }

    fun loadInterstitialAd() {
        interstitialAd.loadAd(AdRequest.Builder().build())
    }

    /**
     * Prefers the rewarded video and pauses the music for it. It clears interstitialShown so the
     * next round-end call tries the interstitial first. It falls back to the interstitial when no
     * video is loaded.
     */
    private fun showRewardOrInterstitial() {
        if (rewardedVideoAd.isLoaded) {
            MusicPlayer.getInstance().pause()
            rewardedVideoAd.show()
            interstitialShown = false
        } else if (interstitialAd.isLoaded) {
            interstitialAd.show()
        }
    }

    /**
     * Mirrors the interstitial callbacks: each close counts toward the every-second-close dialog,
     * resumes the music, and closes the gate until secondaryTime seconds have passed and a new
     * video is requested.
     */
    private fun initRewardedVideoAd() {
        rewardedVideoAd =
            AdManager.initRewardedVideoAd(this, object : RewardedVideoAdListener {
                override fun onRewarded(p0: RewardItem?) {}
                override fun onRewardedVideoAdClosed() {
                    if (watchedVideo) {
                        AppHelpers.showInAppDialog(this@Crab)
                        watchedVideo = false
                    } else watchedVideo = true
                    MusicPlayer.getInstance().resume()
                    rewardGranted = false
                    runAfterDelay(adTimer.secondaryTime.toLong()) {
                        loadRewardedVideo()
                        rewardGranted = true
                    }
                }

                override fun onRewardedVideoAdLeftApplication() {}
                override fun onRewardedVideoAdLoaded() {}
                override fun onRewardedVideoAdOpened() {}
                override fun onRewardedVideoCompleted() {}
                override fun onRewardedVideoStarted() {}
                override fun onRewardedVideoAdFailedToLoad(error: Int) {
                    // A failed video load is retried after failTime seconds without touching the
                    // gate.
                    runAfterDelay(adTimer.failTime.toLong()) { loadRewardedVideo() }
                }
            })
    }

    private fun loadRewardedVideo() {
        rewardedVideoAd.loadAd(getString(R.string.video_ad_unit), AdRequest.Builder().build())
    }

    /**
     * When both ad kinds stay loaded, round ends alternate between them: the interstitial is shown
     * if it was not the last one, otherwise showRewardOrInterstitial runs.
     */
    fun showInterstitialAd() {
        if (interstitialAd.isLoaded && !interstitialShown) {
            interstitialAd.show()
            interstitialShown = true
        } else {
            showRewardOrInterstitial()
        }
    }

    /**
     * A corner radius of half the width turns the square box into a circle. The colour is picked
     * by the tap number passed in.
     */
    fun createBoxBackground(index: Int): GradientDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = boxWidth / 2f
        setColor(this@Crab.colors[index])
    }

    fun createBoxes() {
        // createBox sets currentBox synchronously, so it is collected in the same order as
        // occupiedRects and the indices match moveAnimators.
        occupiedRects.forEachIndexed { i, r -> createBox(r, i); boxes.add(currentBox) }
    }

    // a box that leaves the screen on one side comes back on the opposite side
    fun wrapBoxOnScreen(box: AppCompatButton) {
        // Horizontal wrap uses the container width. For example, with width 1080 and a 154 px box,
        // x below -154 jumps to 1078, and x above 1234 jumps to -152.
        if (box.x < 0 - box.width) box.x =
            (findViewById<ConstraintLayout>(R.id.main_container).width - 2).toFloat() else if (box.x > findViewById<ConstraintLayout>(
                R.id.main_container
            ).width + box.width
        ) box.x = (0 - box.width + 2).toFloat()
        // Vertical wrap uses the screen height as the bottom limit, and re-enters from the top
        // just under the top action bar's height minus the box height.
        if (box.y < 0 - box.height) box.y =
            (screenHeight - 2).toFloat() else if (box.y > screenHeight) box.y =
            (findViewById<ConstraintLayout>(R.id.top_action_bar).height - box.height + 2).toFloat()
    }

    /**
     * Converts seconds to the milliseconds Handler expects, so 30 becomes 30000.
     */
    fun runAfterDelay(delaySeconds: Long, runnable: Runnable) {
        delayHandler.postDelayed(runnable, delaySeconds * 1000)
    }

    fun onBoxClicked(v: View?, index: Int) = popBox(v as AppCompatButton, index)

    /**
     * Handles one tap. The box's wandering is stopped, the box is straightened, then it moves to
     * the container centre and flips. For example, (1080 - 154) / 2 gives a translation of 463.
     * Then it fades for 250 ms and is removed from the container.
     */
    fun popBox(box: AppCompatButton, index: Int) {
        box.bringToFront()
        val anim = moveAnimators[index]
        anim.cancel()
        box.rotation = 0f
        AnimationHelper.animate(box).apply {
            translationX(((findViewById<ConstraintLayout>(R.id.main_container).width - box.width) / 2).toFloat())
            translationY(((findViewById<ConstraintLayout>(R.id.main_container).height - box.height) / 2).toFloat())
            flipVertical()
            duration(500)
            onStart { }
            onStop(AnimationStopListener {
                AnimationHelper.animate(box).apply {
                    fadeOut()
                    duration(250)
                    onStop(AnimationStopListener {
                        findViewById<ConstraintLayout>(R.id.main_container).removeView(box)
                    })
                    start()
                }
            })
            start()
        }
        // The tap count is raised before it is shown, so the first box popped shows 1 and takes
        // colour index 1.
        tapCount++
        box.text = tapCount.toString()
        box.background = createBoxBackground(tapCount)
        box.setTextColor(Color.WHITE)
        box.textSize = boxWidth / 4f
        box.gravity = Gravity.CENTER
        CalligraphyUtils.applyFontToTextView(
            this,
            box,
            "fonts/" + settingsManager.fontFile
        )
        // Text auto-sizes from 10 sp up to half the box width in steps of 1, so the number fits
        // the circle.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            box,
            10,
            (boxWidth / 2f).toInt(),
            1,
            TypedValue.COMPLEX_UNIT_SP
        )
        // Removing the listener stops a second tap on the same box from counting twice.
        box.setOnClickListener(null)
        // Plays the sound for this tap's number; onRoundComplete runs only when that sound has
        // finished.
        WordPlayer.getInstance().playBytes(this, SoundLibrary.getSoundBytes(tapCount), MediaPlayer.OnCompletionListener {
            onRoundComplete()
        })
    }

    /**
     * Looping crab animation loaded synchronously from a raw resource and drawn at 30% scale as
     * the box background until the box is popped.
     */
    fun createCrabDrawable(index: Int): Drawable = LottieDrawable().apply {
        repeatCount = LottieDrawable.INFINITE
        setComposition(LottieCompositionFactory.fromRawResSync(applicationContext, R.raw.crab_only).value)
        setScale(0.3f)
        playAnimation()
    }

    /**
     * Reapplied when the language changes, because the font file comes from the current settings.
     */
    fun applyHintFont() {
        CalligraphyUtils.applyFontToTextView(
            this,
            findViewById<AppCompatTextView>(R.id.touch_the_ladybugs_hint),
            "fonts/" + settingsManager.fontFile
        )
    }

    /**
     * The settings store is created before anything reads from it. setupLevelMenu comes last
     * because its updateLevelLabel call sets boxCount from the loaded level.
     */
    fun initialize() {
        colors = ArrayList()
        colors = resources.getIntArray(R.array.hebrightcolors).toMutableList()
        settingsManager = SettingsStore(this)
        screenWidth = ScreenUtils.getScreenWidth()
        screenHeight = ScreenUtils.getScreenHeight()
        computeBoxSize()
        level = settingsManager.ladyLevel
        updateBackgroundAndHint(settingsManager.backgroundEnabled, settingsManager.textEnabled)
        CalligraphyUtils.applyFontToTextView(
            this,
            findViewById<AppCompatTextView>(R.id.touch_the_ladybugs_hint),
            "fonts/" + settingsManager.fontFile
        )
        setupLevelMenu()
    }

    /**
     * Picks a drawable named bg_ plus a random number from randomInt(1, 5), looked up by name at
     * runtime. When disabled, the views are set to INVISIBLE rather than GONE, so they keep their
     * layout space.
     */
    fun updateBackgroundAndHint(bgEnabled: Boolean, txtEnabled: Boolean) {
        if (bgEnabled) {
            val bgName = "bg_" + AppHelpers.randomInt(1, 5)
            val resId = resources.getIdentifier(bgName, "drawable", packageName)
            findViewById<FrameLayout>(R.id.bg__container).apply {
                background = ContextCompat.getDrawable(this@Crab, resId)
                visibility = View.VISIBLE
            }
        } else {
            findViewById<FrameLayout>(R.id.bg__container).visibility = View.INVISIBLE
        }
        findViewById<AppCompatTextView>(R.id.touch_the_ladybugs_hint).visibility =
            if (txtEnabled) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Box side as a share of the screen width. With a width of 1080, level 1 gives 154, level 2
     * gives 135, levels 3 and 4 give 120, and level 5 gives 108. Any other level keeps the
     * previous size.
     */
    fun computeBoxSize() {
        val size = when (level) {
            1 -> screenWidth / 7
            2 -> screenWidth / 8
            3, 4 -> screenWidth / 9
            5 -> screenWidth / 10
            else -> return
        }
        boxHeight = size
        boxWidth = size
    }

    /**
     * Menu positions are zero-based, so level equals position + 1. Without the purchase, position
     * 5 and above opens the in-app dialog instead of changing the level.
     */
    fun setupLevelMenu() {
        levelMenu = PowerMenuFactory
            .createLevelMenu(this, this, object : OnMenuItemClickListener<PowerMenuItem> {
                override fun onItemClick(position: Int, item: PowerMenuItem) {
                    if (!purchased && position >= 5) {
                        levelMenu.dismiss()
                        AppHelpers.showInAppDialog(this@Crab)
                        return
                    }
                    levelMenu.setSelectedPosition(position)
                    findViewById<AppCompatButton>(R.id.level_button).text = item.title
                    levelMenu.dismiss()
                    setLevel(position + 1)
                }
            })
        levelMenu.setSelectedPosition(settingsManager.ladyLevel - 1)
        updateLevelLabel()
    }

    /**
     * Syncs the button label and menu selection with the level and sets the round's box count: 3,
     * 5, 7 and 9 for levels 1 to 4. Other levels change nothing.
     */
    fun updateLevelLabel() {
        when (level) {
            1 -> {
                findViewById<AppCompatButton>(R.id.level_button).text = getString(R.string.level1)
                levelMenu.setSelectedPosition(0)
                boxCount = 3
            }

            2 -> {
                findViewById<AppCompatButton>(R.id.level_button).text = getString(R.string.level2)
                levelMenu.setSelectedPosition(1)
                boxCount = 5
            }

            3 -> {
                findViewById<AppCompatButton>(R.id.level_button).text = getString(R.string.level3)
                levelMenu.setSelectedPosition(2)
                boxCount = 7
            }

            4 -> {
                findViewById<AppCompatButton>(R.id.level_button).text = getString(R.string.level4)
                levelMenu.setSelectedPosition(3)
                boxCount = 9
            }

            5 -> {
                findViewById<AppCompatButton>(R.id.level_button).text = getString(R.string.level5)
                levelMenu.setSelectedPosition(4)
                // Repeated level-5 rounds cycle the count 11, 12, 13, 14, 15 and back to 11, and
                // any count of 10 or less starts at 11.
                boxCount = if (boxCount >= 15 || boxCount <= 10) 11 else boxCount + 1
            }
        }
    }

    fun setupButtonListeners() {
        findViewById<AppCompatImageButton>(R.id.home_button).setOnClickListener(this)
        findViewById<AppCompatImageButton>(R.id.settings_button).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.level_button).setOnClickListener(this)
    }

    /**
     * The layout must be set before any findViewById. Every event subscription goes into
     * disposables so onDestroy can drop them together.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.crab)
        disposables = CompositeDisposable()
        setupButtonListeners()
        initialize()
        adTimer = AdTimer(this)
        billingManager = BillingManager(this, this)
        disposables.add(EventBus.subscribe(LanguageChangedEvent::class.java).subscribe(emit@{
            applyHintFont()
        }))
        disposables.add(EventBus.subscribe(VolumeChangedEvent::class.java).subscribe(emit@{
            // Volume arrives on a 0-100 scale and is turned into a 0-1 player volume, so 50
            // becomes 0.5.
            MusicPlayer.getInstance().setVolume(it.volume.toDouble().times(0.01).toFloat())
            settingsManager.setSoundLevel(it.volume)
        }))
        disposables.add(EventBus.subscribe(MusicChangedEvent::class.java).subscribe(emit@{
            AppHelpers.updateSoundLevel(this, settingsManager)
        }))
        disposables.add(EventBus.subscribe(BackgroundEvent::class.java).subscribe(emit@{
            updateBackgroundAndHint(it.enabled, settingsManager.textEnabled)
        }))
        disposables.add(EventBus.subscribe(TextVisibilityEvent::class.java).subscribe(emit@{
            findViewById<AppCompatTextView>(R.id.touch_the_ladybugs_hint).visibility =
                if (it.visible) View.VISIBLE else View.INVISIBLE
        }))

        // The first round waits for the first layout pass so the container has a real size for
        // placement. The listener removes itself so later layouts do not restart the game.
        findViewById<ConstraintLayout>(R.id.parent_container).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    findViewById<ConstraintLayout>(R.id.parent_container).viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )
                    startGame()
                }
            }
        )
    }

    /**
     * Drops pending ad delays and resets the shared level and ad state, so the next instance
     * starts at level 1 with 3 boxes.
     */
    override fun onDestroy() {
        billingManager.destroy()
        delayHandler.removeCallbacksAndMessages(null)
        boxCount = 3
        tapCount = 0
        level = 1
        disposables.clear()
        purchased = false
        rewardGranted = false
        interstitialShown = false
        super.onDestroy()
    }

    override fun onResume() {
        AppHelpers.updateSoundLevel(this, settingsManager)
        super.onResume()
    }

    /**
     * Both audio players are stopped whenever the screen is no longer visible.
     */
    override fun onStop() {
        uiHandler.removeCallbacksAndMessages(null)
        WordPlayer.getInstance().stop()
        MusicPlayer.getInstance().stop()
        super.onStop()
    }

    override fun onBackPressed() {
        WordPlayer.getInstance().stop()
        MusicPlayer.getInstance().stop()
        super.onBackPressed()
    }

    override fun onBillingDisconnected() {}

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.home_button -> {
                finish()
                WordPlayer.getInstance().stop()
                MusicPlayer.getInstance().stop()
            }

            R.id.settings_button -> SettingsDialog.show(this)
            // The level button toggles the drop-down menu, anchored to the button itself.
            R.id.level_button -> if (levelMenu.isShowing) levelMenu.dismiss() else levelMenu.showAsDropDown(v)
        }
    }

    /**
     * Any purchase with the product id checked here marks the game as purchased. Without it, both
     * ad kinds are set up, and the gate opens only after initialTime seconds.
     */
    override fun onPurchasesUpdated(purchaseResultList: MutableList<Purchase>?) {
        for (purchaseResult in purchaseResultList!!) {
            Log.e("Tiitle", "SKU: " + purchaseResult.sku)
            if (purchaseResult.sku == "com.alvilix.androidknb.product1") {
                purchased = true
            }
        }
        if (!purchased) {
            createInterstitialAd()
            initRewardedVideoAd()
            // ads may be shown once the initial delay has passed
            runAfterDelay(adTimer.initialTime.toLong()) {
                rewardGranted = true
            }
        }
    }
}
