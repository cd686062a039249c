/*
 * Runs a counting game in which ladybug buttons drift around a container and the player taps each
 * one. A round places boxTotal frames that do not overlap, builds one button per frame, pops the
 * buttons in one after another and starts an endless chain of drift steps for each. A tap stops
 * that bug's drift, flies it to the centre, numbers and recolours it, and plays the matching
 * number sound. When the last bug's sound ends, the level advances and a random track plays; when
 * that track ends the container fades out, which clears it and starts the next round. Level,
 * counters and ad flags live in companion fields shared across instances, and ads are set up only
 * after billing reports no matching purchase.
 */
package com.alvilix.androidknb

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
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
import androidx.lifecycle.LifecycleObserver

import com.blankj.utilcode.util.ScreenUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenuItem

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
import app.ui.MusicPlayer
import app.ui.PowerMenuFactory
import app.ui.SettingsStore
import app.ui.SoundLibrary
import app.ui.GameUtils as Utils
import app.ui.WordPlayer

import lib.anim.view.builder.AnimationHelper
import lib.anim.view.builder.AnimationStopListener

import io.reactivex.functions.Consumer

import io.github.inflationx.calligraphy3.CalligraphyUtils
import io.reactivex.disposables.CompositeDisposable
import io.github.inflationx.viewpump.ViewPumpContextWrapper

/**
 * The activity also serves as click listener for the three toolbar buttons and as the billing
 * listener.
 */
class TouchTheLadyBugs : BaseActivity(), View.OnClickListener, BillingManager.BillingListener, LifecycleObserver {

    /**
     * Vertical inset in pixels between a placed box and the container's top and bottom edges; the
     * horizontal inset is the literal 10 in computeBoxBounds.
     */
    private val margin = 10F
    /**
     * Length in milliseconds of each drift step started by animateBox.
     */
    private val animDuration = 200L
    private val delayHandler = Handler()
    /**
     * Runs the ad timers posted through postDelayed; onDestroy removes its pending callbacks.
     */
    private val handler = Handler()
    private lateinit var disposables: CompositeDisposable
    private lateinit var levelMenu : PowerMenu
    private lateinit var mSettingsManager: SettingsStore
    private lateinit var adTimer : AdTimer
    private lateinit var mInterstitialAd: InterstitialAd
    private lateinit var mRewardedVideoAd: RewardedVideoAd
    /**
     * Frames placed in the current round, in placement order; index i becomes the id and tag of
     * box i.
     */
    lateinit var rectsArray : MutableList<Rect>
    lateinit var boxArray: MutableList<AppCompatButton>
    /**
     * Drift animator for each box, indexed by box id; moveBoxToCenter cancels entry id when that
     * bug is tapped.
     */
    lateinit var animArray : MutableList<ViewPropertyAnimator>

    private var screenWidth = 0
    private var screenHeight = 0
    private var boxX = 0F
    private var boxY = 0F
    /**
     * computeBoxSize always sets boxSize and boxHeight to the same value, so the rounded drawable
     * comes out as a circle.
     */
    private var boxSize = 0
    private var boxHeight = 0
    /**
     * Candidate frame from the last computeBoxBounds call. It is a fresh Rect on every call
     * because accepted frames are stored by reference in rectsArray.
     */
    private var frame : Rect = Rect()
    /**
     * The button most recently built by addBox; createBoxes reads it right after each addBox call.
     */
    lateinit var box: AppCompatButton
    /**
     * Colours for tapped bugs, indexed by tap number starting at 1, so it needs more entries than
     * the largest boxTotal (15).
     */
    lateinit var colorsArray: MutableList<Int>

    private lateinit var mBillingManager: BillingManager

    /**
     * These fields outlive any one activity instance, so onDestroy puts most of them back to their
     * starting values.
     */
    companion object {
        private var boxTotal = 3
        private var level = 1
        private var tapCount = 0
        /**
         * Set when billing reports the matching SKU; it suppresses ads and unlocks menu positions
         * 5 and up.
         */
        private var productOwned = false
        /**
         * Gate for showing an ad after a round; it turns true only after the initial delay or a
         * follow-up delay has passed.
         */
        private var rewardPending = false
        /**
         * Alternation flag: true after an interstitial has been shown, cleared when a rewarded
         * video is shown.
         */
        private var interstitialShown = false
        /**
         * Flips on every ad close, so the purchase dialog appears on every second close.
         */
        private var rewardGranted = false
        private var animDelay = 0L
    }

