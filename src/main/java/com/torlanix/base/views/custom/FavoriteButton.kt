/*
 * A heart-shaped favourite toggle that stacks an outline heart over a filled heart in one
 * FrameLayout and cross-fades between them. A click is ignored while an animation runs. Otherwise
 * it tells any external listener, flips the checked state and animates, and in sale-page mode
 * sends an add or remove call for the stored item id. When that call succeeds, the matching
 * subscriber updates the local FavoriteManager, shows a toast, posts an EventBus string and logs
 * analytics. setCheckedWithId must run first: it supplies the id and shows the stored state
 * without animation.
 */
package com.torlanix.base.views.custom

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import com.torlanix.base.activity.FavoriteManager
import com.torlanix.base.provider.analytics.AnalyticsTracker
import com.torlanix.base.app.provider.ApplicationProvider
import com.torlanix.base.retrofit.NySubscriber
import com.torlanix.base.utils.ToastUtils
import com.torlanix.base.utils.display.CmsColorHelper
import com.torlanix.module.base.R
import com.torlanix.retrofit.TorlaNixApiClient
import de.greenrobot.event.EventBus

class FavoriteButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int? = null, defStyleRes: Int? = null) : FrameLayout(context, attrs), Animator.AnimatorListener, View.OnClickListener {
    /**
     * Equals the default of mode, so a button stays in sale-page mode unless setMode passes
     * another value.
     */
    private var FAVORITE_MODE_SALEPAGE = 0
    private val DEFAULT_DURATION_TIME = 600
    /**
     * Compared with action to choose the fill or unfill branch in setAnimation, onAnimationStart
     * and onAnimationEnd.
     */
    private var ACTION_FILL_COLOR = 0
    private val ACTION_UN_FILL_COLOR = 1
    private val heartView: IconTextView
    private val heartBorderView: IconTextView
    /**
     * Set by setAnimation just before the set starts, so the listener callbacks know which run is
     * finishing.
     */
    private var action = 0
    /**
     * Replaced on every run, and its isRunning state is the only lock against overlapping clicks.
     */
    private var animatorSet: AnimatorSet
    private lateinit var favHelper: FavoriteManager
    private var mode = 0
    /**
     * Item id used for the network calls and returned by getId; it is zero until setCheckedWithId
     * sets it.
     */
    private var mId = 0
    /**
     * Written before the animation starts, so a click during a running animation sees the new
     * value.
     */
    private var isChecked = false
    private var mFrom: String? = null
    @JvmField
    var itemName: String? = null
    @JvmField
    var price = 0.0
    private var viewType: String? = null
    private var mExternalClickListener: ExternalClickListener? = null