    /**
     * Horizontal part of a drift step for a heading in degrees, where 0 points up and 90 points
     * right. It is a triangle wave that peaks at 25 px: 45 gives 45 × 0.011111 × 25 ≈ 12.5, 90
     * gives 25, 135 gives 12.5, 225 and 315 give -12.5, and 270 gives -25. Angles above 360 match
     * no branch and give 0.
     */
    private fun vectorPlus(angle: Float): Float {
        var plus = 0F
        if (angle <= 90) {
            plus = angle * 0.011111F
        } else if (angle <= 180 && angle > 90) {
            plus = (180 - (angle)) * 0.011111F
        } else if (angle <= 270 && angle > 180) {
            plus = (270 - (angle + 90)) * 0.011111F
        } else if(angle <= 360 && angle > 270){
            plus = (angle - 360) * 0.011111F
        }

        return (plus * 25)
    }

    /**
     * Vertical part of the same step, where negative means upward: 0 gives -25, 45 gives -12.5, 90
     * gives 0, 180 gives 25 and 360 gives -25. Together with vectorPlus, the step moves about 25
     * px the way the bug faces, and less on diagonals (about 17.7 px at 45°).
     */
    private fun vectorMinus(angle: Float): Float {
        var minus = 0F
        if (angle <= 90) {
            minus = -(90 - angle) * 0.011111F
        } else if (angle <= 180 && angle > 90) {
            minus = (angle - 90) * 0.011111F
        } else if (angle <= 270 && angle > 180) {
            minus = (270 - angle) * 0.011111F
        } else if(angle <= 360 && angle > 270){
            minus = -(angle - 270)  * 0.011111F
        }

        return (minus*25)
    }

    /**
     * Raises the main container's alpha from 0.1 to 1 over one second as a round begins.
     */
    private fun fadeInContainer(){
        val fadeOut = PropertyValuesHolder.ofFloat("alpha", 0.1F, 1F)
        val colorChange =
                ObjectAnimator.ofPropertyValuesHolder(
                        findViewById<ConstraintLayout>(R.id.main_container),
                        fadeOut
                )
        colorChange.duration = 1000
        colorChange.start()
    }