    init {
        setOnClickListener(this)
        // Only android:textSize is read from the XML attributes; when it is absent,
        // getDimensionPixelSize returns the -1 default and that value is passed to setTextSize.
        val textSizeAttr = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textSize))
        val textSize = textSizeAttr.getDimensionPixelSize(0, -1)
        textSizeAttr.recycle()
        // The first layer starts visible. The second starts GONE, so a new button shows the
        // unchecked state until told otherwise.
        heartView = IconTextView(context).apply {
            setText(R.string.icon_common_fav)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            gravity = Gravity.CENTER
            visibility = View.VISIBLE
        }
        heartBorderView = IconTextView(context).apply {
            setText(R.string.icon_common_fav_active)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            gravity = Gravity.CENTER
            visibility = View.GONE
        }

        addView(heartView)
        addView(heartBorderView)

        // Placeholder set so onClick can query isRunning before runAnimation has made a real one.
        animatorSet = AnimatorSet()
        animatorSet.addListener(this)

        favHelper = FavoriteManager(context)

        heartBorderView.setTextColor(CmsColorHelper.getInstance().getFavSelectedColor())
        heartView.setTextColor(CmsColorHelper.getInstance().getFavColor())
    }

    /**
     * Overrides the size taken from android:textSize on both layers, in dp rather than px.
     */
    fun setIconSizeDp(size: Int) {
        heartView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.toFloat())
        }
        heartBorderView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.toFloat())
        }
    }

    /**
     * Only adds animators to the current set; runAnimation must make a fresh set before calling
     * this.
     */
    private fun setAnimation(action: Int) {
        this.action = action
        if (action == ACTION_FILL_COLOR) {
            animatorSet.duration = DEFAULT_DURATION_TIME.toLong()
            animatorSet.interpolator = DecelerateInterpolator()

            // Scales the whole button through 0.8, 1.2 and 1, so it dips, swells past full size
            // and settles back.
            val scaleAnimatorX = ObjectAnimator.ofFloat(this, "ScaleX", 0.8f, 1.2f, 1f)
            val scaleAnimatorY = ObjectAnimator.ofFloat(this, "ScaleY", 0.8f, 1.2f, 1f)
            scaleAnimatorX.interpolator = AnticipateOvershootInterpolator()
            scaleAnimatorY.interpolator = AnticipateOvershootInterpolator()

            // The alpha keyframes 0, 0, 1 keep the second layer transparent through its first
            // keyframe interval of the 600 ms run, and it fades in only in the second.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(heartBorderView, "alpha", 0f, 0f, 1f),
                    ObjectAnimator.ofFloat(heartBorderView, "ScaleX", 1f, 1f, 1f),
                    ObjectAnimator.ofFloat(heartBorderView, "ScaleY", 1f, 1f, 1f),
                    scaleAnimatorX,
                    scaleAnimatorY)
        } else {
            animatorSet.duration = DEFAULT_DURATION_TIME.toLong()
            animatorSet.interpolator = DecelerateInterpolator()

            // Shrinks and fades out the second layer while the first fades in. The 1-to-1 scale on
            // the button itself leaves it unchanged.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(heartBorderView, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(heartBorderView, "ScaleX", 1f, 0f),
                    ObjectAnimator.ofFloat(heartBorderView, "ScaleY", 1f, 0f),
                    ObjectAnimator.ofFloat(heartView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(this, "ScaleX", 1f, 1f),
                    ObjectAnimator.ofFloat(this, "ScaleY", 1f, 1f))
        }
    }

    override fun onClick(v: View) {
        // Drops taps during an animation, so the state cannot flip twice before the first run
        // ends.
        if (animatorSet.isRunning) {
            return
        }
        // The listener gets the state from before the toggle, so true here means the item is being
        // removed.
        if (mExternalClickListener != null) {
            mExternalClickListener!!.onClick(v, isChecked)
        }
        setChecked(!isChecked, true, false)
        // The network call follows the local toggle and does not wait for it. If the call fails,
        // the icon stays in the new state, because only onNext touches FavoriteManager.
        if (mode == FAVORITE_MODE_SALEPAGE) {
            if (isChecked) {
                TorlaNixApiClient.addFavorite(mId, ApplicationProvider.getInstance().setting.token)
                        .subscribeWith(AddFavSubscriber(mId))
            } else {
                TorlaNixApiClient.removeFavorite(mId, ApplicationProvider.getInstance().setting.token)
                        .subscribeWith(RemoveFavSubscriber(mId))
            }
        }
    }

    private fun runAnimation(isChecked: Boolean) {
        if (animatorSet.isRunning) {
            return
        }
        // A fresh set per run means each start plays only the animators that setAnimation adds
        // now.
        animatorSet = AnimatorSet()
        animatorSet.addListener(this)

        if (isChecked) {
            setAnimation(ACTION_FILL_COLOR)
            animatorSet.start()
        } else {
            setAnimation(ACTION_UN_FILL_COLOR)
            animatorSet.start()
        }
    }

    /**
     * Both branches show both layers, so the two can cross-fade during the run.
     */
    override fun onAnimationStart(animation: Animator) {
        if (action == ACTION_FILL_COLOR) {
            heartBorderView.visibility = VISIBLE
            heartView.visibility = VISIBLE
        } else {
            heartBorderView.visibility = VISIBLE
            heartView.visibility = VISIBLE
        }
    }

    /**
     * Hides whichever layer has faded out. After a fill only the second layer stays; after an
     * unfill only the first.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (action == ACTION_FILL_COLOR) {
            heartBorderView.visibility = VISIBLE
            heartView.visibility = GONE
        } else {
            heartBorderView.visibility = GONE
            heartView.visibility = VISIBLE
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        // do nothing
    }

    override fun onAnimationRepeat(animation: Animator) {
        // do nothing
    }

    /**
     * The result depends on the two flags. A click passes (true, false) and always animates.
     * setCheckedWithId passes (false, true) and always snaps with changeImage. The isInit branch
     * animates a check but snaps an uncheck.
     */
    private fun setChecked(checked: Boolean, isRunAnimation: Boolean, isInit: Boolean) {
        isChecked = checked
        if (isRunAnimation) {
            if (isInit) {
                if (checked) {
                    runAnimation(checked)
                } else {
                    changeImage(checked)
                }
            } else {
                runAnimation(checked)
            }
        } else {
            changeImage(checked)
        }
    }

    /**
     * 改變 icon
     *
     * @param checked true表示為愛心，false為愛心框框
     */
    private fun changeImage(checked: Boolean) {
        if (checked) {
            heartView.visibility = GONE
            heartBorderView.visibility = VISIBLE
            // Resets the scale and alpha left by an unfill animation, which shrank this layer to
            // zero, so a snap to checked is visible.
            heartBorderView.scaleX = 1f
            heartBorderView.scaleY = 1f
            heartView.alpha = 0f
            heartBorderView.alpha = 1f
        } else {
            heartBorderView.visibility = GONE
            heartView.visibility = VISIBLE
            heartBorderView.alpha = 0f
            heartView.alpha = 1f
        }
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun setExternalOnClickListener(listener: ExternalClickListener?) {
        mExternalClickListener = listener
    }

    fun setFrom(from: String) {
        this.mFrom = from
    }

    fun setViewType(viewType: String) {
        this.viewType = viewType
    }

    /**
     * Returns the item id from setCheckedWithId, not the view id assigned by a layout.
     */
    @VisibleForTesting
    override fun getId(): Int {
        return mId
    }

    open interface ExternalClickListener {
        fun onClick(v: View, isChecked: Boolean)
    }

    /**
     * onNext runs only after the add call succeeds, and only then is the id written to
     * FavoriteManager.
     */
    private inner class AddFavSubscriber constructor(internal val favoriteId: Int) : NySubscriber<String>() {
        override fun onNext(s: String) {
            favHelper!!.addFavorite(favoriteId)
            ToastUtils.showToast(context, context.getString(R.string.toast_favorite_add_success))
            // Posts a bare string, so only subscribers that accept String events receive it.
            EventBus.getDefault().post("onTraceItemAddOrRemoveSuccess")
            AnalyticsTracker.getInstance().sendEvent(mFrom,
                    context.getString(R.string.ga_data_action_favorite_add_trace),
                    favoriteId.toString())
            // Sends the itemName and price fields as they are when the response arrives, so a
            // caller must set them before the click.
            AnalyticsTracker.getInstance().trackFavoriteAdd(favoriteId.toString(), itemName, price, viewType)
        }
    }

    /**
     * Mirrors AddFavSubscriber for removal; this analytics call takes no viewType.
     */
    private inner class RemoveFavSubscriber constructor(internal val favoriteId: Int) : NySubscriber<String>() {
        override fun onNext(aBoolean: String) {
            favHelper.removeFavorite(favoriteId)
            ToastUtils.showToast(context, context.getString(R.string.toast_favorite_cancel))
            EventBus.getDefault().post("onTraceItemAddOrRemoveSuccess")
            AnalyticsTracker.getInstance().sendEvent(mFrom,
                    context.getString(R.string.ga_data_action_favorite_remove_trace),
                    favoriteId.toString())
            AnalyticsTracker.getInstance().trackFavoriteRemove(favoriteId.toString(), itemName, price)
        }
    }

    companion object {

        /**
         * 設定 FavoriteButton 的 id，商品頁模式時依收藏狀態設定 icon（不執行動畫）
         *
         * @param button 要設定的 FavoriteButton
         * @param id 商品 id
         * @param isRunAnimation 未使用
         * @param flags 未使用
         */
        @JvmStatic
        fun setCheckedWithId(button: FavoriteButton, id: Int, isRunAnimation: Boolean, flags: Int) {
            // The id is stored whatever the mode, so getId and later clicks use it even when the
            // state is not loaded.
            button.mId = id
            if (button.mode == button.FAVORITE_MODE_SALEPAGE) {
                // In sale-page mode the checked state comes only from FavoriteManager's local
                // record, and the icon snaps to it with no animation.
                button.setChecked(button.favHelper!!.isFavorite(id), false, true)
            }
        }
    }
}