    /**
     * Fades the main container to transparent over 600 ms. Its end is the path from one round, or
     * a level change, into the next.
     */
    private fun fadeOutContainer(){
        val fadeOut = PropertyValuesHolder.ofFloat("alpha", 1F, 0F)
        val colorChange =
                ObjectAnimator.ofPropertyValuesHolder(
                        findViewById<ConstraintLayout>(R.id.main_container),
                        fadeOut
                )
        colorChange.duration = 600
        colorChange.start()
        colorChange.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            // Empties the container and starts a new round; the other three callbacks exist only
            // to satisfy the interface.
            override fun onAnimationEnd(animation: Animator?) {
                findViewById<ConstraintLayout>(R.id.main_container).removeAllViews()
                startRound()
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }
        })
    }

    /**
     * Prefers the rewarded video and pauses music, which onRewardedVideoAdClosed resumes. Clearing
     * interstitialShown makes showInterstitial pick the interstitial next time. It falls back to
     * an interstitial if only that one is loaded, and shows nothing if neither is.
     */
    private fun showAd() {
        if (mRewardedVideoAd.isLoaded) {
            MusicPlayer.getInstance().pause()
            mRewardedVideoAd.show()
            interstitialShown = false
        } else {
            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
            }
        }
    }

    /**
     * Creates the rewarded ad with a listener that retries after a failed load and re-arms after a
     * close. The adTimer values are seconds, because postDelayed multiplies them by 1000.
     */
    private fun createRewardedAd() {
        this.mRewardedVideoAd = AdManager.createRewardedVideoAd(this, object: RewardedVideoAdListener {
            override fun onRewardedVideoAdLeftApplication() {}
            override fun onRewardedVideoAdLoaded() {}
            override fun onRewardedVideoAdOpened() {}
            override fun onRewardedVideoStarted() {}
            override fun onRewardedVideoCompleted() {}
            override fun onRewarded(reward: RewardItem?) {}
            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                // A failed load is retried after failTime seconds; rewardPending is left as it is.
                postDelayed(adTimer.failTime.toLong()) { requestRewardedAd() }
            }

            override fun onRewardedVideoAdClosed() {

                // The first close sets rewardGranted, and the next close of either ad type shows
                // the purchase dialog and clears it.
                if (rewardGranted) {
                    Utils.showInAppDialog(this@TouchTheLadyBugs)
                    rewardGranted = false
                } else {
                    rewardGranted = true
                }
                MusicPlayer.getInstance().resume()
                // No ad is shown after a round until secondaryTime seconds later, when a new video
                // is requested and the gate reopens.
                rewardPending = false
                postDelayed(adTimer.secondaryTime.toLong()) {
                    requestRewardedAd()
                    rewardPending = true
                }
            }

        })
    }

    private fun requestRewardedAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", AdRequest.Builder().build())
    }

    /**
     * A level picked from the menu that matches the current one does nothing. Otherwise the level
     * is saved (only this path writes ladybugsLevel), the tap count is zeroed, any number sound
     * stops and the container is emptied. updateLevelUi must set boxTotal before the startRound
     * that fadeOutContainer triggers places boxes.
     */
    fun setLevel(newLevel: Int) {
        if (newLevel != level) {
            level = newLevel
            tapCount = 0
            mSettingsManager.ladybugsLevel = level
            WordPlayer.getInstance().stop()
            clearBoxes()
            updateLevelUi()
            fadeOutContainer()
        }
    }

    /**
     * Picks a random top-left inside the laid-out main container, 10 px from the sides and margin
     * from the top and bottom. It needs the container's real size, which is why the first round
     * waits for layout. Example: a 1080×1600 container with boxSize 154 gives x in 10..916 and y
     * in 10..1436.
     */
    fun computeBoxBounds() {
        val utils = Utils.companion
        boxX = utils.randomFloat(10F, (findViewById<ConstraintLayout>(R.id.main_container).width.toFloat() - boxSize) - 10)
        boxY = utils.randomFloat((margin), (findViewById<ConstraintLayout>(R.id.main_container).height.toFloat()-boxHeight)- margin)
        frame = Rect()
        frame.set(
                boxX.toInt(),
                boxY.toInt(),
                boxX.toInt() + boxSize,
                boxY.toInt() + boxHeight
        )
    }

    /**
     * Scales the view from 10% to full size over 250 ms after delay ms. PopInEndListener shows the
     * hidden box when the scaling starts.
     */
    fun popIn(txtView: View, delay: Long){
        val animator = ObjectAnimator.ofPropertyValuesHolder(
                txtView,
                PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1f))

        animator.startDelay = delay
        animator.duration = 250
        animator.start()
        animator.addListener(PopInEndListener(txtView))
    }

    /**
     * Staggers the pop-ins by 150 ms each: the first box starts at 150 ms, the second at 300 ms,
     * the fifth at 750 ms.
     */
    fun popInAllBoxes(){
        animDelay = 0
        for(button in boxArray){
            animDelay += 150
            popIn(button, animDelay)
        }
    }

    /**
     * One drift step. It turns the heading by a random -15..15 degrees, clamped to 0..360, moves
     * by vectorPlus and vectorMinus of the new heading, and on its end wraps the box at the edges
     * and calls itself. So each bug drifts until its animator is cancelled. Example: rotation 100
     * turned by -10 gives 90, a 25 px step to the right.
     */
    fun animateBox(box: AppCompatButton, userInput: Int) {
        val boxAngle = clampAngle(box.rotation + Utils.randomFloat(-15F, 15F))
        val propertyAnimator = box.animate()
                .setDuration(animDuration)
                .translationX(box.x + vectorPlus(boxAngle))
                .translationY(box.y + vectorMinus(boxAngle))
                .rotation(boxAngle)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction {
                    keepBoxInBounds(box)
                    animateBox(box, userInput)
                }

        // Only the first step of each box is stored, at index userInput, and only while boxes are
        // animated in id order 0, 1, 2… View.animate() returns the same animator for a view, so
        // that one entry also cancels later steps.
        if (animArray.size == userInput) {
            animArray.add(userInput, propertyAnimator)
        }
    }

    // Wraps a box that left the screen around to the opposite edge.
    fun keepBoxInBounds(box: AppCompatButton) {
        // The horizontal wrap uses the main container's width. A box fully past the left edge
        // reappears 2 px inside the right edge. A box past the right edge by its own width
        // reappears with its right side 2 px inside the left edge.
        if (box.x < (0 - (box.width))) box.x =
                (findViewById<ConstraintLayout>(R.id.main_container).width.toFloat() - 2) else if (box.x > (findViewById<ConstraintLayout>(R.id.main_container).width + box.width)) box.x = (0F - box.width)+2

        // The vertical wrap uses the full screen height. A box above the top moves to screenHeight
        // - 2. A box below screenHeight moves to the action bar's height minus its own height plus
        // 2 (a 150 px bar and a 100 px box give 52). Otherwise the else branch returns without
        // assigning y.
        box.y = if (box.y < (0 - (box.height))) screenHeight.toFloat()-2 else if (box.y > screenHeight) (findViewById<ConstraintLayout>(R.id.top_action_bar).height.toFloat() - box.height)+2 else return
    }

    /**
     * Builds the background shown after a tap: a rectangle with corner radius boxSize / 2, filled
     * with colorsArray[boxId]. moveBoxToCenter passes the tap number as boxId.
     */
    fun createBoxDrawable(boxId: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = boxSize/2f
        drawable.setColor(colorsArray[boxId])
        return drawable
    }

    /**
     * Click handler installed by addBox; id is the box's index within this round.
     */
    fun onBoxTapped(view: View?, id: Int){
        moveBoxToCenter(view as AppCompatButton, id)
    }

    /**
     * Reapplies the hint's font from current settings; onCreate subscribes it to language changes.
     */
    fun applyHintFont() {
        CalligraphyUtils.applyFontToTextView(
                this,
                findViewById(R.id.touch_the_ladybugs_hint),
                "fonts/" + mSettingsManager.fontFile
        )
    }

    /**
     * Wraps the context with ViewPump so the Calligraphy font calls in this class can take effect.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Runs after each number sound ends, but acts only once the tap count has reached boxTotal.
     * resetLevel runs before the track, so boxTotal already belongs to the next round when the
     * fade-out starts it. An ad follows only without a purchase and once the ad delay has passed.
     */
    fun onLevelComplete() {
        if (tapCount == boxTotal){
            resetLevel()
            Utils.playRandomTrack(this, MediaPlayer.OnCompletionListener {
                fadeOutContainer()
                if (!productOwned && rewardPending) {
                    showInterstitial()
                }
            })
        }
    }

    /**
     * Sets productOwned if any purchase carries the matching SKU; nothing here clears it. Without
     * a purchase, both ad types are created and rewardPending is armed after initialTime seconds.
     * rewardPending turns true only through timers started here or by the listeners created here,
     * so mInterstitialAd exists before onLevelComplete can call showInterstitial.
     */
    override fun onPurchasesUpdated(list: MutableList<com.android.billingclient.api.Purchase>?) {
        for(purchase in list!!){
            Log.e("Tiitle", "SKU: ${purchase.sku}")
            if(purchase.sku == "com.alvilix.androidknb.product1"){
                productOwned = true
            }
        }

        if (!productOwned) {
            loadInterstitialAd()
            createRewardedAd()
            postDelayed(adTimer.initialTime.toLong()) { rewardPending = true }
        }
    }

    override fun onBillingReady() {

    }

    /**
     * Zeroes the tap count and advances the level. updateLevelUi then sets the button text, menu
     * selection and boxTotal for the new level.
     */
    fun resetLevel(){
        tapCount = 0
        advanceLevel()
        updateLevelUi()
    }

    /**
     * Builds one bug at the frame's top-left, hidden at first, starts its drift at once and wires
     * its click to the tap handler. The result is left in box for createBoxes.
     */
    fun addBox(frame: Rect, id: Int){
        box = AppCompatButton(this)
        box.id = View.generateViewId()
        box.contentDescription = String.format(resources.getString(R.string.ladybugs_label), id)

        // The button is added before layoutParams is read, because addView gives the child default
        // params.
        findViewById<ConstraintLayout>(R.id.main_container).addView(box)
        // Even ids get the orange ladybug image and odd ids the red one.
        box.setBackgroundResource(if (id % 2 == 0) R.drawable.orange_ladybug else R.drawable.red_ladybug)
        box.layoutParams.width = boxSize
        box.layoutParams.height = boxHeight
        box.x = frame.left.toFloat()
        box.y = frame.top.toFloat()
        // The tag holds the id so moveBoxToCenter can find the box's animator.
        box.tag = id
        box.visibility = View.INVISIBLE
        box.setPadding(
                (boxSize / 8F).toInt(),
                (boxSize / 8F).toInt(),
                (boxSize / 8F).toInt(),
                (boxSize / 8F).toInt()
        )
        // The random starting rotation is also the heading that animateBox drifts along.
        box.rotation = Utils.randomFloat(0F, 360F)
        animateBox(box, id)
        box.setOnClickListener {
            onBoxTapped(it, id)
        }
    }

    /**
     * Home finishes the activity and stops both players; the level button toggles the drop-down;
     * settings opens the settings dialog.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.home_button -> {
                finish()
                WordPlayer.getInstance().stop()
                MusicPlayer.getInstance().stop()
            }
            R.id.level_button -> {
                if (levelMenu.isShowing){
                    levelMenu.dismiss()
                } else {
                    levelMenu.showAsDropDown(view)
                }
            }
            R.id.settings_button -> SettingsDialog.show(this)
        }
    }


    /**
     * Only the start callback acts: it shows the view as its pop-in begins, after the stagger
     * delay.
     */
    internal inner class PopInEndListener(private val txtView: View) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            txtView.visibility = (View.VISIBLE)
        }
        override fun onAnimationEnd(animator: Animator) {
        }
        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationRepeat(animator: Animator) {}
    }


    /**
     * The order matters. initGame needs the content view and creates mSettingsManager and
     * levelMenu, which the subscriptions and the first round use. The first round waits for the
     * first global layout so the container has a size.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_touch_the_lady_bugs)
        disposables = CompositeDisposable()

        setupButtons()
        initGame()

        adTimer = AdTimer(this)

        mBillingManager = BillingManager(this, this)

        // Each subscription goes into disposables, which onDestroy clears.
        EventBus.listen(LanguageChangedEvent::class.java).subscribe(Consumer<LanguageChangedEvent> { applyHintFont() }).also { disposables.add(it) }
        EventBus.listen(VolumeChangedEvent::class.java).subscribe(Consumer<VolumeChangedEvent> {
            // The volume is scaled by 0.01 for the player (70 becomes 0.7) and stored unscaled.
            MusicPlayer.getInstance().setVolume(it.volume.toDouble().times(.01).toFloat())
            mSettingsManager.soundLevel = it.volume
        }).also { disposables.add(it) }

        EventBus.listen(MusicChangedEvent::class.java).subscribe(Consumer<MusicChangedEvent> {
            Utils.updateSoundLevel(this, mSettingsManager)
        }).also { disposables.add(it) }

        EventBus.listen(BackgroundEvent::class.java).subscribe(Consumer<BackgroundEvent> {
            applyBackground(it.enabled, mSettingsManager.textEnabled)
        }).also { disposables.add(it) }

        EventBus.listen(TextVisibilityEvent::class.java).subscribe(Consumer<TextVisibilityEvent> {
            findViewById<AppCompatTextView>(R.id.touch_the_ladybugs_hint)
                    .visibility = if (it.visible) View.VISIBLE else View.INVISIBLE
        }).also { disposables.add(it) }

        findViewById<ConstraintLayout>(R.id.parent_container).run {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first so startRound runs only for the first
                    // layout pass; later rounds come from fadeOutContainer.
                    findViewById<ConstraintLayout>(R.id.parent_container).viewTreeObserver.removeOnGlobalLayoutListener(this)
                    startRound()
                }
            })
        }
    }


    /**
     * Resets the shared companion state so a later instance starts from 3 bugs and cleared ad
     * flags until initGame loads the saved level. It also drops pending ad timers so they do not
     * fire after destruction.
     */
    override fun onDestroy() {
        mBillingManager.destroy()
        handler.removeCallbacksAndMessages(null)
        boxTotal = 3
        tapCount = 0
        level = 1
        disposables.clear()
        productOwned = false
        rewardPending = false
        interstitialShown = false
        super.onDestroy()
    }

    override fun onResume() {
        // Reapplies the sound level every time the activity returns to the foreground.
        Utils.updateSoundLevel(this, mSettingsManager)
        super.onResume()
    }

    override fun onStop() {
        // Whenever the activity leaves the screen, both players stop and delayHandler is cleared.
        delayHandler.removeCallbacksAndMessages(null)
        WordPlayer.getInstance().stop()
        MusicPlayer.getInstance().stop()
        super.onStop()
    }

    /**
     * Positions 5 and up (level 6 onward) open the purchase dialog unless the product is owned.
     * Other picks label the button and call setLevel with position + 1. levelMenu must be assigned
     * before updateLevelUi runs, because updateLevelUi uses it.
     */
    fun initLevelMenu() {
        levelMenu = PowerMenuFactory.createLevelMenu(
                this,
                this,
                object : OnMenuItemClickListener<PowerMenuItem> {
                    override fun onItemClick(position: Int, item: PowerMenuItem?) {
                        if (!productOwned and (position >= 5)) {
                            levelMenu.dismiss()
                            Utils.showInAppDialog(this@TouchTheLadyBugs)
                        } else {
                            levelMenu.setSelectedPosition(position)
                            val btn = findViewById<AppCompatButton>(R.id.level_button)
                            btn.text = item!!.title
                            levelMenu.dismiss()
                            setLevel(position + 1)
                        }
                    }
                })
        levelMenu.setSelectedPosition(mSettingsManager.ladybugsLevel - 1)
        updateLevelUi()
    }

    /**
     * The steps must run in this order: fresh lists, reshuffled tap colours, box size for the
     * level, frames that do not overlap (these need that size), container fade-in, one button per
     * frame, staggered pop-in, then the start sound.
     */
    fun startRound() {
        boxArray = mutableListOf()
        animArray = mutableListOf()
        colorsArray.shuffle()
        computeBoxSize()
        placeBoxes()
        fadeInContainer()
        createBoxes()
        popInAllBoxes()
        playStartSound()
    }

    /**
     * Builds boxTotal frames, one per outer pass.
     */
    fun placeBoxes() {
        rectsArray = mutableListOf()
        for (i in 1..boxTotal) {
            // Retry until the box lands where it doesn't overlap a placed one.
            while (tryPlaceBox()) { }
        }
    }

    /**
     * Pins a heading to 0..360 instead of wrapping it: -5 becomes 0 and 370 becomes 360.
     */
    fun clampAngle(boxAngle: Float): Float {
        return when {
            boxAngle < 0 -> 0F
            boxAngle > 360 -> 360F
            else -> boxAngle
        }
    }

    /**
     * Removes every child of the main container, including bugs that are still drifting.
     */
    fun clearBoxes() {
        findViewById<ConstraintLayout>(R.id.main_container).run {
            removeAllViews()
        }
    }

    /**
     * Picks a new random background if backgrounds are enabled, then raises the level by one up to
     * 5. At 5 the level stays and the background is picked again. The new level is not saved.
     */
    fun advanceLevel() {
        applyBackground(mSettingsManager.backgroundEnabled, mSettingsManager.textEnabled)
        when (level) {
            1 -> level = 2
            2 -> level = 3
            3 -> level = 4
            4 -> level = 5
            5 -> {
                applyBackground(mSettingsManager.backgroundEnabled, mSettingsManager.textEnabled)
            }
        }
    }
    /**
     * Alternates ad types. An interstitial is shown if it is loaded and the last ad shown was not
     * one; otherwise showAd tries the rewarded video first. With both loaded, rounds go
     * interstitial, rewarded, interstitial, and so on.
     */
    fun showInterstitial() {
        if (mInterstitialAd.isLoaded && !interstitialShown) {
            mInterstitialAd.show()
            interstitialShown = true
        } else {
            showAd()
        }
    }
    /**
     * Syncs the level button and menu selection with level and sets boxTotal to 3, 5, 7 or 9 for
     * levels 1–4. Level 5 changes boxTotal on each call, and calls come from every completed
     * round, level change and menu setup.
     */
    fun updateLevelUi() {
        when (level) {
            1 -> {
                findViewById<AppCompatButton>(R.id.level_button)
                        .text = getString(R.string.level1)
                levelMenu.setSelectedPosition(0)
                boxTotal = 3
            }
            2 -> {
                findViewById<AppCompatButton>(R.id.level_button)
                        .text = getString(R.string.level2)
                levelMenu.setSelectedPosition(1)
                boxTotal = 5
            }
            3 -> {
                findViewById<AppCompatButton>(R.id.level_button)
                        .text = getString(R.string.level3)
                levelMenu.setSelectedPosition(2)
                boxTotal = 7
            }
            4 -> {
                findViewById<AppCompatButton>(R.id.level_button)
                        .text = getString(R.string.level4)
                levelMenu.setSelectedPosition(3)
                boxTotal = 9
            }
            5 -> {
                findViewById<AppCompatButton>(R.id.level_button)
                        .text = getString(R.string.level5)
                levelMenu.setSelectedPosition(4)
                // Values 11..14 step up by one and anything else resets to 11. Coming from level
                // 4, 9 becomes 11, then 12, 13, 14, 15 and back to 11.
                boxTotal = if (boxTotal < 15 && boxTotal > 10) boxTotal+1 else 11
            }
        }
    }

    /**
     * Creates the interstitial with a listener that closes the ad gate after a failed load or a
     * close. After failTime or secondaryTime seconds it reloads the ad and reopens the gate.
     * Closes share the rewardGranted toggle with the rewarded video.
     */
    fun loadInterstitialAd() {
        mInterstitialAd = AdManager.createInterstitialAd(this, object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                rewardPending = false
                postDelayed(adTimer.failTime.toLong()) {
                    rewardPending = true
                    reloadInterstitialAd()
                }
                super.onAdFailedToLoad(errorCode)
            }

            override fun onAdClosed() {
                if (rewardGranted) {
                    Utils.showInAppDialog(this@TouchTheLadyBugs)
                    rewardGranted = false
                } else {
                    rewardGranted = true
                }
                rewardPending = false
                postDelayed(adTimer.secondaryTime.toLong()) {
                    reloadInterstitialAd()
                    rewardPending = true
                }
                super.onAdClosed()
            }
        })
    }


    /**
     * Plays the start sound at the beginning of each round.
     */
    fun playStartSound() {
        WordPlayer.getInstance().playBytes(this, SoundLibrary.getStartSound(1))
    }

    /**
     * All three buttons route to onClick.
     */
    fun setupButtons() {
        findViewById<AppCompatImageButton>(R.id.home_button).setOnClickListener(this)
        findViewById<AppCompatImageButton>(R.id.settings_button).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.level_button).setOnClickListener(this)
    }

    /**
     * Requests a new interstitial into the existing mInterstitialAd.
     */
    fun reloadInterstitialAd() {
        mInterstitialAd.loadAd(AdRequest.Builder().build())
    }

    /**
     * The delay is in seconds: 30 becomes 30000 ms on handler.
     */
    fun postDelayed(l: Long, runnable: Runnable){
        handler.postDelayed(runnable, l * 1000)
    }

    /**
     * When enabled, it looks up a drawable named "bg_" plus Utils.randomInt(1, 5) by name at
     * runtime and shows it; otherwise it hides the background frame. The hint's visibility is set
     * separately from textEnabled.
     */
    fun applyBackground(enabled: Boolean, textEnabled: Boolean) {
        if(enabled){
            val bgId = resources.getIdentifier("bg_${Utils.randomInt(1, 5)}", "drawable", packageName)
            findViewById<FrameLayout>(R.id.bg__container).background = ContextCompat.getDrawable(this, bgId)
            findViewById<FrameLayout>(R.id.bg__container).visibility = View.VISIBLE
        } else {
            findViewById<FrameLayout>(R.id.bg__container).visibility = View.INVISIBLE
        }

        if(textEnabled){
            findViewById<AppCompatTextView>(R.id.touch_the_ladybugs_hint).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.touch_the_ladybugs_hint).visibility = View.INVISIBLE
        }
    }

    /**
     * Bugs shrink with the level as a fraction of screen width: 1/7, 1/8, 1/9, 1/9 and 1/10. A
     * 1080 px screen gives 154 px at level 1 and 108 px at level 5. Levels outside 1..5 keep the
     * previous size.
     */
    fun computeBoxSize() {
        when (level) {
            1 -> {
                boxHeight = screenWidth/7
                boxSize = screenWidth/7
            }
            2 -> {
                boxHeight = screenWidth/8
                boxSize = screenWidth/8
            }
            3 -> {
                boxHeight = screenWidth/9
                boxSize = screenWidth/9
            }
            4 -> {
                boxHeight = screenWidth/9
                boxSize = screenWidth/9
            }
            5 -> {
                boxHeight = screenWidth/10
                boxSize = screenWidth/10
            }
        }
    }

    /**
     * Returns true, meaning retry, when the candidate overlaps a placed frame. Rect.intersect also
     * shrinks frame to the overlap, but that frame is thrown away on retry. It returns false once
     * a frame with no overlap is stored.
     */
    fun tryPlaceBox() : Boolean {
        computeBoxBounds()
        for (r in rectsArray) {
            if (frame.intersect(r)) return true
        }
        rectsArray.add(frame)
        return false
    }

    /**
     * The index in rectsArray becomes the box id, so ids, tags and animArray indices agree, and
     * boxArray gets the buttons in the same order.
     */
    fun createBoxes(){
        rectsArray.forEachIndexed { index, rect ->
            addBox(rect, index)
            boxArray.add(box)
        }
    }

    /**
     * Handles a tap. It raises the bug above its siblings, stops its drift and animates it upright
     * to the container centre with a vertical flip over 500 ms. It then fades the bug over 250 ms
     * and removes it.
     */
    fun moveBoxToCenter(box: AppCompatButton, id: Int) {
        box.bringToFront()
        animArray[id].cancel()
        box.rotation = 0F

        AnimationHelper.animate(box).run {
            // Centre example: a 1080 px wide container and a 154 px box give a translationX of
            // 463.
            translationX(((findViewById<ConstraintLayout>(R.id.main_container).width - box.width) / 2).toFloat())
            translationY(((findViewById<ConstraintLayout>(R.id.main_container).height - box.height) / 2).toFloat())
            flipVertical()
            duration(500)
            onStart { animArray[box.tag as Int].cancel() }
            onStop(object: AnimationStopListener {
                override fun onStop() {
                    AnimationHelper.animate(box).run {
                        fadeOut()
                        duration(250)
                        onStop(object: AnimationStopListener {
                            override fun onStop() {
                                findViewById<ConstraintLayout>(R.id.main_container).removeView(box)
                            }
                        })
                        start()
                    }
                }
            })
            start()
        }

        // The count rises before the sound plays. tc holds this tap's number so the label, colour
        // and sound stay matched even if more taps follow.
        tapCount++
        val tc = tapCount

        box.run {
            text = tc.toString()
            background = createBoxDrawable(tc)
            setTextColor(Color.WHITE)
            textSize = (boxSize/4f)
            gravity = Gravity.CENTER
            CalligraphyUtils.applyFontToTextView(
                    this@TouchTheLadyBugs,
                    this,
                    "fonts/" + mSettingsManager.fontFile
            )
            // Auto-size the number so it fits inside the box.
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 10, (boxSize/2f).toInt(), 1, TypedValue.COMPLEX_UNIT_SP)
            // Clearing the listener keeps a second tap on this bug from counting again.
            setOnClickListener(null)
        }

        // Sound completion drives onLevelComplete, so a round ends only after the last number's
        // sound has played.
        WordPlayer.getInstance().playBytes(this, SoundLibrary.getNumberSound(tc), MediaPlayer.OnCompletionListener { onLevelComplete() })
    }

    /**
     * Loads the tap colours, settings and screen size, restores the saved level, applies the
     * background and hint font, and builds the level menu. The computeBoxSize call here runs
     * before the saved level is read, and startRound computes the size again.
     */
    fun initGame() {
        colorsArray = mutableListOf()
        colorsArray = resources.getIntArray(R.array.hebrightcolors).toMutableList()
        mSettingsManager = SettingsStore(this)
        screenWidth = ScreenUtils.getScreenWidth()
        screenHeight = ScreenUtils.getScreenHeight()
        computeBoxSize()
        level = mSettingsManager.ladybugsLevel
        applyBackground(mSettingsManager.backgroundEnabled, mSettingsManager.textEnabled)
        CalligraphyUtils.applyFontToTextView(
                this,
                findViewById(R.id.touch_the_ladybugs_hint),
                "fonts/${mSettingsManager.fontFile}"
        )
        initLevelMenu()
    }
}
